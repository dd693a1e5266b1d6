/*
 * Drives the setup screens where a learner picks a verb group, one or more verbs, tenses and a
 * difficulty, then hands the choice to VSAppHelper to start a session. The setup type in the
 * launching intent decides which steps run, and selectState records the current step. The floating
 * action button moves forward, onBackPressed steps back or goes home, and addOrUpdateFragmentView
 * swaps the grid fragment and then refreshes the fab, the header text, the menu and the premium
 * preview after each change. The grid fragments report selections through the implemented
 * callbacks, which write the shared selection fields, and they pull the database helpers and the
 * tense list back from the activity. A static helper, which uses none of the activity's state,
 * orders a list of exercise groups into a recommended display order.
 */
package net.brilalor.vrbsqrt.activity_package.Learn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Settings.VerbSquirtPreferencesActivity;
import net.brilalor.vrbsqrt.activity_package.VSDrawerActivity;
import net.brilalor.vrbsqrt.fragments_package.Learn.DifficultySelectorFragment;
import net.brilalor.vrbsqrt.fragments_package.Learn.TenseGridFragment;
import net.brilalor.vrbsqrt.fragments_package.Learn.VerbGroupGridFragment;
import net.brilalor.vrbsqrt.fragments_package.VerbGridFragment;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.ExerciseVerbGroup;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

/**
 * Hosts every fragment kind through the implemented interfaces. The selection callbacks write into
 * the fields below, and the getter callbacks give the fragments the shared database helpers and
 * the tense list.
 */
