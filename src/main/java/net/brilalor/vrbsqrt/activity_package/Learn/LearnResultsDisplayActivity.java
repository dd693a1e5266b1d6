/*
 * Shows the end-of-round results screen of a learn exercise: achievements passed in the launching
 * intent, the score and answers of a stored quiz round, and three buttons to replay, move to the
 * next exercise setup, or switch between the achievements and answers panels. onCreate puts the
 * results layout into the drawer frame, reads preferences and intent extras, parses the
 * achievements, and builds the achievement list and answer grid adapters. When ads are on, it also
 * decides whether an interstitial is due. The route code in howDidWeGetHere sets the button labels
 * and where replay and next navigate. The left, right and back actions go through showInterstitial
 * when an interstitial is due, and whereToNext records the destination so goToWhereNext can
 * continue after the ad closes, or at once when none has loaded.
 */
package net.brilalor.vrbsqrt.activity_package.Learn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Arrays;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Home.HomeTabbedActivity;
import net.brilalor.vrbsqrt.activity_package.VSDrawerActivity;
import net.brilalor.vrbsqrt.adapters_package.AchievementListViewAdapter;
import net.brilalor.vrbsqrt.adapters_package.HistoryGridViewAdapter;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.DataHolders.QuestionHistoryDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.DataHolders.QuizRoundDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.ExerciseVerbGroup;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizRound;

import org.joda.time.Duration;
import org.joda.time.Instant;

public class LearnResultsDisplayActivity extends VSDrawerActivity {

    private ListView achievementsListView ;

    /**
     * Created only when there are achievements, so it stays null otherwise; respondToCentreButton
     * touches it only in that case.
     */
    AchievementListViewAdapter thisListViewAdapter ;

    AdRequest adRequest ;

    /** When results needs to be displayed, show an interstitial */
    private boolean showInterstitialNow = false ;

    /**
     * Set by the ad listener's onAdLoaded; showInterstitial reads it to decide between showing the
     * ad and navigating straight away.
     */
    private boolean interstitialLoaded = false ;

    private VSLangDBHelper langDBHelper ;

    private VSUserDBHelper userDBHelper ;

    private ArrayList<QuestionHistoryDisplayHolder> displayedQuestions ;

    private QuizRoundDisplayHolder displayedQuizRoundHolder ;

    private ExerciseVerbGroup selectedVerbGroup ;

    ArrayList <Tense> allTenses ;

    HistoryGridViewAdapter historyViewAdapter ;

    private String rowIDForExerciseType ;

    private Boolean showTestAdsOnly ;

    private Boolean showingAds ;

    private Boolean devMode ;

    private Button buttonL, buttonM, buttonR ;

    /**
     * Together with answersDisplayed, tracks which of the two panels is visible so the centre
     * button can switch between them.
     */
    private Boolean achievementsDisplayed ;

    private TextView achievementSummary ;

    private Boolean answersDisplayed ;

    /**
     * Number of achievement triples parsed from the intent; it keeps its default 0 when the list
     * is empty.
     */
    private int noOfAchievementsToReport ;

    private TextView totalScoreTextView ;

    private GridView learnHistoryGridView ;


    private ArrayList <QuizRound.Achievement> achievementsToDisplay ;


    /**
     * Route code from the "howDidWeGetToResults" extra; setAllButtons, launchRepeat and
     * launchSelectNext treat it in pairs 0/1, 2/3 and 4/5, with other values as the custom case.
     */
    private int howDidWeGetHere ;

    private int noOfAnswers ;

    private int howFarBackToDisplay ;

    private Boolean anyAchievementsToDisplay ;

    private VSAppHelper vsAppHelper ;

    Context context ;

    SharedPreferences verbSquirtPreferences ;
    /**
     * Running total of achievements, persisted in preferences and used by checkForInterstitial to
     * schedule interstitials.
     */
    private int achievementsSinceInstall ;

    View.OnClickListener resultsButtonOnClickListener ;
    private LinearLayout layoutAchievements ;
    private FrameLayout layoutHistoryDisplay ;
    private FrameLayout adSpaceFrame ;
    private TextView congratsMessage ;

    Typeface verbSquirtFont ;
    Typeface verbSquirtFontBold ;

    AdView adView ;

