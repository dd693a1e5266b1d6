/*
 * Hosts the search screen: each query of two or more characters starts a fresh background thread
 * that matches it against every verb's infinitives and conjugation forms held in memory, then
 * posts the ranked hits back to the main thread for a list view. Before any search can run, a
 * search table must exist in the language database. onCreate either loads the searchable verbs at
 * once when the table is there, or starts a preparation thread that builds the table while the
 * text field is disabled. A rising search number and a display flag, both read on the main thread,
 * let only the latest search publish its results. Menu items toggle language zero matching and
 * premium previews, each rerunning the current query, and tapping a hit opens a lookup or, for
 * premium hits in the free version, the upgrade flow.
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

/**
 * Implements the drawer listener itself so that onNavigationItemSelected receives drawer taps;
 * most fields below are shared between the UI thread and the search and preparation threads.
 */
public class SearchActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener  {

    /**
     * Elapsed-realtime timestamp taken in onCreate, used as the base of the checkpoint logs in
     * onCreate, updateSearchListWithResult and onResume.
     */
    private long startTime;
    Context context;

    /**
     * Kept from onCreateOptionsMenu so onResume can refresh the item titles; it is null until the
     * menu has been created, which onPrepareOptionsMenu guards against.
     */
    private Menu optionsMenu;
    private SharedPreferences verbSquirtPreferences;

    String TAG = "SearchActivityOld";

    /**
     * Read once from the isPaidVersion preference in onCreate, defaulting to false; it decides
     * upgrade routing on tap, premium list routing during a search and the premium text in the
     * result message.
     */
    private boolean isPaidVersion;
    /**
     * Language one's display name, passed into every hit holder the search creates.
     */
    private String lang1Name;

    private SearchView searchView;
    private ListView searchListView;
    private SearchListViewAdapter searchListViewAdapter;
    private TextView searchHintTextView;
    private TextView searchProgressTextView;
    private ProgressBar searchInProgressIndicator;

    private int noOfVerbs;
    private int noOfVerbsPrepared;
    private boolean preparationProgressViewsVisible = false;
    private boolean searchProgressIndicatorVisible = false;
    private FrameLayout searchPreparationProgressFrame;
    private ProgressBar searchPreparationProgressBar;

    private boolean searchTablePrepared = false;
    /**
     * Whether language zero infinitives and forms are tried when language one does not match; set
     * true in onCreate and flipped by the menu.
     */
    private boolean includeLang0InSearches;
    /**
     * When false, premium-tense hits in the free version go into separate lists inside
     * performSearchMethod and are left out of the results; set true in onCreate.
     */
    private boolean previewPremiumInSearch;
    private boolean searchObjectsSet;
    private boolean searchForLang1Forms;
    /**
     * Number of hits in premium tenses found by the last completed search, counted whether or not
     * those hits are shown; written by the search thread and read by setMessageText.
     */
    private Integer premiumSearchHitCount = 0;

    /**
     * Current query text read by the search thread; runSearch replaces it only for queries of two
     * or more characters.
     */
    String query;
    String prevQuery;
    private VSLangDBHelper searchLangDBHelper;
    /**
     * Verbs with all conjugation forms loaded for matching; filled either directly in onCreate or
     * by the preparation thread, and iterated by every search.
     */
    ArrayList<Verb> allConjugatedVerbs;
    private ArrayList<SearchHitDisplayHolder> premiumSearchObjects;
    /**
     * Ranked results built by the search thread; copied into displayedSearchObjects on the main
     * thread only when the search is confirmed as the latest.
     */
    private ArrayList<SearchHitDisplayHolder> preparedSearchObjects;
    /**
     * The same list instance is handed to the adapter in onCreate; item clicks index into it, and
     * it is changed here only from the main thread, each change followed by an adapter refresh.
     */
    private ArrayList<SearchHitDisplayHolder> displayedSearchObjects;
    private ArrayList<SearchHitDisplayHolder> startsWithSearchObjects;
    private ArrayList<SearchHitDisplayHolder> similarSearchObjects;
    private ArrayList<SearchHitDisplayHolder> identicalSearchObjects;

    // These objects handle searching in a thread
    Thread prepareDatabaseThread;
    /**
     * Bound to the main looper, so runnables posted to it from the search thread run on the UI
     * thread.
     */
    private Handler searchHandler;
    /**
     * Replaced by a new instance for every search, since a Java thread cannot be started twice.
     */
    PerformSearchThread performSearchThread;
    /**
     * View updates are wrapped as runnables so the background threads can hand them to
     * runOnUiThread or to the handler.
     */
    private Runnable updateSearchListRunnable;
    private Runnable clearSearchListRunnable;
    private Runnable hideSearchProgressIndicator;
    private Runnable showSearchProgressIndicator;
    private Runnable setViewsForPrepare;
    private Runnable unsetViewsForPrepare;
    private Runnable hideKeyboardRunnable;

    private boolean isSearchForLang0Forms = true;

    VSAppHelper vsAppHelper;

    /**
     * Hint size in pixels used while no search result is reported; textSizeReport is used for the
     * result count message.
     */
    float textSizeHint;
    float textSizeReport;

    // Typefaces
    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;

