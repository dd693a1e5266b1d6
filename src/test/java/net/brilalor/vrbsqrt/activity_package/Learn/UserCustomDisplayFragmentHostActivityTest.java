/*
 * Checks the list of saved custom exercises: empty until a custom quiz has been set up, then
 * showing its verb and tense counts and difficulty. The saving is a side effect of
 * LearnPath.customQuiz, whose quiz screen is not used further. The floating button restarts the
 * saved exercise on the custom-setup route, and the edit button reopens setup with the choices
 * already made.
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
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCustomDisplayFragmentHostActivityTest {

    @Test
    public void aSavedCustomExerciseIsListedAndLaunchesItsQuizOrItsEdit() throws Exception {
        Activity myCustom = LearnPath.fromHome(R.id.clickFrameHomeFragmentLaunchMyCustom);
        assertEquals(View.VISIBLE, myCustom.findViewById(R.id.layoutNoCustomObjects).getVisibility());

        LearnPath.customQuiz("Parler", "Présent");
        myCustom = LearnPath.fromHome(R.id.clickFrameHomeFragmentLaunchMyCustom);
        // Idling lets the list fill before its views are read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, myCustom.findViewById(R.id.layoutNoCustomObjects).getVisibility());
        assertEquals("Verbs (1)", AppStarter.text(myCustom, R.id.textViewCustomDisplayVerbsHeader));
        assertEquals("Tenses (1)", AppStarter.text(myCustom, R.id.textViewCustomDisplayTensesHeader));
        assertEquals("Difficulty: 1", AppStarter.text(myCustom, R.id.customDisplayDifficultyTextView));

        myCustom.findViewById(R.id.fab_custom_display).performClick();
        Intent quiz = shadowOf(myCustom).getNextStartedActivity();
        assertEquals(LearnActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(Arrays.asList("Parler"), quiz.getStringArrayListExtra("verbsSelected"));
        assertEquals(Arrays.asList(0), quiz.getIntegerArrayListExtra("tensesSelectedByNumber"));
        assertEquals(LearnActivity.FROM_CUSTOM_SETUP, quiz.getIntExtra("howDidWeGetToLearn", 0));

        // the edit opens the custom setup with the exercise chosen: saved again, it stays one exercise
        myCustom.findViewById(R.id.custom_display_fragment_edit_button).performClick();
        Activity edit = AppStarter.next(myCustom);
        View fab = edit.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // The first press moves from verbs to tenses; with the tense already chosen the button
        // stays visible, and the second press starts the quiz.
        fab.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        assertEquals(Arrays.asList("Parler"), shadowOf(edit).getNextStartedActivity().getStringArrayListExtra("verbsSelected"));
        myCustom = LearnPath.fromHome(R.id.clickFrameHomeFragmentLaunchMyCustom);
        // An invisible next button shows there is no second exercise to move to after the edit was
        // saved.
        assertEquals(View.INVISIBLE, myCustom.findViewById(R.id.buttonCustomDisplayNext).getVisibility());
    }
}
