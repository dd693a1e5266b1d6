/*
 * Builds one multiple-choice conjugation question. The prompt is a verb form in the table-0
 * language, and the answer is the same verb, tense and subject in the table-1 language. Each form
 * is prefixed with its subject and, for pronominal verbs, a reflexive pronoun. The constructor
 * loads both conjugations through the database helper, then sets the correct answer, the question
 * text and the display data in that order, all reading the subject index held by the superclass.
 * Wrong answers are made only when setWrongAnswers runs, which dispatches to one of six pickers;
 * each turns difficulty weights into per-kind counts, builds and prefixes that many forms of each
 * kind, and logs them.
 */
package net.brilalor.vrbsqrt.objects_package.QuizObjects;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;

public class QuizQuestionConjugation extends QuizQuestion {
    /**
     * Bare table-0 form for the current subject, before setQuestionText adds the subject and any
     * reflexive pronoun.
     */
    private String rawQuestion;
    /**
     * Bare table-1 form for the current subject. It is the reference that every picker ranks
     * candidates against and filters duplicates by.
     */
    final String rawCorrectAnswer;
    /**
     * Conjugation of the verb in the answer language (table index 1). It supplies the correct
     * form, the infinitive, the auxiliary data and the compound and pronominal flags that steer
     * setWrongAnswers.
     */
    final Conjugation lang1Conjugation;
    /**
     * Conjugation of the same verb and tense in the question language (table index 0). Only
     * setQuestionText reads it.
     */
    Conjugation lang0Conjugation;

    private String lang0Name;
    private String lang1Name;
    /**
     * Caps on how many ranked candidates are kept before random picking: difficulty 1 keeps 25, 2
     * keeps 10 and 3 keeps 5. The default case in each picker uses its own literals, 9 and 3,
     * instead.
     */
    final int maxShortListSize = 25;
    final int midShortListSize = 10;
    final int minShortListSize = 5;