    /**
     * Set true only after runSearch has started a search thread, and cleared when a new search
     * starts or the list is cleared, so a thread that finishes afterwards does not publish stale
     * results.
     */
    boolean displayResultsOnThreadComplete = false;
    /**
     * Incremented once per started search and starting at -1, so the first search is number 0;
     * each search thread compares its captured number with this to know whether it is still the
     * latest.
     */
    int thisSearchNumber = -1;
    /**
     * Whether the keyboard is hidden when the current search finishes: true for submitted queries
     * and menu toggles, false for typing.
     */
    boolean hideKeyboard = false;
    /**
     * Query passed in the launching intent, applied only when the search table already exists.
     */
    String passedQuery;

    /**
     * Builds the views, listeners and runnables, then makes the verb data ready: if search_table
     * exists the verbs are fetched here on the UI thread and any query from the intent is
     * submitted; otherwise the preparation thread builds the table first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startTime = SystemClock.elapsedRealtime();

        context = this;

        // TODO implement the search dropdown

        setContentView(R.layout.activity_search_self_contained_drawer);

        // Initialise navigation drawer
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Initialise preferences
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);

        int currentOrientation = this.getResources().getConfiguration().orientation;

        lang1Name = this.getResources().getString(R.string.languageOneName);

        // Implement orientation preference
        // TODO move the code below to a VSActivity
        if (verbSquirtPreferences.getBoolean("Landscape", false)) {
            if (currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                //noinspection ResourceType
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
                //noinspection ResourceType
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // Starts a checkpoint whose returned time is reused when logging the start of the
        // preparation step further down.
        long helperStartTime = BrilalorUtilsHelper.checkPointLog("searchActivity", "Initialising helper ", startTime, this);

        // We don't create the database at this point
        searchLangDBHelper = VSLangDBHelper.getInstance(this,true); // TODO can this be in the background?

        premiumSearchObjects = new ArrayList<>();
        preparedSearchObjects = new ArrayList<>();
        displayedSearchObjects = new ArrayList<>();

        vsAppHelper = VSAppHelper.getInstance(this);

        // Initialise view objects
        searchView = (SearchView) findViewById(R.id.searchViewSelfContained);
        searchHintTextView = (TextView) findViewById(R.id.textViewSearchHint);
        searchListView = (ListView) findViewById(R.id.search_sc_results_listview);

        searchPreparationProgressFrame = (FrameLayout) findViewById(R.id.frameSearchProgress);
        searchPreparationProgressBar = (ProgressBar) findViewById(R.id.progressBarPrepareSearchObjects);

        searchProgressTextView = (TextView) findViewById(R.id.textViewSearchObjectPrepareInfo);
        searchInProgressIndicator = (ProgressBar) findViewById(R.id.progressBarSearchInProgressIndicator);

        // Initialise adapters
        searchListViewAdapter = new SearchListViewAdapter(SearchActivity.this, R.layout.list_item_search,
                displayedSearchObjects, searchLangDBHelper.allTenses,isPaidVersion);

        // Populate lists
        searchListView.setAdapter(searchListViewAdapter);

        // TODO move the message text to a resource
        searchPreparationProgressFrame.setVisibility(View.INVISIBLE);
        searchInProgressIndicator.setVisibility(View.INVISIBLE);

        // displayResultsOnThreadComplete is still false here, so this shows the plain search hint
        // at hint size.
        setMessageText();
        searchProgressTextView.setVisibility(View.GONE);

        // Initialise search options
        SearchView.SearchAutoComplete searchEditText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text); // Get instance of text view

        // Define the fonts
        // TODO This creates a slight delay -- need a better alternative
        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");

        // Initialise search options
        searchHintTextView.setTypeface(verbSquirtFont);
        searchProgressTextView.setTypeface(verbSquirtFont);
        includeLang0InSearches = true;
        previewPremiumInSearch = true;

        // Start empty rather than null, so the menu toggles can pass query to runSearch before
        // anything has been typed.
        query = new String();
        prevQuery = new String();

        // Set up the search method
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewExpanded(); // Call to expand search view on click
            }
        });

        // Every keystroke reruns the search without hiding the keyboard; submitting reruns it and
        // hides the keyboard when the search finishes.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                runSearch(newText,false);
                return true;
            }

            public boolean onQueryTextSubmit(String newText) {
                runSearch(newText,true);
                return true;
            }
        });

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                // position indexes the same list the adapter is displaying, so the tapped row and
                // the holder agree.
                SearchHitDisplayHolder hitDisplayObject = displayedSearchObjects.get(position);
                launchLookup(hitDisplayObject);
            }
        });

        // Define the runnables

        hideSearchProgressIndicator = new Runnable() {
            @Override
            public void run() {
                searchInProgressIndicator.setVisibility(View.INVISIBLE);
                searchHintTextView.setVisibility(View.VISIBLE);
                searchListView.setAlpha(1);
            }
        };

        showSearchProgressIndicator = new Runnable() {
            @Override
            public void run() {
                searchInProgressIndicator.setVisibility(View.VISIBLE);
                searchHintTextView.setVisibility(View.GONE);
                searchListView.setAlpha((float) 0.5);
            }
        };

        // Undoes setViewsForPrepare once the verbs are loaded, letting the user type again.
        unsetViewsForPrepare = new Runnable() {
            @Override
            public void run() {
                // Re-enable search
                searchEditText.setEnabled(true);

                searchProgressTextView.setVisibility(View.GONE);
            }
        };

        setViewsForPrepare = new Runnable() {
            @Override
            public void run() {
                // Disable search
                searchEditText.setEnabled(false);

                // Unhide labels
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

        // Reads the hideKeyboard field when it runs, so it follows the latest runSearch call
        // rather than the one that started the finishing thread.
        hideKeyboardRunnable = new Runnable() {
            @Override
            public void run() {
                if (hideKeyboard) hideKeyboard();
            }
        };

        // Not started here; runSearch interrupts it harmlessly before reStartSearchThread replaces
        // it with a started thread.
        performSearchThread = new PerformSearchThread();
        // Builds the search table, then loads the verbs for searching; view changes go through
        // runOnUiThread because this runs off the main thread, and the text field stays disabled
        // from start to end so no search runs against an empty or half-loaded list.
        prepareDatabaseThread = new Thread(new Runnable() {
            @Override
            public void run() {
                long localStartTime = SystemClock.elapsedRealtime();
                runOnUiThread(showSearchProgressIndicator);
                runOnUiThread(setViewsForPrepare);

                localStartTime = BrilalorUtilsHelper.checkPointLog("searchActivity", "Views, hidden, creating search table ", localStartTime, getBaseContext());
                searchLangDBHelper.createSearchTable();
                localStartTime = BrilalorUtilsHelper.checkPointLog("searchActivity", "Search table created", localStartTime, getBaseContext());

                // Empties any earlier list before the field is replaced by the freshly fetched
                // one.
                if (allConjugatedVerbs != null) allConjugatedVerbs.clear();

                localStartTime = BrilalorUtilsHelper.checkPointLog("searchActivity", "Started fetching conjugated verbs ", localStartTime, getBaseContext());
                allConjugatedVerbs = searchLangDBHelper.fetchConjugatedVerbsForSearching(true);
                BrilalorUtilsHelper.checkPointLog("searchActivity", "Fetched conjugated verbs ", localStartTime, getBaseContext());

                runOnUiThread(hideSearchProgressIndicator);
                runOnUiThread(unsetViewsForPrepare);

                BrilalorUtilsHelper.checkPointLog("searchActivity", "Views shown ", localStartTime, getBaseContext());
            }
        });

        // Used by the search threads for both clearing the shown list and publishing results.
        searchHandler = new Handler(Looper.getMainLooper());

        // Set text sizes
        textSizeHint = getResources().getDimension(R.dimen.text_size_answer_small);
        textSizeReport = getResources().getDimension(R.dimen.text_size_answer_very_small);

        // Set text sizes
        searchHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeHint);

        // *****************************************************
        // Code for the navigation drawer

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_search);

        // Hides the soft keyboard each time the drawer opens, before the default drawer handling.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                hideKeyboard();
                super.onDrawerOpened(drawerView);
            }
        };

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Paid users get no upgrade entry in the drawer menu.
        if (isPaidVersion) {
            // Hide the option to upgrade
            Menu menuNav = navigationView.getMenu();
            MenuItem navUpgradeItem = menuNav.findItem(R.id.nav_upgrade);
            navUpgradeItem.setVisible(false);
        }

        // The first header view carries the app and language labels; a tap anywhere on it goes
        // home.
        View viewsInNavDrawerHeaderLayout = navigationView.getHeaderView(0);
        TextView textViewNavDrawerHeaderAppName = (TextView) viewsInNavDrawerHeaderLayout.findViewById(R.id.textViewHeaderAppName);
        TextView textViewNavDrawerLang0 = (TextView) viewsInNavDrawerHeaderLayout.findViewById(R.id.textViewNavLang0);
        TextView textViewNavDrawerLangMiddle = (TextView) viewsInNavDrawerHeaderLayout.findViewById(R.id.textViewNavLangMiddle);
        TextView textViewNavDrawerLang1 = (TextView) viewsInNavDrawerHeaderLayout.findViewById(R.id.textViewNavLang1);

        textViewNavDrawerHeaderAppName.setTypeface(verbSquirtFont);
        textViewNavDrawerLang0.setTypeface(verbSquirtFont);
        textViewNavDrawerLangMiddle.setTypeface(verbSquirtFont);
        textViewNavDrawerLang1.setTypeface(verbSquirtFont);

        navigationView.setNavigationItemSelectedListener(this);

        // Go back to home by tapping app lang icon

        viewsInNavDrawerHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VSAppHelper.launchHome(context);
            }
        });

        // End navigation drawer

        BrilalorUtilsHelper.checkPointLog("searchActivity", "Starting prepare thread ", helperStartTime, getBaseContext());

        // The search table is only prepared in the background if it does not exist yet
        searchTablePrepared = searchLangDBHelper.doesTableExist("search_table");

        // With the table present, verbs load synchronously here and a passed query is set with
        // submit true, which fires onQueryTextSubmit and so runs a search that hides the keyboard
        // when done. When the table is missing, a passed query is not applied.
        if (searchTablePrepared) {
            allConjugatedVerbs = searchLangDBHelper.fetchConjugatedVerbsForSearching(true);
            if (getIntent().getBooleanExtra("queryPassedToActivity", false)) {
                passedQuery = getIntent().getStringExtra("searchQuery");
                searchView.setQuery(passedQuery, true);
            }
        } else {
            prepareDatabaseThread.start();
        }

    }

    /**
     * Entry point for every search request, from the text listener and from the menu toggles.
     * Example: typing "a" then "ab" first clears the list, since one character is too short, then
     * stores "ab" as the query, raises the search number and starts a new thread; an older thread
     * still running sees the interrupt at its next verb and stops, and if it finishes anyway its
     * search number no longer matches.
     */
    private void runSearch(String newText, boolean hideKeyboard) {
        this.hideKeyboard = hideKeyboard;
        // interrupt only sets a flag on the thread; performSearchMethod notices it at the start of
        // its next verb.
        if (!performSearchThread.isInterrupted()) performSearchThread.interrupt();
        displayResultsOnThreadComplete = false; // threads must work on reset the status themselves
        // Queries of zero or one character never search; they reset the list and the hint instead.
        if (newText.length() > 1) {
            prevQuery = query;
            query = newText; // update query to pass to search
            // Emptied at once so hits of the previous query do not stay on screen while the new
            // search runs.
            displayedSearchObjects.clear(); // clear list
            thisSearchNumber+=1;
            reStartSearchThread();
            // Set after the thread starts, but results are published only from a runnable posted
            // to the main thread, which cannot run before this method returns, so the flag is
            // already true by then.
            displayResultsOnThreadComplete = true;
        } else {
            clearSearchList();
        }
    }

