/*
 * Shows a grid of exercise verb groups on the learn setup screen and lets the user pick at most
 * one, reporting each change to the host (a deselection is passed as null). The host must supply
 * the selection callback and both database helpers. onActivityCreated loads tenses and verb groups
 * from the language database and attaches exercise progress from the user database. onStart builds
 * the adapter, wires taps and orders the groups through prepareExercisesStatic. That static method
 * puts a recommended group first, the previously played group second, then the rest, and can be
 * called without a fragment instance.
 */
package net.brilalor.vrbsqrt.fragments_package.Learn;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Collections;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Learn.LearnSetupActivity;
import net.brilalor.vrbsqrt.adapters_package.VerbGroupGridViewAdapter;
import net.brilalor.vrbsqrt.fragments_package.VerbGridFragment;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.ExerciseVerbGroup;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;

/**
 * A simple {@link Fragment} subclass.
 */
public class VerbGroupGridFragment extends Fragment {

    /**
     * Bundle argument key shared by newInstance and onCreate.
     */
    private static final String argShowProgress = "showProgress";               // Set to TRUE if Progressbars are needed

    /**
     * When true, premium-only groups are appended to the displayed list; nothing in this class
     * changes the value.
     */
    private boolean previewPremium = true;
    private boolean showVerbGroupProgress = false;                               // Set to TRUE if VerbGroup needs to display progress bars
    private OnSelectedVerbGroupChanged onSelectedVerbGroupChangedListener;
    private VerbGridFragment.GetUserDBHelper getUserDBHelperListener;
    private VerbGridFragment.GetLangDBHelper getLangDBHelperListener;
    GridView verbGroupsGridView;
    VerbGroupGridViewAdapter verbGroupGridAdapter;
    private ArrayList<ExerciseVerbGroup> displayedVerbGroups = new ArrayList<>();  // Verb Groups to be displayed
    public ArrayList<ExerciseVerbGroup> allVerbGroups = new ArrayList<>();         // All Verb Groups
    /**
     * Grid position of the selection rather than a group id, so it indexes displayedVerbGroups and
     * is only meaningful for the current ordering; null means nothing is selected.
     */
    private Integer selectedVerbGroupByNumber = null;
    private ExerciseVerbGroup selectedVerbGroup = null;
    Typeface verbSquirtFont;
    SharedPreferences verbSquirtPreferences;
    Context context;
    private Boolean isPaidVersion, devMode, showTestAdsOnly;
    VSLangDBHelper langDBHelper;
    VSUserDBHelper userDBHelper;
    ArrayList<Tense> allTenses = new ArrayList<>();                              // Tense records from the language DB
    private int noOfColumns = 2;                                                 // Can be changed using setNumberOfColumns()
    private long startTime;
    private long checkPointTime;

    /**
     * Stores the flag as an argument so it survives the fragment being recreated through the empty
     * constructor.
     */
    public static VerbGroupGridFragment newInstance(boolean showProgress) {
        VerbGroupGridFragment fragment = new VerbGroupGridFragment();
        Bundle args = new Bundle();
        args.putBoolean(argShowProgress, showProgress);
        fragment.setArguments(args);
        return fragment;
    }

