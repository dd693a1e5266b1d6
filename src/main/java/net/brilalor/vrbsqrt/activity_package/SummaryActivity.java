/*
 * Shows the user's practice statistics (points, completed exercises and daily point averages for
 * today, this week, this month and since install) on a screen with a navigation drawer. All setup
 * happens in onCreate, in this order: inflate the layout, get the singleton helpers, read one
 * summary data object from VSUserDBHelper, read preferences for orientation, paid status and ads,
 * look up the statistic views, apply the custom font, then write the numbers as text. After that
 * it shows or hides the banner ad and wires the drawer. Drawer item clicks go to
 * VSAppHelper.respondToNavigationCLick, and a click on the drawer header goes to
 * VSAppHelper.launchHome.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.Verb;

public class SummaryActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    ArrayList<Verb> allVerbs;
    private boolean landscape;
    Context context;
    /**
     * Read once in onCreate, and every number on screen comes from it, so the values stay as they
     * were when the activity was created until it is created again.
     */
    private VSUserDBHelper.userSummaryDataObject thisUserSummaryDataObject;
    private VSUserDBHelper userDBHelper;
    private VSAppHelper userSummaryAppHelper;
    private Boolean showingAds;
    /**
     * The default shared preferences; onCreate reads the keys "Landscape", "isPaidVersion",
     * "showingAds", "devMode" and "testAdsOnly", each defaulting to false when absent.
     */
    SharedPreferences verbSquirtPreferences;
    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;
    private FrameLayout adSpaceFrame;
    DrawerLayout drawer;
    Menu optionsMenu;
    /**
     * Both loaded from asset files in onCreate before applyTypeFaceToAllViews runs; the views in
     * this file are given verbSquirtFont.
     */
    Typeface verbSquirtFont, verbSquirtFontBold;
    private TextView pointsHeaderTextView;
    private TextView pointsTodayLabelTextView;
    private TextView pointsThisWeekLabelTextView;
    private TextView pointsThisMonthLabelTextView;
    private TextView pointsAllTimeLabelTextView;
    private TextView pointsTodayValueTextView;
    private TextView pointsThisWeekValueTextView;
    private TextView pointsThisMonthValueTextView;
    private TextView pointsAllTimeValueTextView;
    private TextView thisWeekHeaderTextView;
    private TextView exercisesTodayLabelTextView;
    private TextView exercisesThisWeekLabelTextView;
    private TextView exercisesThisMonthLabelTextView;
    private TextView exercisesAllTimeLabelTextView;
    private TextView exercisesTodayValueTextView;
    private TextView exercisesThisWeekValueTextView;
    private TextView exercisesThisMonthValueTextView;
    private TextView exercisesAllTimeValueTextView;
    private TextView thisMonthHeaderTextView;
    private TextView averageThisWeekLabelTextView;
    private TextView averageThisMonthLabelTextView;
    private TextView averageAllTimeLabelTextView;
    private TextView averageThisWeekValueTextView;
    private TextView averageThisMonthValueTextView;
    private TextView averageAllTimeValueTextView;
    private TextView diffLevelsTodayLabelTextView;
    private TextView diffLevelsThisWeekLabelTextView;
    private TextView diffLevelsThisMonthLabelTextView;
    private TextView diffLevelsAllTimeLabelTextView;
    private TextView diffLevelsTodayValueTextView;
    private TextView diffLevelsThisWeekValueTextView;
    private TextView diffLevelsThisMonthValueTextView;
    private TextView diffLevelsAllTimeValueTextView;
    private TextView achievementsLabelTextView;
    private TextView achievementsValueTextView;
    private TextView superAchievementsLabelTextView;
    private TextView superAchievementsValueTextView;
    private TextView allTimeHeaderTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_drawer);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_custom_setup);
        setSupportActionBar(toolbar);
        // create db helper object
        userDBHelper = VSUserDBHelper.getInstance(this);
        userSummaryAppHelper = VSAppHelper.getInstance(this);
        thisUserSummaryDataObject = userDBHelper.getAllSummaryData(this);

        //Access shared prefs
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        landscape = verbSquirtPreferences.getBoolean("Landscape", false);
        setOrientation(landscape);
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        showingAds = verbSquirtPreferences.getBoolean("showingAds", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);
        // wire up views
        adSpaceFrame= (FrameLayout) findViewById(R.id.frame_summary_ad_space);
        // Each id must exist in activity_summary_drawer, otherwise findViewById returns null and
        // the first setTypeface or setText call on that field throws a NullPointerException.
        pointsHeaderTextView=(TextView) findViewById(R.id.textview_header_today);
        pointsTodayLabelTextView=(TextView) findViewById(R.id.textview_label_points_today);
        pointsThisWeekLabelTextView=(TextView) findViewById(R.id.textview_label_points_this_week);
        pointsThisMonthLabelTextView=(TextView) findViewById(R.id.textview_label_points_this_month);
        pointsAllTimeLabelTextView=(TextView) findViewById(R.id.textview_label_points_since_install);
        pointsTodayValueTextView=(TextView) findViewById(R.id.textview_value_points_today);
        pointsThisWeekValueTextView=(TextView) findViewById(R.id.textview_value_points_this_week);
        pointsThisMonthValueTextView=(TextView) findViewById(R.id.textview_value_points_this_month);
        pointsAllTimeValueTextView=(TextView) findViewById(R.id.textview_value_points_since_install);
        thisWeekHeaderTextView=(TextView) findViewById(R.id.textview_header_this_week);
        exercisesTodayLabelTextView=(TextView) findViewById(R.id.textview_label_exercises_today);
        exercisesThisWeekLabelTextView=(TextView) findViewById(R.id.textview_label_exercises_this_week);
        exercisesThisMonthLabelTextView=(TextView) findViewById(R.id.textview_label_exercises_this_month);
        exercisesAllTimeLabelTextView=(TextView) findViewById(R.id.textview_label_exercises_since_install);
        exercisesTodayValueTextView=(TextView) findViewById(R.id.textview_value_exercises_today);
        exercisesThisWeekValueTextView=(TextView) findViewById(R.id.textview_value_exercises_this_week);
        exercisesThisMonthValueTextView=(TextView) findViewById(R.id.textview_value_exercises_this_month);
        exercisesAllTimeValueTextView=(TextView) findViewById(R.id.textview_value_exercises_since_install);
        diffLevelsTodayLabelTextView=(TextView) findViewById(R.id.textview_label_diff_levels_today);
        diffLevelsThisWeekLabelTextView=(TextView) findViewById(R.id.textview_label_diff_levels_this_week);
        diffLevelsThisMonthLabelTextView=(TextView) findViewById(R.id.textview_label_diff_levels_this_month);
        diffLevelsAllTimeLabelTextView=(TextView) findViewById(R.id.textview_label_diff_levels_since_install);
        diffLevelsTodayValueTextView=(TextView) findViewById(R.id.textview_value_diff_levels_today);
        diffLevelsThisWeekValueTextView=(TextView) findViewById(R.id.textview_value_diff_levels_this_week);
        diffLevelsThisMonthValueTextView=(TextView) findViewById(R.id.textview_value_diff_levels_this_month);
        diffLevelsAllTimeValueTextView=(TextView) findViewById(R.id.textview_value_diff_levels_since_install);
        thisMonthHeaderTextView=(TextView) findViewById(R.id.textview_header_this_month);
        averageThisWeekLabelTextView=(TextView) findViewById(R.id.textview_label_average_points_this_week);
        averageThisMonthLabelTextView=(TextView) findViewById(R.id.textview_label_average_points_this_month);
        averageAllTimeLabelTextView=(TextView) findViewById(R.id.textview_label_average_points_since_install);
        averageThisWeekValueTextView=(TextView) findViewById(R.id.textview_value_average_points_this_week);
        averageThisMonthValueTextView=(TextView) findViewById(R.id.textview_value_average_points_this_month);
        averageAllTimeValueTextView=(TextView) findViewById(R.id.textview_value_average_points_since_install);
        allTimeHeaderTextView=(TextView) findViewById(R.id.textview_header_since_install);

        // Both fonts have to be loaded before applyTypeFaceToAllViews, because it passes
        // verbSquirtFont to every view and would otherwise pass null.
        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(getAssets(),"fonts/leaguespartanbold.ttf");
        applyTypeFaceToAllViews();
        //apply summary data to views
        thisMonthHeaderTextView.setText("In "+thisUserSummaryDataObject.currentMonthString);
        // Concatenating with "" turns each number into a String before setText, because an int
        // passed straight to TextView.setText is taken as a string resource id. For example,
        // dailyPoints of 42 displays "42" rather than looking up resource 42.
        pointsTodayValueTextView.setText(""+thisUserSummaryDataObject.dailyPoints);
        pointsThisWeekValueTextView.setText(""+thisUserSummaryDataObject.weeklyPoints);
        pointsThisMonthValueTextView.setText(""+thisUserSummaryDataObject.monthlyPoints);
        pointsAllTimeValueTextView.setText(""+thisUserSummaryDataObject.sinceInstallPoints);
        exercisesTodayValueTextView.setText(""+thisUserSummaryDataObject.dailyNoOfExerciseComplete);
        exercisesThisWeekValueTextView.setText(""+thisUserSummaryDataObject.weeklyNoOfExerciseComplete);
        exercisesThisMonthValueTextView.setText(""+thisUserSummaryDataObject.monthlyNoOfExerciseComplete);
        exercisesAllTimeValueTextView.setText(""+thisUserSummaryDataObject.noOfExercisesSinceInstall);
        averageThisWeekValueTextView.setText(""+thisUserSummaryDataObject.weeklyPointsDailyAverage);
        averageThisMonthValueTextView.setText(""+thisUserSummaryDataObject.monthlyPointsDailyAverage);
        averageAllTimeValueTextView.setText(""+thisUserSummaryDataObject.sinceInstallAverage);
        diffLevelsTodayValueTextView.setText(""+thisUserSummaryDataObject.weeklyPointsDailyAverage);
        diffLevelsThisWeekValueTextView.setText(""+thisUserSummaryDataObject.weeklyPointsDailyAverage);
        diffLevelsThisMonthValueTextView.setText(""+thisUserSummaryDataObject.weeklyPointsDailyAverage);
        diffLevelsAllTimeValueTextView.setText(""+thisUserSummaryDataObject.weeklyPointsDailyAverage);

        //report that user has attempted to view summary
        userSummaryAppHelper.reportContent("Summary_success");

        //banner ad
        dealWithBannerAd();

        //drawer nav
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout_summary);
        // The toggle ties the toolbar's navigation button to the drawer, and syncState makes the
        // button's indicator match whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Hides the upgrade item only for paid users; everyone else keeps it as the menu resource
        // defines it.
        if(isPaidVersion){
            navigationView.getMenu().findItem(R.id.nav_upgrade).setVisible(false);
        }


        // Index 0 is the first header view of the NavigationView, so the layout must supply at
        // least one header or the lookups below fail.
        View headerView = navigationView.getHeaderView(0);

        TextView headerAppNameTextView = (TextView) headerView.findViewById(R.id.textViewHeaderAppName);
        TextView navLang0TextView = (TextView) headerView.findViewById(R.id.textViewNavLang0);
        TextView navLangMiddleTextView = (TextView) headerView.findViewById(R.id.textViewNavLangMiddle);
        TextView navLang1TextView = (TextView) headerView.findViewById(R.id.textViewNavLang1);

        // The four header texts get the same regular font as the summary views, so the drawer
        // matches the rest of the screen.
        headerAppNameTextView.setTypeface(verbSquirtFont);
        navLang0TextView.setTypeface(verbSquirtFont);
        navLangMiddleTextView.setTypeface(verbSquirtFont);
        navLang1TextView.setTypeface(verbSquirtFont);

        // Registers this activity as the listener, which is what routes drawer item clicks to
        // onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);


        //handle navigation header click
        headerView.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        VSAppHelper.launchHome(context);
                    }
                }
        );
    }

    /**
     * Passes the clicked item's id to the shared VSAppHelper, then closes the drawer from its
     * start edge; returning true tells NavigationView to show the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item){
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        userSummaryAppHelper.respondToNavigationCLick(context, id);

        //close it when finished responding
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_summary);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sets the regular font on every statistic header, label and value view found in onCreate, so
     * it must run after those lookups and after the fonts load. A view added to the layout also
     * needs a line here, or it keeps the default font.
     */
    private void applyTypeFaceToAllViews() {
        pointsHeaderTextView.setTypeface(verbSquirtFont);
        pointsTodayLabelTextView.setTypeface(verbSquirtFont);
        pointsThisWeekLabelTextView.setTypeface(verbSquirtFont);
        pointsThisMonthLabelTextView.setTypeface(verbSquirtFont);
        pointsAllTimeLabelTextView.setTypeface(verbSquirtFont);
        pointsTodayValueTextView.setTypeface(verbSquirtFont);
        pointsThisWeekValueTextView.setTypeface(verbSquirtFont);
        pointsThisMonthValueTextView.setTypeface(verbSquirtFont);
        pointsAllTimeValueTextView.setTypeface(verbSquirtFont);
        thisWeekHeaderTextView.setTypeface(verbSquirtFont);
        exercisesTodayLabelTextView.setTypeface(verbSquirtFont);
        exercisesThisWeekLabelTextView.setTypeface(verbSquirtFont);
        exercisesThisMonthLabelTextView.setTypeface(verbSquirtFont);
        exercisesAllTimeLabelTextView.setTypeface(verbSquirtFont);
        exercisesTodayValueTextView.setTypeface(verbSquirtFont);
        exercisesThisWeekValueTextView.setTypeface(verbSquirtFont);
        exercisesThisMonthValueTextView.setTypeface(verbSquirtFont);
        exercisesAllTimeValueTextView.setTypeface(verbSquirtFont);
        thisMonthHeaderTextView.setTypeface(verbSquirtFont);
        averageThisWeekLabelTextView.setTypeface(verbSquirtFont);
        averageThisMonthLabelTextView.setTypeface(verbSquirtFont);
        averageAllTimeLabelTextView.setTypeface(verbSquirtFont);
        averageThisWeekValueTextView.setTypeface(verbSquirtFont);
        averageThisMonthValueTextView.setTypeface(verbSquirtFont);
        averageAllTimeValueTextView.setTypeface(verbSquirtFont);
        diffLevelsTodayLabelTextView.setTypeface(verbSquirtFont);
        diffLevelsThisWeekLabelTextView.setTypeface(verbSquirtFont);
        diffLevelsThisMonthLabelTextView.setTypeface(verbSquirtFont);
        diffLevelsAllTimeLabelTextView.setTypeface(verbSquirtFont);
        diffLevelsTodayValueTextView.setTypeface(verbSquirtFont);
        diffLevelsThisWeekValueTextView.setTypeface(verbSquirtFont);
        diffLevelsThisMonthValueTextView.setTypeface(verbSquirtFont);
        diffLevelsAllTimeValueTextView.setTypeface(verbSquirtFont);
        allTimeHeaderTextView.setTypeface(verbSquirtFont);
    }

    /**
     * When ads are off, the frame is set to GONE so it takes no layout space. When ads are on, the
     * frame is made visible and a single ad request is loaded into adViewUserSummary.
     */
    private void dealWithBannerAd(){
        if(!showingAds){
            adSpaceFrame.setVisibility(View.GONE);
        }else{
            adSpaceFrame.setVisibility(View.VISIBLE);
            AdView userSummaryAdView = (AdView) findViewById(R.id.adViewUserSummary);
            // The builder registers one test device id, so that device receives test ads while
            // other devices get ordinary ad requests.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            userSummaryAdView.loadAd(adRequest);
        }
    }

    /**
     * Maps the flag to landscape or portrait. It is public, so a caller can request a new
     * orientation after onCreate, which may cause Android to recreate the activity and read the
     * summary data again.
     */
    public void setOrientation(boolean isLandscape){
        if(isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
