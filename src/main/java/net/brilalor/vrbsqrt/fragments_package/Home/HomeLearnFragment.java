/*
 * Builds a home tab that previews two exercise groups in a grid and offers tap targets that start
 * exercise setup, custom exercises, history or a user summary through the host activity's
 * homeAppHelper. onViewCreated looks up the views and wires the listeners, and onActivityCreated
 * then loads the data into the grid found there; the fragment lifecycle calls them in that order.
 * Exercise groups are fetched from the language database, passed to the user database helper,
 * sorted, and the first two become the grid's list. Grid taps index into that same two-item list.
 * The host must be a HomeTabbedActivity, because it is cast to that type and its preferences and
 * helper are used.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Home.HomeTabbedActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.LearnActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.LearnSetupActivity;
import net.brilalor.vrbsqrt.adapters_package.VerbGroupGridViewAdapter;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.ExerciseVerbGroup;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

public class HomeLearnFragment extends Fragment {
    /**
     * Argument keys read in onCreate; newInstance stores an empty Bundle, so both parameters end
     * up null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The two groups shown in the preview grid; the item click handler indexes into this list, so
     * it must match the list given to the adapter.
     */
    private ArrayList<ExerciseVerbGroup> homeDisplayedExercises;
    private ArrayList<Verb> allVerbs;
    private ArrayList<ExerciseVerbGroup> allExerciseTypesHome;
    private ArrayList<ExerciseVerbGroup> allExerciseTypesHomeSorted;
    private VSLangDBHelper homeLearnDBLangHelper;
    private VSUserDBHelper homeLearnDBUserHelper;
    /**
     * Read from preferences with a default of false, then passed both to the verb-group fetch and
     * to the grid adapter.
     */
    private Boolean isPaidVersion;

    private Boolean showTestAdsOnly;
    private Boolean devMode;
    private ArrayList<String> recentVerbNames;
    private ArrayList<Verb> recentVerbsToDisplay;

    Button seeAllVerbGroupsButton;
    FrameLayout homeLaunchVerbClickFrame;
    FrameLayout homeLaunchTenseClickFrame;
    FrameLayout homeLaunchCustomClickFrame;
    FrameLayout homeLaunchMyCustomClickFrame;
    FrameLayout homeLaunchHistoryClickFrame;
    FrameLayout homeLaunchSummaryClickFrame;
    TextView homeLaunchVerbClickText;
    TextView homeLaunchTenseClickText;
    TextView homeLaunchCustomClickText;
    TextView homeLaunchMyCustomClickText;
    TextView homeLaunchHistoryClickText;
    TextView homeLaunchSummaryClickText;
    TextView homeLearnExerciseHeaderTextView;
    TextView homeLearnTenseAndVerbHeaderTextView;
    TextView homeLearnCustomHeaderTextView;
    TextView homeLearnHistoryHeaderTextView;
    /**
     * One listener shared by the button and the six launch frames, which tells them apart by view
     * id.
     */
    android.view.View.OnClickListener homeLearnViewListener;
    View.OnLongClickListener devClickListener;

    GridView homeVerbGroupGridView;
    Typeface verbSquirtFont;
    Context context;
    ScrollView homeLearnFragmentScrollView;
    /**
     * Set in onActivityCreated; the listeners built in onViewCreated only read it when tapped,
     * which happens later.
     */
    private HomeTabbedActivity thisActivity;

    SharedPreferences verbSquirtPreferences;
    ExerciseVerbGroup nextRecommendedExerciseType;
    ExerciseVerbGroup prevExerciseType;
    Integer prevExerciseTypeByNumber;

    private OnFragmentInteractionListener mListener;

    public HomeLearnFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty Bundle, so getArguments() is non-null in onCreate but neither key is
     * present.
     */
    public static HomeLearnFragment newInstance() {
        HomeLearnFragment fragment = new HomeLearnFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A host that is not a HomeTabbedActivity makes this cast throw ClassCastException.
        thisActivity = (HomeTabbedActivity) getActivity();
        context = thisActivity;

        homeLearnDBLangHelper = VSLangDBHelper.getInstance(context, true);
        homeLearnDBUserHelper = VSUserDBHelper.getInstance(context);

        verbSquirtPreferences = thisActivity.getActivityPreferences();
        // When the preference has never been written, the free (false) path is used.
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        allExerciseTypesHome = homeLearnDBLangHelper.fetchAllVerbgroups(isPaidVersion);

        // The fetched groups go to the user database helper before sorting, and the same list then
        // goes to the sort.
        homeLearnDBUserHelper.setAllVerbGroupExerciseProgressInAllTenses(allExerciseTypesHome);
        // The sorted list must hold at least two groups, because the next statement reads indices
        // 0 and 1 and would otherwise throw IndexOutOfBoundsException.
        allExerciseTypesHomeSorted = LearnSetupActivity.prepareExercisesStatic(allExerciseTypesHome, true, getContext());
        // Preview shows the first two sorted exercise groups
        homeDisplayedExercises = new ArrayList<>(Arrays.asList(allExerciseTypesHomeSorted.get(0), allExerciseTypesHomeSorted.get(1)));
        // The adapter receives the same two-item list, so grid positions 0 and 1 match
        // homeDisplayedExercises.get(index) in the click handler.
        VerbGroupGridViewAdapter homeExerciseAdapter = new VerbGroupGridViewAdapter(getContext(), R.layout.grid_item_versatile, homeDisplayedExercises, false, isPaidVersion, false);
        // homeVerbGroupGridView was assigned in onViewCreated, which runs before this method.
        homeVerbGroupGridView.setAdapter(homeExerciseAdapter);
        homeVerbGroupGridView.setVisibility(View.VISIBLE);
        // Two columns place both preview groups on one row.
        homeVerbGroupGridView.setNumColumns(2);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The scroll view is looked up only if the layout has it; otherwise the field stays null,
        // and setScrollTop checks for that.
        if (view.findViewById(R.id.scrollviewHomeLearnFragment) != null)
            homeLearnFragmentScrollView = (ScrollView) view.findViewById(R.id.scrollviewHomeLearnFragment);

        homeLearnExerciseHeaderTextView = (TextView) view.findViewById(R.id.textViewHomeFragmentExerciseHeader);
        homeLearnTenseAndVerbHeaderTextView = (TextView) view.findViewById(R.id.textViewHomeFragmentVerbOrTense);
        homeLearnCustomHeaderTextView = (TextView) view.findViewById(R.id.textViewHomeFragmentCustomHeader);
        homeLearnHistoryHeaderTextView = (TextView) view.findViewById(R.id.textViewHomeFragmentHistoryHeader);

        seeAllVerbGroupsButton = (Button) view.findViewById(R.id.homeFragmentExerciseButton);
        homeLaunchVerbClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchVerb);
        homeLaunchTenseClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchTense);
        homeLaunchCustomClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchCustom);
        homeLaunchMyCustomClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchMyCustom);
        homeLaunchHistoryClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchHistory);
        homeLaunchSummaryClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchSummary);
        homeLaunchVerbClickText = (TextView) view.findViewById(R.id.textViewHomeVerbText);
        homeLaunchTenseClickText = (TextView) view.findViewById(R.id.textViewHomeTenseText);
        homeLaunchCustomClickText = (TextView) view.findViewById(R.id.textViewHomeCustomText);
        homeLaunchMyCustomClickText = (TextView) view.findViewById(R.id.textViewHomeMyCustomText);
        homeLaunchHistoryClickText = (TextView) view.findViewById(R.id.textViewHomeHistoryText);
        homeLaunchSummaryClickText = (TextView) view.findViewById(R.id.textViewHomeSummaryText);

        homeVerbGroupGridView = (GridView) view.findViewById(R.id.gridViewHomeExercisePreview);

        // The font is loaded from assets each time the view is created and applied to every
        // header, the button and every launch label.
        verbSquirtFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/leaguespartan.ttf");
        homeLearnExerciseHeaderTextView.setTypeface(verbSquirtFont);
        seeAllVerbGroupsButton.setTypeface(verbSquirtFont);
        homeLearnTenseAndVerbHeaderTextView.setTypeface(verbSquirtFont);
        homeLaunchVerbClickText.setTypeface(verbSquirtFont);
        homeLaunchTenseClickText.setTypeface(verbSquirtFont);
        homeLearnCustomHeaderTextView.setTypeface(verbSquirtFont);
        homeLearnHistoryHeaderTextView.setTypeface(verbSquirtFont);
        homeLaunchCustomClickText.setTypeface(verbSquirtFont);
        homeLaunchMyCustomClickText.setTypeface(verbSquirtFont);
        homeLaunchHistoryClickText.setTypeface(verbSquirtFont);
        homeLaunchSummaryClickText.setTypeface(verbSquirtFont);

        homeVerbGroupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Both taps show position 0 or 1, so the index always falls inside the two-item
                // list filled in onActivityCreated.
                ExerciseVerbGroup setupExerciseVerbGroup = homeDisplayedExercises.get(index);
                thisActivity.homeAppHelper.launchVersatileSetupWithVerbGroupPreSelected(context, LearnActivity.FROM_VERB_GROUPS, setupExerciseVerbGroup);

            }
        });

        homeLearnViewListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // The button and the first three frames all open the setup screen and differ only
                // in the integer passed (0 to 3); the last three frames use their own launchers,
                // and any other id does nothing.
                switch (v.getId()){
                    case R.id.homeFragmentExerciseButton:
                        thisActivity.homeAppHelper.launchVersatileSetup(context, 0);
                        break;
                    case R.id.clickFrameHomeFragmentLaunchVerb:
                        thisActivity.homeAppHelper.launchVersatileSetup(context, 1);
                        break;
                    case R.id.clickFrameHomeFragmentLaunchTense:
                        thisActivity.homeAppHelper.launchVersatileSetup(context, 2);
                        break;
                    case R.id.clickFrameHomeFragmentLaunchCustom:
                        thisActivity.homeAppHelper.launchVersatileSetup(context, 3);
                        break;
                    case R.id.clickFrameHomeFragmentLaunchMyCustom:
                        thisActivity.homeAppHelper.launchMyCustomExercises(context);
                        break;
                    case R.id.clickFrameHomeFragmentLaunchHistory:
                        thisActivity.homeAppHelper.launchHistory(context);
                        break;
                    case R.id.clickFrameHomeFragmentLaunchSummary:
                        thisActivity.homeAppHelper.launchUserSummary(context);
                        break;
                }
            }
        };

        // All seven views share one listener, so a new tap target needs both a registration here
        // and a case in the switch.
        seeAllVerbGroupsButton.setOnClickListener(homeLearnViewListener);
        homeLaunchVerbClickFrame.setOnClickListener(homeLearnViewListener);
        homeLaunchTenseClickFrame.setOnClickListener(homeLearnViewListener);
        homeLaunchCustomClickFrame.setOnClickListener(homeLearnViewListener);
        homeLaunchMyCustomClickFrame.setOnClickListener(homeLearnViewListener);
        homeLaunchHistoryClickFrame.setOnClickListener(homeLearnViewListener);
        homeLaunchSummaryClickFrame.setOnClickListener(homeLearnViewListener);

        devClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                thisActivity.homeAppHelper.launchDevActivity(context);
                // Returning true marks the long press as consumed.
                return true;
            }
        };

        // Only the history header opens the developer activity, and only on a long press.
        homeLearnHistoryHeaderTextView.setOnLongClickListener(devClickListener);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With newInstance the Bundle is empty, so getString returns null for both keys.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_home_learn, container, false);

        return rootView;
    }

    /**
     * Forwards the Uri only when a listener is set; onDetach clears it to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onHomeLearnFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference so the detached host is not retained.
        mListener = null;
    }

    /**
     * Scrolls back to the top; does nothing if the view has not been created yet or the layout has
     * no scroll view.
     */
    public void setScrollTop(){
        if (homeLearnFragmentScrollView != null)
            homeLearnFragmentScrollView.scrollTo(0, 0);
    }

    /**
     * Callback interface for a host that wants this fragment's Uri events.
     */
    public interface OnFragmentInteractionListener {
        void onHomeLearnFragmentInteraction(Uri uri);
    }
}
