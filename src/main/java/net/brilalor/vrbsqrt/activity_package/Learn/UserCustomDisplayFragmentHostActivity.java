/*
 * Lets the user page through saved custom quiz setups, newest first, and then relaunch or edit the
 * one shown. onCreate loads all custom quiz records from the user database and basic verb and
 * tense data from the language database. It attaches a CustomDisplayFragment when records exist
 * and shows the newest record's date. howFarBackToDisplay counts back from the newest record; the
 * navigation handler turns it into a list index, then refreshes the fragment and the prev and next
 * buttons. The floating button starts a learning session with the shown record's difficulty, verbs
 * and tenses. With no records, a placeholder with a setup launch button replaces the navigation
 * views.
 */
package net.brilalor.vrbsqrt.activity_package.Learn;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.VSDrawerActivity;
import net.brilalor.vrbsqrt.fragments_package.Learn.CustomDisplayFragment;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

import org.joda.time.LocalDate;

public class UserCustomDisplayFragmentHostActivity extends VSDrawerActivity implements CustomDisplayFragment.EmptyInterfaceMListener {
	
	ArrayList<Verb> allVerbs;
	ArrayList<Tense> allTenses;

	//DrawerLayout activity
	Context context;
	private VSUserDBHelper customDisplayHostUserDBHelper;
	private VSLangDBHelper customDisplayHostLangDBHelper;
	private TextView customDisplayDateTextView;
	private CustomDisplayFragment customDisplayFragment;
	private Button nextButton;
	private Button prevButton;

	private Button noObjectsLaunchButton;

	private TextView noObjectsTextView;

	private LinearLayout noCustomObjectsLayout;
	private Boolean showTestAdsOnly;
	SharedPreferences verbSquirtPreferences;
	Typeface verbSquirtFontBold, verbSquirtFont;
	ArrayList<VSUserDBHelper.UserCustomExerciseHolder> allCustomQuizObjects;

