/*
 * Builds a question that shows a verb form in language 0 and expects the matching form in language
 * 1. The constructor fetches the language-1 conjugation for the chosen verb and tense, takes the
 * form at the subject index drawn by QuizQuestion and turns it into the correct answer. The same
 * subject index picks the language-0 form that becomes the question text. The display then shows
 * the conjugation's tense and mood text and a singular or plural icon based on the subject.
 */
package net.brilalor.vrbsqrt.objects_package.QuizObjects;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;

public class QuizQuestionReverseConjugation extends QuizQuestion {

    /**
     * The language-1 conjugation fetched in the constructor; its isPronominal, tenseText and
     * moodText drive the answer and the display.
     */
    final Conjugation conjugation;
    final String rawCorrectAnswer;
    final String rawQuestion;
    private String lang1Name;
    private String lang0Name;

    //Constants
    final int maxShortListSize = 25;
    final int midShortListSize = 10;
    final int minShortListSize = 5;

    public QuizQuestionReverseConjugation(Context context, VSLangDBHelper thisLangDBHelper,  int difficulty, int noOfWrongAnswers,
                                          String learnVerbSelected, Integer tense, String lang0Name, String lang1Name) {
        super(context, thisLangDBHelper, difficulty, noOfWrongAnswers);

        this.verbName = learnVerbSelected;
        this.tenseByNumber = tense;
        this.noOfWrongAnswers = noOfWrongAnswers;
        this.lang0Name = lang0Name;
        this.lang1Name = lang1Name;

        String lang1 = VSLangDBHelper.getTableNames().get(1);
        String lang0 = VSLangDBHelper.getTableNames().get(0);

        this.conjugation = thisLangDBHelper.fetchConjugationAsObject(lang1, verbName, tenseByNumber);
        // subject is already set here because QuizQuestion's constructor drew it before this body
        // runs.
        this.rawCorrectAnswer = conjugation.conjugationForms.get(subject);
        setCorrectAnswer(rawCorrectAnswer, subject);

        this.rawQuestion = thisLangDBHelper.fetchConjugationAsObject(lang0, verbName, tenseByNumber).conjugationForms.get(subject);
        this.questionText = BrilalorUtilsHelper.addSubject(rawQuestion, subject, lang0Name, conjugation.isPronominal);


        setDisplayContent();
    }

    /**
     * This two-argument overload does not override the base no-argument hook. For pronominal verbs
     * the reflexive pronoun is added before the subject, except for tense number 8, where only the
     * subject is added.
     */
    public void setCorrectAnswer(String rawCorrectAnswer, int subject) {


        if (conjugation.isPronominal && tenseByNumber != 8){    // check if subject usually used
            this.correctAnswer = BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(rawCorrectAnswer, subject, lang1Name), subject, lang1Name, conjugation.isPronominal);
        } else {
            this.correctAnswer = BrilalorUtilsHelper.addSubject(rawCorrectAnswer, subject, lang1Name, conjugation.isPronominal);
        }
    }

    @Override
    public void setWrongAnswers() {

        setReverseWrongAnswers();

    }

    @Override
    public void setDisplayContent() {
        displayDataTextLeft = conjugation.tenseText;
        displayDataTextRight = conjugation.moodText;
        setSubjectImage(subject);
    }

    private void setSubjectImage(int subject1) {
        // Subjects 0 to 2 show the singular icon and 3 to 5 the plural icon; any other value
        // leaves the locator unchanged, which is 0 by default.
        switch (subject1) {
            case 0:
            case 1:
            case 2:
                this.displayDataImageIntLocater = R.drawable.ic_sing_icon;
                break;
            case 3:
            case 4:
            case 5:
                this.displayDataImageIntLocater = R.drawable.ic_plur_icon;
                break;
        }
    }


    private void setReverseWrongAnswers() {

        ArrayList<String> wrongAnswersList = new ArrayList<>();
        ArrayList<Integer> wrongAnswerTypesList = new ArrayList<>(Arrays.asList(2, 2, 1, 2, 2, 2, 1, 1));


        //setup to get the different answers


        switch (difficulty) {
            case 1:
                wrongAnswerTypesList = new ArrayList<>(Arrays.asList(4, 4, 4, 4, 3, 7));
                break;
            case 2:
                wrongAnswerTypesList = new ArrayList<>(Arrays.asList(4, 4, 4, 4, 3, 7));
                break;

            case 3:
                wrongAnswerTypesList = new ArrayList<>(Arrays.asList(4, 4, 4, 4, 3, 7));
                break;

            default:
                wrongAnswerTypesList = new ArrayList<>(Arrays.asList(4, 4, 4, 4, 3, 7));
                break;

        }
    }
}
