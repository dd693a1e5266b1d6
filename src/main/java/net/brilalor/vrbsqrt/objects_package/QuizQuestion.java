/*
 * Base for one multiple-choice question. The constructor stores the shared language helper,
 * difficulty and wrong-answer count, and picks a random subject. The round then calls
 * setCorrectAnswer, setWrongAnswers, setAllAnswersInOrder and setQuestion in that order. The base
 * setCorrectAnswer and setQuestion do nothing and pickWrongAnswers returns null, so subclasses
 * supply the answers and text.
 */
package net.brilalor.vrbsqrt.objects_package;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;

public abstract class QuizQuestion {
    public final Context context;
    public final int difficulty;
    final VSLangDBHelper thisLangDBHelper;
    public int noOfWrongAnswers;
    public int tenseByNumber;
    public int subject;
    public String correctAnswer;
    public String verbName;
    public String displayDataTextLeft;
    public String displayDataTextRight;
    public int displayDataImageIntLocater;
    public String questionText;
    public ArrayList<Integer> responses;
    public int score;
    public String wrongAnswerTypes;
    ArrayList<String> wrongAnswers;
    public ArrayList<String> allAnswersInOrder;

    public QuizQuestion(Context c, VSLangDBHelper thisQuizRoundLangDBHelper, int difficulty, int numberOfWrongAnswers) {
        this.context = c;
        this.thisLangDBHelper = thisQuizRoundLangDBHelper;
        this.difficulty = difficulty;
        // Starts as a two-element list of zeros.
        this.responses = new ArrayList<>(Arrays.asList(0,0));
        this.noOfWrongAnswers = numberOfWrongAnswers;
        // Subclasses may overwrite this after the call; the verb-name question sets the subject to
        // 9.
        setSubject();
    }

    public void setSubject() {
        this.subject = BrilalorUtilsHelper.randInt(6);  // give me a num between 0 and 5, including 0 and 5.
    }

    public void setQuestion() {}

    public String getQuestionText() {
        return questionText;
    }

    public void setCorrectAnswer() {}

    public void setDisplayContent() {}

    /**
     * Delegates to pickWrongAnswers; a subclass either overrides that or replaces this method
     * itself.
     */
    public void setWrongAnswers() {
        this.wrongAnswers = pickWrongAnswers(correctAnswer,noOfWrongAnswers);
    }

    public ArrayList<String> pickWrongAnswers(String correctAnswer, int numberOfWrongAnswers) {
        return null;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public ArrayList<String> getWrongAnswers() {
        return wrongAnswers;
    }

    /**
     * Needs correctAnswer and a non-null wrongAnswers, since addAll throws on a null list.
     * Example: correct "a" with wrong "b" and "c" gives three items in the order returned by
     * shuffleArrayList, so the correct answer is not fixed in first place.
     */
    public void setAllAnswersInOrder() {
        ArrayList<String> allanswers = new ArrayList<String>();
        allanswers.add(this.correctAnswer);
        allanswers.addAll(this.wrongAnswers);
        this.allAnswersInOrder = BrilalorUtilsHelper.shuffleArrayList(allanswers);
    }
}