	private Boolean devMode;
	private Menu optionsMenu;
	boolean justTesting;
	private FrameLayout fragmentContainerFrame;
	int noOfCustomQuizRecords;
	/**
	 * Offset from the newest record: 0 is the last list entry and noOfCustomQuizRecords-1 is the
	 * first. It must stay in that range for setObjectToDisplay to get a valid index.
	 */
	int howFarBackToDisplay = 0;
	String customObjectDateText;
	LocalDate customObjectLocalDate;
	/**
	 * Record currently shown; null until setObjectToDisplay runs, which happens only when at least
	 * one record exists.
	 */
	VSUserDBHelper.UserCustomExerciseHolder displayedUserCustomExerciseHolder;
	private long startTime;
	private VSAppHelper vsAppHelper;
	int difficulty;
	ArrayList<String> selectedVerbNamesLang1;
	ArrayList<Integer> tensesToUseByNumber;
	private Button editButton;
	private FloatingActionButton fab;
	private Boolean showFab;
	private Boolean preSelectedFromLookUp;
	boolean selectingTenses;
	private long checkPointTime;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		//MY DRAWER LAYOUT SETUP
		drawerFrame.setVisibility(View.VISIBLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mydrawerView = inflater.inflate( R.layout.activity_user_custom_display_fragment_host, (ViewGroup)  findViewById( R.id.layout_user_custom_display ) );
		drawerFrame.addView(mydrawerView);

		//Set Preferences
		verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); 
		devMode = verbSquirtPreferences.getBoolean("devMode", false);
		showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);
		boolean landscape = verbSquirtPreferences.getBoolean("Landscape", false);
		if (landscape)
			this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		//Create VSAppHelper
		vsAppHelper = VSAppHelper.getInstance(this);
		//Initialize start time
		startTime = SystemClock.elapsedRealtime();

		//Set Pointers to layout elements
		customDisplayDateTextView = (TextView) findViewById(R.id.customDisplaytextViewDate);
		nextButton = (Button) findViewById(R.id.buttonCustomDisplayNext);
		prevButton = (Button) findViewById(R.id.buttonCustomDisplayPrev);
		fragmentContainerFrame = (FrameLayout) findViewById(R.id.customHostFrame);
		
		noCustomObjectsLayout = (LinearLayout) findViewById(R.id.layoutNoCustomObjects);
		noObjectsTextView = (TextView) findViewById(R.id.textViewCustomDisplayNoObjects);
		noObjectsLaunchButton = (Button) findViewById(R.id.buttonCustomDisplayLaunchSetup);

		// Hidden at first; only setViewsUserHasNoCustomQuizesYet shows it, when the record list is
		// empty.
		noCustomObjectsLayout.setVisibility(View.GONE);

		//Set up user and language DB Helpers

		customDisplayHostLangDBHelper = VSLangDBHelper.getInstance(this, true);
		customDisplayHostUserDBHelper = VSUserDBHelper.getInstance(this);
		allCustomQuizObjects = customDisplayHostUserDBHelper.fetchAllUserCustomQuizObjects();
		// The count is cached here. Records saved later are not counted until the activity is
		// created again.
		noOfCustomQuizRecords = allCustomQuizObjects.size();


		//GET Basic Verb and Tense info		
		allVerbs = customDisplayHostLangDBHelper.fetchBasicVerbInfoAsVerbObjects(true);
		allTenses = customDisplayHostLangDBHelper.allTenses;

		//Create CustomDisplayFragment
		customDisplayFragment = (CustomDisplayFragment) getSupportFragmentManager().findFragmentByTag("verbSelectFragment");
		if (customDisplayFragment == null)
			customDisplayFragment = CustomDisplayFragment.newInstance();

		//If there's at least one object - Add fragment to fragmentContainerFrame 
		if (noOfCustomQuizRecords > 0 && !customDisplayFragment.isAdded())
		{
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
			.add(R.id.customHostFrame, customDisplayFragment, "verbSelectFragment")
			.commit();
		}

		//Update verbs and tenses regardless
		customDisplayFragment.updateVerbsAndTenses(allVerbs, allTenses);

		//Set to display the latest object
		if (noOfCustomQuizRecords > 0)
			setObjectToDisplay(noOfCustomQuizRecords-1);

		//Typefaces
		verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
		verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");

		//SET UP FAB
		fab = (FloatingActionButton)findViewById(R.id.fab_custom_display);		
		fab.setImageResource(R.drawable.verbsquirt_arrow_512); //SET THE IMAGE
		
		// Sets showFab to false; setFabVisibility reads that flag, and the fab's visibility is not
		// changed here.
		checkAndSetFab();//resets showFab

		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				respondToFabClick();				
			}
		});

		//MAKE THEM LOOK PRETTY
		//Set pretty up textViews 
		customDisplayDateTextView.setTypeface(verbSquirtFont);
		nextButton.setTypeface(verbSquirtFont);
		prevButton.setTypeface(verbSquirtFont);
		noObjectsTextView.setTypeface(verbSquirtFont);
		noObjectsLaunchButton.setTypeface(verbSquirtFont);
		noObjectsLaunchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the versatile setup with option 3 so the user can create a first custom
				// quiz.
				vsAppHelper.launchVersatileSetup(context, 3);
				
			}
		});
		
		// Must run before the empty-list check so that setViewsUserHasNoCustomQuizesYet can
		// override it. With 0 records the next-button test passes (0 != -1 and 0 != 1), so next
		// would otherwise be shown.
		navButtonVisibility();

		//This is shown if no objects in records...
		if (noOfCustomQuizRecords == 0)
		{
			setViewsUserHasNoCustomQuizesYet();
		}
	}



	/**
	 * Hides navigation, the date and the fab; with no fab, respondToFabClick cannot run while no
	 * record is displayed.
	 */
	private void setViewsUserHasNoCustomQuizesYet() {
		prevButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		fab.setVisibility(View.GONE);
		customDisplayDateTextView.setVisibility(View.GONE);
		noCustomObjectsLayout.setVisibility(View.VISIBLE);
	}



	/**
	 * which must be between 0 and size-1, or ArrayList.get throws IndexOutOfBoundsException.
	 */
	private void setObjectToDisplay(int which) {

		//Pick the object at the given index
		displayedUserCustomExerciseHolder = allCustomQuizObjects.get(which);

		//Adjust date to Brilalor format and put it in textview
		customDisplayDateTextView.setText(BrilalorUtilsHelper.instantToBrilalorDateAndTimeTwoLines(displayedUserCustomExerciseHolder.instant));
		
	
	} 
	
	public VSUserDBHelper.UserCustomExerciseHolder getDisplayedUserCustomExerciseHolder() {
		return displayedUserCustomExerciseHolder;
	}

	/**
	 * Reads the displayed record, which is set whenever records exist; when there are none the fab
	 * is hidden.
	 */
	private void respondToFabClick() {
		
		vsAppHelper.launchLearnFromVersatileSetup(context, displayedUserCustomExerciseHolder.difficulty, displayedUserCustomExerciseHolder.verbNamesLang1, displayedUserCustomExerciseHolder.tensesToUseByNumber, LearnActivity.FROM_CUSTOM_SETUP);
		
	}


	@Override
	public void onEditClicked() {
		// Passes the displayed record's difficulty, verbs and tenses so the setup screen starts
		// from them.
		vsAppHelper.launchCustomSetupToEditSavedCustomQuiz(UserCustomDisplayFragmentHostActivity.this, 
				displayedUserCustomExerciseHolder.difficulty, 
				displayedUserCustomExerciseHolder.verbNamesLang1, 
				displayedUserCustomExerciseHolder.tensesToUseByNumber);
		//Invoked when edit button clicked.
		
	}

	//Responds to Custom Display Navigation Buttons
	public void respondToCustomDisplayNavigationButton(View v) {

		// Next raises the offset and moves to an older record; prev lowers it and moves to a newer
		// one.
		switch(v.getId())
		{
		case R.id.buttonCustomDisplayNext:
			//Directions are reversed: howFarBackToDisplay counts back from the latest object
			howFarBackToDisplay = BrilalorUtilsHelper.adjustIndexOption(howFarBackToDisplay, 1, noOfCustomQuizRecords-1, false);
			break;

		case R.id.buttonCustomDisplayPrev:
			howFarBackToDisplay = BrilalorUtilsHelper.adjustIndexOption(howFarBackToDisplay, -1, noOfCustomQuizRecords-1, false);
			break;

		}

		//Index of the object counted back from the last record
		setObjectToDisplay(noOfCustomQuizRecords - howFarBackToDisplay-1);
		//Frag Method to update displayedUserCustomExerciseHolder
		customDisplayFragment.updateDisplayedUserCustomExerciseHolder();		
		// Called after the offset changes, so button visibility matches the record now shown.
		navButtonVisibility();
	}

	//Decides navigation button visibility
	private void navButtonVisibility() {

		// Prev is made INVISIBLE, keeping its space, while the newest record is shown, since
		// nothing newer exists.
		if (howFarBackToDisplay == 0)
		{
			prevButton.setEnabled(true);
			prevButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			prevButton.setEnabled(true);
			prevButton.setVisibility(View.VISIBLE);
		}

		//RIGHT
		if (howFarBackToDisplay != noOfCustomQuizRecords-1 && noOfCustomQuizRecords != 1)
		{
			nextButton.setEnabled(true);
			nextButton.setVisibility(View.VISIBLE);
		}
		else
		{
			nextButton.setVisibility(View.INVISIBLE);
		}


	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void checkAndSetFab() {
		//Called in onCreate
		
		showFab = false;
	}



	/**
	 * Maps showFab to VISIBLE or GONE; GONE removes the button from layout.
	 */
	private void setFabVisibility() {
		if (showFab)
			fab.setVisibility(View.VISIBLE);
		else
			fab.setVisibility(View.GONE);

	}
}
