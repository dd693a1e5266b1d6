/*
 * Builds one monolingual conjugation quiz item. The constructor loads the target-language
 * conjugation for a verb and tense and keeps the bare form for the question's subject. From that
 * form it builds the displayed correct answer, then fills in the tense text, mood text and
 * singular/plural icon. setWrongAnswers later chooses one of six distractor builders based on the
 * language, tense 8, and the compound and pronominal flags. Each builder turns the difficulty into
 * per-type counts, draws candidates from the language database ranked by closeness to the correct
 * form, and wraps each one in subject pronouns and, where the builder adds them, reflexive
 * pronouns.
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
 * Fills in state this class reads or writes but does not declare, such as subject, difficulty,
 * correctAnswer, wrongAnswers, wrongAnswerTypes and the display fields; each builder below writes
 * wrongAnswerTypes as a side effect.
 */
public class QuizQuestionConjugationMonolingual extends QuizQuestion {

    // Core
    private String rawQuestion;
    /**
     * The conjugated form for this.subject with no subject or reflexive pronoun added. Every
     * builder ranks candidates against this bare string and compares distractors to it, so it must
     * stay unadorned after construction.
     */
    final String rawCorrectAnswer;
    /**
     * Loaded once in the constructor from table index 1. Its isPronominal and isCompound flags
     * pick the builder, and its auxVerb, auxTenseByNumber, infinitif, tenseText and moodText feed
     * the distractors and the display.
     */
    final Conjugation lang1Conjugation;

    private String lang0Name;
    /**
     * Passed to every pronoun and ending helper. It is also compared with "French" to enable the
     * future proche path and, in the non-pronominal compound builder, the plural past participle
     * rule.
     */
    private String lang1Name;

    // short-list sizes used when ranking candidates
    final int maxShortListSize = 25;
    /**
     * Easy play keeps the 25 best-ranked candidates, mid keeps 10 and hard keeps 5, so a harder
     * setting leaves only the closest look-alikes for the random pick. The default branches use
     * literal sizes of 9 and 3 instead.
     */
    final int midShortListSize = 10;
    final int minShortListSize = 5;

    /**
     * The order of steps matters: lang1Conjugation and rawCorrectAnswer must be set before
     * setCorrectAnswer and setDisplayContent run, because both read them. Lookups use this.subject
     * rather than the subject parameter, and that index must lie inside conjugationForms.
     */
    public QuizQuestionConjugationMonolingual(Context context, VSLangDBHelper thisLangDBHelper, int subject, int noOfWrongAnswers,
                                              String verbName, Integer tense, String lang0Name, String lang1Name) {
        super(context, thisLangDBHelper, subject, noOfWrongAnswers);
        this.verbName = verbName;
        this.tenseByNumber = tense;
        this.noOfWrongAnswers = noOfWrongAnswers;
        this.lang0Name = lang0Name;
        this.lang1Name = lang1Name;

        // Every database lookup in this class uses table index 1 of getTableNames, so the quiz is
        // built entirely in one language.
        lang1Conjugation = this.thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber);
        // Takes the form at position this.subject. For example, subject 3 selects the fourth entry
        // of conjugationForms.
        rawCorrectAnswer = lang1Conjugation.conjugationForms.get(this.subject);