public class LearnSetupActivity extends VSDrawerActivity implements VerbGridFragment.OnVerbListChanged,
        VerbGridFragment.GetUserDBHelper, VerbGridFragment.GetLangDBHelper, VerbGroupGridFragment.OnSelectedVerbGroupChanged,
        TenseGridFragment.OnSelectedTensesChanged, TenseGridFragment.GetTenses, DifficultySelectorFragment.OnDifficultyChanged {
    /**
     * Setup types, read from the "setupType" extra into thisSetupType. Group setup walks group
     * then tense, verb setup walks verb then tense, tense setup shows only tenses, and custom
     * setup walks verbs then tenses with difficulty.
     */
    public static final int VERB_GROUP_SETUP = 0;
    public static final int VERB_SETUP = 1;
    public static final int TENSE_SETUP = 2;
    public static final int CUSTOM_SETUP = 3;

    /**
     * Singleton helpers fetched in onCreate and handed to the verb grid through getUserDBHelper
     * and getLangDBHelper; the language helper is closed in onDestroy.
     */
    private VSUserDBHelper versatileSetupUserDBHelper;
    private VSLangDBHelper versatileSetupLangDBHelper;
    Context context;
    /**
     * Group covering the whole verb set, fetched for every setup type but read only by
     * TENSE_SETUP, both for tense progress and as the launched exercise.
     */
    private ExerciseVerbGroup superVerbGroupExercise;
    /**
     * Group picked in the group grid or, when a row id is passed in, looked up in getTenses; while
     * on the group step, the fab shows only once this is set.
     */
    private ExerciseVerbGroup selectedVerbGroup;
    /**
     * Set only in VERB_SETUP, as the first verb of the latest selection; its per-tense progress
     * decides between the unlock flow and practice.
     */
    private Verb selectedVerb;
    /**
     * Lang1 names of the selected verbs. The list is replaced as a whole on each verb change and
     * by the custom-edit extra, then passed to the launched session and saved with custom quizzes.
     */
    ArrayList<String> selectedVerbNamesLang1;
    /**
     * Selected tense numbers. The same list instance is cleared and refilled, and the single-tense
     * flows read only its first entry.
     */
    ArrayList<Integer> selectedtensesByNumber;
    private FloatingActionButton fab;
    private FrameLayout adSpaceFrame;
    private FrameLayout verbTenseFrame;
    private FrameLayout difficultyFrame;
    private TextView bigMessageTextView;
    private TextView smallMessageTextView;
    private boolean verbGroupPassed;
    /**
     * One-based row id of a preselected group: getTenses reads index rowIDOfPassedVerbGroup - 1,
     * so row id 3 selects the third group.
     */
    private Integer rowIDOfPassedVerbGroup;
    /**
     * Only CUSTOM_SETUP turns both multi-select flags on; every other type leaves them false,
     * either explicitly or by default.
     */
    private boolean verbMultiSelect;
    private boolean tenseMultiSelect;
    private boolean showVerbGroupProgress;
    private boolean showVerbProgress;
    private boolean showTenseProgress;
    private VerbGroupGridFragment verbGroupFragment;
    private VerbGridFragment verbFragment;
    private TenseGridFragment tenseFragment;
    /**
     * One of the four setup constants, fixed for the activity's life; together with selectState it
     * picks the branch in every switch below.
     */
    private int thisSetupType;
    private DifficultySelectorFragment difficultyFragment;
    /**
     * Difficulty for custom quizzes, starting at 1 and changed by the difficulty fragment or the
     * custom-edit extra.
     */
    int difficulty;
    /**
     * Menu kept from onCreateOptionsMenu. It is null until then, and addOrUpdateFragmentView
     * already passes it on from onCreate.
     */
    private Menu optionsMenu;
    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;
    private long startTime;
    private long checkPointTime;
    SharedPreferences verbSquirtPreferences;
    private VSAppHelper vsAppHelper;
    private Boolean showingAds;
    private Boolean devMode;
    private Boolean showTestAdsOnly;
    boolean landscape;
    /**
     * Boxed flag written by checkAndSetFab just before setFabVisibility reads it; setFabVisibility
     * has no other caller, so the flag is never read unset.
     */
    private Boolean showFab;
    private Boolean preSelectedFromCustomEdit;
    private Boolean preSelectedFromLookUp;
    /**
     * Whether premium items are previewed in the current grid. setPreviewPremiumOnShowFragment
     * resets it on each step and the menu flips it.
     */
    boolean previewPremium;
    boolean lang1Displayed = true;
    boolean sortedByLang0 = false;
    boolean progressAscending = false;
    /**
     * Current sort orders. The toggles move between values, and the menu titles name the order the
     * next press would apply.
     */
    VerbGridFragment.SortOption selectedVerbSortOption = VerbGridFragment.SortOption.SORT_LANG1;
    TenseGridFragment.SortOption selectedTenseSortOption = TenseGridFragment.SortOption.SORT_TENSE_BY_NUMBER;

    /**
     * Returns the groups in display order: the recommended next group marked by setNextRecc, then
     * the previously run group marked by setPrevious if it differs, then the remaining open groups
     * in comparator order, then premium groups only when lockedForPremium is true, then finished
     * groups.
     */
    public static ArrayList<ExerciseVerbGroup> prepareExercisesStatic(ArrayList<ExerciseVerbGroup> allGroups, boolean lockedForPremium, Context context) {
        long startTime = SystemClock.elapsedRealtime();
        ArrayList<ExerciseVerbGroup> exercisesWithPremiumVerbs = new ArrayList<>();
        ArrayList<ExerciseVerbGroup> finishedExercises = new ArrayList<>();
        ArrayList<ExerciseVerbGroup> allWorkingCopy = new ArrayList<>();
        ArrayList<ExerciseVerbGroup> finalExerciseList = new ArrayList<>();
        // Works on a copy so the removals and the sort leave the caller's list untouched, because
        // allGroups is still indexed by its original positions further down.
        allWorkingCopy.addAll(allGroups);
        // check for premium
        for (ExerciseVerbGroup verbGroup : allWorkingCopy) {
            // A group counts as premium if its current tense or all of its tenses are locked.
            // Matches are removed in a second loop because removing inside the for-each would
            // throw ConcurrentModificationException.
            if (verbGroup.currentTenseIsPremiumOnly || verbGroup.allTensesLockedForPremium) {
                exercisesWithPremiumVerbs.add(verbGroup);
            }
        }
        for (ExerciseVerbGroup exerciseVerbGroup : exercisesWithPremiumVerbs) {
            allWorkingCopy.remove(exerciseVerbGroup);
        }
        // check for finished
        for (ExerciseVerbGroup verbGroup : allWorkingCopy) {
            // Finished groups are set aside so they can be appended at the very end.
            if (verbGroup.isFinished) {
                finishedExercises.add(verbGroup);
            }
        }
        for (ExerciseVerbGroup exerciseVerbGroup : finishedExercises) {
            allWorkingCopy.remove(exerciseVerbGroup);
        }

        // pick the recommended next exercise
        ExerciseVerbGroup firstExerciseToUse;
        // The recommendation is the best open group by position, then by preferred ranking; it is
        // taken off the working list so it is not added again with the rest.
        if (allWorkingCopy.size() > 0) {
            Collections.sort(allWorkingCopy, ExerciseVerbGroup.positionThenPreferredRankingComparator);
            firstExerciseToUse = allWorkingCopy.get(0);
            allWorkingCopy.remove(0);
        } else {
            // When no open group is left, the first premium group is recommended, whatever
            // lockedForPremium says, and it is removed from the premium list.
            firstExerciseToUse = exercisesWithPremiumVerbs.get(0);
            exercisesWithPremiumVerbs.remove(0);
        }
        firstExerciseToUse.setNextRecc();
        finalExerciseList.add(firstExerciseToUse);

        // prepare Previous; the stored value "999" means there is none
        SharedPreferences verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String previousExerciseType = verbSquirtPreferences.getString("previousExerciseType", "999");
        // Stored values are one-based positions. For example, "3" gives index 2, while the none
        // marker "999" gives 998, which becomes null below.
        Integer previousExerciseTypePosition = Integer.parseInt(previousExerciseType) - 1;
        if (previousExerciseTypePosition == 998) {
            previousExerciseTypePosition = null;
        }
        // put Previous on the list if applicable
        if (previousExerciseTypePosition != null) {
            // Looked up by index in the unsorted caller list, then removed from the open and
            // premium lists so it is not listed a second time from there.
            ExerciseVerbGroup previousRanFirstToUse = allGroups.get(previousExerciseTypePosition);
            allWorkingCopy.remove(previousRanFirstToUse);
            exercisesWithPremiumVerbs.remove(previousRanFirstToUse);
            // If the previous group is also the recommendation, it is not added twice and keeps
            // only its recommended mark in first place.
            if (!firstExerciseToUse.equals(previousRanFirstToUse)) {
                previousRanFirstToUse.setPrevious();
                finalExerciseList.add(previousRanFirstToUse);
            }
        }

        finalExerciseList.addAll(allWorkingCopy);
        // Premium groups are left out of the result when lockedForPremium is false.
        if (lockedForPremium) {
            finalExerciseList.addAll(exercisesWithPremiumVerbs);
        }
        finalExerciseList.addAll(finishedExercises);
        // Passes the start time taken on entry to the helper's checkpoint log to record how long
        // the ordering took.
        BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "prepareExercisesStatic() complete in ", startTime, context);
        return finalExerciseList;
    }

    /**
     * Step the screen is on. SELECTING_TENSE_AND_DIFF is the last custom step: the tense grid with
     * the difficulty frame shown.
     */
    public enum SelectState {
        SELECTING_VERB_GROUP,
        SELECTING_VERB,
        SELECTING_TENSE,
        SELECTING_TENSE_AND_DIFF
    }
    /**
     * Current step, set from the setup type in onCreate and then moved only by the fab and by
     * onBackPressed.
     */
    SelectState selectState;

    /**
     * Reads the intent and the preferences, chooses the first step, creates the fragments this
     * setup type can reach, and shows the first step. The views are looked up before
     * addOrUpdateFragmentView runs because it already uses the fab, the difficulty frame and the
     * message views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates this screen into the drawer frame from VSDrawerActivity; the findViewById calls
        // below depend on this layout having been added.
        drawerFrame.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.activity_custom_setup_with_fragments,
                (ViewGroup) findViewById(R.id.layout_custom_setup));
        drawerFrame.addView(myView);

        context = this;

        Intent intent = getIntent();
        // A missing extra gives 0, which is VERB_GROUP_SETUP.
        thisSetupType = intent.getIntExtra("setupType", 0);
        verbGroupPassed = intent.getBooleanExtra("verbGroupPreSelected", false);
        if (verbGroupPassed) {
            // Read only when a group was preselected, with 99 as the fallback if the extra is
            // missing.
            rowIDOfPassedVerbGroup = intent.getIntExtra("preSelectedVerbGroup", 99);
        }
        preSelectedFromCustomEdit = intent.getBooleanExtra("preSelectedFromCustomEdit", false);

        // Picks the first step. A preselected group skips the group grid, TENSE_SETUP starts on
        // tenses, and any other type starts on verbs.
        if (thisSetupType != VERB_GROUP_SETUP) {
            if (thisSetupType != TENSE_SETUP) {
                selectState = SelectState.SELECTING_VERB;
            } else {
                selectState = SelectState.SELECTING_TENSE;
            }
        } else {
            if (verbGroupPassed) { // verb group passed
                selectState = SelectState.SELECTING_TENSE;
            } else {
                selectState = SelectState.SELECTING_VERB_GROUP;
            }
        }
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        showingAds = verbSquirtPreferences.getBoolean("showingAds", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);
        landscape = verbSquirtPreferences.getBoolean("Landscape", false);
        // The "Landscape" preference fixes the orientation and also sets the column counts in the
        // show methods.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        vsAppHelper = VSAppHelper.getInstance(this);
        previewPremium = false;
        selectedVerbNamesLang1 = new ArrayList<>();
        selectedtensesByNumber = new ArrayList<>();
        difficulty = 1;

        startTime = SystemClock.elapsedRealtime();
        versatileSetupLangDBHelper = VSLangDBHelper.getInstance(this, true);

        versatileSetupUserDBHelper = VSUserDBHelper.getInstance(this);

        superVerbGroupExercise = versatileSetupLangDBHelper.fetchSuperVerbGroupExercise(isPaidVersion);

        // Grid options per type. CUSTOM_SETUP falls into default, the only branch that enables
        // multi-select; flags not set in a branch keep their false default.
        switch (thisSetupType) {
            case VERB_GROUP_SETUP: {
                showVerbGroupProgress = true;
                showTenseProgress = true;
            } break;


            case VERB_SETUP: {
                verbMultiSelect = false;
                tenseMultiSelect = false;
                showVerbProgress = true;
                showTenseProgress = true;
            } break;

            case TENSE_SETUP: {
                tenseMultiSelect = false;
                showTenseProgress = true;
            } break;
            default: {
                verbMultiSelect = true;
                tenseMultiSelect = true;
                showVerbProgress = true;
                showTenseProgress = true;
            }

        }

        // Each fragment is built only for the types that reach it: the group grid for group setup
        // and the verb grid for verb and custom setup. The tense grid is always built, since every
        // flow shows it.
        if (thisSetupType == VERB_GROUP_SETUP) {
            verbGroupFragment =  VerbGroupGridFragment.newInstance(showVerbGroupProgress);
        }

        if (thisSetupType == VERB_SETUP || thisSetupType == CUSTOM_SETUP) {
            verbFragment =  VerbGridFragment.newInstance(verbMultiSelect, true, showVerbProgress, !isPaidVersion, false);
        }

        tenseFragment = TenseGridFragment.newInstance(tenseMultiSelect, showTenseProgress, (thisSetupType == CUSTOM_SETUP));

        if (thisSetupType == CUSTOM_SETUP) {
            // Reuses the difficulty fragment the fragment manager kept across recreation, found by
            // the tag showDiffFragment adds it with, so it is not added a second time.
            difficultyFragment = (DifficultySelectorFragment) getSupportFragmentManager().findFragmentByTag("difficultySelectFragment");
            if (difficultyFragment == null) difficultyFragment = DifficultySelectorFragment.newInstance();
        }

        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");
        fab = (FloatingActionButton) findViewById(R.id.fab);
        adSpaceFrame = (FrameLayout)findViewById(R.id.custom_setup_ad_space_phone);
        difficultyFrame = (FrameLayout)findViewById(R.id.frame_custom_setup_difficulty);
        bigMessageTextView = (TextView) findViewById(R.id.textview_big_message);
        smallMessageTextView = (TextView) findViewById(R.id.textview_small_message);

        // The difficulty fragment is added once into its own frame; after that,
        // addOrUpdateFragmentView only toggles the frame's visibility.
        if (difficultyFragment != null && !difficultyFragment.isAdded()) {
            showDiffFragment();
        }
        addOrUpdateFragmentView();


        bigMessageTextView.setTypeface(verbSquirtFontBold);
        smallMessageTextView.setTypeface(verbSquirtFontBold);

        dealWithBannerAd();
        setIconVisibility(View.INVISIBLE);

        // A launch from custom edit carries the earlier selection. It is applied after the first
        // step is shown, so checkAndSetFab below recomputes the fab from it.
        if (preSelectedFromCustomEdit) {
            difficulty = getIntent().getIntExtra("difficulty", 1);
            selectedVerbNamesLang1 = getIntent().getStringArrayListExtra("selectedVerbNames");
            // addAll keeps the existing tense list instance, while the verb names list is replaced
            // by the extra's list.
            selectedtensesByNumber.addAll(getIntent().getIntegerArrayListExtra("tensesSelectedByNumber"));
        }
        fab.setImageResource(R.drawable.verbsquirt_arrow_512);
        checkAndSetFab();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                respondToFabClick();
            }
        });
    }


    /**
     * Central refresh after a step change. It swaps in the step's fragment and shows the
     * difficulty frame only in SELECTING_TENSE_AND_DIFF. It then updates the fab, the header, the
     * menu and the premium preview, in that order.
     */
    private void addOrUpdateFragmentView() {
        switch (selectState) {
            case SELECTING_VERB_GROUP: {
                showVerbGroupFragment();
                difficultyFrame.setVisibility(View.GONE);
            } break;
            case SELECTING_VERB: {
                showVerbFragment();
                difficultyFrame.setVisibility(View.GONE);
            } break;
            case SELECTING_TENSE: {
                showTenseFragment();
                difficultyFrame.setVisibility(View.GONE);
            } break;
            case SELECTING_TENSE_AND_DIFF: {
                showTenseFragment();
                difficultyFrame.setVisibility(View.VISIBLE);
            }
        }

        checkAndSetFab();
        setMessageText();
        // optionsMenu is still null when this runs from onCreate; onPrepareOptionsMenu returns
        // early in that case.
        onPrepareOptionsMenu(optionsMenu);
        setPreviewPremiumOnShowFragment();
    }

    /**
     * Adds the fragment under the tag that onCreate searches for after recreation.
     */
    private void showDiffFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_custom_setup_difficulty, difficultyFragment, "difficultySelectFragment").commit();
    }

    /**
     * Each show method replaces the main frame and adds the transaction to the back stack. Moving
     * between steps is driven by selectState in onBackPressed, which does not call super.
     */
    private void showTenseFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_setup_fragment_frame, tenseFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showVerbGroupFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_setup_fragment_frame, verbGroupFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
        // The group grid uses four columns in landscape and two in portrait, set on the instance
        // right after the commit.
        if (landscape) {
            verbGroupFragment.setNumberOfColumns(4);
        } else  {
            verbGroupFragment.setNumberOfColumns(2);
        }
    }

    private void showVerbFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_setup_fragment_frame, verbFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
        // The verb grid uses five columns in landscape and three in portrait.
        if (landscape) {
            verbFragment.setNumberOfColumns(5);
        } else  {
            verbFragment.setNumberOfColumns(3);
        }
    }

    /**
     * The fab moves to the next step, or launches on the last one. Group and verb setup move to
     * SELECTING_TENSE first, tense setup launches at once, and custom setup moves to
     * SELECTING_TENSE_AND_DIFF and on the next press saves and launches with all selected verbs
     * and tenses. checkAndSetFab shows the fab only when the current step has a selection.
     */
    private void respondToFabClick() {
        switch (thisSetupType) {
            case VERB_GROUP_SETUP: {
                switch (selectState) {
                    case SELECTING_VERB_GROUP: {
                        selectState = SelectState.SELECTING_TENSE;
                        addOrUpdateFragmentView();
                    } break;
                    default: {
                        // The tense grid is single-select here, so only the first selected tense
                        // number is used.
                        selectedVerbGroup.setVerbsForExerciseSpecifyTense(selectedtensesByNumber.get(0));
                        prepareAndStartVerbGroupExercise();
                    }
                }
            } break;

            case VERB_SETUP: {
                switch (selectState) {
                    case SELECTING_VERB: {
                        selectState = SelectState.SELECTING_TENSE;
                        addOrUpdateFragmentView();
                    } break;
                    default: {
                        prepareAndStartVerbExercise();
                    }
                }
            } break;

            case TENSE_SETUP: {
                prepareAndStartTenseExercise();
            } break;

            default: {
                switch (selectState) {
                    case SELECTING_TENSE_AND_DIFF: {
                        // The quiz is saved with the same names, tenses and difficulty that are
                        // passed to the session.
                        addCustomQuizToDBTable();
                        vsAppHelper.launchLearnFromVersatileSetup(context,
                                difficulty, selectedVerbNamesLang1, selectedtensesByNumber, LearnActivity.FROM_CUSTOM_SETUP);
                    } break;
                    default: {
                        selectState = SelectState.SELECTING_TENSE_AND_DIFF;
                        addOrUpdateFragmentView();
                    }
                }
            }
        }
    }

    /**
     * Refreshes the header each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setMessageText();
    }

    /**
     * Loads the group's verbs for the chosen tense, then launches that group as an exercise.
     */
    private void prepareAndStartVerbGroupExercise() {
        selectedVerbGroup.setVerbsForExerciseSpecifyTense(selectedtensesByNumber.get(0));
        vsAppHelper.launchFromVerbGroup(context, selectedVerbGroup, LearnActivity.FROM_VERB_GROUPS);
    }

    /**
     * Looks up the verb's progress in the first selected tense. Zero progress launches the unlock
     * flow for that verb and tense. Any other value launches practice at the difficulty
     * VSUserDBHelper.difficultyToPlay derives from the progress, with the tense wrapped in a
     * one-item list.
     */
    private void prepareAndStartVerbExercise() {
        Point verbProgressByTense = selectedVerb.progressPoint;
        int tenseToRun = selectedtensesByNumber.get(0);
        int progressInTenseToRun = selectedVerb.progressByTense.get(tenseToRun);
        int desiredDifficulty = VSUserDBHelper.difficultyToPlay(progressInTenseToRun);
        if (progressInTenseToRun == 0) {
            vsAppHelper.launchUnlock(context, selectedVerb.verbNameLang1, tenseToRun, null, LearnActivity.FROM_SINGLE_VERB_PRACTISE_VIA_UNLOCK);
        } else {
            vsAppHelper.launchLearnFromVersatileSetup(context,
                    desiredDifficulty, selectedVerbNamesLang1, new ArrayList<>(Arrays.asList(tenseToRun)), LearnActivity.FROM_SINGLE_VERB_PRACTISE);
        }
    }
    
    /**
     * Tense-only practice runs the whole-set group restricted to the chosen tense.
     */
    private void prepareAndStartTenseExercise() {
        superVerbGroupExercise.setVerbsForExerciseSpecifyTense(selectedtensesByNumber.get(0));
        vsAppHelper.launchFromVerbGroup(context, superVerbGroupExercise, LearnActivity.FROM_SINGLE_TENSE_PRACTISE);
    }

    /**
     * Sets the two header views for the current type and step. Group and verb setup show the
     * chosen item, or a hint before a choice, with a tense hint on their tense step. Tense setup
     * shows only the small hint, and custom setup shows a hint on the verb step and a count or a
     * single name on the last step.
     */
    private void setMessageText() {
        switch (thisSetupType) {
            case VERB_GROUP_SETUP: {
                switch (selectState) {
                    case SELECTING_VERB_GROUP: {
                        bigMessageTextView.setVisibility(View.VISIBLE);
                        smallMessageTextView.setVisibility(View.GONE);
                        if (selectedVerbGroup == null) {
                            bigMessageTextView.setText(R.string.string_choose_an_exercise);
                        } else {
                            bigMessageTextView.setText(selectedVerbGroup.exerciseDescription);
                        }
                    } break;
                    case SELECTING_TENSE: {
                        bigMessageTextView.setVisibility(View.VISIBLE);
                        // With a preselected group, selectedVerbGroup can still be null until
                        // getTenses runs; in that case the big text keeps whatever it held.
                        if (selectedVerbGroup != null) {
                            bigMessageTextView.setText(selectedVerbGroup.verbGroupName + "");
                        }
                        bigMessageTextView.setTextColor(ContextCompat.getColor(this, R.color.back_blue_low_tint));
                        smallMessageTextView.setVisibility(View.VISIBLE);
                        smallMessageTextView.setText(R.string.string_choose_a_tense_hint);
                    }
                }
            } break;
            case VERB_SETUP: {
                switch (selectState) {
                    case SELECTING_VERB: {
                        bigMessageTextView.setVisibility(View.VISIBLE);
                        smallMessageTextView.setVisibility(View.GONE);
                        if (selectedVerb == null) {
                            bigMessageTextView.setText(R.string.string_choose_verb_hint);
                        } else {
                            bigMessageTextView.setText(selectedVerb.verbNameLang1);
                        }
                    } break;
                    case SELECTING_TENSE: {
                        bigMessageTextView.setVisibility(View.VISIBLE);
                        if (selectedVerb != null) {
                            bigMessageTextView.setText(selectedVerb.verbNameLang1 + "");
                        }
                        bigMessageTextView.setTextColor(ContextCompat.getColor(this, R.color.back_blue_low_tint));
                        smallMessageTextView.setVisibility(View.VISIBLE);
                        smallMessageTextView.setText(R.string.string_choose_a_tense_hint);
                    }
                }
            } break;

            case TENSE_SETUP: {
                bigMessageTextView.setVisibility(View.GONE);
                smallMessageTextView.setVisibility(View.VISIBLE);
                smallMessageTextView.setText(R.string.string_choose_a_tense_hint);
            } break;

            case CUSTOM_SETUP: {
                switch (selectState) {
                    case SELECTING_VERB: {
                        bigMessageTextView.setVisibility(View.GONE);
                        smallMessageTextView.setVisibility(View.VISIBLE);
                        smallMessageTextView.setText(R.string.string_choose_verbs_custom_hint);
                    } break;
                    case SELECTING_TENSE_AND_DIFF: {
                        bigMessageTextView.setVisibility(View.VISIBLE);
                        bigMessageTextView.setTextColor(ContextCompat.getColor(this, R.color.back_blue_low_tint));
                        // For example, three selected verbs give "3 verbs selected", and one gives
                        // its name followed by " selected". The fab that leads to this step needs
                        // at least one selected name.
                        int numberOfVerbs = selectedVerbNamesLang1.size();
                        if (numberOfVerbs > 1) {
                            bigMessageTextView.setText(numberOfVerbs + " verbs selected");
                        } else {
                            bigMessageTextView.setText(selectedVerbNamesLang1.get(0) + " selected");
                        }
                        smallMessageTextView.setVisibility(View.VISIBLE);
                        smallMessageTextView.setText(R.string.string_choose_tenses_hint);
                    }
                }
            }
        }
    }

    /**
     * Called by the verb grid with the full current selection. In VERB_SETUP the first verb is
     * kept for its progress data. The name list is cleared and then replaced by a new list built
     * from the verbs, so an empty selection leaves it empty and hides the fab.
     */
    @Override
    public void onVerbListChanged(ArrayList<Verb> allSelectedVerbs) {
        if (thisSetupType == VERB_SETUP && allSelectedVerbs.size() > 0) {
            selectedVerb = allSelectedVerbs.get(0);
        }
        selectedVerbNamesLang1.clear();
        if (allSelectedVerbs.size() > 0) {
            selectedVerbNamesLang1 = Verb.verbArrayListToVerbNames(allSelectedVerbs, 1);
        }
        checkAndSetFab();
    }

    /**
     * The group grid reports its pick. The header and the fab are refreshed at once because the
     * header shows the group's description.
     */
    @Override
    public void onSelectedVerbGroupChanged(ExerciseVerbGroup selectedVerbGroup) {
        this.selectedVerbGroup = selectedVerbGroup;
        setMessageText();
        checkAndSetFab();
    }

    @Override
    public VSUserDBHelper getUserDBHelper() {
        return versatileSetupUserDBHelper;
    }

    @Override
    public VSLangDBHelper getLangDBHelper() {
        return versatileSetupLangDBHelper;
    }

    /**
     * Copies into the existing list instance instead of keeping the fragment's list, then
     * refreshes the fab; an empty selection hides it.
     */
    @Override
    public void onSelectedTensesChanged(ArrayList<Integer> allSelectedTensesByNumber) {
        selectedtensesByNumber.clear();
        if (allSelectedTensesByNumber.size() > 0) {
            selectedtensesByNumber.addAll(allSelectedTensesByNumber);
        }
        checkAndSetFab();
    }

    /**
     * Only stored here; it is read when the custom quiz is saved and launched.
     */
    @Override
    public void onDifficultyChanged(int newDifficulty) {
        difficulty = newDifficulty;
    }

    /**
     * Closes the language database before the base class tears the activity down.
     */
    @Override
    public void onDestroy() {
        versatileSetupLangDBHelper.closeDBOnDestroyOrPause();
        super.onDestroy();
    }

    /**
     * Back goes to the previous step when the activity has one, and launches home otherwise. Group
     * setup returns to the group grid only when the group was not passed in, and custom setup
     * returns from its last step to the verb grid. Verb and tense setup always go home, even from
     * the tense step.
     */
    @Override
    public void onBackPressed() {
        switch (thisSetupType) {
            case VERB_GROUP_SETUP: {
                switch (selectState) {
                    case SELECTING_VERB_GROUP: {
                        VSAppHelper.launchHome(context);
                    } break;
                    case SELECTING_TENSE: {
                        if (verbGroupPassed) {
                            VSAppHelper.launchHome(context);
                        } else {
                            selectState = SelectState.SELECTING_VERB_GROUP;
                            addOrUpdateFragmentView();
                        }
                    }
                }
            } break;
            case VERB_SETUP: {
                VSAppHelper.launchHome(context);
            } break;
            case TENSE_SETUP: {
                VSAppHelper.launchHome(context);
            } break;
            default: {
                switch (selectState) {
                    case SELECTING_VERB: {
                        VSAppHelper.launchHome(context);
                    } break;
                    case SELECTING_TENSE_AND_DIFF: {
                        selectState = SelectState.SELECTING_VERB;
                        addOrUpdateFragmentView();
                    }
                }
            }
        }

        // Updates the menu items for the new step; it returns early while optionsMenu is null.
        onPrepareOptionsMenu(optionsMenu);
    }

    /**
     * The fab shows only when the current step has a selection: a group, at least one verb name,
     * or at least one tense.
     */
    private void checkAndSetFab() {
        switch (selectState) {
            case SELECTING_VERB_GROUP : {
                showFab = selectedVerbGroup != null;
            } break;
            case SELECTING_VERB : {
                showFab = selectedVerbNamesLang1.size() > 0;
            } break;
            case SELECTING_TENSE : {
                showFab = selectedtensesByNumber.size() > 0;
            } break;
            case SELECTING_TENSE_AND_DIFF : {
                showFab = selectedtensesByNumber.size() > 0;
            }
        }

        setFabVisibility();
    }

    private void setFabVisibility() {
        if (showFab) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_versatile, menu);

        // Kept so that step changes can retitle and hide items outside the menu callbacks.
        optionsMenu = menu;
        return true;
    }

    /**
     * Returns false and changes nothing while no menu exists, which is the case when called
     * directly before onCreateOptionsMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu == null) {
            return false;
        } else {
            prepareOptionsMenu(menu);
            super.onPrepareOptionsMenu(menu);
            return true;
        }
    }

    /**
     * Chooses the items shown for the current step. Language sort appears only on the verb step.
     * Progress sort appears on the verb step for VERB_SETUP and on SELECTING_TENSE, but not on the
     * group step or the last custom step. Settings and upgrade appear only on the verb step,
     * matching the items onOptionsVerbGrid handles.
     */
    private void prepareOptionsMenu(Menu menu) {
        boolean langSortVisible = false;
        boolean progressSortVisible;

        switch (selectState) {
            case SELECTING_VERB: {
                langSortVisible = true;
                progressSortVisible = (thisSetupType == VERB_SETUP);
                setSortVerbOptionsMenuTitles();
            } break;
            case SELECTING_TENSE: {
                progressSortVisible = true;
                setSortTenseOptionsMenuTitles();
            } break;
            default: {
                progressSortVisible = false;
                setSortTenseOptionsMenuTitles();
            }
        }

        // The premium preview item is made visible only in the free version.
        if (!isPaidVersion) {
            menu.findItem(R.id.action_show_premium).setVisible(true);
            setPreviewPremiumMenuTitle();
        }
        menu.findItem(R.id.action_sort_lang_one_zero).setVisible(langSortVisible);
        menu.findItem(R.id.action_sort_progress).setVisible(progressSortVisible);
        // settings and upgrade are handled while the verbs show (onOptionsVerbGrid)
        menu.findItem(R.id.action_settings).setVisible(selectState == SelectState.SELECTING_VERB);
        menu.findItem(R.id.action_upgrade).setVisible(selectState == SelectState.SELECTING_VERB && !isPaidVersion);
    }

    /**
     * Sends menu clicks to the verb handler on the verb step and to the tense handler on every
     * other step, including the group step; unhandled items fall through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean stay = false;
        switch (selectState) {
            case SELECTING_VERB: {
                stay = onOptionsVerbGrid(item);
            } break;

            default: {
                stay = onOptionsTenseGrid(item);
            }
        }

        if (stay) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean onOptionsVerbGrid(MenuItem item) {
        // not calling super if true
        int id = item.getItemId();
        // Each sort toggle updates the field, tells the verb grid to re-sort, and retitles the
        // items for the next press.
        if (id == R.id.action_sort_lang_one_zero) {
            toggleSortVerbLanguage();
            verbFragment.notifySortChanged(selectedVerbSortOption);
            setSortVerbOptionsMenuTitles();
            return true;
        } else if (id == R.id.action_sort_progress) {
            toggleSortVerbProgress();
            verbFragment.notifySortChanged(selectedVerbSortOption);
            setSortVerbOptionsMenuTitles();
            return true;
        } else if (id == R.id.action_show_premium) {
            togglePreviewPremium();
            setPreviewPremiumMenuTitle();
            return true;
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, VerbSquirtPreferencesActivity.class));
            return true;
        } else if (id == R.id.action_upgrade) {
            vsAppHelper.getFullVersion(context);
            return true;
        } else {
            return false;
        }
    }

    private boolean onOptionsTenseGrid(MenuItem item) {
        // not calling super if true
        int id = item.getItemId();
        if (id == R.id.action_sort_progress) {
            toggleSortTenseProgress();
            tenseFragment.notifySortChanged(selectedTenseSortOption);
            setSortTenseOptionsMenuTitles();
            return true;
        } else if (id == R.id.action_show_premium) {
            togglePreviewPremium();
            // On the tense grid, the fragment is notified here, in addition to the notification
            // inside togglePreviewPremium.
            tenseFragment.notifyPremiumPreviewSetting(previewPremium);
            setPreviewPremiumMenuTitle();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches between the two language sorts; from a progress sort it goes back to SORT_LANG1.
     */
    private void toggleSortVerbLanguage() {
        if (selectedVerbSortOption == VerbGridFragment.SortOption.SORT_LANG1) {
            selectedVerbSortOption = VerbGridFragment.SortOption.SORT_LANG0;
        } else {
            selectedVerbSortOption = VerbGridFragment.SortOption.SORT_LANG1;
        }
    }

    /**
     * From any order other than descending, the first press gives descending, the next press
     * ascending, and so on alternately.
     */
    private void toggleSortVerbProgress() {
        if (selectedVerbSortOption == VerbGridFragment.SortOption.SORT_PROGRESS_DESCENDING) {
            selectedVerbSortOption = VerbGridFragment.SortOption.SORT_PROGRESS_ASCENDING;
        } else {
            selectedVerbSortOption = VerbGridFragment.SortOption.SORT_PROGRESS_DESCENDING;
        }
    }

    private void toggleSortTenseProgress() {
        if (selectedTenseSortOption == TenseGridFragment.SortOption.SORT_PROGRESS_DESCENDING) {
            selectedTenseSortOption = TenseGridFragment.SortOption.SORT_PROGRESS_ASCENDING;
        } else {
            selectedTenseSortOption = TenseGridFragment.SortOption.SORT_PROGRESS_DESCENDING;
        }
    }

    /**
     * In the free version, each step change turns the preview off for the verb grid and on for the
     * tense grid. The group step also falls into default, so the tense fragment is notified then.
     */
    private void setPreviewPremiumOnShowFragment() {
        if (isPaidVersion) {
            return;
        }

        switch (selectState) {
            case SELECTING_VERB: {
                previewPremium = false;
                verbFragment.notifyPremiumPreviewSetting(previewPremium);
            } break;
            case SELECTING_TENSE: {
                previewPremium = true;
                tenseFragment.notifyPremiumPreviewSetting(previewPremium);
            } break;
            default: {
                previewPremium = true;
                tenseFragment.notifyPremiumPreviewSetting(previewPremium);
            }
        }
    }

    private void togglePreviewPremium() {
        // XOR with true flips the flag; the fragment of the current step is then told, while on
        // the group step only the flag changes.
        previewPremium ^= true;
        switch (selectState) {
            case SELECTING_VERB: {
                verbFragment.notifyPremiumPreviewSetting(previewPremium);
            } break;
            case SELECTING_TENSE: {
                tenseFragment.notifyPremiumPreviewSetting(previewPremium);
            } break;
            case SELECTING_TENSE_AND_DIFF: {
                difficultyFragment.notifyPremiumPreviewSetting(previewPremium);
            } break;
        }
    }

    /**
     * The title names the action the item will take: hide while previewing, show otherwise.
     */
    private void setPreviewPremiumMenuTitle() {
        MenuItem premiumItem = optionsMenu.findItem(R.id.action_show_premium);
        if (previewPremium) {
            premiumItem.setTitle(getString(R.string.stringHidePremium));
        } else {
            premiumItem.setTitle(getString(R.string.stringShowPremium));
        }

    }
    
    /**
     * The titles describe the next press. The language item names language zero while sorted by
     * lang1, and language one otherwise. The progress item offers ascending only when the current
     * order is descending.
     */
    private void setSortVerbOptionsMenuTitles() {
        MenuItem sortProgressItem = optionsMenu.findItem(R.id.action_sort_progress);
        MenuItem sortAlphaItem = optionsMenu.findItem(R.id.action_sort_lang_one_zero);
        switch (selectedVerbSortOption) {
            case SORT_LANG1:
                sortProgressItem.setTitle(R.string.string_progress_sort_desc);
                sortAlphaItem.setTitle(
                        getString(R.string.string_sort_by) + " (" + getString(R.string.languageZeroName) + ")"); break;
            case SORT_LANG0:
                sortProgressItem.setTitle(R.string.string_progress_sort_desc);
                sortAlphaItem.setTitle(
                        getString(R.string.string_sort_by) + " (" + getString(R.string.languageOneNameLong) + ")"); break;
            case SORT_PROGRESS_ASCENDING:
                sortProgressItem.setTitle(R.string.string_progress_sort_desc);
                sortAlphaItem.setTitle(
                        getString(R.string.string_sort_by) + " (" + getString(R.string.languageOneNameLong) + ")"); break;
            default:
                sortProgressItem.setTitle(R.string.string_progress_sort_asc);
                sortAlphaItem.setTitle(
                        getString(R.string.string_sort_by) + " (" + getString(R.string.languageOneNameLong) + ")"); break;

        }
    }
    
    /**
     * Same rule for the tense grid: the progress title offers ascending only when the tense sort
     * is descending.
     */
    private void setSortTenseOptionsMenuTitles() {
        MenuItem sortProgressItem = optionsMenu.findItem(R.id.action_sort_progress);
        switch (selectedTenseSortOption) {
            case SORT_TENSE_BY_NUMBER:
                sortProgressItem.setTitle(R.string.string_progress_sort_desc); break;
            case SORT_PROGRESS_ASCENDING:
                sortProgressItem.setTitle(R.string.string_progress_sort_desc); break;
            default:
                sortProgressItem.setTitle(R.string.string_progress_sort_asc); break;
        }
    }
    
    /**
     * Hides the ad frame unless the showingAds preference is on. Otherwise it loads a banner,
     * switching to the test ad unit when testAdsOnly is set.
     */
    private void dealWithBannerAd() {

        if (!showingAds) {
            adSpaceFrame.setVisibility(View.GONE);
        } else {
            adSpaceFrame.setVisibility(View.VISIBLE);
            AdView mAdView = (AdView)findViewById(R.id.adViewCustomFragmentSetup);
            String test_ad = getString(R.string.test_ad_unit_id);

            if (showTestAdsOnly) {
                mAdView.setAdUnitId(test_ad);
            }

            final String testDeviceOne = "B3EEABB8EE11C2BE770B684D95219ECB";
            // The request builder registers the fixed device id as a test device before the banner
            // loads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(testDeviceOne).build();
            mAdView.loadAd(adRequest);
        }
    }
    
    /**
     * Stores the custom selection and difficulty through the user database helper.
     */
    private void addCustomQuizToDBTable() {
        versatileSetupUserDBHelper.addUserCustomQuiz(selectedVerbNamesLang1, selectedtensesByNumber, difficulty);
    }

    /**
     * Called by the tense grid for its tenses. First, the group that fits the setup type loads its
     * progress in all tenses and is passed the shared allTenses through
     * setTenseProgressUsingVerbGroup. The same shared list is then returned.
     */
    @Override
    public ArrayList<Tense> getTenses() {
        switch (thisSetupType) {
            case VERB_GROUP_SETUP: {
                if (verbGroupPassed) {
                    // A preselected group is looked up by its one-based row id in a freshly
                    // fetched list, and its progress is loaded. Otherwise the group picked in the
                    // grid, whose progress the grid path supplies, is used.
                    ArrayList<ExerciseVerbGroup> allExercises = versatileSetupLangDBHelper.fetchAllVerbgroups(true);
                    selectedVerbGroup = allExercises.get(rowIDOfPassedVerbGroup - 1);
                    versatileSetupUserDBHelper.setAllVerbGroupExerciseProgressInAllTenses(
                            new ArrayList<>(Arrays.asList(selectedVerbGroup)));
                }
                selectedVerbGroup.setTenseProgressUsingVerbGroup(versatileSetupLangDBHelper.allTenses);
                // In the free version, the group is also given the tenses through writeLocked.
                if (!isPaidVersion) {
                    selectedVerbGroup.writeLocked(versatileSetupLangDBHelper.allTenses);
                }


            } break;
            case VERB_SETUP: {
                // Verb and custom setup build a temporary group from the selected names, so the
                // group progress code can work out tense progress for just those verbs.
                ExerciseVerbGroup updateSelectedVerbGrouop = new ExerciseVerbGroup();
                updateSelectedVerbGrouop.verbNamesLang1 = selectedVerbNamesLang1;
                updateSelectedVerbGrouop.setLangData(versatileSetupLangDBHelper);
                versatileSetupUserDBHelper.setAllVerbGroupExerciseProgressInAllTenses(
                        new ArrayList<>(Arrays.asList(updateSelectedVerbGrouop)));
                updateSelectedVerbGrouop.setTenseProgressUsingVerbGroup(versatileSetupLangDBHelper.allTenses);
            } break;

            case TENSE_SETUP: {
                versatileSetupUserDBHelper.setAllVerbGroupExerciseProgressInAllTenses(
                        new ArrayList<>(Arrays.asList(superVerbGroupExercise)));
                superVerbGroupExercise.setTenseProgressUsingVerbGroup(versatileSetupLangDBHelper.allTenses);
            } break;
            case CUSTOM_SETUP: {
                ExerciseVerbGroup updateSelectedVerbGrouop = new ExerciseVerbGroup();
                updateSelectedVerbGrouop.verbNamesLang1 = selectedVerbNamesLang1;
                updateSelectedVerbGrouop.setLangData(versatileSetupLangDBHelper);
                versatileSetupUserDBHelper.setAllVerbGroupExerciseProgressInAllTenses(
                        new ArrayList<>(Arrays.asList(updateSelectedVerbGrouop)));
                updateSelectedVerbGrouop.setTenseProgressUsingVerbGroup(versatileSetupLangDBHelper.allTenses);
            }
        }

        return versatileSetupLangDBHelper.allTenses;
    }

    /**
     * Shows the upgrade prompt. The positive button starts the upgrade through VSAppHelper, and
     * the negative button only closes the dialog. The views are styled after show() because the
     * dialog's views are only available once it is shown. The title is found through the platform
     * id "alertTitle", for which getIdentifier returns 0 when it does not exist, hence the two
     * checks.
     */
    public void upgradeAlertDialog() {
        AlertDialog alertBox = new AlertDialog.Builder(this)
                //set message and title
                .setTitle(R.string.string_premium_content_title)
                .setMessage(R.string.string_upgrade_prompt)

                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // do absolute nothing and exit

                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // set button and click listener

                    public void onClick(DialogInterface dialog, int whichButton) {
                        vsAppHelper.getFullVersion(context);
                    }
                })
                .create();
        alertBox.show();
        TextView messageText = (TextView)alertBox.findViewById(android.R.id.message);
        int alertTitleId = getResources().getIdentifier("alertTitle", "id", "android");
        if (alertTitleId > 0) {
            TextView alertTitle = (TextView) alertBox.findViewById(alertTitleId);
            if (alertTitle != null) {
                alertTitle.setTypeface(verbSquirtFont);
                alertTitle.setTextColor(ContextCompat.getColor(this, R.color.lang_1_text_color));
            }
        }

        Button buttonPos = (Button)alertBox.getWindow().findViewById(android.R.id.button1);
        Button buttonNeg = (Button)alertBox.getWindow().findViewById(android.R.id.button2);
        messageText.setTypeface(verbSquirtFont);
        buttonPos.setTypeface(verbSquirtFont);
        buttonNeg.setTypeface(verbSquirtFont);
    }

}