    /**
     * subject is never assigned here, so the superclass constructor must already have set it;
     * every lookup below indexes conjugation forms with it.
     */
    public QuizQuestionConjugation(Context context, VSLangDBHelper dbHelper, int difficulty, int noOfWrongAnswers, String verb, Integer tense, String lang0Name, String lang1Name) {
        super( context, dbHelper, difficulty, noOfWrongAnswers);
        this.verbName = verb;
        this.tenseByNumber = tense;
        this.noOfWrongAnswers = noOfWrongAnswers;
        this.lang0Name = lang0Name;
        this.lang1Name = lang1Name;

        // lang1Conjugation has to be loaded before setCorrectAnswer and setDisplayContent, because
        // both read its flags and texts. The table order from getTableNames, index 1 for answers
        // and index 0 for questions, is relied on throughout the class.
        lang1Conjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), verbName, tenseByNumber);
        lang0Conjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(0), verbName, tenseByNumber);
        // With six subjects, index 0 to 5, subject 4 picks the fifth stored form. The result is
        // the unprefixed answer that later comparisons use.
        rawCorrectAnswer = lang1Conjugation.conjugationForms.get(subject);
        // Passes the field itself along with subject, so correctAnswer is the fully prefixed
        // version of rawCorrectAnswer. addWrongReflPron later compares against it.
        setCorrectAnswer(rawCorrectAnswer, subject);
        setQuestionText();
        setDisplayContent();

    }

    // Composes the text of the question from the conjugation in the question language, with its subject and,
    // for pronominal verbs, its reflexive pronoun
    private void setQuestionText() {
        // Uses the same subject index as the answer, so question and answer always refer to the
        // same person.
        rawQuestion = lang0Conjugation.conjugationForms.get(subject);
        // The subject is added first. For pronominal verbs the reflexive pronoun is then inserted
        // into the already prefixed text, which is the reverse of the order setCorrectAnswer uses.
        questionText = BrilalorUtilsHelper.addSubject(rawQuestion, subject, lang0Name, lang0Conjugation.isPronominal);
        if (lang0Conjugation.isPronominal) {
            questionText = BrilalorUtilsHelper.addReflPron(questionText, subject, lang0Name);
        }
    }


    // function to add a subject (i, tu, il/elle etc.) to a conjugated verb and to add a reflexive pronoun for pronominal verbs
    public void setCorrectAnswer(String rawCorrectAnswer, int subjectIdx) {
        // pronominal verbs get their reflexive pronoun here, except in tense 8
        if (lang1Conjugation.isPronominal && tenseByNumber != 8) {
            // The reflexive pronoun is inserted into the bare form first, and the subject is then
            // put in front of that result.
            correctAnswer = BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(rawCorrectAnswer, subjectIdx, lang1Name), subjectIdx, lang1Name, lang1Conjugation.isPronominal);

        } else {
            // Reached for non-pronominal verbs and for pronominal verbs in tense 8. In both cases
            // isPronominal is still passed on to addSubject.
            correctAnswer = BrilalorUtilsHelper.addSubject(rawCorrectAnswer, subjectIdx, lang1Name, lang1Conjugation.isPronominal);

        }
    }

    @Override
    public void setDisplayContent() {
        // Left and right display texts come from the answer-language conjugation, not from the
        // question language.
        displayDataTextLeft = lang1Conjugation.tenseText;
        displayDataTextRight = lang1Conjugation.moodText;
        setSubjectImage(subject);
    }

    private void setSubjectImage(int subjectIndex) {
        // Subjects 0–2 get the singular icon and 3–5 get the plural icon. Any other index leaves
        // displayDataImageIntLocater as it was.
        switch (subjectIndex) {
            case 0:
            case 1:
            case 2:
                displayDataImageIntLocater = R.drawable.ic_sing_icon;
            break;
            case 3:
            case 4:
            case 5:
                displayDataImageIntLocater = R.drawable.ic_plur_icon;
                break;
            }
        setSubjectBackground();
    }

    @Override
    public void setWrongAnswers() {
        // This branch is tested first, so a French tense-8 question takes a future proche picker
        // whatever its compound flag. Only isPronominal chooses between the two.
        if (lang1Name.equals("French") && tenseByNumber == 8) {
            if (!lang1Conjugation.isPronominal) {
                wrongAnswers = pickWrongAnswersFutureProche();
            } else wrongAnswers = pickWrongAnswersPronomFutureProche();

        } else if (!lang1Conjugation.isCompound && !lang1Conjugation.isPronominal) {
            // The remaining cases split on the two flags. Neither flag gives simple, compound only
            // gives compound, pronominal only gives pronom simple, and both give pronom compound.
            wrongAnswers = pickWrongAnswersSimple();
        } else if (!lang1Conjugation.isPronominal) {
                wrongAnswers = pickWrongAnswersCompound();
            } else if (!lang1Conjugation.isCompound) {
                wrongAnswers = pickWrongAnswersPronomSimple();
            } else {
                wrongAnswers = pickWrongAnswersPronomCompound();
            }
    }

    // The difficulty sets the weights of each type of wrong answer and the size of the short lists the wrong forms are drawn from
    private ArrayList<String> pickWrongAnswersSimple() {
        // Start time that is handed to checkPointLog together with the result.
        long pickWrongAnsSimplStartTime = SystemClock.elapsedRealtime();

        // wrongAnswersSLL collects bare forms that all get the true subject later.
        // finalAnswersList receives both those prefixed forms and the kinds that are prefixed
        // individually.
        ArrayList<String> finalAnswersList, wrongAnswersSLL;

        finalAnswersList = new ArrayList<String>();
        wrongAnswersSLL = new ArrayList<String>();

        // Eight slots, read below as: 0 other verbs, 1 other forms of this verb, 2 infinitive, 3
        // stem plus endings, 4 doubled-consonant stem plus endings, 5 another subject's form, 6
        // another tense, 7 correct form under another subject. This vector goes in as the third
        // argument of weightedMultiLimitSelection.
        ArrayList<Integer> originalOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 2, 2, 2, 1, 1));
        ArrayList<Integer> mutableOccurVector;
        int wrongVerbShortListSize;
        int endingShortListSize;

        switch (difficulty) {

            case 1:
                // Difficulty-1 weights. Each case also fixes how many ranked candidates survive,
                // for example 5 at difficulty 3 against 25 at difficulty 1.
                mutableOccurVector = new ArrayList<>(Arrays.asList(4, 4, 4, 4, 3, 7, 4, 2));
                wrongVerbShortListSize = maxShortListSize;
                endingShortListSize = maxShortListSize;
                break;

            case 2:
                mutableOccurVector = new ArrayList<>(Arrays.asList(4, 4, 2, 4, 2, 2, 4, 2));
                wrongVerbShortListSize = midShortListSize;
                endingShortListSize = midShortListSize;
                break;

            case 3:
                mutableOccurVector = new ArrayList<>(Arrays.asList(4, 4, 0, 3, 1, 3, 4, 2));
                wrongVerbShortListSize = minShortListSize;
                endingShortListSize = minShortListSize;
                break;

            default:
                // Any difficulty other than 1, 2 or 3 lands here, with 9 candidates for verb lists
                // and 3 for ending lists.
                mutableOccurVector = new ArrayList<>(Arrays.asList(4, 4, 4, 4, 3, 1, 4, 2));
                wrongVerbShortListSize = 9;
                endingShortListSize = 3;
                break;
        }

        // The returned vector holds one count per slot and is read by index below. Each slot's
        // block runs only when its count is at least 1.
        ArrayList<Integer> optionsOccurrenceVector = BrilalorUtilsHelper.weightedMultiLimitSelection(mutableOccurVector, noOfWrongAnswers, originalOccurVector);
        // Records the chosen counts as strings in wrongAnswerTypes, so the kinds of distractor
        // stay available beside the wrongAnswers list.
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(optionsOccurrenceVector);
        ArrayList<String> sameVerbWrongConjArrayList = thisLangDBHelper.fetchAllSameVerbWrongForms(VSLangDBHelper.getTableNames().get(1), verbName, tenseByNumber, subject);
        ArrayList<String> differentVerbWrongWrongArrayList = thisLangDBHelper.fetchAllDifferentVerbWrongForms(VSLangDBHelper.getTableNames().get(1), verbName, tenseByNumber, subject);
        // Candidates are ranked by similarity to the bare correct answer, and only the top
        // wrongVerbShortListSize are kept. At difficulty 3, for instance, the random picks come
        // from the 5 closest forms.
        ArrayList<String> sameVerbRelevantWrongList = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, sameVerbWrongConjArrayList), wrongVerbShortListSize));
        ArrayList<String> differentVerbRelevantWrogList = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, differentVerbWrongWrongArrayList), wrongVerbShortListSize));
        // The stem is guessed from the correct form and the close same-verb forms. Slots 3 and 4
        // build their fake forms from it.
        String verbStem = BrilalorUtilsHelper.stemGuesser(rawCorrectAnswer, sameVerbRelevantWrongList);

        //pick the wrong answers from the pool

        if (optionsOccurrenceVector.get(0) >= 1) {
            // Slot 0 draws count distinct-position picks from the close forms of other verbs.
            wrongAnswersSLL.addAll(BrilalorUtilsHelper.randomPickDiscrete(differentVerbRelevantWrogList, optionsOccurrenceVector.get(0)));
        }
        if (optionsOccurrenceVector.get(1) >= 1) {
            wrongAnswersSLL.addAll(BrilalorUtilsHelper.randomPickDiscrete(sameVerbRelevantWrongList, optionsOccurrenceVector.get(1)));
        }
        if (optionsOccurrenceVector.get(2) >= 1) {
            // Slot 2 adds exactly one lowercased infinitive, however large its count is.
            wrongAnswersSLL.add(BrilalorUtilsHelper.makeLowerCase(lang1Conjugation.infinitif));
        }
        if (optionsOccurrenceVector.get(3) >= 1) {
            ArrayList<String> endingVariations = withAllVerbEndings(verbStem, lang1Name);
            // The endings list is ranked and cut to endingShortListSize first, and only then are
            // already chosen forms removed. The pool can therefore end up smaller than the cut.
            wrongAnswersSLL.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, endingVariations), endingShortListSize), wrongAnswersSLL), optionsOccurrenceVector.get(3)));
        }
        if (optionsOccurrenceVector.get(4) >= 1) {
            // Same as slot 3, except that the stem first goes through addDoubleConsonant.
            ArrayList<String> endingVariations = withAllVerbEndings(BrilalorUtilsHelper.addDoubleConsonant(verbStem), lang1Name);
            wrongAnswersSLL.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, endingVariations), endingShortListSize), wrongAnswersSLL), optionsOccurrenceVector.get(4)));

        }
        if (optionsOccurrenceVector.get(5) >= 1) {// a different subject for the SAME tense
            int wrongsubAdded = 0;
            // Asks for noOfSubjects−1 wrong subjects, which is never over the limit in
            // getWrongSubjects, so every other subject comes back in random order. With 6 subjects
            // and subject 2, the loop walks all five of 0, 1, 3, 4 and 5 until count forms are
            // added.
            for (Integer wrongSubjectIndex : getWrongSubjects(subject, thisLangDBHelper.noOfSubjects - 1)) {
                if (wrongsubAdded >= optionsOccurrenceVector.get(5)) {
                    break;
                }
                String wrongSubForm = lang1Conjugation.conjugationForms.get(wrongSubjectIndex);

                // A form equal to the answer or already chosen is skipped. When several subjects
                // share one spelling, fewer than count forms may be added.
                if (!wrongSubForm.equals(rawCorrectAnswer) && !wrongAnswersSLL.contains(wrongSubForm)) {
                    wrongAnswersSLL.add(wrongSubForm);
                    wrongsubAdded++;
                }
            }
        }

        // Every collected bare form, including the other subjects' forms from slot 5, is prefixed
        // with the true subject.
        for (String s : wrongAnswersSLL) {
            finalAnswersList.add(BrilalorUtilsHelper.addSubject(s, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        if (optionsOccurrenceVector.get(6) >= 1) { // wrong tense for the same subject
            // The counter advances only when a form is accepted. Each pass draws a fresh random
            // wrong simple tense, so the loop repeats until count acceptable forms are found.
            for (int diffTenseAdded = 0; diffTenseAdded < optionsOccurrenceVector.get(6); ) {
                int wrongTense = thisLangDBHelper.getWrongSimpleTenses(tenseByNumber, 1).get(0);
                String wrongTenseForm = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), verbName, wrongTense).conjugationForms.get(subject);
                // Rejects null or empty forms, the correct answer itself and forms already in
                // wrongAnswersSLL.
                if (wrongTenseForm != null && wrongTenseForm.length() > 0 && !wrongTenseForm.equals(rawCorrectAnswer) && !wrongAnswersSLL.contains(wrongTenseForm)) {
                    finalAnswersList.add(BrilalorUtilsHelper.addSubject(wrongTenseForm, subject, lang1Name, lang1Conjugation.isPronominal));
                    diffTenseAdded++;
                }
            }
        }
       if (optionsOccurrenceVector.get(7) >= 1) {
           // The correct bare form is shown under other subjects. getWrongSubjects returns count
           // distinct subjects, or just subject 0 when count exceeds noOfSubjects−1.
           for (Integer wrongSubject : getWrongSubjects(subject, optionsOccurrenceVector.get(7))) {
               finalAnswersList.add(BrilalorUtilsHelper.addSubject(rawCorrectAnswer, wrongSubject, lang1Name, lang1Conjugation.isPronominal));
           }
       }
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Simple) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalAnswersList) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsSimplStartTime, context);

        return finalAnswersList;
    }


        /**
         * Builds compound-tense distractors in seven slots: 0 similar real participles, 1
         * infinitive, 2 fake participles, 3 other compound tenses, 4 wrong auxiliary verb, 5
         * auxiliary under another subject, 6 auxiliary in another tense.
         */
        private ArrayList<String> pickWrongAnswersCompound() {
            long pickWrongAnsCompStartTime = SystemClock.elapsedRealtime();
            String pastParticiple;

            ArrayList<String> wrongAnswers = new ArrayList<>();
            ArrayList<String> finalAnsList = new ArrayList<>();
            ArrayList<Integer> originalOccurVector = new ArrayList<>(Arrays.asList(2, 1, 2, 2, 1, 1, 1));
            ArrayList<Integer> mutableOccurVector;
            int similarPastPartShortListSize;
            int fakePastPartShortListSize;

            switch (difficulty) {
                case 1:
                    mutableOccurVector = new ArrayList<>(Arrays.asList(2, 1, 0, 0, 0, 2, 0));
                    similarPastPartShortListSize = maxShortListSize;
                    fakePastPartShortListSize = maxShortListSize;
                    break;

                case 2:
                    // At difficulty 2 a coin flip chooses between weights that are high on slots
                    // 3–6 and weights that are high on slots 0–2.
                    if (BrilalorUtilsHelper.RandBoolean()) {
                        mutableOccurVector = new ArrayList<>(Arrays.asList(1, 1, 1, 5, 5, 5, 5));
                    }
                    else {
                        mutableOccurVector = new ArrayList<>(Arrays.asList(5, 5, 5, 1, 1, 1, 1));
                    }
                    similarPastPartShortListSize = midShortListSize;
                    fakePastPartShortListSize = midShortListSize;
                    break;

                case 3:
                    mutableOccurVector = new ArrayList<>(Arrays.asList(2, 1, 1, 1, 1, 1, 1));
                    similarPastPartShortListSize = minShortListSize;
                    fakePastPartShortListSize = minShortListSize;
                    break;

                default:
                    mutableOccurVector = new ArrayList<>(Arrays.asList(2, 1, 1, 1, 1, 1, 0));
                    similarPastPartShortListSize = 9;
                    fakePastPartShortListSize = 3;
            }

            ArrayList<Integer> optionsOccurrenceVector = BrilalorUtilsHelper.weightedMultiLimitSelection(mutableOccurVector, noOfWrongAnswers, originalOccurVector);
            wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(optionsOccurrenceVector);

            // preassign basic attributes of the correct answer which will be needed to create the incorrect answers
            String auxVerb = lang1Conjugation.auxVerb;
            // Tense in which the auxiliary is conjugated. Slots 4–6 reuse it or vary it.
            int auxTenseByNumber = lang1Conjugation.auxTenseByNumber;
            Conjugation auxVerbConjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), auxVerb, auxTenseByNumber);

            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "conjAuxVerb BugLogLine1 | auxVerb=" + auxVerb + " | auxTenseByNumber=" + auxTenseByNumber + " | ", pickWrongAnsCompStartTime, context);
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "conjAuxVerb BugLogLine2 | auxVerbConjugation.conjugationForms: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(auxVerbConjugation.conjugationForms) + " | ", pickWrongAnsCompStartTime, context);
            // Auxiliary form for the true subject. Slots 0–2 put it in front of their participles,
            // and slot 5 uses it as the form to avoid.
            String auxVerbConjToUse = auxVerbConjugation.conjugationForms.get(subject);
            String tempConjAnswer = rawCorrectAnswer;
            // rawCorrectAnswer must be non-empty here, because its last character is read without
            // a check.
            char lastChar = tempConjAnswer.charAt(tempConjAnswer.length() - 1);

            // Applies only to French plural subjects (index 3–5) whose correct form ends in 's'.
            // In that case the looked-up participle goes through finishWithS, and every distractor
            // built on pastParticiple inherits it.
            if (lang1Name.equals("French") && subject > 2 && lastChar == 's') {
                pastParticiple  = BrilalorUtilsHelper.finishWithS(thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), verbName, tenseByNumber));
            }
            else pastParticiple = thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), verbName, tenseByNumber);


            if (optionsOccurrenceVector.get(0) >= 1) {
                // Passes the list built so far so that the helper can exclude forms already
                // chosen.
                wrongAnswers.addAll(getSimiliarPastParts(pastParticiple, optionsOccurrenceVector.get(0), similarPastPartShortListSize, wrongAnswers, subject));
            }

            if (optionsOccurrenceVector.get(1) >= 1) {
                // Unlike the simple picker, the infinitive is added without lowercasing.
                wrongAnswers.add(lang1Conjugation.infinitif);
            }

            if (optionsOccurrenceVector.get(2) >= 1) {

                wrongAnswers.addAll(fakePastPart(pastParticiple, optionsOccurrenceVector.get(2), fakePastPartShortListSize, wrongAnswers, subject));
            }

            for (String s : wrongAnswers) {
                // Slots 0–2 share one pattern: subject, then the correct auxiliary form, then the
                // wrong participle or infinitive.
                finalAnsList.add(BrilalorUtilsHelper.addSubject(auxVerbConjToUse + " " + s, subject, lang1Name, lang1Conjugation.isPronominal));
            }

            // When slots 0–2 already supply noOfWrongAnswers items, the method returns here and
            // slots 3–6 are skipped even if their counts are non-zero.
            if (finalAnsList.size() == noOfWrongAnswers) {
                BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalAnsList) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsCompStartTime, context);
                return finalAnsList;
            }

            if (optionsOccurrenceVector.get(3) >= 1) {

                // Forms of other compound tenses are used as stored, and auxVerbConjToUse is not
                // put in front of them.
                for (Integer i : thisLangDBHelper.getWrongCompoundTenses(tenseByNumber, optionsOccurrenceVector.get(3))) {
                    Conjugation conjObjWrongCompound = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), verbName, i);
                    String plainConj = conjObjWrongCompound.conjugationForms.get(subject);
                    finalAnsList.add(BrilalorUtilsHelper.addSubject(plainConj, subject, lang1Name, lang1Conjugation.isPronominal));
                }
            }

            if (optionsOccurrenceVector.get(4) >= 1) {
                // Another auxiliary verb is conjugated in the same subject and aux tense and
                // paired with the correct participle.
                String wrongAuxVerb = thisLangDBHelper.getWrongAuxVerb(auxVerb);
                Conjugation wrongAuxVerbConj = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), wrongAuxVerb, auxTenseByNumber);

                String wrongAuxFormWrongSub = wrongAuxVerbConj.conjugationForms.get(subject) + " " + pastParticiple;
                wrongAuxFormWrongSub = BrilalorUtilsHelper.addSubject(wrongAuxFormWrongSub, subject, lang1Name, lang1Conjugation.isPronominal);
                finalAnsList.add(wrongAuxFormWrongSub);
            }

            if (optionsOccurrenceVector.get(5) >= 1) {

                Boolean pamphSutt = false;
                String auxConjWrongSub = "";
                int wrondAuxVerbSubject;
                String auxFormWrongSub;
                while (!pamphSutt) {

                    // Draws random indices from randInt(6) until the auxiliary form differs from
                    // the true subject's form. The same conjugation is fetched on each pass, and
                    // only the spelling comparison decides.
                    wrondAuxVerbSubject = BrilalorUtilsHelper.randInt(6);
                    Conjugation auxVerbConjugationFormWrongSubject = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), auxVerb, auxTenseByNumber);
                    auxFormWrongSub = auxVerbConjugationFormWrongSubject.conjugationForms.get(wrondAuxVerbSubject);
                    if (!auxFormWrongSub.equals(auxVerbConjToUse)) {
                        pamphSutt = true;
                        auxConjWrongSub = auxFormWrongSub;
                    }
                }
                // The other subject's auxiliary is shown under the true subject with the correct
                // participle.
                finalAnsList.add(BrilalorUtilsHelper.addSubject(auxConjWrongSub + " " + pastParticiple, subject, lang1Name, lang1Conjugation.isPronominal));
            }
            if (optionsOccurrenceVector.get(6) >= 1) {
                Conjugation wrongAuxConjugationWrongTense;
                String auxFormWrongTense;
                String auxFormWrongTenseWrongSubject;

                // One distractor is made for each wrong aux tense returned, using the correct
                // subject and participle.
                for (Integer i : thisLangDBHelper.getWrongAuxTenses(auxTenseByNumber, optionsOccurrenceVector.get(6))) {
                    wrongAuxConjugationWrongTense = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), auxVerb, i);
                    auxFormWrongTense = wrongAuxConjugationWrongTense.conjugationForms.get(subject);
                    auxFormWrongTenseWrongSubject = auxFormWrongTense + " " + pastParticiple;
                    finalAnsList.add(BrilalorUtilsHelper.addSubject(auxFormWrongTenseWrongSubject, subject, lang1Name, lang1Conjugation.isPronominal));
                }
            }
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalAnsList) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsCompStartTime, context);
            return finalAnsList;

        }



        /**
         * Pronominal version of the simple picker with nine slots. Slots 0–4 are as in
         * pickWrongAnswersSimple; 5 is another tense, 6 another subject pronoun, 7 the form
         * without a reflexive pronoun, and 8 a wrong reflexive pronoun.
         */
        private ArrayList<String> pickWrongAnswersPronomSimple() {
            long pickWrongAnsPronomSimpleStartTime = SystemClock.elapsedRealtime();
            ArrayList<String> wrongAnswers = new ArrayList<>();
            ArrayList<String> finalAnsList = new ArrayList<>();
            ArrayList<Integer> originalOccurVector;
            ArrayList<Integer> mutableOccurVector;
            int wrongVerbShortListSize;
            int endingShortListSize;

            // For Spanish the base vector has 0 in slots 7 and 8. The other languages get 1 there.
            switch (lang1Name) {
                case "Spanish": originalOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 2, 2, 1, 1, 0, 0));
                    break;
                default:originalOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 2, 2, 1, 1, 1, 1));
            }

            switch (difficulty) {
                case 1:

                    mutableOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 0, 0));
                    wrongVerbShortListSize = maxShortListSize;
                    endingShortListSize = maxShortListSize;
                    break;

                case 2:
                    mutableOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1, 1));
                    wrongVerbShortListSize = midShortListSize;
                    endingShortListSize = midShortListSize;
                    break;

                case 3:
                    // Difficulty 3 sets slot 6 to 0, so this vector never asks for a wrong subject
                    // pronoun.
                    mutableOccurVector = new ArrayList<>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1, 1));
                    wrongVerbShortListSize = minShortListSize;
                    endingShortListSize = minShortListSize;
                    break;

                default:
                    mutableOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1, 1));
                    wrongVerbShortListSize = 9;
                    endingShortListSize = 3;
                    break;
            }

            ArrayList<Integer> optionsOccurrenceVector = BrilalorUtilsHelper.weightedMultiLimitSelection(mutableOccurVector, noOfWrongAnswers, originalOccurVector);
            wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(optionsOccurrenceVector);

            ArrayList<String> sameVerbWrongConjArrayList = thisLangDBHelper.fetchAllSameVerbWrongForms(VSLangDBHelper.getTableNames().get(1), verbName, tenseByNumber, subject);
            ArrayList<String> differentVerbWrongWrongArrayList = thisLangDBHelper.fetchAllDifferentVerbWrongForms(VSLangDBHelper.getTableNames().get(1), verbName, tenseByNumber, subject);

            ArrayList<String> sameVerbRelevantWrongList = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, sameVerbWrongConjArrayList), wrongVerbShortListSize));
            ArrayList<String> differentVerbRelevantWrogList = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, differentVerbWrongWrongArrayList), wrongVerbShortListSize));
            // As in the simple picker, slots 3 and 4 use this guessed stem.
            String verbStem = BrilalorUtilsHelper.stemGuesser(rawCorrectAnswer, sameVerbRelevantWrongList);

            // Check which errors will be created
            if (optionsOccurrenceVector.get(0) >= 1) {
                wrongAnswers.addAll(BrilalorUtilsHelper.randomPickDiscrete(differentVerbRelevantWrogList, optionsOccurrenceVector.get(0)));
            }
            if (optionsOccurrenceVector.get(1) >= 1) {
                wrongAnswers.addAll(BrilalorUtilsHelper.randomPickDiscrete(sameVerbRelevantWrongList, optionsOccurrenceVector.get(1)));
            }
            if (optionsOccurrenceVector.get(2) >= 1) {
                wrongAnswers.add(BrilalorUtilsHelper.makeLowerCase(lang1Conjugation.infinitif));
             }
            if (optionsOccurrenceVector.get(3) >= 1) {

                ArrayList<String> endingVariations = withAllVerbEndings(verbStem, lang1Name);
                wrongAnswers.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, endingVariations), endingShortListSize), wrongAnswers), optionsOccurrenceVector.get(3)));
            }
            if (optionsOccurrenceVector.get(4) >= 1) {

                ArrayList<String> endingVariations = withAllVerbEndings(BrilalorUtilsHelper.addDoubleConsonant(verbStem), lang1Name);
                wrongAnswers.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, endingVariations), endingShortListSize), wrongAnswers), optionsOccurrenceVector.get(4)));
            }

            for (String s : wrongAnswers) {
                // Each bare wrong form gets the true subject's reflexive pronoun first and the
                // true subject after that.
                finalAnsList.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(s, subject, lang1Name), subject, lang1Name, lang1Conjugation.isPronominal));
            }

            if (optionsOccurrenceVector.get(5) >= 1) {
                // The counter advances only on an accepted form, and duplicates are checked
                // against the bare wrongAnswers list.
                for (int wrongTenseAdded = 0; wrongTenseAdded < optionsOccurrenceVector.get(5); ) {
                    int wrongTense = thisLangDBHelper.getWrongSimpleTenses(tenseByNumber, 1).get(0);
                    String wrongTenseForm = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), verbName, wrongTense).conjugationForms.get(subject);
                    if (wrongTenseForm != null && wrongTenseForm.length() > 0 && !wrongTenseForm.equals(rawCorrectAnswer) && !wrongAnswers.contains(wrongTenseForm)) {
                        finalAnsList.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(wrongTenseForm, subject, lang1Name), subject, lang1Name, lang1Conjugation.isPronominal));
                        wrongTenseAdded++;
                    }
                }
            }
            if (optionsOccurrenceVector.get(6) >= 1) {
                ArrayList<Integer> wrongPronTable = new ArrayList<>();

                for (int i = 0; i < optionsOccurrenceVector.get(6); i++) {
                    // Each draw is independent, so the same wrong subject can come up more than
                    // once when the count is above 1.
                    wrongPronTable.add(BrilalorUtilsHelper.RandIntExcluding(thisLangDBHelper.noOfSubjects, subject));
                }

                for (Integer wrongPron : wrongPronTable) {
                    // The reflexive pronoun stays that of the true subject while the subject
                    // pronoun changes, so only the subject is wrong.
                    String tempPron = BrilalorUtilsHelper.addReflPron(rawCorrectAnswer, subject, lang1Name);
                    finalAnsList.add(BrilalorUtilsHelper.addSubject(tempPron, wrongPron, lang1Name, lang1Conjugation.isPronominal));
                }
            }

            // Returns once the list is full, so slots 7 and 8 are only filled when earlier slots
            // fell short.
            if (finalAnsList.size() == noOfWrongAnswers) {
                BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Simple) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " +BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalAnsList)  + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsPronomSimpleStartTime, context);
                return finalAnsList;
            }
            if (optionsOccurrenceVector.get(7) >= 1) {

                // Slot 7 adds the correct form with its subject but without any reflexive pronoun.
                finalAnsList.add(BrilalorUtilsHelper.addSubject(rawCorrectAnswer, subject, lang1Name, lang1Conjugation.isPronominal));
            }

            if (optionsOccurrenceVector.get(8) >= 1) {
                // Slot 8 uses addWrongReflPron, which already differs from the answer, and then
                // adds the true subject.
                finalAnsList.add(BrilalorUtilsHelper.addSubject(addWrongReflPron(), subject, lang1Name, lang1Conjugation.isPronominal));
            }
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Simple) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalAnsList) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsPronomSimpleStartTime, context);



            return finalAnsList;

        }

        /**
         * Pronominal compound picker with nine slots. Slots 0–6 are as in pickWrongAnswersCompound
         * with a reflexive pronoun added, 7 drops the reflexive pronoun, and 8 uses a wrong one.
         */
        private ArrayList<String> pickWrongAnswersPronomCompound() {
            long pickWrongAnsPronomCompStartTime = SystemClock.elapsedRealtime();
            ArrayList<String> finalAnsList = new ArrayList<>();
            ArrayList<String> wrongAnswers = new ArrayList<>();
            ArrayList<Integer> originalOccurVector;
            ArrayList<Integer> mutableOccurVector;
            int similarPastPartShortListSize;
            int fakePastPartShortListSize;

            switch (lang1Name) {
                case "Spanish": originalOccurVector = new ArrayList<>(Arrays.asList(2, 1, 2, 2, 1, 1, 1, 0, 0));
                    break;
                default:originalOccurVector = new ArrayList<>(Arrays.asList(2, 1, 2, 2, 1, 1, 1, 1, 1));
            }

            switch (difficulty) {
                case 1:

                    // Difficulty 1 gives slots 7 and 8 weight 2, so bare and wrongly reflexive
                    // forms are offered even at the easiest level.
                    mutableOccurVector = new ArrayList<>(Arrays.asList(4, 2, 0, 1, 0, 2, 0, 2, 2));
                    similarPastPartShortListSize = maxShortListSize;
                    fakePastPartShortListSize = maxShortListSize;
                    break;

                case 2:

                    mutableOccurVector = new ArrayList<>(Arrays.asList(2, 1, 1, 1, 1, 1, 0, 2, 2));
                    similarPastPartShortListSize = midShortListSize;
                    fakePastPartShortListSize = midShortListSize;
                    break;

                case 3:
                    mutableOccurVector = new ArrayList<>(Arrays.asList(5, 2, 1, 3, 5, 0, 0, 2, 2));
                    similarPastPartShortListSize = minShortListSize;
                    fakePastPartShortListSize = minShortListSize;
                    break;

                default: mutableOccurVector = new ArrayList<>(Arrays.asList(2, 1, 1, 1, 1, 1, 0, 2, 2));
                    similarPastPartShortListSize = 9;
                    fakePastPartShortListSize = 3;
                    break;
            }

            ArrayList<Integer> optionsOccurrenceVector = BrilalorUtilsHelper.weightedMultiLimitSelection(mutableOccurVector, noOfWrongAnswers, originalOccurVector);
            wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(optionsOccurrenceVector);

            String auxVerb = lang1Conjugation.auxVerb;
            int auxVerbTense = lang1Conjugation.auxTenseByNumber;

            Conjugation conjAuxVerb = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), auxVerb, auxVerbTense);
            // Auxiliary form for the true subject, used in front of slots 0–2 and as the form to
            // avoid in slot 5.
            String auxVerbConj = conjAuxVerb.conjugationForms.get(subject);

            String tempConjAnswer = rawCorrectAnswer;
            char lastChar = tempConjAnswer.charAt(tempConjAnswer.length() - 1);
            String pastParticiple;

            // Unlike the non-pronominal compound picker there is no language check here. Any
            // plural subject (index 3–5) whose correct form ends in 's' gets finishWithS.
            if (subject > 2 && lastChar == 's') {
                pastParticiple = BrilalorUtilsHelper.finishWithS(thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), verbName, tenseByNumber));
            }
            else pastParticiple = thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), verbName, tenseByNumber);

            if (optionsOccurrenceVector.get(0) >= 1) {
               wrongAnswers.addAll(getSimiliarPastParts(pastParticiple, optionsOccurrenceVector.get(0), similarPastPartShortListSize, wrongAnswers, subject));
            }

            if (optionsOccurrenceVector.get(1) >= 1) {

                // stripReflPron is applied to the infinitive before it is used.
                wrongAnswers.add(BrilalorUtilsHelper.stripReflPron(lang1Conjugation.infinitif, lang1Name));
            }

            if (optionsOccurrenceVector.get(2) >= 1) {

                wrongAnswers.addAll(fakePastPart(pastParticiple, optionsOccurrenceVector.get(2), fakePastPartShortListSize, wrongAnswers, subject));
            }

            for (String s : wrongAnswers) {
                // The reflexive pronoun goes around the auxiliary and participle together, and the
                // subject is then put in front.
                finalAnsList.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(auxVerbConj + " " + s, subject, lang1Name), subject, lang1Name, lang1Conjugation.isPronominal));
            }

            // First early exit, after the participle-based slots. A second check follows slot 6.
            if (finalAnsList.size() == noOfWrongAnswers) {
                BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalAnsList)   + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsPronomCompStartTime, context);
                return finalAnsList;
            }

            if (optionsOccurrenceVector.get(3) >= 1) {

                for (Integer i : thisLangDBHelper.getWrongCompoundTenses(tenseByNumber, optionsOccurrenceVector.get(3))) {
                    System.out.println(i);
                    String plainConj = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), verbName, i).conjugationForms.get(subject);
                    // Tense 8 gets no reflexive pronoun, matching the way setCorrectAnswer leaves
                    // tense 8 without one.
                    if (i == 8) {
                        finalAnsList.add(BrilalorUtilsHelper.addSubject(plainConj, subject, lang1Name, lang1Conjugation.isPronominal));
                    } else
                        finalAnsList.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(plainConj, subject, lang1Name), subject, lang1Name, lang1Conjugation.isPronominal));
                }
            }

            if (optionsOccurrenceVector.get(4) >= 1) {

                String wrongAuxVerb = thisLangDBHelper.getWrongAuxVerb(auxVerb);

                Conjugation wrongAuxVerbConjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), wrongAuxVerb, auxVerbTense);

                // Wrong auxiliary verb plus the correct participle, with the true subject's
                // reflexive pronoun.
                String wrongTenseWrongPron = BrilalorUtilsHelper.addReflPron(wrongAuxVerbConjugation.conjugationForms.get(subject) + " " + pastParticiple, subject, lang1Name);

                finalAnsList.add(BrilalorUtilsHelper.addSubject(wrongTenseWrongPron, subject, lang1Name, lang1Conjugation.isPronominal));
            }

            if (optionsOccurrenceVector.get(5) >= 1) {

                Boolean pamphSutt = false;
                String auxConjWrongSub = "";
                int wrondAuxVerbSubject;
                String auxFormWrongSub;

                while (!pamphSutt) {
                    // Same rejection loop as in the compound picker: the first random subject
                    // whose auxiliary spelling differs from auxVerbConj is kept.
                    wrondAuxVerbSubject = BrilalorUtilsHelper.randInt(6);
                    Conjugation auxVerbConjugationFormWrongSubject = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), auxVerb, auxVerbTense);
                    auxFormWrongSub = auxVerbConjugationFormWrongSubject.conjugationForms.get(wrondAuxVerbSubject);

                    if (!auxFormWrongSub.equals(auxVerbConj)) {
                        pamphSutt = true;
                        auxConjWrongSub = auxFormWrongSub;
                    }
                }
                finalAnsList.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(auxConjWrongSub + " " + pastParticiple, subject, lang1Name), subject, lang1Name, lang1Conjugation.isPronominal));
            }
            if (optionsOccurrenceVector.get(6) >= 1) {
                Conjugation wrongAuxConjugationWrongTense;
                String auxFormWrongTense;
                String auxFormWrongTenseWrongSubject;

                // One distractor for each returned wrong aux tense, with the true subject's
                // reflexive pronoun and the correct participle.
                for (Integer i : thisLangDBHelper.getWrongAuxTenses(auxVerbTense, optionsOccurrenceVector.get(6))) {
                    wrongAuxConjugationWrongTense = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), auxVerb, i);
                    auxFormWrongTense = wrongAuxConjugationWrongTense.conjugationForms.get(subject);
                    auxFormWrongTenseWrongSubject = BrilalorUtilsHelper.addReflPron(auxFormWrongTense + " " + pastParticiple, subject, lang1Name);
                    finalAnsList.add(BrilalorUtilsHelper.addSubject(auxFormWrongTenseWrongSubject, subject, lang1Name, lang1Conjugation.isPronominal));
                }
            }

            // Slots 7 and 8 are only reached if slots 0–6 did not already reach noOfWrongAnswers.
            if (finalAnsList.size() == noOfWrongAnswers) {
                BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalAnsList)   + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsPronomCompStartTime, context);
                return finalAnsList;
            }

            if (optionsOccurrenceVector.get(7) >= 1) {
                // The stored compound form is shown with its subject but without a reflexive
                // pronoun.
                finalAnsList.add(BrilalorUtilsHelper.addSubject(rawCorrectAnswer, subject, lang1Name, lang1Conjugation.isPronominal));
            }

            if (optionsOccurrenceVector.get(8) >= 1) {
                finalAnsList.add(BrilalorUtilsHelper.addSubject(addWrongReflPron(), subject, lang1Name, lang1Conjugation.isPronominal));
            }
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalAnsList) + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsPronomCompStartTime, context);
            return finalAnsList;
        }

    /**
     * Distractors for French tense 8 in eight slots. Slots 0–2 put the true subject's tense-0 form
     * of Aller in front of a wrong infinitive or form. Slots 3 and 4 are other tenses without
     * Aller, and slots 5–7 vary the auxiliary verb, subject or tense.
     */
    private ArrayList<String> pickWrongAnswersFutureProche() {
        long pickWrongAnsFutProcStartTime = SystemClock.elapsedRealtime();
        ArrayList<Integer> originalOccurVector = new ArrayList<>(Arrays.asList(2, 2, 2, 2, 2, 1, 1, 1));
        ArrayList<Integer> mutableOccurVector;
        ArrayList<String> finalWrongAnswers = new ArrayList<>();
        ArrayList<String> wrongAnswers = new ArrayList<>();
        int wrongConjShortListSize;
        int endingShortListSize;

        switch (difficulty) {

            case 1:
                mutableOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 1));
                wrongConjShortListSize = maxShortListSize;
                endingShortListSize = maxShortListSize;
                break;

            case 2:
                mutableOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                wrongConjShortListSize = midShortListSize;
                endingShortListSize = midShortListSize;
                break;

            case 3:
                mutableOccurVector = new ArrayList<>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1));
                wrongConjShortListSize = minShortListSize;
                endingShortListSize = minShortListSize;
                break;

            default:
                mutableOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                wrongConjShortListSize = 9;
                endingShortListSize = 3;
                break;

        }

        ArrayList<Integer> optionsOccurrenceVector = BrilalorUtilsHelper.weightedMultiLimitSelection(mutableOccurVector, noOfWrongAnswers, originalOccurVector);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(optionsOccurrenceVector);

        String infinitif = lang1Conjugation.infinitif;
        // Tense 0 of Aller gives the auxiliary form that correct-looking distractors start with.
        // Slots 5–7 use auxTenseByNumber instead.
        int allerTense = 0;
        // Looks up the verb under the key "Aller" in the answer table.
        String conjAllerToUse = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", allerTense).conjugationForms.get(subject);

        // Aux tense taken from the conjugation. Slots 5, 6 and 7 conjugate their auxiliaries from
        // it.
        int wrongAuxTenseWrongConj = lang1Conjugation.auxTenseByNumber;

        ArrayList<String> wrongVerbRelevantTense = thisLangDBHelper.fetchAllSameVerbSimpleWrongForms(VSLangDBHelper.getTableNames().get(1), verbName, tenseByNumber, subject);
        // Same-verb simple forms in other tenses, ranked against the correct answer and cut to
        // wrongConjShortListSize. Slots 1 and 3 both draw from this list.
        ArrayList<String> wrongConjWrongTenseRelevant = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, wrongVerbRelevantTense), wrongConjShortListSize));




        if (optionsOccurrenceVector.get(0) >= 1) {
            ArrayList<String> allInfinitifs = thisLangDBHelper.fetchAllInfinitifs();
            // Removes every occurrence of this verb's own infinitive before ranking, so it can
            // never be offered as a wrong infinitive.
            allInfinitifs.removeAll(Collections.singleton(infinitif));
            // Other infinitives are ranked by similarity to this infinitive, not to the full
            // correct answer.
            List<String> wrongInfinitifs = BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(infinitif, allInfinitifs), wrongConjShortListSize);
            ArrayList<String> randPickedInfinitifs = BrilalorUtilsHelper.randomPickDiscrete(new ArrayList<>(wrongInfinitifs), optionsOccurrenceVector.get(0));
            for (int randInfiPickLoop = 0; randInfiPickLoop < randPickedInfinitifs.size(); randInfiPickLoop++) {
                wrongAnswers.add(randPickedInfinitifs.get(randInfiPickLoop));
            }

        }
        if (optionsOccurrenceVector.get(1) >= 1) {
            wrongAnswers.addAll(BrilalorUtilsHelper.randomPickDiscrete(wrongConjWrongTenseRelevant, optionsOccurrenceVector.get(1)));
        }
        if (optionsOccurrenceVector.get(2) >= 1) {
            // The stem is chopped from the infinitive, given each language ending, ranked against
            // the correct answer and cut to endingShortListSize. Forms already chosen are then
            // removed.
            ArrayList<String> temp = withAllVerbEndings(BrilalorUtilsHelper.stemChopper(infinitif), lang1Name);
            wrongAnswers.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, temp), endingShortListSize), wrongAnswers), optionsOccurrenceVector.get(2)));
        }
        for (String s : wrongAnswers) {
            // Slots 0–2 are each shown as subject + Aller form + wrong word.
            finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(conjAllerToUse + " " + s, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // Early exit when slots 0–2 already fill noOfWrongAnswers. Slots 3–7 are then skipped.
        if (finalWrongAnswers.size() == noOfWrongAnswers) {
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswers) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsFutProcStartTime, context);
            return finalWrongAnswers;
        }

        if (optionsOccurrenceVector.get(3) >= 1) {
            // Draws again from the same short list as slot 1 but shows the forms on their own,
            // without Aller.
            ArrayList<String> wrongSimpleTensesList = BrilalorUtilsHelper.randomPickDiscrete(wrongConjWrongTenseRelevant, optionsOccurrenceVector.get(3));

            for (String s : wrongSimpleTensesList) {
                finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(s, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }
        if (optionsOccurrenceVector.get(4) >= 1) {

            // Forms of other compound tenses of the verb, taken as stored.
            for (Integer iterTense : thisLangDBHelper.getWrongCompoundTenses(tenseByNumber, optionsOccurrenceVector.get(4))) {
                String wrongCompoundWrongConj = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), verbName, iterTense).conjugationForms.get(subject);
                finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(wrongCompoundWrongConj, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        if (optionsOccurrenceVector.get(5) >= 1) {
            String wrongAuxVerb = thisLangDBHelper.getWrongAuxVerb("Aller");
            // Another auxiliary, found from Aller, is conjugated in auxTenseByNumber for the true
            // subject and followed by the unchanged infinitive.
            String WrongAuxVerbWrongConj = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), wrongAuxVerb, wrongAuxTenseWrongConj).conjugationForms.get(subject) + " " + infinitif;
            finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(WrongAuxVerbWrongConj, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        if (optionsOccurrenceVector.get(6) >= 1) {

            Boolean pamphSutt = false;
            String auxConjWrongSub = "";
            int wrondAuxVerbSubject;
            String auxFormWrongSub;
            while (!pamphSutt) {

                // Keeps drawing random subject indices until Aller in auxTenseByNumber spells
                // differently from conjAllerToUse, the tense-0 form.
                wrondAuxVerbSubject = BrilalorUtilsHelper.randInt(6);
                Conjugation auxVerbConjugationFormWrongSubject = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", wrongAuxTenseWrongConj);
                auxFormWrongSub = auxVerbConjugationFormWrongSubject.conjugationForms.get(wrondAuxVerbSubject);
                if (!auxFormWrongSub.equals(conjAllerToUse)) {
                    pamphSutt = true;
                    auxConjWrongSub = auxFormWrongSub;
                }
            }
            finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(auxConjWrongSub + " " + infinitif, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        if (optionsOccurrenceVector.get(7) >= 1) {
            Conjugation wrongAuxConjugationWrongTense;
            String auxFormWrongTense;
            String auxFormWrongTenseWrongSubject;

            // Aller in each returned wrong tense, for the true subject, followed by the
            // infinitive.
            for (Integer i : thisLangDBHelper.getWrongAuxTenses(wrongAuxTenseWrongConj, optionsOccurrenceVector.get(7))) {
                wrongAuxConjugationWrongTense = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", i);
                auxFormWrongTense = wrongAuxConjugationWrongTense.conjugationForms.get(subject);
                auxFormWrongTenseWrongSubject = auxFormWrongTense + " " + infinitif;
                finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(auxFormWrongTenseWrongSubject, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswers) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsFutProcStartTime, context);
        return finalWrongAnswers;
    }

    /**
     * Pronominal French tense-8 picker. It uses the same weights, slots and steps as
     * pickWrongAnswersFutureProche and adds no reflexive pronoun in any slot. Only its log label
     * differs, plus the extra print of the count vector.
     */
    private ArrayList<String> pickWrongAnswersPronomFutureProche() {
        long pickWrongAnsPronomFutProchStartTime = SystemClock.elapsedRealtime();
        ArrayList<Integer> originalOccurVector = new ArrayList<>(Arrays.asList(2, 2, 2, 2, 2, 1, 1, 1));
        ArrayList<Integer> mutableOccurVector;
        ArrayList<String> finalWrongAnswers = new ArrayList<>();
        ArrayList<String> wrongAnswers = new ArrayList<>();
        int wrongConjShortListSize;
        int endingShortListSize;

        switch (difficulty) {

            case 1:
                mutableOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 1));
                wrongConjShortListSize = maxShortListSize;
                endingShortListSize = maxShortListSize;
                break;

            case 2:
                mutableOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                wrongConjShortListSize = midShortListSize;
                endingShortListSize = midShortListSize;
                break;

            case 3:
                mutableOccurVector = new ArrayList<>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1));
                wrongConjShortListSize = minShortListSize;
                endingShortListSize = minShortListSize;
                break;

            default:
                mutableOccurVector = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                wrongConjShortListSize = 9;
                endingShortListSize = 3;
                break;

        }
        ArrayList<Integer> optionsOccurrenceVector = BrilalorUtilsHelper.weightedMultiLimitSelection(mutableOccurVector, noOfWrongAnswers, originalOccurVector);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(optionsOccurrenceVector);
                // Prints the chosen counts through the helper in addition to the checkPointLog
                // entry at the end.
                BrilalorUtilsHelper.printEveryArrayListIntegerElementOneLine(optionsOccurrenceVector);
        String infinitif = lang1Conjugation.infinitif;
        int allerTense = 0;
        // Tense-0 Aller form for the true subject, placed in front of slots 0–2.
        String conjAllerToUse = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", allerTense).conjugationForms.get(subject);

        int wrongAuxTenseWrongConj = lang1Conjugation.auxTenseByNumber;

        ArrayList<String> wrongVerbRelevantTense = thisLangDBHelper.fetchAllSameVerbSimpleWrongForms(VSLangDBHelper.getTableNames().get(1), verbName, tenseByNumber, subject);
        // Ranked and cut list of this verb's wrong simple forms, shared by slots 1 and 3.
        ArrayList<String> wrongConjWrongTenseRelevant = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, wrongVerbRelevantTense), wrongConjShortListSize));


        if (optionsOccurrenceVector.get(0) >= 1) {
            ArrayList<String> allInfinitifs = thisLangDBHelper.fetchAllInfinitifs();
            // Removes the verb's own infinitive so that slot 0 cannot offer it.
            allInfinitifs.removeAll(Collections.singleton(infinitif));
            List<String> wrongInfinitifs = BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(infinitif, allInfinitifs), wrongConjShortListSize);
            ArrayList<String> randPickedInfinitifs = BrilalorUtilsHelper.randomPickDiscrete(new ArrayList<>(wrongInfinitifs), optionsOccurrenceVector.get(0));
            for (int randInfiPickLoop = 0; randInfiPickLoop < randPickedInfinitifs.size(); randInfiPickLoop++) {
                wrongAnswers.add(randPickedInfinitifs.get(randInfiPickLoop));
            }

        }
        if (optionsOccurrenceVector.get(1) >= 1) {
            wrongAnswers.addAll(BrilalorUtilsHelper.randomPickDiscrete(wrongConjWrongTenseRelevant, optionsOccurrenceVector.get(1)));
        }
        if (optionsOccurrenceVector.get(2) >= 1) {
            ArrayList<String> temp = withAllVerbEndings(BrilalorUtilsHelper.stemChopper(infinitif), lang1Name);
            // Endings are put on the infinitive's chopped stem, then ranked and cut, and earlier
            // picks are removed before drawing.
            wrongAnswers.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, temp), endingShortListSize), wrongAnswers), optionsOccurrenceVector.get(2)));
        }
        for (String s : wrongAnswers) {
            finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(conjAllerToUse + " " + s, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // Returns early once slots 0–2 reach noOfWrongAnswers.
        if (finalWrongAnswers.size() == noOfWrongAnswers) {
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswers) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsPronomFutProchStartTime, context);
            return finalWrongAnswers;
        }

        if (optionsOccurrenceVector.get(3) >= 1) {
            ArrayList<String> wrongSimpleTensesList = BrilalorUtilsHelper.randomPickDiscrete(wrongConjWrongTenseRelevant, optionsOccurrenceVector.get(3));

            for (String s : wrongSimpleTensesList) {
                finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(s, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }
        if (optionsOccurrenceVector.get(4) >= 1) {

            for (Integer iterTense : thisLangDBHelper.getWrongCompoundTenses(tenseByNumber, optionsOccurrenceVector.get(4))) {
                String wrongCompoundWrongConj = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), verbName, iterTense).conjugationForms.get(subject);
                finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(wrongCompoundWrongConj, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        if (optionsOccurrenceVector.get(5) >= 1) {
            String wrongAuxVerb = thisLangDBHelper.getWrongAuxVerb("Aller");
            // Wrong auxiliary in auxTenseByNumber plus the infinitive, under the true subject.
            String WrongAuxVerbWrongConj = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), wrongAuxVerb, wrongAuxTenseWrongConj).conjugationForms.get(subject) + " " + infinitif;
            finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(WrongAuxVerbWrongConj, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        if (optionsOccurrenceVector.get(6) >= 1) {

            Boolean pamphSutt = false;
            String auxConjWrongSub = "";
            int wrondAuxVerbSubject;
            String auxFormWrongSub;
            while (!pamphSutt) {

                // Rejection loop: the first random subject whose Aller form in auxTenseByNumber
                // differs from conjAllerToUse is used.
                wrondAuxVerbSubject = BrilalorUtilsHelper.randInt(6);
                Conjugation auxVerbConjugationFormWrongSubject = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", wrongAuxTenseWrongConj);
                auxFormWrongSub = auxVerbConjugationFormWrongSubject.conjugationForms.get(wrondAuxVerbSubject);
                if (!auxFormWrongSub.equals(conjAllerToUse)) {
                    pamphSutt = true;
                    auxConjWrongSub = auxFormWrongSub;
                }
            }
            finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(auxConjWrongSub + " " + infinitif, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        if (optionsOccurrenceVector.get(7) >= 1) {
            Conjugation wrongAuxConjugationWrongTense;
            String auxFormWrongTense;
            String auxFormWrongTenseWrongSubject;

            // One Aller form for each wrong aux tense returned, followed by the infinitive.
            for (Integer i : thisLangDBHelper.getWrongAuxTenses(wrongAuxTenseWrongConj, optionsOccurrenceVector.get(7))) {
                wrongAuxConjugationWrongTense = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", i);
                auxFormWrongTense = wrongAuxConjugationWrongTense.conjugationForms.get(subject);
                auxFormWrongTenseWrongSubject = auxFormWrongTense + " " + infinitif;
                finalWrongAnswers.add(BrilalorUtilsHelper.addSubject(auxFormWrongTenseWrongSubject, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswers) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(optionsOccurrenceVector) + " ;", pickWrongAnsPronomFutProchStartTime, context);
        return finalWrongAnswers;
    }

        // Returns distinct random subjects other than the given one; asking for too many returns just subject 0
        private ArrayList<Integer> getWrongSubjects(int subjectNumber, int noOfWrongSubjects) {
            // Returned in place of the random list when too many subjects are requested.
            ArrayList<Integer> nullVector;
            ArrayList<Integer> wrongsubjects = new ArrayList<>();

            int noOfSubjects = thisLangDBHelper.noOfSubjects;

            // With 6 subjects up to 5 may be requested. A request for 6 returns [0], even when
            // subjectNumber is 0.
            if (noOfWrongSubjects > (noOfSubjects -1)) {
                nullVector = new ArrayList<>(Arrays.asList(0));
                return nullVector;
            }
            // Rejection sampling fills the list with distinct subjects. For example, 6 subjects,
            // subject 1 and a request for 2 gives two different indices from {0, 2, 3, 4, 5}.
            while (wrongsubjects.size() < noOfWrongSubjects) {
                int randSubject = BrilalorUtilsHelper.RandIntExcluding(noOfSubjects, subjectNumber);
                if (randSubject != subjectNumber && !wrongsubjects.contains(randSubject)) {
                    wrongsubjects.add(randSubject);
                }
            }
            return wrongsubjects;
        }

        // Appends every verb ending of the language, except the last one, to the given stem
        private static ArrayList<String> withAllVerbEndings(String infinitif, String language) {
        // Despite the parameter name, callers pass a stem, such as the result of stemGuesser,
        // addDoubleConsonant or stemChopper.
        ArrayList<String> verbFormEndings = BrilalorUtilsHelper.getVerbFormEndings(language);
        ArrayList<String> wrongVerbsWithProvidedEndings = new ArrayList<String>();

        // The bound size()−1 leaves out the final ending. A list of 6 endings gives 5 candidates.
        for (int iterVariation = 0; iterVariation < verbFormEndings.size()-1; iterVariation++) {
                wrongVerbsWithProvidedEndings.add(infinitif + verbFormEndings.get(iterVariation));
            }
            return wrongVerbsWithProvidedEndings;
        }


        /**
         * Returns the bare correct form with a reflexive pronoun for a random index from
         * randInt(6). The subject is not added here; callers add it.
         */
        private String addWrongReflPron() {
        String tempReflForm;
        // The draw is repeated until the form, once prefixed with the true subject, no longer
        // equals correctAnswer. Index choices that produce the same spelling are rejected as well.
        do {
            int randNum = BrilalorUtilsHelper.randInt(6);
            tempReflForm = BrilalorUtilsHelper.addReflPron(rawCorrectAnswer, randNum, lang1Name);
        } while (BrilalorUtilsHelper.addSubject(tempReflForm, subject, lang1Name, true).equals(correctAnswer));

        return tempReflForm;
        }

        private ArrayList<String> getSimiliarPastParts(String pastParticiple, int amount, int maxOptions, ArrayList<String> prevWrongAnswers, int subject) {
            // Pool of every past participle in the answer table. The exact participle and earlier
            // picks are removed before ranking.
            ArrayList<String> rawSimilarPastParts = thisLangDBHelper.getAllPastParts(VSLangDBHelper.getTableNames().get(1));
            rawSimilarPastParts.removeAll(Collections.singleton(pastParticiple));
            // The remaining participles are ranked by similarity to the correct participle and cut
            // to maxOptions, and then amount are drawn at random.
            return BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(pastParticiple, BrilalorUtilsHelper.removeAllArrayListFromOther(rawSimilarPastParts, prevWrongAnswers)), maxOptions), amount);
        }

        private ArrayList<String> fakePastPart(String pastParticiple, int amount, int maxOptions, ArrayList<String> previousWrongAns, int subject) {
            // Chops the stem from the participle and puts the built-in endings on it. Any
            // candidate equal to the real participle is dropped.
            ArrayList<String> FakePastParticiple = withAllPastPartEndings(BrilalorUtilsHelper.stemChopper(pastParticiple));
            FakePastParticiple.removeAll(Collections.singleton(pastParticiple));
            ArrayList<String> fakePastParticipeRemaining = BrilalorUtilsHelper.removeAllArrayListFromOther(FakePastParticiple, previousWrongAns);
            // Unlike getSimiliarPastParts, these candidates are ranked against the full correct
            // answer, not the participle. They are then cut to maxOptions and amount are drawn.
            ArrayList<String> fakePastParticipeRelevant = BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, fakePastParticipeRemaining), maxOptions), amount);
            // Plural subjects (index 3–5) have finishWithS applied to each drawn fake participle.
            if (subject > 2) {
                for (int i = 0; i < fakePastParticipeRelevant.size(); i++) {
                    fakePastParticipeRelevant.set(i, BrilalorUtilsHelper.finishWithS(fakePastParticipeRelevant.get(i)));
                }
            }
            return fakePastParticipeRelevant;

    }

       private static ArrayList<String> withAllPastPartEndings(String pastPartStem) {
            // Seven endings, but the loop below stops at size()−1, so "ue" is never used. A stem X
            // gives Xi, Xu, Xit, Xis, Xa and Xent.
            ArrayList<String> pastParticipeBasicEndings = new ArrayList<>(Arrays.asList("i", "u", "it", "is", "a", "ent" , "ue"));


        ArrayList<String> wrongVerbsWithProvidedEndings = new ArrayList<String>();

        for (int iterVariation = 0; iterVariation < pastParticipeBasicEndings.size()-1; iterVariation++) {
                wrongVerbsWithProvidedEndings.add(pastPartStem + pastParticipeBasicEndings.get(iterVariation));
            }

            return wrongVerbsWithProvidedEndings;
    }
        private void setSubjectBackground() {}
    }
