/*
 * Writes quiz rounds straight into the user history database, then opens the history screen from
 * the home Learn tab and checks what it shows. storeRound builds a three-question round for two
 * verbs in one tense, prepares only as many questions as are marked complete, sets the first
 * question's response and score by hand and writes the round through VSUserDBHelper. The tests
 * check that the newest round shows first, that the next button and horizontal swipes move between
 * rounds, and that an empty history shows only its message.
 */
package net.brilalor.vrbsqrt.activity_package.Learn;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizQuestion;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizRound;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryDisplayActivityTest {

    // stores a round of 3 questions as LearnActivity does; question 1 answered right at the first try
    static QuizRound storeRound(Context context, int questionsComplete, int totalScore) {
        // The singleton that launch clears, so a round stored after homeLearnTab goes into the
        // fresh application's databases.
        VSLangDBHelper langDB = VSLangDBHelper.getInstance(context, true);
        QuizRound round = new QuizRound(context, langDB, "conjugation", 3, 1, new Date(),
                new ArrayList<>(Arrays.asList("Parler", "Finir")), new ArrayList<>(Arrays.asList(0)),
                langDB.lang0Name, langDB.lang1Name);
        // Only prepared questions get their text and answers.
        for (int i = 0; i < questionsComplete; i++) {
            round.prepareQuestion(i);
        }
        QuizQuestion first = round.thisQuizRoundQuestions.get(0);
        // Responses hold 1-based answer positions: a right answer at index 2 is stored as 3.
        first.responses.set(0, first.allAnswersInOrder.indexOf(first.correctAnswer) + 1);
        first.score = 9;
        round.noOfQuestionsComplete = questionsComplete;
        round.totalScore = totalScore;
        VSUserDBHelper.getInstance(context).writeQuizRoundToHistoryTable(round);
        return round;
    }

    static Activity homeLearnTab() throws Exception {
        Activity home = AppStarter.follow(AppStarter.launch(), 3);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        return home;
    }

    static Activity openEntry(Activity home, int entryId) throws Exception {
        home.findViewById(entryId).performClick();
        // Starts what the click started; null when it started nothing.
        return AppStarter.next(home);
    }

    private static void swipe(View view, float fromX, float toX) {
        // Only a down and an up are sent, 10 ms apart at y 100, with no moves between them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void historyShowsStoredRoundsAndMovesBetweenThem() throws Exception {
        Activity home = homeLearnTab();
        QuizRound finished = storeRound(home, 3, 27);
        // Stored second, so it is the one shown first.
        storeRound(home, 1, 9);   // newest: quit after the first question
        Activity history = openEntry(home, R.id.clickFrameHomeFragmentLaunchHistory);
        assertTrue(history instanceof HistoryDisplayActivity);
        GridView grid = (GridView) history.findViewById(R.id.historyRecordGridView);

        assertEquals("Exercise abandoned", AppStarter.text(history, R.id.textViewTotalScore));
        // One item, since this round has only its first question complete.
        assertEquals(1, grid.getAdapter().getCount());
        // Rounds are stored with the current date, so the shown date holds this year.
        assertTrue(AppStarter.text(history, R.id.textViewDate).contains(new LocalDate().toString("yyyy")));

        history.findViewById(R.id.nextButton).performClick();
        assertEquals("Total Score 27/30", AppStarter.text(history, R.id.textViewTotalScore));
        // The finished round lists all three questions.
        assertEquals(3, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(0, null, grid);
        QuizQuestion first = finished.thisQuizRoundQuestions.get(0);
        assertEquals(first.questionText, ((TextView) item.findViewById(R.id.question_textview)).getText().toString());
        // The 0-based index of the right answer picks which answer and score views to read.
        int right = first.allAnswersInOrder.indexOf(first.correctAnswer);
        int[] answerIds = {R.id.answer1_textview, R.id.answer2_textview, R.id.answer3_textview};
        int[] scoreIds = {R.id.textViewScore1, R.id.textViewScore2, R.id.textviewScore3};
        assertEquals(first.correctAnswer, ((TextView) item.findViewById(answerIds[right])).getText().toString());
        assertEquals("9", ((TextView) item.findViewById(scoreIds[right])).getText().toString());

        swipe(grid, 50, 400);    // left to right: back to the newer round
        assertEquals("Exercise abandoned", AppStarter.text(history, R.id.textViewTotalScore));
        swipe(grid, 400, 50);    // right to left: the older one again
        assertEquals("Total Score 27/30", AppStarter.text(history, R.id.textViewTotalScore));
    }

    @Test
    public void emptyHistoryShowsThatNoQuizWasPlayed() throws Exception {
        Activity history = openEntry(homeLearnTab(), R.id.clickFrameHomeFragmentLaunchHistory);
        // With no stored round the message shows and the grid is gone.
        assertEquals(View.VISIBLE, history.findViewById(R.id.noRecordsTextView).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.historyRecordGridView).getVisibility());
    }
}