    /**
     * The old thread is not joined; it is left to stop at its next interrupt check, and the search
     * number keeps its results from being shown.
     */
    private void reStartSearchThread() {
        if (!performSearchThread.isInterrupted()) performSearchThread.interrupt();
        performSearchThread = new PerformSearchThread();
        performSearchThread.start();
    }

    /**
     * Routes infinitive hits to a lookup by verb name alone and form hits to a lookup by verb name
     * and tense number; premium hits in the free version go to the upgrade flow instead.
     */
    private void launchLookupOld(SearchHitDisplayHolder hitDisplayHolder) {
        if (hitDisplayHolder.isPremium && !isPaidVersion) {
            vsAppHelper.getFullVersion(context);
        } else if (hitDisplayHolder.isInfinitive) {
            vsAppHelper.launchLookupWithVerbName(context,hitDisplayHolder.verbNameLang1,"searchActivity");
        } else {
            vsAppHelper.launchLookupWithVerbNameAndTenseByNumber(context,hitDisplayHolder.verbNameLang1, hitDisplayHolder.tenseByNumber, "searchActivity");
        }
    }

    /**
     * Premium hits in the free version open the upgrade flow; every other hit opens the lookup
     * with the hit's verb name and tense number plus the current query.
     */
    private void launchLookup(SearchHitDisplayHolder hitDisplayHolder) {
        if (hitDisplayHolder.isPremium && !isPaidVersion) {
            vsAppHelper.getFullVersion(context);
        } else {
            vsAppHelper.launchLookupFromSearch(context,hitDisplayHolder.verbNameLang1,hitDisplayHolder.tenseByNumber,query);
        }
    }

