/*
 * Asks for the translation of a verb's name. The constructor loads the verb list from the language
 * helper, and setCorrectAnswer picks one verb at random and takes its language-1 name as the
 * answer. setWrongAnswers draws two other names in the same language, and setQuestion shows the
 * language-0 name. When languagesReversed is true the two languages swap roles.
 */
package net.brilalor.vrbsqrt.objects_package;

import android.content.Context;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;

public class QuizQuestionVerbNames extends QuizQuestion {
    ArrayList<Verb> allVerbs = new ArrayList<Verb>();
    Verb correctVerb;

    /**
     * Defaults to false; when true, answers are language-0 names and the question shows the
     * language-1 name.
     */
    boolean languagesReversed;

    public QuizQuestionVerbNames(Context context, VSLangDBHelper quizRoundLangDBHelper, int difficulty, int numberOfWrongAnswers) {
        super(context, quizRoundLangDBHelper, difficulty, numberOfWrongAnswers);
        // Replaces the random subject chosen by the base constructor with a fixed value.
        this.subject = 9;
        // Runs on every construction, so each retry in QuizRound's preparation loop fetches the
        // verbs again.
        this.allVerbs = quizRoundLangDBHelper.fetchBasicVerbInfoAsVerbObjects(true);
    }

    public void setCorrectAnswer() {
        correctVerb = allVerbs.get(BrilalorUtilsHelper.randInt(allVerbs.size()));
        // get correct answer from correct verb
        if (!languagesReversed) {
            correctAnswer = correctVerb.getVerbNameLang1();  // always lang1
        } else {
            correctAnswer = correctVerb.getVerbNameLang0();
        }
    }

    /**
     * Bypasses pickWrongAnswers, ignores noOfWrongAnswers and always adds exactly two names.
     * Example: with 5 verbs, removing the correct name leaves 4; one is drawn and removed, and the
     * second comes from the remaining 3. So at least three verbs are needed. remove drops only the
     * first equal name, so a duplicate of the correct name could still be drawn.
     */
    public void setWrongAnswers() {
        wrongAnswers = new ArrayList<String>();
        String wrong1;
        String wrong2;
        ArrayList<String> alternatives = new ArrayList<String>();
        for (int i = 0; i < allVerbs.size(); i++) {
            if (languagesReversed == false) {
                alternatives.add(allVerbs.get(i).getVerbNameLang1());  //always lang1
            } else {
                alternatives.add(allVerbs.get(i).getVerbNameLang0());
            }
        }
        alternatives.remove(correctAnswer);
        wrong1 = alternatives.get(BrilalorUtilsHelper.randInt(alternatives.size()));
        wrongAnswers.add(wrong1);
        alternatives.remove(wrongAnswers.get(0));
        wrong2 = (alternatives.get((BrilalorUtilsHelper.randInt(alternatives.size()))));
        wrongAnswers.add(wrong2);
    }

    /**
     * Needs correctVerb from setCorrectAnswer, which must run first.
     */
    public void setQuestion() {
        if (languagesReversed == false) { // i.e. the default question
            this.questionText = correctVerb.getVerbNameLang0();
        } else {
            this.questionText = correctVerb.getVerbNameLang1();
        }
    }


    /**
     * Compares only correct answers, so two different verbs with the same answer-language name
     * count as a repeat.
     */
    public boolean checkForRepeatsInClass(ArrayList<QuizQuestion> listToCheck) {// checks whether this question's correct answer is already in the list.
        for (int i = 0; i < listToCheck.size(); i++) {
            if (listToCheck.get(i).correctAnswer.equals(this.correctAnswer)) {
                return true;
            }
        }
        return false;
    }

}
