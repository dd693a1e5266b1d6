/*
 * Shows a developer screen of statistics read from the language database: verb counts, the longest
 * answer, question and verb-form strings, the longest tense, mood, exercise name and description,
 * the exercise count, and verbs named in the full verb-group exercise but absent from the verb
 * table. onCreate loads all verbs and free verbs and conjugates both lists. It then fills each
 * text view from a private method that scans the loaded lists. Conjugation has to run before the
 * answer, question and verb-form scans, which check the first verb's conjugationsSet flag and
 * return the text null when it is unset. The language database is closed in onDestroy.
 */
package net.brilalor.vrbsqrt.dev_package;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.ExerciseVerbGroup;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

public class DeveloperActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate and only read afterwards by the scan methods.
     */
    ArrayList<Verb> freeVerbsInDb;
    ArrayList<Verb> allVerbsInDb;
    ArrayList<ExerciseVerbGroup> allExercises;
    ArrayList<Tense> allTenses;

    /**
     * Bound in onCreate to the value views of activity_developer; each gets its text once.
     */
    TextView allVerbsValueTextView;
    TextView premiumVerbsValueTextView;
    TextView freeVerbsValueTextView;
    TextView longestAnswerValueTextView;
    TextView longestQuestionValueTextView;
    TextView longestVerbFormLang1ValueTextView;
    TextView longestVerbFormLang0ValueTextView;
    TextView longestTenseValueTextView;
    TextView longestMoodValueTextView;
    TextView longestTenseInLearnValueTextView;
    TextView longestMoodInLearnValueTextView;
    TextView noOfExercises;
    TextView exerciseVerbsNotInDbTextView;
    TextView longestExerciseNameValueTextView;
    TextView longestExerciseDescriptionValueTextView;

    // Init db helpers
    VSLangDBHelper langHelper;
    VSUserDBHelper userHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);

        // Init db helpers
        langHelper = VSLangDBHelper.getInstance(this, true);
        userHelper = VSUserDBHelper.getInstance(this);

        // The flag picks the set: true fills allVerbsInDb, false fills freeVerbsInDb; the screen
        // shows both sizes and their difference.
        allVerbsInDb = langHelper.fetchBasicVerbInfoAsVerbObjects(true);
        freeVerbsInDb = langHelper.fetchBasicVerbInfoAsVerbObjects(false);

        // The helper's tense list is read directly, so the tense and mood scans use whatever list
        // it holds at this point and return an empty string if it is null.
        allTenses = langHelper.allTenses;

        // These calls set conjugations on the verb objects held in the fields, giving the later
        // scans the conjugationArrayListLang0 and Lang1 data they read.
        conjugateVerbArrayList(allVerbsInDb);
        conjugateVerbArrayList(freeVerbsInDb);

        // Its size is shown as the exercise count, and it feeds the exercise name and description
        // scans.
        allExercises = langHelper.fetchAllVerbgroups(true);

        allVerbsValueTextView = (TextView) findViewById(R.id.textViewAllVerbsValue);
        // The field named for premium is bound to textViewFreeVerbsValue and receives the free
        // count, while the next field receives all minus free: with 120 verbs of which 40 are
        // free, they read 40 and 80.
        premiumVerbsValueTextView = (TextView) findViewById(R.id.textViewFreeVerbsValue);
        freeVerbsValueTextView = (TextView) findViewById(R.id.textViewPremiumVerbsValue);
        longestAnswerValueTextView = (TextView) findViewById(R.id.textViewLongestAnswerValue);
        longestQuestionValueTextView = (TextView) findViewById(R.id.textViewLongestQuestionValue);
        longestVerbFormLang1ValueTextView = (TextView) findViewById(R.id.textViewLongestVerbFormLang1Value);
        longestVerbFormLang0ValueTextView = (TextView) findViewById(R.id.textViewLongestVerbFormLang0Value);
        longestTenseValueTextView = (TextView) findViewById(R.id.textViewLongestTenseValue);
        longestMoodValueTextView = (TextView) findViewById(R.id.textViewLongestMoodValue);
        longestTenseInLearnValueTextView = (TextView) findViewById(R.id.textViewLongestTenseInLearnValue);
        longestMoodInLearnValueTextView = (TextView) findViewById(R.id.textViewLongestMoodInLearnValue);
        noOfExercises = (TextView) findViewById(R.id.textViewNoOfExercisesValue);
        exerciseVerbsNotInDbTextView = (TextView) findViewById(R.id.textViewVerbsNotInValue);
        longestExerciseNameValueTextView = (TextView) findViewById(R.id.textViewLongestExerciseNameValue);
        longestExerciseDescriptionValueTextView = (TextView) findViewById(R.id.textViewLongestExerciseDescriptionValue);

        allVerbsValueTextView.setText(allVerbsInDb.size() + "");
        premiumVerbsValueTextView.setText(freeVerbsInDb.size() + "");
        freeVerbsValueTextView.setText((allVerbsInDb.size() - freeVerbsInDb.size()) + "");

        String longestAnswer = getLongestAnswerString();
        // Each longest-string row shows the length, the word chars with no space before it, and
        // the string in brackets; a 9-character string abcdefghi reads 9chars (abcdefghi).
        longestAnswerValueTextView.setText(longestAnswer.length() + "chars (" + longestAnswer + ")");

        String longestQuestion = getLongestQuestionString();
        longestQuestionValueTextView.setText(longestQuestion.length() + "chars (" + longestQuestion + ")");

        String longestVerbFormLang1 = getLongestVerbFormLang1String();
        longestVerbFormLang1ValueTextView.setText(longestVerbFormLang1.length() + "chars (" + longestVerbFormLang1 + ")");

        String longestVerbFormLang0 = getLongestVerbFormLang0String();
        longestVerbFormLang0ValueTextView.setText(longestVerbFormLang0.length() + "chars (" + longestVerbFormLang0 + ")");

        String longestTenseString = getLongestTenseString();
        longestTenseValueTextView.setText(longestTenseString.length() + "chars (" + longestTenseString + ")");

        String longestMoodString = getLongestMoodString();
        longestMoodValueTextView.setText(longestMoodString.length() + "chars (" + longestMoodString + ")");

        String longestTenseInLearnString = getLongestTenseUsedInLearnString();
        longestTenseInLearnValueTextView.setText(longestTenseInLearnString.length() + "chars (" + longestTenseInLearnString + ")");

        String longestMoodInLearnString = getLongestMoodUsedInLearnString();
        longestMoodInLearnValueTextView.setText(longestMoodInLearnString.length() + "chars (" + longestMoodInLearnString + ")");

        noOfExercises.setText(allExercises.size() + "");

        // The missing Lang1 names are joined into one slash-separated string by the helper.
        exerciseVerbsNotInDbTextView.setText(BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(getVerbsNotInExercises()));

        String longestExerciseName = getLongestExerciseName();
        longestExerciseNameValueTextView.setText(longestExerciseName.length() + "chars (" + longestExerciseName + ")");

        String longestExerciseDescription = getLongestExerciseDescription();
        longestExerciseDescriptionValueTextView.setText(longestExerciseDescription.length() + "chars (" + longestExerciseDescription + ")");
    }

    /**
     * The language database is closed before super.onDestroy, so nothing on this screen may query
     * langHelper after this point.
     */
    @Override
    public void onDestroy() {

        // close db
        langHelper.closeDBOnDestroyOrPause();

        super.onDestroy();
    }


    /**
     * Sets conjugations in place on each verb through langHelper, so the lists stored in the
     * fields gain the conjugation data the scans read.
     */
    private void conjugateVerbArrayList(ArrayList<Verb> arrayListToConjugate) {
        for (Verb verbToConjugate: arrayListToConjugate) {
            verbToConjugate.setConjugations(langHelper, false);
        }
    }

    /**
     * Builds every Lang1 answer as it would be shown, across every verb, conjugation and subject
     * index below noOfSubjects, and returns the longest.
     */
    private String getLongestAnswerString() {

        // empty string default value
        String returnString = "";
        int longestSum = 0;

        // check if having run verb.setConjugation
        if (!allVerbsInDb.get(0).conjugationsSet) {
            return "null";
        }

        // loop verbs
        for (Verb verbToCheckLen: allVerbsInDb) {

            // loop conjugations
            for (Conjugation conjugationToCheckLen: verbToCheckLen.conjugationArrayListLang1) {

                // loop subjects
                for (int i = 0; i < langHelper.noOfSubjects; i++) {
                    // i indexes conjugationForms directly, so each conjugation has to hold at
                    // least noOfSubjects forms; pronominal forms get the reflexive pronoun first
                    // and then the subject around that result, others get only the subject.
                    String answer = null;
                    if (conjugationToCheckLen.isPronominal) {

                        answer = BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(conjugationToCheckLen.conjugationForms.get(i), i, getResources().getString(R.string.languageOneName)), i, getResources().getString(R.string.languageOneName), conjugationToCheckLen.isPronominal);
                    } else {
                        answer = BrilalorUtilsHelper.addSubject(conjugationToCheckLen.conjugationForms.get(i), i, getResources().getString(R.string.languageOneName), conjugationToCheckLen.isPronominal);
                    }

                    // Only a strictly longer answer replaces the current one, so on equal lengths
                    // the first found is kept: lengths 5, 8, 8 in that order leave the first 8.
                    if (answer != null &&  answer.length() > longestSum) {
                        // reassign
                        BrilalorUtilsHelper.checkPointLog("Developer Screen", answer + " is now longest possible answer.", 0L, this);
                        // Each new longest is logged, so the log lists the growing answers that
                        // lead to the final result.
                        longestSum = answer.length();
                        returnString = answer;
                    }
                }
            }
        }



        return returnString;
    }

    /**
     * Same scan as the answer search, but over the Lang0 conjugations with the Lang0 language name
     * passed to the helpers.
     */
    private String getLongestQuestionString() {
        // empty string default value
        String returnString = "";
        int longestSum = 0;

        // check if having run verb.setConjugation
        if (!allVerbsInDb.get(0).conjugationsSet) {
            return "null";
        }

        // loop verbs
        for (Verb verbToCheckLen: allVerbsInDb) {

            // loop conjugations
            for (Conjugation conjugationToCheckLen: verbToCheckLen.conjugationArrayListLang0) {

                // loop subjects
                for (int i = 0; i < langHelper.noOfSubjects; i++) {

                    String questionString = null;

                    if (conjugationToCheckLen.isPronominal) {

                        questionString = BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(conjugationToCheckLen.conjugationForms.get(i), i, getResources().getString(R.string.languageZeroName)), i, getResources().getString(R.string.languageZeroName), conjugationToCheckLen.isPronominal);
                    } else {
                        questionString = BrilalorUtilsHelper.addSubject(conjugationToCheckLen.conjugationForms.get(i), i, getResources().getString(R.string.languageZeroName), conjugationToCheckLen.isPronominal);
                    }

                    // A null result is logged with the Lang0 verb name and tense number and
                    // skipped, so it never counts toward the longest.
                    if (questionString == null) {
                        BrilalorUtilsHelper.checkPointLog("Developer Screen", verbToCheckLen.verbNameLang0 + " " + conjugationToCheckLen.tenseByNumber, 0L, this);
                        continue;
                    }

                    if (questionString.length() > longestSum) {
                        // reassign
                        BrilalorUtilsHelper.checkPointLog("Developer Screen", questionString + " is now longest possible answer.", 0L, this);
                        longestSum = questionString.length();
                        returnString = questionString;
                    }
                }
            }
        }



        return returnString;
    }

    /**
     * Measures the bare Lang1 forms without subject or reflexive pronoun, so its result can be
     * shorter than the longest answer.
     */
    private String getLongestVerbFormLang1String() {

        // empty string default value
        String returnString = "";
        int longestSum = 0;

        // check if having run verb.setConjugation
        if (!allVerbsInDb.get(0).conjugationsSet) {
            return "null";
        }

        // loop verbs
        for (Verb verbToCheckLen: allVerbsInDb) {

            // loop conjugations
            for (Conjugation conjugationToCheckLen: verbToCheckLen.conjugationArrayListLang1) {

                // loop subjects
                for (int i = 0; i < langHelper.noOfSubjects; i++) {

                    // As in the answer scan, each conjugation needs at least noOfSubjects forms
                    // for this get to succeed.
                    String verbFormString = conjugationToCheckLen.conjugationForms.get(i);

                    // Missing forms are logged with the Lang0 verb name and tense number and
                    // skipped; ties again keep the first form found.
                    if (verbFormString == null) {
                        BrilalorUtilsHelper.checkPointLog("Developer Screen", verbToCheckLen.verbNameLang0 + " " + conjugationToCheckLen.tenseByNumber, 0L, this);
                        continue;
                    }


                    if (verbFormString.length() > longestSum) {
                        // reassign
                        BrilalorUtilsHelper.checkPointLog("Developer Screen", verbFormString + " is now longest possible answer.", 0L, this);
                        longestSum = verbFormString.length();
                        returnString = verbFormString;
                    }
                }
            }
        }



        return returnString;
    }

    /**
     * Lang0 counterpart of the bare-form scan, with the same null skipping and tie rule.
     */
    private String getLongestVerbFormLang0String() {
        // empty string default value
        String returnString = "";
        int longestSum = 0;

        // check if having run verb.setConjugation
        if (!allVerbsInDb.get(0).conjugationsSet) {
            return "null";
        }

        // loop verbs
        for (Verb verbToCheckLen: allVerbsInDb) {

            // loop conjugations
            for (Conjugation conjugationToCheckLen: verbToCheckLen.conjugationArrayListLang0) {

                // loop subjects
                for (int i = 0; i < langHelper.noOfSubjects; i++) {

                    String verbFormString = conjugationToCheckLen.conjugationForms.get(i);

                    if (verbFormString == null) {
                        BrilalorUtilsHelper.checkPointLog("Developer Screen", verbToCheckLen.verbNameLang0 + " " + conjugationToCheckLen.tenseByNumber, 0L, this);
                        continue;
                    }
                    if (verbFormString.length() > longestSum) {
                        // reassign
                        BrilalorUtilsHelper.checkPointLog("Developer Screen", verbFormString + " is now longest possible answer.", 0L, this);
                        longestSum = verbFormString.length();
                        returnString = verbFormString;
                    }
                }
            }
        }



        return returnString;
    }

    /**
     * Returns the longest Lang1 tense name; ties keep the first, and an empty or null tense list
     * gives an empty string.
     */
    private String getLongestTenseString() {
        if (allTenses == null) {
            return "";
        }
        String tenseName;
        String returnString = "";
        for (Tense tenseObject: allTenses) {
            tenseName = tenseObject.tenseNameLang1;
            if (tenseName.length() > returnString.length()) {
                returnString = tenseName;
            }
        }
        return returnString;
    }

    /**
     * Same as the tense scan, but compares Lang1 mood names.
     */
    private String getLongestMoodString() {
        if (allTenses == null) {
            return "";
        }
        String toCheckMoodName;
        String returnString = "";
        for (Tense tenseObject: allTenses) {
            toCheckMoodName = tenseObject.moodNameLang1;
            if (toCheckMoodName.length() > returnString.length()) {
                returnString = toCheckMoodName;
            }
        }
        return returnString;
    }

    /**
     * Only tenses with usedInLearn set are compared; if none has it, the result is an empty
     * string.
     */
    private String getLongestTenseUsedInLearnString() {
        if (allTenses == null) {
            return "";
        }
        String tenseName;
        String returnString = "";
        for (Tense tenseObject: allTenses) {
            tenseName = tenseObject.tenseNameLang1;
            if (tenseObject.usedInLearn) {
                if (tenseName.length() > returnString.length()) {
                    returnString = tenseName;
                }
            }

        }
        return returnString;
    }

    /**
     * Mood counterpart of the usedInLearn scan, with the same empty-string result when no tense
     * qualifies.
     */
    private String getLongestMoodUsedInLearnString() {
        if (allTenses == null) {
            return "";
        }
        String moodName;
        String returnString = "";
        for (Tense tenseObject: allTenses) {
            moodName = tenseObject.moodNameLang1;
            if (tenseObject.usedInLearn) {
                if (moodName.length() > returnString.length()) {
                    returnString = moodName;
                }
            }
        }
        return returnString;
    }

    /**
     * Longest verbGroupName across allExercises; the first one is kept on ties.
     */
    private String getLongestExerciseName() {
        if (allExercises == null) {
            return "";
        }
        String exerciseName;
        String returnString = "";
        for (ExerciseVerbGroup exerciseObject: allExercises) {
            exerciseName = exerciseObject.verbGroupName;
            if (exerciseName.length() > returnString.length()) {
                returnString = exerciseName;
            }

        }
        return returnString;
    }

    /**
     * Longest exerciseDescription across allExercises, by the same rules as the name scan.
     */
    private String getLongestExerciseDescription() {
        if (allExercises == null) {
            return "";
        }
        String exerciseDescriptionString;
        String returnString = "";
        for (ExerciseVerbGroup exerciseObject: allExercises) {
            exerciseDescriptionString = exerciseObject.exerciseDescription;
            if (exerciseDescriptionString.length() > returnString.length()) {
                returnString = exerciseDescriptionString;
            }

        }
        return returnString;
    }

    /**
     * Collects the Lang1 names in the group returned by fetchSuperVerbGroupExercise(true) that
     * match no verbNameLang1 in allVerbsInDb; each name is checked against the whole verb list, so
     * the work grows with names times verbs.
     */
    private ArrayList<String> getVerbsNotInExercises() {

        ExerciseVerbGroup allVerbsVg = langHelper.fetchSuperVerbGroupExercise(true);

        ArrayList<String> returnList = new ArrayList<>();



        for (String verbNameLang1 : allVerbsVg.verbNamesLang1) {
            boolean inDb = false;
            for (Verb verb: allVerbsInDb) {
                // String.equals is exact and case sensitive, so a name differing only in case or
                // spacing counts as missing.
                if (verb.verbNameLang1.equals(verbNameLang1)) {
                    inDb = true;
                    break;
                }
            }
            if (!inDb) {
                returnList.add(verbNameLang1);
            }
        }

        return returnList;
    }

}