    /**
     * Runs on a search thread. Matches the normalised query against each verb in
     * allConjugatedVerbs and fills preparedSearchObjects; returns early, leaving that list empty,
     * if the thread is interrupted.
     */
    private void performSearchMethod() {

        long startMilliseconds = SystemClock.elapsedRealtime();
        long localStartTime = startMilliseconds;
        localStartTime = BrilalorUtilsHelper.checkPointLog("searchActivity", "Starting search", localStartTime, this);

        // The shown list belongs to the adapter, so clearing it goes through the main-thread
        // handler rather than happening on this search thread.
        searchHandler.post(new Runnable() {
            @Override
            public void run() {
                displayedSearchObjects.clear();
                updateSearchListWithResult();
            }
        });
        // Cleared up front so an interrupted search leaves an empty result rather than the
        // previous query's hits.
        preparedSearchObjects.clear();
        premiumSearchObjects.clear();

        // Search hits are grouped as identical, starts with and contains,
        // separately for language one infinitives, language zero infinitives and conjugation forms.
        // Premium hits that are not previewed are collected but not displayed.

        ArrayList<SearchHitDisplayHolder> localIdenticalExactList = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> localStartsWithExactList = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> localContainsExactList = new ArrayList<>();

        ArrayList<SearchHitDisplayHolder> localIdenticalExactLang0List = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> localStartsWithExactLang0List = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> localContainsExactLang0List = new ArrayList<>();

        ArrayList<SearchHitDisplayHolder> localIdenticalList = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> localStartsWithList = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> localContainsList = new ArrayList<>();

        ArrayList<SearchHitDisplayHolder> localIdenticalPremiumList = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> localStartsWithPremiumList = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> localContainsPremiumList = new ArrayList<>();

        // Lowercased and passed through stripDiacritics once per search, then compared with every
        // candidate string below; its length decides the identical case.
        String searchQuery = BrilalorUtilsHelper.stripDiacritics(query.toLowerCase());
        int searchQueryLength = searchQuery.length();
        int localNoOfSubjects = searchLangDBHelper.noOfSubjects;

        // Running total of premium-tense hits for this search, published only once all verbs have
        // been compared.
        Integer noOfPremiumHits = 0;

        String forms = new String();

        for (Verb thisVerb:allConjugatedVerbs) {
            // The only interrupt check, once per verb, so a cancelled search stops before the next
            // verb rather than mid-verb.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            String infin = thisVerb.verbNameToSortLang1.toLowerCase();

            // Infinitives shorter than two characters are skipped for infinitive matching, though
            // the verb's forms are still searched below.
            if (infin != null && infin.length() >= 2) {

                // TODO Also search infinitive in language zero
                // Look into setting different lists based on whether verb is premium or not

                int infinHit = infin.indexOf(searchQuery);

                // indexOf gives the rank: 0 with equal lengths is identical, 0 otherwise
                // starts-with, above 0 contains. Example with query "ar": "ar" is identical, "arm"
                // starts-with, "bar" contains.
                if (infinHit != -1) {

                    SearchHitDisplayHolder newSearchObject;
                    // Infinitive hits are built from the verb name and language name only; no
                    // tense, subject or premium flag is passed.
                    newSearchObject = new SearchHitDisplayHolder(thisVerb.verbNameLang1, lang1Name);
                    newSearchObject.verbNameLang0 = thisVerb.verbNameLang0;

                    if (infinHit == 0) { // Infin starts with search query
                        if (infin.length() == searchQuery.length()) {
                            localIdenticalExactList.add(newSearchObject);
                        } else {
                            localStartsWithExactList.add(newSearchObject);
                        }
                    } else {
                        localContainsExactList.add(newSearchObject);
                    }

                } else { // Query did not match infinitive, search language zero infinitive?

                    // Language zero infinitives are tried only when language one's infinitive
                    // missed, so a verb gets at most one infinitive hit.
                    if (includeLang0InSearches) {

                        // Drops the first three characters of the language zero name before
                        // matching, so that name must be at least three characters long; this
                        // string is lowercased but not passed through stripDiacritics.
                        String infinLang0 = thisVerb.verbNameLang0.toLowerCase().substring(3);

                        if (infinLang0 != null && infinLang0.length() >= 2) {

                            int infinLang0Hit = infinLang0.indexOf(searchQuery);

                            if (infinLang0Hit != -1) {

                                SearchHitDisplayHolder newSearchObject = new SearchHitDisplayHolder(thisVerb.verbNameLang1, lang1Name);
                                newSearchObject.verbNameLang0 = thisVerb.verbNameLang0;

                                if (infinLang0Hit == 0) { // Infin starts with search query

                                    if (infinLang0.length() == searchQuery.length()) {
                                        localIdenticalExactLang0List.add(newSearchObject);
                                    } else {
                                        localStartsWithExactLang0List.add(newSearchObject);
                                    }
                                } else {
                                    localContainsExactLang0List.add(newSearchObject);
                                }

                            }

                        }

                    }

                }

            }

            // Get conjugation forms
            for (int t=0; t < searchLangDBHelper.allTenses.size(); t++) {

                // Premium status comes from the tense, so every form of a premium tense counts as
                // premium.
                boolean isPremium = searchLangDBHelper.allTenses.get(t).isPremiumForLookup;

                for (int s=0; s<localNoOfSubjects; s++) {

                    // These fetch for onscreen display
                    String foundConjugationFormLang1 = thisVerb.conjugationArrayListLang1WithPronouns.get(t).conjugationForms.get(s);
                    // Four strings per tense and subject are tried in order: stripped language one
                    // form without pronouns, stripped language one form with pronouns, language
                    // zero form, language zero form with pronouns. The first one that contains the
                    // query gives the only hit for that slot, and every hit holder is built from
                    // the language one form with pronouns.
                    forms = thisVerb.conjugationArrayListLang1StrippedDiacriticsWithoutPronouns.get(t).conjugationForms.get(s);
                    String forms_ScWp = thisVerb.conjugationArrayListLang1StrippedDiacriticsWithPronouns.get(t).conjugationForms.get(s);
                    String l0Forms = thisVerb.conjugationArrayListLang0.get(t).conjugationForms.get(s);
                    String l0forms = thisVerb.conjugationArrayListLang0WithPronouns.get(t).conjugationForms.get(s);

                    // A missing form becomes empty and, with a query of two or more characters,
                    // cannot match, so the next string is tried.
                    if (forms == null) forms="";

                    int hit = forms.indexOf(searchQuery);

                    if (hit != -1) { // Catches all hits, including exact

                        // Counted for every premium-tense hit, including those still shown because
                        // preview is on or the version is paid.
                        if (isPremium) noOfPremiumHits+=1;

                        SearchHitDisplayHolder newSearchObject;
                        newSearchObject = new SearchHitDisplayHolder(foundConjugationFormLang1,
                                thisVerb.verbNameLang1, t, s, lang1Name, isPremium);

                        // Example with query "ab": form "ab" is identical, "abc" starts-with with
                        // indexOfHit 0, "cab" contains with indexOfHit 1.
                        if (hit == 0) { // Form starts with search query
                            if (forms.length() == searchQueryLength) { // Equals search query
                                newSearchObject.isidentical = true;
                                newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                // Only the free version with preview off routes premium-tense hits
                                // to the premium lists; every other hit goes to the shown lists.
                                // The same routing repeats in each branch below.
                                if (!isPaidVersion) {
                                    if (isPremium && !previewPremiumInSearch) {
                                        localIdenticalPremiumList.add(newSearchObject);
                                    } else {
                                        localIdenticalList.add(newSearchObject);
                                    }
                                }
                                else localIdenticalList.add(newSearchObject);
                            } else { // Starts with search query
                                newSearchObject.isidentical = false;
                                newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                newSearchObject.indexOfHit = hit;
                                if (!isPaidVersion) {
                                    if (isPremium && !previewPremiumInSearch) {
                                        localStartsWithPremiumList.add(newSearchObject);
                                    } else {
                                        localStartsWithList.add(newSearchObject);
                                    }
                                }
                                else localStartsWithList.add(newSearchObject);
                            }
                        } else {
                            newSearchObject.isidentical = false;
                            newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                            newSearchObject.indexOfHit = hit;
                            if (!isPaidVersion) {
                                if (isPremium && !previewPremiumInSearch) {
                                    localContainsPremiumList.add(newSearchObject);
                                } else {
                                    localContainsList.add(newSearchObject);
                                }
                            }
                            else localContainsList.add(newSearchObject);
                        }
                    } else { // Check the no-diacritic version with pronouns
                        if (forms_ScWp==null) forms_ScWp = ""; // Just to prevent a NPE in the following line
                        // This string and the language zero form with pronouns are lowercased
                        // before matching, while the stripped form without pronouns and the plain
                        // language zero form are compared as stored.
                        hit = forms_ScWp.toLowerCase().indexOf(searchQuery);
                        if (hit != -1) { // Catches all hits, including exact

                            if (isPremium) noOfPremiumHits+=1;

                            SearchHitDisplayHolder newSearchObject;
                            newSearchObject = new SearchHitDisplayHolder(foundConjugationFormLang1,
                                    thisVerb.verbNameLang1, t, s, lang1Name, isPremium);

                            if (hit == 0) { // Form starts with search query
                                if (forms_ScWp.length() == searchQueryLength) { // Equals search query
                                    newSearchObject.isidentical = true;
                                    newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                    if (!isPaidVersion) {
                                        if (isPremium && !previewPremiumInSearch) {
                                            localIdenticalPremiumList.add(newSearchObject);
                                        } else {
                                            localIdenticalList.add(newSearchObject);
                                        }
                                    }
                                    else localIdenticalList.add(newSearchObject);
                                } else { // Starts with search query
                                    newSearchObject.isidentical = false;
                                    newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                    newSearchObject.indexOfHit = hit;
                                    if (!isPaidVersion) {
                                        if (isPremium && !previewPremiumInSearch) {
                                            localStartsWithPremiumList.add(newSearchObject);
                                        } else {
                                            localStartsWithList.add(newSearchObject);
                                        }
                                    }
                                    else localStartsWithList.add(newSearchObject);
                                }
                            } else {
                                newSearchObject.isidentical = false;
                                newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                newSearchObject.indexOfHit = hit;
                                if (!isPaidVersion) {
                                    if (isPremium && !previewPremiumInSearch) {
                                        localContainsPremiumList.add(newSearchObject);
                                    } else {
                                        localContainsList.add(newSearchObject);
                                    }
                                }
                                else localContainsList.add(newSearchObject);
                            }

                        } else { // no hit on language one conjugation forms -- we search it in language zero if option is set

                            // Language zero forms are tried only when the toggle is on and both
                            // language one strings missed.
                            if (includeLang0InSearches) {

                                if (l0Forms==null) l0Forms = "";

                                int l0hit = l0Forms.indexOf(searchQuery);

                                if (l0hit != -1) {

                                    if (isPremium) noOfPremiumHits += 1;

                                    SearchHitDisplayHolder newSearchObject;
                                    newSearchObject = new SearchHitDisplayHolder(foundConjugationFormLang1,
                                            thisVerb.verbNameLang1, t, s, lang1Name, isPremium);

                                    if (l0hit == 0) { // Form starts with search query
                                        if (l0Forms.length() == searchQueryLength) { // Equals search query
                                            newSearchObject.isidentical = true;
                                            newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                            newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                            if (!isPaidVersion) {
                                                if (isPremium && !previewPremiumInSearch) {
                                                    localIdenticalPremiumList.add(newSearchObject);
                                                } else {
                                                    localIdenticalList.add(newSearchObject);
                                                }
                                            }
                                            else localIdenticalList.add(newSearchObject);
                                        } else { // Starts with search query
                                            newSearchObject.isidentical = false;
                                            newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                            newSearchObject.indexOfHit = l0hit;
                                            if (!isPaidVersion) {
                                                if (isPremium && !previewPremiumInSearch) {
                                                    localStartsWithPremiumList.add(newSearchObject);
                                                } else {
                                                    localStartsWithList.add(newSearchObject);
                                                }
                                            }
                                            else localStartsWithList.add(newSearchObject);
                                        }
                                    } else {
                                        newSearchObject.isidentical = false;
                                        newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                        newSearchObject.indexOfHit = l0hit;
                                        if (!isPaidVersion) {
                                            if (isPremium && !previewPremiumInSearch) {
                                                localContainsPremiumList.add(newSearchObject);
                                            } else {
                                                localContainsList.add(newSearchObject);
                                            }
                                        }
                                        else localContainsList.add(newSearchObject);
                                    }
                                } else { // Search again using the language zero forms with pronouns

                                    // Last fallback; a hit here still shows the language one form,
                                    // while indexOfHit records the position within this language
                                    // zero string.
                                    if (l0forms == null) l0forms = "";
                                    int l0Swohit = l0forms.toLowerCase().indexOf(searchQuery);

                                    if (l0Swohit != -1) {

                                        if (isPremium) noOfPremiumHits+=1;

                                        SearchHitDisplayHolder newSearchObject;
                                        newSearchObject = new SearchHitDisplayHolder(foundConjugationFormLang1,
                                                thisVerb.verbNameLang1, t, s, lang1Name, isPremium);

                                        if (l0Swohit == 0) { // Form starts with search query
                                            if (l0forms.length() == searchQueryLength) { // Equals search query
                                                newSearchObject.isidentical = true;
                                                newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                                if (!isPaidVersion) {
                                                    if (isPremium && !previewPremiumInSearch) {
                                                        localIdenticalPremiumList.add(newSearchObject);
                                                    } else {
                                                        localIdenticalList.add(newSearchObject);
                                                    }
                                                }
                                                else localIdenticalList.add(newSearchObject);
                                            } else { // Starts with search query
                                                newSearchObject.isidentical = false;
                                                newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                                newSearchObject.indexOfHit = l0Swohit;
                                                if (!isPaidVersion) {
                                                    if (isPremium && !previewPremiumInSearch) {
                                                        localStartsWithPremiumList.add(newSearchObject);
                                                    } else {
                                                        localStartsWithList.add(newSearchObject);
                                                    }
                                                }
                                                else localStartsWithList.add(newSearchObject);
                                            }
                                        } else {
                                            newSearchObject.isidentical = false;
                                            newSearchObject.setLang0Info(thisVerb.verbNameLang0,l0forms);
                                            newSearchObject.indexOfHit = l0Swohit;
                                            if (!isPaidVersion) {
                                                if (isPremium && !previewPremiumInSearch) {
                                                    localContainsPremiumList.add(newSearchObject);
                                                } else {
                                                    localContainsList.add(newSearchObject);
                                                }
                                            }
                                            else localContainsList.add(newSearchObject);
                                        }

                                    }

                                }

                            }

                        }

                    }

                } // End subjects (pronouns) loop

            } // End tense loop

            // Logs elapsed time per verb and moves the checkpoint forward, so each log entry
            // measures one verb.
            localStartTime = BrilalorUtilsHelper.checkPointLog("searchActivity",
                    thisVerb.verbNameLang1 + " compared",localStartTime,this);

        } // End conjugation loop

        // TODO test with several languages whether it is best to have the first option here
        // Put all search results in the results list in order
        synchronized (preparedSearchObjects) {
            // Cleared again under the lock so only this search's hits are appended.
            preparedSearchObjects.clear();
            // Add identical and exact infins first

            preparedSearchObjects.addAll(localIdenticalExactList);

            preparedSearchObjects.addAll(localIdenticalExactLang0List);

            preparedSearchObjects.addAll(localIdenticalList);

            preparedSearchObjects.addAll(localStartsWithExactList);

            preparedSearchObjects.addAll(localStartsWithExactLang0List);

            preparedSearchObjects.addAll(localStartsWithList);

            preparedSearchObjects.addAll(localContainsExactList);

            preparedSearchObjects.addAll(localContainsExactLang0List);

            preparedSearchObjects.addAll(localContainsList);

        }

        // Update number of premium hits
        // TODO recalculate when initially sorting premium verbs when entering find by form mode
        synchronized (premiumSearchHitCount) {
            premiumSearchHitCount = noOfPremiumHits;
        }

        BrilalorUtilsHelper.checkPointLog("searchActivity",
                "Search complete ",startMilliseconds,this);

    }

