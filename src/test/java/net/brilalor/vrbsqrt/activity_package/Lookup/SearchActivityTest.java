/*
 * Tests the search screen, which runs two background threads: one prepares the search table when
 * the screen opens, one runs each query. The helpers join those threads and then idle the main
 * looper, so results posted back reach the list before assertions. Hits carry verb, tense number
 * and subject; clicking a free hit starts the lookup at that tense, while a hit in a premium tense
 * starts a view intent with a market link. A one-letter query gives no hits and keeps the hint.
 */
package net.brilalor.vrbsqrt.activity_package.Lookup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.objects_package.DataHolders.SearchHitDisplayHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    // types the query and waits for the search thread to hand its hits to the list
    private static ListView search(SearchActivity activity, String query) throws Exception {
        ((SearchView) activity.findViewById(R.id.searchViewSelfContained)).setQuery(query, false);
        // Joining waits for this query's thread to end; without it the list could be read before
        // its hits arrive.
        activity.performSearchThread.join();
        ShadowLooper.idleMainLooper();
        return (ListView) activity.findViewById(R.id.search_sc_results_listview);
    }

    private static SearchHitDisplayHolder hit(ListView list, int position) {
        return (SearchHitDisplayHolder) list.getAdapter().getItem(position);
    }

    private static Intent click(SearchActivity activity, ListView list, int position) {
        // The position is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    // Home -> Lookup tab -> search, once the search table is prepared
    private static SearchActivity openSearchFromHome() throws Exception {
        Activity home = AppStarter.follow(AppStarter.launch(), 3);
        home.findViewById(R.id.clickFrameHomeFragmentLaunchSearch).performClick();
        SearchActivity searchActivity = (SearchActivity) AppStarter.next(home);
        // Waiting here keeps any search from running before the table is ready.
        searchActivity.prepareDatabaseThread.join();
        ShadowLooper.idleMainLooper();
        return searchActivity;
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletSearchKeepsTheLandscapeThatTheAppSets() throws Exception {
        SearchActivity searchActivity = openSearchFromHome();
        // UNSPECIFIED means the search screen requests no orientation of its own.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, searchActivity.getRequestedOrientation());
    }

    @Test
    public void conjugatedFormFoundFromTheLookupTabOpensTheLookupAtItsVerbAndTense() throws Exception {
        SearchActivity searchActivity = openSearchFromHome();

        ListView hits = search(searchActivity, "parlons");
        assertEquals("Parler", hit(hits, 0).verbNameLang1);
        assertEquals(0, hit(hits, 0).tenseByNumber);
        assertEquals(3, hit(hits, 0).subject);

        Intent lookupIntent = click(searchActivity, hits, 0);
        // The -1 default tells a missing extra apart from tense 0.
        assertEquals(0, lookupIntent.getIntExtra("tenseToShowOrScrollToOnLookupOpen", -1));
        Activity lookUp = AppStarter.start(lookupIntent);
        assertTrue(lookUp instanceof LookUpActivity);
        assertEquals("Parler", AppStarter.text(lookUp, R.id.verb_name_langone_textview));
        assertTrue(lookUp.findViewById(R.id.conjugation_grid_view).isShown());
    }

    @Test
    public void englishFormFindsItsVerbAPremiumHitOffersTheUpgradeAndOneLetterDoesNotSearch() throws Exception {
        SearchActivity searchActivity = openSearchFromHome();

        ListView hits = search(searchActivity, "has finished");
        assertEquals("Finir", hit(hits, 0).verbNameLang1);
        // "has finished" maps to Finir in tense 1, the passé composé.
        assertEquals(1, hit(hits, 0).tenseByNumber);

        // je parlai: passé simple, premium for lookup in the free version
        hits = search(searchActivity, "parlai");
        assertEquals(4, hit(hits, 0).tenseByNumber);
        // A premium hit starts a view intent, not the lookup.
        Intent upgrade = click(searchActivity, hits, 0);
        assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
        assertEquals("market://details?id=net.brilalor.vrbsqrtenfr", upgrade.getDataString());

        hits = search(searchActivity, "p");
        assertEquals(0, hits.getAdapter().getCount());
        assertEquals(searchActivity.getString(R.string.string_search_hint),
                AppStarter.text(searchActivity, R.id.textViewSearchHint));
    }
}
