/*
 * Plain holder of a quiz round's settings, outcome and per-question history for display. It has no
 * methods, and quizQuestions starts as an empty list so callers can add to it straight away.
 */
package net.brilalor.vrbsqrt.objects_package;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.Instant;
import org.joda.time.LocalDate;

public class QuizRoundDisplayHolder {
    public String user;
    public String quizType;
    public Date quizDate;
    public int noOfQuestions;
    public int difficulty;
    public ArrayList<String> quizVerbs;
    public ArrayList<Integer> quizTenses;
    public LocalDate quizLocalDate;
    public int noOfQuestionsComplete;
    public int totalScore;
    public Boolean abandoned;
    public ArrayList<QuestionHistoryDisplayHolder> quizQuestions = new ArrayList<QuestionHistoryDisplayHolder>();
    public Instant quizRoundInstant;
    public String quizDateAsString;
}
