/*
 * Builds one multiple-choice conjugation question. The constructor loads the same verb and tense
 * from the question-language table (index 0) and the answer-language table (index 1), makes the
 * question text from the first and the correct answer from the second, and fills the display
 * fields. setWrongAnswers later picks one of six distractor generators by language, tense number
 * and the answer conjugation's compound and pronominal flags. Each generator draws per-type counts
 * by weighted, capped selection, collects bare wrong forms, wraps them with auxiliary, reflexive
 * pronoun and subject, logs the result with elapsed time and returns it. The generators read the
 * shared fields subject, rawCorrectAnswer, lang1Conjugation and lang1Name, so the constructor must
 * run first.
 */
package net.brilalor.vrbsqrt.objects_package;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;

/**
 * Extends QuizQuestion, which supplies difficulty, subject, context, thisLangDBHelper,
 * questionText, correctAnswer, wrongAnswers, wrongAnswerTypes, tenseByNumber, verbName and the
 * display fields used here without being declared in this class.
 */
public class QuizQuestionConjugation extends QuizQuestion{

    /**
     * Order matters here. Both conjugations are fetched before setCorrectAnswer and
     * setQuestionText, which read their forms and isPronominal flags. subject must already hold a
     * valid index when this body runs, because it indexes conjugationForms.
     * stringLangCorrectAnswer becomes lang1Name, which later code compares with the literal
     * "French" and passes to every addSubject and addReflPron call.
     */
    public QuizQuestionConjugation(Context context, VSLangDBHelper thisLangDBHelper, int difficulty, int noOfWrongAnswers,
                                   String verbName, Integer tenseNumber, String stringLangQuestion, String stringLangCorrectAnswer) {
        super(context, thisLangDBHelper, difficulty, noOfWrongAnswers);
        this.verbName = verbName;
        this.tenseByNumber = tenseNumber;
        // Stored again after super received it; the generators compare wrongWritings.size()
        // against this value to decide whether they can return early.
        this.noOfWrongAnswers = noOfWrongAnswers;
        this.lang0Name = stringLangQuestion;
        this.lang1Name = stringLangCorrectAnswer;
        // Table index 1 is the answer language. tenseByNumber selects the tense, and the returned
        // conjugationForms list is indexed by subject.
        lang1Conjugation = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, tenseByNumber);
        lang0Conjugation = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(0), this.verbName, tenseByNumber);
        // The bare answer form, with no subject and no reflexive pronoun. Every generator ranks
        // its candidates by closeness to it and filters it out of several pick pools.
        rawCorrectAnswer = lang1Conjugation.conjugationForms.get(subject);
        // Must run before setQuestionText only in the sense that both rely on the conjugations
        // fetched above; correctAnswer itself is independent of questionText.
        setCorrectAnswer(rawCorrectAnswer, subject);
        setQuestionText();
        setDisplayContent();
    }

    /**
     * Answer-language conjugation. Its isCompound and isPronominal flags choose the generator, and
     * its auxVerb, auxTenseByNumber and infinitif feed the compound and future-proche distractors.
     */
    final Conjugation lang1Conjugation;
    /**
     * Question-language conjugation; only setQuestionText reads it.
     */
    Conjugation lang0Conjugation;
    /**
     * Fixed once in the constructor; generators read it but never change it.
     */
    final String rawCorrectAnswer;
    private String rawQuestion,
            lang0Name,
            lang1Name;
    /**
     * Short-list sizes by difficulty: level 1 uses 25, level 2 uses 10, level 3 uses 5, and any
     * other level uses 5 + 4 = 9 for closeness lists and 3 for ending lists. A larger list lets
     * the random pick reach candidates ranked further from the answer.
     */
    final int maxShortListSize = 25,
            midShortListSize = 10,
            minShortListSize = 5;

    /**
     * Adds the subject first and then, for pronominal verbs, the reflexive pronoun.
     * setCorrectAnswer uses the opposite order (pronoun, then subject), so changing either order
     * changes how question and answer strings line up.
     */
    private void setQuestionText(){
        rawQuestion = lang0Conjugation.conjugationForms.get(subject);
        questionText = BrilalorUtilsHelper.addSubject(rawQuestion, subject, lang0Name, lang0Conjugation.isPronominal);
        if (lang0Conjugation.isPronominal) {
            questionText = BrilalorUtilsHelper.addReflPron(questionText, subject, lang0Name);// Enclitic Adjust
        }
    }

    /**
     * For a pronominal answer verb the reflexive pronoun is added to the bare form before the
     * subject. Tense 8 is excluded: setWrongAnswers treats that tense as future proche for French,
     * and only addSubject runs there, with isPronominal passed through. The method is public and
     * takes the form and subject as arguments, but the pronominal flag still comes from the field
     * lang1Conjugation.
     */
    public void setCorrectAnswer(String rawCorrectAnswer, int subject){
        if (lang1Conjugation.isPronominal && tenseByNumber != 8){
            correctAnswer = BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(rawCorrectAnswer, subject, lang1Name), subject, lang1Name, lang1Conjugation.isPronominal);
        }
        else{
            correctAnswer = BrilalorUtilsHelper.addSubject(rawCorrectAnswer, subject, lang1Name, lang1Conjugation.isPronominal);
        }
    }

    /**
     * Left and right labels come from the answer-language conjugation; the subject image is chosen
     * last.
     */
    @Override
    public void setDisplayContent() {
        displayDataTextLeft = lang1Conjugation.tenseText;
        displayDataTextRight = lang1Conjugation.moodText;// As in indicative, imperative.
        setSubjectImage(subject);
    }

    /**
     * Subjects 0 to 2 get the singular icon and 3 to 5 the plural one. Any other index matches no
     * case and leaves displayDataImageIntLocater unchanged, and setSubjectBackground is still
     * called.
     */
    private void setSubjectImage(int subject){
        switch (subject) {
            case 0:
                displayDataImageIntLocater = R.drawable.ic_sing_icon;
                break;
            case 1:
                displayDataImageIntLocater = R.drawable.ic_sing_icon;
                break;
            case 2:
                displayDataImageIntLocater = R.drawable.ic_sing_icon;
                break;
            case 3:
                displayDataImageIntLocater = R.drawable.ic_plur_icon;
                break;
            case 4:
                displayDataImageIntLocater = R.drawable.ic_plur_icon;
                break;
            case 5:
                displayDataImageIntLocater = R.drawable.ic_plur_icon;
                break;
        }
        setSubjectBackground();
    }

    /**
     * The French tense-8 test comes first, so those questions never reach the flag-based branches
     * even when the verb is compound. The remaining four branches cover each combination of
     * isCompound and isPronominal. Example: a compound, non-pronominal verb in a non-French table
     * fails the first two tests and reaches pickWrongAnswersCompound.
     */
    @Override
    public void setWrongAnswers() {
        if (lang1Name.equals("French") && tenseByNumber == 8){
            if (!lang1Conjugation.isPronominal) {
                wrongAnswers = pickWrongAnswersFutureProche();
            }
            else {
                wrongAnswers = pickWrongAnswersPronomFutureProche();
            }
        }
        else if(!lang1Conjugation.isCompound && !lang1Conjugation.isPronominal){
            wrongAnswers = pickWrongAnswersSimple();
        }
        else if(!lang1Conjugation.isPronominal){
            wrongAnswers = pickWrongAnswersCompound();
        }
        else if(!lang1Conjugation.isCompound){
            wrongAnswers = pickWrongAnswersPronomSimple();
        }
        else{
            wrongAnswers = pickWrongAnswersPronomCompound();
        }
    }

    /**
     * Eight mistake types for a simple, non-pronominal tense: 0 close forms of other verbs, 1
     * close forms of the same verb, 2 the lower-cased infinitive, 3 guessed stem plus endings, 4
     * stem with a doubled consonant plus endings, 5 another subject's form in the same tense, 6
     * the same subject in another simple tense, 7 the correct form with a wrong subject. Types 0
     * to 5 gather bare forms in retainedList, which also serves for duplicate checks; types 6 and
     * 7 write into wrongWritings directly.
     */
    private ArrayList<String> pickWrongAnswersSimple(){
        final long msStartTime = SystemClock.elapsedRealtime(); // Check time passed
        ArrayList<String> retainedList = new ArrayList<>();
        ArrayList<String> wrongWritings = new ArrayList<>();
        ArrayList<Integer> chosenTypes;

        // Array of max number of answers per mistake types in order.
        ArrayList<Integer> subjectTypeMaxLimits = new ArrayList<>(Arrays.asList(2, 2, 1, 2, 2, 2, 1, 1));

        // Selection weights per mistake type and short list sizes depend on the difficulty level.
        int shortListSize;
        int endingsListSize;
        ArrayList<Integer> excludeWeights;
        // Difficulty 1 gives type 5 the top weight of 7, and difficulty 3 gives type 2 weight 0,
        // so the infinitive distractor has no weight there.
        switch (difficulty){
            case 1:
                excludeWeights = new ArrayList<>(Arrays.asList(4, 4, 4, 4, 3, 7, 4, 2));
                shortListSize = maxShortListSize;
                endingsListSize = maxShortListSize;
                break;
            case 2:
                excludeWeights = new ArrayList<>(Arrays.asList(4, 4, 2, 4, 2, 2, 4, 2));
                shortListSize = midShortListSize;
                endingsListSize = midShortListSize;
                break;
            case 3:
                excludeWeights = new ArrayList<>(Arrays.asList(4, 4, 0, 3, 1, 3, 4, 2));
                shortListSize = minShortListSize;
                endingsListSize = minShortListSize;
                break;
            // Any other difficulty keeps 9 candidates in the closeness lists but only 3 in the
            // ranked ending lists, so ending-based distractors come from the three closest
            // generated forms.
            default:
                excludeWeights = new ArrayList<>(Arrays.asList(4, 4, 4, 4, 3, 1, 4, 2));
                shortListSize = minShortListSize + 4;
                endingsListSize = 3;
                break;
        }

        // chosenTypes holds one count per type. Each "> 0" test below then uses that count as the
        // number of picks for its type. The same counts are stored as strings in wrongAnswerTypes.
        chosenTypes = BrilalorUtilsHelper.weightedMultiLimitSelection(excludeWeights, noOfWrongAnswers, subjectTypeMaxLimits);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(chosenTypes);

        // Both pools come from the answer table for this subject and tense: one has forms of this
        // verb, the other forms of other verbs.
        ArrayList<String> sameVerbForms = this.thisLangDBHelper.fetchAllSameVerbWrongForms(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber, subject);
        ArrayList<String> differentVerbForms = this.thisLangDBHelper.fetchAllDifferentVerbWrongForms(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber, subject);

        // Each pool is ranked by similarity to rawCorrectAnswer and cut to shortListSize. At
        // difficulty 2, for example, only the 10 closest forms can be picked.
        ArrayList<String> sameVerbCloseness = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, sameVerbForms), shortListSize));
        ArrayList<String> differentVerbCloseness = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, differentVerbForms), shortListSize));

        // The stem guess is based on the same-verb short list and feeds types 3 and 4.
        String stem = BrilalorUtilsHelper.stemGuesser(rawCorrectAnswer, sameVerbCloseness);

        if (chosenTypes.get(0) > 0){
            retainedList.addAll(BrilalorUtilsHelper.randomPickDiscrete(differentVerbCloseness, chosenTypes.get(0)));
        }

        if (chosenTypes.get(1) > 0){
            retainedList.addAll(BrilalorUtilsHelper.randomPickDiscrete(sameVerbCloseness, chosenTypes.get(1)));
        }

        // Type 2 adds exactly one entry whatever its count, which its cap keeps at 1 anyway.
        if (chosenTypes.get(2) > 0){
            retainedList.add(BrilalorUtilsHelper.makeLowerCase(this.lang1Conjugation.infinitif));
        }

        // Generated forms are ranked against the answer, cut to endingsListSize and cleared of
        // anything already retained before the random pick, so this type does not repeat earlier
        // picks.
        if (chosenTypes.get(3) > 0){
            ArrayList<String> alleForm = withAllVerbEndings(stem, this.lang1Name);
            ArrayList topAlleForm = BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, alleForm), endingsListSize);
            topAlleForm = BrilalorUtilsHelper.removeAllArrayListFromOther(topAlleForm, retainedList);
            retainedList.addAll(BrilalorUtilsHelper.randomPickDiscrete(topAlleForm, chosenTypes.get(3)));// Picked from a short closeness ranking
        }

        // Same steps as type 3, but addDoubleConsonant changes the stem before the endings are
        // added.
        if (chosenTypes.get(4) > 0){
            ArrayList<String> bonneForm = withAllVerbEndings(BrilalorUtilsHelper.addDoubleConsonant(stem), this.lang1Name);
            bonneForm = BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, bonneForm), endingsListSize);
            bonneForm = BrilalorUtilsHelper.removeAllArrayListFromOther(bonneForm, retainedList);
            retainedList.addAll(BrilalorUtilsHelper.randomPickDiscrete(bonneForm, chosenTypes.get(4)));// Picked from a short closeness ranking
        }

        // getWrongSubjects is asked for noOfSubjects - 1 indices, which is every other subject in
        // random order. The loop keeps the first forms that differ from the answer and are not yet
        // retained. Example with 6 subjects and subject 1: if the order is 4, 0, 5, 2, 3, the
        // count is 2 and form 4 equals the answer, then forms 0 and 5 are kept.
        if (chosenTypes.get(5) > 0){
            int counter = 0;
            for (Integer wrongSubject : getWrongSubjects(subject, this.thisLangDBHelper.noOfSubjects - 1)) {
                if (counter >= chosenTypes.get(5)) break;
                String candidate = this.lang1Conjugation.conjugationForms.get(wrongSubject);
                // The non-short-circuit & evaluates both tests; neither equals nor contains
                // changes state, so the result matches &&.
                if (!candidate.equals(rawCorrectAnswer) & !retainedList.contains(candidate)) {
                    counter += 1;
                    retainedList.add(candidate);
                }
            }
        }
        // Subjects are added only after types 0 to 5 are collected, so retainedList keeps bare
        // forms that the type-6 test below can compare against.
        for (String myWrongAnswers: retainedList){
            wrongWritings.add(BrilalorUtilsHelper.addSubject(myWrongAnswers, subject, lang1Name, lang1Conjugation.isPronominal));
        }
        // Each pass draws one other simple tense, fetches this verb's form for the same subject
        // there, and accepts it when it is non-null, non-empty, different from the answer and not
        // in retainedList. Passes repeat until the count of accepted forms is reached.
        if (chosenTypes.get(6) > 0){
            int counter = 0;
            while (counter < chosenTypes.get(6)) {// Trying to force a distinct array filler which might be impossible for the wrongSubject Methods
                int wrongTense = this.thisLangDBHelper.getWrongSimpleTenses(tenseByNumber, 1).get(0);
                String candidate = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, wrongTense).conjugationForms.get(subject);
                if (candidate != null) {
                    if (candidate.length() > 0 & !candidate.equals(rawCorrectAnswer) & !retainedList.contains(candidate)) {
                        counter += 1;
                        wrongWritings.add(BrilalorUtilsHelper.addSubject(candidate, subject, lang1Name, lang1Conjugation.isPronominal));// Adding the verb to be answered in different tense
                    }
                }
            }
        }

        // Keeps the correct bare form but attaches each subject that getWrongSubjects returns, so
        // the entries differ only by subject.
        if (chosenTypes.get(7) > 0){
            ArrayList<Integer> wrongSubjectIndeces = getWrongSubjects(subject, chosenTypes.get(7));
            for (Integer mySubject : wrongSubjectIndeces) {
                wrongWritings.add(BrilalorUtilsHelper.addSubject(rawCorrectAnswer, mySubject, lang1Name, lang1Conjugation.isPronominal));// Correct form with a wrong subject
            }
        }

        // The log line records question, correct answer, distractors and the chosen counts;
        // checkPointLog also receives the start time taken on entry.
        String msg = "Wrong Answers (Simple) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypes) + " ;";
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
        return wrongWritings;
    }

    /**
     * Seven mistake types for a compound, non-pronominal tense: 0 past participles of other verbs
     * close to this one, 1 the infinitive, 2 made-up participles, 3 the verb in another compound
     * tense, 4 a different auxiliary verb, 5 the auxiliary form of another subject, 6 the
     * auxiliary in another tense. Types 0 to 2 are bare words that get the correct auxiliary in
     * front; types 3 to 6 build whole phrases.
     */
    private ArrayList<String> pickWrongAnswersCompound(){
        final long msStartTime = SystemClock.elapsedRealtime(); // Check time passed
        ArrayList<String> retainedList = new ArrayList<>();
        ArrayList<String> wrongWritings = new ArrayList<>();
        ArrayList<Integer> chosenTypes;
        // Up to 2 each for types 0, 2 and 3, and 1 each for types 1, 4, 5 and 6.
        ArrayList<Integer> subjectTypeMaxLimits = new ArrayList<>(Arrays.asList(2, 1, 2, 2, 1, 1, 1));

        // Selection weights per mistake type and short list sizes depend on the difficulty level.
        ArrayList<Integer> selectionWeights;
        int shortListSize;
        int fakeListSize;
        switch (difficulty){
            case 1:
                selectionWeights = new ArrayList<>(Arrays.asList(2, 1, 0, 0, 0, 2, 0));
                shortListSize = maxShortListSize;
                fakeListSize = maxShortListSize;
                break;
            case 2:
                // At difficulty 2 a coin flip weights either the three participle-based types at 1
                // and the four phrase-based types at 5, or the reverse.
                Boolean test = BrilalorUtilsHelper.RandBoolean();
                if (test){
                    selectionWeights = new ArrayList<>(Arrays.asList(1, 1, 1, 5, 5, 5, 5));
                }
                else{
                    selectionWeights = new ArrayList<>(Arrays.asList(5, 5, 5, 1, 1, 1, 1));
                }

                shortListSize = midShortListSize;
                fakeListSize = midShortListSize;
                break;
            case 3:
                selectionWeights = new ArrayList<>(Arrays.asList(2, 1, 1, 1, 1, 1, 1));
                shortListSize = minShortListSize;
                fakeListSize = minShortListSize;
                break;
            default:
                // The default level gives type 6 weight 0, so wrong auxiliary tenses have no
                // weight there.
                selectionWeights = new ArrayList<>(Arrays.asList(2, 1, 1, 1, 1, 1, 0));
                shortListSize = minShortListSize + 4;
                fakeListSize = 3;
                break;
        }

        chosenTypes = BrilalorUtilsHelper.weightedMultiLimitSelection(selectionWeights, noOfWrongAnswers, subjectTypeMaxLimits);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(chosenTypes);

        // Correct auxiliary verb and its tense, as stored on the answer conjugation; types 4, 5
        // and 6 vary exactly one of these.
        String correctAuxVerb = lang1Conjugation.auxVerb,
               correctPastpart;
        int correctAuxTense = lang1Conjugation.auxTenseByNumber;
        Conjugation auxVerbConjugation = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), correctAuxVerb, correctAuxTense);
        // These two checkpoint lines log the auxiliary lookup and its full form list before the
        // subject's form is read from it.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "conjAuxVerb BugLogLine1 | auxVerb=" + correctAuxVerb + " | auxTenseByNumber=" + correctAuxTense + " | ", msStartTime, context);
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "conjAuxVerb BugLogLine2 | auxVerbConjugation.conjugationForms: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(auxVerbConjugation.conjugationForms) + " | ", msStartTime, context);
        // The auxiliary form for the current subject, prepended to every bare word from types 0 to
        // 2.
        String conjAuxVerb = auxVerbConjugation.conjugationForms.get(subject);
        // Last character of the bare answer, read by the plural-s check below; an empty answer
        // would make substring throw here.
        String lastLetterRawCorrect = rawCorrectAnswer.substring(rawCorrectAnswer.length() - 1);
        // French, a plural subject (3 to 5) and an answer ending in "s" make the participle go
        // through finishWithS, so distractors built from it share that ending. Example: subject 4
        // with such an answer takes this branch; subject 1 never does.
        if (lang1Name.equals("French") && subject > 2 && lastLetterRawCorrect.equals("s")) {
            correctPastpart = BrilalorUtilsHelper.finishWithS(this.thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber));
        }
        else{
            correctPastpart = this.thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber);
        }
        // retainedList is passed as the forms to avoid, so participles already chosen cannot be
        // picked again.
        if (chosenTypes.get(0) > 0){
            ArrayList<String> closeness_objects = getSimiliarPastParts(correctPastpart, chosenTypes.get(0), shortListSize, retainedList, subject);
            retainedList.addAll(closeness_objects);
        }

        if (chosenTypes.get(1) > 0){
            // Added as stored, while the simple generator lower-cases its infinitive.
            retainedList.add(lang1Conjugation.infinitif);
        }

        if (chosenTypes.get(2) > 0){
            ArrayList<String> fake_objects = fakePastPart(correctPastpart, chosenTypes.get(2), fakeListSize, retainedList, subject);
            retainedList.addAll(fake_objects);
        }

        // Each bare word becomes auxiliary, a space and the word, then gets the subject. With
        // auxiliary "X" and word "Y" the string before addSubject is "X Y".
        for (String mySentence: retainedList){
            String activeVoiceForm = conjAuxVerb + " " + mySentence;
            wrongWritings.add(BrilalorUtilsHelper.addSubject(activeVoiceForm, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // When types 0 to 2 have already produced the requested number of distractors, the
        // phrase-building types are skipped.
        if (wrongWritings.size() == noOfWrongAnswers){
            String msg = "Wrong Answers (Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypes) + " ;";
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
            return wrongWritings;
        }
        // getWrongCompoundTenses supplies the requested number of other compound tenses, and this
        // verb's full form in each is used unchanged.
        if (chosenTypes.get(3) > 0){
            ArrayList<Integer> allMoodTenses = this.thisLangDBHelper.getWrongCompoundTenses(tenseByNumber, chosenTypes.get(3));
            for (Integer myTense : allMoodTenses) {
                Conjugation wrong_conjugation_with_correct_aux = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, myTense);
                String wrong_aux_conj = wrong_conjugation_with_correct_aux.conjugationForms.get(subject);
                wrongWritings.add(BrilalorUtilsHelper.addSubject(wrong_aux_conj, subject, lang1Name, lang1Conjugation.isPronominal));// Same verb conjugated in a different tense
            }
        }

        // getWrongAuxVerb swaps the auxiliary verb; tense and participle stay correct.
        if (chosenTypes.get(4) > 0){
            String auxVerbWrong = this.thisLangDBHelper.getWrongAuxVerb(correctAuxVerb);
            Conjugation conjugationWithWrongAuxVerb = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), auxVerbWrong, correctAuxTense);
            String auxConjugationWithWrongAuxVerb = conjugationWithWrongAuxVerb.conjugationForms.get(subject);
            String allActiveVoiceForm = BrilalorUtilsHelper.addSubject(auxConjugationWithWrongAuxVerb + " " + correctPastpart, subject, lang1Name, lang1Conjugation.isPronominal);
            wrongWritings.add(allActiveVoiceForm);
        }

        // Random indices from randInt(6) are drawn until the auxiliary form differs from
        // conjAuxVerb, which gives the auxiliary of another person next to the correct subject.
        // The same conjugation is fetched again on every pass.
        if (chosenTypes.get(5) > 0){
            String active_voice_wrong_conj = new String();
            Boolean test = false;
            while (!test){
                int same_aux_with_wrong_subject = BrilalorUtilsHelper.randInt(6);
                Conjugation auxVerbConjugationWrong = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), correctAuxVerb, correctAuxTense);
                String wrong_aux_verb = auxVerbConjugationWrong.conjugationForms.get(same_aux_with_wrong_subject);
                if (!wrong_aux_verb.equals(conjAuxVerb)) {
                    test = true;
                    active_voice_wrong_conj = wrong_aux_verb;
                }
            }
            wrongWritings.add(BrilalorUtilsHelper.addSubject(active_voice_wrong_conj + " " + correctPastpart, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // Each wrong tense from getWrongAuxTenses conjugates the correct auxiliary for this
        // subject, then the correct participle follows it.
        if (chosenTypes.get(6) > 0){
            ArrayList<Integer> allWrongAuxTenses = this.thisLangDBHelper.getWrongAuxTenses(correctAuxTense, chosenTypes.get(6));
            for (Integer myTense: allWrongAuxTenses) {
                Conjugation auxVerbConjugationWrongTense = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), correctAuxVerb, myTense);
                String wrongAux = auxVerbConjugationWrongTense.conjugationForms.get(subject);
                String wrong_aux_to_current_sub_tens_wr_aux = wrongAux + " " + correctPastpart;// Auxiliary conjugated in a different tense
                wrongWritings.add(BrilalorUtilsHelper.addSubject(wrong_aux_to_current_sub_tens_wr_aux, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }
        String msg = "Wrong Answers (Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypes) + " ;";
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
        return wrongWritings;
    }

    /**
     * Nine types for a simple pronominal tense. Types 0 to 4 match the simple generator (other
     * verbs, same verb, infinitive, stem endings, doubled-consonant endings). Then come 5 another
     * simple tense, 6 the correct reflexive form with a wrong subject, 7 the answer without its
     * reflexive pronoun and 8 the answer with another subject's reflexive pronoun. Every
     * distractor except type 7 goes through addReflPron.
     */
    private ArrayList<String> pickWrongAnswersPronomSimple(){
        final long msStartTime = SystemClock.elapsedRealtime(); // Check time passed
        ArrayList<String> retainedList = new ArrayList<>(), wrongWritings = new ArrayList<>();
        ArrayList<Integer> selectionWeights,
                            chosenTypes;

        // Selection weights per mistake type and short list sizes depend on the difficulty level.
        int shortListSize;
        int endingsListSize;

        // Array of max number of answers per mistake types in order.
        ArrayList<Integer> subjectTypeMaxLimits = new ArrayList<>(Arrays.asList(2, 2, 1, 2, 2, 1, 1, 1, 1));

        switch (difficulty){
            case 1:
                selectionWeights = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 0, 0));
                shortListSize = maxShortListSize;
                endingsListSize = maxShortListSize;
                break;
            case 2:
                selectionWeights = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1, 1));
                shortListSize = midShortListSize;
                endingsListSize = midShortListSize;
                break;
            case 3:
                // Difficulty 3 gives type 6 weight 0 and weights types 0, 1 and 5 highest at 5.
                selectionWeights = new ArrayList<Integer>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1, 1));
                shortListSize = minShortListSize;
                endingsListSize = minShortListSize;
                break;
            default:
                selectionWeights = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1, 1));
                shortListSize = minShortListSize + 4;
                endingsListSize = 3;
                break;
        }
        chosenTypes = BrilalorUtilsHelper.weightedMultiLimitSelection(selectionWeights, noOfWrongAnswers, subjectTypeMaxLimits);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(chosenTypes);

        ArrayList<String> sameVerbForms = this.thisLangDBHelper.fetchAllSameVerbWrongForms(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber, subject);
        ArrayList<String> differentVerbForms = this.thisLangDBHelper.fetchAllDifferentVerbWrongForms(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber, subject);
        // The short lists are copied into new lists before picking, so the ranked lists returned
        // by the helper are not the ones passed to randomPickDiscrete.
        ArrayList<String> closeness_objects = BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, sameVerbForms), shortListSize);
        ArrayList<String> smallClosenessList = new ArrayList<>(closeness_objects);
        ArrayList<String> differentVerbCloseness = BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, differentVerbForms), shortListSize);
        ArrayList<String> diffVerbInfinitifList = new ArrayList<>(differentVerbCloseness);
        String stem = BrilalorUtilsHelper.stemGuesser(rawCorrectAnswer, smallClosenessList);


        if (chosenTypes.get(0) > 0){
            retainedList.addAll(BrilalorUtilsHelper.randomPickDiscrete(diffVerbInfinitifList, chosenTypes.get(0)));
        }

        if (chosenTypes.get(1) > 0){
            retainedList.addAll(BrilalorUtilsHelper.randomPickDiscrete(smallClosenessList, chosenTypes.get(1)));// Picked from a short closeness ranking
        }

        if (chosenTypes.get(2) > 0){
            retainedList.add(BrilalorUtilsHelper.makeLowerCase(this.lang1Conjugation.infinitif));
        }

        if (chosenTypes.get(3) > 0){// Guessed stem with all verb endings
            ArrayList<String> boneForms = withAllVerbEndings(stem, this.lang1Name);
            boneForms = BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, boneForms), endingsListSize);
            boneForms = BrilalorUtilsHelper.removeAllArrayListFromOther(boneForms, retainedList);
            retainedList.addAll(BrilalorUtilsHelper.randomPickDiscrete(boneForms, chosenTypes.get(3)));// Picked from an array
        }
        if (chosenTypes.get(4) > 0){// Guessed stem with a doubled consonant and all verb endings
            ArrayList<String> boneForms = withAllVerbEndings(BrilalorUtilsHelper.addDoubleConsonant(stem), this.lang1Name);
            boneForms = BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, boneForms), endingsListSize);
            boneForms = BrilalorUtilsHelper.removeAllArrayListFromOther(boneForms, retainedList);
            retainedList.addAll(BrilalorUtilsHelper.randomPickDiscrete(boneForms, chosenTypes.get(4)));// Picked from an array
        }

        // Types 0 to 4 get the reflexive pronoun for the true subject first, then the subject
        // itself.
        for (String answerInRetained : retainedList){
            String reflPronPronounForm = BrilalorUtilsHelper.addReflPron(answerInRetained, subject, lang1Name);
            wrongWritings.add(BrilalorUtilsHelper.addSubject(reflPronPronounForm, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // Same acceptance rule as type 6 of the simple generator, but the accepted form also gets
        // the reflexive pronoun before the subject.
        if (chosenTypes.get(5) > 0){
            int counter = 0;
            while (counter < chosenTypes.get(5)) {// Trying to force a distinct array filler which might be impossible for the wrongSubject Methods
                int wrongTense = this.thisLangDBHelper.getWrongSimpleTenses(tenseByNumber, 1).get(0);
                String candidate = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, wrongTense).conjugationForms.get(subject);
                if (candidate != null) {
                    if (candidate.length() > 0 & !candidate.equals(rawCorrectAnswer) & !retainedList.contains(candidate)) {
                        counter += 1;
                        wrongWritings.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(candidate, subject, lang1Name), subject, lang1Name, lang1Conjugation.isPronominal));// Adding the verb to be answered in different tense
                    }
                }
            }
        }

        // The reflexive pronoun stays that of the true subject while RandIntExcluding chooses a
        // different subject to attach, so pronoun and subject disagree.
        if (chosenTypes.get(6) > 0){
            for (int i = 0; i < chosenTypes.get(6); i++) {
                int randomSubject = BrilalorUtilsHelper.RandIntExcluding(this.thisLangDBHelper.noOfSubjects, subject);
                wrongWritings.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(rawCorrectAnswer, subject, lang1Name), randomSubject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        // If the count is already met, types 7 and 8 are skipped.
        if (wrongWritings.size() == noOfWrongAnswers){
            String msg = "Wrong Answers (Pronom Simple) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypes) + " ;";
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
            return wrongWritings;
        }

        if (chosenTypes.get(7) > 0){// Correct form without the reflexive pronoun
            wrongWritings.add(BrilalorUtilsHelper.addSubject(rawCorrectAnswer, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // wrongReflPron returns the bare answer with a reflexive pronoun belonging to another
        // subject; the true subject is then added.
        if (chosenTypes.get(8) > 0){
            String wrongReflPronAnswer = BrilalorUtilsHelper.addSubject(wrongReflPron(), subject, lang1Name, lang1Conjugation.isPronominal);
            wrongWritings.add(wrongReflPronAnswer);
        }

        String msg = "Wrong Answers (Pronom Simple) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypes) + " ;";
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
        return wrongWritings;
    }

    /**
     * Nine types for a compound pronominal tense: the seven compound types, each given the
     * reflexive pronoun, plus 7 the bare answer without pronoun and 8 the answer with a wrong
     * reflexive pronoun. Type 3 leaves tense-8 forms without an added pronoun.
     */
    private ArrayList<String> pickWrongAnswersPronomCompound() {
        final long msStartTime = SystemClock.elapsedRealtime(); // Check time passed
        ArrayList<String> retainedList = new ArrayList<>(), wrongWritings = new ArrayList<>();
        ArrayList<Integer> chosenTypes;

        // Array of max number of answers per mistake types in order.
        ArrayList<Integer> subjectTypeMaxLimits = new ArrayList<>(Arrays.asList(2, 1, 2, 2, 1, 1, 1, 1, 1));

        // Selection weights per mistake type and short list sizes depend on the difficulty level.
        ArrayList<Integer> selectionWeights;
        int shortListSize;
        int fakeListSize;

        switch (difficulty){
            case 1:
                selectionWeights = new ArrayList<Integer>(Arrays.asList(4, 2, 0, 1, 0, 2, 0, 2, 2));
                shortListSize = maxShortListSize;
                fakeListSize = maxShortListSize;
                break;
            case 2:
                shortListSize = midShortListSize;
                fakeListSize = midShortListSize;
                selectionWeights = new ArrayList<Integer>(Arrays.asList(2, 1, 1, 1, 1, 1, 0, 2, 2));
                break;
            case 3:
                // Difficulty 3 gives types 5 and 6 weight 0 and weights types 0 and 4 highest at
                // 5.
                selectionWeights = new ArrayList<Integer>(Arrays.asList(5, 2, 1, 3, 5, 0, 0, 2, 2));
                shortListSize = minShortListSize;
                fakeListSize = minShortListSize;
                break;
            default:
                selectionWeights = new ArrayList<Integer>(Arrays.asList(2, 1, 1, 1, 1, 1, 0, 2, 2));
                shortListSize = minShortListSize + 4;
                fakeListSize = 3;
                break;
        }

        chosenTypes = BrilalorUtilsHelper.weightedMultiLimitSelection(selectionWeights, noOfWrongAnswers, subjectTypeMaxLimits);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(chosenTypes);

        String correctAuxVerb = lang1Conjugation.auxVerb,
                auxForm;
        int correctAuxTense = lang1Conjugation.auxTenseByNumber;
        // Auxiliary form for this subject in the correct auxiliary tense; types 0 to 2 place it
        // before their word, and type 5 compares other subjects' forms against it.
        auxForm = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), correctAuxVerb, correctAuxTense).conjugationForms.get(subject);
        String lasLetters = rawCorrectAnswer.substring(rawCorrectAnswer.length() - 1);
        String correctPastPart;
        // Unlike the non-pronominal compound generator, there is no language test: any plural
        // subject whose answer ends in "s" gets a participle passed through finishWithS.
        if (subject > 2 && lasLetters.equals("s")){
            correctPastPart = BrilalorUtilsHelper.finishWithS(this.thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber));
        }
        else{
            correctPastPart = this.thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber);
        }

        if (chosenTypes.get(0) > 0){
            ArrayList<String> closeness_objects = getSimiliarPastParts(correctPastPart, chosenTypes.get(0), shortListSize, retainedList, subject);
            retainedList.addAll(closeness_objects);
        }

        if(chosenTypes.get(1) > 0){// Infinitif to replace past Part
            // The infinitive goes through stripReflPron before use, because the reflexive pronoun
            // is added again when the phrase is built below.
            retainedList.add(BrilalorUtilsHelper.stripReflPron(this.lang1Conjugation.infinitif, lang1Name));
        }

        if (chosenTypes.get(2) > 0){
            ArrayList<String> fake_objects = fakePastPart(correctPastPart, chosenTypes.get(2), fakeListSize, retainedList, subject);
            retainedList.addAll(fake_objects);
        }

        // Each word is joined to the auxiliary, then addReflPron and addSubject run in that order,
        // as in setCorrectAnswer.
        for (String myAnswer: retainedList){
            String auxForm2 = auxForm + " " + myAnswer;
            wrongWritings.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(auxForm2, subject, lang1Name), subject, lang1Name, lang1Conjugation.isPronominal));
        }

        if (wrongWritings.size() == noOfWrongAnswers){
            String msg = "Wrong Answers (Pronom Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) +  BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypes) + " ;";
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
            return wrongWritings;
        }

        if (chosenTypes.get(3) > 0){
            ArrayList<Integer> allMoodTenses = this.thisLangDBHelper.getWrongCompoundTenses(tenseByNumber, chosenTypes.get(3));
            for (Integer myTense : allMoodTenses) {
                // Prints each wrong tense number to standard output before its form is fetched.
                System.out.println(myTense);
                Conjugation wrong_conjugation_with_correct_aux = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, myTense);
                String wrongCongjugPronomVar = wrong_conjugation_with_correct_aux.conjugationForms.get(subject);// Same verb conjugated in a different tense
                if (myTense == 8){
                    // Future proche forms are used without adding the reflexive pronoun
                    wrongWritings.add(BrilalorUtilsHelper.addSubject(wrongCongjugPronomVar, subject, lang1Name, lang1Conjugation.isPronominal));
                }
                else{
                    String newReflexive = BrilalorUtilsHelper.addReflPron(wrongCongjugPronomVar, subject, lang1Name);
                    wrongWritings.add(BrilalorUtilsHelper.addSubject(newReflexive, subject, lang1Name, lang1Conjugation.isPronominal));
                }
            }
        }

        // Wrong auxiliary verb in the correct auxiliary tense, then the correct participle, the
        // reflexive pronoun and the subject.
        if (chosenTypes.get(4) > 0){
            String auxVerbWrong = this.thisLangDBHelper.getWrongAuxVerb(correctAuxVerb);
            String wrongAuxForm = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), auxVerbWrong, correctAuxTense).conjugationForms.get(subject) + " " + correctPastPart;
            wrongWritings.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(wrongAuxForm, subject, lang1Name), subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // randInt(6) is drawn until the auxiliary form differs from auxForm, and the same
        // conjugation is fetched on each pass.
        if (chosenTypes.get(5) > 0){
            String wrongSubjectAux = new String();
            Boolean test = false;
            while (!test){
                int randomSubject = BrilalorUtilsHelper.randInt(6);
                String candidate = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), correctAuxVerb, correctAuxTense).conjugationForms.get(randomSubject);
                if (!candidate.equals(auxForm)) {
                    test = true;
                    wrongSubjectAux = candidate;
                }
            }
            wrongWritings.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(wrongSubjectAux + " " + correctPastPart, subject, lang1Name), subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // Each wrong auxiliary tense produces one phrase with the correct participle, the
        // reflexive pronoun and the subject.
        if (chosenTypes.get(6) > 0){
            String wrong_aux_to_current_sub_tens_wr_aux = "";

            ArrayList<Integer> allWrongAuxTens = this.thisLangDBHelper.getWrongAuxTenses(correctAuxTense, chosenTypes.get(6));
            for (Integer myTense: allWrongAuxTens) {// Fetching the wrong tenses of correct aux verb
                Conjugation auxVerbConjugationWrongTen = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), correctAuxVerb, myTense);
                wrong_aux_to_current_sub_tens_wr_aux = auxVerbConjugationWrongTen.conjugationForms.get(subject) + " " + correctPastPart;
                wrong_aux_to_current_sub_tens_wr_aux = BrilalorUtilsHelper.addReflPron(wrong_aux_to_current_sub_tens_wr_aux, subject, lang1Name);
                wrongWritings.add(BrilalorUtilsHelper.addSubject(wrong_aux_to_current_sub_tens_wr_aux, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        // A second early return: types 7 and 8 are built only if the list is still short.
        if (wrongWritings.size() == noOfWrongAnswers){
            String msg = "Wrong Answers (Pronom Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) +  BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypes) + " ;";
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
            return wrongWritings;
        }

        if (chosenTypes.get(7) > 0){// Correct form without the reflexive pronoun
            wrongWritings.add(BrilalorUtilsHelper.addSubject(rawCorrectAnswer, subject, lang1Name, lang1Conjugation.isPronominal));
        }

        if (chosenTypes.get(8) > 0){
            wrongWritings.add(BrilalorUtilsHelper.addSubject(wrongReflPron(), subject, lang1Name, lang1Conjugation.isPronominal));
        }
        String msg = "Wrong Answers (Pronom Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) +  BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypes) + " ;";
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
        return wrongWritings;
    }

    /**
     * Eight types for French tense 8 with a non-pronominal verb. Types 0 to 2 put Aller's tense-0
     * form for this subject before a word: 0 a nearby other infinitive, 1 a close simple form of
     * this verb, 2 infinitive stem plus endings. Then 3 a close simple form alone, 4 this verb in
     * another compound tense, 5 another auxiliary verb with the infinitive, 6 Aller for another
     * subject with the infinitive, 7 Aller in another tense with the infinitive.
     */
    private ArrayList<String> pickWrongAnswersFutureProche(){
        final long msStartTime = SystemClock.elapsedRealtime(); // Check time passed
        ArrayList<String> retainedList = new ArrayList<>();
        ArrayList<String> wrongWritings = new ArrayList<>();

        // Array of max number of answers per mistake types in order.
        ArrayList<Integer> subjectTypeMaxLimits = new ArrayList<>(Arrays.asList(2, 2, 2, 2, 2, 1, 1, 1));

        // Selection weights per mistake type and short list sizes depend on the difficulty level.
        ArrayList<Integer> selectionWeights;
        int shortListSize;
        int endingsListSize;

        switch (difficulty){
            case 1:
                shortListSize = maxShortListSize;
                endingsListSize = maxShortListSize;
                selectionWeights = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 1));

                break;
            case 2:
                shortListSize = midShortListSize;
                endingsListSize = midShortListSize;
                selectionWeights = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));

                break;
            case 3:
                shortListSize = minShortListSize;
                endingsListSize = minShortListSize;
                selectionWeights = new ArrayList<Integer>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1));

                break;
            default:
                shortListSize = minShortListSize + 4;
                endingsListSize = 3;
                selectionWeights = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));

                break;
        }

        ArrayList<Integer> chosenTypesOrderKey = BrilalorUtilsHelper.weightedMultiLimitSelection(selectionWeights, noOfWrongAnswers, subjectTypeMaxLimits);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(chosenTypesOrderKey);

        String infinitif = this.lang1Conjugation.infinitif;
        // Aller in tense 0 of the answer table for the current subject; it goes before every
        // retained word.
        String correctFutAuxVerbConj = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller",0).conjugationForms.get(subject),
                wrongFutAuxVerbConj;
        int auxTenseByNumber = this.lang1Conjugation.auxTenseByNumber;
        ArrayList<Integer> allWrongCompTenses,
                allWrongAuxTenses;

        // Only simple-tense forms of this verb enter the pool; types 1 and 3 both pick from its
        // short list.
        ArrayList<String> sameVerbForms = this.thisLangDBHelper.fetchAllSameVerbSimpleWrongForms(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber, subject);
        ArrayList<String> closeness_objectsList = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, sameVerbForms), shortListSize));

        if (chosenTypesOrderKey.get(0) > 0){
            ArrayList<String> allInfinitifsList = this.thisLangDBHelper.fetchAllInfinitifs();
            // removeAll with a singleton drops every copy of this verb's own infinitive, so it
            // cannot appear as a distractor.
            allInfinitifsList.removeAll(Collections.singleton(infinitif));
            // Other infinitives are ranked by similarity to this verb's infinitive, not to the
            // answer.
            ArrayList<String> closeInfinitifsList = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(infinitif, allInfinitifsList), shortListSize));
            ArrayList<String> chosenInfinitifsList = BrilalorUtilsHelper.randomPickDiscrete(closeInfinitifsList, chosenTypesOrderKey.get(0));
            for (int i = 0; i < chosenInfinitifsList.size(); i++) {
                retainedList.add(chosenInfinitifsList.get(i));
            }
        }

        if (chosenTypesOrderKey.get(1) > 0){
            ArrayList<String> chosenWrongForms = BrilalorUtilsHelper.randomPickDiscrete(closeness_objectsList, chosenTypesOrderKey.get(1));
            retainedList.addAll(chosenWrongForms);

        }

        // The stem comes from stemChopper on the infinitive, while the simple generators use
        // stemGuesser on the answer.
        String stem = BrilalorUtilsHelper.stemChopper(infinitif);

        if (chosenTypesOrderKey.get(2) > 0){
            ArrayList<String> closeStemEndings = withAllVerbEndings(stem, this.lang1Name);
            closeStemEndings = BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, closeStemEndings), endingsListSize);
            closeStemEndings = BrilalorUtilsHelper.removeAllArrayListFromOther(closeStemEndings, retainedList);
            closeStemEndings = BrilalorUtilsHelper.randomPickDiscrete(closeStemEndings, chosenTypesOrderKey.get(2));
            retainedList.addAll(closeStemEndings);
        }

        // Each retained word becomes Aller's form, a space and the word, then the subject is
        // added.
        for (String answersInRetained: retainedList){
            String sentence = correctFutAuxVerbConj + " " + answersInRetained;
            String sentenceAddSubject = BrilalorUtilsHelper.addSubject(sentence, subject, lang1Name, lang1Conjugation.isPronominal);
            wrongWritings.add(sentenceAddSubject);
        }

        // If types 0 to 2 already fill the list, the remaining types are skipped.
        if (wrongWritings.size() == noOfWrongAnswers){
            String msg = "Wrong Answers (Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypesOrderKey) + " ;";
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
            return wrongWritings;
        }

        // These close forms are used without Aller in front, unlike type 1, which picks from the
        // same short list.
        if (chosenTypesOrderKey.get(3) > 0){
            ArrayList<String> closeAuxVerbList = BrilalorUtilsHelper.randomPickDiscrete(closeness_objectsList, chosenTypesOrderKey.get(3));// Picked from a short closeness ranking
            for (String myAnswer: closeAuxVerbList) {
                wrongWritings.add(BrilalorUtilsHelper.addSubject(myAnswer, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        // getWrongCompoundTenses gives the requested number of other compound tenses; this verb's
        // form in each is used with only the subject added.
        if (chosenTypesOrderKey.get(4) > 0){
            allWrongCompTenses = this.thisLangDBHelper.getWrongCompoundTenses(tenseByNumber, chosenTypesOrderKey.get(4));
            for (Integer myTense : allWrongCompTenses){
                Conjugation randomWrongConjugation = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, myTense);
                String randomWrongForm = randomWrongConjugation.conjugationForms.get(subject);
                wrongWritings.add(BrilalorUtilsHelper.addSubject(randomWrongForm, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        // getWrongAuxVerb("Aller") swaps the auxiliary, which is conjugated in auxTenseByNumber
        // and followed by the infinitive.
        if (chosenTypesOrderKey.get(5) > 0){
            wrongFutAuxVerbConj = this.thisLangDBHelper.getWrongAuxVerb("Aller");
            String correctFutWrongTensWrongAux = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), wrongFutAuxVerbConj, Integer.valueOf(auxTenseByNumber)).conjugationForms.get(subject);
            correctFutWrongTensWrongAux = correctFutWrongTensWrongAux + " " + infinitif;
            String fixedSubject = BrilalorUtilsHelper.addSubject(correctFutWrongTensWrongAux, subject, lang1Name, lang1Conjugation.isPronominal);
            wrongWritings.add(fixedSubject);
        }


        // randInt(6) is drawn until Aller's form in auxTenseByNumber differs from
        // correctFutAuxVerbConj, which was fetched in tense 0.
        if (chosenTypesOrderKey.get(6) > 0){
            String correctFutWrongAux = new String();
            Boolean checker = false;
            while (!checker){
                int rand_sub = BrilalorUtilsHelper.randInt(6);
                Conjugation randomWrongConjugation = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller" , auxTenseByNumber);
                String randomWrongForm = randomWrongConjugation.conjugationForms.get(rand_sub);
                if (!randomWrongForm.equals(correctFutAuxVerbConj)){
                    checker = true;
                    correctFutWrongAux = randomWrongForm;
                }
            }
            String correctFutTensWrongAux = correctFutWrongAux + " " + infinitif;
            String fixedSubject2 = BrilalorUtilsHelper.addSubject(correctFutTensWrongAux, subject, lang1Name, lang1Conjugation.isPronominal);
            wrongWritings.add(fixedSubject2);
        }

        // Each wrong auxiliary tense conjugates Aller for this subject, then the infinitive
        // follows it.
        if (chosenTypesOrderKey.get(7) > 0){
            allWrongAuxTenses = this.thisLangDBHelper.getWrongAuxTenses(auxTenseByNumber, chosenTypesOrderKey.get(7));
            for (Integer myTense : allWrongAuxTenses){
                Conjugation randomWrongConjugation = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", myTense);
                String randomWrongForm = randomWrongConjugation.conjugationForms.get(subject) + " " + infinitif;
                wrongWritings.add(BrilalorUtilsHelper.addSubject(randomWrongForm, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        String msg = "Wrong Answers (Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypesOrderKey) + " ;";
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
        return wrongWritings;
    }

    /**
     * Mirrors pickWrongAnswersFutureProche step by step, with the same weights, caps, short lists
     * and eight types. It differs only in printing the chosen counts and in its log label. No step
     * here calls addReflPron; the pronominal flag reaches only addSubject.
     */
    private ArrayList<String> pickWrongAnswersPronomFutureProche(){
        final long msStartTime = SystemClock.elapsedRealtime(); // Check time passed
        ArrayList<String> retainedList = new ArrayList<>();
        ArrayList<String> wrongWritings = new ArrayList<>();

        // Array of max number of answers per mistake types in order.
        ArrayList<Integer> subjectTypeMaxLimits = new ArrayList<>(Arrays.asList(2, 2, 2, 2, 2, 1, 1, 1));

        // Selection weights per mistake type and short list sizes depend on the difficulty level.
        ArrayList<Integer> selectionWeights;
        int shortListSize;
        int endingsListSize;

        switch (difficulty){
            case 1:
                shortListSize = maxShortListSize;
                endingsListSize = maxShortListSize;
                selectionWeights = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 1));

                break;
            case 2:
                shortListSize = midShortListSize;
                endingsListSize = midShortListSize;
                selectionWeights = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));

                break;
            case 3:
                shortListSize = minShortListSize;
                endingsListSize = minShortListSize;
                selectionWeights = new ArrayList<Integer>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1));

                break;
            default:
                shortListSize = minShortListSize + 4;
                endingsListSize = 3;
                selectionWeights = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));

                break;
        }

        ArrayList<Integer> chosenTypesOrderKey = BrilalorUtilsHelper.weightedMultiLimitSelection(selectionWeights, noOfWrongAnswers, subjectTypeMaxLimits);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(chosenTypesOrderKey);
        // Prints the chosen counts on one line to standard output.
        BrilalorUtilsHelper.printEveryArrayListIntegerElementOneLine(chosenTypesOrderKey);

        String infinitif = this.lang1Conjugation.infinitif;
        // Same Aller tense-0 form as in the non-pronominal version, placed before types 0 to 2.
        String correctFutAuxVerbConj = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", 0).conjugationForms.get(subject),
                wrongFutAuxVerbConj;
        int auxTenseByNumber = this.lang1Conjugation.auxTenseByNumber;
        ArrayList<Integer> allWrongCompTenses,
                allWrongAuxTenses;

        ArrayList<String> sameVerbForms = this.thisLangDBHelper.fetchAllSameVerbSimpleWrongForms(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber, subject);
        ArrayList<String> closeness_objectsList = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, sameVerbForms), shortListSize));

        if (chosenTypesOrderKey.get(0) > 0){
            ArrayList<String> allInfinitifsList = this.thisLangDBHelper.fetchAllInfinitifs();
            // Every copy of the verb's own infinitive is removed before ranking.
            allInfinitifsList.removeAll(Collections.singleton(infinitif));
            ArrayList<String> closeInfinitifsList = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(infinitif, allInfinitifsList), shortListSize));
            ArrayList<String> chosenInfinitifsList = BrilalorUtilsHelper.randomPickDiscrete(closeInfinitifsList, chosenTypesOrderKey.get(0));
            for (int i = 0; i < chosenInfinitifsList.size(); i++) {
                retainedList.add(chosenInfinitifsList.get(i));
            }
        }

        if (chosenTypesOrderKey.get(1) > 0){
            ArrayList<String> chosenWrongForms = BrilalorUtilsHelper.randomPickDiscrete(closeness_objectsList, chosenTypesOrderKey.get(1));
            retainedList.addAll(chosenWrongForms);

        }

        String stem = BrilalorUtilsHelper.stemChopper(infinitif);

        if (chosenTypesOrderKey.get(2) > 0){
            ArrayList<String> closeStemEndings = withAllVerbEndings(stem, this.lang1Name);
            closeStemEndings = BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, closeStemEndings), endingsListSize);
            closeStemEndings = BrilalorUtilsHelper.removeAllArrayListFromOther(closeStemEndings, retainedList);
            closeStemEndings = BrilalorUtilsHelper.randomPickDiscrete(closeStemEndings, chosenTypesOrderKey.get(2));
            retainedList.addAll(closeStemEndings);
        }


        // Retained words get Aller's form and the subject only, with no reflexive pronoun.
        for (String answersInRetained: retainedList){
            String sentence = correctFutAuxVerbConj + " " + answersInRetained;
            String sentenceAddSubject = BrilalorUtilsHelper.addSubject(sentence, subject, lang1Name, lang1Conjugation.isPronominal);
            wrongWritings.add(sentenceAddSubject);
        }

        // Early return when types 0 to 2 fill the list.
        if (wrongWritings.size() == noOfWrongAnswers){
            String msg = "Wrong Answers (Pronom Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypesOrderKey) + " ;";
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
            return wrongWritings;
        }

        if (chosenTypesOrderKey.get(3) > 0){
            ArrayList<String> closeAuxVerbList = BrilalorUtilsHelper.randomPickDiscrete(closeness_objectsList, chosenTypesOrderKey.get(3));// Picked from a short closeness ranking
            for (String myAnswer: closeAuxVerbList) {
                wrongWritings.add(BrilalorUtilsHelper.addSubject(myAnswer, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        if (chosenTypesOrderKey.get(4) > 0){
            allWrongCompTenses = this.thisLangDBHelper.getWrongCompoundTenses(tenseByNumber, chosenTypesOrderKey.get(4));
            for (Integer myTense : allWrongCompTenses){
                Conjugation randomWrongConjugation = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, myTense);
                String randomWrongForm = randomWrongConjugation.conjugationForms.get(subject);
                wrongWritings.add(BrilalorUtilsHelper.addSubject(randomWrongForm, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        if (chosenTypesOrderKey.get(5) > 0){
            wrongFutAuxVerbConj = this.thisLangDBHelper.getWrongAuxVerb("Aller");
            String correctFutWrongTensWrongAux = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), wrongFutAuxVerbConj, Integer.valueOf(auxTenseByNumber)).conjugationForms.get(subject);
            correctFutWrongTensWrongAux = correctFutWrongTensWrongAux + " " + infinitif;
            String fixedSubject = BrilalorUtilsHelper.addSubject(correctFutWrongTensWrongAux, subject, lang1Name, lang1Conjugation.isPronominal);
            wrongWritings.add(fixedSubject);
        }


        // Same retry loop as type 6 of the non-pronominal version, comparing against Aller's
        // tense-0 form.
        if (chosenTypesOrderKey.get(6) > 0){
            String correctFutWrongAux = new String();
            Boolean checker = false;
            while (!checker){
                int rand_sub = BrilalorUtilsHelper.randInt(6);
                Conjugation randomWrongConjugation = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", auxTenseByNumber);
                String randomWrongForm = randomWrongConjugation.conjugationForms.get(rand_sub);
                if (!randomWrongForm.equals(correctFutAuxVerbConj)){
                    checker = true;
                    correctFutWrongAux = randomWrongForm;
                }
            }
            String correctFutTensWrongAux = correctFutWrongAux + " " + infinitif;
            String fixedSubject2 = BrilalorUtilsHelper.addSubject(correctFutTensWrongAux, subject, lang1Name, lang1Conjugation.isPronominal);
            wrongWritings.add(fixedSubject2);
        }

        // Aller in each wrong auxiliary tense, followed by the infinitive and then the subject.
        if (chosenTypesOrderKey.get(7) > 0){
            allWrongAuxTenses = this.thisLangDBHelper.getWrongAuxTenses(auxTenseByNumber, chosenTypesOrderKey.get(7));
            for (Integer myTense : allWrongAuxTenses){
                Conjugation randomWrongConjugation = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", myTense);
                String randomWrongForm = randomWrongConjugation.conjugationForms.get(subject) + " " + infinitif;
                wrongWritings.add(BrilalorUtilsHelper.addSubject(randomWrongForm, subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }
        String msg = "Wrong Answers (Pronom Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongWritings) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(chosenTypesOrderKey) + " ;";
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", msg, msStartTime, context);
        return wrongWritings;
    }

    /**
     * Returns noOfSubjectAnswers distinct indices, none equal to actualSub, in the order drawn. If
     * more are requested than the other subjects available, it returns the single index 0 instead.
     * Example with 6 subjects and actualSub 3: a request for 2 gives two distinct values from 0,
     * 1, 2, 4, 5; a request for 6 gives [0].
     */
    private ArrayList<Integer> getWrongSubjects(int actualSub, int noOfSubjectAnswers){// Helper of the wrong subject fetcher methods
        ArrayList<Integer> noIntegers = new ArrayList<>();
        int myModSubject = this.thisLangDBHelper.noOfSubjects,
                randomSubject;
        if (noOfSubjectAnswers > (myModSubject - 1)) {
            return new ArrayList<>(Arrays.asList(0));// Not enough other subjects to pick from
        }
        // Draws are repeated, and duplicates thrown away, until the list reaches the requested
        // size.
        while (noIntegers.size() < noOfSubjectAnswers) {
            randomSubject = BrilalorUtilsHelper.RandIntExcluding(myModSubject, actualSub);
            if (randomSubject != actualSub && !noIntegers.contains(randomSubject)){
                noIntegers.add(randomSubject);// Adding to array only if distinct
            }
        }
        return noIntegers;
    }

    /**
     * Joins the stem to endings from getVerbFormEndings for the language name, in list order.
     * Callers then rank these raw candidates by closeness and pick at random. Example: stem "ab"
     * with endings "x" and "y" gives "abx" and "aby".
     */
    private static ArrayList<String> withAllVerbEndings(String stem, String langCode) {
        ArrayList<String> verbParadigmEndings = BrilalorUtilsHelper.getVerbFormEndings(langCode),
                formsWithEndings = new ArrayList<>();
        for (int i = 0; i < verbParadigmEndings.size() - 1; i += 1){
            formsWithEndings.add(stem + verbParadigmEndings.get(i));
        }
        return formsWithEndings;
    }

    /**
     * For subjects 2 and 5 it takes the reflexive pronoun of a subject drawn from randInt(2); for
     * every other subject it uses subject 2's pronoun. The result is the bare answer with that
     * pronoun, and the caller adds the true subject afterwards.
     */
    private String wrongReflPron(){
        String reflPron;
        if (subject == 2 || subject == 5){
            int randomSubject = BrilalorUtilsHelper.randInt(2);
            reflPron = BrilalorUtilsHelper.addReflPron(rawCorrectAnswer, randomSubject, lang1Name) ;
        } else {
            reflPron = BrilalorUtilsHelper.addReflPron(rawCorrectAnswer, 2, lang1Name) ;
        }
        return reflPron;
    }

    /**
     * The parameter rawCorrectAnswer shadows the field and holds the correct participle. That
     * participle and avoidForms are removed from every participle in the answer table, the rest
     * are ranked by similarity to it and cut to shortListSize, and noOfWrongList of them are drawn
     * at random. Passing retainedList as avoidForms keeps these picks apart from earlier ones.
     */
    private ArrayList<String> getSimiliarPastParts(String rawCorrectAnswer, int noOfWrongList, int shortListSize, ArrayList<String> avoidForms, int subject){
        ArrayList<String> closeness_objects,
                fullPastPartList = this.thisLangDBHelper.getAllPastParts(VSLangDBHelper.getTableNames().get(1));
        fullPastPartList.removeAll(Collections.singleton(rawCorrectAnswer));// Let's Exclude the one being asked
        fullPastPartList = BrilalorUtilsHelper.removeAllArrayListFromOther(fullPastPartList, avoidForms);
        closeness_objects = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, fullPastPartList), shortListSize));
        ArrayList<String> bezPastPartEndings = BrilalorUtilsHelper.randomPickDiscrete(closeness_objects, noOfWrongList);
        return bezPastPartEndings;
    }

    /**
     * Builds invented participles: stemChopper cuts the real participle, fixed endings are added,
     * and the real participle and the forbidden forms are removed. The rest are ranked against the
     * field rawCorrectAnswer rather than pastPart, cut to maxRandomWeight and drawn at random. For
     * plural subjects, with index above 2, each pick then goes through finishWithS.
     */
    private ArrayList<String> fakePastPart(String pastPart, int noOfWrongPastPart, int maxRandomWeight, ArrayList<String> forbidForms, int subject){
        ArrayList<String> pastPartEndings = withAllPastPartEndings(BrilalorUtilsHelper.stemChopper(pastPart));
        // removeAll drops every copy of the real participle, since stem plus an ending can rebuild
        // it.
        pastPartEndings.removeAll(Collections.singleton(pastPart));// In case it takes the correct one
        pastPartEndings = BrilalorUtilsHelper.removeAllArrayListFromOther(pastPartEndings, forbidForms);
        ArrayList<String> closeness_objects = BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, pastPartEndings), maxRandomWeight);
        pastPartEndings = BrilalorUtilsHelper.randomPickDiscrete(closeness_objects, noOfWrongPastPart);
        if (subject > 2) {
            for (int i = 0; i < pastPartEndings.size(); i++) {
                pastPartEndings.set(i, BrilalorUtilsHelper.finishWithS(pastPartEndings.get(i)));
            }
        }
        return pastPartEndings;
    }

    /**
     * Appends the listed endings to the stem, in order; stem "b" gives "bi", "bu", "bit" and so
     * on.
     */
    private static ArrayList<String> withAllPastPartEndings(String stem) {
        ArrayList <String> endings = new ArrayList<>(Arrays.asList("i", "u", "it", "is", "a", "ent", "ue" )),
                BananicalForms = new ArrayList<>();
        for (int i = 0; i < endings.size() - 1; i += 1){
            BananicalForms.add(stem + endings.get(i));
        }
        return BananicalForms;
    }

    private void setSubjectBackground() {
    }
}
