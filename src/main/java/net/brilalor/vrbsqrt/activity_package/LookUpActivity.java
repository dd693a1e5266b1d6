/*
 * Runs a verb lookup screen: the user picks a verb from a grid, sees its conjugations tense by
 * tense, and opens one conjugation in detail. Portrait uses a single pane that swaps fragments;
 * landscape shows the conjugation grid and the detail side by side. Four display-mode flags record
 * the current view. Each setFragmentView method commits a fragment transaction, sets those flags,
 * and then refreshes the hint, the verb-name header, the prev/next buttons, the fab and the speech
 * views from them. Fragments report back through the implemented callbacks and read the displayed
 * verb, tense and conjugations through the public getters. Back presses step from the detail view
 * toward home or search.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.fragments_package.ConjugationDetailFragment;
import net.brilalor.vrbsqrt.fragments_package.ConjugationGridFragment;
import net.brilalor.vrbsqrt.fragments_package.VerbGridFragment;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSSpeechHelper;
import net.brilalor.vrbsqrt.objects_package.AutoRepeatButton;
import net.brilalor.vrbsqrt.objects_package.Conjugation;
import net.brilalor.vrbsqrt.objects_package.Tense;
import net.brilalor.vrbsqrt.objects_package.Verb;

import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * The three fragments are created once in onCreate and reused on every view switch. Each callback
 * therefore updates the same instances, and activity state such as displayedVerb and
 * tenseByNumberOfDetail is the single source the fragments read from.
 */
