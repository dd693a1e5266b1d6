/*
 * Stores three rounds through Home's Learn tab and reads the summary screen's totals, which agree
 * across today, this week, this month and since install because all three rounds fall on the first
 * day of use. Points add every round, 27 + 14 + 9 = 50, while the exercise count leaves out the
 * abandoned round, giving 2.
 */
package net.brilalor.vrbsqrt.activity_package.Learn;

import android.app.Activity;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SummaryActivityTest {

    @Test
    public void summaryCountsTodaysRoundsInEveryPeriodButNotAbandonedOnesAsExercises() throws Exception {
        Activity home = HistoryDisplayActivityTest.homeLearnTab();
        HistoryDisplayActivityTest.storeRound(home, 3, 27);
        HistoryDisplayActivityTest.storeRound(home, 3, 14);
        HistoryDisplayActivityTest.storeRound(home, 1, 9);   // abandoned: its points count, not the exercise
        Activity summary = HistoryDisplayActivityTest.openEntry(home, R.id.clickFrameHomeFragmentLaunchSummary);
        assertTrue(summary instanceof SummaryActivity);

        int[] points = {R.id.textview_value_points_today, R.id.textview_value_points_this_week,
                R.id.textview_value_points_this_month, R.id.textview_value_points_since_install};
        int[] exercises = {R.id.textview_value_exercises_today, R.id.textview_value_exercises_this_week,
                R.id.textview_value_exercises_this_month, R.id.textview_value_exercises_since_install};
        // The two arrays are paired by index, one period per pass.
        for (int i = 0; i < 4; i++) {
            assertEquals("50", AppStarter.text(summary, points[i]));
            assertEquals("2", AppStarter.text(summary, exercises[i]));
        }
        // first use today: every daily average is over one day
        assertEquals("50", AppStarter.text(summary, R.id.textview_value_average_points_this_week));
        // Each average is 50 points over one day.
        assertEquals("50", AppStarter.text(summary, R.id.textview_value_average_points_this_month));
        assertEquals("50", AppStarter.text(summary, R.id.textview_value_average_points_since_install));
    }
}
