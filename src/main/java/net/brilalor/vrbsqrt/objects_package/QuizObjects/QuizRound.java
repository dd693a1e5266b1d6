/*
 * Builds and checks one quiz round. A constructor fixes the quiz type, size, difficulty and the
 * verbs and tenses to draw from. Then prepareQuestion is called for each question index, in order
 * from 0, to create a QuizQuestion, reject repeats and fill in its wrong answers, shuffled answer
 * list and question text. Each accepted question is stored in thisQuizRoundQuestions and its
 * correct answer in correctAnswers at the same index, and checkAnswer and getAllAnswers read those
 * two lists by index. Conjugation questions take a random verb and tense from the round's own
 * lists; verb-name questions draw from the verbs the language helper returns.
 */
package net.brilalor.vrbsqrt.objects_package.QuizObjects;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;

import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;

import org.joda.time.Instant;

public class QuizRound {
    public final Context context;
    public final String quizType;
    public final int noOfQuestions;
    public final int difficulty;
    public final ArrayList<QuizQuestion> thisQuizRoundQuestions;
    public final Date quizRoundDate;
    public final Instant quizRoundInstant;
    public int totalScore;
    public int noOfWrongAnswers;
    public int noOfQuestionsComplete = 0;
    public ArrayList<Achievement> achievementsToReport;
    public boolean abandoned = true;
    /**
     * Index i holds the correct answer of question i, matching thisQuizRoundQuestions; checkAnswer
     * compares against it, and the prepare loops stop once it has questionNo+1 entries.
     */
    ArrayList<String> correctAnswers = new ArrayList<String>();  // <== makes sure that no question is asked twice.
    ArrayList<String> correctAnswersToCheck = new ArrayList<String>();
    int noOfAvailableTenses = 8;
    /**
     * Set only by the constructor that takes both verbs and tenses. With the other constructors
     * they stay false and 0, and checkForRepeats then never reports a repeat: an empty list
     * contains nothing, and after that its loop runs zero times.
     */
    boolean askQuestionOnlyOnce;
    int numberOfPreviousAnswersToCheck;
    VSLangDBHelper thisQuizRoundLangDBHelper;
    private String lang0Name;
    private String lang1Name;
    private ArrayList<String> thisQuizRoundVerbs;
    private ArrayList<Integer> thisQuizRoundTenses;

    public QuizRound(Context context, VSLangDBHelper thisQuizRoundLangDBHelper, String quizType, int noOfQuestions, int difficulty, Date quizRoundDate, String lang0Name, String lang1Name) {
        this.context = context;
        this.thisQuizRoundLangDBHelper = thisQuizRoundLangDBHelper;
        this.quizType = quizType;
        this.noOfQuestions = noOfQuestions;
        this.difficulty = difficulty;
        this.quizRoundDate = quizRoundDate;
        this.quizRoundInstant = Instant.now();
        this.thisQuizRoundQuestions = new ArrayList<QuizQuestion>();
        // Must come after difficulty is assigned, because the wrong-answer count is derived from
        // it.
        setNoOfWrongAnswers();
        this.achievementsToReport = new ArrayList<Achievement>();
        this.lang0Name = lang0Name;
        this.lang1Name = lang1Name;
    }

    public QuizRound(Context context, VSLangDBHelper thisQuizRoundLangDBHelper, String quizType, int noOfQuestions, int difficulty, Date quizRoundDate, ArrayList<String> thisQuizRoundVerbs, String lang0Name, String lang1Name) {
        this.context = context;
        this.thisQuizRoundLangDBHelper = thisQuizRoundLangDBHelper;
        this.quizType = quizType;
        this.noOfQuestions = noOfQuestions;
        this.difficulty = difficulty;
        this.quizRoundDate = quizRoundDate;
        this.quizRoundInstant = Instant.now();
        this.thisQuizRoundQuestions = new ArrayList<QuizQuestion>();
        this.thisQuizRoundVerbs = thisQuizRoundVerbs;
        setNoOfWrongAnswers();
        this.achievementsToReport = new ArrayList<Achievement>();
        this.lang0Name = lang0Name;
        this.lang1Name = lang1Name;
    }

