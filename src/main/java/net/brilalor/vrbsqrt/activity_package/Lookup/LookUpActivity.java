/*
 * Drives a verb lookup screen that shows a verb list, then a verb's conjugation grid, then one
 * tense in detail. In portrait a single frame holds one fragment at a time; in landscape a grid
 * frame and a detail frame sit side by side. VerbGridFragment reports the picked verb through
 * onVerbListChanged, and ConjugationGridFragment reports the picked tense through
 * onConjugationSelected. The fragments read the shared state back through the getters here:
 * displayedVerb, the tense index and the database helpers. displayMode is the state every refresh
 * method branches on, and each setFragmentView method sets it before refreshing the header, hint,
 * FAB, navigation buttons and speech views. onBackPressed walks the modes in reverse, and the FAB
 * starts unlock or practice for the shown verb and tense.
 */
package net.brilalor.vrbsqrt.activity_package.Lookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import net.brilalor.vrbsqrt.activity_package.Learn.LearnActivity;
import net.brilalor.vrbsqrt.activity_package.VSDrawerActivity;
import net.brilalor.vrbsqrt.fragments_package.LookUp.ConjugationDetailFragment;
import net.brilalor.vrbsqrt.fragments_package.LookUp.ConjugationGridFragment;
import net.brilalor.vrbsqrt.fragments_package.VerbGridFragment;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSSpeechHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;
import net.brilalor.vrbsqrt.objects_package.Views.AutoRepeatButton;

import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * Implements the callbacks the fragments use to report selections and to fetch the database
 * helpers. It also implements the speech helper's init listener, so the speech icon can appear
 * once text-to-speech becomes ready.
 */