    /**
     * Destination token ("Play_Again", "Select_Next" or "Back_Pressed") set just before
     * showInterstitial, so goToWhereNext knows where to go once the ad is dismissed or skipped.
     */
    private String whereToNext ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState) ;

        context = this ;

        // drawerFrame is inherited from VSDrawerActivity; the results layout is added to it so
        // this screen keeps the drawer.
        drawerFrame.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;

        View v = inflater.inflate(R.layout.content_learn_results,
                (ViewGroup) findViewById(R.id.layout_learn_results));

        drawerFrame.addView(v);

        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()) ;

        showingAds = verbSquirtPreferences.getBoolean("showingAds", false) ;

        devMode = verbSquirtPreferences.getBoolean("devMode", false) ;

        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false) ;

        // Read before parseAchievements runs, which adds this round's achievements to it.
        achievementsSinceInstall = verbSquirtPreferences.getInt("achievementsSinceInstall", 0) ;

        vsAppHelper = VSAppHelper.getInstance(this) ;

        boolean landscape = verbSquirtPreferences.getBoolean("Landscape", false) ;

        // Orientation is fixed from the "Landscape" preference instead of following the device.
        if (landscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        langDBHelper = VSLangDBHelper.getInstance(this, true) ;


        userDBHelper = VSUserDBHelper.getInstance(this) ;

        verbSquirtFont = Typeface.createFromAsset(getAssets(),
                "fonts/leaguespartan.ttf");

        verbSquirtFontBold = Typeface.createFromAsset(getAssets(),
                "fonts/leaguespartanbold.ttf");

        totalScoreTextView = (TextView) findViewById(R.id.text_view_total_score_end);

        congratsMessage =
                (TextView)findViewById(R.id.textview_congrats_message);

        achievementSummary = (TextView) findViewById(R.id.text_view_achievement_summary) ;

        learnHistoryGridView = (GridView) findViewById(R.id.gridview_end_history);

        achievementsListView = (ListView) findViewById(R.id.achievements_list_view) ;

        buttonL = (Button) findViewById(R.id.button_results_left) ;

        buttonM = (Button) findViewById(R.id.button_results_centre);

        buttonR = (Button) findViewById(R.id.button_results_right);

        layoutAchievements = (LinearLayout) findViewById(R.id.achievements_layout) ;

        layoutHistoryDisplay = (FrameLayout) findViewById(R.id.history_display_frame) ;

        adSpaceFrame = (FrameLayout) findViewById(R.id.learn_display_ad_space);

        totalScoreTextView.setTypeface(verbSquirtFontBold);

        congratsMessage.setTypeface(verbSquirtFont);

        achievementSummary.setTypeface(verbSquirtFont);

        buttonL.setTypeface(verbSquirtFont)
                ;buttonM.setTypeface(verbSquirtFont)
                ;buttonR.setTypeface(verbSquirtFont);

        dealWithBannerAd();

        achievementsToDisplay = new ArrayList<QuizRound.Achievement>() ;

        howDidWeGetHere = getIntent().getIntExtra("howDidWeGetToResults", 0) ;

        rowIDForExerciseType = getIntent().getStringExtra("exerciseRowId") ;

        // Achievements arrive flattened into strings, three per achievement; see
        // parseAchievements.
        ArrayList<String> achievementsArrayList = getIntent().getStringArrayListExtra("achievementsStringArrayList") ;

        if (achievementsArrayList.size() > 0) {
            parseAchievements(achievementsArrayList);
            anyAchievementsToDisplay = true ;
        } else {
            anyAchievementsToDisplay = false ;
        }

        if (howDidWeGetHere == LearnActivity.FROM_VERB_GROUPS
                ||
                howDidWeGetHere == LearnActivity.FROM_VERB_GROUPS_VIA_UNLOCK) {

            // exerciseRowId is a one-based row id held as a string, so it is reduced by one to
            // index the list: "3" selects index 2.
            selectedVerbGroup =
                    (ExerciseVerbGroup) langDBHelper.fetchAllVerbgroups(isPaidVersion)
                            .get(Integer.parseInt(rowIDForExerciseType) - 1) ;

        }

        // For routes 0 and 1, setAllButtons reads selectedVerbGroup, so it must run after the
        // lookup above.
        setAllButtons() ;

        // One listener serves all three buttons and dispatches on the clicked view's id.
        resultsButtonOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {

                    case R.id.button_results_left :

                        respondToLeftButton() ;

                        break ;
                    case R.id.button_results_centre :

                        respondToCentreButton() ;

                        break ;
                    case R.id.button_results_right :

                        respondToRightButton() ;

                        break ;
                }
            }
        };

        buttonL.setOnClickListener(resultsButtonOnClickListener);
        buttonM.setOnClickListener(resultsButtonOnClickListener);
        buttonR.setOnClickListener(resultsButtonOnClickListener);

        allTenses = langDBHelper.allTenses ;

        // The screen opens on the achievements panel; the answers panel is hidden further down.
        achievementsDisplayed = true ;

        answersDisplayed = false ;

        // Must come after parseAchievements, because it reads noOfAchievementsToReport.
        setAchievementsMessageText();


        if (anyAchievementsToDisplay) {

            thisListViewAdapter = new AchievementListViewAdapter(this
                    , R.layout.list_item_achievement_2020, achievementsToDisplay, allTenses);

            achievementsListView.setAdapter(thisListViewAdapter);

            //STATS
            vsAppHelper.reportAchievements(achievementsToDisplay);

        }


        howFarBackToDisplay = 0 ;

        // With howFarBackToDisplay at 0, the holder returned by fetchHistory feeds both the score
        // text and the answer grid.
        displayedQuizRoundHolder = userDBHelper.fetchHistory(howFarBackToDisplay) ;
        
        setScoreText() ;

        displayedQuestions = displayedQuizRoundHolder.quizQuestions ;

        historyViewAdapter =
                new HistoryGridViewAdapter(this, R.layout.grid_item_history_display
                        ,displayedQuestions);

        // The grid adapter needs the answer count per question, which depends on the round's
        // difficulty, before the adapter is attached.
        noOfAnswersSet() ;

        historyViewAdapter.setNoOfAnswers(noOfAnswers);

        learnHistoryGridView.setAdapter(historyViewAdapter);

        layoutHistoryDisplay.setVisibility(View.GONE);
        layoutAchievements.setVisibility(View.VISIBLE);


        // checkForInterstitial is called only here, so when ads are off showInterstitialNow stays
        // false and every button navigates directly. It runs after parseAchievements, so this
        // round's achievements count toward the schedule.
        if (showingAds) {

            checkForInterstitial();

            resultsDisplayInterstitial = new InterstitialAd(this) ;

            adRequest = new AdRequest.Builder().build() ;

            // The ad is only requested when one is due; otherwise interstitialLoaded stays false.
            if (showInterstitialNow) {
                setUpInterstitial();
            }
        }

    }

    @Override
    public void onDestroy() {

        // The language database is closed before the superclass teardown.
        langDBHelper.closeDBOnDestroyOrPause();

        super.onDestroy();
    }

    /**
     * Sets showInterstitialNow from a persisted due flag, or from the achievement total and the
     * time since the last interstitial.
     */
    private void checkForInterstitial() {

        // A due flag saved by an earlier results screen wins outright, skipping both the count
        // schedule and the 16-hour gap.
        if (verbSquirtPreferences.getBoolean("interstitialIsDue", false)) showInterstitialNow = true ;
        else {
            // Totals 3, 6 and 9 trigger here; from 11 upward every odd total triggers, so 11, 13
            // and 15 do, while 10 and 12 do not.
            if (achievementsSinceInstall >2
                    && achievementsSinceInstall < 10
                    && achievementsSinceInstall % 3 == 0)
                showInterstitialNow = true ;

            if (achievementsSinceInstall >= 11
                    && achievementsSinceInstall % 2 == 1 )
                showInterstitialNow = true ;

            if (showInterstitialNow) {
                // The stored value is the text written by Instant.toString in showInterstitial,
                // which the Instant constructor parses back.
                String lastInt = verbSquirtPreferences.getString("instantOfLastInterstitial", null) ;
                if (lastInt != null) {
                    Instant oldInstant = new Instant(lastInt) ;
                    Instant newInstant = new Instant() ;
                    Duration durationSinceLast = new Duration(oldInstant, newInstant) ;
                    long gap = durationSinceLast.getStandardHours();
                    // getStandardHours counts whole hours, so a gap of 15 hours 59 minutes gives
                    // 15 and suppresses the ad; without a stored time the ad stays due.
                    if (gap < 16) showInterstitialNow = false ;
                }
            }

            // Persisting the flag keeps the ad due on later results screens until one is actually
            // shown.
            if (showInterstitialNow) verbSquirtPreferences.edit().putBoolean("interstitialIsDue", true).commit();

        }
    }


    private void setAchievementsMessageText() {

        // With no achievements, the list is hidden and the unsuccessful summary text is shown.
        if (noOfAchievementsToReport == 0) {
            achievementSummary.setText(R.string.string_achievement_summary_unsuccessful);
            achievementsListView.setVisibility(View.GONE);
        } else if (noOfAchievementsToReport == 1) {
            achievementSummary.setText(R.string.string_achievement_summary_single);
            achievementsListView.setVisibility(View.VISIBLE);
        } else {
            achievementSummary.setText(getString(R.string.string_achievements_text_1)
                                       +" "+noOfAchievementsToReport+" "
                    +getString(R.string.string_achievements_text_2));

            achievementsListView.setVisibility(View.VISIBLE);
        }
    }


    private void parseAchievements(ArrayList<String> achievementsArrayList) {

        // Each achievement takes three consecutive strings: a string, then two integers. Integer
        // division drops any leftover strings, so a list of 7 gives 2 achievements.
        noOfAchievementsToReport = achievementsArrayList.size() / 3 ;

        for (int x = 0 ; x < noOfAchievementsToReport ; x++) {

            achievementsToDisplay.add(new QuizRound.Achievement(achievementsArrayList.get(x*3)
                                    ,Integer.parseInt(achievementsArrayList.get((x*3)+1))
                                    ,Integer.parseInt(achievementsArrayList.get((x*3)+2)))) ;

        }

        int achievements = achievementsToDisplay.size() ;
        anyAchievementsToDisplay = (achievements) > 0 ;

        // The total is saved at once. For example, 4 earlier achievements plus 2 from this round
        // store 6, which makes checkForInterstitial treat the ad as due.
        achievementsSinceInstall += achievements ;

        verbSquirtPreferences.edit().putInt("achievementsSinceInstall", achievementsSinceInstall).commit();

    }

    private void noOfAnswersSet() {

        // Difficulties above 2 show four answer options per question in the grid; all others show
        // three.
        if (displayedQuizRoundHolder.difficulty > 2) {

            noOfAnswers = 4 ;

        }
        else noOfAnswers = 3 ;
    }

    private void setScoreText() {

        // The maximum is ten points per question, so a 10-question round reads "/100".
        String scoreDisplay =
                getString(R.string.string_your_score) +
                        " " + displayedQuizRoundHolder.totalScore
                        + "/" + (displayedQuizRoundHolder.noOfQuestions * 10) ;


        totalScoreTextView.setText(scoreDisplay);

        congratsMessage.setText(congratsMessage(displayedQuizRoundHolder.totalScore
                , displayedQuizRoundHolder.noOfQuestions*10
                , getResources().getString(R.string.languageOneName)));
    }


    private String congratsMessage(int score, int best, String language) {

        String message ;

        // The default array covers percentages of 30 or less, including exactly 30.
        String[] messageArray = getResources().getStringArray(R.array.congrats_below_thirty);

        // The same random index is applied to whichever array is chosen below.
        int wordReplPosition = BrilalorUtilsHelper.randInt(3) ;

        double percentage = ((double) score / (double) best) * 100 ;

        // The bands use strict lower bounds, so 80/100 gives 80, fails "> 80", and takes the
        // sixty-or-above array; only full marks reach the hundred-percent array.
        if (percentage == 100) {
            messageArray = getResources().getStringArray(R.array.congrats_hundredpc);
        }
        else if (percentage > 80) messageArray = getResources().getStringArray(R.array.congrats_eightypc_or_above);
        else if (percentage > 60) messageArray = getResources().getStringArray(R.array.congrats_sixtypc_or_above);
        else if (percentage > 30) messageArray = getResources().getStringArray(R.array.congrats_thirtypc_or_above);



        message = messageArray[wordReplPosition] ;

        return message ;

    }

    private void setAllButtons() {

        // The route codes are compared as literals here. For routes 0 and 1, the verb group name
        // is appended directly to the play-again text.
        if (howDidWeGetHere == 0
                ||
                howDidWeGetHere == 1){

            buttonR.setText(R.string.string_results_next_button_verbgroup_text);

            String verbGroupNameToDisplay = selectedVerbGroup.verbGroupName ;
            String playAgainText = getResources().getString(R.string.string_play_verbgroup_again) ;

            String buttonText = playAgainText + verbGroupNameToDisplay ;

            buttonL.setText(buttonText);

        }
        else if (howDidWeGetHere == 2
                ||
                howDidWeGetHere == 3){

            buttonR.setText(R.string.string_results_next_button_verb_text);

            buttonL.setText(R.string.string_play_again) ;


        }
        else if (howDidWeGetHere == 4
                || howDidWeGetHere == 5){

            buttonR.setText(R.string.string_results_next_button_tense_text);

            buttonL.setText(R.string.string_play_again) ;


        }
        else {


            buttonR.setText(R.string.string_results_next_button_custom_text);

            buttonL.setText(R.string.string_play_again) ;


        }

    }

    public void respondToLeftButton() {

        // When an interstitial is due, the destination is recorded and the ad goes first;
        // otherwise the replay starts immediately.
        if (showInterstitialNow) {
            whereToNext = "Play_Again";
            showInterstitial();
        } else {
            launchRepeat();
        }
    }


    public void launchRepeat() {

        // Routes 0 and 1 replay the stored verb group. Other routes rebuild the exercise from the
        // original intent's extras, with difficulty defaulting to 1 if it is missing.
        if (howDidWeGetHere == 0
                ||
                howDidWeGetHere == 1) {
            prepareAndStartVerbGroupExercise();
        } else {

            String exerciseFlavour = getIntent().getStringExtra("quizType");
            int difficulty = getIntent().getIntExtra("difficulty", 1);
            ArrayList<String> selectedVerbNames = getIntent().getStringArrayListExtra("verbNamesLang1");
            ArrayList<Integer> tensesByNumber = getIntent().getIntegerArrayListExtra("tensesByNumber");
            rowIDForExerciseType = getIntent().getExtras().getString("exerciseRowId");

            vsAppHelper.launchLearnFromVersatileSetup(context, difficulty, selectedVerbNames
                    , tensesByNumber, howDidWeGetHere);
        }
    }



    public void respondToCentreButton() {

        // Switches from achievements to answers. The button label then offers to go back, using
        // singular or plural text according to the achievement count.
        if (achievementsDisplayed) {

            //change frame display contents
            layoutHistoryDisplay.setVisibility(View.VISIBLE);
            layoutAchievements.setVisibility(View.GONE);

            achievementsDisplayed = false ;
            answersDisplayed = true ;

            if (anyAchievementsToDisplay) {
                if (noOfAchievementsToReport > 1) buttonM.setText(R.string.string_show_achievements); //Show achievements
                else buttonM.setText(R.string.string_show_achievement); //Show achievement
            } else buttonM.setVisibility(View.INVISIBLE);




        } else if (anyAchievementsToDisplay) {

            layoutHistoryDisplay.setVisibility(View.GONE);
            layoutAchievements.setVisibility(View.VISIBLE);

            // Refreshes the list when the achievements panel is shown again.
            thisListViewAdapter.notifyDataSetChanged();

            achievementsDisplayed = true ;
            answersDisplayed = false ;

            buttonM.setText(getResources().getString(R.string.string_view_answers));

        }

    }


    //Launches the matching setup activity, after an interstitial if one is due
    public void respondToRightButton() {

        if (showInterstitialNow) {
            whereToNext = "Select_Next";
            showInterstitial();
        } else {
            launchSelectNext();
        }

    }



    @Override
    public void onBackPressed() {


        // Back never simply finishes this activity: it opens the home screen, after an
        // interstitial if one is due.
        if (showInterstitialNow) {
            whereToNext = "Back_Pressed";
            showInterstitial();
        } else {

            Intent backToHome = new Intent(this, HomeTabbedActivity.class) ;
            startActivity(backToHome);
        }

    }



    private void dealWithBannerAd() {

        if (!showingAds && showingAds) {

            adSpaceFrame.setVisibility(View.VISIBLE);

            adView = (AdView) findViewById(R.id.adViewHistoryDisplayEndLearn);

            if (showTestAdsOnly) adView.setAdUnitId(getString(R.string.test_ad_unit_id));

            AdRequest bannerAdRequest =
                    new AdRequest.Builder()
                            .addTestDevice("YOUR_TEST_DEVICE_ID")
                            .build();

            adView.loadAd(bannerAdRequest);

        } else adSpaceFrame.setVisibility(View.GONE);

    }



    //************** INTERSTITIAL code ***************** //

    /** The (Interstitial) for display in Results */
    InterstitialAd resultsDisplayInterstitial ;

    /** Loads the results interstitial; closing it moves on to the chosen destination */
    private void setUpInterstitial() {

        resultsDisplayInterstitial.setAdUnitId(getString(R.string.results_view_interstitial_ad_unit_id));

        resultsDisplayInterstitial.loadAd(adRequest);

        resultsDisplayInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                // If loading fails or has not finished, the flag stays false and showInterstitial
                // navigates without the ad.
                interstitialLoaded = true ;
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

                // Navigation continues only once the user dismisses the ad.
                goToWhereNext() ;
            }


        }) ;

    }



    /** Shows an interstitial if one is loaded, otherwise goes straight on to the chosen destination */
    private boolean showInterstitial() {

        // A due interstitial that never loaded does not block navigation; the else branch moves on
        // at once and leaves the due flag set.
        if (interstitialLoaded) {
            resultsDisplayInterstitial.show();

            // Clearing the due flag and stamping the time gives checkForInterstitial its 16-hour
            // spacing on later screens.
            verbSquirtPreferences.edit().putBoolean("interstitialIsDue", false).commit();
            verbSquirtPreferences.edit().putString("instantOfLastInterstitial", new Instant().toString()).commit();
            verbSquirtPreferences.edit().putString("instantOfLastInterstitial", new Instant().toString()).commit();

            return true ;

        }

        else {

            goToWhereNext();

            return true ;

        }

    }

    private void goToWhereNext() {

        // Any token other than the two checked here, including "Select_Next", leads to
        // launchSelectNext.
        if ("Back_Pressed".equals(whereToNext)) {
            startActivity(new Intent(this, HomeTabbedActivity.class));
        } else if ("Play_Again".equals(whereToNext)) {
            launchRepeat();
        } else {
            launchSelectNext();
        }
    }

    private void launchSelectNext() {

        // Each pair of route codes opens the versatile setup at index 0, 1 or 2, and route 6 opens
        // index 3.
        switch (howDidWeGetHere) {
            case 0:
            case 1:

                vsAppHelper.launchVersatileSetup(context, 0) ;

                break;
            case 2:
            case 3:

                vsAppHelper.launchVersatileSetup(context, 1);

                break;
            case 4:
            case 5:

                vsAppHelper.launchVersatileSetup(context, 2);

                break;
            case 6:

                vsAppHelper.launchVersatileSetup(context, 3);

            default:

                whereToNext = "Versatile_Custom" ;

                break;
        }
    }

    private void prepareAndStartVerbGroupExercise() {


        // The replay uses only the first tense in the original intent's list.
        ArrayList<Integer> tensesByNumber = getIntent().getIntegerArrayListExtra("tensesByNumber");

        // The progress setter takes a list, so the single selected group is wrapped in a
        // one-element list.
        ArrayList <ExerciseVerbGroup> arrayListVGs = new ArrayList<ExerciseVerbGroup>(Arrays.asList(selectedVerbGroup)) ;
        userDBHelper.setAllVerbGroupExerciseProgressInAllTenses(arrayListVGs);

        int selectedTenseRepThree = tensesByNumber.get(0) ;

        selectedVerbGroup.setVerbsForExerciseSpecifyTense(selectedTenseRepThree);

        // The replay is launched as a verb-group route, so its results screen gets the same button
        // labels again.
        vsAppHelper.launchFromVerbGroup(context, selectedVerbGroup, LearnActivity.FROM_VERB_GROUPS) ;

    }
}
