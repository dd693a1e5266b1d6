/*
 * A plain public-field record of one quiz round, holding its counts, total score, difficulty, date
 * in several forms, type, user and abandoned flag, with each question kept as a
 * QuestionHistoryDisplayHolder.
 */
package net.brilalor.vrbsqrt.objects_package.DataHolders;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.Instant;
import org.joda.time.LocalDate;

//holds the data of one quiz round, including its questions
public class QuizRoundDisplayHolder {

    public int noOfQuestions,noOfQuestionsComplete,totalScore,difficulty;
    public Date quizDate;
    public LocalDate quizLocalDate;
    public Instant quizRoundInstant;
    public String quizType,user;
    public Boolean abandoned;
    public String quizDateAsString;

    public ArrayList<Integer> quizTenses;
    public ArrayList<String> quizVerbs;

    public ArrayList<QuestionHistoryDisplayHolder> quizQuestions;

    public QuizRoundDisplayHolder() {
        // Only the question list is created here; quizTenses and quizVerbs stay null until they
        // are assigned.
        quizQuestions = new ArrayList<>();
    }

}
