/*
 * Hosts a tense grid and a tense guide that take turns in one frame, with a hint message above
 * them and an optional banner ad. onCreate reads orientation and ad preferences, adds the grid
 * fragment (or reuses a restored one), and puts the activity in selecting mode. When the grid
 * reports a selection, the first tense number indexes the language helper's tense list and the
 * guide fragment replaces the grid. The selectingTenses flag is shared by the message text, the
 * back key and the menu: back from the guide restores the grid, and back from the grid opens the
 * home activity.
 */
package net.brilalor.vrbsqrt.activity_package.Lookup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Home.HomeTabbedActivity;
import net.brilalor.vrbsqrt.activity_package.VSDrawerActivity;
import net.brilalor.vrbsqrt.fragments_package.Learn.TenseGridFragment;
import net.brilalor.vrbsqrt.fragments_package.LookUp.TenseGuideFragment;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;

/**
 * Implementing the grid's interfaces lets the grid pull the tense list through getTenses and push
 * selections back through onSelectedTensesChanged.
 */
public class TenseGuideFragmentActivity extends VSDrawerActivity implements TenseGridFragment.OnSelectedTensesChanged,TenseGridFragment.GetTenses,
        TenseGuideFragment.OnFragmentInteractionListener {
    private Menu optionsMenu;
    private FloatingActionButton fab;
    private VSAppHelper vsAppHelper;
    private VSLangDBHelper tenseGuideLangHelper;
    private TenseGuideFragment tenseGuideFragment;
    private TenseGridFragment tenseGridFragment;

    private Boolean showFab;
    private Boolean showingAds;
    private Boolean devMode;
    private Boolean showTestAdsOnly;
    boolean lang1Displayed = true;
    boolean sortedByLang0 = false;
    private long startTime;
    private long checkPointTime;
    private Boolean preSelectedFromLookUp;
    private Boolean preSelectedFromCustomEdit;
    boolean justTesting;
    boolean previewPremium;
    /**
     * True while the grid is on screen; it decides whether the hint shows and what the back key
     * does.
     */
    boolean selectingTenses;
    /**
     * Index into getTenses(), taken from the first tense number the grid reports.
     */
    int tenseToDisplay;
    int passedTenseToDisplayByNumber;
    int difficulty;
    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;
    private FrameLayout adSpaceFrame;
    private TextView messageTextView;
    private FrameLayout tenseGuideframe;
    private FrameLayout verbTenseFrame;

    SharedPreferences verbSquirtPreferences;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //makes sure there's a child in the frame....
        LayoutInflater inflater = (LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // The inflated view is added to the drawer's linear layout by hand, so the frame, message
        // and ad views looked up below exist before findViewById is called on them.
        View v = inflater.inflate(R.layout.activity_tense_guide, (ViewGroup)findViewById(R.id.layout_tense_guide));
        drawerLinearLayout.addView(v);
        context=this;
        //Get preferences
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        showingAds = verbSquirtPreferences.getBoolean("showingAds", false);
        devMode =verbSquirtPreferences.getBoolean("devMode",false);
        showTestAdsOnly=verbSquirtPreferences.getBoolean("testAdsOnly",false);
        boolean landscape=verbSquirtPreferences.getBoolean("Landscape",false);
        if(landscape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        vsAppHelper = VSAppHelper.getInstance(this);

        //application initial settings
        previewPremium=false;
        selectingTenses=true;
        tenseToDisplay=0;
        difficulty=1;

        //Instantiating the start time
        startTime = SystemClock.elapsedRealtime();

        tenseGuideLangHelper=VSLangDBHelper.getInstance(this,true);
        // Looking the grid up by tag first reuses the fragment the manager restored after a
        // recreation, such as a rotation, so a second grid is not added over it.
        tenseGridFragment = (TenseGridFragment) getSupportFragmentManager().findFragmentByTag("tenseGridFragment");
        // Created fresh every time, but it is only attached once a tense has been chosen.
        tenseGuideFragment=new TenseGuideFragment();
        if (tenseGridFragment == null) {
            tenseGridFragment = new TenseGridFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_for_tense_guide_or_grid,
                            tenseGridFragment, "tenseGridFragment").commit();
        }

        // Applied to both new and restored grids: 4 columns in landscape, 2 in portrait, matching
        // the orientation forced above.
        if(landscape){
            tenseGridFragment.setNumberOfColumns(4);
        }else{
            tenseGridFragment.setNumberOfColumns(2);
        }

        preSelectedFromLookUp=getIntent().getBooleanExtra("preSelectedFromLookup",false);
        passedTenseToDisplayByNumber=getIntent().getIntExtra("passedTenseToDisplayByNumber",0);

        //Set the fonts
        verbSquirtFont = Typeface.createFromAsset(getAssets(),
                "fonts/leaguespartan.ttf");
        verbSquirtFontBold=Typeface.createFromAsset(getAssets(),
                "fonts/leaguespartanbold.ttf");
        adSpaceFrame=(FrameLayout)findViewById(R.id.ad_space_tense_guide);
        messageTextView=(TextView)findViewById(R.id.textview_tense_guide_message);
        tenseGuideframe=(FrameLayout)findViewById(R.id.frame_for_tense_guide_or_grid);
        messageTextView.setTypeface(verbSquirtFontBold);

        tenseGuideframe.setVisibility(View.VISIBLE);

        // selectingTenses is true at this point, so the hint text is shown on start.
        setMessageText();

        dealWithBannerAd();

        preSelectedFromLookUp.booleanValue();
    }

    @Override
    public void onDestroy(){
        // The database is closed before the superclass tears the activity down.
        tenseGuideLangHelper.closeDBOnDestroyOrPause();
        super.onDestroy();
    }

    private void setMessageText(){
        if(selectingTenses){
            messageTextView.setText(R.string.string_tense_guide_hint);
            messageTextView.setVisibility(View.VISIBLE);
        }else {
            messageTextView.setVisibility(View.GONE);
        }
    }

    private void showTenseGuideFragment(){

        // The tense is handed over before the replace, so the fragment has it when its views are
        // built. For example, a selection of [3, 7] sets tenseToDisplay to 3 and shows
        // getTenses().get(3).
        tenseGuideFragment.setDisplayedTense(getTenses().get(tenseToDisplay));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_for_tense_guide_or_grid
                , tenseGuideFragment);

        // Commit the transaction
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Each swap is also pushed onto the fragment back stack.
        transaction.addToBackStack(null);
        transaction.commit();

        setMessageText();
    }

    private void showTenseGridFragment(){

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_for_tense_guide_or_grid
                , tenseGridFragment);

        // Commit the transaction
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();

        setMessageText();
    }

    public void onSelectedTensesChanged(ArrayList<Integer> tensesNumber){
        // Only the first selected number is used; an empty list changes nothing and leaves the
        // grid showing.
        if(tensesNumber.size()>0){
            tenseToDisplay=tensesNumber.get(0);
            selectingTenses=false;
            showTenseGuideFragment();
        }
    }

    public void onHomeLookupFragmentInteraction(Uri uri){}

    @Override
    public void onResume(){
        super.onResume();
    }



    @Override
    public void onBackPressed() {
        // From the guide, back switches to the grid and re-runs menu preparation. From the grid,
        // it starts the home activity instead of calling the superclass.
        if(!selectingTenses){
            selectingTenses=true;
            showTenseGridFragment();
            setMessageText();
            // optionsMenu is still null if the menu has not been created yet; onPrepareOptionsMenu
            // returns false in that case.
            onPrepareOptionsMenu(optionsMenu);
        }else {
            Intent clickIntent = new Intent(this, HomeTabbedActivity.class);
            startActivity(clickIntent);
        }
    }

    private void setFabVisibility(){
        if(showFab){
            fab.setVisibility(View.GONE);
        }else{
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the helper's allTenses field itself; both the grid and showTenseGuideFragment index
     * into this same list.
     */
    public ArrayList<Tense> getTenses(){
        return  tenseGuideLangHelper.allTenses;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //initializing menu
        getMenuInflater().inflate(R.menu.menu_versatile, menu);
        // Kept so that onBackPressed can re-apply item visibility later.
        optionsMenu=menu;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){

        // Guards against a direct call from onBackPressed made before onCreateOptionsMenu has run.
        if(menu==null){
            return false;
        }
        prepareOptionsMenu(menu);
        super.onPrepareOptionsMenu(menu);
        return true;

    }

    /**
     * The sort item is always hidden. The premium and upgrade items are hidden only when the
     * inherited isPaidVersion flag is false.
     */
    private void prepareOptionsMenu(Menu menu){

        if(!isPaidVersion){
            MenuItem showPremiumItem=menu.findItem(R.id.action_show_premium);
            showPremiumItem.setVisible(false);
        }
        MenuItem sortItem=menu.findItem(R.id.action_sort_lang_one_zero);
        sortItem.setVisible(false);

        if(!isPaidVersion){
            MenuItem upgradeItem=menu.findItem(R.id.action_upgrade);
            upgradeItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    private void dealWithBannerAd(){

        // The ad frame stays hidden unless the showingAds preference is set.
        if(!showingAds){
            adSpaceFrame.setVisibility(View.GONE);
        }else{
            adSpaceFrame.setVisibility(View.VISIBLE);
            // Look up the AdView as a resource and load a request.
            AdView adView = (AdView) this.findViewById(R.id.adViewTenseGuide);

            // When the testAdsOnly preference is set, the test ad unit id is swapped in before the
            // request is built.
            if(showTestAdsOnly){
                adView.setAdUnitId(getString(R.string.test_ad_unit_id));
            }

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                    .build();
            adView.loadAd(adRequest);
        }
    }

}
