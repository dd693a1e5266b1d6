/*
 * Shows the user's learning statistics: points, completed exercises, daily point averages and
 * difficulty-level values for today, this week, this month and since install. onCreate runs the
 * whole screen in order. It inflates the summary layout into the inherited drawer frame and
 * fetches one summary snapshot from the user database helper. It then applies the saved
 * orientation and looks up every TextView. Finally it sets the font, fills in the values, reports
 * a content event and sets up the banner ad. The data is read once per creation, so the figures do
 * not refresh while the activity stays open.
 */
package net.brilalor.vrbsqrt.activity_package.Learn;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.VSDrawerActivity;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

public class SummaryActivity extends VSDrawerActivity {
	
	//MY DRAWER LAYOUT VARIABLES;
	Menu optionsMenu;
	Context context;
	DrawerLayout drawer;
	
	ArrayList<Verb> allVerbs;
	Typeface verbSquirtFontBold, verbSquirtFont;
	private FrameLayout adSpaceFrame;
	/**
	 * onCreate looks up every label, value and header TextView, and applyTypeFaceToAllViews gives
	 * each the regular font. Only the value views and the month header get text here; the labels
	 * and other headers keep their layout text.
	 */
	private TextView pointsHeaderTextView, pointsTodayLabelTextView, pointsThisWeekLabelTextView, pointsThisMonthLabelTextView, pointsAllTimeLabelTextView, 
		pointsTodayValueTextView, pointsThisWeekValueTextView, pointsThisMonthValueTextView, pointsAllTimeValueTextView, achievementsLabelTextView, achievementsValueTextView,
		superAchievementsLabelTextView, superAchievementsValueTextView, thisWeekHeaderTextView, exercisesTodayLabelTextView, exercisesThisWeekLabelTextView, exercisesThisMonthLabelTextView, exercisesAllTimeLabelTextView, 
		exercisesTodayValueTextView, exercisesThisWeekValueTextView, exercisesThisMonthValueTextView, exercisesAllTimeValueTextView, diffLevelsTodayLabelTextView,
		diffLevelsThisWeekLabelTextView, diffLevelsThisMonthLabelTextView, diffLevelsAllTimeLabelTextView, diffLevelsTodayValueTextView,
		diffLevelsThisWeekValueTextView, diffLevelsThisMonthValueTextView, diffLevelsAllTimeValueTextView, thisMonthHeaderTextView, averageThisWeekLabelTextView, averageThisMonthLabelTextView,
		averageAllTimeLabelTextView, averageThisWeekValueTextView, averageThisMonthValueTextView, averageAllTimeValueTextView, allTimeHeaderTextView;
	/**
	 * showingAds, devMode and showTestAdsOnly come from SharedPreferences.getBoolean with a
	 * default of false, so a missing key reads as false.
	 */
	private Boolean devMode, showTestAdsOnly, showingAds, isPaidVersion;
	private boolean landscape;
	private VSUserDBHelper userDBHelper;
	/**
	 * Holds the summary totals, averages and month name, fetched once in onCreate. Later database
	 * changes appear only after the activity is created again.
	 */
	private VSUserDBHelper.userSummaryDataObject thisUserSummaryDataObject;
	SharedPreferences verbSquirtPreferences;
	private VSAppHelper userSummaryAppHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Portrait is requested first; setOrientation further down may replace it with landscape
		// once the saved preference has been read.
		this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//MY DRAWER LAYOUT SETUP
		drawerFrame.setVisibility(View.VISIBLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated content is added to drawerFrame, which the drawer parent class provides, so
		// the summary appears inside the navigation drawer shell.
		View mydrawerView = inflater.inflate(R.layout.content_summary_temporal, (ViewGroup) findViewById(R.id.layout_summary));
		drawerFrame.addView(mydrawerView);
		context = this;
		//SET UP USER DB HELPER
		userDBHelper = VSUserDBHelper.getInstance(this);
		//SET UP APP HELPER
		userSummaryAppHelper = VSAppHelper.getInstance(this);
		// Must run before the setText calls below, which all read fields of this object.
		thisUserSummaryDataObject = userDBHelper.getAllSummaryData(this);

		verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); 
		// The key is case sensitive and is read again by other screens; it defaults to portrait
		// when it was never set.
		landscape = verbSquirtPreferences.getBoolean("Landscape", false);

