/*
 * Builds the home learn tab: a two-item preview grid of exercise types and a set of shortcut
 * frames that open other screens through the host activity's homeAppHelper. onViewCreated binds
 * the views, applies the font and wires the click, item-click and long-click listeners.
 * onActivityCreated, which the fragment lifecycle runs after it, loads exercise types from the
 * language database, passes them to the user database helper, sorts them and shows the first two
 * in the grid. The host must be a HomeTabbedActivity and must also implement
 * OnFragmentInteractionListener. setScrollTop lets the host return the tab to the top.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.ExerciseManagerActivity;
import net.brilalor.vrbsqrt.activity_package.HomeTabbedActivity;
import net.brilalor.vrbsqrt.adapters_package.ExerciseGridViewAdapterWithProgressBar;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.ExerciseType;
import net.brilalor.vrbsqrt.objects_package.Verb;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link HomeLearnFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link HomeLearnFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeLearnFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private VSLangDBHelper homeLearnDBLangHelper;
    private VSUserDBHelper homeLearnDBUserHelper;
    /**
     * Host cast to HomeTabbedActivity in onActivityCreated; every click handler reaches
     * homeAppHelper through it, so a host of any other type fails with a ClassCastException at
     * that cast.
     */
    private HomeTabbedActivity thisActivity;
    /**
     * Copied from the argument bundle in onCreate when the fragment was built with newInstance.
     */
    private String mParam1;
    private String mParam2;
    private ArrayList<Verb> allVerbs;
    private ArrayList<ExerciseType> allExerciseTypesHome;
    private ArrayList<ExerciseType> allExerciseTypesHomeSorted;
    ExerciseType prevExerciseType;
    Integer prevExerciseTypeByNumber;
    ExerciseType nextRecommendedExerciseType;
    private ArrayList<Verb> recentVerbsToDisplay;
    /**
     * The two exercise types shown in the grid; the adapter is built over this same list, so a
     * grid position indexes it directly in the item click handler.
     */
    private ArrayList<ExerciseType> homeDisplayedExercises;
    private ArrayList<String> recentVerbNames;
    /**
     * Host callback, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    TextView homeLearnExerciseHeaderTextView;
    Button seeAllVerbGroupsButton;
    TextView homeLearnCustomHeaderTextView;
    TextView homeLearnHistoryHeaderTextView;
    FrameLayout homeLaunchCustomClickFrame;
    TextView homeLaunchCustomClickText;
    FrameLayout homeLaunchMyCustomClickFrame;
    TextView homeLaunchMyCustomClickText;
    FrameLayout homeLaunchHistoryClickFrame;
    TextView homeLaunchHistoryClickText;
    FrameLayout homeLaunchSummaryClickFrame;
    TextView homeLaunchSummaryClickText;
    /**
     * Assigned only when the inflated layout contains the scroll view id, so it can stay null;
     * setScrollTop checks for that.
     */
    ScrollView homeLearnFragmentScrollView;
    Typeface verbSquirtFont;
    SharedPreferences verbSquirtPreferences;
    GridView homeExercisePreviewGridView;
    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;
    View.OnClickListener homeLearnViewListener;
    View.OnLongClickListener devClickListener;

    public HomeLearnFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        thisActivity = (HomeTabbedActivity) getActivity();
        homeLearnDBLangHelper = VSLangDBHelper.getInstance(getContext(), true);
        homeLearnDBUserHelper = VSUserDBHelper.getInstance(getContext());

        verbSquirtPreferences = thisActivity.getActivityPreferences();
        // A missing preference counts as unpaid; the flag is passed to the fetch below.
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion",false);

        allExerciseTypesHome = homeLearnDBLangHelper.fetchAllExerciseTypesAsObjects(isPaidVersion);
        homeLearnDBUserHelper.setAllExerciseTypeUserProgress(allExerciseTypesHome);
        allExerciseTypesHomeSorted = ExerciseManagerActivity.prepareExercisesStatic(allExerciseTypesHome,true,getContext());

        // Takes the first two sorted entries, so the sort must return at least two exercise types
        // or get throws IndexOutOfBoundsException.
        homeDisplayedExercises = new ArrayList<>(Arrays.asList(allExerciseTypesHomeSorted.get(0),allExerciseTypesHomeSorted.get(1)));

        ExerciseGridViewAdapterWithProgressBar adapter = new ExerciseGridViewAdapterWithProgressBar(getContext(), R.layout.grid_item_exercise,
                homeDisplayedExercises, homeLearnDBLangHelper.allTenses,false,false);

        // homeExercisePreviewGridView was bound in onViewCreated, which runs before
        // onActivityCreated; with two columns, the two preview items share one row.
        homeExercisePreviewGridView.setAdapter(adapter);
        homeExercisePreviewGridView.setVisibility(View.VISIBLE);
        homeExercisePreviewGridView.setNumColumns(2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookup is repeated so the field is assigned only when the view exists in this
        // layout.
        if(view.findViewById(R.id.scrollviewHomeLearnFragment) != null){
            homeLearnFragmentScrollView = (ScrollView) view.findViewById(R.id.scrollviewHomeLearnFragment);
        }
        homeLearnExerciseHeaderTextView = (TextView) view.findViewById(R.id.textViewHomeFragmentExerciseHeader);
        homeLearnCustomHeaderTextView = (TextView) view.findViewById(R.id.textViewHomeFragmentCustomHeader);
        homeLearnHistoryHeaderTextView = (TextView) view.findViewById(R.id.textViewHomeFragmentHistoryHeader);
        seeAllVerbGroupsButton = (Button) view.findViewById(R.id.homeFragmentExerciseButton);
        homeLaunchCustomClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchCustom);
        homeLaunchMyCustomClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchMyCustom);
        homeLaunchHistoryClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchHistory);
        homeLaunchSummaryClickFrame = (FrameLayout) view.findViewById(R.id.clickFrameHomeFragmentLaunchSummary);

        homeLaunchCustomClickText = (TextView) view.findViewById(R.id.textViewHomeCustomText);
        homeLaunchMyCustomClickText = (TextView) view.findViewById(R.id.textViewHomeMyCustomText);
        homeLaunchHistoryClickText = (TextView) view.findViewById(R.id.textViewHomeHistoryText);
        homeLaunchSummaryClickText = (TextView) view.findViewById(R.id.textViewHomeSummaryText);

        homeExercisePreviewGridView = (GridView) view.findViewById(R.id.gridViewHomeExercisePreview);

        // The font is loaded from the app assets each time the view is created and then applied to
        // every header and shortcut label.
        verbSquirtFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leaguespartan.ttf");
        homeLearnExerciseHeaderTextView.setTypeface(verbSquirtFont);
        seeAllVerbGroupsButton.setTypeface(verbSquirtFont);
        homeLearnCustomHeaderTextView.setTypeface(verbSquirtFont);
        homeLearnHistoryHeaderTextView.setTypeface(verbSquirtFont);
        homeLaunchCustomClickText.setTypeface(verbSquirtFont);
        homeLaunchMyCustomClickText.setTypeface(verbSquirtFont);
        homeLaunchHistoryClickText.setTypeface(verbSquirtFont);
        homeLaunchSummaryClickText.setTypeface(verbSquirtFont);

        // The position comes from the adapter built over homeDisplayedExercises, so it is 0 or 1
        // here. The chosen exercise type is handed to homeAppHelper to start learning it.
        homeExercisePreviewGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                ExerciseType exType = homeDisplayedExercises.get(position);
                thisActivity.homeAppHelper.launchLearnFromExercises(getActivity(),exType);
            }
        });

        // One listener serves the button and the four frames and dispatches on the view id; an id
        // that is not listed is ignored. Each branch passes the current activity to the matching
        // homeAppHelper launcher.
        homeLearnViewListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.clickFrameHomeFragmentLaunchCustom:
                        thisActivity.homeAppHelper.launchCustomSetup(getActivity());
                        break;
                    case R.id.clickFrameHomeFragmentLaunchMyCustom:
                        thisActivity.homeAppHelper.launchMyCustomExercises(getActivity());
                        break;
                    case R.id.clickFrameHomeFragmentLaunchHistory:
                        thisActivity.homeAppHelper.launchHistory(getActivity());
                        break;
                    case R.id.clickFrameHomeFragmentLaunchSummary:
                        thisActivity.homeAppHelper.launchUserSummary(getActivity());
                        break;
                    case R.id.homeFragmentExerciseButton:
                        thisActivity.homeAppHelper.launchExerciseManager(getActivity());
                        break;
                    default:
                        break;
                }
            }
        };

        seeAllVerbGroupsButton.setOnClickListener(homeLearnViewListener);
        homeLaunchCustomClickFrame.setOnClickListener(homeLearnViewListener);
        homeLaunchMyCustomClickFrame.setOnClickListener(homeLearnViewListener);
        homeLaunchHistoryClickFrame.setOnClickListener(homeLearnViewListener);
        homeLaunchSummaryClickFrame.setOnClickListener(homeLearnViewListener);

        // A long press on the history header opens the dev activity; returning true consumes the
        // event, so no normal click follows it.
        devClickListener = new View.OnLongClickListener(){

            @Override
            public boolean onLongClick(View view) {
                thisActivity.homeAppHelper.launchDevActivity(getActivity());
                return true;
            }
        };
        homeLearnHistoryHeaderTextView.setOnLongClickListener(devClickListener);
    }

    /**
     * Stores both strings under the param keys in the argument bundle, so onCreate can restore
     * them after the system recreates the fragment.
     */
    public static HomeLearnFragment newInstance(String param1, String param2) {
        HomeLearnFragment fragment = new HomeLearnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is absent when the fragment is built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_learn, container, false);
    }

    /**
     * Forwards the uri to the host only while attached, since mListener is null after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onHomeLearnFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks the callback interface at attach time; the HomeTabbedActivity cast happens later,
        // in onActivityCreated.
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
     * Scrolls the content back to the origin; does nothing for layouts without the scroll view.
     */
    public void setScrollTop(){
        if(homeLearnFragmentScrollView != null){
            homeLearnFragmentScrollView.scrollTo(0,0);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the uri passed to onButtonPressed.
         */
        void onHomeLearnFragmentInteraction(Uri uri);
    }
}