public class LookUpActivity extends AppCompatActivity
        implements VerbGridFragment.OnVerbListChanged,
        ConjugationGridFragment.OnConjugationSelected,
        ConjugationDetailFragment.WhatDoesAClickDo,
        NavigationView.OnNavigationItemSelectedListener,
        VSSpeechHelper.TTSHelperInitListener {


    //display modes
    public boolean showListGrid;
    /**
     * Each setFragmentView method sets exactly one of the four mode flags true and the others
     * false. onCreate sets three of them and leaves showConjugationGridAndDetail at its default of
     * false, so the verb grid is the starting mode.
     */
    public boolean showConjugationGrid;
    public boolean showConjugationDetail;
    public boolean showConjugationGridAndDetail;

    /**
     * Set by checkAndSetFab. It is true when the displayed verb is premium and this is not the
     * paid version. When no verb is selected it keeps its previous value.
     */
    public boolean practiceLockedForPremium;
    /**
     * Becomes true once a conjugation tile is chosen. While it is false, getConjugationLang1 and
     * getConjugationLang0 return null. In two-pane mode, a back press clears it and hides the
     * detail frame.
     */
    public boolean detailSelected = false;
    /**
     * True only after onVerbListChanged receives a non-empty list. It gates the adjacent-name
     * lookup in prepareNavigationButtons and the fab logic.
     */
    public boolean verbSelected;



    /**
     * Menu titles for option 1. They are loaded only when the show_option_1 resource is true;
     * otherwise they stay null and the menu item is never shown.
     */
    private String option1TrueLabel;
    private String option1FalseLabel;

    private String lang0Name;
    private String lang1Name;

    String tag = "LookUpFragmentActivity";


    //lookup verb
    private Verb displayedVerb;
    private Tense displayedTense;

    /**
     * Index of the chosen tense. It is used both in langDBHelper.allTenses and in the verb's
     * conjugationArrayListLang1, so those two lists must share the same ordering. It is 0 until
     * onConjugationSelected sets it.
     */
    private int tenseByNumberOfDetail;
    /**
     * False means the grid is sorted by language one. The sort menu title always names the other
     * language, the one a tap would switch to.
     */
    private boolean sortedByLang0;
    private boolean showLangZeroInConjDetail = true;
    /**
     * True for the paid version, or while the unpaid user toggles the premium preview on.
     */
    boolean showPremiumTensesInLookup = false;
    /**
     * Starts at the option_1_default resource when option 1 is shown, otherwise false. Flipped by
     * toggleOption1.
     */
    private boolean option1IsTrue;

    private boolean option2IsTrue = false;
    /**
     * Tense index taken from the intent extra. It is used only while showTenseOnOpening is true.
     */
    int tenseToScrollTo = 0;

    //options
    private boolean showOption1;
    private boolean option1Default;
    private boolean showOption2;
    private boolean option2Default;

    /**
     * Parsed from the slash-separated "recentVerbNames" preference. It stays null when that
     * preference is absent.
     */
    private ArrayList<String> recentVerbNames;

    private CoordinatorLayout lookupCoordinatorLayout;
    FloatingActionButton fab;
    /**
     * Anonymous listeners use this field to reach the activity, since "this" inside them would be
     * the listener object.
     */
    private Context context = this;
    private boolean showVerbOnOpening;
    private boolean showTenseOnOpening;
    private Menu optionsMenu;
    /**
     * Premium preview state for unpaid users. It drives both the grid notification and the menu
     * title.
     */
    private boolean previewPremium = false;

    /**
     * Read from preferences with a default of false, so it is never null after onCreate.
     */
    private Boolean isPaidVersion;
    private Boolean showTestAdsOnly;
    /**
     * Names the screen a back press should return to. onCreate falls back to "homeActivity" when
     * the extra is absent.
     */
    private String activityToReturnTo;
    private String searchQuery;
    /**
     * Written only by checkAndSetFab and read only by setFabVisibility.
     */
    private Boolean showFab;

    //UI
    private TextView textVerbNameLang1;
    private FrameLayout verbNameLang1ClickSpeechLayout;
    private ImageView verbnameLang1ImageView;
    private TextView textVerbNameLang0;
    private AutoRepeatButton prevVerbButton;
    private AutoRepeatButton nextVerbButton;
    private LinearLayout lookupButtonLayout;
    private FrameLayout adSpaceFrame;
    private Boolean showingAds;
    private Boolean devMode;
    /**
     * Passed to Verb.setConjugations when conjugations are loaded. The paid version turns it off
     * in onCreate.
     */
    private Boolean maskPremium = true;
    private TextView textViewHint;
    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    View.OnClickListener navigationButtonOnClickListener;

    //fonts
    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;

    private Boolean landscape;
    /**
     * Portrait means one pane and landscape means two. This choice decides which setFragmentView
     * method each callback uses and how many grid columns are set.
     */
    public boolean singlePane;

    VerbGridFragment verbGridFragment;
    ConjugationGridFragment conjugationGridFragment;
    ConjugationDetailFragment conjugationDetailFragment;

    //database helper
    private VSLangDBHelper langDBHelper;
    private VSAppHelper lookupAppHelper;

    //timing
    long checkPointTime;
    /**
     * Elapsed-realtime timestamp taken at the very start of onCreate. checkPointTime starts equal
     * to it.
     */
    long startTime;

    //speech
    public VSSpeechHelper lookupSpeechHelper;

    //ads
    AdView adView;
    InterstitialAd lookupInterstitial;
    AdRequest adRequest;
    /**
     * Interstitial bookkeeping. The count comes from preferences, and the two flags are set by
     * checkForInterstitial and by the ad listener.
     */
    private long noOfVerbsLookedUp;
    private boolean showInterstitialNow = false;
    private boolean interstitialLoaded = false;


    //preferences
    SharedPreferences verbSquirtPreferences;

    //get the intent that started the Lookup as well as the preferred language.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startTime = SystemClock.elapsedRealtime();
        checkPointTime = startTime;
        // Timing is captured before super.onCreate so it includes the whole setup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookup_with_fragments_drawer);

        //set up toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_lookup_fragments);
        setSupportActionBar(toolbar);


        //shared preferences
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        //Intent mechanism: Do you want to show a specific verb or tense?
        showVerbOnOpening = getIntent().getBooleanExtra("showVerbOnOpening", false);
        // Both flags default to false, so a plain launch opens on the verb grid with no
        // preselected verb or tense.
        showTenseOnOpening = getIntent().getBooleanExtra("showTenseOnOpening", false);
        activityToReturnTo = getIntent().getStringExtra("activityToReturnTo");
        //find out which button to press to return!
        if (activityToReturnTo == null) {activityToReturnTo = "homeActivity";}

        // Filled only when showVerbOnOpening is true, and read only under that same condition
        // further down.
        String verbToShow = new String(); //declare and possibly initialize before use.
        //show a specific verb at opening and return on looked at?
        if (showVerbOnOpening){
            verbToShow = getIntent().getStringExtra("verbToShowOnLookupOpen");
            //also get the search query?
            if (activityToReturnTo.equals("searchActivity")) {
                // Kept so that a back press from the conjugation grid can reopen SearchActivity
                // with the same query.
                searchQuery = getIntent().getStringExtra("searchQuery");
            }
        }

        //scroll Conjugation Grid to a specific Tense
        if (showTenseOnOpening) {
            // The default of 0 applies if the flag is set but the extra is missing.
            tenseToScrollTo = getIntent().getIntExtra("tenseToShowOrScrollToOnLookupOpen", 0);
        }

        //retrieve basic info from settings: paid version, ads state, dev and test modes
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        // Each of these settings defaults to false when the preference has never been written.
        showingAds = verbSquirtPreferences.getBoolean("showingAds", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);

        //get the language names
        lang0Name = getResources().getString(R.string.languageZeroName);
        lang1Name = getResources().getString(R.string.languageOneName);

        //get the optional literals once
        //get dev option 1
        showOption1 = getResources().getBoolean(R.bool.show_option_1);
        // When option 1 is hidden, option1IsTrue stays false and its labels stay null.
        // onPrepareOptionsMenu shows the option item only when showOption1 is true, so the null
        // labels are never used.
        if (showOption1) {
            option1Default = getResources().getBoolean(R.bool.option_1_default);
            option1TrueLabel = getResources().getString(R.string.option_1_text_a);
            option1FalseLabel = getResources().getString(R.string.option_1_text_b);
            option1IsTrue = option1Default;
        }

        //get recent verbs
        String recentVerbNamesString = verbSquirtPreferences.getString("recentVerbNames", null);
        if (recentVerbNamesString != null) {
            recentVerbNames = BrilalorUtilsHelper.parseSlashSeparatedToArrayListString(recentVerbNamesString);
        }

        // Paid users see premium conjugations unmasked and premium tenses listed, without needing
        // the preview toggle.
        if (isPaidVersion) {
            maskPremium = false;
            showPremiumTensesInLookup = true;
        }

        //get preferred device orientation
        landscape = verbSquirtPreferences.getBoolean("Landscape", false);

        //set desired device orientation
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // For example, Landscape=true gives singlePane=false, which later selects 5 verb columns
        // and the grid-plus-detail layout.
        singlePane = landscape ? false : true;


        //initialize UI views
        lookupCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout_lookup);
        textVerbNameLang1 = (TextView) findViewById(R.id.verb_name_langone_textview);
        verbNameLang1ClickSpeechLayout = (FrameLayout) findViewById(R.id.frameVerbNameLang1);
        verbnameLang1ImageView = (ImageView) findViewById(R.id.imageViewVerbNameLang1);
        textVerbNameLang0 = (TextView) findViewById(R.id.verb_name_langzero_textview);
        lookupButtonLayout = (LinearLayout) findViewById(R.id.layoutLookupButton);
        adSpaceFrame = (FrameLayout) findViewById(R.id.frame_lookup_ad_space);
        prevVerbButton = (AutoRepeatButton) findViewById(R.id.buttonPrevVerb);
        nextVerbButton = (AutoRepeatButton) findViewById(R.id.buttonNextVerb);
        textViewHint = (TextView) findViewById(R.id.integrated_message_textview);

        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");


        // Every text view on this screen uses the same asset font, so a new view needs the same
        // call to match.
        textVerbNameLang1.setTypeface(verbSquirtFont);
        textVerbNameLang0.setTypeface(verbSquirtFont);
        prevVerbButton.setTypeface(verbSquirtFont);
        nextVerbButton.setTypeface(verbSquirtFont);
        textViewHint.setTypeface(verbSquirtFont);

        //initialize database manager
        langDBHelper = VSLangDBHelper.getInstance(this, true);

        //app helper
        lookupAppHelper = VSAppHelper.getInstance(this);
        // The app helper is pointed at this screen's coordinator layout before any navigation call
        // uses it.
        lookupAppHelper.setCoordinatorLayout(lookupCoordinatorLayout);

        //speech helper
        lookupSpeechHelper = VSSpeechHelper.getInstance(this);


        //set the TTS initialization callback
        lookupSpeechHelper.setOnTTSInitListener(this);


        //set the audio stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        //for learn mode, set up the Fab to start a quiz
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The fab stays hidden until checkAndSetFab finds a verb that can be practised.
        fab.setImageResource(R.drawable.ic_school_black_24dp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                respondToFabClick();

            }
        });

        // Shows or hides the banner space according to showingAds.
        dealWithBannerAd();

        if (showingAds) {
        }


        displayedVerb = null;
        displayedTense = null;


        //instantiate grid fragments
        showListGrid= true;
        showConjugationGrid = false;
        showConjugationDetail = false;

        //speech views not available at first:
        setViewsSpeechIsUnAvailable();

        // The three fragments are created here and swapped in and out later without being
        // recreated.
        verbGridFragment = VerbGridFragment.newInstance(false, false,false);
        conjugationGridFragment = ConjugationGridFragment.newInstance();
        conjugationDetailFragment = new ConjugationDetailFragment();

        // Puts the verb grid in the main frame and resets the mode flags, header, buttons and fab.
        setFragmentViewVerbGrid();

        if (showVerbOnOpening) {
            // Runs after the grid transaction is committed, handing the requested verb name to the
            // verb grid fragment.
            verbGridFragment.setVerbFromActivityOnOpening(verbToShow);
        }

        //speak the verb name on click
        verbNameLang1ClickSpeechLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard matters because displayedVerb is null while the verb grid is showing,
                // so speaking it then would dereference null.
                if (!showListGrid) {
                    lookupSpeechHelper.speakString(displayedVerb.verbNameLang1);
                }
            }
        });

        //navigate to the previous or next verb
        navigationButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means previous and +1 means next. Any other id leaves 0.
                int direction = 0;
                switch (v.getId()) {
                    case R.id.buttonPrevVerb:
                        direction = -1;
                        break;
                    case R.id.buttonNextVerb:
                        direction = 1;
                        break;
                }
                // The grid fragment receives the direction together with the current verb. The
                // later calls then refresh the conjugation views, the header and the adjacent-verb
                // labels from the activity's state. The detail fragment is refreshed only when its
                // single-pane view is open.
                verbGridFragment.notifyNavigationButtonPressed(direction, displayedVerb);
                conjugationGridFragment.notifyDisplayedVerbChanged();
                if (showConjugationDetail) {
                    conjugationDetailFragment.notifyDisplayedConjugationChanged();
                }
                setDisplayedVerbNames();
                prepareNavigationButtons();

            }
        };

        // Both buttons share one listener that branches on the view id.
        prevVerbButton.setOnClickListener(navigationButtonOnClickListener);
        nextVerbButton.setOnClickListener(navigationButtonOnClickListener);




        //set up navigation drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_lookup);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState aligns the toolbar drawer icon with the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        //Access the upgrade button immediately, make invisible if needed
        if (isPaidVersion) {
            // Paid users never see the upgrade entry, because it is hidden before the drawer is
            // first shown.
            Menu menuNav = navigationView.getMenu();
            MenuItem menuItem = menuNav.findItem(R.id.nav_upgrade);
            menuItem.setVisible(false);
        }

        //Refer to the header view 0
        View headerView = navigationView.getHeaderView(0);
        // The header views come from header 0 of the navigation view, not from the activity
        // layout.
        TextView texHeaderAppName = (TextView) headerView.findViewById(R.id.textViewHeaderAppName);
        TextView textHeaderLang0 = (TextView) headerView.findViewById(R.id.textViewNavLang0);
        TextView textHeaderLangMiddle = (TextView) headerView.findViewById(R.id.textViewNavLangMiddle);
        TextView textHeaderLang1 = (TextView) headerView.findViewById(R.id.textViewNavLang1);

        texHeaderAppName.setTypeface(verbSquirtFont);
        textHeaderLang0.setTypeface(verbSquirtFont);
        textHeaderLangMiddle.setTypeface(verbSquirtFont);
        textHeaderLang1.setTypeface(verbSquirtFont);

        navigationView.setNavigationItemSelectedListener(this);

        //Set the logo click listeners for home
        headerView.setOnClickListener(new View.OnClickListener() {
            // Tapping the drawer header goes home through the app helper.
            @Override
            public void onClick(View view) {
                lookupAppHelper.launchHome(context);
            }
        });

    }

    //Drawer stuffs



    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        //let the app helper respond to the navigation click
        lookupAppHelper.respondToNavigationCLick(this, id);

        // The drawer closes after the app helper has handled the selection. Returning true marks
        // the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_lookup);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    //whether option 1 is currently on
    public boolean isOption1True() {
        return option1IsTrue;
    }

    //show the verb grid in the main pane
    private void setFragmentViewVerbGrid() {
        //set the fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment the main frame holds. Every mode switch goes through a
        // replace like this one.
        fragmentTransaction.replace(R.id.frame_fragment_space, verbGridFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        //hide the navigation buttons
        lookupButtonLayout.setVisibility(View.GONE);

        // The flags must be set before the refresh calls below, because each of those reads
        // showListGrid.
        showListGrid = true;
        showConjugationGrid = false;
        showConjugationDetail = false;
        showConjugationGridAndDetail = false;

        //set messages text
        setMessageText();

        //set fab visibility
        checkAndSetFab();

        // displayedVerb is cleared here safely, because with showListGrid true
        // setDisplayedVerbNames shows hint text and never reads the verb.
        verbSelected = false;
        displayedVerb = null;
        displayedTense = null;
        setDisplayedVerbNames();
        prepareNavigationButtons();

        //the detail pane is hidden in two pane mode; column counts depend on pane mode
        if (!singlePane) {
            // The detail frame is hidden in two-pane mode and becomes visible again only in
            // onConjugationSelected.
            findViewById(R.id.frame_fragment_space_detail).setVisibility(View.GONE);
        }

        // Column counts are: single pane 3 verbs and 2 conjugations; two panes 5 verbs and 3
        // conjugations.
        if (singlePane) {
            verbGridFragment.setNumberOfColumns(3);
            conjugationGridFragment.setNumberOfColumns(2);
        } else {
            verbGridFragment.setNumberOfColumns(5);
            conjugationGridFragment.setNumberOfColumns(3);
        }


        setViewsSpeechIsUnAvailable();


    }


    /**
     * Single-pane conjugation grid, opened when a verb is picked and when backing out of the
     * detail view.
     */
    private void setFragmentViewConjugationGrid() {
        //set the fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_fragment_space, conjugationGridFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        //show the navigation buttons
        lookupButtonLayout.setVisibility(View.VISIBLE);

        // showListGrid becomes false here, so displayedVerb must already be set for
        // setDisplayedVerbNames.
        showListGrid = false;
        showConjugationGrid = true;
        showConjugationDetail = false;
        showConjugationGridAndDetail = false;

        setDisplayedVerbNames();
        //Set the tense if a verb was found in search
        if (showTenseOnOpening) {
            // showTenseOnOpening is not cleared here, so the scroll to tenseToScrollTo repeats
            // each time this view is entered.
            conjugationGridFragment.scrollConjugationGridTo(tenseToScrollTo);
        }

        //set messages text
        setMessageText();

        //set fab visibility
        checkAndSetFab();

        //set prev/next navigation buttons
        prepareNavigationButtons();

        // Speech views follow the speech helper's state, because the helper may have finished
        // initialising before or after this switch.
        if (lookupSpeechHelper.languageIsAvailableAndSet) {
            setViewsSpeechIsAvailable();
        } else {
            setViewsSpeechIsUnAvailable();
        }

    }


    /**
     * Single-pane detail view. onConjugationSelected opens it only when singlePane is true.
     */
    private void setFragmentViewConjugationDetail() {
        //set the fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_fragment_space, conjugationDetailFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        //show the navigation buttons
        lookupButtonLayout.setVisibility(View.VISIBLE);

        // With showConjugationDetail set, checkAndSetFab also checks whether the chosen tense is
        // used in learning.
        showListGrid = false;
        showConjugationGrid = false;
        showConjugationDetail = true;
        showConjugationGridAndDetail = false;

        setDisplayedVerbNames();


        //set messages text
        setMessageText();

        //set fab visibility
        checkAndSetFab();

        //set prev/next navigation buttons
        prepareNavigationButtons();


        // Same speech check as in the conjugation grid view.
        if (lookupSpeechHelper.languageIsAvailableAndSet) {
            setViewsSpeechIsAvailable();
        } else {
            setViewsSpeechIsUnAvailable();
        }

    }


    //fragment helper method for two pane setup
    private void setFragmentViewConjugationGridAndDetail() {
        //set the fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The grid goes into the main frame here, and a second transaction below puts the detail
        // fragment into the side frame.
        fragmentTransaction.replace(R.id.frame_fragment_space, conjugationGridFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        //the button layout
        lookupButtonLayout.setVisibility(View.VISIBLE);

        // The detail frame can still be hidden from setFragmentViewVerbGrid at this point; it is
        // shown only once a conjugation is selected.
        FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
        fragmentTransaction2.replace(R.id.frame_fragment_space_detail, conjugationDetailFragment);
        fragmentTransaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction2.addToBackStack(null);
        fragmentTransaction2.commit();

        // Only this method sets showConjugationGridAndDetail, so the two-pane back-press branch
        // depends on it.
        showListGrid = false;
        showConjugationGrid = false;
        showConjugationDetail = false;
        showConjugationGridAndDetail = true;

        setDisplayedVerbNames();


        //set messages text
        setMessageText();

        //set fab visibility
        checkAndSetFab();

        //set prev/next navigation buttons
        prepareNavigationButtons();


        if (lookupSpeechHelper.languageIsAvailableAndSet) {
            setViewsSpeechIsAvailable();
        } else {
            setViewsSpeechIsUnAvailable();
        }

    }


    /**
     * Starts the learning setup preselected with the displayed verb. The fab is visible only when
     * a verb is selected, so displayedVerb is set whenever this runs.
     */
    private void respondToFabClick() {
        Intent learnIntent = new Intent(this, CustomSetupFragmentActivity.class);


        //the displayed verb is the only preselected verb
        ArrayList<String> selectedVerbNames = new ArrayList<String>(Arrays.asList(displayedVerb.verbNameLang1));

        //set to preSelected
        learnIntent.putExtra("preSelectedFromLookup", true);

        learnIntent.putStringArrayListExtra("selectedVerbNames", selectedVerbNames);

        //if there is a tense go ahead and put it on the Intent
        ArrayList<Integer> selectedTenses = new ArrayList<Integer>();
        // A tense is added only in single-pane detail mode, and only when the tense is used in
        // learning and is not premium-for-learn unless the user has paid. For example, tense 4
        // with usedInLearn true and isPremiumForLearn true on an unpaid install leaves the list
        // empty.
        if (showConjugationDetail) {
            if (langDBHelper.allTenses.get(tenseByNumberOfDetail).usedInLearn) {
                if (!langDBHelper.allTenses.get(tenseByNumberOfDetail).isPremiumForLearn || isPaidVersion) {
                    selectedTenses.add(tenseByNumberOfDetail);
                }
            }
        }

        learnIntent.putIntegerArrayListExtra("tensesSelectedByNumber", selectedTenses);

        //Start the Activity only if selectedVerbNames has more than 0 items.
        if (selectedVerbNames.size() > 0) {
            startActivity(learnIntent);
        }

    }



    //when the modes for the Grid Fragment Changes, make sure the text messages follow suit
    private void setMessageText() {
        //message and textview at the top
        if (showListGrid) {
            // Each branch returns after setting its hint. If no mode flag is set, the hint keeps
            // its previous text.
            textViewHint.setText(R.string.string_lookup_touch_verb_hint);
            textViewHint.setVisibility(View.VISIBLE);
            return;
        } else if (showConjugationGrid) {
            textViewHint.setText(R.string.string_lookup_conjugation_grid_hint);
            textViewHint.setVisibility(View.VISIBLE);
            return;
        } else if (showConjugationDetail){
            textViewHint.setText(R.string.string_lookup_conjugation_detail_hint);
            textViewHint.setVisibility(View.VISIBLE);
            return;
        } else if (showConjugationGridAndDetail) {
            // Two-pane mode reuses the grid hint rather than a hint of its own.
            textViewHint.setText(R.string.string_lookup_conjugation_grid_hint); //only the grid for now
            textViewHint.setVisibility(View.VISIBLE);
            return;
        }
    }



    /**
     * Null while the verb grid is showing or when the verb list was empty.
     */
    public Verb getDisplayedVerb() {
        return displayedVerb;
    }


    /**
     * Reads the conjugation for the chosen tense from the verb's own language-one list by
     * position.
     */
    public Conjugation getConjugationLang1() {
        if (!detailSelected) {
            return null;
        } else {
            return displayedVerb.conjugationArrayListLang1.get(tenseByNumberOfDetail);
        }

    }

    public Conjugation getConjugationLang0() {
        if (!detailSelected) {
            return null;
        } else {
            // Language zero is read from the database table listed first by getTableNames each
            // time it is requested, using the verb's language-one name and the tense number.
            return langDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(0),
                displayedVerb.verbNameLang1,
                    tenseByNumberOfDetail);
        }
    }

    public Tense getTense() {
        // Does not check detailSelected, so before any selection it returns tense 0.
        return langDBHelper.allTenses.get(tenseByNumberOfDetail);
    }



    public VSAppHelper getLookupAppHelper() {
        return lookupAppHelper;
    }

    /**
     * The verb grid shows a hint and an empty second line; the other modes show the displayed
     * verb's names and need displayedVerb to be set.
     */
    private void setDisplayedVerbNames() {
        if (showListGrid) {
            textVerbNameLang1.setBackgroundResource(0);
            verbnameLang1ImageView.setVisibility(View.GONE);
            textVerbNameLang1.setText(R.string.string_lookup_grid_verb_hint_no_search);
            textVerbNameLang0.setText("");
        } else {
            // The overlay background marks the verb name as tappable for speech.
            textVerbNameLang1.setBackgroundResource(R.drawable.background_selector_button_overlay);

            //setViews based on languageavailability
            if (lookupSpeechHelper.languageIsAvailableAndSet) {
                verbnameLang1ImageView.setVisibility(View.VISIBLE);
            }

            textVerbNameLang1.setText(displayedVerb.getVerbNameLang1());
            textVerbNameLang0.setText(parseLang0Names());
        }
    }

    //helper method
    private String parseLang0Names() {
        // Joins the main language-zero name with up to three alternates, separated by commas. An
        // alternate counts only if it is non-empty and not "0", and each later one is checked only
        // when the one before it was added. For example, main "to eat", One "to dine", Two "0" and
        // Three "to feed" gives "to eat, to dine".
        String lang0 = new String();
        lang0 += displayedVerb.getVerbNameLang0();

        //test all lang0 other names
        if (displayedVerb.verbNameLang0One != null && displayedVerb.verbNameLang0One.length() > 0) {
            if (!displayedVerb.verbNameLang0One.equals("0")) {
                //There is an extra name
                lang0 += ", " + displayedVerb.verbNameLang0One;
                if (displayedVerb.verbNameLang0Two.length() > 0) {
                    if (!displayedVerb.verbNameLang0Two.equals("0")) {
                        //There is an extra name
                        lang0 += ", " + displayedVerb.verbNameLang0Two;
                        if (displayedVerb.verbNameLang0Three.length() > 0) {
                            if (!displayedVerb.verbNameLang0Three.equals("0")) {
                                //There is an extra name
                                lang0 += ", " + displayedVerb.verbNameLang0Three;
                            }
                        }
                    }
                }
            }
        }
        return lang0;
    }

    //set the buttons based on showListGrid
    private void prepareNavigationButtons() {
        // INVISIBLE keeps the buttons' space in the layout, whereas the whole button layout is set
        // GONE in the verb grid view.
        if (showListGrid) {
            prevVerbButton.setVisibility(View.INVISIBLE);
            nextVerbButton.setVisibility(View.INVISIBLE);
            } else {
            prevVerbButton.setVisibility(View.VISIBLE);
            nextVerbButton.setVisibility(View.VISIBLE);

            //populate the button text
            if (verbSelected) {
                // Entry 0 is the previous verb and entry 1 the next one. The current sort order is
                // passed so the labels match the grid's order.
                ArrayList<String> adjacentVerbNames = verbGridFragment.requestAdjacentVerbNames(displayedVerb, sortedByLang0);
                prevVerbButton.setText(adjacentVerbNames.get(0));
                nextVerbButton.setText(adjacentVerbNames.get(1));

            }

        }

    }

    /**
     * super is never called, so every back press is handled below and the fragment back stack is
     * not popped by this key.
     */
    @Override
    public void onBackPressed() {
        //if detail mode
        if (showConjugationDetail) {
            // This branch is reached only in single-pane mode, since the detail-only view is never
            // opened in two panes.
            if (singlePane) {
                setFragmentViewConjugationGrid();
            }
            //stay on activity
            return;
        }
        if (showConjugationGrid) {
            // When the activity was opened from search, back reopens SearchActivity with the saved
            // query instead of returning to the verb grid.
            if (activityToReturnTo.equals("searchActivity")) {
                //relaunch search with the query
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.putExtra("queryPassedToActivity", true);
                searchIntent.putExtra("searchQuery", searchQuery);
                startActivity(searchIntent);
                return;
            }

            // In single-pane mode the view returns to the verb grid. In both modes the grid
            // fragment is then told to clear.
            if (singlePane) {
                setFragmentViewVerbGrid();
            }
            verbGridFragment.notifyClear();
            return;
        }

        // Leaving from the verb grid: activityToReturnTo is honoured only when the activity opened
        // on a specific verb. For example, showVerbOnOpening false with "searchActivity" switches
        // on "default" and goes home.
        if (showListGrid) {
            if (activityToReturnTo != null) {
                //use a switch statement tree
                switch (showVerbOnOpening ? activityToReturnTo : "default") {
                    case "homeActivity":
                        //go to home activity, hiding this one
                        lookupAppHelper.launchHome(context);
                        break;
                    case "searchActivity":
                        lookupAppHelper.launchSearch(context);
                        break;
                    default:
                        //go to home activity, hiding this one
                        lookupAppHelper.launchHome(context);
                }
            } else {
                //go to home activity, hiding this one
                lookupAppHelper.launchHome(context);
            }
            return;
        }
        // In two-pane mode, the first back press closes an open detail pane and restores 3 grid
        // columns; the next one returns to the verb grid.
        if (showConjugationGridAndDetail){
            if (detailSelected) {
                findViewById(R.id.frame_fragment_space_detail).setVisibility(View.GONE);
                detailSelected = false;
                conjugationGridFragment.setNumberOfColumns(3);
                conjugationGridFragment.setDetailSelected(detailSelected);
            } else {
                setFragmentViewVerbGrid();

            }

        } else {
            // Fallback when no mode flag matched. It uses the same return-destination rule as the
            // verb grid branch.
            if (activityToReturnTo != null) {
                //use a switch statement tree
                switch (showVerbOnOpening ? activityToReturnTo : "default") {
                    case "homeActivity":
                        //go to home activity, hiding this one
                        lookupAppHelper.launchHome(context);
                        break;
                    case "searchActivity":
                        lookupAppHelper.launchSearch(context);
                        break;
                    default:
                        //go to home activity, hiding this one
                        lookupAppHelper.launchHome(context);
                }
            } else {
                //go to home activity, hiding this one
                lookupAppHelper.launchHome(context);
            }
        }

    }




    //Fragment Call backs
    @Override
    public void onVerbListChanged(ArrayList<Verb> currentVerbList) {

        //step 1: size determines where processing goes
        if (currentVerbList.size() == 0) {
            displayedVerb = null;
            verbSelected = false;
        } else {
            displayedVerb = currentVerbList.get(0);

            //load the conjugations if not yet set
            if (!displayedVerb.conjugationsSet) {
                // Conjugations are loaded once per Verb object, with premium masking applied at
                // load time.
                displayedVerb.setConjugations(langDBHelper, maskPremium);
            }
            verbSelected = true;
        }

        setDisplayedVerbNames();
        checkAndSetFab();

        // With no verb selected, only the header and fab are refreshed; no view switch happens.
        if (!verbSelected) {
            return;
        }

        //logic for one pane
        if (singlePane) {
            // Single pane: from the verb grid the view moves to the conjugation grid; otherwise
            // the open grid is refreshed for the new verb.
            if (showListGrid) {
                setFragmentViewConjugationGrid();
            } else {
                conjugationGridFragment.notifyDisplayedVerbChanged();
            }
        }

        //logic for two pane
        if (!singlePane) {
            // Two panes: from the verb grid the grid-plus-detail layout opens; otherwise both
            // fragments are refreshed.
            if (showListGrid) {
                setFragmentViewConjugationGridAndDetail();
            } else {
                conjugationDetailFragment.notifyDisplayedConjugationChanged();
                conjugationGridFragment.notifyDisplayedVerbChanged();
            }
        }
    }


    @Override
    public void onConjugationSelected(Integer tenseNumber) {
        // The tense is stored before checkAndSetFab and before the view switch, because both read
        // tenseByNumberOfDetail.
        tenseByNumberOfDetail = tenseNumber;
        checkAndSetFab();

        detailSelected = true;
        conjugationGridFragment.setDetailSelected(detailSelected);

        // Single pane swaps in the detail fragment. Two panes keep the grid, narrow it to 2
        // columns and reveal the side frame.
        if (singlePane) {
            setFragmentViewConjugationDetail();
        } else {
            conjugationDetailFragment.notifyDisplayedConjugationChanged();
            conjugationGridFragment.setNumberOfColumns(2);
            findViewById(R.id.frame_fragment_space_detail).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void whatDoesAClickDo() {
    }


    //check the TTS ready status and display the button accordingly
    //speech ready listener
    @Override
    public void callBackOnTTSObjectInit(int what, String log) {
        // The what and log arguments are not read; only the helper's language flag decides.
        if (lookupSpeechHelper.languageIsAvailableAndSet) {
            setViewsSpeechIsAvailable();
        }
    }

    /**
     * The header is made tappable in every mode, but the speaker icon appears only once a verb is
     * displayed.
     */
    private void setViewsSpeechIsAvailable() {
        verbNameLang1ClickSpeechLayout.setClickable(true);
        verbNameLang1ClickSpeechLayout.setEnabled(true);
        if (!showListGrid) {
            verbnameLang1ImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while the verb grid is showing.
     */
    private void setViewsSpeechIsUnAvailable() {
        if (!showListGrid) {
            verbNameLang1ClickSpeechLayout.setClickable(false);
            verbNameLang1ClickSpeechLayout.setEnabled(false);
            verbnameLang1ImageView.setVisibility(View.GONE);
        }
    }

    //fab show logic
    //while a verb or tense is selected, check to see it the verb is configured for learning
    private void checkAndSetFab() {
        // Decision table: no verb means hidden. An excluded verb means hidden and locked only if
        // it is premium on an unpaid install. A premium verb on an unpaid install means hidden and
        // locked. Otherwise the fab shows outside the verb grid. For example, a selected
        // non-premium learnable verb in the conjugation grid shows the fab.
        if (verbSelected) {
                //check if the verb is not in the list
            if (!langDBHelper.verbsNotUsedInLearnNameLang1.contains(displayedVerb.verbNameLang1)){
                //premium verbs need the paid version
                if (!displayedVerb.isPremium || isPaidVersion){
                    if (!showListGrid) {
                        showFab = true;
                        practiceLockedForPremium = false;
                    } else {
                        showFab = false;
                        practiceLockedForPremium = false;
                    }
                } else {
                    showFab = false;
                    //this is a premium verb and not paid version, therefore lock flag on
                    practiceLockedForPremium = true;
                }
            } else {
                showFab = false;
                //lock flag only for a premium verb without the paid version
                practiceLockedForPremium = displayedVerb.isPremium && !isPaidVersion? true : false;
            }
        } else {
            showFab = false;
        }

        //the detail tense must be used in learn
        if (showConjugationDetail) {
            //check if tense used in quiz. If not used, override showFab variable
            if (!langDBHelper.allTenses.get(tenseByNumberOfDetail).usedInLearn) {
                showFab = false;
            }
        }
        setFabVisibility();
    }

    private void setFabVisibility() {
        // GONE rather than INVISIBLE, so the hidden fab takes no layout space.
        if (showFab) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }




    //lookup menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_versatile, menu);
        // A reference to the inflated menu is kept in optionsMenu.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each mode sets the visibility of its own items. Items a branch does not touch keep
        // whatever visibility they had from an earlier call.
        super.onPrepareOptionsMenu(menu);
        if (menu == null) {return false;}
        if (showListGrid) {
            //show the sort languages
            MenuItem sortMenuItem = menu.findItem(R.id.action_sort_lang_one_zero);
            sortMenuItem.setVisible(true);
            setLanguageSortMenuTitle(sortMenuItem);


            //hide the showLangZero button
            MenuItem showMenuItem = menu.findItem(R.id.action_show_lang_zero);
            showMenuItem.setVisible(false);

            //hide the show premium
            menu.findItem(R.id.action_show_premium).setVisible(false);

        }
        if (showConjugationGrid || showConjugationGridAndDetail) {
            //hide the sort languages
            menu.findItem(R.id.action_sort_lang_one_zero).setVisible(false);

            //don't show the language
            menu.findItem(R.id.action_show_lang_zero).setVisible(false);


            // The premium preview is offered only to unpaid users, since paid users already see
            // premium tenses.
            if (!isPaidVersion) {
                //Allow show preview premium
                MenuItem showPreviewPremium = menu.findItem(R.id.action_show_premium);
                showPreviewPremium.setVisible(true);
                setPreviewPremiumMenuTitle(showPreviewPremium);
            }

            //show the option 1 item
            if (showOption1) {
                MenuItem showOption1 = menu.findItem(R.id.action_show_option_1);
                showOption1.setVisible(true);
                setOption1MenuTitle(showOption1);
            }


        }
        if (showConjugationDetail) {
            //hide the sort languages
            menu.findItem(R.id.action_sort_lang_one_zero).setVisible(false);
            //show the lang display
            MenuItem showMenuItem = menu.findItem(R.id.action_show_lang_zero);
            showMenuItem.setVisible(true);
            setLanguageDisplayMenuTitle(showMenuItem);
            //hide the show premium
            menu.findItem(R.id.action_show_premium).setVisible(false);


        }


        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each handled item returns true. Anything else goes to the superclass.
        if (id == R.id.action_sort_lang_one_zero) {
            toggleSortLanguage();
            setLanguageSortMenuTitle(item);
            return true;
        }

        if (id == R.id.action_show_lang_zero) {
            toggleShowLangZero(item);
            return true;
        }

        if (id == R.id.action_show_premium) {
            togglePreviewPremium(item);
            setPreviewPremiumMenuTitle(item);
            return true;
        }

        // The option 1 title is reset the next time onPrepareOptionsMenu runs.
        if (id == R.id.action_show_option_1) {
            toggleOption1();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void togglePreviewPremium(MenuItem item) {
        // The preview flag also sets showPremiumTensesInLookup, and the conjugation grid is told
        // the new state.
        previewPremium = !previewPremium;
        showPremiumTensesInLookup = previewPremium;
        conjugationGridFragment.notifyPreviewPremiumChanged(previewPremium);

    }


    private void toggleSortLanguage() {
        // The verb grid fragment re-sorts by the new language.
        sortedByLang0 = !sortedByLang0;
        verbGridFragment.notifySortLanguageChanged(sortedByLang0);
    }

    private void toggleOption1() {
        // Only the conjugation grid is notified of the change.
        option1IsTrue = !option1IsTrue;
        //change on Grid Fragment
        conjugationGridFragment.notifyOption1Changed(option1IsTrue);
    }


    //the title names the language to sort by next
    private void setLanguageSortMenuTitle(MenuItem item) {
        // When sorted by language zero the title offers language one, and vice versa.
        if (sortedByLang0){
            item.setTitle("Sort by " + getString(R.string.languageOneName));
        } else {
            item.setTitle("Sort by " + getString(R.string.languageZeroName));
        }
    }



    private void toggleShowLangZero(MenuItem item) {
        // Flips language-zero display in the detail view, notifies the detail fragment, then
        // updates the title.
        if (showLangZeroInConjDetail) {
            showLangZeroInConjDetail = false;
        } else {
            showLangZeroInConjDetail = true;
        }
        conjugationDetailFragment.notifyShowlangZeroChanged(showLangZeroInConjDetail);
        setLanguageDisplayMenuTitle(item);
    }

    private void setLanguageDisplayMenuTitle(MenuItem item) {
        // The title describes the action a tap would perform.
        if (showLangZeroInConjDetail) {
            item.setTitle("Hide " + getString(R.string.languageZeroName));
        } else {
            item.setTitle("Show " + getString(R.string.languageZeroName));
        }
    }

    private void setPreviewPremiumMenuTitle(MenuItem item) {
        // The title describes the action a tap would perform, using string resources.
        if (previewPremium) {
            item.setTitle(getString(R.string.string_hide_premium_conjugations));
        } else {
            item.setTitle(getString(R.string.string_show_premium_conjugations));
        }
    }

    private void setOption1MenuTitle(MenuItem item) {
        // The title shows the label for the current option state.
        if (option1IsTrue) {
            item.setTitle(option1TrueLabel);
        } else {
            item.setTitle(option1FalseLabel);
        }
    }

    private void dealWithBannerAd() {
        // The ad frame is GONE when ads are off, so it takes no space.
        if (!showingAds) {
            adSpaceFrame.setVisibility(View.GONE);
        } else {
            adSpaceFrame.setVisibility(View.VISIBLE);
            AdView ad = (AdView) this.findViewById(R.id.adViewLookup);
            // Builds a banner request with one test device registered and loads it into the
            // layout's AdView.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            ad.loadAd(adRequest);

        }
    }

    //decide whether an interstitial is due and store that in preferences
    private void checkForInterstitial() {
        // A pending due flag from an earlier check makes the interstitial due again without
        // recounting.
        if (verbSquirtPreferences.getBoolean("interstitialIsDue", false)) {
            showInterstitialNow = true;
        } else {
            // Due at counts 10, 20 and 30, then at every multiple of 6 from 31 on. For example, 20
            // and 36 are due, while 31 and 35 are not.
            noOfVerbsLookedUp = verbSquirtPreferences.getLong("noOfVerbsLookedUp", 0);
            //every 10 verbs looked up from 10 to 30
            if (noOfVerbsLookedUp >= 10 && noOfVerbsLookedUp <= 30 && noOfVerbsLookedUp % 10 == 0) {
                showInterstitialNow = true;
            }
            //every 6 verbs looked up from 31 on
            if (noOfVerbsLookedUp >= 31 && noOfVerbsLookedUp % 6 == 0) {
                showInterstitialNow = true;
            }
        }

        if (showInterstitialNow) {
            //no interstitial within 16 hours of the last one
            String timeOfLastInterstitialString = verbSquirtPreferences.getString("instantOfLastInterstitial", null);
            // The stored instant is parsed back from its ISO string. Under 16 whole hours since it
            // was stored (for example 15) cancels the interstitial. With no stored instant, a due
            // interstitial stands.
            if (timeOfLastInterstitialString != null) {
                Instant latestInstant = new Instant(timeOfLastInterstitialString);
                Duration durationSinceInterstitial = new Duration(latestInstant, new Instant());
                if (durationSinceInterstitial.getStandardHours() < 16) {
                    showInterstitialNow = false;
                }
            }
        }

        //set the status in preferences
        if (showInterstitialNow) {
            // Only a due result is persisted. commit writes synchronously, so the flag is on disk
            // before this method returns.
            verbSquirtPreferences.edit().putBoolean("interstitialIsDue", true).commit();
        }

    }

    private void setUpInterstitial() {
        // The interstitial ad unit comes from a string resource, and the request is built without
        // test devices.
        lookupInterstitial = new InterstitialAd(this);
        lookupInterstitial.setAdUnitId(getString(R.string.lookup_interstitial_ad_unit_id));

        adRequest = new AdRequest.Builder().build();
        lookupInterstitial.loadAd(adRequest);

        lookupInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The loaded flag is the only state the listener records. showInterstitial checks
                // it before showing.
                interstitialLoaded = true;
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });

    }

    private boolean showInterstitial() {
        // Shows the ad only after it has loaded. It then clears the due flag and stores the
        // current instant as a string for checkForInterstitial's 16-hour check. Returns whether
        // the ad was shown.
        if (interstitialLoaded) {
            lookupInterstitial.show();
            //no longer due; remember when it was shown
            verbSquirtPreferences.edit().putBoolean("interstitialIsDue", false).commit();
            verbSquirtPreferences.edit().putString("instantOfLastInterstitial", new Instant().toString()).commit();
            return true;
        }
        return false;
    }


}
