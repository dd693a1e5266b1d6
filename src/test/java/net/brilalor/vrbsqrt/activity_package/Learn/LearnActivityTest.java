/*
 * Drives the quiz screen under Robolectric through a custom round of one verb in one tense,
 * reached by LearnPath. Answers are clicked by answer, which asks the activity itself which
 * buttons it counts as right, so no test needs to know the form being asked. After the start
 * button each test idles two seconds, and three after each answered question, so the delayed steps
 * posted to the main looper run. Rounds the quiz writes are read back through VSUserDBHelper and
 * through the summary screen.
 */
package net.brilalor.vrbsqrt.activity_package.Learn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Home.HomeTabbedActivity;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.DataHolders.QuizRoundDisplayHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest {

    /**
     * Advances the main looper's clock by whole seconds and runs every task due in that span; the
     * quiz's delays between questions only pass through this.
     */
    static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    // clicks an answer, not yet clicked, that the quiz takes as right (or as wrong)
    static void answer(LearnActivity learn, boolean right) {
        // Tries the three buttons in order and clicks the first one still clickable whose
        // answerCheck result matches; the isClickable test is what stops two wrong answers in a
        // row from hitting the same button.
        for (int id : new int[] {R.id.answerButton1, R.id.answerButton2, R.id.answerButton3}) {
            Button button = (Button) learn.findViewById(id);
            if (button.isClickable() && learn.answerCheck(button) == right) {
                button.performClick();
                return;
            }
        }
        // Reached when no button fits, e.g. a third wrong answer on a question with two wrong
        // buttons, or a second right one.
        throw new AssertionError("no answer to click");
    }

    /**
     * whichButton is an AlertDialog button constant; idling afterwards lets whatever the click
     * posts finish before the test asserts.
     */
    static void answerQuitDialog(int whichButton) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(whichButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rightAnswersScoreAndTheStoredRoundShowsItsResultsAndCanBePlayedAgain() throws Exception {
        LearnActivity learn = (LearnActivity) LearnPath.customQuiz("Parler", "Présent");
        learn.findViewById(R.id.buttonStartNext).performClick();
        idle(2);
        for (int question = 1; question <= 10; question++) {
            assertEquals("Question " + question + "/10", AppStarter.text(learn, R.id.textViewQuestNo));
            answer(learn, true);
            // Each right answer given at once adds 10, so after question n the score reads n * 10,
            // reaching 100 after ten questions.
            assertEquals("" + question * 10, AppStarter.text(learn, R.id.textViewScore));
            // After question 10 this wait leads to the results screen instead of another question.
            idle(3);
        }

        Activity results = AppStarter.next(learn);
        assertEquals("Your score: 100/100", AppStarter.text(results, R.id.text_view_total_score_end));
        // The message is drawn from the congrats_hundredpc array, so only membership is checked,
        // not one text.
        assertTrue(Arrays.asList(results.getResources().getStringArray(R.array.congrats_hundredpc))
                .contains(AppStarter.text(results, R.id.textview_congrats_message)));
        // five right answers at difficulty 1 in Parler's présent pass that level
        ListView achievements = (ListView) results.findViewById(R.id.achievements_list_view);
        assertEquals(1, achievements.getAdapter().getCount());
        assertEquals("Parler Présent Indicatif Difficulty: 1 ",
                LearnPath.texts(achievements.getAdapter().getView(0, null, achievements)));
        // The round just played is the only stored round, read back at index 0.
        QuizRoundDisplayHolder stored = VSUserDBHelper.getInstance(results).fetchHistory(0);
        assertEquals(100, stored.totalScore);
        assertFalse(stored.abandoned);

        // The left button replays the same choice: Présent travels as tense number 0, with
        // difficulty 1.
        results.findViewById(R.id.button_results_left).performClick();
        Intent again = shadowOf(results).getNextStartedActivity();
        assertEquals(LearnActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(Arrays.asList("Parler"), again.getStringArrayListExtra("verbsSelected"));
        assertEquals(Arrays.asList(0), again.getIntegerArrayListExtra("tensesSelectedByNumber"));
        assertEquals(1, again.getIntExtra("difficulty", 0));
    }

    @Test
    public void wrongAnswersDoNotScoreAPauseWaitsForResumeAndQuittingAsksFirst() throws Exception {
        LearnActivity learn = (LearnActivity) LearnPath.customQuiz("Parler", "Présent");
        learn.findViewById(R.id.buttonStartNext).performClick();
        idle(2);
        Button pause = (Button) learn.findViewById(R.id.pauseButton);
        pause.performClick(); // during a question: the pause begins when it ends
        assertEquals("Pausing after this question", pause.getText().toString());
        answer(learn, false);
        answer(learn, false); // a second wrong answer ends the question without a score
        // Two wrong answers end the question and leave the score at 0.
        assertEquals("0", AppStarter.text(learn, R.id.textViewScore));
        // The button turns to Resume once the paused-after question has ended.
        assertEquals("Resume", pause.getText().toString());
        idle(3); // the next question waits for the resume
        assertEquals("Question 1/10", AppStarter.text(learn, R.id.textViewQuestNo));
        // Resuming shows question 2 at once, without the three-second wait.
        pause.performClick();
        assertEquals("Question 2/10", AppStarter.text(learn, R.id.textViewQuestNo));
        idle(2);
        answer(learn, false); // halves the time left: a right answer then scores half
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        answer(learn, true);
        // 5 is half of the 10 a prompt right answer earns.
        assertEquals("5", AppStarter.text(learn, R.id.textViewScore));

        // Back opens a quit dialog; its negative button keeps the quiz going and starts nothing.
        learn.onBackPressed();
        answerQuitDialog(AlertDialog.BUTTON_NEGATIVE); // Continue
        assertNull(shadowOf(learn).getNextStartedActivity());
        // The positive button starts Home and finishes the quiz.
        learn.onBackPressed();
        answerQuitDialog(AlertDialog.BUTTON_POSITIVE); // Home
        assertEquals(HomeTabbedActivity.class.getName(),
                shadowOf(learn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(learn.isFinishing());
        idle(3); // the next question that was due does not start
        assertEquals("Question 2/10", AppStarter.text(learn, R.id.textViewQuestNo));
        // Both questions reached were answered before quitting, so the abandoned round counts two
        // complete.
        QuizRoundDisplayHolder stored = VSUserDBHelper.getInstance(learn).fetchHistory(0);
        assertTrue(stored.abandoned);
        assertEquals(2, stored.noOfQuestionsComplete);
    }

    @Test
    public void aQuitRoundKeepsTheScoreShownAndTheSummaryCountsItsPoints() throws Exception {
        // Two right answers give 20 before the round is quit.
        LearnActivity learn = (LearnActivity) LearnPath.customQuiz("Parler", "Présent");
        learn.findViewById(R.id.buttonStartNext).performClick();
        idle(2);
        answer(learn, true);
        idle(3);
        answer(learn, true);
        assertEquals("20", AppStarter.text(learn, R.id.textViewScore));
        // leaving the app for a moment and coming back keeps the score
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(learn);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(learn);
        assertEquals("20", AppStarter.text(learn, R.id.textViewScore));
        // Quitting keeps the 20 in the stored round.
        learn.onBackPressed();
        answerQuitDialog(AlertDialog.BUTTON_POSITIVE); // Home

        // The second tab holds the summary entry opened below.
        Activity home = AppStarter.next(learn);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        HistoryDisplayActivityTest.storeRound(home, 3, 27); // a finished round of the same day
        Activity summary = HistoryDisplayActivityTest.openEntry(home, R.id.clickFrameHomeFragmentLaunchSummary);
        // 47 is the quit round's 20 plus the stored round's 27; today's exercises are 1 because
        // the abandoned round adds points but no exercise.
        assertEquals("47", AppStarter.text(summary, R.id.textview_value_points_today));
        assertEquals("1", AppStarter.text(summary, R.id.textview_value_exercises_today));
    }
}