    /**
     * Used for queries shorter than two characters: empties the shown list, drops the display flag
     * so a finishing thread publishes nothing, and restores the plain hint.
     */
    private void clearSearchList() {
        // Clear search list
        displayedSearchObjects.clear();
        displayResultsOnThreadComplete = false;
        setMessageText();
        updateSearchListWithResult();
    }

    /**
     * Hands the list instance to the adapter and refreshes the view; it touches views, so
     * background threads reach it through updateSearchListRunnable.
     */
    private void updateSearchListWithResult() {
        searchListViewAdapter.setSearchObjectsToDisplay(displayedSearchObjects);
        searchListViewAdapter.notifyDataSetChanged();

        BrilalorUtilsHelper.checkPointLog("searchActivity",
                "Updated list with query number "+thisSearchNumber+" : "+query+" ",startTime,SearchActivity.this);

    }

    /**
     * Hides the soft keyboard using the focused view's window token; nothing happens if no view
     * has focus.
     */
    private void hideKeyboard() {

        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Shows either the plain hint or a result count. Example in the free version with preview on:
     * 10 shown hits of which 3 are premium gives "7 Results (+3 " plus the premium label, then the
     * tap hint. With preview off, 7 shown and 3 held back gives the same text, because the
     * held-back hits are not in the list.
     */
    private void setMessageText() {

        if (displayResultsOnThreadComplete) {

            int totalNoOfResults = displayedSearchObjects.size();
            String message;
            int premiumHits = premiumSearchHitCount;
            int noOfFreeHits=totalNoOfResults;
            // With preview on, premium hits sit inside the shown count, so they are subtracted to
            // get the free count.
            if (previewPremiumInSearch) noOfFreeHits = totalNoOfResults - premiumHits;

            // TODO, set correct hit language
            // TODO, change color of premium hits?

            String resultHint = "";
            String result = "Results";
            String premiumHitText = "";

            // The tap hint is added only when something is listed.
            if (totalNoOfResults>0) {
                resultHint = getResources().getString(R.string.string_search_result_hint);
            }

            // Singular label for exactly one result; zero and two or more use the plural.
            if (totalNoOfResults == 1) {
                result = "Result";
            }

            if (!isPaidVersion) {
                if (premiumHits > 0) {
                    premiumHitText = " (+"+premiumHits+" "+getResources().getString(R.string.string_premium)+")";
                }
            }

            // Example: 3 shown results and 3 premium hits give "3 Results" followed by the premium
            // label in brackets, with no tap hint.
            if (totalNoOfResults == premiumHits && totalNoOfResults != 0) { // This will only occur if freeHits==0 (even for paid versions)
                message = premiumHits + " " + result + " " + "(" + getResources().getString(R.string.string_premium) + ")";
            }
            else {
                message = noOfFreeHits + " " + result + premiumHitText + "\n" + resultHint;
            }

            searchHintTextView.setText(message);
            // The result message uses the smaller report size; the else branch puts back the
            // larger hint size.
            searchHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeReport);

        } else { // No search term is entered

            searchHintTextView.setText(R.string.string_search_hint);
            searchHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeHint);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_versatile, menu);
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // onResume passes optionsMenu, which is null until the menu is first created.
        if (menu == null) return false;
        prepareOptionsMenu(menu);