    public QuizRound(Context context, VSLangDBHelper thisQuizRoundLangDBHelper, String quizType, int noOfQuestions, int difficulty, Date quizRoundDate, ArrayList<String> thisQuizRoundVerbs, ArrayList<Integer> thisQuizRoundTenses, String lang0Name, String lang1Name) {
        this.context = context;
        this.thisQuizRoundLangDBHelper = thisQuizRoundLangDBHelper;
        this.quizType = quizType;
        this.noOfQuestions = noOfQuestions;
        this.difficulty = difficulty;
        this.quizRoundDate = quizRoundDate;
        this.quizRoundInstant = Instant.now();
        this.thisQuizRoundQuestions = new ArrayList<QuizQuestion>();
        this.thisQuizRoundVerbs = thisQuizRoundVerbs;
        this.thisQuizRoundTenses = thisQuizRoundTenses;
        setNoOfWrongAnswers();
        this.achievementsToReport = new ArrayList<Achievement>();
        this.lang0Name = lang0Name;
        this.lang1Name = lang1Name;
        // Example: 3 verbs, 2 tenses and a helper reporting 6 subjects give 36 combinations. For a
        // 20-question round 36 is less than 40, so askQuestionOnlyOnce is false, and
        // numberOfPreviousAnswersToCheck is 18.
        int noOfPossibleQuestions =  thisQuizRoundVerbs.size() * thisQuizRoundTenses.size() * thisQuizRoundLangDBHelper.noOfSubjects;
        askQuestionOnlyOnce = (noOfPossibleQuestions >= this.noOfQuestions * 2) ? true : false; // See also checkForRepeats, which uses different logic depending on this flag
        numberOfPreviousAnswersToCheck = noOfPossibleQuestions / 2;
    }

    /**
     * Difficulty 3 gives three wrong answers per question; 1, 2 and any other value give two.
     */
    private void setNoOfWrongAnswers() {
        switch (this.difficulty) {
            case 1:
                this.noOfWrongAnswers = 2;
                break;
            case 2:
                this.noOfWrongAnswers = 2;
                break;
            case 3:
                this.noOfWrongAnswers = 3;
                break;
            default:
                this.noOfWrongAnswers = 2;
        }
    }



    /**
     * Only "verbNames" builds a verb-name question; "conjugation", "lang1Conjugation", "mixed" and
     * any unknown type all build a conjugation question.
     */
    public void prepareQuestion(int questionNo) {
        switch (quizType) {
            case "conjugation":
                prepareQuestionConjugation(questionNo);
                break;
            case "lang1Conjugation":
                prepareQuestionConjugation(questionNo);
                break;
            case "verbNames":
                prepareQuestionVerbnames(questionNo);
                break;
            case "mixed":
                prepareQuestionConjugation(questionNo);
                break;
            default:
                prepareQuestionConjugation(questionNo);
        }
    }


    /**
     * Keeps creating candidates until one is found whose correct answer matches no stored
     * question. Each candidate reloads the verbs and picks one at random. The winner is inserted
     * at index questionNo, so questions must be prepared in order from 0: add(index, …) needs the
     * list to already hold questionNo items. If that index is already filled, the loop is skipped
     * and only the answers and text are rebuilt.
     */
    public void prepareQuestionVerbnames(int questionNo) {
        while (correctAnswers.size() < (questionNo+1)) { // Unlike the numberOfQuestions (which comes in as a full number for the total number of questions), this needs it to reflect the real questionNo, which is a zero based index (i.e. we've prepared where questionNo=0). Thus the +1.
            QuizQuestionVerbNames thisquiz = new QuizQuestionVerbNames(this.context, this.thisQuizRoundLangDBHelper, this.difficulty, this.noOfWrongAnswers);
            thisquiz.setCorrectAnswer(); // this also picks the verb
                if (!(thisquiz.checkForRepeatsInClass(thisQuizRoundQuestions))) {  // not asked yet
                thisQuizRoundQuestions.add(questionNo, thisquiz);
                correctAnswers.add(this.thisQuizRoundQuestions.get(questionNo).getCorrectAnswer());
            }
        }
        // Wrong answers must exist before setAllAnswersInOrder, which merges them with the correct
        // answer.
        this.thisQuizRoundQuestions.get(questionNo).setWrongAnswers();
        this.thisQuizRoundQuestions.get(questionNo).setAllAnswersInOrder();
        this.thisQuizRoundQuestions.get(questionNo).setQuestion();   // needs the verb picked in setCorrectAnswer
    }

