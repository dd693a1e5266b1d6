/*
 * Shows a search box over the verb database and lists verb names and conjugated forms that contain
 * the typed text. onCreate wires the views and builds reusable UI-thread runnables. If the search
 * table already exists it loads the searchable verbs at once; otherwise prepareDatabaseThread
 * builds the table and loads them while input is disabled. Each query change goes to runSearch,
 * which bumps thisSearchNumber and starts a fresh PerformSearchThread; that thread runs
 * performSearchMethod to fill preparedSearchObjects, then posts to the main looper, where only the
 * newest search copies its results into displayedSearchObjects, the list the adapter shows. Two
 * menu toggles, for second-language matching and premium preview, rerun the current query.
 */
package net.brilalor.vrbsqrt.activity_package.Lookup;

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
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.VSDrawerActivity;
import net.brilalor.vrbsqrt.adapters_package.SearchListViewAdapter;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.objects_package.DataHolders.SearchHitDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

/**
 * Runs inside drawerFrame from VSDrawerActivity, and its inherited isPaidVersion flag decides
 * whether premium hits open a lookup and whether the premium menu item appears.
 */
public class SearchActivity extends VSDrawerActivity {

    // Search views
    private SearchView searchView;
    /**
     * searchHintTextView serves as both the idle hint and the result-count report; setMessageText
     * switches its text and size between the two.
     */
    private TextView searchHintTextView;
    private ListView searchListView;

    private FrameLayout searchPreparationProgressFrame;
    private ProgressBar searchPreparationProgressBar, searchInProgressIndicator;
    private TextView searchProgressTextView;
    /**
     * Bound to the main looper so that runnables posted from the search thread touch views on the
     * UI thread.
     */
    private Handler searchHandler;
    /**
     * Built once in onCreate and reused; each touches views, so each must run on the UI thread
     * through runOnUiThread or searchHandler.
     */
    private Runnable hideSearchProgressIndicator, showSearchProgressIndicator, setViewsForPrepare, unsetViewsForPrepare, updateSearchListRunnable, clearSearchListRunnable;
    private Runnable hideKeyboardRunnable;

    private Menu optionsMenu;

    Context context;
    Thread prepareDatabaseThread;
    /**
     * Shared helper instance that supplies allTenses, noOfSubjects, the search table and the
     * conjugated verbs; closed in onDestroy.
     */
    private VSLangDBHelper searchLangDBHelper;
    private SearchListViewAdapter searchListViewAdapter;

    /**
     * preparedSearchObjects is filled by the search thread; displayedSearchObjects is the list
     * object handed to the adapter and is changed only from the UI thread, by runSearch,
     * clearSearchList and posted runnables.
     */
    private ArrayList<SearchHitDisplayHolder> premiumSearchObjects, preparedSearchObjects, displayedSearchObjects, similarSearchObjects, identicalSearchObjects, startsWithSearchObjects;
    /**
     * Every verb with its conjugation tables, loaded either in onCreate or on
     * prepareDatabaseThread; performSearchMethod walks it once per search.
     */
    ArrayList<Verb> allConjugatedVerbs;

    private int noOfVerbs, noOfVerbsPrepared;
    /**
     * includeLang0InSearches and previewPremiumInSearch are both set true in onCreate and flipped
     * only by the menu toggles, each of which reruns the search.
     */
    private boolean preparationProgressViewsVisible = false, searchProgressIndicatorVisible = false,
            searchTablePrepared = false,
            isSearchForLang0Forms = true,
            includeLang0InSearches,
            previewPremiumInSearch,
            searchObjectsSet,
            searchForLang1Forms;
    /**
     * Pixel sizes read from dimension resources: textSizeHint for the idle hint, textSizeReport
     * for the result count.
     */
    float textSizeHint, textSizeReport;
    private String lang1Name;

    VSAppHelper vsAppHelper;
    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;
    String passedQuery;

    private SharedPreferences verbSquirtPreferences;

    String TAG = "SearchActivityOld";

    private long startTime;

    /**
     * Written at the end of each finished search and read by setMessageText; it counts every hit
     * in a premium tense, including hits that were held back from display.
     */
    private Integer premiumSearchHitCount = 0;
    /**
     * query is the text the search thread reads; prevQuery keeps the text that was current before
     * the latest search of two or more characters.
     */
    String query, prevQuery;

    PerformSearchThread performSearchThread;

    /**
     * Set true only once a search thread has been started for a query of two or more characters,
     * and cleared when a short query empties the list; setMessageText also uses it to choose
     * report text over hint text.
     */
    boolean displayResultsOnThreadComplete = false;
    /**
     * Incremented for each started search, from -1, so the first search is number 0; a finished
     * thread shows its results only if the number it captured still equals this field.
     */
    int thisSearchNumber = -1;
    /**
     * Holds the flag from the most recent runSearch call; hideKeyboardRunnable reads it when a
     * search thread finishes.
     */
    boolean hideKeyboard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base time for the checkpoint logs in updateSearchListWithResult and onResume, so those
        // logs report elapsed time since creation.
        startTime = SystemClock.elapsedRealtime();
        context = this;

