/*
 * Shows one past quiz round at a time from the user's history database, with its date, its score
 * or abandoned status, and a grid of its questions. onCreate loads the whole history list once and
 * picks the round at the current offset from the end of that list. It then hands that round's
 * questions to the grid adapter. The prev/next buttons and horizontal swipes change the offset and
 * refresh the same adapter in place. The loaded list, its size and the offset are the shared
 * state, and every refresh turns them into a list index.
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
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Home.HomeTabbedActivity;
import net.brilalor.vrbsqrt.activity_package.VSDrawerActivity;
import net.brilalor.vrbsqrt.adapters_package.HistoryGridViewAdapter;
import net.brilalor.vrbsqrt.adapters_package.SwipeDetector;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.DataHolders.QuestionHistoryDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.DataHolders.QuizRoundDisplayHolder;

public class HistoryDisplayActivity extends VSDrawerActivity{
    private TextView dateTextView, totalScoreTextView, noRecordsTextView;
    private GridView learnHistoryGridView;
    private Button prevButton, nextButton;
    SharedPreferences verbSquirtPreferences;
    private Boolean devMode, showingAds, showTestAdsOnly;
    private Typeface verbSquirtFont, verbSquirtFontBold;
    private VSAppHelper historyDisplayAppHelper;
    private SwipeDetector historySwipeDetector;
    HistoryGridViewAdapter historyViewAdapter;
    private LinearLayout dateNavigationFrame;
    private FrameLayout adSpaceFrame;
    Context context;
    Menu optionsMenu;
    /**
     * Offset counted back from the last element of the fetched list, so 0 selects the last round
     * and noOfRecords-1 selects the first.
     */
    private int howFarBackToDisplay;
    private VSUserDBHelper DBHelper;
    private int noOfRecords;
    private int noOfAnswers;
    private ArrayList<QuestionHistoryDisplayHolder> displayedQuestions;

    private ArrayList<QuizRoundDisplayHolder> allHistoryInQuizRoundHolders;
    private QuizRoundDisplayHolder displayedQuizRoundHolder;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // drawerFrame comes from VSDrawerActivity, and this screen's layout is inflated into it
        // rather than set with setContentView.
        drawerFrame.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View historyDisplayFrame=inflater.inflate(R.layout.activity_history_display, (ViewGroup) findViewById(R.id.coordinator_layout_history));
        drawerFrame.addView(historyDisplayFrame);


        // Global things
        context=this;
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        showingAds = verbSquirtPreferences.getBoolean("showingAds", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);
        // Orientation is fixed from the "Landscape" preference, and rotation does not change it.
        if(verbSquirtPreferences.getBoolean("Landscape", false)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        DBHelper = VSUserDBHelper.getInstance(this);
        historyDisplayAppHelper = VSAppHelper.getInstance(this);
        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");

        // Things specific to HistoryDisplayActivity
        adSpaceFrame = (FrameLayout)findViewById(R.id.frame_history_ad_space);

        dateNavigationFrame = (LinearLayout)findViewById(R.id.layout_history_date_navigation);
        dateTextView = (TextView)findViewById(R.id.textViewDate);
        totalScoreTextView = (TextView)findViewById(R.id.textViewTotalScore);
        noRecordsTextView = (TextView)findViewById(R.id.noRecordsTextView);
        learnHistoryGridView = (GridView)findViewById(R.id.historyRecordGridView);
        prevButton = (Button)findViewById(R.id.prevButton);
        nextButton = (Button)findViewById(R.id.nextButton);
        // Both buttons stay disabled unless the history turns out to be non-empty below.
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);

        prevButton.setTypeface(verbSquirtFont);
        nextButton.setTypeface(verbSquirtFont);
        dateTextView.setTypeface(verbSquirtFont);
        totalScoreTextView.setTypeface(verbSquirtFont);
        noRecordsTextView.setTypeface(verbSquirtFont);

        // Must run after adSpaceFrame is looked up, because it shows or hides that frame.
        dealWithBannerAd();

        learnHistoryGridView.setClickable(false);

        dateNavigationFrame.setVisibility(View.VISIBLE);
        totalScoreTextView.setVisibility(View.VISIBLE);
        learnHistoryGridView.setVisibility(View.VISIBLE);

        howFarBackToDisplay=0;
        // History is read once here, and navigation only moves through this cached list, so rounds
        // stored later do not appear until the activity is recreated.
        allHistoryInQuizRoundHolders = DBHelper.fetchAllHistory();
        noOfRecords = allHistoryInQuizRoundHolders.size();


        // The guard matters because an empty list would make the index below -1. In that branch
        // historyViewAdapter is never created, and every navigation view is removed from the
        // layout instead.
        if (noOfRecords!=0){
            // With 5 records and offset 0 this reads index 5-0-1 = 4, the last element.
            displayedQuizRoundHolder = allHistoryInQuizRoundHolders.get(noOfRecords-howFarBackToDisplay-1);
            setQuizRoundViewText();
            displayedQuestions = displayedQuizRoundHolder.quizQuestions;

            historyViewAdapter = new HistoryGridViewAdapter(this, R.layout.grid_item_history_display, displayedQuestions);
            noOfAnswersSet();
            historyViewAdapter.setNoOfAnswers(noOfAnswers);

            learnHistoryGridView.setAdapter(historyViewAdapter);

            prevButton.setEnabled(true);
            nextButton.setEnabled(true);
            navButtonVisibility();
            noRecordsTextView.setVisibility(View.INVISIBLE);
        } else {
            dateNavigationFrame.setVisibility(View.GONE);
            noRecordsTextView.setVisibility(View.VISIBLE);
            learnHistoryGridView.setVisibility(View.GONE);
            totalScoreTextView.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }




        prevButton.setTypeface(verbSquirtFont);
        nextButton.setTypeface(verbSquirtFont);
        dateTextView.setTypeface(verbSquirtFont);
        totalScoreTextView.setTypeface(verbSquirtFont);

        // Swipes call performClick, so they take the same path as a button tap. Left-to-right acts
        // as prev and right-to-left acts as next.
        historySwipeDetector = new SwipeDetector(this) {
            @Override
            public void onLeftToRightSwipe() {
                prevButton.performClick();
            }

            @Override
            public void onRightToLeftSwipe() {
                nextButton.performClick();
            }
        };

        learnHistoryGridView.setOnTouchListener(historySwipeDetector);
    }


    /**
     * Picks the answer count passed to the adapter from the round's difficulty. For example,
     * difficulty 3 gives 4 answers, while 2 or lower gives 3.
     */
    private void noOfAnswersSet() {
        if (displayedQuizRoundHolder.difficulty>2){
            noOfAnswers = 4;
        }else{
            noOfAnswers = 3;
        }
    }


    /**
     * Writes the date label and the score label for displayedQuizRoundHolder, so that field must
     * already point at the round being shown.
     */
    private void setQuizRoundViewText() {
        // Records without a local date are shown from the stored date instead
        if(displayedQuizRoundHolder.quizLocalDate==null){
            // Fallback label is two lines: the day, abbreviated month and year, then a 24-hour
            // time.
            SimpleDateFormat shortDateFormat = new SimpleDateFormat("d MMM yyyy");
            SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
            String dateToPrint = shortDateFormat.format(displayedQuizRoundHolder.quizDate);
            String timeToPrint = shortTimeFormat.format(displayedQuizRoundHolder.quizDate);
            dateTextView.setText(dateToPrint+"\n"+timeToPrint);
        } else {
            // Rounds that have a local date are labelled from quizRoundInstant instead, through
            // the shared date helper.
            dateTextView.setText(BrilalorUtilsHelper.instantToBrilalorDateAndTimeTwoLines(displayedQuizRoundHolder.quizRoundInstant));
        }

        if(displayedQuizRoundHolder.abandoned){
            totalScoreTextView.setText("Exercise abandoned");
            totalScoreTextView.setTextColor(getResources().getColor(R.color.flag_two_colour));
        } else {
            // The maximum is ten points per question, so a round of 8 questions is shown out of
            // 80.
            totalScoreTextView.setText("Total Score "+displayedQuizRoundHolder.totalScore +
                    "/"+displayedQuizRoundHolder.noOfQuestions*10);
            totalScoreTextView.setTextColor(getResources().getColor(R.color.attention_text_learn));
        }

       }

    /**
     * Handles both navigation buttons and the swipe clicks. Prev passes -1 and next passes +1 to
     * BrilalorUtilsHelper.adjustIndexOption, with noOfRecords-1 as the bound, and the result
     * becomes the new offset. Because the offset counts from the end, prev moves toward the end of
     * the list and next moves toward its start.
     */
    public void respondToLearnDisplayNavigationButton(View v) {
        switch(v.getId()){

            case R.id.prevButton:
                howFarBackToDisplay = BrilalorUtilsHelper.adjustIndexOption(
                        howFarBackToDisplay, -1, (noOfRecords-1),false);
                break;

            case R.id.nextButton:
                howFarBackToDisplay = BrilalorUtilsHelper.adjustIndexOption(
                        howFarBackToDisplay, 1, (noOfRecords-1),false);
                break;

            default:
                break;

        }

        // Any other view id leaves the offset as it is, but the round is still reloaded and
        // redrawn.
        displayedQuizRoundHolder = allHistoryInQuizRoundHolders.get(noOfRecords-howFarBackToDisplay-1);
        displayedQuestions = displayedQuizRoundHolder.quizQuestions;
        // The existing adapter is fed the new question list and answer count, and then
        // notifyDataSetChanged makes the grid redraw rather than building a new adapter.
        historyViewAdapter.setQuestionsToDisplay(displayedQuestions);
        noOfAnswersSet();
        historyViewAdapter.setNoOfAnswers(noOfAnswers);

        setQuizRoundViewText();
        historyViewAdapter.notifyDataSetChanged();
        // Returns the grid to its first item, so each newly shown round starts at the top.
        learnHistoryGridView.smoothScrollToPosition(0);

        navButtonVisibility();



    }

    /**
     * Prev is hidden at offset 0 and next is hidden at offset noOfRecords-1. With a single record
     * both are hidden. Prev stays enabled even when invisible.
     */
    private void navButtonVisibility(){
        if (howFarBackToDisplay==0){
            prevButton.setEnabled(true);
            prevButton.setVisibility(View.INVISIBLE);
        }else{
            prevButton.setEnabled(true);
            prevButton.setVisibility(View.VISIBLE);
        }
        if (howFarBackToDisplay==noOfRecords-1 || noOfRecords==1){
            nextButton.setVisibility(View.INVISIBLE);
        }else{
            nextButton.setEnabled(true);
            nextButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * When the showingAds preference is false, the ad frame is removed from the layout and no
     * request is made. Otherwise the frame is shown and a banner request, built with a registered
     * test device, is loaded into the AdView.
     */
    private void dealWithBannerAd() {
        if(!showingAds){
            adSpaceFrame.setVisibility(View.GONE);
        } else {
            adSpaceFrame.setVisibility(View.VISIBLE);
            AdView mAdView = (AdView) findViewById(R.id.adViewHistoryDisplay);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
                        mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        Intent goBackToHomeActivity = new Intent(this, HomeTabbedActivity.class);
        startActivity(goBackToHomeActivity);
    }
}