    public void prepareQuestionConjugation(int questionNo) {
        // Only logs a checkpoint; preparation still goes ahead.
        if (questionNo > this.noOfQuestions) {
            BrilalorUtilsHelper.checkPointLog("QuizRound.prepareQuestionConjugation","noOfQuestionsExceed",0L,this.context);
        }
        while (correctAnswers.size() < (questionNo+1)) { // retries until a question that isn't a repeat is found.
            // Each attempt draws a fresh random verb and tense from the round's lists, so a
            // rejected repeat is replaced by a new random combination.
            QuizQuestionConjugation thisquiz = new QuizQuestionConjugation(this.context, this.thisQuizRoundLangDBHelper, this.difficulty, this.noOfWrongAnswers, pickAVerb(), pickATense(), lang0Name, lang1Name);
            thisquiz.setCorrectAnswer();
            if (!checkForRepeats(thisquiz)) {  // not asked yet
                this.thisQuizRoundQuestions.add(questionNo, thisquiz);
                this.correctAnswers.add(this.thisQuizRoundQuestions.get(questionNo).getCorrectAnswer());
            }
        }
        this.thisQuizRoundQuestions.get(questionNo).setWrongAnswers();
        this.thisQuizRoundQuestions.get(questionNo).setAllAnswersInOrder();
        this.thisQuizRoundQuestions.get(questionNo).setQuestion();
    }

    /**
     * Returns the question's own list, not a copy; it exists only after prepareQuestion has run
     * for that index.
     */
    public ArrayList<String> getAllAnswers(int questionNo) {
        return this.thisQuizRoundQuestions.get(questionNo).allAnswersInOrder;
    }

    /**
     * Returns false rather than throwing for an index past the round's length or past the answers
     * prepared so far. Otherwise the match is exact and case-sensitive, as String.equals is.
     */
    public boolean checkAnswer(int thisQuestionNo, String guessedAnswer) {
        if (thisQuestionNo > (this.noOfQuestions - 1) || thisQuestionNo > (this.correctAnswers.size()-1)) {
            return false;
        } else {
            return guessedAnswer.equals( this.correctAnswers.get(thisQuestionNo));
        }
    }


    public String getQuestionByNo(int questionNo) {
        return this.thisQuizRoundQuestions.get(questionNo).getQuestionText();
    }

    /**
     * Returns true when the candidate's correct answer counts as a repeat. The whole list is
     * searched in two cases: when it holds no more than numberOfPreviousAnswersToCheck answers, or
     * when the round has enough combinations to ask each once. Otherwise only the newest
     * numberOfPreviousAnswersToCheck answers are searched, so an answer can return after enough
     * other questions. Example with 18 to check and 19 stored: next is 19, i runs from 0 to 17 and
     * reads indices 18 down to 1, so index 0 may repeat.
     */
    public boolean checkForRepeats(QuizQuestion question) {
        int next = this.correctAnswers.size();  // it is the index of the next to be added, and the no of items currently in the corrects list
        if (askQuestionOnlyOnce || next <= numberOfPreviousAnswersToCheck ) {
            return (this.correctAnswers.contains(question.getCorrectAnswer())); // checks against all previous answers.
        } else {
            for (int i = 0; i < numberOfPreviousAnswersToCheck; i++) { // checks list of correctAnswers, depending on  numberOfPreviousAnswersToCheck.
                if (this.correctAnswers.get(next-1-i).equals(question.getCorrectAnswer())) { // i.e. it is a restatement of one that is in the list close enough to the end.
                    return true;
                }
            }
            return false;
        }
    }

    private String pickAVerb() {
        // The random number is used directly as an index into the verb list given to the
        // constructor.
        return this.thisQuizRoundVerbs.get(BrilalorUtilsHelper.randInt(this.thisQuizRoundVerbs.size())); // (pick a number from the size of the verbs list, then use that to get the right verb);
    }

    private int pickATense() {
        return this.thisQuizRoundTenses.get(BrilalorUtilsHelper.randInt(this.thisQuizRoundTenses.size()));
    }

    /**
     * The constructor leaves tense null; only the tense number identifies the tense.
     */
    public static class Achievement {  // this is a data storage class for one achievement.
        public String verbNameLang1;
        public int tenseByNumber;
        public String tense;
        public int difficultyLevelAchieved;

        public Achievement(String verbNameLang1, int tenseByNumber, int difficultyLevelAchieved) {
            this.verbNameLang1 = verbNameLang1;
            this.tenseByNumber = tenseByNumber;
            this.difficultyLevelAchieved = difficultyLevelAchieved;
        }
    }
}