        drawerFrame.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The search layout is inflated and then attached to drawerFrame, so it appears inside the
        // drawer container made visible just above.
        View searchFrameLayout = inflater.inflate(R.layout.activity_search_self_contained, (ViewGroup) findViewById(R.id.layout_search));
        drawerFrame.addView(searchFrameLayout);

        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        int screenOrientation = getResources().getConfiguration().orientation;
        lang1Name = getResources().getString(R.string.languageOneName);
        // The "Landscape" preference defaults to false, meaning portrait. Orientation is requested
        // only when the current one differs; for example, with the preference true and the device
        // in portrait, landscape is requested, while a device already in landscape is left alone.
        boolean planOrientedScreen = verbSquirtPreferences.getBoolean("Landscape",false);
        if (planOrientedScreen && screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Screen is in portrait or square but preference is landscape
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (!planOrientedScreen && screenOrientation != Configuration.ORIENTATION_PORTRAIT) {
            // Screen is in landscape or square but preference is portrait
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // checkPoint is reused as the base for the log just before the search table check near the
        // end of onCreate.
        long checkPoint = BrilalorUtilsHelper.checkPointLog("searchActivity", "Initialising helper ", startTime, this);
        searchLangDBHelper = VSLangDBHelper.getInstance(this, true);

        premiumSearchObjects = new ArrayList<>();
        preparedSearchObjects = new ArrayList<>();
        displayedSearchObjects = new ArrayList<>();

        vsAppHelper = VSAppHelper.getInstance(this);

        searchView = (SearchView) findViewById(R.id.searchViewSelfContained);
        searchHintTextView = (TextView) findViewById(R.id.textViewSearchHint);
        searchListView = (ListView) findViewById(R.id.search_sc_results_listview);

        searchPreparationProgressFrame = (FrameLayout) findViewById(R.id.frameSearchProgress);
        searchPreparationProgressBar = (ProgressBar) findViewById(R.id.progressBarPrepareSearchObjects);
        searchProgressTextView = (TextView) findViewById(R.id.textViewSearchObjectPrepareInfo);
        searchInProgressIndicator = (ProgressBar) findViewById(R.id.progressBarSearchInProgressIndicator);

        // The adapter receives displayedSearchObjects itself, so clearing or refilling that list
        // followed by notifyDataSetChanged is how the screen is updated.
        searchListViewAdapter = new SearchListViewAdapter(this, R.layout.list_item_search, displayedSearchObjects, searchLangDBHelper.allTenses, isPaidVersion);
        searchListView.setAdapter(searchListViewAdapter);

        searchPreparationProgressFrame.setVisibility(View.INVISIBLE);
        searchInProgressIndicator.setVisibility(View.INVISIBLE);
        // At this point displayResultsOnThreadComplete is still false, so setMessageText shows the
        // idle hint at hint size.
        setMessageText();
        searchProgressTextView.setVisibility(View.GONE);

        // Kept final so that setViewsForPrepare and unsetViewsForPrepare can disable and re-enable
        // the text field while the database is prepared.
        final SearchView.SearchAutoComplete searchEditText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        searchHintTextView.setTypeface(verbSquirtFont);
        searchProgressTextView.setTypeface(verbSquirtFont);
        includeLang0InSearches = true;
        previewPremiumInSearch = true;
        // Starting with an empty query means a menu toggle before any typing calls runSearch with
        // "", which takes the short-query branch and only clears the list.
        query = "";
        prevQuery = query;

        // Tapping anywhere on the SearchView expands it, not just its icon.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.onActionViewExpanded();
            }
        });
        setIconVisibility(View.INVISIBLE);

        // Every edit starts a new search and leaves the keyboard up; a submit passes true so the
        // keyboard is hidden once that search's thread finishes.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                runSearch(newText, false);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                runSearch(query, true);
                return true;
            }
        });

        // Looks up the hit by its clicked position in displayedSearchObjects, the same list the
        // adapter was given.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                launchLookup(displayedSearchObjects.get(position));
            }
        });

        // Runnables for use on UI Thread

        hideSearchProgressIndicator = new Runnable() {
            // Undoes showSearchProgressIndicator: hides the spinner, brings back the hint and
            // restores the list to full opacity.
            @Override
            public void run() {
                searchInProgressIndicator.setVisibility(View.INVISIBLE);
                searchHintTextView.setVisibility(View.VISIBLE);
                searchListView.setAlpha(1);
            }
        };

        // Shows the spinner, hides the hint and dims the list to half opacity while the database
        // is prepared.
        showSearchProgressIndicator = new Runnable() {
            @Override
            public void run() {
                searchInProgressIndicator.setVisibility(View.VISIBLE);
                searchHintTextView.setVisibility(View.GONE);
                searchListView.setAlpha(.5f);
            }
        };

        // Re-enables the text field and hides the preparation message once the verbs are loaded.
        unsetViewsForPrepare = new Runnable() {
            @Override
            public void run() {
                searchEditText.setEnabled(true);
                searchProgressTextView.setVisibility(View.GONE);
            }
        };

        // Disables the text field and shows the preparation message, so no query can be typed
        // while the verb list is still being built.
        setViewsForPrepare = new Runnable() {
            @Override
            public void run() {
                searchEditText.setEnabled(false);
                searchProgressTextView.setText(R.string.string_preparing_db_for_search);
                searchProgressTextView.setVisibility(View.VISIBLE);
            }
        };

        // Wraps updateSearchListWithResult so the search thread can hand it to runOnUiThread.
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

        // The flag is checked when the runnable runs rather than when it is built, so it reflects
        // the latest runSearch call, not the one that started the finishing thread.
        hideKeyboardRunnable = new Runnable() {
            @Override
            public void run() {
                if (hideKeyboard) {
                    hideKeyboard();
                }
            }
        };

        // Threads

        performSearchThread = new PerformSearchThread();

        // Builds the search table and loads the verbs off the UI thread, sending every view change
        // through runOnUiThread. Because the text field stays disabled until allConjugatedVerbs
        // has been assigned, typed searches cannot start iterating the list before it exists.
        prepareDatabaseThread = new Thread(new Runnable() {
            public void run() {
                // This local startTime shadows the field; each checkPointLog call returns a new
                // base, so every log line reports the time of one step.
                long startTime = SystemClock.elapsedRealtime();
                runOnUiThread(showSearchProgressIndicator);
                runOnUiThread(setViewsForPrepare);
                startTime = BrilalorUtilsHelper.checkPointLog("searchActivity", "Views, hidden, creating search table ", startTime, getBaseContext());
                searchLangDBHelper.createSearchTable();
                startTime = BrilalorUtilsHelper.checkPointLog("searchActivity", "Search table created", startTime, getBaseContext());
                // Empties any list left from before, so the old verbs are released before the
                // fresh fetch replaces the reference.
                if (allConjugatedVerbs != null) {
                    allConjugatedVerbs.clear();
                }
                startTime = BrilalorUtilsHelper.checkPointLog("searchActivity", "Started fetching conjugated verbs ", startTime, getBaseContext());
                allConjugatedVerbs = searchLangDBHelper.fetchConjugatedVerbsForSearching(true);
                BrilalorUtilsHelper.checkPointLog("searchActivity", "Fetched conjugated verbs ", startTime, getBaseContext());
                runOnUiThread(hideSearchProgressIndicator);
                runOnUiThread(unsetViewsForPrepare);
                BrilalorUtilsHelper.checkPointLog("searchActivity", "Views shown ", startTime, getBaseContext());
            }
        });

        searchHandler = new Handler(Looper.getMainLooper());

        textSizeHint = getResources().getDimension(R.dimen.text_size_answer_small);
        textSizeReport = getResources().getDimension(R.dimen.text_size_answer_very_small);
        searchHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeHint);


        BrilalorUtilsHelper.checkPointLog("searchActivity", "Starting prepare thread ", checkPoint, getBaseContext());
        // When the table already exists, the verbs are loaded synchronously on the UI thread and
        // no preparation views are shown. A query passed in the intent is applied only in this
        // branch; setQuery with submit true reaches onQueryTextSubmit, so that search hides the
        // keyboard.
        searchTablePrepared = searchLangDBHelper.doesTableExist("search_table");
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

    @Override
    public void onDestroy() {
        // The database is closed through the helper before the framework's own teardown in
        // super.onDestroy.
        searchLangDBHelper.closeDBOnDestroyOrPause();
        super.onDestroy();
    }

    /**
     * Central entry for every search, from typing, submit, the passed query or a menu toggle. It
     * interrupts any running search, then either starts a new numbered search or clears the list.
     */
    private void runSearch(String query, boolean hideKeyboard) {
        this.hideKeyboard = hideKeyboard;
        // The old thread checks its interrupted flag once per verb in performSearchMethod and
        // returns early, and its stale number stops it from posting results.
        if (!performSearchThread.isInterrupted()) {
            performSearchThread.interrupt();
        }
        // Cleared first so that, if the new query turns out too short, a thread that is still
        // finishing finds the flag false and leaves the list alone.
        displayResultsOnThreadComplete = false;
        // Only queries of two or more characters search; for example, "a" clears the list, while
        // "ab" starts search number thisSearchNumber + 1. The length is taken before lowercasing
        // and diacritic stripping.
        if (query.length() > 1) {
            prevQuery = this.query;
            this.query = query;
            displayedSearchObjects.clear();
            thisSearchNumber = thisSearchNumber + 1;
            reStartSearchThread();
            // Set after the thread starts, yet before its posted runnable can run: runSearch is on
            // the UI thread and the result runnable goes through the main looper, so the flag is
            // true by the time it is checked.
            displayResultsOnThreadComplete = true;
        } else {
            clearSearchList();
        }
    }

    /**
     * A Thread object can be started only once, so each search gets a new PerformSearchThread
     * after the previous one is interrupted.
     */
    private void reStartSearchThread() {
        if (!performSearchThread.isInterrupted()) {
            performSearchThread.interrupt();
        }
        performSearchThread = new PerformSearchThread();
        performSearchThread.start();
    }

    /**
     * Unpaid users picking a premium hit are sent to getFullVersion; otherwise an infinitive hit
     * opens by verb name alone, and any other hit opens by verb name and tense number.
     */
    private void launchLookupOld(SearchHitDisplayHolder hitDisplayHolder) {
        if (hitDisplayHolder.isPremium && !isPaidVersion) {
            vsAppHelper.getFullVersion(context);
        } else if (hitDisplayHolder.isInfinitive) {
            vsAppHelper.launchLookupWithVerbName(context, hitDisplayHolder.verbNameLang1, "searchActivity");
        } else {
            vsAppHelper.launchLookupWithVerbNameAndTenseByNumber(context, hitDisplayHolder.verbNameLang1, hitDisplayHolder.tenseByNumber, "searchActivity");
        }
    }

    /**
     * Unpaid users picking a premium hit are sent to getFullVersion; every other hit opens a
     * lookup with its verb name, its tense number and the current query.
     */
    private void launchLookup(SearchHitDisplayHolder hitDisplayHolder) {
        if (hitDisplayHolder.isPremium && !isPaidVersion) {
            vsAppHelper.getFullVersion(context);
        } else {
            vsAppHelper.launchLookupFromSearch(context, hitDisplayHolder.verbNameLang1, hitDisplayHolder.tenseByNumber, query);
        }
    }

    /**
     * Runs on a PerformSearchThread. It sorts every match into nine visible buckets plus
     * hiddenPremium, then merges the visible buckets into preparedSearchObjects by rank: exact,
     * then prefix, then contains.
     */
    private void performSearchMethod() {
        long searchStartTime = SystemClock.elapsedRealtime();
        long startTime = BrilalorUtilsHelper.checkPointLog("searchActivity", "Starting search", searchStartTime, this);
        // Empties the shown list on the UI thread so stale rows disappear while the new search
        // runs.
        searchHandler.post(new Runnable() {
            @Override
            public void run() {
                displayedSearchObjects.clear();
                updateSearchListWithResult();
            }
        });
        preparedSearchObjects.clear();
        premiumSearchObjects.clear();
        ArrayList<SearchHitDisplayHolder> verbNameExact = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> verbNamePrefix = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> verbNameContains = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> lang0Exact = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> lang0Prefix = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> lang0Contains = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> formExact = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> formContains = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> formPrefix = new ArrayList<>();
        ArrayList<SearchHitDisplayHolder> hiddenPremium = new ArrayList<>();

        // The query is lowercased and then stripped of diacritics; lenSearch, the stripped length,
        // is what every exact-match test compares against.
        String queryStripped = BrilalorUtilsHelper.stripDiacritics(query.toLowerCase());
        int lenSearch = queryStripped.length();
        String verbName;
        String conjugationForm, conjugationForm0, conjugationWithDiacriticsStripped, conjugationWithDiacriticsStrippedInclPronouns, conjugationWithDiacriticsStrippedInclPronounsLang0;
        int noOfSubjects = searchLangDBHelper.noOfSubjects;
        boolean isPremiumForLookup;
        int positionOfSearchHit, positionOfSearchHit0;
        // Counts hits in tenses that are premium for lookup
        int thesePremiumSearchHits = 0;
        for (Verb verbLang : allConjugatedVerbs) {
            // Interruption is checked once per verb, so a superseded search stops within one
            // verb's worth of work.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            // The verb name is lowercased before matching, and names shorter than two characters
            // are skipped. With query "ab": name "ab" is exact, "abc" is a prefix hit, and "cab"
            // is a contains hit.
            verbName = verbLang.verbNameToSortLang1.toLowerCase();
            if (verbName != null && verbName.length() >= 2) {
                positionOfSearchHit = verbName.indexOf(queryStripped);
                if (positionOfSearchHit != -1) {
                    SearchHitDisplayHolder searchHit = new SearchHitDisplayHolder(verbLang.verbNameLang1, lang1Name);
                    searchHit.verbNameLang0 = verbLang.verbNameLang0;
                    if (positionOfSearchHit == 0) {
                        // Means Search term matches start of verb
                        if (verbName.length() == queryStripped.length()) {
                            verbNameExact.add(searchHit);
                        } else {
                            verbNamePrefix.add(searchHit);
                        }
                    } else {
                        verbNameContains.add(searchHit);
                    }
                } else if (includeLang0InSearches) {
                    verbName = verbLang.verbNameLang0.toLowerCase().substring(3);
                    if (verbName != null && verbName.length() >= 2) {
                        positionOfSearchHit = verbName.indexOf(queryStripped);
                        if (positionOfSearchHit != -1) {
                            SearchHitDisplayHolder searchHit = new SearchHitDisplayHolder(verbLang.verbNameLang1, lang1Name);
                            searchHit.verbNameLang0 = verbLang.verbNameLang0;
                            if (positionOfSearchHit == 0) {
                                // Means Search term matches start of verb
                                if (verbName.length() == queryStripped.length()) {
                                    lang0Exact.add(searchHit);
                                } else {
                                    lang0Prefix.add(searchHit);
                                }
                            } else {
                                lang0Contains.add(searchHit);
                            }
                        }
                    }
                }
            }


            // For each tense and subject pair the forms are tried in a fixed order: first-language
            // stripped form, the same with pronouns, then, if lang0 matching is on, the lang0 form
            // and the lang0 form with pronouns. The first hit wins, so each pair yields at most
            // one hit.
            for (int tenseNumber = 0; tenseNumber < searchLangDBHelper.allTenses.size(); tenseNumber++) {
                // The premium flag belongs to the tense and applies to every subject in it.
                isPremiumForLookup = searchLangDBHelper.allTenses.get(tenseNumber).isPremiumForLookup;
                for (int subjectNumber = 0; subjectNumber < noOfSubjects; subjectNumber++) {
                    conjugationForm = verbLang.conjugationArrayListLang1WithPronouns.get(tenseNumber).conjugationForms.get(subjectNumber);
                    conjugationWithDiacriticsStripped = verbLang.conjugationArrayListLang1StrippedDiacriticsWithoutPronouns.get(tenseNumber).conjugationForms.get(subjectNumber);
                    conjugationWithDiacriticsStrippedInclPronouns = verbLang.conjugationArrayListLang1StrippedDiacriticsWithPronouns.get(tenseNumber).conjugationForms.get(subjectNumber);
                    conjugationForm0 = verbLang.conjugationArrayListLang0.get(tenseNumber).conjugationForms.get(subjectNumber);
                    conjugationWithDiacriticsStrippedInclPronounsLang0 = verbLang.conjugationArrayListLang0WithPronouns.get(tenseNumber).conjugationForms.get(subjectNumber);

                    // A null form is treated as empty, which only an empty query could match.
                    if (conjugationWithDiacriticsStripped == null) conjugationWithDiacriticsStripped = "";
                    positionOfSearchHit = conjugationWithDiacriticsStripped.indexOf(queryStripped);
                    if (positionOfSearchHit != -1) {
                        // Found text in a form
                        if (isPremiumForLookup) {
                            thesePremiumSearchHits += 1;
                        }
                        // The holder carries the displayable form with pronouns, whichever variant
                        // produced the match, together with the verb, tense and subject numbers
                        // needed to open the lookup.
                        SearchHitDisplayHolder hitDisplayHolder = new SearchHitDisplayHolder(conjugationForm, verbLang.verbNameLang1, tenseNumber, subjectNumber, lang1Name, isPremiumForLookup);
                        if (positionOfSearchHit == 0) {
                            // Means Search term matches start of conjugated verb
                            if (conjugationWithDiacriticsStripped.length() == lenSearch) {
                                hitDisplayHolder.isidentical = true;
                                hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                                // A hit is shown if the app is paid, if the tense is not premium,
                                // or if premium preview is on; otherwise it is held in
                                // hiddenPremium.
                                if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                    formExact.add(hitDisplayHolder);
                                } else {
                                    hiddenPremium.add(hitDisplayHolder);
                                }
                            } else {
                                hitDisplayHolder.isidentical = false;
                                hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                                // indexOfHit records where the query begins inside the form; for a
                                // contains hit on "cab" with query "ab" it is 1.
                                hitDisplayHolder.indexOfHit = positionOfSearchHit;
                                if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                    formPrefix.add(hitDisplayHolder);
                                } else {
                                    hiddenPremium.add(hitDisplayHolder);
                                }
                            }
                        } else {
                            hitDisplayHolder.isidentical = false;
                            hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                            hitDisplayHolder.indexOfHit = positionOfSearchHit;
                            if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                formContains.add(hitDisplayHolder);
                            } else {
                                hiddenPremium.add(hitDisplayHolder);
                            }
                        }
                    } else {
                        // The form with pronouns is tried only when the bare form missed, so a
                        // query that includes pronoun text can still match; it is lowercased here
                        // before the search.
                        if (conjugationWithDiacriticsStrippedInclPronouns == null) conjugationWithDiacriticsStrippedInclPronouns = "";
                        positionOfSearchHit = conjugationWithDiacriticsStrippedInclPronouns.toLowerCase().indexOf(queryStripped);
                        if (positionOfSearchHit != -1) {
                            // Found text in a form
                            if (isPremiumForLookup) {
                                thesePremiumSearchHits += 1;
                            }
                            SearchHitDisplayHolder hitDisplayHolder = new SearchHitDisplayHolder(conjugationForm, verbLang.verbNameLang1, tenseNumber, subjectNumber, lang1Name, isPremiumForLookup);
                            if (positionOfSearchHit == 0) {
                                // Means Search term matches start of conjugated verb
                                if (conjugationWithDiacriticsStrippedInclPronouns.length() == lenSearch) {
                                    hitDisplayHolder.isidentical = true;
                                    hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                                    if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                        formExact.add(hitDisplayHolder);
                                    } else {
                                        hiddenPremium.add(hitDisplayHolder);
                                    }
                                } else {
                                    hitDisplayHolder.isidentical = false;
                                    hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                                    hitDisplayHolder.indexOfHit = positionOfSearchHit;
                                    if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                        formPrefix.add(hitDisplayHolder);
                                    } else {
                                        hiddenPremium.add(hitDisplayHolder);
                                    }
                                }
                            } else {
                                hitDisplayHolder.isidentical = false;
                                hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                                hitDisplayHolder.indexOfHit = positionOfSearchHit;
                                if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                    formContains.add(hitDisplayHolder);
                                } else {
                                    hiddenPremium.add(hitDisplayHolder);
                                }
                            }
                        } else if (includeLang0InSearches) {
                            if (conjugationForm0 == null) conjugationForm0 = "";
                            // Unlike the other variants, the lang0 form is compared as stored,
                            // with no lowercasing or stripping, against the stripped query.
                            positionOfSearchHit0 = conjugationForm0.indexOf(queryStripped);
                            if (positionOfSearchHit0 != -1) {
                                // Found text in a form
                                if (isPremiumForLookup) {
                                    thesePremiumSearchHits += 1;
                                }
                                SearchHitDisplayHolder hitDisplayHolder = new SearchHitDisplayHolder(conjugationForm, verbLang.verbNameLang1, tenseNumber, subjectNumber, lang1Name, isPremiumForLookup);
                                if (positionOfSearchHit0 == 0) {
                                    // Means Search term matches start of conjugated verb
                                    if (conjugationForm0.length() == lenSearch) {
                                        hitDisplayHolder.isidentical = true;
                                        hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);

                                        hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                                        if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                            formExact.add(hitDisplayHolder);
                                        } else {
                                            hiddenPremium.add(hitDisplayHolder);
                                        }
                                    } else {
                                        hitDisplayHolder.isidentical = false;
                                        hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                                        hitDisplayHolder.indexOfHit = positionOfSearchHit0;
                                        if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                            formPrefix.add(hitDisplayHolder);
                                        } else {
                                            hiddenPremium.add(hitDisplayHolder);
                                        }
                                    }
                                } else {
                                    hitDisplayHolder.isidentical = false;
                                    hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                                    hitDisplayHolder.indexOfHit = positionOfSearchHit0;
                                    if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                        formContains.add(hitDisplayHolder);
                                    } else {
                                        hiddenPremium.add(hitDisplayHolder);
                                    }
                                }
                            } else {
                                // Last fallback: the lang0 form with pronouns, lowercased, is
                                // tried when the bare lang0 form missed.
                                if (conjugationWithDiacriticsStrippedInclPronounsLang0 == null) conjugationWithDiacriticsStrippedInclPronounsLang0 = "";
                                positionOfSearchHit0 = conjugationWithDiacriticsStrippedInclPronounsLang0.toLowerCase().indexOf(queryStripped);
                                if (positionOfSearchHit0 != -1) {
                                    // Found text in a form
                                    if (isPremiumForLookup) {
                                        thesePremiumSearchHits += 1;
                                    }
                                    SearchHitDisplayHolder hitDisplayHolder = new SearchHitDisplayHolder(conjugationForm, verbLang.verbNameLang1, tenseNumber, subjectNumber, lang1Name, isPremiumForLookup);
                                    if (positionOfSearchHit0 == 0) {
                                        // Means Search term matches start of conjugated verb
                                        if (conjugationWithDiacriticsStrippedInclPronounsLang0.length() == lenSearch) {
                                            hitDisplayHolder.isidentical = true;
                                            hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                                            if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                                formExact.add(hitDisplayHolder);
                                            } else {
                                                hiddenPremium.add(hitDisplayHolder);
                                            }
                                        } else {
                                            hitDisplayHolder.isidentical = false;
                                            hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                                            hitDisplayHolder.indexOfHit = positionOfSearchHit0;
                                            if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                                formPrefix.add(hitDisplayHolder);
                                            } else {
                                                hiddenPremium.add(hitDisplayHolder);
                                            }
                                        }
                                    } else {
                                        hitDisplayHolder.isidentical = false;
                                        hitDisplayHolder.setLang0Info(verbLang.verbNameLang0, conjugationWithDiacriticsStrippedInclPronounsLang0);
                                        hitDisplayHolder.indexOfHit = positionOfSearchHit0;
                                        if (isPaidVersion || !isPremiumForLookup || previewPremiumInSearch) {
                                            formContains.add(hitDisplayHolder);
                                        } else {
                                            hiddenPremium.add(hitDisplayHolder);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Logs the time taken to compare one verb, and the returned time becomes the base for
            // the next verb's log.
            startTime = BrilalorUtilsHelper.checkPointLog("searchActivity", verbLang.verbNameLang1 + " compared", startTime, this);
        }

        // Merges the buckets by rank: every exact hit comes before any prefix hit, which comes
        // before any contains hit, and within each rank verb names come first, then lang0 names,
        // then forms. Hits in hiddenPremium are not copied, so they never reach the list.
        synchronized (preparedSearchObjects) {
            preparedSearchObjects.clear();
            preparedSearchObjects.addAll(verbNameExact);
            preparedSearchObjects.addAll(lang0Exact);
            preparedSearchObjects.addAll(formExact);

            preparedSearchObjects.addAll(verbNamePrefix);
            preparedSearchObjects.addAll(lang0Prefix);
            preparedSearchObjects.addAll(formPrefix);

            preparedSearchObjects.addAll(verbNameContains);
            preparedSearchObjects.addAll(lang0Contains);
            preparedSearchObjects.addAll(formContains);
        }

        // Publishes this search's premium count for setMessageText.
        synchronized (premiumSearchHitCount) {
            premiumSearchHitCount = thesePremiumSearchHits;
        }

        BrilalorUtilsHelper.checkPointLog("searchActivity", "Search complete ", searchStartTime, this);
    }

    /**
     * A single search run: it searches, then hands the results to the UI thread only if no newer
     * search has been started.
     */
    class PerformSearchThread extends Thread {

        public PerformSearchThread() {
            super("PerformSearchThread");
        }

        @Override
        public void run() {
            // Captures the search number at start; runSearch increments it before calling start,
            // so the thread sees its own number.
            final int thisSearchThreadNumber = thisSearchNumber;
            // The guard repeats the two-character rule; a thread started for a short query would
            // do no search work.
            if (query != null && query.length() > 1) {
                performSearchMethod();
            }

            // Posted even when the search returned early after an interrupt; the flag and number
            // checks inside then discard the stale results.
            searchHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The keyboard is hidden after any finished search when the latest runSearch
                    // asked for it, whether or not the results are displayed.
                    runOnUiThread(hideKeyboardRunnable);
                    if (displayResultsOnThreadComplete) {
                        // Only the most recent search updates the list
                        if (thisSearchThreadNumber == thisSearchNumber) {
                            // Copies the finished results into the adapter's list, refreshes it,
                            // scrolls to the top and updates the result count.
                            displayedSearchObjects.clear();
                            displayedSearchObjects.addAll(preparedSearchObjects);
                            runOnUiThread(updateSearchListRunnable);
                            searchListView.smoothScrollToPosition(0);
                            setMessageText();
                        }
                    }
                }
            });
        }
    }

    /**
     * Empties the shown list and returns the hint to its idle state; clearing the flag first makes
     * setMessageText show the hint instead of a count.
     */
    private void clearSearchList() {
        displayedSearchObjects.clear();
        displayResultsOnThreadComplete = false;
        setMessageText();
        updateSearchListWithResult();
    }

    /**
     * The same displayedSearchObjects list is handed to the adapter again before the refresh, so
     * the adapter shows whatever that list holds now.
     */
    private void updateSearchListWithResult() {
        searchListViewAdapter.setSearchObjectsToDisplay(displayedSearchObjects);
        searchListViewAdapter.notifyDataSetChanged();

        BrilalorUtilsHelper.checkPointLog("searchActivity", "Updated list with query number " + thisSearchNumber + " : " + query + " ", startTime, this);
    }

    /**
     * Hiding the keyboard needs the window token of the focused view; with no focused view nothing
     * happens.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows a result count while results are displayed, and the idle hint otherwise.
     */
    private void setMessageText() {
        if (displayResultsOnThreadComplete) {
            int totalSearchHits = displayedSearchObjects.size();
            int premiumCount = premiumSearchHitCount;
            int normalSearchHits = 0;
            // With preview on, premium hits sit in the shown list, so they are subtracted: 10
            // shown with 3 premium gives 7 plus the "(+3 ...)" note for unpaid users. With preview
            // off, premium hits were held back, so all shown hits are normal and the count is only
            // reported in the note, such as 0 shown with 3 premium.
            if (!previewPremiumInSearch) {
                normalSearchHits = totalSearchHits;
            } else {
                normalSearchHits = totalSearchHits - premiumCount;
            }
            String hintPrefix = "";
            if (totalSearchHits > 0) {
                hintPrefix += getResources().getString(R.string.string_search_result_hint);
            }
            String resultsString;
            if (totalSearchHits == 1) {
                resultsString = "Result";
            } else {
                resultsString = "Results";
            }
            String premiumMessage = "";
            if (!this.isPaidVersion && premiumCount > 0) {
                premiumMessage = " (+" + premiumCount + " " + getResources().getString(R.string.string_premium) + ")";
            }
            String hintText = "";
            // When every shown hit is premium, for example 3 of 3, the text is the premium count
            // followed by the premium label, without the usage hint.
            if (totalSearchHits == premiumCount && totalSearchHits != 0) {
                hintText = premiumCount + " " + resultsString + " (" +  getResources().getString(R.string.string_premium) + ")";
            } else {
                hintText = normalSearchHits + " " + resultsString + premiumMessage + "\n" + hintPrefix;
            }
            searchHintTextView.setText(hintText);
            searchHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeReport);
        } else {
            searchHintTextView.setText(R.string.string_search_hint);
            searchHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeHint);
        }
    }

    /**
     * Keeps the menu so onResume can refresh its titles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_versatile, menu);
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onResume passes optionsMenu, which is null until onCreateOptionsMenu has run, so a null
        // menu is skipped.
        if (menu == null) {
            return false;
        } else {
            prepareOptionsMenu(menu);
            super.onPrepareOptionsMenu(menu);
            return true;
        }
    }

    /**
     * The language item is always shown; the premium preview item is shown only in the unpaid
     * version.
     */
    private void prepareOptionsMenu(Menu menu) {
        MenuItem menuSortLangItem = menu.findItem(R.id.action_sort_lang_one_zero);
        setLanguageMenuTitle(menuSortLangItem);
        menuSortLangItem.setVisible(true);
        if (!isPaidVersion) {
            MenuItem menuIncludePremium = menu.findItem(R.id.action_show_premium);
            setPreviewPremiumMenuTitle(menuIncludePremium);
            menuIncludePremium.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Each toggle flips its option, reruns the search and retitles the tapped item to offer
        // the opposite choice.
        if (id == R.id.action_sort_lang_one_zero) {
            toggleSearchLanguage();
            setLanguageMenuTitle(item);
            return true;
        } else if (id == R.id.action_show_premium) {
            togglePreviewPremium();
            setPreviewPremiumMenuTitle(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reruns with hideKeyboard true, so a query of two or more characters is searched again under
     * the new setting.
     */
    private void toggleSearchLanguage() {
        includeLang0InSearches = !includeLang0InSearches;
        runSearch(query, true);
    }

    /**
     * Flipping the preview decides whether premium hits go to the visible buckets or to
     * hiddenPremium on the rerun search.
     */
    private void togglePreviewPremium() {
        previewPremiumInSearch = !previewPremiumInSearch;
        runSearch(query, true);
    }

    /**
     * The title names the action a tap will take: while lang0 is included it offers searching the
     * first language only, otherwise both languages.
     */
    private void setLanguageMenuTitle(MenuItem item) {
        if (includeLang0InSearches) {
            item.setTitle("Search " + getString(R.string.languageOneNameLong) + " only");
        } else {
            item.setTitle("Search " + getString(R.string.languageZeroName) + " and " + getString(R.string.languageOneNameLong));
        }
    }

    /**
     * As with the language item, the title offers the opposite of the current preview setting.
     */
    private void setPreviewPremiumMenuTitle(MenuItem item) {
        if (previewPremiumInSearch) {
            item.setTitle(getString(R.string.stringHidePremiumSearch));
        } else {
            item.setTitle(getString(R.string.stringShowPremiumSearch));
        }
    }

    /**
     * Refreshes the menu titles on resume; on the first resume optionsMenu is still null, which
     * onPrepareOptionsMenu ignores.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BrilalorUtilsHelper.checkPointLog("searchActivity", "Resuming " + thisSearchNumber + " : " + query + " ", startTime, this);
        onPrepareOptionsMenu(optionsMenu);
    }

    /**
     * Back goes to the home screen through VSAppHelper instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        VSAppHelper.launchHome(context);
    }

}
