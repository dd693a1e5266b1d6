/*
 * Shows the user's stored quiz history one round at a time, loading every round once from the user
 * database in onCreate and stepping through that list in memory. The field howFarBackToDisplay is
 * an offset counted back from the last list element, and every refresh turns it into a list index,
 * pulls that round's questions into the shared grid adapter and redraws the date, score and
 * navigation buttons. Swipes on the grid are routed through the Prev and Next buttons, so both
 * inputs share one update path. Preferences decide screen orientation, ad display and whether the
 * upgrade drawer item is shown.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.adapters_package.HistoryGridViewAdapter;
import net.brilalor.vrbsqrt.adapters_package.SwipeDetector;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.QuestionHistoryDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.QuizRoundDisplayHolder;

/**
 * Also serves as the navigation drawer's item listener, handing each selection to the shared app
 * helper.
 */
public class HistoryDisplayActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    //App key utilities and settings
    Menu                                optionsMenu;
    Context                             context;
    SharedPreferences                   verbSquirtPreferences;
    /**
     * Read once from default shared preferences in onCreate; only isPaidVersion and showingAds are
     * consulted later in this class.
     */
    private Boolean isPaidVersion, showingAds, devMode, showTestAdsOnly;

    /**
     * Kept as a field so the grid's touch listener outlives onCreate; its swipe callbacks forward
     * to the navigation buttons.
     */
    private SwipeDetector historySwipeDetector;
    private Typeface verbSquirtFont, verbSquirtFontBold;

    //Utility Objects
    private VSAppHelper historyDisplayAppHelper;
    private VSUserDBHelper DBHelper;

    //Data storage objects
    private ArrayList<QuizRoundDisplayHolder> allHistoryInQuizRoundHolders;
    /**
     * The question list of the round on screen; it is replaced, not edited, whenever the displayed
     * round changes.
     */
    private ArrayList<QuestionHistoryDisplayHolder> displayedQuestions;
    private QuizRoundDisplayHolder displayedQuizRoundHolder;

    //Ad Space objects
    private FrameLayout adSpaceFrame;

    HistoryGridViewAdapter historyViewAdapter;

    private LinearLayout dateNavigationFrame;

    private TextView dateTextView, totalScoreTextView, noRecordsTextView;
    private Button prevButton, nextButton;
    private GridView learnHistoryGridView;

    /**
     * howFarBackToDisplay runs from 0 (last list element) up to noOfRecords - 1 (first element);
     * noOfAnswers is 3 or 4 and follows the displayed round's difficulty.
     */
    private int howFarBackToDisplay, noOfRecords, noOfAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_history_display_drawer);

        //Set up custom toolbar and allow navigation drawer
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_custom_setup);
        setSupportActionBar(myToolbar);

        // The preferences must be read before dealWithBannerAd and the paid-version check further
        // down, since both depend on these values.
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        showingAds = verbSquirtPreferences.getBoolean("showingAds", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);

        Boolean landscape = verbSquirtPreferences.getBoolean("Landscape", false);
        if (landscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Both helpers are obtained through getInstance, so this activity reuses shared instances
        // rather than building its own.
        DBHelper = VSUserDBHelper.getInstance(this);
        historyDisplayAppHelper= VSAppHelper.getInstance(this);

        this.verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        this.verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");


        adSpaceFrame = (FrameLayout) (findViewById(R.id.frame_history_ad_space));
        dateNavigationFrame = (LinearLayout) (findViewById(R.id.layout_history_date_navigation));

        dateTextView = (TextView) findViewById(R.id.textViewDate);
        totalScoreTextView = (TextView) findViewById(R.id.textViewTotalScore);
        noRecordsTextView = (TextView) findViewById(R.id.noRecordsTextView);
        learnHistoryGridView = (GridView) findViewById(R.id.historyRecordGridView);
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        // Navigation stays disabled until the history has been loaded and at least one record is
        // known to exist.
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        prevButton.setTypeface(verbSquirtFont);
        nextButton.setTypeface(verbSquirtFont);
        dateTextView.setTypeface(verbSquirtFont);
        totalScoreTextView.setTypeface(verbSquirtFont);
        noRecordsTextView.setTypeface(verbSquirtFont);

        // Runs after adSpaceFrame has been looked up, because it sets that frame's visibility.
        dealWithBannerAd();

        learnHistoryGridView.setClickable(false);


        //Reset views from prior runs
        dateNavigationFrame.setVisibility(View.VISIBLE);
        totalScoreTextView.setVisibility(View.VISIBLE);
        learnHistoryGridView.setVisibility(View.VISIBLE);

        howFarBackToDisplay = 0;                                                                    //Set initial display to show last record (0 records back)

        // The whole history is held in memory, so noOfRecords stays fixed for the life of the
        // activity and bounds every later index.
        allHistoryInQuizRoundHolders = DBHelper.fetchAllHistory();                                  //Retrieve all history records
        noOfRecords = allHistoryInQuizRoundHolders.size();                                          //Check on number of history records retrieved

        // With zero records no adapter is created, so historyViewAdapter stays null and the
        // buttons are removed from the layout.
        if (noOfRecords != 0){                                                                      //If there are history records to display...
            //Main History Record display
            displayedQuizRoundHolder = allHistoryInQuizRoundHolders.get(noOfRecords - howFarBackToDisplay - 1);      //Get first record to display
            setQuizRoundViewText();
            displayedQuestions = displayedQuizRoundHolder.quizQuestions;                            //Get list of questions in that record
            historyViewAdapter = new HistoryGridViewAdapter(this, R.layout.grid_item_history_display, displayedQuestions);  //Create master adapter
            // Must run before setNoOfAnswers so the adapter gets the count for this round and not
            // a stale or default value.
            noOfAnswersSet();
            historyViewAdapter.setNoOfAnswers(noOfAnswers);                                         //Set number of answer boxes based on difficulty level of record
            learnHistoryGridView.setAdapter(historyViewAdapter);                                    //Display grid


            // Enabled here and then passed to navButtonVisibility, which hides whichever direction
            // has nowhere to go.
            prevButton.setEnabled(true);
            nextButton.setEnabled(true);
            navButtonVisibility();
            noRecordsTextView.setVisibility(View.INVISIBLE);
        } else {
            //Display no history records message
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

        //noinspection ConstantConditions
        historySwipeDetector = new SwipeDetector(this) {

            @Override
            public void onRightToLeftSwipe() {
                nextButton.performClick();
            }

            @Override
            public void onLeftToRightSwipe() {
                prevButton.performClick();
            }
        };
        // Set on the grid itself, so swipes are only picked up over the question list.
        learnHistoryGridView.setOnTouchListener(historySwipeDetector);                              //Set detector

        //Deal with navigation drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_history_display);
        // Ties the drawer to the toolbar's hamburger icon; syncState puts the icon in the right
        // state for the drawer's current position.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, myToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        //Hide upgrade option in navigation drawer for paid version
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Only the drawer item's visibility changes; the menu entry still exists for the helper's
        // click handling.
        if (isPaidVersion) {
            navigationView.getMenu().findItem(R.id.nav_upgrade).setVisible(false);
        }


        //Set up navigation drawer's custom header
        View navigationViewHeader = navigationView.getHeaderView(0);
        final TextView navAppName = (TextView) navigationViewHeader.findViewById(R.id.textViewHeaderAppName);
        final TextView nav_text_view_nav_lang_0 = (TextView) navigationViewHeader.findViewById(R.id.textViewNavLang0);
        final TextView nav_text_view_nav_lang_middle = (TextView) navigationViewHeader.findViewById(R.id.textViewNavLangMiddle);
        final TextView nav_text_view_nav_lang_1 = (TextView) navigationViewHeader.findViewById(R.id.textViewNavLang1);

        navAppName.setTypeface(verbSquirtFont);
        nav_text_view_nav_lang_0.setTypeface(verbSquirtFont);
        nav_text_view_nav_lang_middle.setTypeface(verbSquirtFont);
        nav_text_view_nav_lang_1.setTypeface(verbSquirtFont);

        navigationView.setNavigationItemSelectedListener(this);

        navigationViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VSAppHelper.launchHome(context);
            }
        });

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {         // Handle navigation view item clicks here.
        // The helper acts on the menu item id alone, and the drawer is closed afterwards whichever
        // item was picked.
        int id = item.getItemId();

        //Use helper method to respond to menu item
        historyDisplayAppHelper.respondToNavigationCLick(this, id);


        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_history_display);      //Close sliding drawer after selection
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Rounds above difficulty 2 show four answer boxes per question and all others show three, so
     * difficulty 3 gives 4 and difficulty 2 gives 3.
     */
    private void noOfAnswersSet() {
        if (displayedQuizRoundHolder.difficulty > 2) {
            noOfAnswers = 4;
        } else {
            noOfAnswers = 3;
        }
    }

    /**
     * Fills the two header text views from displayedQuizRoundHolder, so that field must already
     * point at the new round.
     */
    private void setQuizRoundViewText() {
        // A null local date selects the older timestamp: quizDate is printed as day, short month
        // name and four-digit year on one line, then 24-hour hours:minutes on the next.
        if (displayedQuizRoundHolder.quizLocalDate == null) {

            SimpleDateFormat dateDisplayFormat = new SimpleDateFormat("d MMM yyyy");
            SimpleDateFormat timeDisplayFormat = new SimpleDateFormat("HH:mm");

            String displayDate = dateDisplayFormat.format(displayedQuizRoundHolder.quizDate);       //Change our date into a more suitable string for display
            String displayTime = timeDisplayFormat.format(displayedQuizRoundHolder.quizDate);       //Change our date into a more suitable string for display

            dateTextView.setText(displayDate + "\n" + displayTime);
        } else {
            dateTextView.setText(BrilalorUtilsHelper.instantToBrilalorDateAndTimeTwoLines(displayedQuizRoundHolder.quizRoundInstant));
        }

        // An abandoned round shows a message in the warning colour in place of a score.
        if (displayedQuizRoundHolder.abandoned) {
            totalScoreTextView.setText("Exercise abandoned");
            totalScoreTextView.setTextColor(getResources().getColor(R.color.flag_two_colour));
        } else {
            // The maximum is ten points per question, so a 10-question round prints its score out
            // of 100.
            totalScoreTextView.setText("Total Score " + displayedQuizRoundHolder.totalScore + "/" + (displayedQuizRoundHolder.noOfQuestions * 10));
            totalScoreTextView.setTextColor(getResources().getColor(R.color.attention_text_light));
        }

    }

    /**
     * Takes the clicked View and uses only its id to pick the step: Next raises the offset by 1
     * and Prev lowers it by 1, with noOfRecords - 1 passed as the upper bound.
     */
    public void respondToLearnDisplayNavigationButton(View view) {
        switch (view.getId()){
            case R.id.nextButton:
                // The new offset comes from the helper, given the current offset, the step and the
                // highest valid offset.
                howFarBackToDisplay = BrilalorUtilsHelper.adjustIndexOption(howFarBackToDisplay, 1, noOfRecords - 1, false);
                break;
            case R.id.prevButton:
                howFarBackToDisplay = BrilalorUtilsHelper.adjustIndexOption(howFarBackToDisplay, -1, noOfRecords - 1, false);
                break;
        }

        // Same offset-to-index mapping as in onCreate; with 5 records and offset 2 this reads
        // index 2.
        displayedQuizRoundHolder = allHistoryInQuizRoundHolders.get(noOfRecords - howFarBackToDisplay - 1);      //Get record to display
        displayedQuestions = displayedQuizRoundHolder.quizQuestions;                                //Get list of questions in that record
        // The adapter built in onCreate is reused; only its question list and answer count change,
        // so it must not be null when this runs.
        historyViewAdapter.setQuestionsToDisplay(displayedQuestions);                               //Send questions to the adapter
        noOfAnswersSet();
        historyViewAdapter.setNoOfAnswers(noOfAnswers);                                             //Set number of answer fields to display for each question
        // Header text is refreshed after the adapter data has been updated, so both show the same
        // round before the redraw.
        setQuizRoundViewText();
        historyViewAdapter.notifyDataSetChanged();                                                  //Refresh grid
        // Without this the grid could keep the scroll position of the round shown before.
        learnHistoryGridView.smoothScrollToPosition(0);                                             //Scroll back to top of grid

        // Runs last because it compares the new offset with the record count.
        navButtonVisibility();
    }

    /**
     * INVISIBLE rather than GONE keeps each button's space in the layout, so the date text does
     * not move as buttons appear and disappear.
     */
    private void navButtonVisibility() {
        // Offset 0 is the last list element, so there is nothing further forward and Prev is
        // hidden.
        if (howFarBackToDisplay == 0) {
            prevButton.setEnabled(true);
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setEnabled(true);
            prevButton.setVisibility(View.VISIBLE);
        }
        // At offset noOfRecords - 1 the first list element is on screen, so Next has nowhere to
        // go; with 5 records that is offset 4.
        if (howFarBackToDisplay == noOfRecords - 1 || noOfRecords == 1) {                           // If 'last' record displayed or only 1 record...
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setEnabled(true);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    //Banner Ad set up
    private void dealWithBannerAd() {
        // The whole ad frame is removed when showingAds is false, so the banner view is never
        // asked to load.
        if (!showingAds){
            adSpaceFrame.setVisibility(View.GONE);
        } else {
            adSpaceFrame.setVisibility(View.VISIBLE);
            AdView historyDisplayBanner = (AdView) findViewById(R.id.adViewHistoryDisplay);
            // The request is built with a test device registered before it is passed to the
            // banner.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            historyDisplayBanner.loadAd(adRequest);
        }
    }

    /**
     * Back always starts the home screen activity, wherever this screen was opened from.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeTabbedActivity.class);
        startActivity(intent);
    }
}
