/*
 * Asks for the translation of a verb name, picking the correct verb and two wrong answers at
 * random from all verbs the database helper returns. The calls must run in order: setCorrectAnswer
 * chooses correctVerb, setWrongAnswers drops its name from the candidates, and setQuestion reads
 * correctVerb. languagesReversed decides whether the Lang0 name is asked and the Lang1 name
 * answered, or the other way round.
 */
package net.brilalor.vrbsqrt.objects_package.QuizObjects;

import android.content.Context;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

public class QuizQuestionVerbNames extends QuizQuestion {
    ArrayList<Verb> allVerbs;
    Verb correctVerb;
    boolean languagesReversed;

    public QuizQuestionVerbNames(Context context, VSLangDBHelper thisLangDBHelper, int difficulty, int noOfWrongAnswers) {
        super(context, thisLangDBHelper, difficulty, noOfWrongAnswers);

        allVerbs = new ArrayList<Verb>();
        allVerbs = thisLangDBHelper.fetchBasicVerbInfoAsVerbObjects(true);

        // Replaces the random subject drawn by QuizQuestion with a fixed 9.
        this.subject = 9;

    }

    @Override
    public void setCorrectAnswer() {
        correctVerb = allVerbs.get(BrilalorUtilsHelper.randInt(allVerbs.size()));
        if (!languagesReversed) {
            correctAnswer = correctVerb.getVerbNameLang1();
        } else {
            correctAnswer = correctVerb.getVerbNameLang0();
        }
    }


    @Override
    public void setWrongAnswers() {
        wrongAnswers = new ArrayList<>();
        ArrayList<String> tempAnswerArray = new ArrayList<>();
        for (int i = 0;i < allVerbs.size();i++) {
            if (!languagesReversed) {
                tempAnswerArray.add(allVerbs.get(i).getVerbNameLang1());
            } else {
                tempAnswerArray.add(allVerbs.get(i).getVerbNameLang0());
            }
        }
        // remove(Object) deletes only the first equal name, so a duplicate name can still be drawn
        // as a wrong answer. With fewer than three names the list runs empty, and get throws.
        tempAnswerArray.remove(correctAnswer);
        //Get wrong answer one
        wrongAnswers.add(tempAnswerArray.get(BrilalorUtilsHelper.randInt(tempAnswerArray.size())));
        tempAnswerArray.remove(wrongAnswers.get(0));
        //get wrong answer two
        wrongAnswers.add(tempAnswerArray.get(BrilalorUtilsHelper.randInt(tempAnswerArray.size())));
    }

    @Override
    public void setQuestion() {
        if (!languagesReversed) {
            super.questionText = correctVerb.getVerbNameLang0();
        } else {
            super.questionText = correctVerb.getVerbNameLang1();
        }
    }
    public boolean checkForRepeatsInClass(ArrayList<QuizQuestion> qqClassList) {
        for (int i = 0;i < qqClassList.size();i++) {
            // Compares against every question in the list, including this one if it was already
            // added.
            if (qqClassList.get(i).correctAnswer.equals(this.correctAnswer)){
                return true;
            }
        }
        return false;
    }
}
