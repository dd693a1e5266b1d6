/*
 * Robolectric tests of the data layer, run against the language database shipped in assets and the
 * user database. They cover a conjugation lookup, the stripped search objects and the free-only
 * count, answer checking in a generated quiz round, and a finished round written to history and
 * read back. setUp resets the singletons and takes a fresh helper on the test's application
 * context. Each test therefore starts from new instances rather than ones cached by an earlier
 * test.
 */
package net.brilalor.vrbsqrt.helpers_package;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import net.brilalor.vrbsqrt.SingletonReset;
import net.brilalor.vrbsqrt.objects_package.DataHolders.QuizRoundDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizQuestion;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizRound;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context context;
    private VSLangDBHelper langDB;

    @Before
    public void setUp() throws Exception {
        // The helpers are fetched through getInstance, so without a reset a helper bound to a
        // previous test's context would be reused.
        SingletonReset.resetAll();
        context = RuntimeEnvironment.getApplication();
        langDB = VSLangDBHelper.getInstance(context, true);
    }

    @Test
    public void conjugationComesBackFromTheAssetDatabase() {
        // Table 1, verb Parler, tense 0 gives six forms in person order, first singular to third
        // plural.
        Conjugation presentParler = langDB.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Parler", 0);
        assertEquals(Arrays.asList("parle", "parles", "parle", "parlons", "parlez", "parlent"), presentParler.conjugationForms);
        // 18 tenses are loaded: the one at index 0 is free, and the one at index 4 is premium.
        assertEquals(18, langDB.allTenses.size());
        assertFalse(langDB.allTenses.get(0).isPremiumForLookup);
        assertTrue(langDB.allTenses.get(4).isPremiumForLookup);
    }

    @Test
    public void conjugatedFormIsFoundAmongTheSearchObjects() {
        // The search table has to be built before the search objects are fetched.
        langDB.createSearchTable();
        boolean found = false;
        for (Verb verb : langDB.fetchConjugatedVerbsForSearching(true)) {
            for (Conjugation conjugation : verb.conjugationArrayListLang1StrippedDiacriticsWithoutPronouns) {
                if (conjugation.conjugationForms.contains("finissons")) {
                    // found is assigned, not combined, so it holds the result for the last
                    // conjugation containing "finissons"; the test passes only if that conjugation
                    // belongs to Finir.
                    found = verb.verbNameLang1.equals("Finir");
                }
            }
        }
        assertTrue(found);
        int freeVerbs = langDB.fetchConjugatedVerbsForSearching(false).size();
        // With false, the list has two fewer verbs than the rows of table 1.
        assertEquals(langDB.getRowsCount(VSLangDBHelper.getTableNames().get(1)) - 2, freeVerbs);
    }

    @Test
    public void quizRoundQuestionsHaveTheirAnswerAmongTheOptions() {
        QuizRound round = new QuizRound(context, langDB, "conjugation", 5, 1, new Date(),
                new ArrayList<>(Arrays.asList("Parler", "Finir", "Être")), new ArrayList<>(Arrays.asList(0, 1, 2)),
                langDB.lang0Name, langDB.lang1Name);
        for (int i = 0; i < 5; i++) {
            // A question only exists once it has been prepared, so each index is prepared before
            // it is read.
            round.prepareQuestion(i);
            QuizQuestion question = round.thisQuizRoundQuestions.get(i);
            ArrayList<String> options = round.getAllAnswers(i);
            assertEquals(3, options.size());
            assertTrue(options.contains(question.correctAnswer));
            assertTrue(round.checkAnswer(i, question.correctAnswer));
            for (String option : options) {
                // checkAnswer must agree with plain string equality against the correct answer for
                // every option offered.
                assertEquals(option.equals(question.correctAnswer), round.checkAnswer(i, option));
            }
        }
    }

    @Test
    public void finishedRoundIsStoredAndReadBackAsHistory() {
        QuizRound round = new QuizRound(context, langDB, "conjugation", 2, 1, new Date(),
                new ArrayList<>(Arrays.asList("Parler", "Finir")), new ArrayList<>(Arrays.asList(0)),
                langDB.lang0Name, langDB.lang1Name);
        round.prepareQuestion(0);
        round.prepareQuestion(1);
        // Completion and score are set by hand so the stored row reads as a finished, not
        // abandoned, round with score 17.
        round.noOfQuestionsComplete = 2;
        round.totalScore = 17;
        VSUserDBHelper userDB = VSUserDBHelper.getInstance(context);
        userDB.writeQuizRoundToHistoryTable(round);

        ArrayList<QuizRoundDisplayHolder> history = userDB.fetchAllHistory();
        assertEquals(1, history.size());
        QuizRoundDisplayHolder stored = history.get(0);
        assertEquals(17, stored.totalScore);
        assertFalse(stored.abandoned);
        assertEquals(2, stored.quizQuestions.size());
        assertEquals(round.thisQuizRoundQuestions.get(1).correctAnswer, stored.quizQuestions.get(1).correctAnswer);
        // ArrayList equality is order-sensitive, so the options must come back in the same order
        // they were generated.
        assertEquals(round.getAllAnswers(0), stored.quizQuestions.get(0).allAnswers);
    }
}