		setOrientation(landscape);

		showingAds = verbSquirtPreferences.getBoolean("showingAds", false);
		devMode = verbSquirtPreferences.getBoolean("devMode", false);
		showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);

		// Each id must exist in the current view hierarchy. If one is missing, findViewById leaves
		// the field null, and the later setTypeface or setText call on it throws
		// NullPointerException.
		adSpaceFrame = (FrameLayout) findViewById(R.id.frame_summary_ad_space);
		pointsHeaderTextView = (TextView) findViewById(R.id.textview_header_today); 
		pointsTodayLabelTextView = (TextView) findViewById(R.id.textview_label_points_today); 
		pointsThisWeekLabelTextView = (TextView) findViewById(R.id.textview_label_points_this_week); 
		pointsThisMonthLabelTextView = (TextView) findViewById(R.id.textview_label_points_this_month); 
		pointsAllTimeLabelTextView = (TextView) findViewById(R.id.textview_label_points_since_install); 
		pointsTodayValueTextView = (TextView) findViewById(R.id.textview_value_points_today); 
		pointsThisWeekValueTextView = (TextView) findViewById(R.id.textview_value_points_this_week); 
		pointsThisMonthValueTextView = (TextView) findViewById(R.id.textview_value_points_this_month); 
		pointsAllTimeValueTextView = (TextView) findViewById(R.id.textview_value_points_since_install); 
		thisWeekHeaderTextView = (TextView) findViewById(R.id.textview_header_this_week);
		exercisesTodayLabelTextView = (TextView) findViewById(R.id.textview_label_exercises_today); 
		exercisesThisWeekLabelTextView = (TextView) findViewById(R.id.textview_label_exercises_this_week); 
		exercisesThisMonthLabelTextView = (TextView) findViewById(R.id.textview_label_exercises_this_month); 
		exercisesAllTimeLabelTextView = (TextView) findViewById(R.id.textview_label_exercises_since_install); 
		exercisesTodayValueTextView = (TextView) findViewById(R.id.textview_value_exercises_today); 
		exercisesThisWeekValueTextView = (TextView) findViewById(R.id.textview_value_exercises_this_week); 
		exercisesThisMonthValueTextView = (TextView) findViewById(R.id.textview_value_exercises_this_month); 
		exercisesAllTimeValueTextView = (TextView) findViewById(R.id.textview_value_exercises_since_install); 
		diffLevelsTodayLabelTextView = (TextView) findViewById(R.id.textview_label_diff_levels_today); 
		diffLevelsThisWeekLabelTextView = (TextView) findViewById(R.id.textview_label_diff_levels_this_week); 
		diffLevelsThisMonthLabelTextView = (TextView) findViewById(R.id.textview_label_diff_levels_this_month); 
		diffLevelsAllTimeLabelTextView = (TextView) findViewById(R.id.textview_label_diff_levels_since_install); 
		diffLevelsTodayValueTextView = (TextView) findViewById(R.id.textview_value_diff_levels_today); 
		diffLevelsThisWeekValueTextView = (TextView) findViewById(R.id.textview_value_diff_levels_this_week); 
		diffLevelsThisMonthValueTextView = (TextView) findViewById(R.id.textview_value_diff_levels_this_month); 
		diffLevelsAllTimeValueTextView = (TextView) findViewById(R.id.textview_value_diff_levels_since_install); 
		thisMonthHeaderTextView = (TextView) findViewById(R.id.textview_header_this_month); 
		averageThisWeekLabelTextView = (TextView) findViewById(R.id.textview_label_average_points_this_week); 
		averageThisMonthLabelTextView = (TextView) findViewById(R.id.textview_label_average_points_this_month); 
		averageAllTimeLabelTextView = (TextView) findViewById(R.id.textview_label_average_points_since_install); 
		averageThisWeekValueTextView = (TextView) findViewById(R.id.textview_value_average_points_this_week); 
		averageThisMonthValueTextView = (TextView) findViewById(R.id.textview_value_average_points_this_month); 
		averageAllTimeValueTextView = (TextView) findViewById(R.id.textview_value_average_points_since_install); 
		allTimeHeaderTextView = (TextView) findViewById(R.id.textview_header_since_install); 

		//Typefaces
		verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
		verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");
		// Called only after every TextView is looked up, because it dereferences each of them.
		applyTypeFaceToAllViews();

		// With a currentMonthString of "May" this header reads "In May".
		thisMonthHeaderTextView.setText("In " + thisUserSummaryDataObject.currentMonthString);
		// Joining with an empty string turns each number into text, so 42 becomes "42". Passing an
		// int straight to setText would instead treat it as a string resource id.
		pointsTodayValueTextView.setText(""+thisUserSummaryDataObject.dailyPoints);
		pointsThisWeekValueTextView.setText(""+thisUserSummaryDataObject.weeklyPoints);
		pointsThisMonthValueTextView.setText(""+thisUserSummaryDataObject.monthlyPoints);
		pointsAllTimeValueTextView.setText(""+thisUserSummaryDataObject.sinceInstallPoints);

		exercisesTodayValueTextView.setText(""+thisUserSummaryDataObject.dailyNoOfExerciseComplete);
		exercisesThisWeekValueTextView.setText(""+thisUserSummaryDataObject.weeklyNoOfExerciseComplete);
		exercisesThisMonthValueTextView.setText(""+thisUserSummaryDataObject.monthlyNoOfExerciseComplete);
		exercisesAllTimeValueTextView.setText(""+thisUserSummaryDataObject.noOfExercisesSinceInstall);

		// Averages are shown in the default string form of the stored value, with no rounding or
		// formatting added here.
		averageThisWeekValueTextView.setText(""+thisUserSummaryDataObject.weeklyPointsDailyAverage);
		averageThisMonthValueTextView.setText(""+thisUserSummaryDataObject.monthlyPointsDailyAverage);
		averageAllTimeValueTextView.setText(""+thisUserSummaryDataObject.sinceInstallAverage);

		//Difficulty level values all show the weekly daily average
		diffLevelsTodayValueTextView.setText(""+thisUserSummaryDataObject.weeklyPointsDailyAverage);
		diffLevelsThisWeekValueTextView.setText(""+thisUserSummaryDataObject.weeklyPointsDailyAverage);
		diffLevelsThisMonthValueTextView.setText(""+thisUserSummaryDataObject.weeklyPointsDailyAverage);
		diffLevelsAllTimeValueTextView.setText(""+thisUserSummaryDataObject.weeklyPointsDailyAverage);

		//Report 
		userSummaryAppHelper.reportContent("Summary_success");

		// Runs last; it needs showingAds, which was read from preferences above.
		dealWithBannerAd();
		
	}

	/**
	 * Sets the regular face on each looked-up TextView. A TextView added to the layout needs its
	 * own line here, or it keeps the default font.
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


	//Shows or hides the banner ad based on the showingAds preference
	private void dealWithBannerAd() {
		// When showingAds is false the frame is GONE and takes no layout space; the AdView inside
		// it is never looked up or loaded.
		if (!showingAds)
			adSpaceFrame.setVisibility(View.GONE);
		else
		{
			adSpaceFrame.setVisibility(View.VISIBLE);

			AdView adViewUserSummary = (AdView) findViewById(R.id.adViewUserSummary);

			// Create an ad request with the registered test device and start loading the ad.
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
			.build();

			// loadAd starts an asynchronous request; the banner fills in when the ad arrives.
			adViewUserSummary.loadAd(adRequest);
		}
	}


	//Sets landscape or portrait orientation.
	public void setOrientation(boolean landscape2) {
		// true requests landscape and false requests portrait. Changing the requested orientation
		// can make Android create the activity again.
		if (landscape2)
		{
			this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}		
	}

}
