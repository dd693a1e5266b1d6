/*
 * Walks the Learn setup screens from Home and checks the intent each finally starts, read from
 * Robolectric's record of started activities rather than opened. The floating button steps from
 * the verb choice to the tense choice and stays hidden until something is chosen. A custom choice
 * goes straight to LearnActivity; a verb group or a single tense first goes to
 * DragConjugationActivity, and the howDidWeGetToLearn extra carries which route was taken.
 */
package net.brilalor.vrbsqrt.activity_package.Learn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearnSetupTest {

    @Test
    public void aCustomChoiceOfVerbsTensesAndDifficultyStartsTheQuiz() throws Exception {
        Activity setup = LearnPath.fromHome(R.id.clickFrameHomeFragmentLaunchCustom);
        View fab = setup.findViewById(R.id.fab);
        // Hidden while no verb is chosen; the two picks below show it.
        assertEquals(View.GONE, fab.getVisibility());
        AppStarter.clickItem(setup, R.id.verbsGridView, "Finir");
        AppStarter.clickItem(setup, R.id.verbsGridView, "Avoir");
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // Moving to tenses hides the button again until a tense is picked, and the message counts
        // the verbs chosen.
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals("2 verbs selected", AppStarter.text(setup, R.id.textview_big_message));
        AppStarter.clickItem(setup, R.id.tensesGridView, "Imparfait");
        setup.findViewById(R.id.button_diff_2).performClick();
        // Imparfait travels as tense number 2, the second difficulty button as 2, and the verbs in
        // the order they were clicked.
        fab.performClick();

        Intent quiz = shadowOf(setup).getNextStartedActivity();
        assertEquals(LearnActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(Arrays.asList("Finir", "Avoir"), quiz.getStringArrayListExtra("verbsSelected"));
        assertEquals(Arrays.asList(2), quiz.getIntegerArrayListExtra("tensesSelectedByNumber"));
        assertEquals(2, quiz.getIntExtra("difficulty", 0));
        assertEquals(LearnActivity.FROM_CUSTOM_SETUP, quiz.getIntExtra("howDidWeGetToLearn", 0));
    }

    @Test
    public void aVerbGroupOrATenseStartsWithTheDragScreenAndAPremiumTenseOffersTheUpgrade() throws Exception {
        Activity setup = LearnPath.fromHome(R.id.homeFragmentExerciseButton);
        AppStarter.clickItem(setup, R.id.verbGroupsGridView, "Regular verbs");
        setup.findViewById(R.id.fab).performClick();
        AppStarter.clickItem(setup, R.id.tensesGridView, "Imparfait");
        setup.findViewById(R.id.fab).performClick();
        Intent unlock = shadowOf(setup).getNextStartedActivity();
        assertEquals(DragConjugationActivity.class.getName(), unlock.getComponent().getClassName());
        // The test accepts any of the three regular verbs as the one to unlock.
        assertTrue(Arrays.asList("Parler", "Finir", "Vendre").contains(unlock.getStringExtra("verbToUnlock")));
        assertEquals(2, unlock.getIntExtra("tenseToUnlock", 0));
        // The row id arrives as the String "2", not an int.
        assertEquals("2", unlock.getStringExtra("exerciseRowId"));
        assertEquals(LearnActivity.FROM_VERB_GROUPS_VIA_UNLOCK, unlock.getIntExtra("howDidWeGetToLearn", 0));

        setup = LearnPath.fromHome(R.id.clickFrameHomeFragmentLaunchTense);
        // No dialog exists beforehand, so the non-null check below proves the premium tense's
        // click raised it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppStarter.clickItem(setup, R.id.tensesGridView, "Futur simple");
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // A premium tense is not taken as a choice, so the button stays hidden.
        assertEquals(View.GONE, setup.findViewById(R.id.fab).getVisibility());
        AppStarter.clickItem(setup, R.id.tensesGridView, "Imparfait");
        setup.findViewById(R.id.fab).performClick();
        unlock = shadowOf(setup).getNextStartedActivity();
        assertEquals(DragConjugationActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(LearnActivity.FROM_SINGLE_TENSE_PRACTISE_VIA_UNLOCK, unlock.getIntExtra("howDidWeGetToLearn", 0));
    }
}