public class LookUpActivity extends VSDrawerActivity
        implements VerbGridFragment.OnVerbListChanged,
        VerbGridFragment.GetUserDBHelper,
        VerbGridFragment.GetLangDBHelper,
        ConjugationGridFragment.OnConjugationSelected,
        ConjugationDetailFragment.WhatDoesAClickDo,
        VSSpeechHelper.TTSHelperInitListener {
    /**
     * Both names are read from string resources in onCreate, while the menu titles call getString
     * on the same resources directly.
     */
    private String lang0Name, lang1Name;
    // fragments, arrays and adapters
    private ArrayList<String> recentVerbNames; // recent verb names
    /**
     * GET YOUR PREFERENCES FROM THE APP
     */
    SharedPreferences verbSquirtPreferences;
    /**
     * Set to true in onCreate for the paid version, and afterwards mirrors previewPremium each
     * time the premium preview is toggled from the menu.
     */
    boolean showPremiumTensesInLookup = false;
    /**
     * Written by checkAndSetFab: true when a selected verb is hidden from practice only because it
     * is premium and the app is not paid.
     */
    public boolean practiceLockedForPremium;
    /**
     * Boxed Boolean read from preferences in onCreate; dealWithBannerAd unboxes it, so it must be
     * assigned before that call.
     */
    private Boolean showingAds;
    private VSLangDBHelper langDBHelper;
    private VSUserDBHelper userDBHelper;
    private VSAppHelper lookupAppHelper;
    /**
     * Computed by checkAndSetFab and applied immediately by setFabVisibility.
     */
    private Boolean showFab;
    /**
     * Derived as the inverse of the landscape preference, so portrait is always single pane. It
     * decides which setFragmentView method follows a selection and which column counts are used.
     */
    public boolean singlePane; // false means dual pane, ie, three fragments
    /**
     * CONTROL VARIABLES
     */
    private Boolean maskPremium = true;
    private Boolean landscape, devMode, showTestAdsOnly;
    // counter
    private long noOfVerbsLookedUp;
    private Menu optionsMenu;
    private ImageView verbnameLang1ImageView;
    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;
    // fields on which VerGridFragment is dependent and to which the activity passes updates
    private boolean sortedByLang0;
    private boolean showOption1;
    /**
     * option1IsTrue starts at option1Default only when showOption1 is set; otherwise both stay
     * false.
     */
    private boolean option1Default, option1IsTrue;
    private String option1TrueLabel, option1FalseLabel;
    private TextView textVerbNameLang1, textVerbNameLang0, textViewHint;
    private LinearLayout lookupButtonLayout;
    private CoordinatorLayout lookupCoordinatorLayout;
    private AutoRepeatButton prevVerbButton, nextVerbButton;
    /**
     * Central state of the screen; onCreate starts it at SHOW_VERB_LIST and each setFragmentView
     * method overwrites it.
     */
    private DISPLAY_MODE displayMode;
    public VSSpeechHelper lookupSpeechHelper;
    /**
     * Null while the verb list is shown. The code that dereferences it (speech click,
     * parseLang0Names, respondToFabClick, setDisplayedVerbNames) runs only outside SHOW_VERB_LIST
     * or with verbSelected set.
     */
    private Verb displayedVerb;
    private boolean showVerbOnOpening, showTenseOnOpening;
    /**
     * Defaults to "homeActivity" when the intent has no value. "searchActivity" makes the back
     * button relaunch the search with searchQuery instead of returning to the verb list.
     */
    private String activityToReturnTo;
    private String searchQuery;
    View.OnClickListener navigationButtonOnClickListener;
    /**
     * Both are set to elapsedRealtime at the very start of onCreate.
     */
    long checkPointTime, startTime;
    VerbGridFragment verbGridFragment;
    ConjugationGridFragment conjugationGridFragment;
    ConjugationDetailFragment conjugationDetailFragment;
    private FrameLayout adSpaceFrame, verbNameLang1ClickSpeechLayout;
    /**
     * Starts true and is flipped by the show and hide language menu item; the detail fragment is
     * told of each change.
     */
    private boolean showLangZeroInConjDetail = true;
    public boolean verbSelected;
    /**
     * Index of the tense picked in the conjugation grid. It indexes conjugationArrayListLang1,
     * progressByTense and allTenses, and is 0 until a tense is picked.
     */
    private int tenseByNumberOfDetail;
    /**
     * Set by onConjugationSelected; in dual pane the first back press clears it and closes the
     * detail frame.
     */
    public boolean detailSelected = false;
    String tag = "LookUpFragmentActivity";
    FloatingActionButton fab;
    private boolean previewPremium = false;
    InterstitialAd lookupInterstitial;
    AdRequest adRequest;
    /**
     * showInterstitialNow is set by checkForInterstitial; interstitialLoaded is set only by the ad
     * listener's onAdLoaded.
     */
    private boolean showInterstitialNow = false;
    private boolean interstitialLoaded = false;
    private boolean option2Default;
    private boolean option2IsTrue = false;
    /**
     * Taken from the intent only when showTenseOnOpening is set; otherwise it stays 0.
     */
    int tenseToScrollTo = 0;
    Context context;
    private boolean showOption2;

    /**
     * SHOW_CONJUGATION_DETAIL is entered only in single pane and SHOW_CONJUGATION_GRID_AND_DETAIL
     * only in dual pane, as chosen in onConjugationSelected and onVerbListChanged.
     */
    public enum DISPLAY_MODE {
        SHOW_VERB_LIST,
        SHOW_CONJUGATION_GRID,
        SHOW_CONJUGATION_DETAIL,
        SHOW_CONJUGATION_GRID_AND_DETAIL
    }

    // important interface methods to be implemented

    @Override // for marker interfaces
    public void whatDoesAClickDo(){}

    /**
     * Reads the intent extras and preferences, wires the views, helpers and listeners, then opens
     * the verb grid and optionally preselects a verb named by the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        checkPointTime = startTime = SystemClock.elapsedRealtime();
        context = this;
        super.onCreate(savedInstanceState);
        // Hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // follow-up on drawer implementation. TODO: Fix drawer and decouple
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The lookup layout is inflated and added to the drawer's linear layout from the
        // superclass, so the drawer wraps the whole lookup screen.
        View contentView = inflater.inflate(R.layout.activity_lookup_with_fragments, (ViewGroup) findViewById(R.id.coordinator_layout_lookup));
        drawerLinearLayout.addView(contentView); // this is done so that drawer functions properly


        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        /* ----------------
        * check for customizations
        * ---------------- */
        showVerbOnOpening = getIntent().getBooleanExtra("showVerbOnOpening", false);
        showTenseOnOpening = getIntent().getBooleanExtra("showTenseOnOpening", false);
        activityToReturnTo = getIntent().getStringExtra("activityToReturnTo");
        if( activityToReturnTo == null){
            activityToReturnTo = "homeActivity";
        }
        // Stays empty unless the intent asks to show a verb on opening.
        String verbToShowAndSelect = "";
        if(showVerbOnOpening){
            verbToShowAndSelect = getIntent().getStringExtra("verbToShowOnLookupOpen");
            // The query is kept only when the screen was opened with a verb from search, because
            // only the search return path reads it.
            if(activityToReturnTo.equals("searchActivity")){
                searchQuery = getIntent().getStringExtra("searchQuery"); // for return purposes
            }
        }
        if(showTenseOnOpening){
            tenseToScrollTo = getIntent().getIntExtra("tenseToShowOrScrollToOnLookupOpen", 0);
        }

        /* ----------------
        * check for test ads and settings in preferences
        * ---------------- */
        showingAds = verbSquirtPreferences.getBoolean("showingAds", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);

        /* ----------------
        * get static stuff --TODO@TranslationArch
        * ---------------- */
        lang0Name = getResources().getString(R.string.languageZeroName);
        lang1Name = getResources().getString(R.string.languageOneName);

        // The option labels and default are read only when the resource flag enables option 1, and
        // the live value starts at the default.
        showOption1 = getResources().getBoolean(R.bool.show_option_1);
        if(showOption1){
            option1Default = getResources().getBoolean(R.bool.option_1_default);
            option1TrueLabel = getResources().getString(R.string.option_1_text_a);
            option1FalseLabel = getResources().getString(R.string.option_1_text_b);
            option1IsTrue = option1Default;
        }

        String recentVerbNamesString = verbSquirtPreferences.getString("recentVerbNames", null);

        if(recentVerbNamesString != null){
            recentVerbNames = BrilalorUtilsHelper.parseSlashSeparatedToArrayListString(recentVerbNamesString);
        }


        /* ----------------
        * find out if premium version
        * ---------------- */
        if (isPaidVersion) { // restrictions removed
            // The paid version stops masking premium conjugations and shows premium tenses from
            // the start.
            maskPremium = false;
            showPremiumTensesInLookup = true;
        }
        /*
        * set orientation based on landscape preference set by user
        * */
        landscape = verbSquirtPreferences.getBoolean("Landscape", false);


        // Orientation is forced from the "Landscape" preference, and singlePane below follows the
        // same flag.
        if(landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // sets orientation select according to preference
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // sets orientation select according to preference
        }
        // this should also be set based on preference
        singlePane = !landscape;

        lookupCoordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinator_layout_lookup);
        textVerbNameLang1 = (TextView) findViewById(R.id.verb_name_langone_textview);
        verbNameLang1ClickSpeechLayout = (FrameLayout)findViewById(R.id.frameVerbNameLang1);
        verbnameLang1ImageView = (ImageView)findViewById(R.id.imageViewVerbNameLang1);
        textVerbNameLang0 = (TextView) findViewById(R.id.verb_name_langzero_textview);
        lookupButtonLayout = (LinearLayout)findViewById(R.id.layoutLookupButton);
        adSpaceFrame = (FrameLayout)findViewById(R.id.frame_lookup_ad_space);
        prevVerbButton = (AutoRepeatButton)findViewById(R.id.buttonPrevVerb);
        nextVerbButton = (AutoRepeatButton)findViewById(R.id.buttonNextVerb);
        textViewHint = (TextView)findViewById(R.id.integrated_message_textview);

        /* ----------------
        * Typeface handling
        * ---------------- */
        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");
        // Both fonts are loaded from assets once; the regular one is applied to the header texts,
        // the navigation buttons and the hint.
        textVerbNameLang1.setTypeface(verbSquirtFont);
        textVerbNameLang0.setTypeface(verbSquirtFont);
        prevVerbButton.setTypeface(verbSquirtFont);
        nextVerbButton.setTypeface(verbSquirtFont);
        textViewHint.setTypeface(verbSquirtFont);

        /* ----------------
         * fire up the DB helper classes for the lifecycle of this activity
         * ---------------- */
        userDBHelper = VSUserDBHelper.getInstance(this);
        // Both database helpers come from getInstance and are held for the activity; onPause
        // closes the language database through closeDBOnDestroyOrPause.
        langDBHelper = VSLangDBHelper.getInstance(this, true);
        // language determined in this function and prepared

        lookupAppHelper = VSAppHelper.getInstance(this);
        lookupAppHelper.setCoordinatorLayout(lookupCoordinatorLayout);
        lookupSpeechHelper = VSSpeechHelper.getInstance(this);
        // Registering here lets callBackOnTTSObjectInit enable the speech views once the language
        // is set.
        lookupSpeechHelper.setOnTTSInitListener(this);

        fab = (FloatingActionButton)findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_school_black_24dp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                respondToFabClick();
            }
        });

        /* ----------------
        * Set up ad space
        * ---------------- */
        dealWithBannerAd();

        // initialize fields here to establish defaults
        displayedVerb = null;
        // displayMode must be set before any refresh method runs, since each of them branches on
        // it.
        displayMode = DISPLAY_MODE.SHOW_VERB_LIST;
        setViewsSpeechIsUnAvailable();

        /* ----------------
        * Instantiate static fragments (to be used more than once)
        * ---------------- */
        verbGridFragment = VerbGridFragment.newInstance(false, false, false, false, false);
        // The three fragments are created once and reused; every switch puts one of these same
        // instances into a frame.
        conjugationGridFragment = ConjugationGridFragment.newInstance();
        conjugationDetailFragment = ConjugationDetailFragment.newInstance();

        // Attaches the verb grid, hides the navigation row and sets the column counts before any
        // verb is chosen.
        setFragmentViewVerbGrid(); // will have to change for tablets

        // Hands the intent's verb name to the grid fragment after it has been placed, so the grid
        // can select it.
        if(showVerbOnOpening){
            verbGridFragment.setVerbFromActivityOnOpening(verbToShowAndSelect);
        }

        // The verb name is spoken only outside the verb list, where displayedVerb is set.
        verbNameLang1ClickSpeechLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(displayMode != DISPLAY_MODE.SHOW_VERB_LIST){
                    lookupSpeechHelper.speakString(displayedVerb.verbNameLang1);
                }
            }
        });

        /* ----------------
        * Listeners for navigation buttons
        * Verbs are navigated with a carousel style listener
        * ---------------- */
        navigationButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Direction is +1 for next, -1 for previous and 0 for any other view. The verb
                // grid receives it together with the current verb. The header and labels are
                // refreshed afterwards from displayedVerb, so a change reported through
                // onVerbListChanged during that call shows up.
                Integer direction;
                switch (v.getId()){
                    case R.id.buttonNextVerb:
                        direction = 1;
                        break;
                    case R.id.buttonPrevVerb:
                        direction = -1;
                        break;
                    default:
                        direction = 0;
                        break;
                }
                // where the direction parameter will affect which verb is looked up
                verbGridFragment.notifyNavigationButtonPressed(direction, displayedVerb);
                // The conjugation grid is always refreshed; the detail fragment is refreshed only
                // when it is the one on screen in single pane.
                conjugationGridFragment.notifyDisplayedVerbChanged();
                if(displayMode == DISPLAY_MODE.SHOW_CONJUGATION_DETAIL){
                    conjugationDetailFragment.notifyDisplayedConjugationChanged();
                }
                // after potential update, refresh from displayedVerb field of activity
                setDisplayedVerbNames();
                prepareNavigationButtons();
            }
        };
        // One listener serves both buttons and tells them apart by view id.
        prevVerbButton.setOnClickListener(navigationButtonOnClickListener);
        nextVerbButton.setOnClickListener(navigationButtonOnClickListener);
    }

    @Override
    protected void onPause() {
        // The language database is closed before the superclass pause runs.
        langDBHelper.closeDBOnDestroyOrPause();
        super.onPause();
    }

    /**
     * Checkbox to toggle between two options in conjugation grid
     * @return
     */
    public boolean isOption1True() {
        // Flipped by toggleOption1 from the menu and read by the conjugation grid.
        return option1IsTrue;
    }

    /**
     * Helper function to switch to the verb list
     */
    private void setFragmentViewVerbGrid(){
        // Every switch replaces the main frame and adds the transaction to the back stack.
        // onBackPressed never calls the superclass, so back presses move through displayMode
        // rather than popping this stack.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_fragment_space, verbGridFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
        // The prev and next row is hidden because no verb is shown in the list.
        lookupButtonLayout.setVisibility(View.GONE);
        displayMode = DISPLAY_MODE.SHOW_VERB_LIST;
        setMessageText();
        checkAndSetFab();
        // Clearing the selection makes the header fall back to the hint text and makes
        // prepareNavigationButtons hide the arrows.
        verbSelected = false;
        displayedVerb = null;
        setDisplayedVerbNames();
        prepareNavigationButtons();
        // In dual pane the detail frame is hidden here and shown again only by
        // onConjugationSelected.
        if(!singlePane){
            View detailFrame = findViewById(R.id.frame_fragment_space_detail);
            detailFrame.setVisibility(View.GONE);
        }
        // Portrait uses 3 verb columns and 2 conjugation columns; landscape uses 5 and 3. Opening
        // a detail in dual pane later narrows the conjugation grid to 2, and backing out restores
        // 3.
        if(singlePane){
            verbGridFragment.setNumberOfColumns(3);
            conjugationGridFragment.setNumberOfColumns(2);
        }
        else {
            verbGridFragment.setNumberOfColumns(5);
            conjugationGridFragment.setNumberOfColumns(3);
        }
        // Called after displayMode is set to the list, where it leaves the speech views as they
        // are.
        setViewsSpeechIsUnAvailable();
    }

    private void setFragmentViewConjugationGrid(){
        // Shows the conjugation grid alone. It runs in single pane after a verb is picked and when
        // backing out of the detail.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_fragment_space, conjugationGridFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
        lookupButtonLayout.setVisibility(View.VISIBLE);
        displayMode = DISPLAY_MODE.SHOW_CONJUGATION_GRID;
        setDisplayedVerbNames();
        // showTenseOnOpening is not cleared, so each later return to the grid in this activity
        // scrolls to tenseToScrollTo again.
        if(showTenseOnOpening){
            conjugationGridFragment.scrollConjugationGridTo(tenseToScrollTo);
        }
        setMessageText();
        checkAndSetFab();
        prepareNavigationButtons();
        // Speech views follow the helper's state at the moment of switching;
        // callBackOnTTSObjectInit covers text-to-speech becoming ready later.
        if(lookupSpeechHelper.languageIsAvailableAndSet){
            setViewsSpeechIsAvailable();
        } else {
            setViewsSpeechIsUnAvailable();
        }
    }

    private void setFragmentViewConjugationDetail(){
        // Single-pane detail view: replaces the conjugation grid in the main frame with the detail
        // fragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_fragment_space, conjugationDetailFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
        lookupButtonLayout.setVisibility(View.VISIBLE);
        displayMode = DISPLAY_MODE.SHOW_CONJUGATION_DETAIL;
        setDisplayedVerbNames();
        setMessageText();
        checkAndSetFab();
        prepareNavigationButtons();
        if(lookupSpeechHelper.languageIsAvailableAndSet){
            setViewsSpeechIsAvailable();
        } else {
            setViewsSpeechIsUnAvailable();
        }
    }

    private void setFragmentViewConjugationGridAndDetail(){
        // Two separate transactions fill the grid frame and the detail frame, each added to the
        // back stack. The detail frame stays hidden, as setFragmentViewVerbGrid left it, until a
        // tense is picked.
        FragmentTransaction ftListFrag = getSupportFragmentManager().beginTransaction();
        ftListFrag.replace(R.id.frame_fragment_space, conjugationGridFragment);
        ftListFrag.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ftListFrag.addToBackStack(null);
        ftListFrag.commit();
        lookupButtonLayout.setVisibility(View.VISIBLE);
        FragmentTransaction ftDetailFrag = getSupportFragmentManager().beginTransaction();
        ftDetailFrag.replace(R.id.frame_fragment_space_detail, conjugationDetailFragment);
        ftDetailFrag.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ftDetailFrag.addToBackStack(null);
        ftDetailFrag.commit();
        displayMode = DISPLAY_MODE.SHOW_CONJUGATION_GRID_AND_DETAIL;
        setDisplayedVerbNames();
        setMessageText();
        checkAndSetFab();
        prepareNavigationButtons();
        if(lookupSpeechHelper.languageIsAvailableAndSet){
            setViewsSpeechIsAvailable();
        } else {
            setViewsSpeechIsUnAvailable();
        }
    }

    private void respondToFabClick(){
        // In the grid case the verb's progressPoint supplies the tense in x and the progress in y.
        // For example (3, 0) launches the unlock for tense 3, and (3, 2) launches practice of
        // tense 3 with 2 + 1 = 3 as the level argument. In SHOW_VERB_LIST neither branch runs.
        if(displayMode == DISPLAY_MODE.SHOW_CONJUGATION_GRID || (displayMode == DISPLAY_MODE.SHOW_CONJUGATION_GRID_AND_DETAIL && detailSelected == false)){
            // The verb name and preferences go to the inherited helper's updateRecentVerbs before
            // either launch.
            appHelper.updateRecentVerbs(context, displayedVerb.verbNameLang1, verbSquirtPreferences);
            Point tenseProgressPoint = displayedVerb.progressPoint;
            if(tenseProgressPoint.y == 0){ // not yet learned in tense, so unlock first
                lookupAppHelper.launchUnlock(context, displayedVerb.verbNameLang1, tenseProgressPoint.x, null, LearnActivity.FROM_SINGLE_VERB_PRACTISE_VIA_UNLOCK);
            } else {
                // The practice launcher takes lists, so the single verb and single tense are each
                // wrapped in a one-element list.
                ArrayList<String> verbToReview = new ArrayList<String>(Arrays.asList(displayedVerb.getVerbNameLang1()));
                ArrayList<Integer> tensesToReview = new ArrayList<Integer>(Arrays.asList(tenseProgressPoint.x));
                lookupAppHelper.launchLearnFromVersatileSetup(context, tenseProgressPoint.y + 1, verbToReview, tensesToReview, LearnActivity.FROM_SINGLE_VERB_PRACTISE);
            }
        } else if(displayMode == DISPLAY_MODE.SHOW_CONJUGATION_DETAIL || (displayMode == DISPLAY_MODE.SHOW_CONJUGATION_GRID_AND_DETAIL && detailSelected == true)){
            // first find the tense to learn
            // if progress is 0, that means that it is not yet known, so unlock it first
            int tenseProgress = displayedVerb.progressByTense.get(tenseByNumberOfDetail);
            // In the detail case the progress comes from progressByTense at the picked tense
            // index. A value of 0 launches the unlock; otherwise practice starts with progress +
            // 1, so progress 2 for tense 5 passes 3.
            if(tenseProgress == 0){
                lookupAppHelper.launchUnlock(context, displayedVerb.verbNameLang1, tenseByNumberOfDetail, null, LearnActivity.FROM_SINGLE_VERB_PRACTISE_VIA_UNLOCK);
            } else {
                // for marking and grading tense, the following format is required
                ArrayList<String> verbToReview = new ArrayList<String>(Arrays.asList(displayedVerb.getVerbNameLang1()));
                ArrayList<Integer> tensesToReview = new ArrayList<Integer>(Arrays.asList(tenseByNumberOfDetail));
                lookupAppHelper.launchLearnFromVersatileSetup(context, tenseProgress + 1, verbToReview, tensesToReview, LearnActivity.FROM_SINGLE_VERB_PRACTISE);
            }
        }
    }

    private void setMessageText(){
        // The grid-and-detail mode reuses the grid hint even while a detail is open.
        switch(displayMode){
            case SHOW_VERB_LIST:
                textViewHint.setText(R.string.string_lookup_touch_verb_hint);
                textViewHint.setVisibility(View.VISIBLE);
                break;
            case SHOW_CONJUGATION_GRID:
                textViewHint.setText(R.string.string_lookup_conjugation_grid_hint);
                textViewHint.setVisibility(View.VISIBLE);
                break;
            case SHOW_CONJUGATION_DETAIL:
                textViewHint.setText(R.string.string_lookup_conjugation_detail_hint);
                textViewHint.setVisibility(View.VISIBLE);
                break;
            case SHOW_CONJUGATION_GRID_AND_DETAIL:
                textViewHint.setText(R.string.string_lookup_conjugation_grid_hint);
                textViewHint.setVisibility(View.VISIBLE);
                break;
        }
    }

    // GETTER METHODS FOR FRAGMENT RELATED STUFF

    public Verb getDisplayedVerb(){
        // Fragments read the current verb here; it returns null while the verb list is shown.
        return displayedVerb;
    }

    /**
     * Returns the picked tense's conjugation from the verb's in-memory list, or null until a tense
     * has been picked.
     */
    public Conjugation getConjugationLang1(){
        if(detailSelected == true){
            return displayedVerb.conjugationArrayListLang1.get(tenseByNumberOfDetail);
        } else {
            return null;
        }
    }

    /**
     * Unlike the lang1 conjugation, this one is queried from the database on each call, using the
     * first table name, the verb's lang1 name and the picked tense index.
     */
    public Conjugation getConjugationLang0(){
        if(detailSelected == true){
            return langDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(0), displayedVerb.verbNameLang1, tenseByNumberOfDetail);
        } else {
            return null;
        }
    }

    public Tense getTense(){
        // There is no detailSelected check here, so before any pick it returns the tense at index
        // 0.
        return langDBHelper.allTenses.get(tenseByNumberOfDetail);
    }

    @Override
    public VSLangDBHelper getLangDBHelper(){
        return langDBHelper;
    } // for fragment to get the db helper

    @Override
    public VSUserDBHelper getUserDBHelper(){
        return userDBHelper;
    }

    public VSAppHelper getLookupAppHelper() {
        return lookupAppHelper;
    }

    /*
    * The layout provides for condition wherein the verb is not Selected. If no verb is selected,
    * set the appropriate label. Otherwise, show the conjugation.
    * */
    private void setDisplayedVerbNames(){
        // In list mode the lang1 text view shows a hint instead of a verb, and its button
        // background and speech icon are removed. Every other mode needs displayedVerb to be
        // non-null.
        if(displayMode == DISPLAY_MODE.SHOW_VERB_LIST){
            textVerbNameLang1.setBackgroundResource(0); // set background to nothing
            verbnameLang1ImageView.setVisibility(View.GONE);
            textVerbNameLang1.setText(R.string.string_lookup_grid_verb_hint_no_search);
            textVerbNameLang0.setText("");
        } else {
            textVerbNameLang1.setBackgroundResource(R.drawable.background_selector_button_overlay);
            // The icon is only made visible here; hiding it when speech is unavailable is left to
            // setViewsSpeechIsUnAvailable.
            if(lookupSpeechHelper.languageIsAvailableAndSet){
                verbnameLang1ImageView.setVisibility(View.VISIBLE);
            }
            textVerbNameLang1.setText(displayedVerb.getVerbNameLang1());
            textVerbNameLang0.setText(parseLang0Names());
        }
    }

    private String parseLang0Names(){
        // Appends up to three alternate lang0 names, each only if the one before it was appended,
        // and treats "0" as empty. For example, main "to eat", One "to dine", Two "0" and Three
        // "to feast" give "to eat, to dine", and Three is skipped. Two and Three are read without
        // a null check once One is present.
        String LangZeroNameBuilder = "";
        LangZeroNameBuilder += displayedVerb.getVerbNameLang0();
        if(displayedVerb.verbNameLang0One != null && displayedVerb.verbNameLang0One.length() > 0 && !displayedVerb.verbNameLang0One.equals("0")){
            LangZeroNameBuilder += ", " + displayedVerb.verbNameLang0One;
            if(displayedVerb.verbNameLang0Two.length() > 0 && !displayedVerb.verbNameLang0Two.equals("0")){
                LangZeroNameBuilder += ", " + displayedVerb.verbNameLang0Two;
                if(displayedVerb.verbNameLang0Three.length() > 0 && !displayedVerb.verbNameLang0Three.equals("0")){
                    LangZeroNameBuilder += ", " + displayedVerb.verbNameLang0Three;
                }
            }
        }

        return LangZeroNameBuilder;
    }

    private void prepareNavigationButtons(){
        // INVISIBLE rather than GONE keeps the row's space. Labels come from the verb grid, with
        // index 0 as previous and 1 as next, and are updated only while a verb is selected.
        if(displayMode == DISPLAY_MODE.SHOW_VERB_LIST){
            prevVerbButton.setVisibility(View.INVISIBLE);
            nextVerbButton.setVisibility(View.INVISIBLE);
        } else {
            prevVerbButton.setVisibility(View.VISIBLE);
            nextVerbButton.setVisibility(View.VISIBLE);
            if(verbSelected){
                ArrayList<String> adjacentLabels = verbGridFragment.requestAdjacentVerbNames(displayedVerb, sortedByLang0);
                prevVerbButton.setText(adjacentLabels.get(0));
                nextVerbButton.setText(adjacentLabels.get(1));
            }
        }
    }

    @Override
    public void  onBackPressed(){
        // Each mode steps one level back instead of leaving through the superclass. In the verb
        // list, back launches the home screen.
        switch (displayMode){
            case SHOW_VERB_LIST:
                VSAppHelper.launchHome(context);
                break;
            case SHOW_CONJUGATION_GRID:
                // Returning to search breaks out before notifyClear, so the grid selection is
                // cleared only when staying in this activity.
                if(activityToReturnTo.equals("searchActivity")){
                    lookupAppHelper.launchSearchWithQuery(this, searchQuery);
                    break;
                } else if(singlePane){
                    setFragmentViewVerbGrid();
                }
                verbGridFragment.notifyClear(); // clear the verb selection state in the grid
                break;
            case SHOW_CONJUGATION_DETAIL:
                // Single pane returns from the detail to the grid; detailSelected is left as it
                // was.
                if(singlePane){
                    setFragmentViewConjugationGrid();
                }
                break;
            case SHOW_CONJUGATION_GRID_AND_DETAIL:
                // In dual pane the first press closes the open detail and widens the grid back to
                // 3 columns. The next press returns to search, or to the verb list.
                if(detailSelected){ // close detail
                    View detailFrame = findViewById(R.id.frame_fragment_space_detail);
                    detailFrame.setVisibility(View.GONE);
                    detailSelected = false;
                    conjugationGridFragment.setNumberOfColumns(3);
                    conjugationGridFragment.setDetailSelected(detailSelected);
                    break;
                } else if(activityToReturnTo.equals("searchActivity")){
                    lookupAppHelper.launchSearchWithQuery(this, searchQuery);
                    break;
                } else { // close grid
                    setFragmentViewVerbGrid();
                }
                verbGridFragment.notifyClear(); // clear the verb selection state in the grid
                break;
        }
    }

    /*
    * end of backbutton response
    * */


    // implement callback ---- get all the callbacks from the verb list

    @Override
    public void onVerbListChanged(ArrayList<Verb> verbListParameter) {
        // this method will contain everything to do after there has been a change in the verb
        // list. A common cause is a change in the destination verb
        if(verbListParameter.size() == 0){ // if there was no selection, set verb to null and reflect it on this fragment
            // Only the first verb of the list is used; an empty list means nothing is selected.
            displayedVerb = null;
            verbSelected = false;
        } else { // this will really be the common case
            displayedVerb = verbListParameter.get(0);
            // Conjugations are loaded from the language database once per Verb object and masked
            // for premium unless the version is paid; conjugationsSet stops repeat selections from
            // reloading them.
            if(!displayedVerb.conjugationsSet){
                displayedVerb.setConjugations(langDBHelper, maskPremium);
            }
            verbSelected = true;
        }
        // The header and FAB are refreshed from the new verb; the fragment switch below refreshes
        // them again for the new mode.
        setDisplayedVerbNames();
        checkAndSetFab();

        // Coming from the list opens the grid; when a grid is already shown, it is only told the
        // verb changed.
        if(singlePane){
            // for switching of fragments
            if(displayMode == DISPLAY_MODE.SHOW_VERB_LIST){
                setFragmentViewConjugationGrid();
            } else {
                conjugationGridFragment.notifyDisplayedVerbChanged();
            }

        }
        // Dual pane opens grid and detail together from the list; otherwise both fragments are
        // told to refresh.
        if(!singlePane){
            // set the sister conjugation_grid of conjugation_detail
            if(displayMode == DISPLAY_MODE.SHOW_VERB_LIST){
                setFragmentViewConjugationGridAndDetail();
            } else {
                conjugationDetailFragment.notifyDisplayedConjugationChanged();
                conjugationGridFragment.notifyDisplayedVerbChanged();
            }
        }
    }

    @Override
    public void onConjugationSelected(Integer TenseSelected) {
        // if it is dual pane, set up the detail view here
        tenseByNumberOfDetail = TenseSelected;
        checkAndSetFab();
        detailSelected = true;
        conjugationGridFragment.setDetailSelected(true);
        if(singlePane){
            setFragmentViewConjugationDetail();
        } else {
            conjugationDetailFragment.notifyDisplayedConjugationChanged(); // there is no sef method needed because a simple refresh is enough
            // The grid narrows from 3 to 2 columns to make room for the detail frame, and back
            // restores 3 when the detail closes.
            conjugationGridFragment.setNumberOfColumns(2);
            View detailFrame = findViewById(R.id.frame_fragment_space_detail);
            detailFrame.setVisibility(View.VISIBLE);
        }
    }

    private void setViewsSpeechIsAvailable(){
        // The click area is always enabled, but the icon appears only outside the verb list.
        verbNameLang1ClickSpeechLayout.setClickable(true);
        verbNameLang1ClickSpeechLayout.setEnabled(true);
        if(displayMode != DISPLAY_MODE.SHOW_VERB_LIST){
            verbnameLang1ImageView.setVisibility(View.VISIBLE);
        }
    }

    private void setViewsSpeechIsUnAvailable(){
        // Does nothing in the verb list, so the views keep their last state there.
        if(displayMode != DISPLAY_MODE.SHOW_VERB_LIST){
            verbNameLang1ClickSpeechLayout.setClickable(false);
            verbNameLang1ClickSpeechLayout.setEnabled(false);
            verbnameLang1ImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void callBackOnTTSObjectInit(int status, String utteranceId) {
        // The status and utterance id are not read; only the helper's languageIsAvailableAndSet
        // flag decides.
        if(lookupSpeechHelper.languageIsAvailableAndSet){
            setViewsSpeechIsAvailable();
        }
        // do nothing while speech is not available
    }

    private void checkAndSetFab(){
        // The FAB shows for a selected verb that is not on the no-practice list, is not premium or
        // runs in the paid version, and is shown outside the verb list. A premium verb in the free
        // version hides it and sets practiceLockedForPremium.
        if(verbSelected){
            // check if it is whitelisted for lack of an infinitive, and if premium
            if(!langDBHelper.verbsNotUsedInLearnNameLang1.contains(displayedVerb.verbNameLang1)
                    && (!displayedVerb.isPremium || isPaidVersion) && displayMode != DISPLAY_MODE.SHOW_VERB_LIST){
                showFab = true;
                practiceLockedForPremium = false;
            } else {
                showFab = false;
                practiceLockedForPremium = displayedVerb.isPremium && !isPaidVersion;
            }
        } else {
            showFab = false;
        }
        // With a detail open, the FAB is also hidden when the picked tense is not used in learning
        // or is listed in tensesPremiumForLearn.
        if((displayMode == DISPLAY_MODE.SHOW_CONJUGATION_DETAIL) || ((displayMode == DISPLAY_MODE.SHOW_CONJUGATION_GRID_AND_DETAIL) && detailSelected == true)){
            // check whether tense is premium
            if(!langDBHelper.allTenses.get(tenseByNumberOfDetail).usedInLearn || langDBHelper.tensesPremiumForLearn.contains(tenseByNumberOfDetail)){
                showFab = false;
            }
        }
        setFabVisibility();
    }

    private void setFabVisibility(){
        // GONE removes the button from layout instead of just hiding it.
        if(showFab){
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_versatile, menu);
        // The menu is kept, and the action icon is shown only in single-pane detail mode.
        optionsMenu = menu;
        // disable action until conjugation is pressed.
        if(displayMode == DISPLAY_MODE.SHOW_CONJUGATION_DETAIL){
            setIconVisibility(View.VISIBLE);
        } else {
            setIconVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The blocks below can overlap: grid-and-detail matches the second and third, so the third
        // wins and hides the premium item while showing the lang-zero item. Single-pane detail
        // mode matches none, so items keep their last visibility.
        super.onPrepareOptionsMenu(menu);

        if(menu == null){
            return false;
        }
        MenuItem item;

        if(displayMode == DISPLAY_MODE.SHOW_VERB_LIST) {
            item = menu.findItem(R.id.action_sort_lang_one_zero);
            item.setVisible(true);
            setLanguageSortMenuTitle(item);
            item = menu.findItem(R.id.action_show_lang_zero);
            item.setVisible(false);
            item = menu.findItem(R.id.action_show_premium);
            item.setVisible(false);
        }
        if(displayMode == DISPLAY_MODE.SHOW_CONJUGATION_GRID || displayMode == DISPLAY_MODE.SHOW_CONJUGATION_GRID_AND_DETAIL) {
            item = menu.findItem(R.id.action_sort_lang_one_zero);
            item.setVisible(false);
            item = menu.findItem(R.id.action_show_lang_zero);
            item.setVisible(false);
            // show premium only if free version
            if(!isPaidVersion){ // TODO: Get text dependent on language preference!
                item = menu.findItem(R.id.action_show_premium);
                item.setVisible(true);
                setPreviewPremiumMenuTitle(item);
            }
            if(showOption1){
                item = menu.findItem(R.id.action_show_option_1);
                item.setVisible(true);
                setOption1MenuTitle(item);
            }
        }
        if(displayMode == DISPLAY_MODE.SHOW_CONJUGATION_GRID_AND_DETAIL){
            item = menu.findItem(R.id.action_sort_lang_one_zero);
            item.setVisible(false);
            item = menu.findItem(R.id.action_show_lang_zero);
            item.setVisible(true);
            setLanguageDisplayMenuTitle(item);
            item = menu.findItem(R.id.action_show_premium);
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_sort_lang_one_zero) {
            // The title is set after the toggle, so it names the other language, the one a second
            // tap would switch to.
            toggleSortLanguage();
            setLanguageSortMenuTitle(item);
            return true;
        }
        if (id == R.id.action_show_lang_zero) {
            toggleShowLangZero(item);
            return true;
        }
        if(id == R.id.action_show_premium){ //TODO: Change toggle only by flipping. get this from pref
            togglePreviewPremium(item);
            setPreviewPremiumMenuTitle(item);
            return true;
        }
        // The option 1 title is not set here; onPrepareOptionsMenu sets it when the menu is
        // prepared next.
        if(id == R.id.action_show_option_1){
            toggleOption1();
            return true;
        }
        // Unhandled items, such as home or up, go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void togglePreviewPremium(MenuItem item){
        // The new state is mirrored into showPremiumTensesInLookup and pushed to the conjugation
        // grid.
        previewPremium = !previewPremium;
        showPremiumTensesInLookup = previewPremium;
        conjugationGridFragment.notifyPreviewPremiumChanged(previewPremium);
    }

    private void toggleSortLanguage(){
        // Maps the flag to SORT_LANG0 or SORT_LANG1 for the verb grid.
        sortedByLang0 = ! sortedByLang0;
        if(sortedByLang0){
            verbGridFragment.notifySortChanged(VerbGridFragment.SortOption.SORT_LANG0);
        } else {
            verbGridFragment.notifySortChanged(VerbGridFragment.SortOption.SORT_LANG1);
        }
    }

    private void toggleOption1(){
        option1IsTrue = !option1IsTrue;
        conjugationGridFragment.notifyOption1Changed(option1IsTrue);
    }

    private void setLanguageSortMenuTitle(MenuItem menuItem){
        // When sorted by language zero the title offers "Sort by" language one, and the reverse.
        if(sortedByLang0){
            menuItem.setTitle("Sort by " + getString(R.string.languageOneName));
        } else {
            menuItem.setTitle("Sort by " + getString(R.string.languageZeroName));
        }
    }

    private void toggleShowLangZero(MenuItem item){
        // Flips the flag, tells the detail fragment, then relabels the item to offer the opposite
        // action.
        showLangZeroInConjDetail = !showLangZeroInConjDetail;
        conjugationDetailFragment.notifyShowlangZeroChanged(showLangZeroInConjDetail);
        setLanguageDisplayMenuTitle(item);
    }

    private void setLanguageDisplayMenuTitle(MenuItem menuItem){
        // While lang zero is shown the item reads "Hide" plus its name; otherwise "Show" plus its
        // name.
        if(showLangZeroInConjDetail){
            menuItem.setTitle("Hide " + getString(R.string.languageZeroName));
        } else {
            menuItem.setTitle("Show " + getString(R.string.languageZeroName));
        }
    }

    private void setPreviewPremiumMenuTitle(MenuItem menuItem){
        if(previewPremium){
            menuItem.setTitle(getString(R.string.string_hide_premium_conjugations));
        } else {
            menuItem.setTitle(getString(R.string.string_show_premium_conjugations));
        }
    }

    private void setOption1MenuTitle(MenuItem menuItem){
        // The labels come from the option 1 string resources read in onCreate.
        if(option1IsTrue){
            menuItem.setTitle(option1TrueLabel);
        } else {
            menuItem.setTitle(option1FalseLabel);
        }
    }

    private void dealWithBannerAd(){
        // Without ads the frame is removed from layout; with ads a banner request that registers a
        // test device is loaded into the lookup AdView.
        if(!showingAds){
            adSpaceFrame.setVisibility(View.GONE);
        } else {
            adSpaceFrame.setVisibility(View.VISIBLE);
            AdView mAdView = (AdView) findViewById(R.id.adViewLookup);
            AdRequest adRequest = new AdRequest.Builder().
                    addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").
                    build();
            mAdView.loadAd(adRequest);
        }
    }

    private void checkForInterstitial(){
        Instant lastInterstitialInstant;
        // first check a boolean flag in the prefs to see if later conditions have been met but the ad was not shown
        if(verbSquirtPreferences.getBoolean("interstitialIsDue", false) == true){
            showInterstitialNow = true;
        } else {
            noOfVerbsLookedUp = verbSquirtPreferences.getLong("noOfVerbsLookedUp", 0);
            // test for cases where interstitial should be shown

            if (noOfVerbsLookedUp >= 10 && noOfVerbsLookedUp <= 30 && noOfVerbsLookedUp % 10 == 0) {
                showInterstitialNow = true;
            }
            if (noOfVerbsLookedUp >= 31 && noOfVerbsLookedUp % 6 == 0) { // repeat this on every 6th
                showInterstitialNow = true;
            }
        }
        // test for delay since last shown interstitial: 16 hours
        if(showInterstitialNow){ // only makes sense to continue given showInterstitialNow boolean is true
            String lastInterstitialInstantString = verbSquirtPreferences.getString("instantOfLastInterstitial", null);
            // if not present, the first interstitial is shown anyway
            if(lastInterstitialInstantString != null){ // true if interstitial has been shown before. Now check if the 16 hour period has elapsed as well
                // Parses the ISO instant text that showInterstitial stores.
                lastInterstitialInstant = new Instant(lastInterstitialInstantString);
                Instant rightNowInstant = new Instant();
                Duration timeSinceInterstitialDuration = new Duration(lastInterstitialInstant, rightNowInstant);
                if(timeSinceInterstitialDuration.getStandardHours() < 16){ // exclude by setting show now to false
                    showInterstitialNow = false;
                }
            }
        }
        if(showInterstitialNow){ // do flag setting here
            // The due flag persists the decision, so an ad that could not be shown yet stays due
            // for a later check.
            verbSquirtPreferences.edit().putBoolean("interstitialIsDue", true).commit();
        }
    }

    private void setUpInterstitial(){
        // Creates and loads the interstitial using the ad unit id from resources. Only onAdLoaded
        // changes state, so a failed load leaves interstitialLoaded false.
        lookupInterstitial = new InterstitialAd(this);
        lookupInterstitial.setAdUnitId(this.getString(R.string.lookup_interstitial_ad_unit_id));
        adRequest = new AdRequest.Builder().build();
        lookupInterstitial.loadAd(adRequest);
        lookupInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // mark the ad as ready to be shown
                interstitialLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override public void onAdLeftApplication() {}
            @Override public void onAdOpened() {}
            @Override public void onAdClosed() {}
        });
    }

    // return boolean is in order to prevent other adds from being shown if this one failed
    private boolean showInterstitial(){

        // Shows the ad only once it has loaded, then clears the due flag and stores the current
        // instant to restart the 16-hour gap. When not loaded it returns false and the due flag
        // stays set.
        if(interstitialLoaded){
            lookupInterstitial.show();
            verbSquirtPreferences.edit().putBoolean("interstitialIsDue", false).apply();
            verbSquirtPreferences.edit().putString("instantOfLastInterstitial", new Instant().toString()).apply(); // restart the waiting period
            return true;
        } else {
            return false;
        }
    }
}
