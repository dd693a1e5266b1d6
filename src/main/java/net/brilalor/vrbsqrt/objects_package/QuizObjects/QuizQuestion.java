/*
 * Base for quiz questions: it holds the question text, the correct and wrong answers, display data
 * and a subject index drawn with randInt(6) in the constructor. Subclasses fill correctAnswer,
 * wrongAnswers and questionText through the hook methods, and setAllAnswersInOrder then merges and
 * shuffles the answers.
 */
package net.brilalor.vrbsqrt.objects_package.QuizObjects;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;

public abstract class QuizQuestion  {

    final VSLangDBHelper thisLangDBHelper;
    public final int difficulty;
    public final Context context;

    public int subject;
    public String verbName;
    public String correctAnswer;
    public ArrayList<String> allAnswersInOrder;
    ArrayList<String> wrongAnswers;
    public String questionText;
    public int score;
    public ArrayList<Integer> responses;
    public String displayDataTextLeft;
    public String displayDataTextRight;
    public int displayDataImageIntLocater;
    public String wrongAnswerTypes;
    public int noOfWrongAnswers;
    public int tenseByNumber;




    public QuizQuestion(Context context, VSLangDBHelper thisLangDBHelper, int difficulty, int noOfWrongAnswers) {

        this.context = context;
        this.thisLangDBHelper = thisLangDBHelper;
        this.difficulty = difficulty;
        this.responses = new ArrayList<>(Arrays.asList(0, 0));
        this.noOfWrongAnswers = noOfWrongAnswers;
        // setSubject runs before any subclass constructor body, so subclasses can read subject
        // right away or overwrite it.
        setSubject();
    }

    public void setSubject(){
        subject = BrilalorUtilsHelper.randInt(6);
    }

    public void setQuestion(){
    }

    public void setDisplayContent(){

    }

    public void setCorrectAnswer() {}

    public String getQuestionText() {
        return questionText;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    abstract public void setWrongAnswers();

    /**
     * Call this only after correctAnswer and wrongAnswers are set. The correct answer is added
     * first and the whole list is then shuffled, so its position is not fixed.
     */
    public void setAllAnswersInOrder() {
        ArrayList<String> allChoicesList = new ArrayList<>();
        allChoicesList.add(correctAnswer);
        allChoicesList.addAll(wrongAnswers);

        allAnswersInOrder = BrilalorUtilsHelper.shuffleArrayList(allChoicesList);
    }


}
