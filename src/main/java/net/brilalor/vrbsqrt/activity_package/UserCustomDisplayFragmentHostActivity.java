/*
 * Shows the user's saved custom quizzes one at a time, newest first, with the quiz's date in a
 * text view and the quiz itself in a hosted CustomDisplayFragment. onCreate loads every saved quiz
 * from the user database and the verb and tense lists from the language database. It attaches the
 * fragment only when at least one quiz exists, and then selects the newest.
 * respondToCustomDisplayNavigationButton moves an offset counted back from the newest record,
 * reselects the quiz, tells the fragment to refresh and updates which buttons show. The edit
 * callback and the floating button both pass the displayed quiz's difficulty, verbs and tenses to
 * VSAppHelper to start other screens.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.fragments_package.CustomDisplayFragment;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.Tense;
import net.brilalor.vrbsqrt.objects_package.Verb;

import org.joda.time.LocalDate;

public class UserCustomDisplayFragmentHostActivity extends AppCompatActivity
        implements CustomDisplayFragment.EmptyInterfaceMListener,
        NavigationView.OnNavigationItemSelectedListener {


    /**
     * Verbs and tenses from the language database, handed to the fragment in onCreate.
     */
    ArrayList<Verb> allVerbs;
    ArrayList<Tense> allTenses;

    /**
     * Fragment listener callback that reopens custom setup prefilled with the displayed quiz, so
     * it relies on displayedUserCustomExerciseHolder having been set, which happens only when at
     * least one quiz exists.
     */
    @Override
    public void onEditClicked() {
        vsAppHelper.launchCustomSetupToEditSavedCustomQuiz(context,
                displayedUserCustomExerciseHolder.difficulty,
                displayedUserCustomExerciseHolder.verbNamesLang1,
                displayedUserCustomExerciseHolder.tensesToUseByNumber);
    }

    LocalDate customObjectLocalDate;
    String customObjectDateText;
    private LinearLayout noCustomObjectsLayout;
    private Button noObjectsLaunchButton;
    private TextView noObjectsTextView;

    private TextView customDisplayDateTextView;

    private Button nextButton;
    private Button prevButton;

    private FloatingActionButton fab;
    private FrameLayout fragmentContainerFrame;

    private VSAppHelper vsAppHelper;

    private VSUserDBHelper customDisplayHostUserDBHelper;
    private VSLangDBHelper customDisplayHostLangDBHelper;

    /**
     * All saved quizzes in the order the user database returns them, with the last entry treated
     * as the most recent; noOfCustomQuizRecords caches the size once in onCreate.
     */
    ArrayList<VSUserDBHelper.UserCustomExerciseHolder> allCustomQuizObjects;
    /**
     * The quiz currently on screen; it stays null when the user has no saved quizzes.
     */
    VSUserDBHelper.UserCustomExerciseHolder displayedUserCustomExerciseHolder;
    int noOfCustomQuizRecords;

    private CustomDisplayFragment customDisplayFragment;

    /**
     * Set only by checkAndSetFab and read by setFabVisibility.
     */
    private Boolean showFab;
    private Boolean preSelectedFromLookUp;
    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;

    SharedPreferences verbSquirtPreferences;
    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;

    ArrayList<String> selectedVerbNamesLang1;
    ArrayList<Integer> tensesToUseByNumber;

    boolean selectingTenses;

    /**
     * Offset from the newest quiz: 0 is the last list entry and noOfCustomQuizRecords - 1 the
     * first; with 5 quizzes an offset of 2 displays index 5 - 2 - 1 = 2.
     */
    int howFarBackToDisplay = 0;

    Context context;

    private Menu optionsMenu;

    /**
     * Milliseconds of elapsed realtime when onCreate ran, taken from SystemClock so changes to the
     * wall clock do not affect it.
     */
    private long startTime;

    private long checkPointTime;

    int difficulty;
    boolean justTesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_user_custom_display_fragment_host_drawer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_custom_display);
        setSupportActionBar(toolbar);

        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Each flag falls back to false when its key has never been stored.
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);

        /*** LANDSCAPE OR PORTRAIT ?***/
        final Boolean landscape = verbSquirtPreferences.getBoolean("Landscape", false);
        // Orientation is locked from the stored preference rather than following the device's
        // rotation.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        /*** END - LANDSCAPE OR PORTRAIT ? ***/

        vsAppHelper = VSAppHelper.getInstance(this);

        startTime = SystemClock.elapsedRealtime();

        customDisplayDateTextView = (TextView) findViewById(R.id.customDisplaytextViewDate);

        nextButton = (Button) findViewById(R.id.buttonCustomDisplayNext);
        prevButton = (Button) findViewById(R.id.buttonCustomDisplayPrev);

        fragmentContainerFrame = (FrameLayout) findViewById(R.id.customHostFrame) ;

        noCustomObjectsLayout = (LinearLayout) findViewById(R.id.layoutNoCustomObjects);
        noObjectsTextView = (TextView) findViewById(R.id.textViewCustomDisplayNoObjects);
        noObjectsLaunchButton = (Button) findViewById(R.id.buttonCustomDisplayLaunchSetup);

        // Hidden by default; setViewsUserHasNoCustomQuizesYet shows it again when no quizzes are
        // stored.
        noCustomObjectsLayout.setVisibility(View.GONE);

        /*** GET LANGUAGEDB INSTANCE ***/
        customDisplayHostLangDBHelper = VSLangDBHelper.getInstance(this, true);

        /*** GET/CREATE USERDB INSTANCE ***/
        customDisplayHostUserDBHelper = VSUserDBHelper.getInstance(this);

        allCustomQuizObjects = customDisplayHostUserDBHelper.fetchAllUserCustomQuizObjects();
        noOfCustomQuizRecords = allCustomQuizObjects.size();

        // populate verblist from languagedb
        allVerbs = customDisplayHostLangDBHelper.fetchBasicVerbInfoAsVerbObjects(true);
        allTenses = customDisplayHostLangDBHelper.allTenses;

        // When the activity is recreated, the fragment manager may already hold the fragment under
        // this tag, so it is looked up and reused before a new one is made.
        customDisplayFragment = (CustomDisplayFragment) getSupportFragmentManager().findFragmentByTag("verbSelectFragment");
        if (customDisplayFragment == null)
            customDisplayFragment = CustomDisplayFragment.newInstance();
        // The fragment is attached only when there is something to display, and the isAdded check
        // keeps a restored fragment from being added a second time.
        if (noOfCustomQuizRecords > 0 && !customDisplayFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.customHostFrame, customDisplayFragment, "verbSelectFragment")
                    .commit();
        }
        // Called even when the fragment was not added, so the instance always holds both lists.
        customDisplayFragment.updateVerbsAndTenses(allVerbs, allTenses);

        // The newest quiz is the list's last element, hence index noOfCustomQuizRecords - 1; with
        // zero records nothing is selected and the holder stays null.
        if (noOfCustomQuizRecords > 0) {
            // display the most recent custom quiz object
            setObjectToDisplay(noOfCustomQuizRecords - 1);
        }

        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");

        fab = (FloatingActionButton) findViewById(R.id.fab_custom_display);
        fab.setImageResource(R.drawable.verbsquirt_arrow_512);

        // Only sets showFab to false; the fab's visibility is not changed here.
        checkAndSetFab();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                respondToFabClick();
            }
        });

        // set fonts
        customDisplayDateTextView.setTypeface(verbSquirtFont);
        nextButton.setTypeface(verbSquirtFont);
        prevButton.setTypeface(verbSquirtFont);
        noObjectsTextView.setTypeface(verbSquirtFont);
        noObjectsLaunchButton.setTypeface(verbSquirtFont);

        // This button sits in the empty-state layout and opens custom setup so the user can create
        // a first quiz.
        noObjectsLaunchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vsAppHelper.launchCustomSetup(context);
            }
        });

        // Runs before the empty-state check: with zero records the last index is -1, so offset 0
        // fails both tests and Next would be left visible; setViewsUserHasNoCustomQuizesYet must
        // come after to hide it.
        navButtonVisibility();

        if (noOfCustomQuizRecords == 0) {
            setViewsUserHasNoCustomQuizesYet();
        }

        // Navigation drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_custom_display);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState draws it in the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Paid users never see the upgrade entry in the drawer menu.
        if(isPaidVersion) {
            Menu navMenu = navigationView.getMenu();
            MenuItem upgradeItem = navMenu.findItem(R.id.nav_upgrade);
            upgradeItem.setVisible(false);
        }

        // grab header view so we can set its fonts
        View navHeaderView = navigationView.getHeaderView(0);
        TextView navHeaderAppTextView = (TextView) navHeaderView.findViewById(R.id.textViewHeaderAppName);
        TextView navHeaderLang0 = (TextView) navHeaderView.findViewById(R.id.textViewNavLang0);
        TextView navHeaderLangMiddle = (TextView) navHeaderView.findViewById(R.id.textViewNavLangMiddle);
        TextView navHeaderLang1 = (TextView) navHeaderView.findViewById(R.id.textViewNavLang1);

        // set fonts
        navHeaderAppTextView.setTypeface(verbSquirtFont);
        navHeaderLang0.setTypeface(verbSquirtFont);
        navHeaderLangMiddle.setTypeface(verbSquirtFont);
        navHeaderLang1.setTypeface(verbSquirtFont);

        navigationView.setNavigationItemSelectedListener(this);

        // add listener to header image so we can go home upon clicking
        navHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VSAppHelper.launchHome(context);
            }
        });

    }

    /**
     * Switches to the empty state: the navigation buttons, fab and date are removed from layout
     * and the prompt with its setup button is shown.
     */
    private void setViewsUserHasNoCustomQuizesYet(){
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        customDisplayDateTextView.setVisibility(View.GONE);
        noCustomObjectsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer choice is dispatched by its item id to VSAppHelper, the drawer closes for
        // every id, and returning true marks the item as handled.
        vsAppHelper.respondToNavigationCLick(context, id);

        // close drawer for all options
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_custom_display);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Replaces the displayed quiz and shows its timestamp on two lines; index must lie within
     * allCustomQuizObjects or get throws.
     */
    private void setObjectToDisplay(int index) {
        displayedUserCustomExerciseHolder = allCustomQuizObjects.get(index);
        customDisplayDateTextView.setText(BrilalorUtilsHelper.instantToBrilalorDateAndTimeTwoLines(displayedUserCustomExerciseHolder.instant));
    }

    /**
     * Lets other components read the quiz currently shown.
     */
    public VSUserDBHelper.UserCustomExerciseHolder getDisplayedUserCustomExerciseHolder(){
        return displayedUserCustomExerciseHolder;
    }

    /**
     * Starts learning with the displayed quiz's settings; the fab is hidden in the empty state,
     * where the holder would be null.
     */
    private void respondToFabClick() {
        vsAppHelper.launchLearnFromCustomExercises(context,
                displayedUserCustomExerciseHolder.difficulty,
                displayedUserCustomExerciseHolder.verbNamesLang1,
                displayedUserCustomExerciseHolder.tensesToUseByNumber);
    }

    /**
     * Click handler taking the pressed View: Next adds 1 to the offset and Prev subtracts 1, with
     * noOfCustomQuizRecords - 1 passed to adjustIndexOption as the largest offset. The offset is
     * then turned back into a list index, so 4 quizzes and offset 1 give index 2, and the fragment
     * is told to refresh for the new holder. Any other view id leaves the offset unchanged and
     * redisplays the current quiz.
     */
    public void respondToCustomDisplayNavigationButton(View view) {

        switch (view.getId()) {
            case R.id.buttonCustomDisplayNext:
                howFarBackToDisplay = BrilalorUtilsHelper.adjustIndexOption(howFarBackToDisplay, 1, noOfCustomQuizRecords - 1, false);
                break;
            case R.id.buttonCustomDisplayPrev:
                howFarBackToDisplay = BrilalorUtilsHelper.adjustIndexOption(howFarBackToDisplay, -1, noOfCustomQuizRecords - 1, false);
                break;
        }
        setObjectToDisplay(noOfCustomQuizRecords - howFarBackToDisplay - 1);
        customDisplayFragment.updateDisplayedUserCustomExerciseHolder();
        navButtonVisibility();
    }

    /**
     * Prev is hidden at offset 0, the newest quiz, and Next at the largest offset, the oldest;
     * with 3 quizzes, offset 0 shows only Next, 1 shows both, and 2 shows only Prev. INVISIBLE
     * keeps each button's space, so the layout does not shift.
     */
    private void navButtonVisibility() {

        if (howFarBackToDisplay == 0) {
            prevButton.setEnabled(true);
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setEnabled(true);
            prevButton.setVisibility(View.VISIBLE);
        }

        if(howFarBackToDisplay == noOfCustomQuizRecords - 1 || noOfCustomQuizRecords ==1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else{
            nextButton.setEnabled(true);
            nextButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void checkAndSetFab(){
        showFab = false;
    }

    /**
     * Applies showFab: GONE removes the fab from the layout, and VISIBLE shows it.
     */
    private void setFabVisibility() {
        if (showFab) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

}
