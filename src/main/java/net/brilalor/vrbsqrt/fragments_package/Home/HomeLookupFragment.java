/*
 * Builds a home tab with browse and search entry points and a grid of recently viewed verbs.
 * onActivityCreated reads the "recentVerbs" preference, parses it into a list of verb names, loads
 * basic info for all verbs from the language database and keeps the ones whose name appears in
 * that list. If the list is missing or empty, the recent-verbs frame is hidden instead.
 * onViewCreated runs first and sets up the views and listeners, and every tap hands off to the
 * host HomeTabbedActivity's homeAppHelper.
 */
package net.brilalor.vrbsqrt.fragments_package.Home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Home.HomeTabbedActivity;
import net.brilalor.vrbsqrt.adapters_package.VerbGridViewAdapter;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

public class HomeLookupFragment extends Fragment {
    /**
     * Filled only when there is at least one recent verb name; otherwise it stays null.
     */
    private ArrayList<Verb> allVerbs;
    private VSLangDBHelper homeLookupDBHelper;

    /**
     * Kept in the order of allVerbs, not the order of the preference; the grid click handler
     * indexes into it.
     */
    private ArrayList<Verb> recentVerbsToDisplay;
    private ArrayList<String> recentVerbNames;

    TextView homeLaunchSearchClickText;
    TextView homeLaunchBrowseClickText;
    TextView homeLookupHeaderView;

    TextView homeRecentVerbsHeaderTextView;
    
    FrameLayout homeLaunchSearchClickFrame;
    FrameLayout homeLaunchBrowseClickFrame;
    FrameLayout recentVerbsLayoutFrame;
    Typeface verbSquirtFont;
    View.OnClickListener homeLookupViewListener;

    GridView recentVerbsGridView;
    VerbGridViewAdapter homeVerbGridViewAdapter;
    Context context;
    private HomeTabbedActivity thisActivity;
    private SharedPreferences verbSquirtPreferences;

    private OnFragmentInteractionListener mListener;

    public HomeLookupFragment() {
        // Required empty public constructor
    }

    public static HomeLookupFragment newInstance() {
        HomeLookupFragment fragment = new HomeLookupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        thisActivity = (HomeTabbedActivity) getActivity();
        context = getActivity();
        homeLookupDBHelper = VSLangDBHelper.getInstance(context, true);

        verbSquirtPreferences = thisActivity.getActivityPreferences();
        // The preference defaults to null when it has never been written, so the parsed result is
        // checked for both null and empty below.
        recentVerbNames = BrilalorUtilsHelper.parseSlashSeparatedToArrayListString(verbSquirtPreferences.getString("recentVerbs", null));

        // Either a null or an empty name list takes the else branch and hides the whole recent
        // section.
        if(recentVerbNames != null && recentVerbNames.size() > 0){
            allVerbs = homeLookupDBHelper.fetchBasicVerbInfoAsVerbObjects(true);
            recentVerbsToDisplay = new ArrayList<>();
            for (Verb verb : allVerbs) {
                // Matching uses the list's contains on verbNameLang1. Example: if the names are
                // [x, y] and allVerbs holds y before x, the display list becomes [y, x]; names
                // with no matching verb are left out.
                if(recentVerbNames.contains(verb.verbNameLang1))
                    recentVerbsToDisplay.add(verb);
            }

            // Three columns for the recent-verbs grid.
            recentVerbsGridView.setNumColumns(3);
            // The adapter gets recentVerbsToDisplay itself, so grid positions match the indices
            // the click handler uses.
            homeVerbGridViewAdapter = new VerbGridViewAdapter(getContext(), R.layout.grid_item_verb, recentVerbsToDisplay, true, false, false);
            recentVerbsGridView.setAdapter(homeVerbGridViewAdapter);

        } else {
            // The grid sits inside this frame, so hiding the frame also hides the grid, which has
            // no adapter in this case.
            recentVerbsLayoutFrame.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        homeLookupHeaderView = (TextView) view.findViewById(R.id.textViewHomeLookupFragmentHeader);
        homeRecentVerbsHeaderTextView = (TextView) view.findViewById(R.id.textViewHomeRecentVerbsHeader);
        
        homeLaunchBrowseClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchBrowse);
        homeLaunchSearchClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchSearch);
        
        homeLaunchBrowseClickText = (TextView) view.findViewById(R.id.textViewHomeBrowseText);
        homeLaunchSearchClickText = (TextView) view.findViewById(R.id.textViewHomeSearchText);
        
        recentVerbsLayoutFrame = (FrameLayout) view.findViewById(R.id.frameHomeRecentVerbs);
        recentVerbsGridView = (GridView) view.findViewById(R.id.gridViewHomeFragmentLookupRecent);

        verbSquirtFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/leaguespartan.ttf");

        homeLookupHeaderView.setTypeface(verbSquirtFont);
        homeRecentVerbsHeaderTextView.setTypeface(verbSquirtFont);

        homeLaunchBrowseClickText.setTypeface(verbSquirtFont);
        homeLaunchSearchClickText.setTypeface(verbSquirtFont);

        recentVerbsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                // Taps can only occur when the adapter was set, which happens only after
                // recentVerbsToDisplay is filled.
                Verb verb = recentVerbsToDisplay.get(index);
                // Opens lookup for the tapped verb's name and passes "homeActivity" as the caller
                // tag.
                thisActivity.homeAppHelper.launchLookupWithVerbName(context, verb.verbNameLang1, "homeActivity");
            }
        });
        
        homeLookupViewListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // Only the browse and search frames are handled; any other id does nothing.
                switch (v.getId()){
                    case R.id.clickFrameHomeFragmentLaunchBrowse:
                        thisActivity.homeAppHelper.launchLookup(context);
                        break;
                    case R.id.clickFrameHomeFragmentLaunchSearch:
                        thisActivity.homeAppHelper.launchSearch(context);
                        break;
                }
            }
        };

        homeLaunchBrowseClickFrame.setOnClickListener(homeLookupViewListener);
        homeLaunchSearchClickFrame.setOnClickListener(homeLookupViewListener);



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_home_lookup, container, false);

        return rootView;
    }

    /**
     * Forwards the Uri only when a listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onHomeLookupFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference so the detached host is not retained.
        mListener = null;
    }

    /**
     * Callback interface for a host that wants this fragment's Uri events.
     */
    public interface OnFragmentInteractionListener {
        void onHomeLookupFragmentInteraction(Uri uri);
    }
}
