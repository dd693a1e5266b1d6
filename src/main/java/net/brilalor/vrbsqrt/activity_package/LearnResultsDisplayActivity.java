/*
 * Shows the end-of-round results screen: a score line, a congratulation message, any
 * difficulty-level achievements passed in by the calling screen, and a grid of the round's
 * answered questions. onCreate reads preferences and intent extras, parses the achievements,
 * fetches the latest round from the user database and wires up the navigation drawer. The middle
 * button switches between the achievements panel and the answers grid. When ads are on, the "next"
 * and back actions can first show an interstitial and only move on once it closes, using the
 * stored destination in whereToNext.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.adapters_package.AchievementListViewAdapter;
import net.brilalor.vrbsqrt.adapters_package.HistoryGridViewAdapter;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.QuestionHistoryDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.QuizRound;
import net.brilalor.vrbsqrt.objects_package.QuizRoundDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.Tense;

import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * Results screen activity that also handles its navigation drawer's item clicks.
 */
public class LearnResultsDisplayActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
    {

        Typeface verbSquirtFont;
        Typeface verbSquirtFontBold;

        private VSLangDBHelper langDBHelper;
        private VSUserDBHelper userDBHelper;

        //j: flags for displays
        private Boolean isPaidVersion;
        /**
         * Taken from the launching intent; picks the next button's label and whether "next" goes
         * to the exercise manager or to custom setup.
         */
        private Boolean isFromExercises;
        private String rowIDForExerciseType;
        /**
         * Filled by parseAchievements from the intent's flat string list, one entry per three
         * strings.
         */
        private ArrayList<QuizRound.Achievement> achievementsToDisplay;
        /**
         * Left at 0 when the intent list is empty, so setAchievementsMessageText then shows the
         * unsuccessful summary.
         */
        private int noOfAchievementsToReport;
        private Boolean anyAchievementsToDisplay;
        /**
         * This flag and answersDisplayed track which of the two panels is showing;
         * respondToAnswerAchievementsButton flips them together.
         */
        private Boolean achievementsDisplayed;
        private Boolean answersDisplayed;
        private ListView achievementsListView;
        private TextView totalScoreTextView;
        private TextView congratsMessage;
        private TextView achievementSummary;
        private ArrayList<QuestionHistoryDisplayHolder> displayedQuestions;
        ArrayList<Tense> allTenses;
        private GridView learnHistoryGridView;
        private LinearLayout layoutAchievements;
        private FrameLayout layoutHistoryDisplay;
        private Button buttonL;
        private Button buttonM;
        private Button buttonR;
        private FrameLayout adSpaceFrame;
        private Boolean showingAds;
        private Boolean devMode;
        private Boolean showTestAdsOnly;
        /**
         * Latest quiz round from the user database; supplies the score, question count, difficulty
         * and question list shown on this screen.
         */
        private QuizRoundDisplayHolder displayedQuizRoundHolder;
        /**
         * 4 for difficulty above 2, otherwise 3; handed to the history grid adapter.
         */
        private int noOfAnswers;
        private int howFarBackToDisplay;
        Context context;

        /**
         * Destination chosen before an interstitial is shown, then read by launchWhereToNext once
         * the ad closes or if none is loaded.
         */
        private String whereToNext;
        InterstitialAd resultsDisplayInterstitial;
        AdRequest adRequest;
        /**
         * Only checkForInterstitial sets this, and it runs only when showingAds is true, so with
         * ads off both the next and back actions navigate directly.
         */
        private boolean showInterstitialNow = false;
        /**
         * Set by the ad listener's onAdLoaded; until then showInterstitial skips the ad and
         * navigates straight away.
         */
        private boolean interstitialLoaded = false;

        AdView adView;

        SharedPreferences verbSquirtPreferences;
        /**
         * Running total of achievements, kept in preferences; its parity gates the interstitial in
         * checkForInterstitial.
         */
        private int achievementsSinceInstall;
        private VSAppHelper vsAppHelper;

        HistoryGridViewAdapter historyViewAdapter;
        AchievementListViewAdapter thisListViewAdapter;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            context = this;

            setContentView(R.layout.activity_learn_results_drawer);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_custom_setup);
            setSupportActionBar(toolbar);
            // Flags here default to false when absent, so a fresh install is treated as unpaid
            // with ads, dev mode and test ads off.
            verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
            showingAds = verbSquirtPreferences.getBoolean("showingAds", false);
            devMode = verbSquirtPreferences.getBoolean("devMode", false);
            showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);

            achievementsSinceInstall = verbSquirtPreferences.getInt("achievementsSinceInstall",0);

            vsAppHelper = VSAppHelper.getInstance(this);

            //j: sort out screen orientation -> retrieve pref from settings. Default is Portrait
            if (verbSquirtPreferences.getBoolean("Landscape", false)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            //j: open relevant DB helpers
            langDBHelper = VSLangDBHelper.getInstance(this, true);
            userDBHelper = VSUserDBHelper.getInstance(this);

            //j: create font styles
            verbSquirtFont = Typeface.createFromAsset(this.getAssets(), "fonts/leaguespartan.ttf");
            verbSquirtFontBold = Typeface.createFromAsset(this.getAssets(), "fonts/leaguespartanbold.ttf");

            //j: set up any View references
            totalScoreTextView = (TextView) findViewById(R.id.text_view_total_score_end);
            congratsMessage = (TextView) findViewById(R.id.textview_congrats_message);
            achievementSummary = (TextView) findViewById(R.id.text_view_achievement_summary);
            learnHistoryGridView = (GridView) findViewById(R.id.gridview_end_history);
            achievementsListView = (ListView) findViewById(R.id.achievements_list_view);
            buttonL = (Button) findViewById(R.id.button_retry);
            buttonM = (Button) findViewById(R.id.button_answers_achievements);
            buttonR = (Button) findViewById(R.id.button_next_exercise);

            layoutAchievements = (LinearLayout) findViewById(R.id.achievements_layout);
            layoutHistoryDisplay = (FrameLayout) findViewById(R.id.history_display_frame);
            adSpaceFrame = (FrameLayout) findViewById(R.id.learn_display_ad_space);

            //j: set fonts for Views
            totalScoreTextView.setTypeface(verbSquirtFontBold);
            congratsMessage.setTypeface(verbSquirtFont);
            achievementSummary.setTypeface(verbSquirtFont);
            buttonL.setTypeface(verbSquirtFont);
            buttonM.setTypeface(verbSquirtFont);
            buttonR.setTypeface(verbSquirtFont);

            // Hides or fills the banner slot before the rest of the screen is set up.
            dealWithBannerAd();

            //j: get the exercise info and any achievements on this quiz
            achievementsToDisplay = new ArrayList<>();
            // The intent must carry extras and the achievements list (possibly empty), because
            // both are dereferenced directly here.
            isFromExercises = getIntent().getExtras().getBoolean("isFromExercises");
            rowIDForExerciseType = getIntent().getStringExtra("exerciseRowId");
            if (getIntent().getStringArrayListExtra("achievementsStringArrayList").size()>0) {
                // Must run before setAchievementsMessageText, since that switch reads the count
                // this call sets.
                parseAchievements(getIntent().getStringArrayListExtra("achievementsStringArrayList"));
                anyAchievementsToDisplay = true;
            } else {
                anyAchievementsToDisplay = false;
            }

//      Allow learner choose next exercise
            setUpChooseNextButton();
            allTenses = langDBHelper.allTenses;

            //Appraise user of achievements
            achievementsDisplayed = true;
            answersDisplayed = false;
            setAchievementsMessageText();
            if (anyAchievementsToDisplay) {
                // The adapter is only created when achievements exist;
                // respondToAnswerAchievementsButton relies on the same flag before calling
                // notifyDataSetChanged on it.
                thisListViewAdapter = new AchievementListViewAdapter(this, R.layout.list_item_achievement, achievementsToDisplay, allTenses);
                achievementsListView.setAdapter(thisListViewAdapter);
                // Hands the parsed achievements to the app helper as well as listing them on
                // screen.
                vsAppHelper.reportAchievements(achievementsToDisplay);
            }

//      fetch quiz round from DB and display results
            howFarBackToDisplay = 0;
            // The holder has to be fetched before setScoreText and noOfAnswersSet, which both read
            // its fields.
            displayedQuizRoundHolder = userDBHelper.fetchHistory(howFarBackToDisplay);
            setScoreText();
            displayedQuestions = displayedQuizRoundHolder.quizQuestions;
            historyViewAdapter = new HistoryGridViewAdapter(this, R.layout.grid_item_history_display, displayedQuestions);
            noOfAnswersSet();
            historyViewAdapter.setNoOfAnswers(noOfAnswers);
            learnHistoryGridView.setAdapter(historyViewAdapter);
            // Start on the achievements panel, matching achievementsDisplayed being true and
            // answersDisplayed false.
            layoutHistoryDisplay.setVisibility(View.GONE);
            layoutAchievements.setVisibility(View.VISIBLE);

            if (showingAds) {
                // Decide first whether an interstitial is due, then create the ad and request,
                // since setUpInterstitial loads into both.
                checkForInterstitial();
                resultsDisplayInterstitial = new InterstitialAd(this);
                adRequest = new AdRequest.Builder().build();
                if (showInterstitialNow) {
                    setUpInterstitial();
                }
            }

            //j: Navigation Drawer
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_results);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this,
                    drawer,
                    toolbar,
                    R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            // Paid users do not see the upgrade entry in the drawer menu.
            if (isPaidVersion) {
                Menu navMenu = navigationView.getMenu();
                MenuItem upgradeItem = navMenu.findItem(R.id.nav_upgrade);
                upgradeItem.setVisible(false);
            }
            View headerView =  navigationView.getHeaderView(0);
            TextView navHeaderAppName = (TextView) headerView.findViewById(R.id.textViewHeaderAppName);
            TextView navHeaderLang0 = (TextView) headerView.findViewById(R.id.textViewNavLang0);
            TextView navHeaderLangM = (TextView) headerView.findViewById(R.id.textViewNavLangMiddle);
            TextView navHeaderLang1 = (TextView) headerView.findViewById(R.id.textViewNavLang1);
            navHeaderAppName.setTypeface(verbSquirtFont);
            navHeaderLang0.setTypeface(verbSquirtFont);
            navHeaderLangM.setTypeface(verbSquirtFont);
            navHeaderLang1.setTypeface(verbSquirtFont);
            navigationView.setNavigationItemSelectedListener(this);
            // Tapping the drawer header returns to the home screen through the app helper.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VSAppHelper.launchHome(context);
                }
            });

        }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        vsAppHelper.respondToNavigationCLick(this, id);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_results);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Decides whether this results screen should show an interstitial. A pending due flag forces
     * it; otherwise it needs an even achievement count and at least 16 whole hours since the last
     * one. Example: count 4 and last ad 10 hours ago gives false; count 3 gives false without
     * checking time. A true result is saved as the due flag, which stays set until an ad is
     * actually shown, so a failed load retries on the next results screen.
     */
    private void checkForInterstitial() {
        if (verbSquirtPreferences.getBoolean("interstitialIsDue", false)) {
            showInterstitialNow = true;
        } else {
            showInterstitialNow = ( (achievementsSinceInstall % 2) == 0 );
            if (showInterstitialNow) {
            //j: check for how long it is since last interstitial display
                String instantOfLastInterstitialString = verbSquirtPreferences.getString("instantOfLastInterstitial", null);
                // No stored instant means no interstitial has been recorded yet, so the parity
                // result stands.
                if (instantOfLastInterstitialString != null) {
                    Instant instantOfLastInterstitial = new Instant(instantOfLastInterstitialString);
                    Instant instantNow = new Instant();
                    Duration durationSince = new Duration(instantOfLastInterstitial, instantNow);
                    // getStandardHours truncates, so 15 hours 59 minutes counts as 15 and still
                    // blocks the ad.
                    long hoursSince = durationSince.getStandardHours();
                    if (hoursSince < 16) {
                        showInterstitialNow = false;
                    }
                }
            }
        }
        if (showInterstitialNow) {
            verbSquirtPreferences.edit().putBoolean("interstitialIsDue", true).commit();
        }
    }

    /**
     * Picks the summary text from the achievement count: 0 hides the list with the unsuccessful
     * message, 1 uses the single message, and any larger count builds a sentence with the number,
     * for example 3 gives "...for 3 conjugations!".
     */
    private void setAchievementsMessageText() {
            switch (noOfAchievementsToReport) {
                case 0: {
                    achievementSummary.setText(R.string.string_achievement_summary_unsuccessful);
                    achievementsListView.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    achievementSummary.setText(R.string.string_achievement_summary_single);
                    achievementsListView.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    achievementSummary.setText("You completed a difficulty level for " + noOfAchievementsToReport + " conjugations!");
                    achievementsListView.setVisibility(View.VISIBLE);
                    break;
                }
            }
    }

    /**
     * Reads the list as consecutive triples: a string followed by two integers, each triple
     * becoming one Achievement. Integer division drops leftovers, so 7 strings give 2 achievements
     * and the last string is ignored. A non-numeric second or third entry makes Integer.parseInt
     * throw NumberFormatException.
     */
    private void parseAchievements(ArrayList<String> stringArrayAchievementsToParse) {
        noOfAchievementsToReport = stringArrayAchievementsToParse.size() / 3;
        for (int i=0; i<noOfAchievementsToReport; i++) {
            achievementsToDisplay.add(new QuizRound.Achievement(stringArrayAchievementsToParse.get(i*3+0), Integer.parseInt(stringArrayAchievementsToParse.get(i*3+1)), Integer.parseInt(stringArrayAchievementsToParse.get(i*3+2))));
        }
        anyAchievementsToDisplay = (achievementsToDisplay.size() > 0);
        // Adds this round's achievements to the persisted running total, which later decides the
        // interstitial's parity check.
        this.achievementsSinceInstall += achievementsToDisplay.size();
        verbSquirtPreferences.edit().putInt("achievementsSinceInstall", this.achievementsSinceInstall).commit();
    }

    private void noOfAnswersSet() {
        // Difficulty 3 and above gets four answer options per question; lower levels get three.
        if (displayedQuizRoundHolder.difficulty > 2) {
            noOfAnswers = 4;
        } else {
            noOfAnswers = 3;
        }
    }

    private void setScoreText() {
        // Each question is worth 10 points, so a 10-question round is shown out of 100.
        totalScoreTextView.setText("Your Score: " + displayedQuizRoundHolder.totalScore + "/" + displayedQuizRoundHolder.noOfQuestions*10);
        congratsMessage.setText(congratsMessage(displayedQuizRoundHolder.totalScore, displayedQuizRoundHolder.noOfQuestions*10, getResources().getString(R.string.languageOneName)));
    }

    /**
     * The next button's text names where it will lead, matching the two destinations in
     * respondToChooseNextButton.
     */
    private void setUpChooseNextButton() {
        if (isFromExercises) {
            buttonR.setText(R.string.string_results_next_button_exercises_text);
        } else {
            buttonR.setText(R.string.string_results_next_button_custom_text);
        }
    }

    /**
     * Turns the score into a percentage and picks a message array by band: exactly 100, above 80,
     * above 60, above 30, else the lowest. Bands are strict, so 80 of 100 lands in the above-60
     * array and 30 of 100 in the lowest. A max of 0 gives NaN, every comparison is false, and the
     * lowest array is used. The random key indexes the chosen array, so every array needs an entry
     * for any value randInt(3) returns.
     */
    private String congratsMessage(int score, int max, String language) {
        int congratsKey = BrilalorUtilsHelper.randInt(3);
        double pointsPC = ( ((double) score) / ((double) max) ) * 100.0;

        String[] arrayToChoseFrom;
        if (pointsPC == 100) {
            arrayToChoseFrom = getResources().getStringArray(R.array.congrats_hundredpc);
        } else if (pointsPC > 80) {
            arrayToChoseFrom = getResources().getStringArray(R.array.congrats_eightypc_or_above);
        } else if (pointsPC > 60) {
            arrayToChoseFrom = getResources().getStringArray(R.array.congrats_sixtypc_or_above);
        } else if (pointsPC > 30) {
            arrayToChoseFrom = getResources().getStringArray(R.array.congrats_thirtypc_or_above);
        } else {
            arrayToChoseFrom = getResources().getStringArray(R.array.congrats_below_thirty);
        }
        return arrayToChoseFrom[congratsKey];
    }

    /**
     * Builds a message from hard-coded strings using inclusive bands (30, 50, 70, 80) and the
     * random key; above 80 but below 100 takes the last three branches. A key outside 0 to 2
     * matches no branch and returns the empty string.
     */
    private String congratsMessageOld(int score, int max, Context mContext) {
        int congratsKey = BrilalorUtilsHelper.randInt(3);
        double pointsPC = ( ((double) score) / ((double) max) ) * 100.0;
        String congratsMessage = "";
        if (pointsPC == 100 && congratsKey == 0) {
            congratsMessage = "Parfait!";
        } else if (pointsPC == 100 && congratsKey == 1) {
            congratsMessage = "Magnifique!";
        } else if (pointsPC == 100 && congratsKey == 2) {
            congratsMessage = "Superbe!!";
        } else if (pointsPC <= 30 && congratsKey == 0) {
            congratsMessage = "Were you trying?";
        } else if (pointsPC <= 30 && congratsKey == 1) {
            congratsMessage = "Not great";
        } else if (pointsPC <= 30 && congratsKey == 2) {
            congratsMessage = "Some room for improvement.";
        } else if (pointsPC <= 50 && congratsKey == 0) {
            congratsMessage = "Could be better.";
        } else if (pointsPC <= 50 && congratsKey == 1) {
            congratsMessage = "Onwards and upwards.";
        } else if (pointsPC <= 50 && congratsKey == 2) {
            congratsMessage = "Keep practising.";
        } else if (pointsPC <= 70 && congratsKey == 0) {
            congratsMessage = "Not bad.";
        } else if (pointsPC <= 70 && congratsKey == 1) {
            congratsMessage = "You're getting there.";
        } else if (pointsPC <= 70 && congratsKey == 2) {
            congratsMessage = "Pretty good.";
        } else if (pointsPC <= 80 && congratsKey == 0) {
            congratsMessage = "Great!";
        } else if (pointsPC <= 80 && congratsKey == 1) {
            congratsMessage = "Nice job.";
        } else if (pointsPC <= 80 && congratsKey == 2) {
            congratsMessage = "Well done";
        } else if (congratsKey == 0) {
            congratsMessage = "Superb! Are you " + mContext.getString(R.string.languageOneName) + "?";
        } else if (congratsKey == 1) {
            congratsMessage = "Good show.";
        } else if (congratsKey == 2) {
            congratsMessage = "Formidable!";
        }
        return congratsMessage;
    }

    public void respondToRetryExerciseButton(View view) {
        // Calls the superclass back handling directly, skipping this class's onBackPressed, so no
        // interstitial or home launch happens.
        super.onBackPressed();
    }

    /**
     * Toggles between the achievements panel and the answers grid and relabels the button for the
     * other panel. With no achievements the button is hidden after the first switch, so the
     * answers grid stays on screen. Going back is only done when achievements exist, which is also
     * when the list adapter was created.
     */
    public void respondToAnswerAchievementsButton(View view) {
        if (achievementsDisplayed) {
            layoutHistoryDisplay.setVisibility(View.VISIBLE);
            layoutAchievements.setVisibility(View.GONE);
            achievementsDisplayed = false;
            answersDisplayed = true;
            if (anyAchievementsToDisplay) {
                // Singular or plural label depending on how many achievements were parsed.
                if (noOfAchievementsToReport > 1) {
                    buttonM.setText("Show Achievements");
                } else {
                    buttonM.setText("Show Achievement");
                }
            } else {
                buttonM.setVisibility(View.INVISIBLE);
            }
        } else {
            if (anyAchievementsToDisplay) {
                layoutHistoryDisplay.setVisibility(View.GONE);
                layoutAchievements.setVisibility(View.VISIBLE);
                thisListViewAdapter.notifyDataSetChanged();
                achievementsDisplayed = true;
                answersDisplayed = false;
                buttonM.setText("Show Answers");
            }
        }
    }

    /**
     * With an interstitial due, stores the destination and lets showInterstitial navigate later;
     * otherwise starts the exercise manager or custom setup at once, the latter with JustTesting
     * false.
     */
    public void respondToChooseNextButton(View view) {
        if (showInterstitialNow) {
            if (isFromExercises) {
                this.whereToNext = "Exercise_Manager";
                showInterstitial();
            } else {
                this.whereToNext = "Custom_Setup";
                showInterstitial();
            }
        } else {
            if (isFromExercises) {
                Intent nextExercise = new Intent(this, ExerciseManagerActivity.class);
                startActivity(nextExercise);
            } else {
                Intent nextExercise = new Intent(this, CustomSetupFragmentActivity.class);
                nextExercise.putExtra("JustTesting", false);
                startActivity(nextExercise);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (showInterstitialNow) {
            this.whereToNext = "Back_Pressed";
            showInterstitial();
        } else {
            Intent intentToSetUpHome = new Intent(this, HomeTabbedActivity.class);
            startActivity(intentToSetUpHome);
        }
    }

    /**
     * Fills the banner slot and loads an ad only when its condition holds; otherwise the frame is
     * set to GONE so it takes no layout space.
     */
    private void dealWithBannerAd() {
        if (!showingAds && showingAds) {
            adSpaceFrame.setVisibility(View.VISIBLE);
            adView =  (AdView) findViewById(R.id.adViewHistoryDisplayEndLearn);
            // The test-only preference swaps in the test ad unit before the request is made.
            if (showTestAdsOnly) {
                adView.setAdUnitId(getString(R.string.test_ad_unit_id));
            }
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            adView.loadAd(adRequest);
        } else {
            adSpaceFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the unit id and starts loading; the listener then marks the ad as loaded and, when the
     * ad is closed, carries on to the stored destination.
     */
    private void setUpInterstitial() {
        resultsDisplayInterstitial.setAdUnitId(getString(R.string.results_view_interstitial_ad_unit_id));

        resultsDisplayInterstitial.loadAd(adRequest);

        resultsDisplayInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialLoaded = true;
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                launchWhereToNext();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    /**
     * If the ad has loaded, shows it, clears the due flag and stores the current instant as a
     * string that checkForInterstitial parses later; navigation then waits for onAdClosed. If not
     * loaded, navigates immediately so the user is not held on this screen. Always returns true.
     */
    private boolean showInterstitial() {
        if (interstitialLoaded) {
            resultsDisplayInterstitial.show();
            verbSquirtPreferences.edit().putBoolean("interstitialIsDue", false).commit();
            verbSquirtPreferences.edit().putString("instantOfLastInterstitial", new Instant().toString()).commit();
            verbSquirtPreferences.edit().putString("instantOfLastInterstitial", new Instant().toString()).commit();
        } else {
            launchWhereToNext();
        }
    return true;
    }

    /**
     * Starts the activity named by whereToNext; every shown caller sets it before showInterstitial
     * runs. Custom setup gets JustTesting false, as in the direct path. Any other value falls back
     * to the superclass back handling.
     */
    private void launchWhereToNext() {
        switch (whereToNext) {
            case "Custom_Setup": {
                Intent nextExercise = new Intent(this, CustomSetupFragmentActivity.class);
                nextExercise.putExtra("JustTesting", false);
                startActivity(nextExercise);
                break;
            }
            case "Exercise_Manager": {
                Intent nextExercise = new Intent(this, ExerciseManagerActivity.class);
                startActivity(nextExercise);
                break;
            }
            case "Back_Pressed": {
                Intent intentToSetUpHome = new Intent(this, HomeTabbedActivity.class);
                startActivity(intentToSetUpHome);
                break;
            }
            default:
                super.onBackPressed();
        }
    }

}