        setCorrectAnswer(rawCorrectAnswer, this.subject);
        setQuestionText();
        setDisplayContent();
    }
    private void setQuestionText() {
        rawQuestion = "";
    }
    /**
     * The parameter shadows the field, so adding the reflexive pronoun changes only the local copy
     * and the rawCorrectAnswer field stays bare for later ranking. For example, a pronominal verb
     * in tense 0 gets its reflexive pronoun and then its subject, while the same verb in tense 8
     * gets only the subject.
     */
    public void setCorrectAnswer(String rawCorrectAnswer, int subject) {
        // reflexive pronoun for pronominal verbs (not for tense 8)
        if (lang1Conjugation.isPronominal && tenseByNumber != 8) {
            rawCorrectAnswer = BrilalorUtilsHelper.addReflPron(rawCorrectAnswer, subject, lang1Name);
        }

        // The subject pronoun is always added, and isPronominal is passed so addSubject can adapt
        // to reflexive forms.
        correctAnswer = BrilalorUtilsHelper.addSubject(rawCorrectAnswer, subject, lang1Name, lang1Conjugation.isPronominal);
    }
    @Override
    public void setDisplayContent() {
        // The left text shows the tense name and the right text shows the mood name, both taken
        // from the loaded conjugation. The subject image is set last.
        displayDataTextLeft = lang1Conjugation.tenseText;
        displayDataTextRight = lang1Conjugation.moodText;
        setSubjectImage(subject);
    }
    /**
     * Subjects 0 to 2 show the singular icon and 3 to 5 show the plural icon. Any other index
     * leaves displayDataImageIntLocater as it was. setSubjectBackground is called afterwards in
     * every case.
     */
    private void setSubjectImage(int subject){
        switch (subject) {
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
    private void setSubjectBackground(){
    }
    @Override
    public void setWrongAnswers() {
        // call each question type
        if (lang1Name.equals("French") && tenseByNumber == 8){
            if (!lang1Conjugation.isPronominal){
                wrongAnswers = pickWrongAnswersFutureProche();
            } else {
                wrongAnswers = pickWrongAnswersPronomFutureProche();
            }
        } else if (!lang1Conjugation.isCompound && !lang1Conjugation.isPronominal) {
            wrongAnswers = pickWrongAnswersSimple();
        } else if (!lang1Conjugation.isPronominal){
            wrongAnswers = pickWrongAnswersCompound();
        } else if (!lang1Conjugation.isCompound){
            wrongAnswers = pickWrongAnswersPronomSimple();
        } else {
            wrongAnswers = pickWrongAnswersPronomCompound();
        }
    }
    /**
     * Handles eight distractor types. Types 0 to 5 are first collected as bare forms in
     * arrayListStrExp, so later ending candidates can be deduplicated against bare strings; each
     * then gets the subject pronoun for this.subject. Types 6 and 7 build complete strings
     * themselves and are appended afterwards, so type 7 can carry a different subject.
     */
    private ArrayList<String> pickWrongAnswersSimple(){
        // The start time is used only by the checkPointLog call at the end, which records how long
        // the method took.
        long methodStart = SystemClock.elapsedRealtime();

        // The array of wrongAnswers that we will return
        ArrayList<String> wrongAnswerResults = new ArrayList<String>();
        // Raw forms that still need the subject added
        ArrayList<String> arrayListStrExp = new ArrayList<String>();

        // Selection Priority array
        ArrayList<Integer> wrongAnswerTypesPriorities = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 2, 2, 2, 1, 1));
        // Position i in both the priority list and the maximum list refers to distractor type i
        // below. Hard passes 0 as the infinitive's maximum, and easy allows up to 7 forms borrowed
        // from other subjects.
        ArrayList<Integer> wrongAnswerTypesMaximums;
        int shortListSize;
        int endingsShortListSize;
        switch (difficulty){
            case 1 :    // easy
                wrongAnswerTypesMaximums = new ArrayList<Integer>(Arrays.asList(4, 4, 4, 4, 3, 7, 4, 2));
                shortListSize = maxShortListSize;
                endingsShortListSize = maxShortListSize;
                break;
            case 2 :    // mid
                wrongAnswerTypesMaximums = new ArrayList<Integer>(Arrays.asList(4, 4, 2, 4, 2, 2, 4, 2));
                shortListSize = midShortListSize;
                endingsShortListSize = midShortListSize;
                break;
            case 3 :    // hard
                wrongAnswerTypesMaximums = new ArrayList<Integer>(Arrays.asList(4, 4, 0, 3, 1, 3, 4, 2));
                shortListSize = minShortListSize;
                endingsShortListSize = minShortListSize;
                break;
            // Any difficulty other than 1, 2 or 3 uses these maxima, with a 9-candidate short list
            // for forms and only 3 for invented endings.
            default:    // off-setting lists
                wrongAnswerTypesMaximums = new ArrayList<Integer>(Arrays.asList(4, 4, 4, 4, 3, 1, 4, 2));
                shortListSize = 9;
                endingsShortListSize = 3;
        }

        // same noOfOptions as correct answer = noOfWrongAnswers
        ArrayList<Integer> wrongAnswersCounts = BrilalorUtilsHelper.weightedMultiLimitSelection(wrongAnswerTypesMaximums, noOfWrongAnswers, wrongAnswerTypesPriorities);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongAnswersCounts);

        // query the language db
        int tableNumber = 1;
        // Two candidate pools, both queried with this verb, tense and subject. Each is ranked
        // against rawCorrectAnswer below, and only the top shortListSize of each is kept.
        ArrayList<String> allSameWrongAnswers = thisLangDBHelper.fetchAllSameVerbWrongForms(VSLangDBHelper.getTableNames().get(tableNumber), this.verbName, this.tenseByNumber,this.subject);
        ArrayList<String> allDifferentWrongAnswers = thisLangDBHelper.fetchAllDifferentVerbWrongForms(VSLangDBHelper.getTableNames().get(tableNumber), this.verbName, this.tenseByNumber,this.subject);

        // * Short- list candidate selection
        ArrayList<String> topRankedSimiliarStems = new ArrayList<String>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer,allSameWrongAnswers),shortListSize));
        ArrayList<String> topRankedDiffStems = new ArrayList<String>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer,allDifferentWrongAnswers),shortListSize));
        // The guessed stem is derived from the correct form and its closest same-verb forms. Types
        // 3 and 4 attach endings to it.
        String guessedStem = BrilalorUtilsHelper.stemGuesser(rawCorrectAnswer, topRankedSimiliarStems);

        // 0 wrong : same tense, different verb
        if (wrongAnswersCounts.get(0) >= 1){
            // randomPickDiscrete draws the requested count from the short list of other verbs'
            // forms.
            arrayListStrExp.addAll(BrilalorUtilsHelper.randomPickDiscrete(topRankedDiffStems,wrongAnswersCounts.get(0)));
        }

        // 1 wrong : same verb, different form
        if (wrongAnswersCounts.get(1) >= 1){
            // The same kind of random draw, taken from the short list of this verb's other forms.
            arrayListStrExp.addAll(BrilalorUtilsHelper.randomPickDiscrete(topRankedSimiliarStems,wrongAnswersCounts.get(1)));
        }

        // 2 wrong : infinitive
        if (wrongAnswersCounts.get(2) >= 1) {
            // Only one infinitive is added, whatever count type 2 received, and it is lowercased
            // before the subject is added.
            arrayListStrExp.add(BrilalorUtilsHelper.makeLowerCase(lang1Conjugation.infinitif));
        }

        // 3 wrong : guessed stem with other verb endings
        if (wrongAnswersCounts.get(3) >= 1) {
            ArrayList<String> tempDiffVerbWrongStems = withAllVerbEndings(guessedStem, lang1Name);
            // The stem is joined to every ending but the last, ranked against rawCorrectAnswer,
            // and trimmed to endingsShortListSize. Anything already in arrayListStrExp is removed
            // before the random pick, so an invented form cannot repeat a form chosen by types 0
            // to 2.
            arrayListStrExp.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, tempDiffVerbWrongStems),endingsShortListSize), arrayListStrExp), wrongAnswersCounts.get(3)));
        }

        // 4 wrong : guessed stem with doubled consonant and other verb endings
        if (wrongAnswersCounts.get(4) >= 1) {
            // Same pipeline as type 3, but addDoubleConsonant is applied to the stem first. The
            // deduplication now also sees type 3's picks.
            ArrayList<String> tempListTwo = withAllVerbEndings(BrilalorUtilsHelper.addDoubleConsonant(guessedStem), lang1Name);
            arrayListStrExp.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, tempListTwo),endingsShortListSize), arrayListStrExp), wrongAnswersCounts.get(4)));
        }

        // 5 wrong : form of another subject, shown with the correct subject
        if (wrongAnswersCounts.get(5) >= 1) {
            int attemptCount = 0;
            int needCount = wrongAnswersCounts.get(5);
            // Passing noOfSubjects - 1 asks getWrongSubjects for that many distinct subject
            // indices other than this one, in random order. The loop keeps a form only if it
            // differs from the correct form and has not been collected yet, and it stops after
            // needCount forms are kept. If several subjects share the correct spelling, fewer than
            // needCount forms may be added.
            for (int wrongSubjectValue : getWrongSubjects(this.subject, thisLangDBHelper.noOfSubjects - 1)) {
                if (attemptCount >= needCount) break;
                String newSubject = lang1Conjugation.conjugationForms.get(wrongSubjectValue);
                if (!newSubject.equals(rawCorrectAnswer) && !arrayListStrExp.contains(newSubject)) {
                    arrayListStrExp.add(newSubject);
                    attemptCount++;
                }
            }
        }

        // CONSTRUCTION OF FINAL ARRAY LIST
        for (String i: arrayListStrExp) {
            // Every bare form collected by types 0 to 5 gets the pronoun for this.subject. Type 5
            // therefore shows another subject's form beside the correct subject.
            wrongAnswerResults.add(BrilalorUtilsHelper.addSubject(i, this.subject, lang1Name,lang1Conjugation.isPronominal));
        }

        // 6 wrong : same verb in another simple tense
        if (wrongAnswersCounts.get(6) >= 1){
            // Each pass asks for one random other simple tense and fetches this verb's form in it
            // for the same subject. Only forms that differ from rawCorrectAnswer count toward
            // needCount, so the loop keeps drawing until enough are accepted.
            int needCount = wrongAnswersCounts.get(6);
            int attemptCount = 0;
            while (attemptCount < needCount){
                int wrongSimpleTense = thisLangDBHelper.getWrongSimpleTenses(this.tenseByNumber,1).get(0);
                Conjugation wrongConjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, wrongSimpleTense);
                String wrongForm = wrongConjugation.conjugationForms.get(this.subject);
                if (!wrongForm.equals(rawCorrectAnswer)){
                    wrongAnswerResults.add(BrilalorUtilsHelper.addSubject(wrongForm,this.subject,lang1Name,lang1Conjugation.isPronominal));
                    attemptCount++;
                }
            }
        }

        // 7 wrong : correct form with a wrong subject
        if ( wrongAnswersCounts.get(7) >= 1){
            // Gets that many distinct other subjects and pairs the unchanged correct form with
            // each one's pronoun. If the count exceeds noOfSubjects - 1, getWrongSubjects returns
            // only subject 0.
            for (int wrongSubjectValue : getWrongSubjects(this.subject, wrongAnswersCounts.get(7))) {
                wrongAnswerResults.add(BrilalorUtilsHelper.addSubject(rawCorrectAnswer, wrongSubjectValue, lang1Name, lang1Conjugation.isPronominal));
            }
        }
        // The log line records the question text, the correct answer, the slash-separated
        // distractors and the per-type counts, together with the elapsed time.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Simple) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswerResults) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);

        return wrongAnswerResults;
    }
    /**
     * Handles seven distractor types for non-reflexive compound tenses. Types 0 to 2 replace the
     * past participle and are joined to the correct auxiliary form. If those alone reach
     * noOfWrongAnswers, the method returns before types 3 to 6, which vary the tense, the
     * auxiliary verb, the auxiliary's subject and the auxiliary's tense.
     */
    private ArrayList<String> pickWrongAnswersCompound(){
        long methodStart = SystemClock.elapsedRealtime();
        ArrayList<String> finalWrongAnswerList = new ArrayList<String>();
        ArrayList<String> finalSimilarStemsResultArray = new ArrayList<String>();

        // priority list
        ArrayList<Integer> wrongAnswerTypePriorities = new ArrayList<Integer>(Arrays.asList(2, 1, 2, 2, 1, 1, 1));
        ArrayList<Integer> wrongAnswerTypeMaximums;
        int similarShortListSize;
        int fakeShortListSize;
        switch (difficulty){
            case 1 :    // easy
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 1, 0, 0, 0, 2, 0));
                similarShortListSize = maxShortListSize;
                fakeShortListSize = maxShortListSize;
                break;
            case 2 :    // mid
                // Mid difficulty flips a coin between two sets of maxima. The first caps types 0
                // to 2 at one each and raises types 3 to 6 to five, favouring tense and auxiliary
                // mistakes. The second does the reverse.
                if (BrilalorUtilsHelper.RandBoolean()){
                    wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList( 1, 1, 1, 5, 5, 5, 5));
                } else {
                    wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(5, 5, 5, 1, 1, 1, 1));
                }
                similarShortListSize = midShortListSize;
                fakeShortListSize = midShortListSize;
                break;
            case 3 :    // hard
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 1, 1, 1, 1, 1, 1));
                similarShortListSize = minShortListSize;
                fakeShortListSize = minShortListSize;
                break;
            default:    // off-setting lists
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 1, 1, 1, 1, 1, 0));
                similarShortListSize = 9;
                fakeShortListSize = 3;
        }

        // same noOfOptions as correct answer = noOfWrongAnswers
        ArrayList<Integer> wrongAnswersCounts = BrilalorUtilsHelper.weightedMultiLimitSelection(wrongAnswerTypeMaximums, noOfWrongAnswers, wrongAnswerTypePriorities);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongAnswersCounts);

        // The auxiliary verb and its tense come from the loaded conjugation. The auxiliary is then
        // conjugated in that tense, and its form for this.subject is taken after the two log
        // lines.
        String auxVerbName = this.lang1Conjugation.auxVerb;
        int auxTense = this.lang1Conjugation.auxTenseByNumber;

        int tableNumber = 1;
        String auxVerbForm;

        Conjugation auxVerbConjugation = thisLangDBHelper.
                fetchConjugationAsObject(VSLangDBHelper.
                                getTableNames().get(tableNumber),
                        auxVerbName,
                        auxTense);

        // Logs the auxiliary lookup and all of its forms before a form is read by subject index.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "conjAuxVerb BugLogLine1 | " + "auxVerb=" + auxVerbName + " | " + "auxTenseByNumber=" + auxTense + " | ", methodStart,context);
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "conjAuxVerb BugLogLine2 | "
                + "auxVerbConjugation.conjugationForms: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(auxVerbConjugation.conjugationForms) + " | ", methodStart,context);
        auxVerbForm = auxVerbConjugation.conjugationForms.get(this.subject);

        // past participle, plural-marked for French plural subjects when the answer ends in "s"
        String pp;
        // French plural subjects (index above 2) whose correct answer ends in "s" get their past
        // participle passed through finishWithS. For example, subject 4 with a final "s" uses
        // finishWithS(pp), while subject 1 uses the plain participle.
        if (lang1Name.equals("French") && this.subject > 2 && rawCorrectAnswer.substring(rawCorrectAnswer.length()-1).equals("s"))
            pp = BrilalorUtilsHelper.finishWithS(thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(tableNumber), this.verbName, this.tenseByNumber));
        else
            pp = thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(tableNumber), this.verbName, this.tenseByNumber);

        // 0 wrong : similar past participles of other verbs
        if (wrongAnswersCounts.get(0) >= 1){
            // The list built so far is passed as the set to ignore, so participles already chosen
            // are not drawn again.
            finalSimilarStemsResultArray.addAll(getSimiliarPastParts(pp,wrongAnswersCounts.get(0),similarShortListSize, finalSimilarStemsResultArray,subject));
        }

        // 1 wrong : infinitive in place of the past participle
        if (wrongAnswersCounts.get(1) >= 1)
            finalSimilarStemsResultArray.add(lang1Conjugation.infinitif);

        // 2 wrong : made-up past participles
        if (wrongAnswersCounts.get(2) >= 1)
            finalSimilarStemsResultArray.addAll(fakePastPart(pp,wrongAnswersCounts.get(2),fakeShortListSize,finalSimilarStemsResultArray, subject));

        // Each carrier becomes the auxiliary form, a space, and the carrier, with the subject
        // pronoun added. For example, auxiliary form A and carrier B give "A B" with the pronoun
        // attached.
        for (String carrier : finalSimilarStemsResultArray){
            finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(auxVerbForm + " " + carrier, this.subject, this.lang1Name, lang1Conjugation.isPronominal));
        }

        // If types 0 to 2 already supply every requested distractor, the method stops here and
        // types 3 to 6 are not built, even when their counts are non-zero.
        if (finalWrongAnswerList.size() == this.noOfWrongAnswers) {
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswerList) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);
            return finalWrongAnswerList;
        }

        // 3 wrong : same verb in another compound tense
        if (wrongAnswersCounts.get(3) >= 1) {
            Conjugation lang1ConjugationWrongTense;
            String wrongMVCompoundAnswer;
            // getWrongCompoundTenses supplies the requested number of other tense numbers. This
            // verb's full form in each tense is taken for the same subject.
            for ( int newTenseNumber: thisLangDBHelper.getWrongCompoundTenses(this.tenseByNumber,wrongAnswersCounts.get(3))){
                lang1ConjugationWrongTense = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(tableNumber), this.verbName, newTenseNumber);
                wrongMVCompoundAnswer = lang1ConjugationWrongTense.conjugationForms.get(this.subject);
                finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(wrongMVCompoundAnswer, this.subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        // 4 wrong : wrong auxiliary verb
        if (wrongAnswersCounts.get(4) >= 1){
            // Swaps in another auxiliary verb in the same tense but keeps the correct past
            // participle.
            String wrongAuxVerbName = thisLangDBHelper.getWrongAuxVerb(auxVerbName);
            Conjugation wrongAuxVerbConjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(tableNumber),wrongAuxVerbName,auxTense);
            finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(wrongAuxVerbConjugation.conjugationForms.get(this.subject) + " " + pp, this.subject, lang1Name,lang1Conjugation.isPronominal));
        }

        // 5 wrong : correct auxiliary verb conjugated for another subject
        if (wrongAnswersCounts.get(5) >= 1) {
            // Draws the auxiliary form at the index given by randInt(6) and refetches the
            // conjugation on every pass, until the form differs from the correct auxiliary form.
            // The result keeps this.subject's pronoun, so the subject and the auxiliary disagree.
            String wrongAuxVerbForm = new String();
            Boolean hit = false;
            while (!hit){
                int randIndex = BrilalorUtilsHelper.randInt(6);
                String randomAuxVerbForm = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),auxVerbName, auxTense).conjugationForms.get(randIndex);
                if (!randomAuxVerbForm.equals(auxVerbForm)){
                    hit = true;
                    wrongAuxVerbForm = randomAuxVerbForm;
                }
            }
            finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(wrongAuxVerbForm + " " + pp,subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // 6 wrong : auxiliary verb in a wrong tense
        if (wrongAnswersCounts.get(6) >= 1){
            // Conjugates the correct auxiliary verb in each tense returned by getWrongAuxTenses
            // and keeps the correct past participle.
            for ( int newTenseNumber: thisLangDBHelper.getWrongAuxTenses(auxTense,wrongAnswersCounts.get(6)) ){
                Conjugation wrongTenseAuxConjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), auxVerbName, newTenseNumber);
                finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(wrongTenseAuxConjugation.conjugationForms.get(this.subject) + " " + pp, this.subject, lang1Name,lang1Conjugation.isPronominal));
            }
        }

        // This final log is reached only when the early return above did not fire.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswerList) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);

        return finalWrongAnswerList;
    }
    /**
     * Handles nine distractor types for reflexive simple tenses. Types 0 to 4 mirror the simple
     * builder, but each bare form gets its reflexive pronoun before the subject pronoun. Types 5
     * and 6 add complete strings, and an early return when the list is full skips types 7 and 8,
     * which leave out or replace the reflexive pronoun.
     */
    private ArrayList<String> pickWrongAnswersPronomSimple(){
        long methodStart = SystemClock.elapsedRealtime();
        // The array of wrongAnswers that we will return
        ArrayList<String> wrongAnswerResults = new ArrayList<String>();
        // Raw forms that still need the reflexive pronoun and subject added
        ArrayList<String> arrayListStrExp = new ArrayList<String>();

        // Easy allows only types 0, 1, 2 and 6, while hard sets type 6 to 0 and raises the
        // same-form and similar-verb types to 5.
        ArrayList<Integer> wrongAnswerTypePriorities = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 2, 2, 1, 1, 1, 1));
        ArrayList<Integer> wrongAnswerTypeMaximums;
        int shortListSize;
        int endingsShortListSize;
        switch(difficulty){
            case 1 :    // easy
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 0, 0));
                shortListSize = maxShortListSize;
                endingsShortListSize = maxShortListSize;
                break;
            case 2 :    // mid
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1, 1));
                shortListSize = midShortListSize;
                endingsShortListSize = midShortListSize;
                break;
            case 3 :    // hard
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1, 1));
                shortListSize = minShortListSize;
                endingsShortListSize = minShortListSize;
                break;
            default:    // off-setting lists
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1, 1));
                shortListSize = 9;
                endingsShortListSize = 3;
        }

        ArrayList<Integer> wrongAnswersCounts = BrilalorUtilsHelper.weightedMultiLimitSelection(wrongAnswerTypeMaximums,noOfWrongAnswers,wrongAnswerTypePriorities);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongAnswersCounts);

        // query the language db
        int tableNumber = 1;
        ArrayList<String> allSameWrongAnswers = thisLangDBHelper.fetchAllSameVerbWrongForms(VSLangDBHelper.getTableNames().get(tableNumber), this.verbName, this.tenseByNumber,this.subject);
        ArrayList<String> allDifferentWrongAnswers = thisLangDBHelper.fetchAllDifferentVerbWrongForms(VSLangDBHelper.getTableNames().get(tableNumber), this.verbName, this.tenseByNumber,this.subject);

        // * Short- list candidate selection
        ArrayList<String> topRankedSimilarStemsO = new ArrayList<String>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer,allSameWrongAnswers),shortListSize));
        ArrayList<String> topRankedDiffStemsO = new ArrayList<String>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer,allDifferentWrongAnswers),shortListSize));
        // The stem is guessed from the correct form and this verb's closest other forms, as in the
        // simple builder.
        String guessedStem = BrilalorUtilsHelper.stemGuesser(rawCorrectAnswer, topRankedSimilarStemsO);

        // 0 wrong : same tense, different verb
        if (wrongAnswersCounts.get(0) >= 1){
            arrayListStrExp.addAll(BrilalorUtilsHelper.randomPickDiscrete(topRankedDiffStemsO,wrongAnswersCounts.get(0)));
        }

        // 1 wrong : same verb, different form
        if (wrongAnswersCounts.get(1) >= 1){
            arrayListStrExp.addAll(BrilalorUtilsHelper.randomPickDiscrete(topRankedSimilarStemsO,wrongAnswersCounts.get(1)));
        }

        // 2 wrong : infinitive
        if (wrongAnswersCounts.get(2) >= 1) {
            arrayListStrExp.add(BrilalorUtilsHelper.makeLowerCase(lang1Conjugation.infinitif));
        }

        // 3 wrong : guessed stem with other verb endings
        if (wrongAnswersCounts.get(3) >= 1) {
            ArrayList<String> newTemp = withAllVerbEndings(guessedStem, lang1Name);
            // The invented forms are deduplicated against the bare forms gathered so far, before
            // any pronoun is added, so bare strings are compared with bare strings.
            arrayListStrExp.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, newTemp),endingsShortListSize), arrayListStrExp), wrongAnswersCounts.get(3)));
        }

        // 4 wrong : guessed stem with doubled consonant and other verb endings
        if (wrongAnswersCounts.get(4) >= 1) {
            ArrayList<String> newTemp = withAllVerbEndings(BrilalorUtilsHelper.addDoubleConsonant(guessedStem), lang1Name);
            arrayListStrExp.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, newTemp),endingsShortListSize), arrayListStrExp), wrongAnswersCounts.get(4)));
        }

        //CONSTRUCTION OF FINAL ARRAY LIST
        for (String i : arrayListStrExp) {
            // The reflexive pronoun is added first and the subject second, the same order
            // setCorrectAnswer uses for the correct answer.
            wrongAnswerResults.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(i, this.subject, lang1Name), this.subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // 5 wrong : same verb in another simple tense
        if (wrongAnswersCounts.get(5) >= 1) {
            // Unlike the simple builder, the whole type 5 count is requested from
            // getWrongSimpleTenses in one call. Forms are not checked against rawCorrectAnswer
            // here.
            for (int wrongSimpleTenseNo : thisLangDBHelper.getWrongSimpleTenses(tenseByNumber, wrongAnswersCounts.get(5))) {
                Conjugation wrongSimpleConjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, wrongSimpleTenseNo);
                String wrongSimpleForm = BrilalorUtilsHelper.addReflPron(wrongSimpleConjugation.conjugationForms.get(this.subject),this.subject,lang1Name);
                wrongAnswerResults.add(BrilalorUtilsHelper.addSubject(wrongSimpleForm,this.subject,lang1Name,lang1Conjugation.isPronominal));
            }
        }

        // 6 wrong : correct form with a wrong subject
        if (wrongAnswersCounts.get(6) >= 1) {
            ArrayList<Integer> wrongSubjectSequence = new ArrayList<Integer>();
            for( int wrongAnswerIndex = 0; wrongAnswerIndex < wrongAnswersCounts.get(6); wrongAnswerIndex++) {
                // Subjects are drawn independently by RandIntExcluding, so the same wrong subject
                // can appear more than once. Each string keeps the reflexive pronoun of the
                // correct subject but takes the pronoun of the drawn subject.
                int wrongSubject = BrilalorUtilsHelper.RandIntExcluding(thisLangDBHelper.noOfSubjects,this.subject);
                wrongSubjectSequence.add(wrongSubject);
            }
            for (int wrongSubjectValue : wrongSubjectSequence) {
                String newSubject = BrilalorUtilsHelper.addReflPron(rawCorrectAnswer,subject,lang1Name);
                wrongAnswerResults.add(BrilalorUtilsHelper.addSubject(newSubject,wrongSubjectValue,lang1Name,lang1Conjugation.isPronominal));
            }
        }

        // If the earlier types already fill the list, types 7 and 8 are skipped.
        if (wrongAnswerResults.size() == this.noOfWrongAnswers) {
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Simple) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswerResults) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);
            return wrongAnswerResults;
        }

        // 7 wrong : correct form without the reflexive pronoun
        if (wrongAnswersCounts.get(7) >= 1)
            wrongAnswerResults.add(BrilalorUtilsHelper.addSubject(rawCorrectAnswer,this.subject,lang1Name,lang1Conjugation.isPronominal));

        // 8 wrong : wrong reflexive pronoun
        if (wrongAnswersCounts.get(8) >= 1) {
            // wrongReflPron returns the bare answer with a mismatched reflexive pronoun, and only
            // the subject pronoun is added here.
            wrongAnswerResults.add(BrilalorUtilsHelper.addSubject(wrongReflPron(), this.subject, lang1Name, lang1Conjugation.isPronominal));
        }

        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Simple) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswerResults) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);

        return wrongAnswerResults;
    }
    /**
     * Handles nine distractor types for reflexive compound tenses. Types 0 to 2 replace the past
     * participle and types 3 to 6 vary the tense or auxiliary, each wrapped in a reflexive pronoun
     * and then a subject pronoun. Types 7 and 8 drop or alter the reflexive pronoun. Two early
     * returns, one after types 0 to 2 and one after types 3 to 6, stop building once the list
     * reaches noOfWrongAnswers.
     */
    private ArrayList<String> pickWrongAnswersPronomCompound(){
        long methodStart = SystemClock.elapsedRealtime();
        ArrayList<String> finalWrongAnswerFullForms = new ArrayList<String>();
        // past participle candidates
        ArrayList<String> answerStemsSimile = new ArrayList<String>();

        // Index 7 covers the missing reflexive pronoun and index 8 the wrong one. Every difficulty
        // allows up to two of each.
        ArrayList<Integer> wrongAnswerTypePriorities = new ArrayList<Integer>(Arrays.asList(2, 1, 2, 2, 1, 1, 1, 1, 1));
        ArrayList<Integer> wrongAnswerTypeMaximums;
        int similarShortListSize;
        int fakeShortListSize;

        switch(difficulty){
            case 1 :    // easy
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(4, 2, 0, 1, 0, 2, 0, 2, 2));
                similarShortListSize = maxShortListSize;
                fakeShortListSize = maxShortListSize;
                break;
            case 2 :    // mid
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 1, 1, 1, 1, 1, 0, 2, 2));
                similarShortListSize = midShortListSize;
                fakeShortListSize = midShortListSize;
                break;
            case 3 :    // hard
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(5, 2, 1, 3, 5, 0, 0, 2, 2));
                similarShortListSize = minShortListSize;
                fakeShortListSize = minShortListSize;
                break;
            default:    // off-setting lists
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 1, 1, 1, 1, 1, 0, 2, 2));
                similarShortListSize = 9;
                fakeShortListSize = 3;
        }

        ArrayList<Integer> wrongAnswersCounts = BrilalorUtilsHelper.weightedMultiLimitSelection(wrongAnswerTypeMaximums,noOfWrongAnswers,wrongAnswerTypePriorities);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongAnswersCounts);

        int tableNumber = 1;
        String auxVerbName = this.lang1Conjugation.auxVerb;
        int auxTense = this.lang1Conjugation.auxTenseByNumber;

        // The correct auxiliary is conjugated in its stored tense, and its form for this.subject
        // prefixes the past participle types.
        Conjugation auxVerbConjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(tableNumber), auxVerbName, auxTense);
        String auxVerbForm = auxVerbConjugation.conjugationForms.get(this.subject);

        // past participle, plural-marked for plural subjects when the answer ends in "s"
        String pp;
        // Unlike the non-reflexive compound builder, this rule has no language check. Any subject
        // above 2 whose correct answer ends in "s" gets finishWithS on the participle; for
        // example, subject 5 with a final "s" gets the plural form.
        if (this.subject > 2 && rawCorrectAnswer.substring(rawCorrectAnswer.length()-1).equals("s")) {
            pp = BrilalorUtilsHelper.finishWithS(thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(tableNumber), this.verbName, this.tenseByNumber));
        } else {
            pp = thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(tableNumber), this.verbName, this.tenseByNumber);
        }

        // 0 wrong : similar past participles of other verbs
        if (wrongAnswersCounts.get(0) >= 1)
            answerStemsSimile.addAll(getSimiliarPastParts(pp,wrongAnswersCounts.get(0),similarShortListSize, answerStemsSimile,subject));

        // 1 wrong : infinitive (without reflexive pronoun) in place of the past participle
        if (wrongAnswersCounts.get(1) >= 1)
            answerStemsSimile.add(BrilalorUtilsHelper.stripReflPron(lang1Conjugation.infinitif, lang1Name));

        // 2 wrong : made-up past participles
        if (wrongAnswersCounts.get(2) >= 1)
            answerStemsSimile.addAll(fakePastPart(pp,wrongAnswersCounts.get(2),fakeShortListSize,answerStemsSimile, subject));

        for (String carrier : answerStemsSimile){
            // The reflexive pronoun wraps the whole "auxiliary carrier" phrase, and the subject
            // pronoun is added last, matching how the correct answer is built.
            finalWrongAnswerFullForms.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(auxVerbForm + " " + carrier, this.subject, this.lang1Name), this.subject, this.lang1Name, lang1Conjugation.isPronominal));
        }

        // If the participle types alone fill the list, the method returns here before the other
        // compound tenses are fetched.
        if (finalWrongAnswerFullForms.size() == this.noOfWrongAnswers) {
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswerFullForms) + "" + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);
            return finalWrongAnswerFullForms;
        }

        // 3 wrong : same verb in another compound tense
        if (wrongAnswersCounts.get(3) >= 1) {
            String wrongMVCompoundAnswer;
            Conjugation lang1ConjugationWrongTense;

            String wrongMVCompoundAnswerPronom;
            for ( int newTenseNumber: thisLangDBHelper.getWrongCompoundTenses(this.tenseByNumber,wrongAnswersCounts.get(3))){
                System.out.println(newTenseNumber);
                lang1ConjugationWrongTense = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(tableNumber), this.verbName, newTenseNumber);
                wrongMVCompoundAnswer = lang1ConjugationWrongTense.conjugationForms.get(this.subject);
                // Tense 8 forms get only the subject pronoun, matching setCorrectAnswer, which
                // also skips the reflexive pronoun for tense 8.
                if (newTenseNumber == 8) {
                    // tense 8 forms get no reflexive pronoun added
                    wrongMVCompoundAnswerPronom = BrilalorUtilsHelper.addSubject(wrongMVCompoundAnswer, this.subject, lang1Name, lang1Conjugation.isPronominal);
                } else {
                    wrongMVCompoundAnswerPronom = BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(wrongMVCompoundAnswer,this.subject,lang1Name), this.subject, lang1Name, lang1Conjugation.isPronominal);
                }
                finalWrongAnswerFullForms.add(wrongMVCompoundAnswerPronom);
            }

        }

        // 4 wrong : wrong auxiliary verb
        if (wrongAnswersCounts.get(4) >= 1) {
            String wrongAuxVerbName = thisLangDBHelper.getWrongAuxVerb(auxVerbName);
            Conjugation wrongAuxVerbConjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(tableNumber),wrongAuxVerbName,auxTense);
            // Another auxiliary verb in the same tense is joined to the correct participle, then
            // the reflexive and subject pronouns are added in that order.
            String wrongAuxGoodPastPart = BrilalorUtilsHelper.addReflPron(wrongAuxVerbConjugation.conjugationForms.get(this.subject) + " " + pp,this.subject,lang1Name);
            finalWrongAnswerFullForms.add(BrilalorUtilsHelper.addSubject(wrongAuxGoodPastPart, this.subject, lang1Name,lang1Conjugation.isPronominal));
        }

        // 5 wrong : correct auxiliary verb conjugated for another subject
        if (wrongAnswersCounts.get(5) >= 1){
            String wrongAuxVerbForm = new String();
            Boolean hit = false;
            // Random indices from randInt(6) are drawn until the auxiliary form differs from the
            // correct one, and the conjugation is refetched on each pass.
            while (!hit){
                int randIndex = BrilalorUtilsHelper.randInt(6);
                String randomAuxVerbForm = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),auxVerbName, auxTense).conjugationForms.get(randIndex);
                if (!randomAuxVerbForm.equals(auxVerbForm)){
                    hit = true;
                    wrongAuxVerbForm = randomAuxVerbForm;
                }
            }
            finalWrongAnswerFullForms.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(wrongAuxVerbForm + " " + pp,subject,lang1Name),subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // 6 wrong : auxiliary verb in a wrong tense
        if (wrongAnswersCounts.get(6) >= 1) {
            String wrongAnswerForm;
            String wrongAnswerFormPronom;
            // Conjugates the correct auxiliary verb in each tense from getWrongAuxTenses, joined
            // to the correct participle and both pronouns.
            for ( int wrongTense : thisLangDBHelper.getWrongAuxTenses(auxTense,wrongAnswersCounts.get(6))){
                Conjugation auxVerbConjugationWrongTense = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(tableNumber), auxVerbName, wrongTense);
                wrongAnswerForm = auxVerbConjugationWrongTense.conjugationForms.get(this.subject);
                wrongAnswerFormPronom = BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(wrongAnswerForm + " " + pp,this.subject,lang1Name),subject,lang1Name,lang1Conjugation.isPronominal);
                finalWrongAnswerFullForms.add(wrongAnswerFormPronom);
            }
        }

        // A second early return, placed here so types 7 and 8 are added only when types 0 to 6
        // fall short of noOfWrongAnswers.
        if (finalWrongAnswerFullForms.size() == this.noOfWrongAnswers) {
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswerFullForms) + "" + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);
            return finalWrongAnswerFullForms;
        }

        // 7 wrong : correct form without the reflexive pronoun
        if (wrongAnswersCounts.get(7) >= 1)
            finalWrongAnswerFullForms.add(BrilalorUtilsHelper.addSubject(rawCorrectAnswer, this.subject, lang1Name,lang1Conjugation.isPronominal));

        // 8 wrong : wrong reflexive pronoun
        if (wrongAnswersCounts.get(8) >= 1) {
            // The mismatched reflexive form from wrongReflPron gets the correct subject pronoun.
            finalWrongAnswerFullForms.add(BrilalorUtilsHelper.addSubject(wrongReflPron(), this.subject, lang1Name, lang1Conjugation.isPronominal));
        }

        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Compound) Question:" + questionText + " | Correct Ans: " + correctAnswer + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswerFullForms) + "" + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);

        return finalWrongAnswerFullForms;
    }
    /**
     * Builds distractors for French tense 8 questions on non-pronominal verbs, whose forms are
     * treated as "Aller" conjugated in tense 0 followed by the infinitive. Types 0 to 2 keep that
     * "Aller" form and change the infinitive. If they fill the list, the method returns early.
     * Otherwise types 3 to 7 drop "Aller", use a compound tense, or change the auxiliary verb, its
     * subject or its tense.
     */
    private ArrayList<String> pickWrongAnswersFutureProche(){
        long methodStart = SystemClock.elapsedRealtime();
        // infinitive candidates
        ArrayList<String> finalWrongAnswerList0 = new ArrayList<String>();
        // The array of wrongAnswers that we will return
        ArrayList<String> finalWrongAnswerList = new ArrayList<String>();

        // Across eight types, the five infinitive and form swaps have priority 2 and the three
        // auxiliary changes have priority 1.
        ArrayList<Integer> wrongAnswerTypePriorities = new ArrayList<Integer>(Arrays.asList(2, 2, 2, 2, 2, 1, 1, 1));
        ArrayList<Integer> wrongAnswerTypeMaximums;
        int shortListSize;
        int endingsShortListSize;
        switch (difficulty){
            case 1 :    // easy
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 1));
                shortListSize = maxShortListSize;
                endingsShortListSize = maxShortListSize;
                break;
            case 2 :    // mid
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                shortListSize = midShortListSize;
                endingsShortListSize = midShortListSize;
                break;
            case 3 :    // hard
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1));
                shortListSize = minShortListSize;
                endingsShortListSize = minShortListSize;
                break;
            default:    // off-setting lists
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                shortListSize = 9;
                endingsShortListSize = 3;
        }

        ArrayList<Integer> wrongAnswersCounts = BrilalorUtilsHelper.weightedMultiLimitSelection(wrongAnswerTypeMaximums, noOfWrongAnswers, wrongAnswerTypePriorities);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongAnswersCounts);

        // The infinitive is both the ranking target for type 0 and the verb that follows the
        // auxiliary in types 5 to 7.
        String INF = lang1Conjugation.infinitif;
        // "aller" in tense 0 for the current subject
        String conjAuxVerb = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),"Aller",0).conjugationForms.get(this.subject);

        // The stored auxiliary tense drives types 5 to 7. The "Aller" form used for types 0 to 2
        // above was fetched at tense 0.
        int auxTenseByNumber = lang1Conjugation.auxTenseByNumber;
        // Only this verb's forms from fetchAllSameVerbSimpleWrongForms are used, ranked against
        // rawCorrectAnswer. Types 1 and 3 both draw from this short list.
        ArrayList<String> allSameWrongAnswers = thisLangDBHelper.fetchAllSameVerbSimpleWrongForms(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber,this.subject);
        ArrayList<String> topRanked = new ArrayList<String>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer,allSameWrongAnswers),shortListSize));

        ArrayList<String> randomVerbSample = new ArrayList<String>();

        // 0 wrong : similar infinitive of another verb
        if (wrongAnswersCounts.get(0) >= 1) {
            // removeAll with a singleton removes every copy of the correct infinitive. The
            // remaining infinitives are ranked by closeness to it, not to the conjugated answer.
            ArrayList<String> compilationListInf = thisLangDBHelper.fetchAllInfinitifs();
            compilationListInf.removeAll(Collections.singleton(INF));
            randomVerbSample = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(INF, compilationListInf),shortListSize));
            randomVerbSample = BrilalorUtilsHelper.randomPickDiscrete(randomVerbSample, wrongAnswersCounts.get(0));

            // Copies the picked infinitives into the list of candidates that will follow the
            // "Aller" form.
            for (int i = 0; i < randomVerbSample.size(); i++) {
                finalWrongAnswerList0.add(randomVerbSample.get(i));
            }
        }

        // 1 wrong : other form of the same verb in place of the infinitive
        if (wrongAnswersCounts.get(1) >= 1) {
            // This verb's conjugated forms are placed after the "Aller" form where the infinitive
            // belongs.
            randomVerbSample = BrilalorUtilsHelper.randomPickDiscrete(topRanked,wrongAnswersCounts.get(1));
            finalWrongAnswerList0.addAll(randomVerbSample);
        }

        // 2 wrong : infinitive stem with other verb endings
        if (wrongAnswersCounts.get(2) >= 1) {
            // The chopped infinitive stem is joined to every ending but the last. The candidates
            // are ranked against rawCorrectAnswer rather than the infinitive, and any already
            // chosen are removed before the pick.
            ArrayList<String> wrongVerbEndingChunks = withAllVerbEndings(BrilalorUtilsHelper.stemChopper(INF), lang1Name);
            randomVerbSample = BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer, wrongVerbEndingChunks),endingsShortListSize), finalWrongAnswerList0);
            randomVerbSample = BrilalorUtilsHelper.randomPickDiscrete(randomVerbSample,wrongAnswersCounts.get(2));
            finalWrongAnswerList0.addAll(randomVerbSample);
        }

        for (String carrier : finalWrongAnswerList0){
            // Each candidate follows the tense 0 "Aller" form for this subject, and the subject
            // pronoun is added.
            finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(conjAuxVerb + " " + carrier, this.subject, this.lang1Name, lang1Conjugation.isPronominal));
        }

        // If types 0 to 2 supply every requested distractor, types 3 to 7 are skipped.
        if (finalWrongAnswerList.size() == noOfWrongAnswers) {
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer +  " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswerList) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);
            return finalWrongAnswerList;
        }

        // 3 wrong : other form of the same verb without auxiliary
        if (wrongAnswersCounts.get(3) >= 1) {
            // This is an independent pick from the same short list used by type 1. A repeated word
            // still gives a different string, because type 1's strings carry the "Aller" prefix.
            randomVerbSample = BrilalorUtilsHelper.randomPickDiscrete(topRanked,wrongAnswersCounts.get(3));
            for (String tenseRandomVerb : randomVerbSample) {
                finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(tenseRandomVerb,this.subject,this.lang1Name,lang1Conjugation.isPronominal));
            }
        }

        // 4 wrong : same verb in a compound tense
        if (wrongAnswersCounts.get(4) >= 1){
            // The verb's full form in each tense from getWrongCompoundTenses replaces the whole
            // "Aller" phrase.
            ArrayList<Integer> toWrongAuxConjugationTenseNumbers = this.thisLangDBHelper.getWrongCompoundTenses(this.tenseByNumber, wrongAnswersCounts.get(4));
            for (int newTenseNumber :  toWrongAuxConjugationTenseNumbers) {
                Conjugation lang1ConjugationWrongTense = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, newTenseNumber);
                String wrongMVFutureProcheAnswer = lang1ConjugationWrongTense.conjugationForms.get(this.subject);
                finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(wrongMVFutureProcheAnswer, this.subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        // 5 wrong : wrong auxiliary verb
        if (wrongAnswersCounts.get(5) >= 1) {
            // Another auxiliary verb, chosen by getWrongAuxVerb from "Aller", is conjugated in the
            // stored auxiliary tense and placed before the correct infinitive.
            String wrongAuxVerbName = thisLangDBHelper.getWrongAuxVerb("Aller");
            Conjugation auxVerbConjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),wrongAuxVerbName,auxTenseByNumber);
            String auxVerbForm = auxVerbConjugation.conjugationForms.get(this.subject);
            finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(auxVerbForm + " " + INF, this.subject, lang1Name,lang1Conjugation.isPronominal));
        }

        // 6 wrong : "aller" conjugated for another subject
        if (wrongAnswersCounts.get(6) >= 1){
            String wrongAuxVerbForm = new String();
            Boolean hit = false;
            // Draws "Aller" forms in the stored auxiliary tense at random indices until one
            // differs from conjAuxVerb, which holds the tense 0 form. The string keeps
            // this.subject's pronoun.
            while (!hit){
                int randIndex = BrilalorUtilsHelper.randInt(6);
                String auxVerbForm = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),"Aller", auxTenseByNumber).conjugationForms.get(randIndex);
                if (!auxVerbForm.equals(conjAuxVerb)){
                    hit = true;
                    wrongAuxVerbForm = auxVerbForm;
                }
            }
            finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(wrongAuxVerbForm + " " + INF,this.subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // 7 wrong : "aller" in a wrong tense
        if (wrongAnswersCounts.get(7) >= 1){
            // "Aller" is conjugated in each tense from getWrongAuxTenses for the same subject,
            // still followed by the correct infinitive.
            ArrayList<Integer> toConjAuxTenseNumbers = this.thisLangDBHelper.getWrongAuxTenses(auxTenseByNumber, wrongAnswersCounts.get(7));
            for (int newTenseNumber : toConjAuxTenseNumbers) {
                Conjugation lang1ConjugationWrongTense = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", newTenseNumber);
                String wrongAnswerForm = lang1ConjugationWrongTense.conjugationForms.get(this.subject) + " " + INF;
                String wrongPronSubj = BrilalorUtilsHelper.addSubject(wrongAnswerForm, this.subject, lang1Name, lang1Conjugation.isPronominal);
                finalWrongAnswerList.add(wrongPronSubj);
            }
        }

        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer +  " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswerList) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);

        return finalWrongAnswerList;
    }
    /**
     * Follows the same steps, maxima and short lists as pickWrongAnswersFutureProche for French
     * tense 8 pronominal verbs, with a different log label and an extra print of the counts. No
     * reflexive pronoun is added by this method itself; isPronominal reaches only addSubject.
     */
    private ArrayList<String> pickWrongAnswersPronomFutureProche(){
        long methodStart = SystemClock.elapsedRealtime();
        // infinitive candidates
        ArrayList<String> finalWrongAnswerList0 = new ArrayList<String>();
        // The array of wrongAnswers that we will return
        ArrayList<String> finalWrongAnswerList = new ArrayList<String>();

        ArrayList<Integer> wrongAnswerTypePriorities = new ArrayList<Integer>(Arrays.asList(2, 2, 2, 2, 2, 1, 1, 1));
        ArrayList<Integer> wrongAnswerTypeMaximums;
        int shortListSize;
        int endingsShortListSize;

        switch ( difficulty ){
            case 1 :    // easy
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 1));
                shortListSize = maxShortListSize;
                endingsShortListSize = maxShortListSize;
                break;
            case 2 :    // mid
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                shortListSize = midShortListSize;
                endingsShortListSize = midShortListSize;
                break;
            case 3 :    // hard
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1));
                shortListSize = minShortListSize;
                endingsShortListSize = minShortListSize;
                break;
            default:    // off-setting lists
                wrongAnswerTypeMaximums = new ArrayList<Integer>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                shortListSize = 9;
                endingsShortListSize = 3;
        }

        ArrayList<Integer> wrongAnswersCounts = BrilalorUtilsHelper.weightedMultiLimitSelection(wrongAnswerTypeMaximums, noOfWrongAnswers, wrongAnswerTypePriorities);
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongAnswersCounts);
        // Prints the chosen counts on one line before any candidates are built.
        BrilalorUtilsHelper.printEveryArrayListIntegerElementOneLine(wrongAnswersCounts);

        String INF = lang1Conjugation.infinitif;
        // "aller" in tense 0 for the current subject
        String conjAuxVerb = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),"Aller",0).conjugationForms.get(this.subject);

        int auxTenseByNumber = lang1Conjugation.auxTenseByNumber;
        ArrayList<String> allSameWrongAnswers = thisLangDBHelper.fetchAllSameVerbSimpleWrongForms(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber,this.subject);
        // The short list of this verb's other forms is shared by types 1 and 3.
        ArrayList<String> topRanked = new ArrayList<String>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer,allSameWrongAnswers),shortListSize));

        ArrayList<String> randomVerbSample = new ArrayList<String>();

        // 0 wrong : similar infinitive of another verb
        if (wrongAnswersCounts.get(0) >= 1) {
            ArrayList<String> compilationListInf = thisLangDBHelper.fetchAllInfinitifs();
            // Removes every copy of the correct infinitive, so type 0 never repeats it.
            compilationListInf.removeAll(Collections.singleton(INF));
            randomVerbSample = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(INF, compilationListInf),shortListSize));
            randomVerbSample = BrilalorUtilsHelper.randomPickDiscrete(randomVerbSample, wrongAnswersCounts.get(0));

            for (int i = 0; i < randomVerbSample.size(); i++) {
                finalWrongAnswerList0.add(randomVerbSample.get(i));
            }
        }

        // 1 wrong : other form of the same verb in place of the infinitive
        if (wrongAnswersCounts.get(1) >= 1) {
            randomVerbSample = BrilalorUtilsHelper.randomPickDiscrete(topRanked,wrongAnswersCounts.get(1));
            finalWrongAnswerList0.addAll(randomVerbSample);
        }

        // 2 wrong : infinitive stem with other verb endings
        if (wrongAnswersCounts.get(2) >= 1) {
            ArrayList<String> wrongVerbEndingChunks = withAllVerbEndings(BrilalorUtilsHelper.stemChopper(INF), lang1Name);
            // Invented endings are ranked against rawCorrectAnswer, and any already in the
            // candidate list are removed before the random pick.
            randomVerbSample = BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer, wrongVerbEndingChunks),endingsShortListSize), finalWrongAnswerList0);
            randomVerbSample = BrilalorUtilsHelper.randomPickDiscrete(randomVerbSample,wrongAnswersCounts.get(2));
            finalWrongAnswerList0.addAll(randomVerbSample);
        }
        for (String carrier : finalWrongAnswerList0){
            // Each candidate follows the tense 0 "Aller" form and gets the subject pronoun.
            finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(conjAuxVerb + " " + carrier, this.subject, this.lang1Name, lang1Conjugation.isPronominal));
        }

        // This early return skips types 3 to 7 once the infinitive swaps fill the list.
        if (finalWrongAnswerList.size() == noOfWrongAnswers) {
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer +  " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswerList) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);
            return finalWrongAnswerList;
        }

        // 3 wrong : other form of the same verb without auxiliary
        if (wrongAnswersCounts.get(3) >= 1){
            randomVerbSample = BrilalorUtilsHelper.randomPickDiscrete(topRanked,wrongAnswersCounts.get(3));
            for (String tenseRandomVerb : randomVerbSample) {
                finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(tenseRandomVerb,this.subject,this.lang1Name,lang1Conjugation.isPronominal));
            }
        }

        // 4 wrong : same verb in a compound tense
        if (wrongAnswersCounts.get(4) >= 1){
            ArrayList<Integer> toWrongAuxConjugationTenseNumbers = this.thisLangDBHelper.getWrongCompoundTenses(this.tenseByNumber, wrongAnswersCounts.get(4));
            for (int newTenseNumber :  toWrongAuxConjugationTenseNumbers) {
                Conjugation lang1ConjugationWrongTense = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), this.verbName, newTenseNumber);
                String wrongMVFutureProcheAnswer = lang1ConjugationWrongTense.conjugationForms.get(this.subject);
                finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(wrongMVFutureProcheAnswer, this.subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        // 5 wrong : wrong auxiliary verb
        if (wrongAnswersCounts.get(5) >= 1) {
            // Another auxiliary verb is placed before the correct infinitive, conjugated in the
            // stored auxiliary tense.
            String wrongAuxVerbName = thisLangDBHelper.getWrongAuxVerb("Aller");
            Conjugation auxVerbConjugation = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),wrongAuxVerbName,auxTenseByNumber);
            String auxVerbForm = auxVerbConjugation.conjugationForms.get(this.subject);
            finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(auxVerbForm + " " + INF, this.subject, lang1Name,lang1Conjugation.isPronominal));
        }

        // 6 wrong : "aller" conjugated for another subject
        if (wrongAnswersCounts.get(6) >= 1){
            String wrongAuxVerbForm = new String();
            Boolean hit = false;
            while (!hit){
                int randIndex = BrilalorUtilsHelper.randInt(6);
                // Repeats until a randomly indexed "Aller" form differs from the tense 0 form in
                // conjAuxVerb.
                String auxVerbForm = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),"Aller", auxTenseByNumber).conjugationForms.get(randIndex);
                if (!auxVerbForm.equals(conjAuxVerb)){
                    hit = true;
                    wrongAuxVerbForm = auxVerbForm;
                }
            }
            finalWrongAnswerList.add(BrilalorUtilsHelper.addSubject(wrongAuxVerbForm + " " + INF,this.subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // 7 wrong : "aller" in a wrong tense
        if (wrongAnswersCounts.get(7) >= 1){
            // Wrong "Aller" tenses come from getWrongAuxTenses, applied to the stored auxiliary
            // tense.
            ArrayList<Integer> toConjAuxTenseNumbers = this.thisLangDBHelper.getWrongAuxTenses(auxTenseByNumber, wrongAnswersCounts.get(7));
            for (int newTenseNumber : toConjAuxTenseNumbers) {
                Conjugation lang1ConjugationWrongTense = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), "Aller", newTenseNumber);
                String wrongAnswerForm = lang1ConjugationWrongTense.conjugationForms.get(this.subject) + " " + INF;
                String wrongPronSubj = BrilalorUtilsHelper.addSubject(wrongAnswerForm, this.subject, lang1Name, lang1Conjugation.isPronominal);
                finalWrongAnswerList.add(wrongPronSubj);
            }
        }

        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation", "Wrong Answers (Pronom Future Proche) Question:" + questionText + " | Correct Ans: " + correctAnswer +  " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(finalWrongAnswerList) + " " + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongAnswersCounts) + " ;",methodStart,context);

        return finalWrongAnswerList;
    }
    /**
     * Returns skipSubjectsCount distinct indices, none equal to subject, each drawn with
     * RandIntExcluding and kept only if new. For example, with six subjects, subject 2 and a count
     * of 3, it returns three different values other than 2. A count of 0 gives an empty list, and
     * a count above noOfSubjects - 1 returns only subject 0 without drawing.
     */
    private ArrayList<Integer> getWrongSubjects(int subject, int skipSubjectsCount) {
        int subjectCount = thisLangDBHelper.noOfSubjects;
        ArrayList<Integer> wrongSubjectSet = new ArrayList<Integer>();
        int randInt;
        if (skipSubjectsCount <= (subjectCount - 1)) {
            while (wrongSubjectSet.size() < skipSubjectsCount) {
                randInt = BrilalorUtilsHelper.RandIntExcluding(subjectCount,subject);
                if (randInt != subject && !wrongSubjectSet.contains(randInt)) {
                    wrongSubjectSet.add(randInt);
                }
            }
        }else {
            return new ArrayList<Integer>(Arrays.asList(0));
        }
        return wrongSubjectSet;
    }
    /**
     * Appends every ending from getVerbFormEndings except the last to the chunk. With n endings it
     * returns n - 1 strings, and an empty endings list gives an empty result.
     */
    private static ArrayList<String> withAllVerbEndings(String chunk, String langid) {
        // receives an individual chunk and returns an ArrayList<String> of the language's verb endings with that stem (last ending excluded)
        ArrayList<String> endings = BrilalorUtilsHelper.getVerbFormEndings(langid);
        ArrayList<String> verbFormArrayList = new ArrayList<String>();
        for (int a = 0; a < endings.size() - 1; ++a) {
            verbFormArrayList.add(chunk + endings.get(a));
        }
        return verbFormArrayList;
    }
    /**
     * For any subject other than 2 or 5, the bare answer gets subject 2's reflexive pronoun. For
     * subjects 2 and 5, it gets the pronoun of an index drawn by randInt(2). Callers add the
     * subject pronoun afterwards.
     */
    private String wrongReflPron(){
        String reflPron;
        if (subject != 2 && subject != 5 ){
            reflPron = BrilalorUtilsHelper.addReflPron(rawCorrectAnswer,2,lang1Name);
        } else {
            int rand = BrilalorUtilsHelper.randInt(2);
            reflPron = BrilalorUtilsHelper.addReflPron(rawCorrectAnswer,rand,lang1Name);
        }
        return reflPron;
    }
    /**
     * Removes every copy of pp from the table's past participles, removes those in ignoreArray,
     * ranks the rest by closeness to pp, keeps the top compareSize and randomly picks
     * wrongAnswersCountIn of them.
     */
    private ArrayList<String> getSimiliarPastParts(String pp, int wrongAnswersCountIn, int compareSize, ArrayList<String> ignoreArray, int currentSubject){
        // picks past participles of other verbs that rank closest to pp, skipping those in ignoreArray
        ArrayList<String> allPastParticiples;
        int tableNumber = 1;
        allPastParticiples = thisLangDBHelper.getAllPastParts(VSLangDBHelper.getTableNames().get(tableNumber));
        allPastParticiples.removeAll(Collections.singleton(pp));
        return BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(pp,BrilalorUtilsHelper.removeAllArrayListFromOther(allPastParticiples,ignoreArray)), compareSize),wrongAnswersCountIn);
    }
    /**
     * The chopped stem gets six invented endings. pp itself and anything in ignoreArray are
     * removed, and the rest are ranked against rawCorrectAnswer rather than pp. The top
     * compareSize are kept, and the requested number are randomly picked.
     */
    private ArrayList<String> fakePastPart(String pp,  int wrongAnswersCountIn, int compareSize, ArrayList<String> ignoreArray, int currentSubject) {
        // builds made-up past participles from the chopped stem and randomly picks wrongAnswersCountIn of them
        ArrayList<String> ppSansStem = withAllPastPartEndings(BrilalorUtilsHelper.stemChopper(pp));
        ppSansStem.removeAll(Collections.singleton(pp));
        ppSansStem = BrilalorUtilsHelper.removeAllArrayListFromOther(ppSansStem, ignoreArray);
        ppSansStem = BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer,ppSansStem),compareSize),wrongAnswersCountIn);

        // plural subjects
        if (currentSubject > 2) {
            // For subjects above 2, each pick is passed through finishWithS after the removals, so
            // the plural marking does not affect which candidates were excluded.
            for (int iMan = 0; iMan < ppSansStem.size(); iMan++) {
                ppSansStem.set(iMan, BrilalorUtilsHelper.finishWithS(ppSansStem.get(iMan)) );
            }
        }
        return ppSansStem;
    }
    /**
     * The loop stops one short of the end, so "ue" is never used. For example, the chunk "fin"
     * yields fini, finu, finit, finis, fina and finent.
     */
    private static ArrayList<String> withAllPastPartEndings(String ppChunk) {
        // last ending is excluded
        ArrayList<String> endings = new ArrayList<String>(Arrays.asList("i", "u", "it" , "is", "a", "ent", "ue" ));
        ArrayList<String> verbFormArrayList = new ArrayList<String>();
        for (int a = 0; a < endings.size() - 1; ++a) {
            verbFormArrayList.add(ppChunk + endings.get(a));
        }
        return verbFormArrayList;
    }
}
