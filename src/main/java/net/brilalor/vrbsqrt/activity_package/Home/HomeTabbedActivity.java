/*
 * Runs the app's home screen. It shows two swipeable pages, look-up and learn, under a tab strip,
 * placed inside the drawer layout of VSDrawerActivity, together with a rating prompt, a banner ad
 * slot and a one-time voice warning. onCreate inflates the views, locks orientation from the
 * "Landscape" preference, wires the pager to its tabs, and fetches the shared app, speech and
 * language-database helpers. onResume seeds first-run preferences, reopens the page used last,
 * decides whether to ask for a rating, then shows or hides the ad. State shared across screens
 * lives in the default SharedPreferences, which getActivityPreferences hands out, and
 * checkForRatingDisplay must run before prepareOrHideRating and dealWithBannerAd because both read
 * requestingARating.
 */
package net.brilalor.vrbsqrt.activity_package.Home;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.VSDrawerActivity;
import net.brilalor.vrbsqrt.fragments_package.Home.HomeLearnFragment;
import net.brilalor.vrbsqrt.fragments_package.Home.HomeLookupFragment;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSSpeechHelper;

import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * Implements the speech helper's init listener, so callBackOnTTSObjectInit runs once the helper's
 * text-to-speech engine reports back.
 */
public class HomeTabbedActivity
        extends VSDrawerActivity
        implements VSSpeechHelper.TTSHelperInitListener {

    public static final String AUTHORITY = "net.brilalor.vrbsqrtenfrfree.VSUpgradeProvider";
    private static final String BASE_PATH = "upgrade";
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    /**
     * These three flags track the rating dialogue for one activity instance: noOpinonGiven starts
     * true, and the first button press clears it and sets exactly one of posOpinionGiven or
     * negOpinionGiven. They are not persisted, but the stored "userHasGivenOpinion" keeps the
     * prompt hidden on later resumes.
     */
    private boolean posOpinionGiven = false;
    private boolean negOpinionGiven;
    private boolean noOpinonGiven = true;
    /**
     * Stays null until checkForRatingDisplay sets it in onResume, so prepareOrHideRating and
     * dealWithBannerAd must not run before that call or unboxing would fail.
     */
    private Boolean requestingARating;

    private Context context;
    private Boolean devMode;
    private Boolean showTestAdsOnly;

    private Typeface verbSquirtFont;
    private SharedPreferences verbSquirtPreferences;

    private VSLangDBHelper homeLangDBHelper;
    public VSAppHelper homeAppHelper;
    private VSSpeechHelper homeSpeechHelper;

    String versionName;
    int versionCode;
    String appName;
    /**
     * Elapsed-realtime milliseconds; checkPointTime moves forward at each logged step so logs can
     * report both the step time and the total since start.
     */
    long startTime;
    long checkPointTime;

    private LinearLayout homeTabbedBackgroundLayout;
    private CoordinatorLayout homeCoordinatorLayout;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Created in onCreate but may be replaced by the instances that
     * SectionsPagerAdapter.instantiateItem returns.
     */
    private HomeLookupFragment homeLookupFragment;
    private HomeLearnFragment homeLearnFragment;
    private Boolean landscape;
    TextView customTextViewTabLookup;
    TextView customTextViewTabLearn;
    TabLayout tabLayout;
    DrawerLayout drawer;

    private FrameLayout adSpaceFrame;
    private Boolean showingAds;
    private FrameLayout ratingFrame;
    private TextView ratingTextView;
    private Button ratingNegButton;
    private Button ratingPosButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //make sure we know if we're showing ads or not
        verbSquirtPreferences = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());
        // Read before super.onCreate and defaults to false, so without the stored preference no ad
        // is ever requested.
        showingAds = verbSquirtPreferences.getBoolean("showingAds",false);

        super.onCreate(savedInstanceState);

        //for logging & checking start-up times:
        startTime = SystemClock.elapsedRealtime();
        checkPointTime = startTime;

        context = this;

        // While this activity is in front, the hardware volume keys adjust the media stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //set content view from nested layout with drawer layout - VSDrawerActivity
        LayoutInflater inflater
                = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View v
                = inflater.inflate
                (R.layout.content_home_tabbed,
                        (ViewGroup) findViewById(R.id.coordinator_layout_home));
        // The home content goes inside drawerLinearLayout from VSDrawerActivity; the findViewById
        // calls for this layout's ids only find views after this addView.
        drawerLinearLayout.addView(v);

        //get font from assets
        verbSquirtFont = Typeface.createFromAsset
                (getAssets(), "fonts/leaguespartan.ttf");

        //landscape / portrait preference

        landscape = verbSquirtPreferences
                .getBoolean("Landscape", false);
        // Orientation is locked to one of the two modes either way, so rotating the device never
        // switches it.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mSectionsPagerAdapter
                = new SectionsPagerAdapter
                (getSupportFragmentManager());

        homeCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout_home);
        adSpaceFrame = (FrameLayout) findViewById(R.id.ad_frame_home_tabbed);
        homeTabbedBackgroundLayout = (LinearLayout) findViewById(R.id.drawerLayoutLinearLayout);
        ratingFrame = (FrameLayout) findViewById(R.id.frameRatingRequestHome);
        ratingTextView = (TextView) findViewById(R.id.textViewRatingRequestHome);
        ratingNegButton = (Button) findViewById(R.id.buttonRatingNegativeHome);
        ratingPosButton = (Button) findViewById(R.id.buttonRatingPositiveHome);

        ratingTextView.setTypeface(verbSquirtFont);
        ratingNegButton.setTypeface(verbSquirtFont);
        ratingPosButton.setTypeface(verbSquirtFont);

        // Each checkpoint call returns the new checkpoint time, which must be stored back so the
        // next call measures from here.
        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog
                ("HomeTabbedActivity", "Views set ", startTime, checkPointTime, context);

        // The fields start null on every new activity instance, so both fragments are always
        // created here.
        if (homeLookupFragment == null ) { homeLookupFragment = HomeLookupFragment.newInstance(); }
        if (homeLearnFragment == null) { homeLearnFragment = HomeLearnFragment.newInstance(); }

        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog
                ("HomeTabbedActivity", "Fragments instantiated ", startTime, checkPointTime, context);

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // This first listener recolours the tabs on each selection and scrolls the learn page
        // (index 1) to the top. The second listener added further down also runs, because
        // setOnPageChangeListener and addOnPageChangeListener keep separate listeners and the
        // pager notifies both.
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
        // setupWithViewPager makes one tab per adapter page, so getTabAt(0) and getTabAt(1) exist
        // only because getCount returns 2.
        tabLayout.setupWithViewPager(mViewPager);

        customTextViewTabLookup = new TextView(this);
        customTextViewTabLearn = new TextView(this);

        //set fonts and text
        customTextViewTabLookup.setTypeface(verbSquirtFont);
        customTextViewTabLearn.setTypeface(verbSquirtFont);
        customTextViewTabLookup.setText("Look up");
        customTextViewTabLearn.setText("Learn");
        customTextViewTabLookup.setTextSize
                (TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.text_size_answer_small));
        customTextViewTabLearn.setTextSize
                (TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.text_size_answer_small));
        customTextViewTabLookup.setGravity(Gravity.CENTER);
        customTextViewTabLearn.setGravity(Gravity.CENTER);
        // The custom views replace the titles from getPageTitle, which is why "Look up" here
        // differs from "Look Up" there.
        tabLayout.getTabAt(0).setCustomView(customTextViewTabLookup);
        tabLayout.getTabAt(1).setCustomView(customTextViewTabLearn);

        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog
                ("HomeTabbedActivity", "Tab views setup ", startTime, checkPointTime, context);

        versionName = "4.0.5";
        versionCode = 73;
        homeAppHelper = VSAppHelper.getInstance(this);

        homeSpeechHelper = VSSpeechHelper.getInstance(this);
        // Registers this activity so the shared speech helper calls back into
        // callBackOnTTSObjectInit once its engine is set up.
        homeSpeechHelper.setOnTTSInitListener(this);

        //get instance of DB Helper
        homeLangDBHelper = VSLangDBHelper.getInstance(this, true);

        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog
                ("HomeTabbedActivity", "Set up navigation view ", startTime, checkPointTime, context);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageSelected(int position) {
                // Remembers the selected page so onResume can reopen it: index 0 stores true, 1
                // stores false, and any other index falls back to true, meaning look-up.
                switch(position){
                    case (0):
                        verbSquirtPreferences.edit().putBoolean("usedLookupLast", true).apply();
                        break;
                    case (1):
                        verbSquirtPreferences.edit().putBoolean("usedLookupLast", false).apply();
                        break;
                    default:
                        verbSquirtPreferences.edit().putBoolean("usedLookupLast", true).apply();
                }
            }
        });

        checkPointTime = BrilalorUtilsHelper.checkPointStartTimeLog
                ("HomeTabbedActivity", "End of onCreate() ", startTime, checkPointTime, context);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The default is true, so on a fresh install this block runs once: it seeds counters and
        // flags, then stores "firstrun" as false. Each put is its own asynchronous apply to the
        // same preferences file.
        if (verbSquirtPreferences.getBoolean("firstrun", true)) {

            verbSquirtPreferences.edit().putInt
                    ("quizRoundCounter", 0).apply(); //start this at zero for first run

            verbSquirtPreferences.edit().putInt
                    ("achievementsSinceInstall", 0).apply();

            verbSquirtPreferences.edit().putBoolean
                    ("interruptionIsDue", false).apply();

            verbSquirtPreferences.edit().putBoolean
                    ("userHasGivenOpinion", false).apply();

            verbSquirtPreferences.edit().putBoolean
                    ("usedLookupLast", true).apply();

            verbSquirtPreferences.edit().putLong
                    ("noOfVerbsLookedUp", 0).apply();

            verbSquirtPreferences.edit().putBoolean
                    ("useSpeechInApp", true).apply();

            verbSquirtPreferences.edit().putBoolean
                    ("speechSwitchedOnInLearn", true).apply();

            // Paid status comes from a boolean resource only on first run, and is then kept in
            // preferences.
            boolean isPaidVersion = getResources().getBoolean(R.bool.is_paid_version);

            verbSquirtPreferences.edit().putBoolean
                    ("isPaidVersion", isPaidVersion).apply();

            verbSquirtPreferences.edit().putBoolean("firstrun", false)
                    .apply();
        }

        // Read back from preferences on every resume, so a value stored there later replaces the
        // first-run resource value.
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion",false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly",false);

        boolean lookupLastUsed = verbSquirtPreferences.getBoolean("usedLookupLast", true);

        // setCurrentItem only fires onPageSelected when the page actually changes, so
        // setTabColours is called directly to colour the tabs even when the page stays the same.
        if (lookupLastUsed) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
        setTabColours();

        // Order matters: prepareOrHideRating and dealWithBannerAd both read the requestingARating
        // value set here.
        checkForRatingDisplay(); // updates { requestingARating }
        prepareOrHideRating();

        dealWithBannerAd();
    }

    /**
     * Picks colours from the current page, look-up colours for 0 and learn colours for 1. The same
     * background goes on the tab strip and the home background layout so they form one block of
     * colour.
     */
    public void setTabColours(){

        int currentTab = mViewPager.getCurrentItem();

        int colourTabBackground;
        int colourTabText;

        switch (currentTab) {
            case(0):
                // set tab item colours to lookup colours
                colourTabText = ContextCompat.getColor(this, R.color.attention_text_lookup);
                colourTabBackground = ContextCompat.getColor(this, R.color.lookup_background_colour);
                break;
            case(1):
                // set tab item colours to learn colours
                colourTabText = ContextCompat.getColor(this, R.color.attention_text_learn);
                colourTabBackground = ContextCompat.getColor(this, R.color.learn_background_colour);
                break;
            default:
                // some default colour
                colourTabText = 0;
                colourTabBackground = 0;
        }

        tabLayout.setBackgroundColor(colourTabBackground);
        customTextViewTabLookup.setTextColor(colourTabText);
        customTextViewTabLearn.setTextColor(colourTabText);
        homeTabbedBackgroundLayout.setBackgroundColor(colourTabBackground);
    }

    @Override
    public void onBackPressed() {
        // This makes the back button on home screen exit the app
        finishAffinity();
    }

    @Override
    public void onPause() {
        // The language database is closed through its helper before the superclass pause runs.
        homeLangDBHelper.closeDBOnDestroyOrPause();
        super.onPause();
    }

    /**
     * Gives other code the same preferences instance this activity reads and writes.
     */
    public SharedPreferences getActivityPreferences() {
        return verbSquirtPreferences;
    }

    /**
     * Fixed two-page adapter whose page index maps to the look-up fragment (0) and the learn
     * fragment (1).
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
         * that position yet; any index other than 1 yields the look-up fragment.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case (0):
                    return homeLookupFragment;
                case (1):
                    return homeLearnFragment;
                default:
                    return homeLookupFragment;
            }
        }


        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager restored after the activity
            // was recreated, instead of calling getItem. Reassigning the fields keeps calls such
            // as homeLearnFragment.setScrollTop aimed at the attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                homeLookupFragment = (HomeLookupFragment) fragment;
            } else if (position == 1) {
                homeLearnFragment = (HomeLearnFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch(position){
                case(0):
                    return "Look Up";
                case(1):
                    return "Learn";
                default:
                    return null;
            }
            }
        }

    /**
     * Decides whether the prompt shows this resume. With an opinion still missing, 2160 minutes
     * since first open is needed, so at 2159 minutes the result stays false. If the
     * "userHasGivenOpinion" key were absent, its default of true would also give false.
     */
    private void checkForRatingDisplay () {

        boolean userHasGivenOpinion =
                verbSquirtPreferences.getBoolean("userHasGivenOpinion", true);

        int minutesSinceInstall =
                VSAppHelper.getNumberOfMinutesFirstOpenOnDevice(verbSquirtPreferences);
        boolean timeIsRight = minutesSinceInstall >= 2160; // 2160 minutes = 36 hours

        //Check if opinion not yet given and enough time has passed:

        if (userHasGivenOpinion==false && timeIsRight) {

            // Holds the Instant string stored by prepareOrHideRating; null means the user was
            // never asked, so the prompt is allowed straight away.
            String instantOfLastRequestString =
                    verbSquirtPreferences.getString("instantOfLastRatingReguest", null);

            if (instantOfLastRequestString != null) {

                Instant instantOfLastRequest = new Instant
                        (instantOfLastRequestString);

                Instant now = new Instant();
                // getStandardHours truncates: 23 h 59 min gives 23, which is still under 24, so no
                // request; 24 h 0 min allows one.
                Duration timeSinceLastRequest =
                        new Duration(instantOfLastRequest, now);

                // Only allow request to be given if 24 hours has passed.
                requestingARating = !(timeSinceLastRequest.getStandardHours() < 24);

            } else {

                requestingARating = true;

            }
        } else {

            requestingARating = false;

        }
    }

    /**
     * The instant is stored whenever the frame is shown, so a resume within the next 24 hours
     * hides it even if no button was tapped.
     */
    private void prepareOrHideRating() {

        if (requestingARating==true) {
            ratingFrame.setVisibility(View.VISIBLE);

            setRatingViewsStart();

            //only if displaying rating, store the instant --
            // used to space out requests to prevent annoyance

            verbSquirtPreferences.edit().putString
                    ("instantOfLastRatingReguest",
                            new Instant().toString()).apply();
        } else {

            ratingFrame.setVisibility(View.GONE);
        }
    }

    //use for starting request for opinion
    private void setRatingViewsStart(){
        ratingTextView.setText
                (getResources()
                        .getString(R.string.string_opinion_request));

        ratingNegButton.setText
                (getResources()
                        .getString(R.string.string_opinion_neg_response));

        ratingPosButton.setText
                (getResources()
                        .getString(R.string.string_opinion_pos_response));
    }

    /**
     * Texts for the step after a negative first answer, where the positive button now leads to
     * direct feedback.
     */
    private void setRatingViewsBad(){
        ratingTextView.setText
                (getResources()
                        .getString(R.string.string_request_direct_feedback));

        ratingNegButton.setText
                (getResources()
                        .getString(R.string.string_no_thanks));

        ratingPosButton.setText
                (getResources()
                        .getString(R.string.string_give_feedback));
    }

    /**
     * Texts for the step after a positive first answer, where the positive button now leads to
     * rating the app.
     */
    private void setRatingViewsGood(){
        ratingTextView.setText
                (getResources()
                        .getString(R.string.string_rating_request));

        ratingNegButton.setText
                (getResources()
                        .getString(R.string.string_no_thanks));

        ratingPosButton.setText
                (getResources()
                        .getString(R.string.string_give_rating));
    }

    private void hideRatingView(){
        ratingFrame.setVisibility(View.GONE);
    }

    public void respondToRatingNegClick(View view) {

        //any button click has user giving opinion
        verbSquirtPreferences.edit().putBoolean
                ("userHasGivenOpinion", true).apply();

        // Trace: a first negative click switches to feedback texts and sets negOpinionGiven, and a
        // second one ("no thanks") hides the frame. After a positive first answer, noOpinonGiven
        // is already false, so a negative click just hides it.
        if (noOpinonGiven) {

            // first answer: ask for direct feedback instead

            setRatingViewsBad();
            noOpinonGiven = false;
            negOpinionGiven = true;

            homeAppHelper.reportContent("User doesn't like");

        } else {
            hideRatingView();
        }
    }

    /**
     * Trace: on a first positive click neither flag is set yet, so only the last block runs; it
     * shows the rating texts and sets posOpinionGiven. A second positive click then opens rating
     * and hides the frame. After a negative first answer, a positive click opens feedback instead.
     */
    public void respondToRatingPosClick(View view) {

        //any button click has user giving opinion
        verbSquirtPreferences.edit().putBoolean
                ("userHasGivenOpinion", true).apply();

        if (negOpinionGiven) {
            homeAppHelper.launchFeedback(context);
            hideRatingView();
        }

        // These checks come before the last block so the flag it sets cannot trigger rating on the
        // same click that set it.
        if (posOpinionGiven) {
            homeAppHelper.rateApp(context);
            hideRatingView();
        }

        //only happens when no opinion given yet
        if (noOpinonGiven) {

            setRatingViewsGood();
            noOpinonGiven = false;
            posOpinionGiven = true;

            homeAppHelper.reportContent("User likes");
        }
    }

    //Implement interface from speech helper class
    @Override
    public void callBackOnTTSObjectInit(
            int langAvailableCode,
            String message) {

        // Logs the returned language code with time since start, not since the last checkpoint.
        BrilalorUtilsHelper.checkPointLog
                ("HomeTabbedActivity", "TTS Object Initiated and Calling Back to Home Activity, "
                        + "LangAvailable Code: "
                        + langAvailableCode,
                        startTime, this);

        // warn if the language or the preferred region is not available

        if (homeSpeechHelper.languageIsAvailableAndSet) {

            if (!homeSpeechHelper.preferredRegionIsAvailable) {

                snackBarVoiceNotLoaded();
            }

        } else {

            snackBarVoiceNotLoaded();

        }
    }

    public void snackBarVoiceNotLoaded() {
        //allow one message if the voice pack is missing:
        boolean alreadyWarnedToDownloadVoice =
                verbSquirtPreferences.getBoolean("alreadyWarnedToDownloadVoice", Boolean.FALSE);

        // Defaults to false and is stored true after the first show, so the warning appears at
        // most once per install, however many times TTS calls back.
        if (!alreadyWarnedToDownloadVoice) {

            String message = "";

            message += getString(R.string.string_message_voice_not_installed_short);

            // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or replaced;
            // its Help action opens the text-to-speech status screen through the app helper.
            Snackbar snackbar = Snackbar
                    .make(homeCoordinatorLayout,
                            message,

                            Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction("Help", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    homeAppHelper.launchTTSStatusActivity(context);
                }
            });

            snackbar.show();

            verbSquirtPreferences.edit()
                    .putBoolean("alreadyWarnedToDownloadVoice",
                            Boolean.TRUE)
                    .apply();
        }
    }

    private void dealWithBannerAd() {
        // Ads show only when enabled and no rating prompt is up this resume, so the prompt and the
        // banner never share the screen.
        if (showingAds && !requestingARating) {
            adSpaceFrame.setVisibility(View.VISIBLE);
            AdView mAdView = (AdView) findViewById(R.id.adViewHomeTabbed);
            // AdView accepts an ad unit id only once, so the test id is set only in test mode and
            // only when no id is assigned yet.
            if (showTestAdsOnly && mAdView.getAdUnitId() == null) {
                mAdView.setAdUnitId(getString(R.string.test_ad_unit_id));
            }
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            // Requests from a device registered as a test device are served test ads.
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest adRequest = adRequestBuilder.build();
            // Runs on every resume while ads are shown, so each resume requests a fresh ad.
            mAdView.loadAd(adRequest);
        } else {
            adSpaceFrame.setVisibility(View.GONE);
        }
    }
}