    public VerbGroupGridFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showVerbGroupProgress = getArguments().getBoolean(argShowProgress);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_verb_group_grid, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listeners and isPaidVersion were set in onAttach, which runs before this callback,
        // so they are available here.
        userDBHelper = getUserDBHelperListener.getUserDBHelper();
        langDBHelper = getLangDBHelperListener.getLangDBHelper();
        allTenses = langDBHelper.allTenses;         // Get tense record from Lang DB
        // The paid flag decides which groups are fetched. Progress is then written onto these same
        // objects before onStart filters them.
        allVerbGroups = langDBHelper.fetchAllVerbgroups(isPaidVersion);
        userDBHelper.setAllVerbGroupExerciseProgressInAllTenses(allVerbGroups);
    }   // onActivityCreated

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        verbGroupsGridView = (GridView) view.findViewById(R.id.verbGroupsGridView);
        // The column count is applied only here, so setNumberOfColumns must be called before the
        // view is created.
        verbGroupsGridView.setNumColumns(noOfColumns);
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
    }

    private void callBackToActivity() {
        onSelectedVerbGroupChangedListener.onSelectedVerbGroupChanged(selectedVerbGroup);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // All three host interfaces are required; a host missing any of them fails at attach time.
        if (!(context instanceof OnSelectedVerbGroupChanged)) {
            throw new RuntimeException(context.toString() + " must implement OnSelectedTensesChanged");
        } else {
            onSelectedVerbGroupChangedListener = (OnSelectedVerbGroupChanged) context;
        }
        if (!(context instanceof VerbGridFragment.GetLangDBHelper)) {
            throw new RuntimeException(context.toString() + " must implement GetLangDBHelper");
        } else {
            getLangDBHelperListener = (VerbGridFragment.GetLangDBHelper) context;
        }
        if (!(context instanceof VerbGridFragment.GetUserDBHelper)) {
            throw new RuntimeException(context.toString() + " must implement GetUserDBHelper");
        } else {
            getUserDBHelperListener = (VerbGridFragment.GetUserDBHelper) context;
        }

        this.verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The last argument passes the inverse of the progress flag. filterVerbGroups later
        // replaces displayedVerbGroups with a new list, which is why the adapter is handed that
        // list again through setExercisesToDisplay at the end of onStart.
        verbGroupGridAdapter = new VerbGroupGridViewAdapter(context, R.layout.grid_item_versatile, displayedVerbGroups, true, isPaidVersion, !showVerbGroupProgress);
        verbGroupGridAdapter.setHighLightPosition(selectedVerbGroupByNumber);
        verbGroupsGridView.setAdapter(verbGroupGridAdapter);

        ///////////////////////////
        // Set click listener for gridview
        // Selects or deselects Verb Group when tapped

        verbGroupsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExerciseVerbGroup clickedVerbGroup = displayedVerbGroups.get(position);
                // For an unpaid user, a group whose premiumFromTense is 0 opens the upgrade dialog
                // and leaves the selection unchanged.
                if (clickedVerbGroup.premiumFromTense == 0 && !isPaidVersion) {
                    ((LearnSetupActivity) getActivity()).upgradeAlertDialog();
                } else {
                    // Tapping the selected position again clears both fields; tapping any other
                    // position moves the selection there. Example: with position 2 selected, a tap
                    // on 2 gives null, and a tap on 4 selects the group at position 4. In both
                    // cases the host is then called back.
                    if (selectedVerbGroup != null && (selectedVerbGroupByNumber == null || selectedVerbGroupByNumber == position)) {
                        selectedVerbGroup = null;
                        selectedVerbGroupByNumber = null;
                    } else {
                        selectedVerbGroup = clickedVerbGroup;
                        selectedVerbGroupByNumber = position;
                    }
                    verbGroupGridAdapter.setHighLightPosition(selectedVerbGroupByNumber);
                    verbGroupGridAdapter.notifyDataSetChanged();
                    callBackToActivity();
                }

            } // onItemClick
        }); // Set on item click listener

        checkPointTime = SystemClock.elapsedRealtime() - checkPointTime;

        // Runs on every start, using the allVerbGroups loaded in onActivityCreated.
        filterVerbGroups();
        verbGroupGridAdapter.setExercisesToDisplay(displayedVerbGroups);
        verbGroupGridAdapter.notifyDataSetChanged();


    } // onStart

    @Override
    public void onDetach() {
        super.onDetach();
        onSelectedVerbGroupChangedListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Highlights the stored position again after a resume. With no stored position, the group
        // object is also dropped so the two selection fields agree.
        if (selectedVerbGroupByNumber != null) {
            verbGroupGridAdapter.setHighLightPosition(selectedVerbGroupByNumber);
            verbGroupGridAdapter.notifyDataSetChanged();
        } else {
            selectedVerbGroup = null;
        }
    }

    private void filterVerbGroups() {
        // Assigns a new list object, not the one the adapter was created with.
        displayedVerbGroups = prepareExercisesStatic(allVerbGroups, previewPremium, context);
    } // filterVerbGroups

    /**
     * Returns a new ordered list: the recommended group, then the previous group, then the
     * remaining playable groups, then premium groups if previewPremium is true, then finished
     * groups. Input groups are marked through setNextRecc and setPrevious. It requires at least
     * one group that is playable or premium, since get(0) is called on one of those lists.
     */
    public static ArrayList<ExerciseVerbGroup> prepareExercisesStatic(ArrayList<ExerciseVerbGroup> allVerbGroups, boolean previewPremium, Context context) {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<ExerciseVerbGroup> premiumVerbGroups = new ArrayList<>();
        ArrayList<ExerciseVerbGroup> finishedVerbGroups = new ArrayList<>();
        ArrayList<ExerciseVerbGroup> removeArrayList = new ArrayList<>();
        ArrayList<ExerciseVerbGroup> allPlayableVerbGroups = new ArrayList<>();
        ExerciseVerbGroup nextVerbGroup;
        // Works on a copy so that allVerbGroups keeps its order, which matters because the stored
        // previous position indexes allVerbGroups.
        allPlayableVerbGroups.addAll(allVerbGroups);
        // Separate Premium VerbGroups
        for (ExerciseVerbGroup v : allPlayableVerbGroups) {
            // A group counts as premium if either flag is set. Premium groups are taken out before
            // the finished check, so a group is never placed in both lists.
            if (v.currentTenseIsPremiumOnly || v.allTensesLockedForPremium) {
                premiumVerbGroups.add(v);
            }
        }
        for (ExerciseVerbGroup v : premiumVerbGroups) {
            allPlayableVerbGroups.remove(v);
        }
        for (ExerciseVerbGroup v : allPlayableVerbGroups) {
            if (v.isFinished) finishedVerbGroups.add(v);
        }
        for (ExerciseVerbGroup v : finishedVerbGroups) {
            allPlayableVerbGroups.remove(v);
        }
        // Select next verb group according to preferred ranking
        if (allPlayableVerbGroups.size() > 0) {
            // The best group by position and then preferred ranking becomes the recommendation.
            // The rest stay in sorted order and are appended later.
            Collections.sort(allPlayableVerbGroups, ExerciseVerbGroup.positionThenPreferredRankingComparator);
            nextVerbGroup = allPlayableVerbGroups.get(0);
            allPlayableVerbGroups.remove(0);
        } else {
            // When every group is premium or finished, the first premium group is recommended
            // instead.
            nextVerbGroup = premiumVerbGroups.get(0);
            premiumVerbGroups.remove(0);
        }
        nextVerbGroup.setNextRecc();                        // RECOMMENDED NEXT TEST for 1st item
        removeArrayList.add(nextVerbGroup);
        // Read the previous exercise position from SharedPreferences
        String prevVGPositionStr = PreferenceManager.getDefaultSharedPreferences(context).getString("previousExerciseType", "999");
        // The stored string is a 1-based position. The default "999" becomes 998 and is treated as
        // no previous group, while "3" selects allVerbGroups index 2.
        Integer previousVGPosition = Integer.parseInt(prevVGPositionStr) - 1;
        if (previousVGPosition == 998) previousVGPosition = null;
        if (previousVGPosition != null) {

            ExerciseVerbGroup previousVerbGroup = allVerbGroups.get(previousVGPosition);
            allPlayableVerbGroups.remove(previousVerbGroup);
            premiumVerbGroups.remove(previousVerbGroup);
            // If the previous group is also the recommended one, it is kept only in first place
            // and not added twice.
            if (!nextVerbGroup.equals(previousVerbGroup)) {
                previousVerbGroup.setPrevious();           // PREVIOUS TEST for 2nd item
                removeArrayList.add(previousVerbGroup);
            }
        }
        // Example: playable D and A sorted as [D, A], A previous, B premium, C finished gives [D,
        // A, B, C] with preview on and [D, A, C] with preview off.
        removeArrayList.addAll(allPlayableVerbGroups);
        if (previewPremium) removeArrayList.addAll(premiumVerbGroups);
        removeArrayList.addAll(finishedVerbGroups);
        // Logs the time spent since the start of this method.
        BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "prepareExercisesStatic() complete in ", checkPointTime, context);
        return removeArrayList;
    } // prepareExercisesStatic


    public enum SortOption {SORT_TENSE_BY_NUMBER, SORT_PROGRESS_ASCENDING, SORT_PROGRESS_DESCENDING}

    /**
     * Receives null when the user deselects the current group.
     */
    public interface OnSelectedVerbGroupChanged {
        void onSelectedVerbGroupChanged(ExerciseVerbGroup exerciseVerbGroup);
    }


    /**
     * Takes effect only if called before onViewCreated applies it to the grid.
     */
    public void setNumberOfColumns(int quantity) {
        this.noOfColumns = quantity;
    }  // setNumberOfColumns


} // class VerbGroupGridFragment
