/*
 * Robolectric test that a value chosen on the settings screen carries into a quiz. It opens the
 * custom-quiz setup from the drawer and reaches settings through the toolbar's menu item. There it
 * checks that five preference keys exist and sets questions per quiz through that preference's
 * list dialog. Back on setup it picks a verb and a tense, starts the quiz and checks that the
 * counter reads out of 5.
 */
package net.brilalor.vrbsqrt.activity_package.Settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.DrawerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VerbSquirtPreferencesActivityTest {

    @Test
    public void aPreferenceChosenInTheSettingsIsWhatTheQuizThenUses() throws Exception {
        Activity home = AppStarter.follow(AppStarter.launch(), 3);
        Activity setup = AppStarter.start(DrawerTest.pick(home, R.id.nav_custom));
        // Runs posted work so the toolbar menu has been populated before its items are read.
        ShadowLooper.idleMainLooper();
        Menu options = ((Toolbar) setup.findViewById(R.id.toolbar)).getMenu();
        assertTrue(options.findItem(R.id.action_settings).isVisible());
        options.performIdentifierAction(R.id.action_settings, 0);
        Activity settings = AppStarter.next(setup);

        // The preference fragment is looked up in the activity's content container; the cast fails
        // the test if something else is there.
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        for (String key : new String[] {"noOfQuestions", "difficultyOptionFactor", "waitBetweenQuestions", "vibration", "speechInLearn"}) {
            // The key is the assertion message, so a failure names the missing preference.
            assertNotNull(key, screen.findPreference(key));
        }
        // tap "Questions per quiz", then 5 in its list
        ListView list = (ListView) screen.getView().findViewById(android.R.id.list);
        // performItemClick takes the row view, its position and its id; getChildAt only works
        // because the list has already been laid out.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        // the list closes itself by a post on the dialog's window, which Robolectric leaves waiting
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // Closing settings makes the setup screen current again; the chosen value was already
        // saved when the dialog item was clicked.
        settings.finish();

        AppStarter.clickItem(setup, R.id.verbsGridView, "Parler");
        // The first fab press moves on from verbs to tenses; the second, after a tense is picked,
        // starts the quiz screen.
        setup.findViewById(R.id.fab).performClick();
        AppStarter.clickItem(setup, R.id.tensesGridView, "Imparfait");
        setup.findViewById(R.id.fab).performClick();
        Activity learn = AppStarter.next(setup);
        learn.findViewById(R.id.buttonStartNext).performClick();
        // The denominator 5 comes from the preference set above.
        assertEquals("Question 1/5", AppStarter.text(learn, R.id.textViewQuestNo));
    }
}
