/*
 * Runs the app's home screen: a two-page ViewPager holding a look-up fragment and a learn
 * fragment, with tabs, a navigation drawer, a rating prompt and a banner ad, all driven by the
 * default SharedPreferences. onCreate inflates the layout, fixes the orientation by screen size
 * and builds the pager, custom tab labels and drawer header. onResume seeds first-run preferences,
 * decides whether ads show and restores the last-used tab. It then runs the rating check, shows or
 * hides the prompt, and shows or hides the ad, in that order. Page changes write the last-used tab
 * back to preferences. Text-to-speech setup reports back through callBackOnTTSObjectInit.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.fragments_package.HomeLearnFragment;
import net.brilalor.vrbsqrt.fragments_package.HomeLookupFragment;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSSpeechHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;

import org.joda.time.Duration;
import org.joda.time.Instant;

public class HomeTabbedActivity extends AppCompatActivity
        implements HomeLookupFragment.OnFragmentInteractionListener,
        HomeLearnFragment.OnFragmentInteractionListener,
        NavigationView.OnNavigationItemSelectedListener, VSSpeechHelper.TTSHelperInitListener {

    /**
     * Both timestamps come from SystemClock.elapsedRealtime() in milliseconds; startTime marks the
     * start of onCreate and checkPointTime is replaced by each checkpoint log call's return value,
     * so each log measures from the previous checkpoint.
     */
    long startTime;
    long checkPointTime;
    private VSLangDBHelper     homeLangDBHelper;
    private VSUserDBHelper     homeUserDBHelper;
    private SharedPreferences  verbSquirtPreferences;

    private HomeLookupFragment homeLookupFragment;
    private HomeLearnFragment  homeLearnFragment;

    private Context context;

    /**
     * Boxed Booleans, so they hold null until assigned; requestingARating in particular must be
     * set by checkForRatingDisplay before prepareOrHideRating or dealWithBannerAd unbox it, or a
     * NullPointerException follows.
     */
    private Boolean showingAds;
    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;
    private Boolean requestingARating;
    private LinearLayout homeTabbedBackgroundLayout;
    /**
     * Custom tab labels installed in onCreate; setTabColours recolours both together, so they
     * always share one text colour.
     */
    TextView customTextViewTabLookup;
    TextView customTextViewTabLearn;

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    private CoordinatorLayout homeCoordinatorLayout;

    String appName;
    int versionCode;
    String versionName;

    public boolean landScape = false;

    TabLayout tabLayout;
    private FrameLayout adSpaceFrame;

    public VSAppHelper homeAppHelper;
    private boolean firstRunOfNewVersion = false;
    private int numberOfMinutesSinceFirstOpenOnDevice;

    private NavigationView navigationView;
    DrawerLayout drawer;
    /**
     * These three flags form the rating prompt's state: noOpinonGiven starts true, and the first
     * button click clears it and sets exactly one of posOpinionGiven or negOpinionGiven, which
     * decides what a second click does.
     */
    private boolean posOpinionGiven = false;
    private boolean negOpinionGiven;

    private boolean noOpinonGiven = true;

    private TextView ratingTextView;
    private Button ratingNegButton;
    private Button ratingPosButton;
    private FrameLayout ratingFrame;
    private Typeface verbSquirtFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Timing baseline for the checkpoint logs that follow each setup stage.
        startTime = SystemClock.elapsedRealtime();
        checkPointTime = startTime;

        context = this;

        setContentView(R.layout.activity_home_tabbed_drawer);
        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog("HomeTabbedActivity", "Parent view inflated ", startTime, checkPointTime, context);

        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        // devMode and testAdsOnly are reset to false on every creation, before onResume reads them
        // back into fields.
        verbSquirtPreferences.edit().putBoolean("devMode", false).commit();
        verbSquirtPreferences.edit().putBoolean("testAdsOnly", false).commit();
        // Read with default true; on the very first launch the stored value is only written later,
        // in onResume's first-run block.
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", true);

        // Screens whose smallest width is at least 720 dp are locked to landscape, all others to
        // portrait; e.g. 800 dp gives landscape, 411 dp gives portrait. The choice is also stored
        // under "Landscape" in preferences.
        if(getResources().getConfiguration().smallestScreenWidthDp >= 720) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            landScape = true;
            verbSquirtPreferences.edit().putBoolean("Landscape", true).commit();
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            landScape = false;
            verbSquirtPreferences.edit().putBoolean("Landscape", false).commit();
        }

        int orientation = getResources().getConfiguration().orientation;
        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog("HomeTabbedActivity", "Preferences set ", startTime, checkPointTime, context);

        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");

        // Set up the toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        homeCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout_home);
        adSpaceFrame = (FrameLayout) findViewById(R.id.ad_frame_home_tabbed);
        homeTabbedBackgroundLayout = (LinearLayout) findViewById(R.id.layoutHomeTabbedActivityBackground);

        ratingFrame      = (FrameLayout) findViewById(R.id.frameRatingRequestHome);
        ratingTextView   = (TextView) findViewById(R.id.textViewRatingRequestHome);
        ratingNegButton  = (Button) findViewById(R.id.buttonRatingNegativeHome);
        ratingPosButton  = (Button) findViewById(R.id.buttonRatingPositiveHome);

        ratingTextView.setTypeface(verbSquirtFont);
        ratingNegButton.setTypeface(verbSquirtFont);
        ratingPosButton.setTypeface(verbSquirtFont);
        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog("HomeTabbedActivity", "Views set ", startTime, checkPointTime, context);

        // Both fragments are created once here and reused by SectionsPagerAdapter.getItem rather
        // than created per request.
        homeLookupFragment = new HomeLookupFragment();
        homeLearnFragment = new HomeLearnFragment();
        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog("HomeTabbedActivity", "Fragments instantiated ", startTime, checkPointTime, context);

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // First of two page listeners; on every selection it recolours the tabs and, when the
        // learn page (index 1) becomes current, asks that fragment to scroll to its top.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setTabColours();
                if (mViewPager.getCurrentItem() == 1) {
                    homeLearnFragment.setScrollTop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager creates the tabs from the adapter's count and titles; the custom
        // TextViews set next replace each tab's default view, so the labels shown are "Look up"
        // and "Learn".
        tabLayout.setupWithViewPager(mViewPager);
        customTextViewTabLookup = new TextView(this);
        customTextViewTabLearn = new TextView(this);
        customTextViewTabLookup.setTypeface(verbSquirtFont);
        customTextViewTabLearn.setTypeface(verbSquirtFont);
        customTextViewTabLookup.setText("Look up");
        customTextViewTabLearn.setText("Learn");
        // getDimension returns pixels, hence the COMPLEX_UNIT_PX unit so the size is not scaled a
        // second time.
        customTextViewTabLookup.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_answer_small));
        customTextViewTabLearn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_answer_small));
        customTextViewTabLookup.setGravity(Gravity.CENTER);
        customTextViewTabLearn.setGravity(Gravity.CENTER);
        tabLayout.getTabAt(0).setCustomView(customTextViewTabLookup);
        tabLayout.getTabAt(1).setCustomView(customTextViewTabLearn);

        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog("HomeTabbedActivity", "Tab views setup ", startTime, checkPointTime, context);

        versionName     = "3.2.10";
        versionCode   =  66;

        homeAppHelper = VSAppHelper.getInstance(this);

        // A missing key reads as 0, so a fresh install counts as a new version; e.g. a stored 65
        // against the code's 66 also sets firstRunOfNewVersion.
        int lastRunVersionCode = verbSquirtPreferences.getInt("versionCodeLastRun", 0);
        if(versionCode > lastRunVersionCode) {
            firstRunOfNewVersion = true;
        }

        // Instantiate drawers
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The upgrade entry is hidden in the drawer menu whenever the preference says this is the
        // paid version.
        if(isPaidVersion) {
            navigationView.getMenu().findItem(R.id.nav_upgrade).setVisible(false);
        }

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout_home);
        // The toggle links the toolbar's hamburger icon to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        };
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        View headerView = navigationView.getHeaderView(0);
        TextView appNameTextView =            (TextView) headerView.findViewById(R.id.textViewHeaderAppName);
        TextView homeLangTextView =           (TextView) headerView.findViewById(R.id.textViewNavLang0);
        TextView divDashTextView =            (TextView) headerView.findViewById(R.id.textViewNavLangMiddle);
        TextView foreignLangTextView =        (TextView) headerView.findViewById(R.id.textViewNavLang1);
        TextView drawerHeaderAppVerTextView = (TextView) headerView.findViewById(R.id.textViewDrawerHeaderVersionNumber);
        appNameTextView.setTypeface(verbSquirtFont);
        homeLangTextView.setTypeface(verbSquirtFont);
        divDashTextView.setTypeface(verbSquirtFont);
        foreignLangTextView.setTypeface(verbSquirtFont);
        drawerHeaderAppVerTextView.setTypeface(verbSquirtFont);
        // Drawer item clicks are routed to onNavigationItemSelected in this activity.
        navigationView.setNavigationItemSelectedListener(this);

        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog("HomeTabbedActivity", "Set up navigation view ", startTime, checkPointTime, context);
        // Second page listener, added alongside the first; it records which tab was used last so
        // onResume can reopen it. Position 0 and any unexpected position store true (look-up),
        // position 1 stores false (learn).
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        verbSquirtPreferences.edit().putBoolean("usedLookupLast", true).commit();
                        break;
                    case 1:
                        verbSquirtPreferences.edit().putBoolean("usedLookupLast", false).commit();
                        break;
                    default:
                        verbSquirtPreferences.edit().putBoolean("usedLookupLast", true).commit();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog("HomeTabbedActivity", "End of onCreate() ", startTime, checkPointTime, context);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // All navigation actions are delegated to the app helper by menu item id; returning true
        // marks the item as handled and selected.
        homeAppHelper.respondToNavigationCLick(context, id);

        // Close navigation drawer before moving on
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_home);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Initialise/open SQL helper and database
        homeLangDBHelper = VSLangDBHelper.getInstance(this, true);

        // First Run Set Up ////////////////////////////
        Boolean firstRun = verbSquirtPreferences.getBoolean("firstrun", true);
        // One-time defaults: counters are zeroed, the opinion flag is set to false so the rating
        // prompt becomes eligible, look-up is the starting tab, and the paid flag is copied from
        // the build's boolean resource. "firstrun" is cleared last so the block never runs again.
        if ( firstRun )
        {
            verbSquirtPreferences.edit().putInt("quizRoundCounter", 0).commit();
            verbSquirtPreferences.edit().putInt("achievementsSinceInstall", 0).commit();
            verbSquirtPreferences.edit().putBoolean("interruptionIsDue", false).commit();
            verbSquirtPreferences.edit().putBoolean("userHasGivenOpinion", false).commit();
            verbSquirtPreferences.edit().putBoolean("usedLookupLast", true).commit();
            verbSquirtPreferences.edit().putLong("noOfVerbsLookedUp", 0).commit();
            verbSquirtPreferences.edit().putBoolean("useSpeechInApp", true).commit();
            verbSquirtPreferences.edit().putBoolean("speechSwitchedOnInLearn", true).commit();
            boolean isPaidVer = getResources().getBoolean(R.bool.is_paid_version);
            verbSquirtPreferences.edit().putBoolean("isPaidVersion", isPaidVer).commit();
            verbSquirtPreferences.edit().putBoolean("firstrun", false).commit();
        }

        // IS PAID VERSION
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        devMode       = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);

        // Ads are only shown in the free version once the app has been in use for a while
        numberOfMinutesSinceFirstOpenOnDevice = VSAppHelper.getNumberOfMinutesFirstOpenOnDevice(verbSquirtPreferences);

        // Ads show only in the free version and only once more than 10 minutes have passed since
        // the first open; e.g. 11 minutes in a free install gives true, 10 gives false. The result
        // is stored for other screens.
        showingAds = (!isPaidVersion) && (numberOfMinutesSinceFirstOpenOnDevice > 10);
        verbSquirtPreferences.edit().putBoolean("showingAds", showingAds).commit();

        // setCurrentItem fires onPageSelected only if the page changes, so setTabColours is called
        // explicitly afterwards to colour the tabs even when the page stays the same.
        if(verbSquirtPreferences.getBoolean("usedLookupLast", true)) {
            mViewPager.setCurrentItem(0);
        }
        else {
            mViewPager.setCurrentItem(1);
        }
        setTabColours();

        // Order matters: checkForRatingDisplay sets requestingARating, which both
        // prepareOrHideRating and dealWithBannerAd read.
        checkForRatingDisplay();
        prepareOrHideRating();
        dealWithBannerAd();

        // The row count of the second table listed by VSLangDBHelper is cached in preferences as
        // "numberOfVerbs".
        int rowsCount = homeLangDBHelper.getRowsCount(VSLangDBHelper.getTableNames().get(1));
        verbSquirtPreferences.edit().putInt("numberOfVerbs", rowsCount).commit();
    }


    /**
     * Picks tab text and background colours from the current page: look-up colours for 0 and learn
     * colours for 1. Any other index leaves both at 0, a fully transparent colour. The background
     * is applied to both the tab strip and the activity's background layout.
     */
    public void setTabColours() {
        int tabBack = 0;
        int tabText = 0;

        switch (mViewPager.getCurrentItem()) {
            case 0:
                tabText = ContextCompat.getColor(this, R.color.attention_text);
                tabBack = ContextCompat.getColor(this, R.color.lookup_background_colour);
                break;
            case 1:
                tabText = ContextCompat.getColor(this, R.color.attention_text_light);
                tabBack = ContextCompat.getColor(this, R.color.home_learn_background_colour);
                break;
        }

        tabLayout.setBackgroundColor(tabBack);
        customTextViewTabLookup.setTextColor(tabText);
        customTextViewTabLearn.setTextColor(tabText);

        homeTabbedBackgroundLayout.setBackgroundColor(tabBack);
    }


    /**
     * Back first closes an open drawer; otherwise the whole task moves to the background, so the
     * activity is not finished and is resumed as it was.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_home);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            moveTaskToBack(true);
        }
    }


    @Override
    public void onHomeLookupFragmentInteraction(Uri uri) {

    }

    @Override
    public void onHomeLearnFragmentInteraction(Uri uri) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // GETTERS ///////////////////////////////
    public VSLangDBHelper getLangDBHelper() {
        return homeLangDBHelper;
    }

    public VSUserDBHelper getUserDBHelper() {
        return homeUserDBHelper;
    }

    public SharedPreferences getActivityPreferences() {
        return verbSquirtPreferences;
    }

    // RATING REQUEST /////////////////////////////////////////////////////////////////////
    private void checkForRatingDisplay()
    {
            // The prompt is considered only when an opinion is recorded as not given and at least
            // 2160 minutes (36 hours) have passed since the first open. A missing
            // "userHasGivenOpinion" key reads as true and so suppresses the prompt.
            if((!verbSquirtPreferences.getBoolean("userHasGivenOpinion", true)) && (numberOfMinutesSinceFirstOpenOnDevice >= 2160)) {
            // Don't bother the user if we've asked within the last day
            String instantOfLastRatingRequest = verbSquirtPreferences.getString("instantOfLastRatingReguest", null);
            if (instantOfLastRatingRequest != null) {
                // The stored value is the ISO string written by prepareOrHideRating, parsed back
                // by Joda's Instant string constructor.
                Instant instantOfLRR = new Instant(instantOfLastRatingRequest);

                Instant instantNow = new Instant();
                Duration durationSinceLastRatingRequest = new Duration(instantOfLRR, instantNow);

                // Whole hours since the last request; e.g. a request 23 h 59 min ago gives 23 and
                // suppresses the prompt, while 24 h or more allows it again.
                if(durationSinceLastRatingRequest.getStandardHours() < 24L) {
                    requestingARating = false;
                }
                else {
                    requestingARating = true;
                }
            }
            else
            {
                // No last rating request date stored so never asked before
                requestingARating = true;
            }
        }
        else
        {
            // The user has given an opinion or hasn't used the app long enough yet
            requestingARating = false;
        }
    }

    private void prepareOrHideRating()
    {
        if( requestingARating )
        {
            ratingFrame.setVisibility(View.VISIBLE);
            setRatingViewsStart();

            // Records when the prompt was shown so checkForRatingDisplay can hold off for 24
            // hours.
            verbSquirtPreferences.edit().putString("instantOfLastRatingReguest", new Instant().toString()).commit();
        }
        else
        {
            ratingFrame.setVisibility(View.GONE);
        }
    }

    private void setRatingViewsStart()
    {
        ratingTextView.setText(getResources().getString(R.string.string_opinion_request));
        ratingNegButton.setText(getResources().getString(R.string.string_opinion_neg_response));
        ratingPosButton.setText(getResources().getString(R.string.string_opinion_pos_response));
    }

    private void setRatingViewsBad()
    {
        ratingTextView.setText(getResources().getString(R.string.string_request_direct_feedback));
        ratingNegButton.setText(getResources().getString(R.string.string_no_thanks));
        ratingPosButton.setText(getResources().getString(R.string.string_give_feedback));
    }

    private void setRatingViewsGood()
    {
        ratingTextView.setText(getResources().getString(R.string.string_rating_request));
        ratingNegButton.setText(getResources().getString(R.string.string_no_thanks));
        ratingPosButton.setText(getResources().getString(R.string.string_give_rating));
    }

    private void hideRatingView()
    {
        ratingFrame.setVisibility(View.GONE);
    }

    /**
     * First negative click switches the prompt to the feedback offer and reports the opinion. Any
     * later negative click, including "no thanks" after either branch, hides the prompt. Every
     * click also marks the opinion as given, so the prompt is not requested again on later
     * resumes.
     */
    public void respondToRatingNegClick(View v)
    {
        verbSquirtPreferences.edit().putBoolean("userHasGivenOpinion", true).commit();
        if(noOpinonGiven)
        {
            setRatingViewsBad();
            noOpinonGiven = false;
            negOpinionGiven = true;

            homeAppHelper.reportContent("User doesn't like");

        }
        else
        {
            hideRatingView();
        }
    }

    /**
     * The checks run in sequence: after a negative first click this opens feedback; after a
     * positive first click it opens rating. On the first click neither earlier flag is set yet, so
     * it only switches to the rating offer and reports it. Setting posOpinionGiven after its own
     * check keeps the first click from opening the rating at once.
     */
    public void respondToRatingPosClick(View v)
    {
        verbSquirtPreferences.edit().putBoolean("userHasGivenOpinion", true).commit();
        if(negOpinionGiven)
        {
            homeAppHelper.launchFeedback(this);
            hideRatingView();
        }
        if(posOpinionGiven)
        {
            homeAppHelper.rateApp(context);
            hideRatingView();
        }
        if(noOpinonGiven)
        {
            setRatingViewsGood();
            noOpinonGiven = false;
            posOpinionGiven = true;

            homeAppHelper.reportContent("User likes");

        }
    }

    @Override
    public void callBackOnTTSObjectInit(int returnCode, String message) {
        // Called by the speech helper once its TextToSpeech object is ready; returnCode is the
        // language-availability result.
        BrilalorUtilsHelper.checkPointLog("HomeTabbedActivity", "TTS Object Initiated and Calling Back to Home Activity, LangAvailable Code: " + returnCode, startTime, context);

        switch(returnCode)
        {
            // The three codes listed, not supported, missing data and plain language-available,
            // all show the voice warning; codes above 0, such as the country-level availability
            // results, fall to default and show nothing.
            case TextToSpeech.LANG_NOT_SUPPORTED: //-2
            case TextToSpeech.LANG_MISSING_DATA: //-1
            case TextToSpeech.LANG_AVAILABLE: //0
                snackBarVoiceNotLoaded();
                break;
            default:
                break;
        }
    }

    public void snackBarVoiceNotLoaded()
    {
        // Shown once per install: the flag is set right after showing, and the indefinite snackbar
        // stays until dismissed or until Help opens the text-to-speech status screen.
        if( !verbSquirtPreferences.getBoolean("alreadyWarnedToDownloadVoice", Boolean.FALSE) )
        {
            String message = "";
            message += getString(R.string.string_message_voice_not_installed_short);
            Snackbar snackbar = Snackbar.make(homeCoordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Help", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeAppHelper.launchTTSStatusActivity(context);
                }
            });
            snackbar.show();
            verbSquirtPreferences.edit().putBoolean("alreadyWarnedToDownloadVoice", Boolean.TRUE).commit();
        }
    }


    private void dealWithBannerAd() {
        // The banner is kept hidden while the rating prompt is up, so the two never show at the
        // same time.
        if(showingAds && !requestingARating) {
            adSpaceFrame.setVisibility(View.VISIBLE);

            // Start loading the ad in the background.
            AdView adView = (AdView) findViewById(R.id.adViewHomeTabbed);
            // The test unit id is applied only when test ads are requested and no unit id is set
            // yet, since the unit id may be set once per AdView.
            if(showTestAdsOnly && adView.getAdUnitId() == null) {
                adView.setAdUnitId(getString(R.string.test_ad_unit_id));
            }
            // The request marks one fixed device as a test device before loading the ad into the
            // view.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adView.loadAd(adRequest);
        } else {
            adSpaceFrame.setVisibility(View.GONE);
        }

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages come from the activity's own fragment fields, so this inner class depends on the
         * outer instance being fully set up.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return homeLookupFragment;
                case 1:
                    return homeLearnFragment;
            }
            return homeLookupFragment;
        }


        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Look Up";
                case 1:
                    return "Learn";
            }
            return null;
        }
    }
}
