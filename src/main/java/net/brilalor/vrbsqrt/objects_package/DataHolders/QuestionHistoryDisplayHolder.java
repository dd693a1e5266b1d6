/*
 * Holds one answered quiz question for display: its text, the offered answers, the correct answer,
 * the responses given, the score, and the verb, tense and quiz type it tested.
 */
package net.brilalor.vrbsqrt.objects_package.DataHolders;

import java.util.ArrayList;

public class QuestionHistoryDisplayHolder {

    public int questionNumber;

    public int tenseByNumber;
    public String verbName;
    public String quizType;
    public int questionScore;

    public String questionText;
    public ArrayList<String> allAnswers;
    public String correctAnswer;
    public ArrayList<Integer> responses;

    //init responses, allAnswers

    public QuestionHistoryDisplayHolder() {

        // Both lists start empty rather than null, so callers can append to them without null
        // checks.
        this.allAnswers = new ArrayList<>();
        this.responses = new ArrayList<>();

    }

}
