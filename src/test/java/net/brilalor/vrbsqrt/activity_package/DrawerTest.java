/*
 * Checks the navigation drawer under Robolectric from the home screen reached through the landing
 * page. One test picks each drawer item in turn, compares the started intent's class and setupType
 * extra with a table, starts that screen and, where it has a drawer, checks that its home item
 * leads back to HomeTabbedActivity. The other checks the stored free-version flag, the upgrade,
 * rate and feedback intents, and that the setup screen's upgrade menu item and the prompt on a
 * locked verb lead to the same full-version page.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Home.HomeTabbedActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.HistoryDisplayActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.LearnSetupActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.SummaryActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.UserCustomDisplayFragmentHostActivity;
import net.brilalor.vrbsqrt.activity_package.Lookup.LookUpActivity;
import net.brilalor.vrbsqrt.activity_package.Lookup.SearchActivity;
import net.brilalor.vrbsqrt.activity_package.Lookup.TenseGuideFragmentActivity;
import net.brilalor.vrbsqrt.activity_package.Settings.TextToSpeechStatusActivity;
import net.brilalor.vrbsqrt.activity_package.Settings.VerbSquirtPreferencesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    // picks a drawer item as a tap on it does, and returns what the screen started
    public static Intent pick(Activity screen, int itemId) {
        // performIdentifierAction runs the item's action as a tap would, without opening the
        // drawer.
        NavigationView drawer = (NavigationView) screen.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        // Robolectric hands out each started intent once, so every pick sees only what was started
        // after the last one; null when nothing was.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachDrawerItemOpensItsScreenAndEachScreensDrawerLeadsHome() throws Exception {
        Activity home = AppStarter.follow(AppStarter.launch(), 3);
        // Each row holds the drawer item id, the activity it must start and the setupType extra it
        // must carry, or -1 for none, which matches getIntExtra's default below.
        Object[][] items = {
                {R.id.nav_lookup, LookUpActivity.class, -1},
                {R.id.nav_search, SearchActivity.class, -1},
                {R.id.nav_tense_guide, TenseGuideFragmentActivity.class, -1},
                {R.id.nav_verb_groups, LearnSetupActivity.class, LearnSetupActivity.VERB_GROUP_SETUP},
                {R.id.nav_verb, LearnSetupActivity.class, LearnSetupActivity.VERB_SETUP},
                {R.id.nav_tense, LearnSetupActivity.class, LearnSetupActivity.TENSE_SETUP},
                {R.id.nav_custom, LearnSetupActivity.class, LearnSetupActivity.CUSTOM_SETUP},
                {R.id.nav_my_custom, UserCustomDisplayFragmentHostActivity.class, -1},
                {R.id.nav_history, HistoryDisplayActivity.class, -1},
                {R.id.nav_summary, SummaryActivity.class, -1},
                {R.id.nav_speech, TextToSpeechStatusActivity.class, -1},
                {R.id.nav_settings, VerbSquirtPreferencesActivity.class, -1}};
        for (Object[] item : items) {
            Intent intent = pick(home, (Integer) item[0]);
            assertEquals(((Class<?>) item[1]).getName(), intent.getComponent().getClassName());
            // item[2] is a boxed Integer and the int result is boxed too, so the compare is by
            // value.
            assertEquals(item[2], intent.getIntExtra("setupType", -1));
            // Starting each screen also checks that it builds without throwing.
            Activity screen = AppStarter.start(intent);
            // Only screens that extend VSDrawerActivity have a drawer to pick home from.
            if (screen instanceof VSDrawerActivity) {
                Intent back = pick(screen, R.id.nav_home);
                assertEquals(HomeTabbedActivity.class.getName(), back.getComponent().getClassName());
            }
        }
    }

    @Test
    public void upgradeRateAndFeedbackSendTheirIntentsAndTheFreeVersionStaysFree() throws Exception {
        Activity home = AppStarter.follow(AppStarter.launch(), 3);
        // The default is true, so this passes only when the flag is stored as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("isPaidVersion", true));
        NavigationView drawer = (NavigationView) home.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.nav_upgrade).isVisible());
        assertEquals(FULL_VERSION_PAGE, pick(home, R.id.nav_upgrade).getData().toString());
        assertEquals("market://details?id=net.brilalor.vrbsqrt", pick(home, R.id.nav_rate).getData().toString());
        // The started intent carries the mail intent in its EXTRA_INTENT extra, as a chooser does,
        // so the mail intent is read from there.
        Intent mail = pick(home, R.id.nav_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // in the setup, the menu's upgrade item and the prompt on a locked verb go to the store
        Activity setup = AppStarter.start(pick(home, R.id.nav_verb));
        // Runs the work the setup screen posted before its toolbar menu is read.
        ShadowLooper.idleMainLooper();
        Menu options = ((Toolbar) setup.findViewById(R.id.toolbar)).getMenu();
        assertTrue(options.findItem(R.id.action_upgrade).isVisible());
        options.performIdentifierAction(R.id.action_upgrade, 0);
        assertEquals(FULL_VERSION_PAGE, shadowOf(setup).getNextStartedActivity().getData().toString());
        // Runs the show premium item before the verb grid is searched for Prendre.
        options.performIdentifierAction(R.id.action_show_premium, 0);
        AppStarter.clickItem(setup, R.id.verbsGridView, "Prendre");
        // The latest dialog is the prompt that the tap on the locked verb opened.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Its positive button must start the full-version page, checked below.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FULL_VERSION_PAGE, shadowOf(setup).getNextStartedActivity().getData().toString());
    }

    /**
     * Package-visible, and used for the drawer item, the menu item and the prompt alike.
     */
    static final String FULL_VERSION_PAGE = "market://details?id=net.brilalor.vrbsqrtenfr";
}
