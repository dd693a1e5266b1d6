/*
 * Shows the home lookup tab, which has two tappable frames and a grid of recently viewed verbs.
 * The browse frame and the search frame each call the host activity's helper. onViewCreated finds
 * the views, applies the bundled font and wires the click listeners. onActivityCreated, which the
 * framework calls after it, reads the slash-separated "recentVerbs" preference, picks the matching
 * verbs from the database and fills the grid, or hides the recent section when there are none. The
 * host must implement OnFragmentInteractionListener and must be a HomeTabbedActivity, because the
 * fragment casts it and uses its preferences and helper.
 */
package net.brilalor.vrbsqrt.fragments_package;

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
import net.brilalor.vrbsqrt.activity_package.HomeTabbedActivity;
import net.brilalor.vrbsqrt.adapters_package.VerbGridViewAdapter;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.objects_package.Verb;

public class HomeLookupFragment extends Fragment {
    /**
     * One listener is shared by the browse and search frames and branches on the id of the clicked
     * view.
     */
    View.OnClickListener homeLookupViewListener;
    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private VSLangDBHelper homeLookupDBHelper;
    TextView homeRecentVerbsHeaderTextView;
    GridView recentVerbsGridView;
    VerbGridViewAdapter homeVerbGridViewAdapter;
    Typeface verbSquirtFont;
    FrameLayout homeLaunchBrowseClickFrame, homeLaunchSearchClickFrame, recentVerbsLayoutFrame;
    TextView homeLookupHeaderView, homeLaunchBrowseClickText, homeLaunchSearchClickText;
    private HomeTabbedActivity thisActivity;
    private ArrayList<Verb> allVerbs;
    /**
     * Holds the verbs shown in the recent grid, in database order. Grid positions index into this
     * list, so it must stay the same list that is handed to the adapter.
     */
    private ArrayList<Verb> recentVerbsToDisplay;
    private ArrayList<String> recentVerbNames;
    private SharedPreferences verbSquirtPreferences;
    public HomeLookupFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle so that onCreate can read them back, including
     * when the framework re-creates the fragment.
     */
    public static HomeLookupFragment newInstance(String param1, String param2) {
        HomeLookupFragment fragment = new HomeLookupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host is any other activity type.
        thisActivity = ((HomeTabbedActivity) getActivity());
        homeLookupDBHelper = VSLangDBHelper.getInstance(getActivity(),true);
        verbSquirtPreferences = thisActivity.getActivityPreferences();
        // The stored value is a slash-separated list of verb names. The null check below covers a
        // null result from the parser as well as an empty list.
        recentVerbNames = BrilalorUtilsHelper.parseSlashSeparatedToArrayListString(verbSquirtPreferences.getString("recentVerbs", null));
        if (recentVerbNames!= null && recentVerbNames.size()>0) {
            allVerbs = homeLookupDBHelper.fetchBasicVerbInfoAsVerbObjects(true);
            recentVerbsToDisplay = new ArrayList<>();
            // Matching is on verbNameLang1, so a stored name with no verb of that name is dropped.
            // The grid also follows database order rather than stored order: stored names "b/a"
            // with database order a, b give a grid of a, then b.
            for (Verb thisVerb : allVerbs){
                if(recentVerbNames.contains(thisVerb.verbNameLang1)){recentVerbsToDisplay.add(thisVerb);}
            }
            // recentVerbsLayoutFrame and recentVerbsGridView are assigned in onViewCreated, which
            // runs before this method. Without that order they would still be null here.
            recentVerbsLayoutFrame.setVisibility(View.VISIBLE);
            if(thisActivity.landScape){recentVerbsGridView.setNumColumns(3);}
            else {recentVerbsGridView.setNumColumns(3);}
            homeVerbGridViewAdapter = new VerbGridViewAdapter(getContext(), R.layout.grid_item_verb, recentVerbsToDisplay, true,false,false);
            recentVerbsGridView.setAdapter(homeVerbGridViewAdapter);
        }else {
            recentVerbsLayoutFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeLookupHeaderView = (TextView) view.findViewById(R.id.textViewHomeLookupFragmentHeader);
        homeRecentVerbsHeaderTextView = (TextView)view.findViewById(R.id.textViewHomeRecentVerbsHeader);
        homeLaunchBrowseClickFrame = (FrameLayout)view.findViewById(R.id.clickFrameHomeFragmentLaunchBrowse);
        homeLaunchSearchClickFrame = (FrameLayout)view.findViewById(R.id.clickFrameHomeFragmentLaunchSearch);
        homeLaunchBrowseClickText = (TextView)view.findViewById(R.id.textViewHomeBrowseText);
        homeLaunchSearchClickText = (TextView)view.findViewById(R.id.textViewHomeSearchText);
        recentVerbsLayoutFrame = (FrameLayout)view.findViewById(R.id.frameHomeRecentVerbs);
        recentVerbsGridView = (GridView)view.findViewById(R.id.gridViewHomeFragmentLookupRecent);
        verbSquirtFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leaguespartan.ttf");
        homeLookupHeaderView.setTypeface(verbSquirtFont);
        homeRecentVerbsHeaderTextView.setTypeface(verbSquirtFont);
        homeLaunchBrowseClickText.setTypeface(verbSquirtFont);
        homeLaunchSearchClickText.setTypeface(verbSquirtFont);
        recentVerbsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The position indexes recentVerbsToDisplay, the same list given to the adapter.
                // The grid is only visible when that list was built, so it is set whenever an item
                // can be tapped.
                Verb clickedVerb = recentVerbsToDisplay.get(position);
                thisActivity.homeAppHelper.launchLookupWithVerbName(getActivity(), clickedVerb.verbNameLang1,"homeActivity");
            }
        });
        homeLookupViewListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are those of the two frames registered below. Any other view falls
                // through to the default case and does nothing.
                switch (view.getId()){
                    case R.id.clickFrameHomeFragmentLaunchBrowse:
                        thisActivity.homeAppHelper.launchLookup(getActivity());
                        break;
                    case R.id.clickFrameHomeFragmentLaunchSearch:
                        thisActivity.homeAppHelper.launchSearch(getActivity());
                        break;
                    default:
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_lookup, container, false);
    }

    /**
     * Forwards a Uri to the host listener. The null check skips the call once onDetach has cleared
     * the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onHomeLookupFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails at once with a RuntimeException if the host does not implement the
        // callback interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * This is the callback the host activity must implement, and onAttach enforces it.
     */
    public interface OnFragmentInteractionListener {
        void onHomeLookupFragmentInteraction(Uri uri);
    }
}
