/*
 * Runs a search over conjugated verb forms as the user types, and shows ranked hits in a list
 * inside a drawer activity. On creation it checks for the search table. If the table is missing, a
 * background thread builds it and loads the verbs while text input is disabled; otherwise the
 * verbs load at once and any query passed in the intent is submitted. Each query of two or more
 * characters bumps a search number and starts a fresh PerformSearchThread. That thread runs
 * performSearchMethod, which buckets hits by match quality and merges them into
 * preparedSearchObjects. A runnable posted to the main looper then copies them into the adapter's
 * list only if no newer search has started since.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.adapters_package.SearchListViewAdapter;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.objects_package.SearchHitDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.Verb;

public class SearchActivityNativeAds extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{
    Context context;
    /**
     * Verbs with all their conjugation tables, scanned by every search. They are filled on the
     * main thread when the search table already exists, or by prepareDatabaseThread when it does
     * not.
     */
    ArrayList<Verb> allConjugatedVerbs;
    private ArrayList<SearchHitDisplayHolder> premiumSearchObjects;
    /**
     * Merged, ranked hits of the latest finished search. The search thread writes them and the
     * main thread copies them out, both inside synchronized blocks on this list.
     */
    private ArrayList<SearchHitDisplayHolder> preparedSearchObjects;
    /**
     * The list object the adapter displays. It is only changed on the main thread, from listeners,
     * posted runnables and clearSearchList.
     */
    private ArrayList<SearchHitDisplayHolder> displayedSearchObjects;
    private int noOfVerbs;
    private int noOfVerbsPrepared;
    private long startTime;
    private SharedPreferences verbSquirtPreferences;
    private boolean preparationProgressViewsVisible = false;
    private boolean searchProgressIndicatorVisible = false;
    private boolean isPaidVersion;
    private VSLangDBHelper searchLangDBHelper;
    private boolean searchObjectsSet;
    /**
     * True when the search table already existed at creation, which decides between loading verbs
     * directly and starting prepareDatabaseThread.
     */
    private boolean searchTablePrepared = false;

    private SearchView searchView;
    private TextView searchHintTextView;
    private TextView searchProgressTextView;
    private ProgressBar searchPreparationProgressBar;
    private ProgressBar searchInProgressIndicator;
    private FrameLayout searchPreparationProgressFrame;
    private ListView searchListView;
    private boolean isSearchForLang0Forms = true;
    private SearchListViewAdapter searchListViewAdapter;
    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;
    String TAG = "SearchActivityOld";
    /**
     * Number of premium-tense hits found by the last completed search, counted whether or not
     * those hits were diverted from the results; setMessageText reads it for the result report.
     */
    private Integer premiumSearchHitCount = 0;
    /**
     * These runnables are built once in onCreate and handed to runOnUiThread or the handler, so
     * their view changes always happen on the main thread.
     */
    private Runnable hideKeyboardRunnable;
    private Runnable setViewsForPrepare;
    private Runnable unsetViewsForPrepare;
    private Runnable showSearchProgressIndicator;
    private Runnable hideSearchProgressIndicator;
    private Runnable updateSearchListRunnable;
    private Runnable clearSearchListRunnable;
    /**
     * Gates whether a finishing search thread may publish its results and whether setMessageText
     * shows a result report instead of the hint. runSearch sets it true only for accepted queries,
     * and clearSearchList resets it.
     */
    boolean displayResultsOnThreadComplete = false;
    /**
     * Bound to the main looper, so runnables posted here from search threads run on the UI thread.
     */
    private Handler searchHandler;
    private ArrayList<SearchHitDisplayHolder> identicalSearchObjects;
    private ArrayList<SearchHitDisplayHolder> startsWithSearchObjects;
    private ArrayList<SearchHitDisplayHolder> similarSearchObjects;
    private boolean searchForLang1Forms;
    /**
     * Builds the search table and loads the verbs; it is started only when doesTableExist reports
     * the table missing.
     */
    Thread prepareDatabaseThread;
    /**
     * Hint size is used while no result report is shown; report size is used for the smaller
     * result-count text.
     */
    float textSizeHint;
    float textSizeReport;
    VSAppHelper vsAppHelper;
    /**
     * When true, verbs and forms that do not match in language one are also matched against their
     * language-zero strings; toggled from the options menu.
     */
    private boolean includeLang0InSearches;
    /**
     * Latest accepted query, which is always two or more characters unless still empty; the search
     * thread reads it and launchLookup passes it on.
     */
    String query;
    String prevQuery;
    String passedQuery;
    /**
     * Incremented once per accepted query, so the first search is number 0. Each search thread
     * captures it at start and publishes only if it still matches, which drops results from
     * superseded searches.
     */
    int thisSearchNumber = -1;
    /**
     * When false in the unpaid version, hits in premium tenses are held out of the results and
     * only reported as a count.
     */
    private boolean previewPremiumInSearch;
    private String lang1Name;
    /**
     * Current search thread; replaced rather than restarted, since a Java Thread can run only
     * once.
     */
    PerformSearchThread performSearchThread;

    /**
     * Stored by onCreateOptionsMenu so onResume can refresh the menu titles; null until then.
     */
    private Menu optionsMenu;
    /**
     * Set by runSearch, true only for submitted queries; read when a search finishes to decide
     * whether to hide the soft keyboard.
     */
    boolean hideKeyboard = false;
    /**
     * Builds the views, adapter, listeners, drawer and UI runnables, then either loads verbs
     * directly and applies a passed query, or starts the background table preparation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Base time for the checkpoint logs in updateSearchListWithResult and onResume.
        startTime = SystemClock.elapsedRealtime();
        context = this;
        setContentView(R.layout.activity_search_self_contained_drawer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        int thisOrientation = this.getResources().getConfiguration().orientation;
        lang1Name= this.getResources().getString(R.string.languageOneName);

        // Forces the orientation stored under the "Landscape" preference. A change is requested
        // only when the current orientation differs: with the preference true and the device in
        // portrait, landscape is requested, and the reverse case requests portrait.
        if(verbSquirtPreferences.getBoolean("Landscape",false)
                && thisOrientation !=Configuration.ORIENTATION_LANDSCAPE){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if(!verbSquirtPreferences.getBoolean("Landscape",false) && thisOrientation != Configuration.ORIENTATION_PORTRAIT){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }




        long checkpointTime = BrilalorUtilsHelper.checkPointLog("searchActivity",
                "Initialising helper ",startTime,this);

        searchLangDBHelper = VSLangDBHelper.getInstance(this, true);
        premiumSearchObjects = new ArrayList<>();
        preparedSearchObjects = new ArrayList<>();
        displayedSearchObjects = new ArrayList<>();
        vsAppHelper = VSAppHelper.getInstance(this);
        searchView = (SearchView)findViewById(R.id.searchViewSelfContained);
        searchHintTextView = (TextView)findViewById(R.id.textViewSearchHint);
        searchListView = (ListView)findViewById(R.id.search_sc_results_listview);
        searchPreparationProgressFrame = (FrameLayout) findViewById(R.id.frameSearchProgress);
        searchPreparationProgressBar = (ProgressBar)findViewById(R.id.progressBarPrepareSearchObjects);
        searchProgressTextView = (TextView)findViewById(R.id.textViewSearchObjectPrepareInfo);
        searchInProgressIndicator = (ProgressBar)findViewById(R.id.progressBarSearchInProgressIndicator);
        // The adapter receives the displayedSearchObjects list itself, so clearing or filling that
        // list followed by notifyDataSetChanged is how the display changes.
        searchListViewAdapter = new SearchListViewAdapter(this,R.layout.list_item_search,displayedSearchObjects, searchLangDBHelper.allTenses, isPaidVersion);

        searchListView.setAdapter(searchListViewAdapter);

        // Progress views start hidden. With displayResultsOnThreadComplete still false,
        // setMessageText shows the plain search hint.
        searchPreparationProgressFrame.setVisibility(View.INVISIBLE);
        searchInProgressIndicator.setVisibility(View.INVISIBLE);
        setMessageText();


        searchProgressTextView.setVisibility(View.GONE);
        // The SearchView's inner text field, captured so preparation can disable typing until the
        // verbs are loaded.
        final EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        verbSquirtFont= Typeface.createFromAsset(getAssets(),  "fonts/leaguespartan.ttf");
        searchHintTextView.setTypeface(verbSquirtFont);
        searchProgressTextView.setTypeface(verbSquirtFont);


        // Defaults: language-zero matching on and premium hits previewed. Empty query strings make
        // a search thread started before any input skip the search.
        includeLang0InSearches = true;
        previewPremiumInSearch = true;
        query = new String();
        prevQuery = new String();

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewExpanded();
            }
        });


        // Submitting a query searches and then hides the keyboard; every text change also
        // searches, leaving the keyboard up.
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        runSearch(query,true);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        runSearch(newText,false);
                        return true;
                    }
                });

        // The clicked position indexes displayedSearchObjects, the same list the adapter renders.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long allSearchObjectsPosition) {
                launchLookup(displayedSearchObjects.get(position));
            }
        });


        // Undoes showSearchProgressIndicator: the spinner is hidden, the hint returns and the list
        // is back to full opacity.
        hideSearchProgressIndicator = new Runnable() {
            @Override
            public void run() {
                searchInProgressIndicator.setVisibility(View.INVISIBLE);
                searchHintTextView.setVisibility(View.VISIBLE);
                searchListView.setAlpha(1);
            }
        };

        // The list is dimmed to half opacity while the spinner replaces the hint text.
        showSearchProgressIndicator = new Runnable() {
            @Override
            public void run() {
                searchInProgressIndicator.setVisibility(View.VISIBLE);
                searchHintTextView.setVisibility(View.GONE);
                searchListView.setAlpha((float)0.5);
            }
        };

        unsetViewsForPrepare = new Runnable() {
            @Override
            public void run() {
                searchEditText.setEnabled(true);
                searchProgressTextView.setVisibility(View.GONE);
            }
        };

        // Disables the search field during preparation so no search can run before
        // allConjugatedVerbs is filled.
        setViewsForPrepare = new Runnable() {
            @Override
            public void run() {
                searchEditText.setEnabled(false);
                searchProgressTextView.setText(R.string.string_preparing_db_for_search);
                searchProgressTextView.setVisibility(View.VISIBLE);
            }
        };

        updateSearchListRunnable = new Runnable() {
            @Override
            public void run() {
                updateSearchListWithResult();
            }
        };

        clearSearchListRunnable = new Runnable() {
            @Override
            public void run() {
                clearSearchList();
            }
        };

        // Reads hideKeyboard when it runs, not when it was built, so it follows the most recent
        // runSearch call.
        hideKeyboardRunnable = new Runnable() {
            @Override
            public void run() {
                if(hideKeyboard)
                {
                    hideKeyboard();
                }
            }
        };

        // Created but not started, so runSearch can call isInterrupted and interrupt on it before
        // the first real search.
        performSearchThread = new PerformSearchThread();

        // Background preparation: it shows the spinner and disables input, creates the search
        // table, fetches the conjugated verbs, then restores the views. Each view change is routed
        // through runOnUiThread.
        prepareDatabaseThread =   new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        long checkpointTime = SystemClock.elapsedRealtime();
                        runOnUiThread(showSearchProgressIndicator);
                        runOnUiThread(setViewsForPrepare);
                        checkpointTime = BrilalorUtilsHelper.checkPointLog("searchActivity",
                                "Views, hidden, creating search table ",checkpointTime,getBaseContext());

                        searchLangDBHelper.createSearchTable();

                        checkpointTime = BrilalorUtilsHelper.checkPointLog("searchActivity",
                                "Search table created",checkpointTime,getBaseContext());
                        checkpointTime = BrilalorUtilsHelper.checkPointLog("searchActivity",
                                "Started fetching conjugated verbs ",checkpointTime,getBaseContext());
                        allConjugatedVerbs = searchLangDBHelper.fetchConjugatedVerbsForSearching(true);
                        BrilalorUtilsHelper.checkPointLog("searchActivity",
                                "Fetched conjugated verbs ",checkpointTime,getBaseContext());
                        runOnUiThread(hideSearchProgressIndicator);
                        runOnUiThread(unsetViewsForPrepare);
                        BrilalorUtilsHelper.checkPointLog("searchActivity",
                                "Views shown ",checkpointTime,getBaseContext());
                    }
                }
        );

        searchHandler = new Handler(Looper.getMainLooper());
        textSizeHint = this.getResources().getDimension(R.dimen.text_size_answer_small);
        textSizeReport = this.getResources().getDimension(R.dimen.text_size_answer_very_small);
        searchHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeHint);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_search);
        // The drawer toggle also hides the soft keyboard whenever the drawer opens.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close){
            @Override
            public void onDrawerOpened(View drawerView) {
                hideKeyboard();
                super.onDrawerOpened(drawerView);

            }
        };
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The upgrade entry is hidden in the paid version.
        if(isPaidVersion){
            navigationView.getMenu().findItem(R.id.nav_upgrade).setVisible(false);
        }
        View header = navigationView.getHeaderView(0);
        TextView appName = (TextView) header.findViewById(R.id.textViewHeaderAppName);
        TextView textViewLang0 = (TextView) header.findViewById(R.id.textViewNavLang0);
        TextView textViewLangMiddle = (TextView) header.findViewById(R.id.textViewNavLangMiddle);
        TextView textViewLang1 = (TextView) header.findViewById(R.id.textViewNavLang1);
        appName.setTypeface(verbSquirtFont);
        textViewLang0.setTypeface(verbSquirtFont);
        textViewLangMiddle.setTypeface(verbSquirtFont);
        textViewLang1.setTypeface(verbSquirtFont);

        navigationView.setNavigationItemSelectedListener(this);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VSAppHelper.launchHome(context);
            }
        });

        BrilalorUtilsHelper.checkPointLog("searchActivity",
                "Starting prepare thread ",checkpointTime,getBaseContext());
        // When the table exists, verbs are fetched here on the main thread. A query passed through
        // the "queryPassedToActivity" and "searchQuery" extras is set with submit true, which
        // fires onQueryTextSubmit and so runSearch. When the table is missing, only the
        // preparation thread starts and no passed query is applied.
        searchTablePrepared= searchLangDBHelper.doesTableExist("search_table");

        if(searchTablePrepared){
            allConjugatedVerbs = searchLangDBHelper.fetchConjugatedVerbsForSearching(true);

            boolean queryFromActivity =
                    getIntent().getBooleanExtra("queryPassedToActivity",false);

            if(queryFromActivity){
                passedQuery = getIntent().getStringExtra("searchQuery");
                searchView.setQuery(passedQuery,true);
            }
        } else {
            prepareDatabaseThread.start();
        }

    }

    /**
     * Starts a search for submittedQuery, or clears the list when it has fewer than two
     * characters: "a" clears, "ab" searches. The current thread is interrupted first. The display
     * flag is set true after the new thread starts, and this still works because the thread's
     * completion runnable runs on the main looper. That runnable cannot run until this main-thread
     * call returns.
     */
    private void runSearch(String submittedQuery, boolean submit){
        hideKeyboard = submit;
        if(!performSearchThread.isInterrupted()){
            performSearchThread.interrupt();
        }
        displayResultsOnThreadComplete = false;

        if(submittedQuery.length() > 1){
            prevQuery = query;
            query = submittedQuery;
            displayedSearchObjects.clear();
            thisSearchNumber ++;
            reStartSearchThread();
            displayResultsOnThreadComplete = true;
        } else {
            clearSearchList();
        }
    }

    /**
     * Interrupts the running search, if any, and starts a new PerformSearchThread, because a
     * finished or running Thread object cannot be started again.
     */
    private void reStartSearchThread(){

        if(!performSearchThread.isInterrupted()){
            performSearchThread.interrupt();
        }
        performSearchThread = new PerformSearchThread();
        performSearchThread.start();
    }


    /**
     * A premium hit in the unpaid version leads to the full-version offer; an infinitive hit opens
     * the lookup by verb name; any other hit opens it with its tense number.
     */
    private void launchLookupOld(SearchHitDisplayHolder o){

        if(o.isPremium && !isPaidVersion){
            vsAppHelper.getFullVersion(context);
        } else if(o.isInfinitive){
            vsAppHelper.launchLookupWithVerbName(context,o.verbNameLang1,"searchActivity");
        } else{
            vsAppHelper.launchLookupWithVerbNameAndTenseByNumber(context,o.verbNameLang1,
                    o.tenseByNumber,"searchActivity");
        }

    }

    /**
     * Premium hits in the unpaid version lead to the full-version offer; every other hit opens the
     * lookup with its verb name, tense number and the current query.
     */
    private void launchLookup(SearchHitDisplayHolder o){
        if(o.isPremium && !isPaidVersion){
            vsAppHelper.getFullVersion(context);
        } else {
            vsAppHelper.launchLookupFromSearch(context,o.verbNameLang1,o.tenseByNumber, query);
        }
    }

    /**
     * Runs on a search thread and scans every verb against the normalised query, sorting hits into
     * buckets by language and match quality. Each candidate string is classed as exact when the
     * query starts it and has its full length, starts-with when it starts it but is shorter, and
     * contains otherwise. With query "ab", "ab" is exact, "abc" starts-with and "cab" contains. At
     * the end the buckets are merged into preparedSearchObjects unless the thread was interrupted.
     */
    private void performSearchMethod(){

        long searchStartTime = SystemClock.elapsedRealtime();

        long checkPointTime = BrilalorUtilsHelper.checkPointLog("searchActivity","Starting search",searchStartTime,this);
        // Empties the visible list on the main thread as soon as the search begins, so hits from
        // an earlier query are not shown while this one runs.
        searchHandler.post(new Runnable() {
            @Override
            public void run() {
                displayedSearchObjects.clear();
                updateSearchListWithResult();
            }
        });
        synchronized (preparedSearchObjects) {
            if (!Thread.currentThread().isInterrupted()) {
                preparedSearchObjects.clear();
            }
        }
        premiumSearchObjects.clear();
        ArrayList<SearchHitDisplayHolder> l1ExactMatchSearchObjects = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> l1StartsWithSearchObjects = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> l1ContainsSearchObjects = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> l0ExactMatchSearchObjects = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> l0StartsWithSearchObjects = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> l0ContainsSearchObjects = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> identicalSearchObjects = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> similarSearchObjects = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> startsWithSearchObjects = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> premiumHitsSearchObjects = new ArrayList<>();
        String query = this.query;
        // Query is lowercased and diacritics are stripped, so matching goes against the stripped
        // forms; queryLength is taken after stripping and is used for the exact-length checks.
        query = BrilalorUtilsHelper.stripDiacritics(query.toLowerCase());
        int queryLength = query.length();
        int premiumHitCount = 0;

        //Search for infinitives
        for(Verb verb : allConjugatedVerbs){
            String s = verb.verbNameToSortLang1;
            s = s.toLowerCase();
            if (s != null) {
                // Sort names shorter than two characters are skipped.
                if (s.length() >= 2) {
                    int index = s.indexOf(query);
                    if (index != -1) {
                        SearchHitDisplayHolder current = new SearchHitDisplayHolder(verb.verbNameLang1, lang1Name);
                        current.verbNameLang0 = verb.verbNameLang0;
                        if (index == 0) {//starts with
                            if (s.length() == query.length()) {
                                l1ExactMatchSearchObjects.add(current);
                            } else {
                                l1StartsWithSearchObjects.add(current);

                            }
                        } else {
                            l1ContainsSearchObjects.add(current);
                        }
                    } else {
                        // The language-zero name is tried only when the language-one name missed,
                        // so a verb adds at most one infinitive hit.
                        if(includeLang0InSearches){
                            // The first three characters of the language-zero name are dropped
                            // before matching, so a name shorter than three characters would throw
                            // StringIndexOutOfBoundsException here.
                            String s0 = verb.verbNameLang0.toLowerCase().substring(3);
                            if (s0 != null) {
                                if (s0.length() >= 2) {
                                    int index0 = s0.indexOf(query);
                                    if (index0 != -1) {
                                        SearchHitDisplayHolder current = new SearchHitDisplayHolder(verb.verbNameLang1, lang1Name);
                                        current.verbNameLang0 = verb.verbNameLang0;
                                        if (index0 == 0) {//starts with
                                            if (s0.length() == query.length()) {
                                                l0ExactMatchSearchObjects.add(current);
                                            } else {
                                                l0StartsWithSearchObjects.add(current);

                                            }
                                        } else {
                                            l0ContainsSearchObjects.add(current);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

            //Search for tense forms
            int noOfSubjects = searchLangDBHelper.noOfSubjects;
            // Tense indexes in allTenses line up with the tense indexes of each verb's conjugation
            // lists; premium status is taken per tense.
            for (int tense = 0; tense < searchLangDBHelper.allTenses.size(); tense++) {
                boolean isPremium = searchLangDBHelper.allTenses.get(tense).isPremiumForLookup;

                for (int subject = 0; subject < noOfSubjects; subject++) {

                    // Up to four strings per tense and subject are tried in order: stripped form,
                    // stripped form with pronouns, language-zero form, and language-zero form with
                    // pronouns. The last two are tried only when includeLang0InSearches is set.
                    // The first one that contains the query decides the bucket, so each form
                    // yields at most one hit.
                    String l1FormWithPronouns = verb.conjugationArrayListLang1WithPronouns
                            .get(tense).conjugationForms.get(subject);

                    String stripped = verb.conjugationArrayListLang1StrippedDiacriticsWithoutPronouns
                            .get(tense).conjugationForms
                            .get(subject);
                    String strippedWithPronouns = verb.conjugationArrayListLang1StrippedDiacriticsWithPronouns
                            .get(tense).conjugationForms
                            .get(subject);

                    String lang0Form = verb.conjugationArrayListLang0.get(tense).conjugationForms.get(subject);
                    String lang0FormWithPronouns  =
                            verb.conjugationArrayListLang0WithPronouns.get(tense).conjugationForms.get(subject);

                    // A null form becomes "", which can never contain a query of two or more
                    // characters.
                    if(stripped == null){
                        stripped = "";
                    }
                    // The stripped form is matched as stored, without lowercasing, while the
                    // with-pronouns strings below are lowercased first.
                    int index0 = stripped.indexOf(query);
                    if (index0 != -1) {
                        // Every premium hit is counted here, including hits that are still shown
                        // because previewPremiumInSearch is true.
                        if(isPremium){
                            premiumHitCount ++;
                        }


                        SearchHitDisplayHolder l1Current = new SearchHitDisplayHolder(l1FormWithPronouns,
                                verb.verbNameLang1,
                                tense,
                                subject,
                                lang1Name, isPremium);


                        if (index0 == 0) {//starts with
                            if (stripped.length() == queryLength) {
                                l1Current.isidentical = true;
                                l1Current.setLang0Info(verb.verbNameLang0,lang0FormWithPronouns);
                                // In the unpaid version with previewing off, premium hits go to
                                // premiumHitsSearchObjects, which is never merged into the
                                // results, so they appear only in the count.
                                if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                    premiumHitsSearchObjects.add(l1Current);
                                } else {
                                    identicalSearchObjects.add(l1Current);
                                }
                            } else {
                                l1Current.isidentical = false;
                                l1Current.setLang0Info(verb.verbNameLang0,lang0FormWithPronouns);
                                l1Current.indexOfHit = index0;
                                if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                    premiumHitsSearchObjects.add(l1Current);
                                } else {
                                    startsWithSearchObjects.add(l1Current);
                                }
                            }
                        } else {

                            l1Current.isidentical = false;
                            l1Current.setLang0Info(verb.verbNameLang0,lang0FormWithPronouns);
                            l1Current.indexOfHit = index0;
                            if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                premiumHitsSearchObjects.add(l1Current);
                            } else {
                                similarSearchObjects.add(l1Current);
                            }                    }
                    } else {
                        if(strippedWithPronouns == null){
                            strippedWithPronouns = "";
                        }
                        // Reached only when the stripped form missed; lowercased before matching.
                        int indexSw = strippedWithPronouns.toLowerCase().indexOf(query);
                        if (indexSw != -1) {
                            if(isPremium){
                                premiumHitCount ++;
                            }
                            SearchHitDisplayHolder l1Current = new SearchHitDisplayHolder(l1FormWithPronouns,
                                    verb.verbNameLang1,
                                    tense,
                                    subject,
                                    lang1Name, isPremium);
                            if (indexSw == 0) {//starts with
                                if (strippedWithPronouns.length() == queryLength) {
                                    l1Current.isidentical = true;
                                    l1Current.setLang0Info(verb.verbNameLang0,lang0FormWithPronouns);
                                    if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                        premiumHitsSearchObjects.add(l1Current);
                                    } else {
                                        identicalSearchObjects.add(l1Current);
                                    }                                } else {
                                    l1Current.isidentical = false;
                                    l1Current.setLang0Info(verb.verbNameLang0,lang0FormWithPronouns);
                                    l1Current.indexOfHit = indexSw;
                                    if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                        premiumHitsSearchObjects.add(l1Current);
                                    } else {
                                        startsWithSearchObjects.add(l1Current);
                                    }                                }
                            } else {

                                l1Current.isidentical = false;
                                l1Current.setLang0Info(verb.verbNameLang0,lang0FormWithPronouns);
                                l1Current.indexOfHit = indexSw;
                                if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                    premiumHitsSearchObjects.add(l1Current);
                                } else {
                                    similarSearchObjects.add(l1Current);
                                }                            }
                        } else if(includeLang0InSearches){
                            if(lang0Form == null){
                                lang0Form = "";
                            }
                            // The language-zero form is matched as stored, without lowercasing.
                            index0 = lang0Form.indexOf(query);
                            if (index0 != -1) {
                                if(isPremium){
                                    premiumHitCount ++;
                                }
                                SearchHitDisplayHolder l1Current = new SearchHitDisplayHolder(l1FormWithPronouns,
                                        verb.verbNameLang1,
                                        tense,
                                        subject,
                                        lang1Name, isPremium);
                                if (index0 == 0) {//starts with
                                    if (lang0Form.length() == queryLength) {
                                        l1Current.isidentical = true;
                                        l1Current.setLang0Info(verb.verbNameLang0,lang0FormWithPronouns);
                                        l1Current.setLang0Info(verb.verbNameLang0,lang0FormWithPronouns);
                                        if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                            premiumHitsSearchObjects.add(l1Current);
                                        } else {
                                            identicalSearchObjects.add(l1Current);
                                        }
                                    } else {
                                        l1Current.isidentical = false;
                                        l1Current.setLang0Info(verb.verbNameLang0,lang0FormWithPronouns);
                                        l1Current.indexOfHit = index0;
                                        if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                            premiumHitsSearchObjects.add(l1Current);
                                        } else {
                                            startsWithSearchObjects.add(l1Current);
                                        }                             }
                                } else {

                                    l1Current.isidentical = false;
                                    l1Current.setLang0Info(verb.verbNameLang0,lang0FormWithPronouns);
                                    l1Current.indexOfHit = index0;
                                    if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                        premiumHitsSearchObjects.add(l1Current);
                                    } else {
                                        similarSearchObjects.add(l1Current);
                                    }
                                }
                            } else {

                                // Last candidate: the language-zero form with pronouns, lowercased
                                // before matching.
                                if (lang0FormWithPronouns == null) {
                                    lang0FormWithPronouns = "";
                                }
                                index0 =
                                        lang0FormWithPronouns.toLowerCase().indexOf(query);
                                if (index0 != -1) {
                                    if(isPremium){
                                        premiumHitCount ++;
                                    }
                                    SearchHitDisplayHolder l1Current = new SearchHitDisplayHolder(l1FormWithPronouns,
                                            verb.verbNameLang1,
                                            tense,
                                            subject,
                                            lang1Name, isPremium);
                                    if (index0 == 0) {//starts with
                                        if (lang0FormWithPronouns.length() == queryLength) {
                                            l1Current.isidentical = true;
                                            l1Current.setLang0Info(verb.verbNameLang0, lang0FormWithPronouns);
                                            if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                                premiumHitsSearchObjects.add(l1Current);
                                            } else {
                                                identicalSearchObjects.add(l1Current);
                                            }                                        } else {
                                            l1Current.isidentical = false;
                                            l1Current.setLang0Info(verb.verbNameLang0, lang0FormWithPronouns);
                                            l1Current.indexOfHit = index0;
                                            if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                                premiumHitsSearchObjects.add(l1Current);
                                            } else {
                                                startsWithSearchObjects.add(l1Current);
                                            }                                        }
                                    } else {

                                        l1Current.isidentical = false;
                                        l1Current.setLang0Info(verb.verbNameLang0, lang0FormWithPronouns);
                                        l1Current.indexOfHit = index0;
                                        if(!isPaidVersion && isPremium && !previewPremiumInSearch){
                                            premiumHitsSearchObjects.add(l1Current);
                                        } else {
                                            similarSearchObjects.add(l1Current);
                                        }                                   }
                                }
                            }
                        }
                    }

                }
            }

            // Logs elapsed time after each verb has been compared.
            checkPointTime = BrilalorUtilsHelper.checkPointLog("searchActivity",verb.verbNameLang1 + " compared",checkPointTime,this);


        }



        // An interrupted search returns without touching the prepared results. Otherwise they are
        // rebuilt in rank order: language-one exact infinitives, language-zero exact infinitives,
        // identical forms, then the three starts-with buckets in the same order, then the three
        // contains buckets.
        synchronized (preparedSearchObjects) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            preparedSearchObjects.clear();
            preparedSearchObjects.addAll(l1ExactMatchSearchObjects);
            preparedSearchObjects.addAll(l0ExactMatchSearchObjects);
            preparedSearchObjects.addAll(identicalSearchObjects);
            preparedSearchObjects.addAll(l1StartsWithSearchObjects);
            preparedSearchObjects.addAll(l0StartsWithSearchObjects);
            preparedSearchObjects.addAll(startsWithSearchObjects);
            preparedSearchObjects.addAll(l1ContainsSearchObjects);
            preparedSearchObjects.addAll(l0ContainsSearchObjects);
            preparedSearchObjects.addAll(similarSearchObjects);
        }
        // The premium count is published after the lists, under a separate lock.
        synchronized(premiumSearchHitCount){
            premiumSearchHitCount = premiumHitCount;
        }

        BrilalorUtilsHelper.checkPointLog("searchActivity","Search complete ",searchStartTime,this);
    }


    /**
     * Resets to the idle state: empty list, display flag off so setMessageText shows the hint, and
     * an adapter refresh. Turning the flag off also stops any running search thread from
     * publishing when it ends.
     */
    private void clearSearchList(){


        displayedSearchObjects.clear();
        displayResultsOnThreadComplete = false;
        setMessageText();
        updateSearchListWithResult();
    }


    /**
     * Hands the displayed list to the adapter and notifies it; it runs on the main thread, either
     * directly or through the posted runnables.
     */
    private void updateSearchListWithResult(){

        searchListViewAdapter.setSearchObjectsToDisplay(displayedSearchObjects);
        searchListViewAdapter.notifyDataSetChanged();

        BrilalorUtilsHelper.checkPointLog("searchActivity", "Updated list with query number "
                +thisSearchNumber + " : " + query +" ",startTime, this);
    }

    /**
     * Hides the soft keyboard using the focused view's window token; it does nothing when no view
     * has focus.
     */
    private void hideKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows either the idle hint or a result report. When previewing, premium hits are inside the
     * displayed count, so they are subtracted: 10 shown with 3 premium in the unpaid version reads
     * "7 Results (+3 …)" plus the hint line. When previewing is off they were held back, so 7
     * shown with 3 premium also reads "7 Results (+3 …)". If every shown result is premium, for
     * example 3 of 3, the report reads "3 Results (…)" with the premium label.
     */
    private void setMessageText(){
        if(displayResultsOnThreadComplete){
            int noOfResults = displayedSearchObjects.size();
            int premiumResults = premiumSearchHitCount;
            int nonPremiumResults = noOfResults;

            // Premium hits are only among the displayed results when previewing them
            if(previewPremiumInSearch){
                nonPremiumResults = noOfResults - premiumResults;
            }


            String reportLine1 = "";
            if(noOfResults > 0){
                reportLine1 = reportLine1+ (this.getResources().getString(R.string.string_search_result_hint));
            }

            String resulturText="Results";
            if(noOfResults ==1){
                resulturText="Result";
            }
            String appendPremiumText = "";
            if(!isPaidVersion )
            {
                if( premiumResults >0){
                    appendPremiumText =
                            " (+"
                            + premiumResults + " " + (this.getResources().getString(R.string.string_premium) )
                            + ")";
                }
            }
            String reportText = new String();
            if(noOfResults ==  premiumResults && noOfResults !=0){
                reportText = premiumResults + " "
                        + resulturText + " "
                        + "("+ (this.getResources().getString(R.string.string_premium) )+")";
            } else {
                reportText = nonPremiumResults + " "
                        + resulturText + appendPremiumText + "\n" + reportLine1;

            }
            searchHintTextView.setText(reportText);
            searchHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeReport);
        } else {
            searchHintTextView.setText(R.string.string_search_hint);
            searchHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeHint);
        }
    }

    /**
     * Keeps the inflated menu so onResume can refresh its titles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_versatile, menu);
        optionsMenu = menu;

        return true;
    }

    /**
     * Returns false for a null menu, which is what onResume passes until onCreateOptionsMenu has
     * stored one.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if(menu == null){
            return false;
        }
        prepareOptionsMenu(menu);
        super.onPrepareOptionsMenu(menu);
        return true;

    }

    /**
     * The language item is always shown and retitled. The premium-preview item is shown and
     * retitled only in the unpaid version; otherwise it is left as the menu resource defines it.
     */
    private void prepareOptionsMenu(Menu menu){
        MenuItem menuItemSearchLang = menu.findItem(R.id.action_sort_lang_one_zero);
        setLanguageMenuTitle(menuItemSearchLang);
        menuItemSearchLang.setVisible(true);
        if(!isPaidVersion) {
            MenuItem menuItemPreviewPremium = menu.findItem(R.id.action_show_premium);
            setPreviewPremiumMenuTitle(menuItemPreviewPremium);
            menuItemPreviewPremium.setVisible(true);
        }
    }

    /**
     * Each toggle also retitles the clicked item, so its title always describes the mode it would
     * switch to next.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

       if (id == R.id.action_sort_lang_one_zero) {
            toggleSearchLanguage();
            setLanguageMenuTitle(item);
            return true;
        }
        if (id == R.id.action_show_premium) {
            togglePreviewPremium();
            setPreviewPremiumMenuTitle(item);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

        /**
         * Flips language-zero matching and reruns the stored query as a submit, so the keyboard is
         * hidden afterwards; an empty stored query just clears the list.
         */
        private void toggleSearchLanguage(){
            includeLang0InSearches = !includeLang0InSearches;
            runSearch(query,true);
        }

    /**
     * Flips premium previewing and reruns the stored query as a submit, so both the bucket routing
     * and the result report change.
     */
    private void togglePreviewPremium(){
        previewPremiumInSearch = !previewPremiumInSearch;
        runSearch(query,true);
    }

        /**
         * The title names the mode a tap would switch to: while language zero is included it
         * offers a language-one-only search, otherwise it offers searching both languages.
         */
        private void setLanguageMenuTitle(MenuItem menuItem){
            if(includeLang0InSearches){

                menuItem.setTitle("Search "+ getString(R.string.languageOneNameLong)+ " only");

            } else {

                menuItem.setTitle("Search "+ getString(R.string.languageZeroName)+ " and "
                + getString(R.string.languageOneNameLong));
            }
        }


    /**
     * While premium hits are previewed the item offers to hide them, otherwise to show them.
     */
    private void setPreviewPremiumMenuTitle(MenuItem menuItem){

        if(previewPremiumInSearch){
            menuItem.setTitle(getString(R.string.stringHidePremiumSearch));
        } else {
            menuItem.setTitle(getString(R.string.stringShowPremiumSearch));
        }
    }
    /**
     * Re-applies the menu titles through onPrepareOptionsMenu using the saved menu, which is null
     * before the menu is first created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BrilalorUtilsHelper.checkPointLog("searchActivity",
                "Resuming "
                        + thisSearchNumber + " : " + query +" ",startTime,this);
        onPrepareOptionsMenu(optionsMenu);

    }

    /**
     * Back always goes to the home screen instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        VSAppHelper.launchHome(context);
    }

    /**
     * Delegates the chosen item to the app helper, then closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        vsAppHelper.respondToNavigationCLick(context,id);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_search);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * One search run. It captures thisSearchNumber, which runSearch increments before start, runs
     * performSearchMethod when the query has at least two characters, then posts its completion to
     * the main looper. If the user types "ab" and then "abc" before the first run ends, run 0 sees
     * the number is now 1 and publishes nothing.
     */
    class PerformSearchThread extends Thread{
        public PerformSearchThread(){
            super("PerformSearchThread");
        }
        @Override
        public void run() {
            final int thisSearchThreadNumber = thisSearchNumber;

            // Guards the empty initial query so a search thread started without input does no
            // work.
            if(!(query == null) && query.length() > 1){
                performSearchMethod();
            }
            searchHandler.post(new Runnable() {
                @Override
                public void run() {

                    // Already on the main thread here, so runOnUiThread runs these runnables at
                    // once.
                    runOnUiThread(hideKeyboardRunnable);
                    // Publishes only if the display flag is still on and no newer search started;
                    // the prepared list is copied under its lock, then the list is refreshed,
                    // scrolled to the top and the report is updated.
                    if(displayResultsOnThreadComplete && thisSearchThreadNumber == thisSearchNumber){
                        displayedSearchObjects.clear();
                        synchronized (preparedSearchObjects) {
                            displayedSearchObjects.addAll(preparedSearchObjects);
                        }
                        runOnUiThread(updateSearchListRunnable);
                        searchListView.smoothScrollToPosition(0);
                        setMessageText();

                    }

                }
            });

        }
    }
}
