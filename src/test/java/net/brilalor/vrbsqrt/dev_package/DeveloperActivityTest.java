/*
 * Robolectric test of the developer screens. startFromManifest finds a class among the package's
 * declared activities and starts it by explicit class name, so screens with no in-app entry point
 * can still be opened. The test first reaches DeveloperActivity by a long press on the home
 * screen's history header and checks its database counts. It then starts the endings, text-size
 * and question-test screens this way and checks what each one shows.
 */
package net.brilalor.vrbsqrt.dev_package;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeveloperActivityTest {

    // the manifest's entry for the class, started with an explicit intent as the system does
    static Activity startFromManifest(Activity from, Class<?> screenClass, Intent extras) throws Exception {
        // GET_ACTIVITIES is what fills the activities array; without that flag it would not be
        // filled.
        for (ActivityInfo info : from.getPackageManager()
                .getPackageInfo(from.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(screenClass.getName())) {
                // setClassName sets the component on the caller's intent and returns it, so extras
                // already put on it travel with the start.
                return AppStarter.start(extras.setClassName(info.packageName, info.name));
            }
        }
        // Fails the test, naming the class, when no manifest entry matches.
        throw new AssertionError(screenClass + " not in the manifest");
    }

    @Test
    public void aLongPressOnTheHistoryHeaderOpensTheDatabaseCountsAndTheOtherDeveloperScreensShowTheirResults() throws Exception {
        Activity home = AppStarter.follow(AppStarter.launch(), 3);
        home.findViewById(R.id.textViewHomeFragmentHistoryHeader).performLongClick();
        Activity developer = AppStarter.next(home);
        assertTrue(developer instanceof DeveloperActivity);
        // Counts from the asset database: 9 verbs in all, split into 7 free and 2 premium, so 7 +
        // 2 = 9.
        assertEquals("9", AppStarter.text(developer, R.id.textViewAllVerbsValue));
        assertEquals("7", AppStarter.text(developer, R.id.textViewFreeVerbsValue));
        assertEquals("2", AppStarter.text(developer, R.id.textViewPremiumVerbsValue));
        assertEquals("5", AppStarter.text(developer, R.id.textViewNoOfExercisesValue));

        Activity endings = startFromManifest(home, GetEndingsActivity.class, new Intent());
        // The leading newline means the "ez: " line must follow at least one other line.
        assertTrue(AppStarter.text(endings, R.id.textViewEndings).contains("\nez: "));

        Activity textSizes = startFromManifest(home, LearnTextSizeActivity.class, new Intent());
        assertEquals("Question 1/10", AppStarter.text(textSizes, R.id.textViewQuestNo));
        assertEquals("7_Chars", AppStarter.text(textSizes, R.id.textViewLearnQuestion));

        // the quiz to try comes along, as from: am start -n ... --esal verbsSelected Parler,Finir --eial tensesSelectedByNumber 0,2
        Activity questions = startFromManifest(home, QuestionTestActivity.class, new Intent()
                .putStringArrayListExtra("verbsSelected", new ArrayList<>(Arrays.asList("Parler", "Finir")))
                .putIntegerArrayListExtra("tensesSelectedByNumber", new ArrayList<>(Arrays.asList(0, 2))));
        // Two rounds: each one must show a non-empty question and three non-empty answers before
        // next moves on to the following question.
        for (int question = 1; question <= 2; question++) {
            for (int id : new int[] {R.id.textViewLearnQuestion, R.id.answerButton1, R.id.answerButton2, R.id.answerButton3}) {
                assertTrue(AppStarter.text(questions, id).length() > 0);
            }
            questions.findViewById(R.id.buttonStartNext).performClick();
        }
    }
}