        super.onPrepareOptionsMenu(menu);
        return true;

    }

    /**
     * Titles describe the switch a tap will make, so they are rebuilt from the current flags each
     * time the menu is prepared.
     */
    private void prepareOptionsMenu(Menu menu) {

        // Show the search language item and, for the free version, the premium preview item
        MenuItem swapItem = menu.findItem(R.id.action_sort_lang_one_zero);
        setLanguageMenuTitle(swapItem);
        swapItem.setVisible(true);

        // The premium preview item is shown only in the free version.
        if (!isPaidVersion) {
            MenuItem premiumItem = menu.findItem(R.id.action_show_premium);
            setPreviewPremiumMenuTitle(premiumItem);
            premiumItem.setVisible(true);
        }

    }

    // TODO set clear search menu item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_sort_lang_one_zero) {
            // TODO swap search language ids
            toggleSearchLanguage();
            // Updated after the flag flips, so the title now offers the opposite choice.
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
     * Flips language zero matching and reruns the current query with the keyboard hidden on
     * completion; a query under two characters only clears the list.
     */
    private void toggleSearchLanguage() {
        includeLang0InSearches = !includeLang0InSearches;
        runSearch(query,true);
    }

    /**
     * Flips premium previewing and reruns the current query the same way, so held-back hits appear
     * or disappear at once.
     */
    private void togglePreviewPremium() {
        previewPremiumInSearch = !previewPremiumInSearch;
        runSearch(query,true);
    }

    private void setLanguageMenuTitle(MenuItem item) {
        // The title names the state a tap switches to: while language zero is included it offers
        // searching language one only.
        if (includeLang0InSearches) {
            item.setTitle("Search " + getString(R.string.languageOneNameLong) + " only");
        } else {
            item.setTitle("Search " + getString(R.string.languageZeroName) + " and " + getString(R.string.languageOneNameLong));
        }
    }

    /**
     * Same pattern for previews: while premium hits are previewed the item offers hiding them.
     */
    private void setPreviewPremiumMenuTitle(MenuItem item) {
        if (previewPremiumInSearch) {
            item.setTitle(getString(R.string.stringHidePremiumSearch));
        } else {
            item.setTitle(getString(R.string.stringShowPremiumSearch));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrilalorUtilsHelper.checkPointLog("searchActivity", "Resuming "+thisSearchNumber+" : "+query+" ",startTime,this);

        // Refreshes menu titles from the current flags; the call returns early if the menu has not
        // been created yet.
        onPrepareOptionsMenu(optionsMenu);
    }

    // TODO go back to this activity when pressing back from lookup activity
    // Handle navigation when pressing the back button
    @Override
    public void onBackPressed() {
        // TODO reconfigure so that a return to this activity is possible
        VSAppHelper.launchHome(context);

    }

    /**
     * Passes the chosen drawer item to VSAppHelper and closes the drawer; returning true marks the
     * item as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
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
     * One search run that always posts a completion step to the main thread, even when the search
     * was skipped or interrupted. Example: searches 3 and 4 start in quick succession; thread 3
     * captured 3, but when it completes thisSearchNumber is 4, so only thread 4 copies its results
     * into the shown list.
     */
    class PerformSearchThread extends Thread {

        public PerformSearchThread() {
            super("PerformSearchThread");
        }
        public void run() {

            // Read when the thread starts running, which is after runSearch has raised
            // thisSearchNumber for it.
            final int thisSearchThreadNumber = thisSearchNumber;
            if (query != null && query.length() > 1) {
                performSearchMethod();
            }
            // The check inside the posted runnable runs on the main thread, the same thread that
            // changes thisSearchNumber and the display flag.
            searchHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Already on the main thread here, so runOnUiThread runs the keyboard runnable
                    // immediately.
                    runOnUiThread(hideKeyboardRunnable);
                    // Only the latest search updates the list
                    if (displayResultsOnThreadComplete && thisSearchThreadNumber == thisSearchNumber) {
                        displayedSearchObjects.clear();
                        // Copies rather than shares, so the next search clearing
                        // preparedSearchObjects does not empty the visible list.
                        displayedSearchObjects.addAll(preparedSearchObjects);
                        runOnUiThread(updateSearchListRunnable);
                        // Scrolls back to the top so the best-ranked hits are in view.
                        searchListView.smoothScrollToPosition(0);
                        // Called after the copy so the count reflects the list that is now shown.
                        setMessageText();
                    }
                }
            } );

        }
    }

}
