/*
 * Builds one monolingual conjugation quiz question and its multiple-choice distractors. The
 * constructor loads the conjugation of a verb and tense from the table at index 1 of
 * getTableNames. It takes the form for the current subject as the raw correct answer and decorates
 * it with subject text, plus a reflexive pronoun for pronominal verbs. setWrongAnswers then routes
 * to one of six distractor generators by language, tense number, compound flag and pronominal
 * flag. Each generator turns per-difficulty ceilings into per-type counts and fills them from
 * database lookups, similarity ranking and synthesized endings, all reading the state the
 * constructor sets.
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

/**
 * Fields such as thisLangDBHelper, subject, difficulty, context, questionText, correctAnswer,
 * wrongAnswers, wrongAnswerTypes and the displayData fields are used here but declared outside
 * this class. This class fills the ones it writes: correctAnswer, wrongAnswers, wrongAnswerTypes
 * and the three displayData fields.
 */
public class QuizQuestionConjugationMonolingual extends QuizQuestion {


    /**
     * The steps run in a fixed order: store the arguments, fetch lang1Conjugation, read the raw
     * correct form, decorate it, then fill display data. Each step reads what the previous one
     * stored, so reordering them would read unset fields.
     */
    public QuizQuestionConjugationMonolingual(
            Context _quiz_surface_Context, VSLangDBHelper _VSLangDBHelper, int _difficulty,
            int _noOfWrongAnswers, String _verbName, Integer _tenseByNumber, String _lang0Name, String _lang1Name) {

        // The superclass receives the context, helper, difficulty and wrong-answer count;
        // noOfWrongAnswers is then assigned again on this object, and every generator compares its
        // output size against it.
        super(_quiz_surface_Context, _VSLangDBHelper, _difficulty, _noOfWrongAnswers);

        this.verbName = _verbName;
        this.tenseByNumber = _tenseByNumber;
        this.noOfWrongAnswers = _noOfWrongAnswers;
        this.lang0Name = _lang0Name;
        this.lang1Name = _lang1Name;

        // This is the only place lang1Conjugation is set, and it is final. Every generator later
        // reads its isPronominal and isCompound flags, infinitif, auxVerb, auxTenseByNumber and
        // conjugationForms, so setWrongAnswers depends on this fetch having succeeded.
        this.lang1Conjugation = thisLangDBHelper.fetchConjugationAsObject(
                VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber);

        // subject is read here but never assigned in this class, so it must already hold a valid
        // index into conjugationForms when the constructor reaches this line. The bare form stored
        // here is the reference string every distractor is ranked against.
        this.rawCorrectAnswer = lang1Conjugation.conjugationForms.get(this.subject);

        // The bare form is passed with the subject number so setCorrectAnswer can add a reflexive
        // pronoun and subject text for that same subject.
        setCorrectAnswer(this.rawCorrectAnswer, this.subject);

        // setQuestionText only sets rawQuestion to an empty string; the log lines later print
        // questionText, which is not assigned in this class.
        setQuestionText();

        setDisplayContent();

    }

    /**
     * Kept final so all generators see the same conjugation the correct answer came from; the
     * wrong-answer builders compare candidate strings against forms taken from it.
     */
    final Conjugation lang1Conjugation;
    /**
     * Undecorated form for the current subject, with no subject text or reflexive pronoun. It is
     * the reference for every similarity ranking and for the equality checks that reject a
     * distractor identical to the right answer.
     */
    final String rawCorrectAnswer;
    private String lang0Name, lang1Name;

    // Constants
    final int minShortListSize = 5;
    /**
     * These three sizes set how many top-ranked candidates a generator keeps before choosing at
     * random. Difficulty 1 keeps 25, 2 keeps 10 and 3 keeps 5, so a higher difficulty draws only
     * from the highest-ranked matches.
     */
    final int midShortListSize = 10;
    final int maxShortListSize = 25;

    /**
     * Only ever assigned the empty string in this class.
     */
    private String rawQuestion;

    private void setQuestionText() {
        this.rawQuestion = "";
    }

    /**
     * The decoration depends on two conditions. A pronominal verb at any tense number other than 8
     * first gets addReflPron for the subject, and that result then gets addSubject. Every other
     * case, including a pronominal verb at tense 8, goes straight to addSubject with the
     * isPronominal flag. The result is written to the inherited correctAnswer.
     */
    public void setCorrectAnswer(String _correctRawAnswer, int _subjectNumber) {

        if (lang1Conjugation.isPronominal && this.tenseByNumber != 8) {
            correctAnswer = BrilalorUtilsHelper.addSubject(
                    BrilalorUtilsHelper.addReflPron(_correctRawAnswer, _subjectNumber, lang1Name),
                    _subjectNumber, lang1Name, lang1Conjugation.isPronominal);
        } else {
            // This branch also handles pronominal verbs at tense 8; no reflexive pronoun is added,
            // and only the isPronominal flag reaches addSubject.
            correctAnswer = BrilalorUtilsHelper.addSubject(_correctRawAnswer, _subjectNumber, lang1Name, lang1Conjugation.isPronominal);

        }


    }

    /**
     * The left display text is the conjugation's tense text and the right is its mood text; the
     * image is then chosen from the subject number.
     */
    @Override
    public void setDisplayContent() {

        displayDataTextLeft = lang1Conjugation.tenseText;
        displayDataTextRight = lang1Conjugation.moodText;

        setSubjectImage(this.subject);


    }


    /**
     * Subjects 0 to 2 get the singular drawable and 3 to 5 the plural one. Any other subject
     * number leaves displayDataImageIntLocater at whatever value it already had.
     */
    private void setSubjectImage(int subject) {

        if (subject == 0 || subject == 1 || subject == 2) {
            displayDataImageIntLocater = R.drawable.ic_sing_icon;

        }

        if (subject == 3 || subject == 4 || subject == 5) {
            displayDataImageIntLocater = R.drawable.ic_plur_icon;

        }

        setSubjectBackground();

    }

    private void setSubjectBackground() {

    }

    /**
     * Routing is checked in order, so French at tense 8 goes to a future-proche generator even
     * when isCompound is true. Otherwise the two flags pick one of four generators: neither flag
     * gives Simple, compound only gives Compound, pronominal only gives PronomSimple, and both
     * give PronomCompound.
     */
    @Override
    public void setWrongAnswers() {

        // The language test is an exact, case-sensitive string comparison on lang1Name.
        if (lang1Name.equals("French") && this.tenseByNumber == 8) {


            if (!lang1Conjugation.isPronominal) {
                this.wrongAnswers = pickWrongAnswersFutureProche();
            } else {
                this.wrongAnswers = pickWrongAnswersPronomFutureProche();
            }

        } else if (!lang1Conjugation.isCompound && !lang1Conjugation.isPronominal) {
            this.wrongAnswers = pickWrongAnswersSimple();

        } else if (!lang1Conjugation.isPronominal) { // isCompound is true
            this.wrongAnswers = pickWrongAnswersCompound();

        } else if (!lang1Conjugation.isCompound) { // isCompound is false
            this.wrongAnswers = pickWrongAnswersPronomSimple();

        } else { // isPronominal && isCompound
            this.wrongAnswers = pickWrongAnswersPronomCompound();

        }


    }

    /**
     * Uses eight answer types, read by position from the count list: 0 different-verb forms, 1
     * same-verb other forms, 2 the infinitive, 3 guessed stem plus endings, 4 stem with doubled
     * consonant plus endings, 5 another subject's form, 6 another simple tense, 7 the correct form
     * under a wrong subject. Types 0 to 5 are first gathered bare in rawWrongForms and then given
     * this.subject's subject text. Types 6 and 7 are decorated as they are built.
     */
    private ArrayList<String> pickWrongAnswersSimple() {

        // The start time is passed to the checkpoint log at the end so the message is tied to this
        // call's start.
        long startTime = SystemClock.elapsedRealtime();

        ArrayList<String> wrongAnswers = new ArrayList<>();

        // Raw forms that still need a subject
        ArrayList<String> rawWrongForms = new ArrayList<>();

        // Default number of each wrong answer type
        final ArrayList<Integer> diffVerbDefaultCount = new ArrayList<>(
                Arrays.asList(2, 2, 1, 2, 2, 2, 1, 1));

        // These per-type ceilings and the default counts above line up by index with the eight
        // answer types. Both are handed to weightedMultiLimitSelection together with
        // noOfWrongAnswers.
        ArrayList<Integer> maxDiffVerbCount;

        // How many of the top ranked forms to pick from: mapped forms, generated endings
        int noOfPicks, topNo;

        // Step 1. Decide what types of wrong answers to return
        /////////////

        switch (this.difficulty) {
            // At difficulty 1 both short lists are 25 long, so picks come from a wide pool of
            // ranked candidates. Type 5 has the largest ceiling here, 7.
            case 1:
                maxDiffVerbCount = new ArrayList<>(
                        Arrays.asList(4, 4, 4, 4, 3, 7, 4, 2));
                noOfPicks = maxShortListSize;
                topNo = maxShortListSize;
                break;
            // At difficulty 2 the mapped and generated pools are both cut to the top 10.
            case 2:
                maxDiffVerbCount = new ArrayList<>(
                        Arrays.asList(4, 4, 2, 4, 2, 2, 4, 2));
                noOfPicks = midShortListSize;
                topNo = midShortListSize;
                break;
            // At difficulty 3 the infinitive type has a ceiling of 0 and both pools are cut to the
            // top 5.
            case 3:
                maxDiffVerbCount = new ArrayList<>(
                        Arrays.asList(4, 4, 0, 3, 1, 3, 4, 2));
                noOfPicks = minShortListSize;
                topNo = minShortListSize;
                break;
            // For any difficulty outside 1 to 3, the database-mapped pools keep 9 candidates but
            // the generated-ending pools keep only 3.
            default:
                maxDiffVerbCount = new ArrayList<>(
                        Arrays.asList(4, 4, 4, 4, 3, 1, 4, 2));
                noOfPicks = 9;
                topNo = 3;

        }

        // The returned list is read by position, get(0) through get(7), as the count for each
        // answer type, so it must have at least eight entries. A count of 0 skips that type
        // entirely.
        ArrayList<Integer> wrongMultiAnswerTypes = BrilalorUtilsHelper.weightedMultiLimitSelection(maxDiffVerbCount, noOfWrongAnswers, diffVerbDefaultCount);

        // A string copy of the chosen counts is stored in the inherited wrongAnswerTypes field.
        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongMultiAnswerTypes);

        // Step 2: Begin fetching.
        //////

        // Same verb, different form
        ArrayList<String> sameVerbWrongForms = thisLangDBHelper.fetchAllSameVerbWrongForms(VSLangDBHelper.getTableNames().get(1),
                this.verbName, this.tenseByNumber, this.subject);

        // Same form, but different verb
        ArrayList<String> diffVerbWrongForms = thisLangDBHelper.fetchAllDifferentVerbWrongForms(VSLangDBHelper.getTableNames().get(1),
                this.verbName, this.tenseByNumber, this.subject);

        // Each fetched list is ranked by mapCompareAndRankHigh against the bare correct form, and
        // only the top noOfPicks keys are kept. Wrapping the result in new ArrayList gives this
        // method its own list to pick from.
        ArrayList<String> sameVerbForms = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(
                BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer, sameVerbWrongForms), noOfPicks));

        ArrayList<String> diffVerbForms = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(
                BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer, diffVerbWrongForms), noOfPicks));

        // Guess the stem from the same verb forms
        String sameVerbStem = BrilalorUtilsHelper.stemGuesser(this.rawCorrectAnswer, sameVerbForms);

        // Step 3. Begin generating customized answers
        //////////

        if (wrongMultiAnswerTypes.get(0) >= 1) {
            // Draws the type-0 count from the ranked different-verb pool. If the pool is smaller
            // than the count, what happens depends on randomPickDiscrete.
            rawWrongForms.addAll(BrilalorUtilsHelper.randomPickDiscrete(diffVerbForms, wrongMultiAnswerTypes.get(0)));
        }

        if (wrongMultiAnswerTypes.get(1) >= 1) {
            rawWrongForms.addAll(BrilalorUtilsHelper.randomPickDiscrete(sameVerbForms, wrongMultiAnswerTypes.get(1)));
        }

        // Any type-2 count of 1 or more adds exactly one lower-cased infinitive. For example, a
        // count of 3 still yields a single infinitive.
        if (wrongMultiAnswerTypes.get(2) >= 1) {
            rawWrongForms.add(BrilalorUtilsHelper.makeLowerCase(lang1Conjugation.infinitif));
        }

        if (wrongMultiAnswerTypes.get(3) >= 1) {
            // The guessed stem gets each ending from getVerbFormEndings. The candidates are ranked
            // against the correct form and cut to topNo, then anything already in rawWrongForms is
            // removed before the random pick, so this type cannot repeat an earlier distractor.
            ArrayList<String> stemWithEndings = withAllVerbEndings(sameVerbStem, lang1Name);
            rawWrongForms.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(
                    BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer,
                            stemWithEndings), topNo), rawWrongForms), wrongMultiAnswerTypes.get(3)));
        }

        if (wrongMultiAnswerTypes.get(4) >= 1) {
            // Same pipeline as the previous type, but the stem first passes through
            // addDoubleConsonant. It is deduplicated against everything collected so far,
            // including type-3 picks.
            ArrayList<String> doubledStemWithEndings = withAllVerbEndings(BrilalorUtilsHelper.addDoubleConsonant(sameVerbStem), lang1Name);
            rawWrongForms.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(
                    BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer,
                            doubledStemWithEndings), topNo), rawWrongForms), wrongMultiAnswerTypes.get(4)));
        }

        // Same verb and tense, form of another subject
        if (wrongMultiAnswerTypes.get(5) >= 1) {
            // A form is skipped when it equals the correct form or is already collected. With six
            // subjects where two share the correct ending, at most four candidates remain, so this
            // type can yield fewer forms than its count.
            int noOfOtherSubjectForms = wrongMultiAnswerTypes.get(5);
            int picked = 0;
            // Asking for noOfSubjects - 1 subjects returns every other subject in random order, so
            // the loop can scan them all until it has enough.
            for (Integer wrongSubject : getWrongSubjects(this.subject, thisLangDBHelper.noOfSubjects - 1)) {
                if (picked >= noOfOtherSubjectForms) {
                    break;
                }
                // The form belongs to another subject, but the loop below prefixes it with
                // this.subject's subject text, so the distractor pairs the right subject with the
                // wrong person's ending.
                String otherSubjectForm = lang1Conjugation.conjugationForms.get(wrongSubject);
                if (!otherSubjectForm.equals(this.rawCorrectAnswer) && !rawWrongForms.contains(otherSubjectForm)) {
                    rawWrongForms.add(otherSubjectForm);
                    picked++;
                }
            }
        }

        // Every bare distractor gathered so far gets the current subject's subject text; the last
        // two types are decorated as they are built instead.
        for (String rawWrongForm : rawWrongForms) {
            wrongAnswers.add(BrilalorUtilsHelper.addSubject(rawWrongForm, this.subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // Same verb, different simple tense
        if (wrongMultiAnswerTypes.get(6) >= 1) {
            // Each pass asks for one random wrong simple tense and fetches its form for this
            // subject. A form identical to the correct one is discarded and the pass repeats, so
            // picked counts only accepted forms.
            int picked = 0;
            while (picked < wrongMultiAnswerTypes.get(6)) {
                int wrongTense = thisLangDBHelper.getWrongSimpleTenses(this.tenseByNumber, 1).get(0);
                String wrongTenseForm = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),
                        this.verbName, wrongTense).conjugationForms.get(this.subject);
                if (!wrongTenseForm.equals(this.rawCorrectAnswer)) {
                    wrongAnswers.add(BrilalorUtilsHelper.addSubject(wrongTenseForm, this.subject, lang1Name, lang1Conjugation.isPronominal));
                    picked++;
                }
            }
        }

        // Correct form with a wrong subject
        if (wrongMultiAnswerTypes.get(7) >= 1) {
            // The correct bare form is given a different subject's subject text, one distractor
            // per distinct wrong subject.
            for (Integer wrongSubject : getWrongSubjects(this.subject, wrongMultiAnswerTypes.get(7))) {
                wrongAnswers.add(BrilalorUtilsHelper.addSubject(this.rawCorrectAnswer, wrongSubject, lang1Name,
                        lang1Conjugation.isPronominal));
            }
        }

        // Logs the question, correct answer, wrong answers and the chosen per-type counts,
        // slash-separated.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                "Wrong Answers (Simple) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                        + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswers) + " "
                        + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                startTime, context);

        return wrongAnswers;

    }



    /**
     * Uses seven answer types: 0 real past participles similar to the correct one, 1 the
     * infinitive in place of the participle, 2 fake participles from endings, 3 another compound
     * tense, 4 a wrong auxiliary verb, 5 the auxiliary form of another subject, 6 the auxiliary in
     * another tense. Types 0 to 2 are paired with the correct auxiliary form. Types 3 to 6 run
     * only if the first three have not already produced exactly noOfWrongAnswers items.
     */
    private ArrayList<String> pickWrongAnswersCompound() {

        long startTime = SystemClock.elapsedRealtime();

        ArrayList<String> pastParts = new ArrayList<>();

        // Types 4 to 6 reuse the correct participle and change only the auxiliary part.
        ArrayList<String> wrongAnswers = new ArrayList<>();

        // Default number of each wrong answer type
        final ArrayList<Integer> diffVerbDefaultCount = new ArrayList<>(Arrays.asList(2, 1, 2, 2, 1, 1, 1));

        // The ceilings line up by index with the seven types, as do the defaults declared above.
        ArrayList<Integer> maxDiffVerbCount;

        // How many of the top ranked past participles to pick from: similar ones, fake ones
        int noOfSimilarPicks, noOfFakePicks = 10;

        // Step 1. Decide what types of wrong answers to return
        //////////////

        switch (this.difficulty) {

            // Difficulty 1 gives a ceiling of 0 to fake participles, other compound tenses, wrong
            // auxiliary verb and other auxiliary tenses, leaving similar participles, the
            // infinitive and another subject's auxiliary.
            case 1:
                maxDiffVerbCount = new ArrayList<>(Arrays.asList(2, 1, 0, 0, 0, 2, 0));
                noOfSimilarPicks = maxShortListSize;
                noOfFakePicks = maxShortListSize;
                break;

            // Difficulty 2 flips a coin between favouring auxiliary-based distractors (types 3 to
            // 6 capped at 5) and participle-based ones (types 0 to 2 capped at 5). noOfFakePicks
            // stays at its initial 10 here.
            case 2:
                if (BrilalorUtilsHelper.RandBoolean()) {
                    maxDiffVerbCount = new ArrayList<>(Arrays.asList(1, 1, 1, 5, 5, 5, 5));
                } else {
                    maxDiffVerbCount = new ArrayList<>(Arrays.asList(5, 5, 5, 1, 1, 1, 1));
                }
                noOfSimilarPicks = midShortListSize;
                break;

            // Difficulty 3 keeps only the top 5 similar and top 5 fake participles as pools.
            case 3:
                maxDiffVerbCount = new ArrayList<>(Arrays.asList(2, 1, 1, 1, 1, 1, 1));
                noOfSimilarPicks = minShortListSize;
                noOfFakePicks = minShortListSize;
                break;

            // Any other difficulty ranks 9 similar and 3 fake participles and sets a ceiling of 0
            // for the other-auxiliary-tense type.
            default:
                maxDiffVerbCount = new ArrayList<>(Arrays.asList(2, 1, 1, 1, 1, 1, 0));
                noOfSimilarPicks = 9;
                noOfFakePicks = 3;

        }

        // As in the simple case, the result is read by position, get(0) to get(6), as per-type
        // counts.
        ArrayList<Integer> wrongMultiAnswerTypes = BrilalorUtilsHelper.weightedMultiLimitSelection(maxDiffVerbCount, noOfWrongAnswers, diffVerbDefaultCount);

        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongMultiAnswerTypes);

        // Step 2: Begin fetching.
        //////////

        // First, we need the Auxillary Verb.
        String auxVerb = this.lang1Conjugation.auxVerb;
        // The auxiliary tense comes from the conjugation itself. The same number is reused for the
        // wrong-auxiliary and other-subject types so only one element changes per distractor.
        int auxTense = this.lang1Conjugation.auxTenseByNumber;

        // Get the Auxillary Verb. Conjugate
        Conjugation auxVerbConjugation = thisLangDBHelper.
                fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),
                        auxVerb, auxTense);

        // Logs the auxiliary verb and its tense number before its forms are used.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                "conjAuxVerb BugLogLine1 | auxVerb=" + auxVerb + " | auxTenseByNumber=" + auxTense + " | ",
                startTime, context);
        // Logs every auxiliary form fetched, slash-separated.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                "conjAuxVerb BugLogLine2 | auxVerbConjugation.conjugationForms: "
                        + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(auxVerbConjugation.conjugationForms) + " | ",
                startTime, context);

        // We need a string of the single Auxillary form
        String auxiliaryRawForm = auxVerbConjugation.conjugationForms.get(this.subject);

        // This local copy holds the same value as the field; the ending test below reads its last
        // character.
        String rawCorrectAnswer = this.rawCorrectAnswer;

        // Grab the last character
        String correctAnswerEnding = rawCorrectAnswer.substring(rawCorrectAnswer.length() - 1);

        // If French, finish plural Verb past participles with an S
        String pastPart;
        // With French, a plural subject (number above 2) and a correct form ending in s, the
        // participle from getPastPart gets an s through finishWithS. For example, subject 4 with a
        // correct form ending in s takes the first branch, while subject 1 always takes the
        // second. The ending was taken with substring(length() - 1), which throws on an empty raw
        // answer.
        if (lang1Name.equals("French") && this.subject > 2 && correctAnswerEnding.equals("s")) {
            pastPart = BrilalorUtilsHelper.finishWithS(thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber));

        } else {
            pastPart = thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber);

        }

        if (wrongMultiAnswerTypes.get(0) >= 1) {
            // pastParts is still empty here, so nothing is excluded. The similar participles are
            // ranked against the possibly s-suffixed participle, not against the full correct
            // form.
            pastParts.addAll(getSimiliarPastParts(pastPart, wrongMultiAnswerTypes.get(0), noOfSimilarPicks, pastParts, this.subject));
        }


        if (wrongMultiAnswerTypes.get(1) >= 1) {
            // Unlike the simple generator, the infinitive is added without lower-casing.
            pastParts.add(lang1Conjugation.infinitif);
        }


        if (wrongMultiAnswerTypes.get(2) >= 1) {
            // Passing pastParts excludes any similar participle already chosen, so type 2 cannot
            // repeat a type-0 pick.
            pastParts.addAll(fakePastPart(pastPart, wrongMultiAnswerTypes.get(2), noOfFakePicks, pastParts, this.subject));
        }

        // Build the basic verb from the auxiliary form and each past participle
        for (String eachPastPart : pastParts) {
            // Each participle becomes "auxiliary participle" with a single space and then gets
            // this.subject's subject text.
            wrongAnswers.add(BrilalorUtilsHelper.addSubject(auxiliaryRawForm + " " + eachPastPart,
                    this.subject, lang1Name, this.lang1Conjugation.isPronominal));
        }

        // If the wrong answers are completely satisfied with verb forms
        if (wrongAnswers.size() == this.noOfWrongAnswers) {

            // Only an exact match with noOfWrongAnswers returns early; a list that is short or
            // longer goes on to add types 3 to 6.
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                    "Wrong Answers (Compound) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                            + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswers) + " "
                            + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                    startTime, context);

            return wrongAnswers;

        }


        // Same verb, different compound tense
        if (wrongMultiAnswerTypes.get(3) >= 1) {

            // Full forms of the same verb in other compound tenses come straight from the database
            // for this subject, then get subject text.
            for (Integer tenseNumber : thisLangDBHelper.getWrongCompoundTenses(this.tenseByNumber, wrongMultiAnswerTypes.get(3))) {
                wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                        thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),
                                this.verbName, tenseNumber).conjugationForms.get(subject),
                        this.subject, lang1Name, lang1Conjugation.isPronominal));
            }

        }


        // Wrong Auxillary Verb at Same Tense
        if (wrongMultiAnswerTypes.get(4) >= 1) {

            // A different auxiliary verb is conjugated at the same auxiliary tense and paired with
            // the correct participle.
            String wrongAuxVerb = thisLangDBHelper.getWrongAuxVerb(auxVerb);

            // Same tense is fine, so we use the same auxillary tense we got from above
            Conjugation wrongVerpComboConjugation =
                    thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), wrongAuxVerb, auxTense);

            wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                    wrongVerpComboConjugation.conjugationForms.get(subject) + " " + pastPart,
                    this.subject, lang1Name, this.lang1Conjugation.isPronominal));

        }

        // Correct Auxillary Verb, but form of another subject
        if (wrongMultiAnswerTypes.get(5) >= 1) {

            // The loop keeps drawing until it finds a differing form; its exit depends only on
            // that comparison.
            Boolean finished = false;

            String wrongAuxString = "";

            // Each pass draws a subject number with randInt(6) and refetches the auxiliary
            // conjugation, accepting the first form that differs from the correct auxiliary form.
            // The subject text added afterwards is still this.subject's, so the mismatch lies in
            // the auxiliary alone.
            do {
                int wrongSubjectNumber = BrilalorUtilsHelper.randInt(6);

                String distractorAuxString = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), auxVerb, auxTense)
                        .conjugationForms.get(wrongSubjectNumber);

                if (!distractorAuxString.equals(auxiliaryRawForm)) {
                    finished = true;
                    wrongAuxString = distractorAuxString;

                }
            } while (finished == false);

            wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                    wrongAuxString + " " + pastPart, this.subject,
                    lang1Name, this.lang1Conjugation.isPronominal));

        }

        // Correct Auxillary Verb, but Different Tense
        if (wrongMultiAnswerTypes.get(6) >= 1) {

            // Each wrong auxiliary tense yields the auxiliary's form for this subject at that
            // tense, joined with the correct participle.
            for (Integer tenseNumber : thisLangDBHelper.getWrongAuxTenses(auxTense, wrongMultiAnswerTypes.get(6))) {
                wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                        thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),
                                auxVerb, tenseNumber).conjugationForms.get(subject) + " " + pastPart,
                        this.subject, lang1Name, lang1Conjugation.isPronominal));
            }

        }

        // Logs the question, correct answer, wrong answers and the chosen per-type counts,
        // slash-separated.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                "Wrong Answers (Compound) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                        + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswers) + " "
                        + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                startTime, context);

        return wrongAnswers;

    }

    /**
     * Uses nine answer types. Types 0 to 4 are as in the simple generator (different verb, same
     * verb, infinitive, stem endings, doubled-stem endings). Then come 5 another simple tense, 6
     * the correct form under a wrong subject, 7 the correct form with no reflexive pronoun, and 8
     * the correct form with a wrong reflexive pronoun. Types 0 to 6 carry the reflexive pronoun of
     * this.subject. Types 7 and 8 run only if the earlier types did not already reach exactly
     * noOfWrongAnswers.
     */
    private ArrayList<String> pickWrongAnswersPronomSimple() {

        long startTime = SystemClock.elapsedRealtime();

        // Bare forms are collected here and only get the reflexive pronoun and subject text in one
        // later pass.
        ArrayList<String> forms_before_reflPron = new ArrayList<>();

        ArrayList<String> wrongAnswers = new ArrayList<>();

        // Default number of each wrong answer type
        final ArrayList<Integer> diffVerbDefaultCount = new ArrayList<>(
                Arrays.asList(2, 2, 1, 2, 2, 1, 1, 1, 1));

        // The ceilings line up by index with the nine types, as do the defaults declared above.
        ArrayList<Integer> maxDiffVerbCount;

        // How many of the top ranked forms to pick from: mapped forms, generated endings
        int noOfPicks = 9, topNo;


        // Step 1. Decide what types of wrong answers to return
        //////////////

        switch (this.difficulty) {
            // Difficulty 1 gives a ceiling of 0 to stem endings, doubled-stem endings, other
            // simple tenses, the missing-pronoun type and the wrong-pronoun type.
            case 1:
                maxDiffVerbCount = new ArrayList<>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 0, 0));
                noOfPicks = maxShortListSize;
                topNo = maxShortListSize;
                break;

            case 2:
                maxDiffVerbCount = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1, 1));
                noOfPicks = midShortListSize;
                topNo = midShortListSize;
                break;

            // Difficulty 3 gives a ceiling of 0 to the wrong-subject type and high ceilings to the
            // database-mapped types.
            case 3:
                maxDiffVerbCount = new ArrayList<>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1, 1));
                noOfPicks = minShortListSize;
                topNo = minShortListSize;
                break;

            // The default branch leaves noOfPicks at its initial 9 and keeps only 3
            // generated-ending candidates.
            default:
                maxDiffVerbCount = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1, 1));
                topNo = 3;

        }

        // The count list is read by position, get(0) to get(8).
        ArrayList<Integer> wrongMultiAnswerTypes = BrilalorUtilsHelper.weightedMultiLimitSelection(maxDiffVerbCount, noOfWrongAnswers, diffVerbDefaultCount);

        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongMultiAnswerTypes);

        // Same Verb, different form
        ArrayList<String> sameVerbWrongForms = thisLangDBHelper.fetchAllSameVerbWrongForms(VSLangDBHelper.getTableNames().get(1),
                this.verbName, this.tenseByNumber, this.subject);

        // Same form, different verb
        ArrayList<String> diffVerbWrongForms = thisLangDBHelper.fetchAllDifferentVerbWrongForms(VSLangDBHelper.getTableNames().get(1),
                this.verbName, this.tenseByNumber, this.subject);

        // Both pools are ranked against the bare correct form and cut to noOfPicks before the
        // random picks below.
        ArrayList<String> sameVerbForms = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(
                BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer, sameVerbWrongForms), noOfPicks));

        ArrayList<String> diffVerbForms = new ArrayList<>(BrilalorUtilsHelper.topKeysToArrayList(
                BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer, diffVerbWrongForms), noOfPicks));

        // The stem is guessed from the ranked same-verb forms, so a larger noOfPicks gives
        // stemGuesser more forms to compare.
        String sameVerbStem = BrilalorUtilsHelper.stemGuesser(this.rawCorrectAnswer, sameVerbForms);

        // Picks from the ranked different-verb pool; later generated types are deduplicated
        // against these picks.
        if (wrongMultiAnswerTypes.get(0) >= 1) {
            forms_before_reflPron.addAll(BrilalorUtilsHelper.randomPickDiscrete(diffVerbForms, wrongMultiAnswerTypes.get(0)));
        }

        if (wrongMultiAnswerTypes.get(1) >= 1) {
            forms_before_reflPron.addAll(BrilalorUtilsHelper.randomPickDiscrete(sameVerbForms, wrongMultiAnswerTypes.get(1)));
        }

        if (wrongMultiAnswerTypes.get(2) >= 1) {
            // As in the simple generator, any count of 1 or more adds one lower-cased infinitive.
            forms_before_reflPron.add(BrilalorUtilsHelper.makeLowerCase(lang1Conjugation.infinitif));
        }

        if (wrongMultiAnswerTypes.get(3) >= 1) {
            // Generated candidates already in forms_before_reflPron are removed before picking, so
            // they cannot repeat an earlier distractor.
            ArrayList<String> stemWithEndings = withAllVerbEndings(sameVerbStem, lang1Name);
            forms_before_reflPron.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(
                    BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer,
                            stemWithEndings), topNo), forms_before_reflPron), wrongMultiAnswerTypes.get(3)));
        }

        if (wrongMultiAnswerTypes.get(4) >= 1) {
            // Same pipeline as the previous type, with the doubled-consonant stem.
            ArrayList<String> doubledStemWithEndings = withAllVerbEndings(BrilalorUtilsHelper.addDoubleConsonant(sameVerbStem), lang1Name);
            forms_before_reflPron.addAll(BrilalorUtilsHelper.randomPickDiscrete(BrilalorUtilsHelper.removeAllArrayListFromOther(
                    BrilalorUtilsHelper.topKeysToArrayList(BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer,
                            doubledStemWithEndings), topNo), forms_before_reflPron), wrongMultiAnswerTypes.get(4)));
        }

        // The reflexive pronoun of this.subject is added first, then the subject text, matching
        // how setCorrectAnswer builds the right answer.
        for (String form : forms_before_reflPron) {
            wrongAnswers.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(form, this.subject, lang1Name),
                    this.subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // Same verb, different simple tense
        if (wrongMultiAnswerTypes.get(5) >= 1) {
            // Each wrong simple tense of the same verb gives its form for this subject, decorated
            // with this subject's reflexive pronoun and subject text.
            for (Integer tenseNumber : thisLangDBHelper.getWrongSimpleTenses(this.tenseByNumber, wrongMultiAnswerTypes.get(5))) {
                wrongAnswers.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(
                        thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),
                                this.verbName, tenseNumber).conjugationForms.get(this.subject), this.subject, lang1Name),
                        this.subject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        // Correct form and reflexive pronoun with a wrong subject
        if (wrongMultiAnswerTypes.get(6) >= 1) {
            // One wrong subject is drawn per requested count from the range of noOfSubjects, with
            // the correct subject excluded.
            ArrayList<Integer> wrongSubjects = new ArrayList<>();
            for (int x = 0; x < wrongMultiAnswerTypes.get(6); x++) {
                wrongSubjects.add(BrilalorUtilsHelper.RandIntExcluding(thisLangDBHelper.noOfSubjects, this.subject));
            }
            for (Integer wrongSubject : wrongSubjects) {
                // The reflexive pronoun stays the one for the correct subject and only the subject
                // text changes, so the pronoun and the subject disagree.
                wrongAnswers.add(BrilalorUtilsHelper.addSubject(BrilalorUtilsHelper.addReflPron(this.rawCorrectAnswer, this.subject,
                        lang1Name), wrongSubject, lang1Name, lang1Conjugation.isPronominal));
            }
        }

        // Types 7 and 8 are reached only when the list does not already hold exactly
        // noOfWrongAnswers items.
        if (wrongAnswers.size() == this.noOfWrongAnswers) {

            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                    "Wrong Answers (Pronom Simple) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                            + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswers) + " "
                            + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                    startTime, context);

            return wrongAnswers;

        }

        // Correct form without the reflexive pronoun
        if (wrongMultiAnswerTypes.get(7) >= 1) {
            // The correct bare form gets subject text with no reflexive pronoun, which is the
            // mistake this distractor shows.
            wrongAnswers.add(BrilalorUtilsHelper.addSubject(this.rawCorrectAnswer, this.subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // Correct form with a wrong reflexive pronoun
        if (wrongMultiAnswerTypes.get(8) >= 1) {
            // wrongReflPron returns the correct form with another subject's reflexive pronoun; the
            // subject text here is still the current subject's.
            wrongAnswers.add(BrilalorUtilsHelper.addSubject(wrongReflPron(), this.subject, lang1Name, lang1Conjugation.isPronominal));
        }

        // Logs the question, correct answer, wrong answers and the chosen per-type counts,
        // slash-separated.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                "Wrong Answers (Pronom Simple) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                        + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswers) + " "
                        + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                startTime, context);

        return wrongAnswers;

    }


    /**
     * Combines the compound scheme with the pronominal extras in nine types: 0 similar
     * participles, 1 the infinitive stripped of its reflexive pronoun, 2 fake participles, 3 other
     * compound tenses, 4 wrong auxiliary verb, 5 another subject's auxiliary, 6 other auxiliary
     * tense, 7 no reflexive pronoun, 8 wrong reflexive pronoun. Each auxiliary-plus-participle
     * phrase is wrapped with this.subject's reflexive pronoun before the subject text is added.
     * There are two early-return checks against noOfWrongAnswers.
     */
    private ArrayList<String> pickWrongAnswersPronomCompound() {

        long startTime = SystemClock.elapsedRealtime();

        ArrayList<String> wrongAnswers = new ArrayList<>();

        // Collects participles only; each is joined to the correct auxiliary form later.
        ArrayList<String> pastParts = new ArrayList<>();


        // Default number of each wrong answer type
        final ArrayList<Integer> diffVerbDefaultCount = new ArrayList<>(
                Arrays.asList(2, 1, 2, 2, 1, 1, 1, 1, 1));

        // The ceilings line up by index with the nine types; the other-auxiliary-tense type has a
        // ceiling of 0 everywhere except difficulty 3, where it is also 0.
        ArrayList<Integer> maxSimiliarPastPartFormCount;

        // How many of the top ranked past participles to pick from: similar ones, fake ones
        int noOfSimilarPicks, noOfFakePicks = 10;


        // Step 1. Decide what types of wrong answers to return
        //////////////

        switch (this.difficulty) {
            case 1:
                maxSimiliarPastPartFormCount = new ArrayList<>(Arrays.asList(4, 2, 0, 1, 0, 2, 0, 2, 2));
                noOfSimilarPicks = maxShortListSize;
                noOfFakePicks = maxShortListSize;
                break;

            // Difficulty 2 has no coin flip in this generator, and noOfFakePicks keeps its initial
            // 10.
            case 2:
                maxSimiliarPastPartFormCount = new ArrayList<>(Arrays.asList(2, 1, 1, 1, 1, 1, 0, 2, 2));
                noOfSimilarPicks = midShortListSize;
                break;

            // Difficulty 3 gives a ceiling of 0 to both the another-subject auxiliary and the
            // other-auxiliary-tense types.
            case 3:
                maxSimiliarPastPartFormCount = new ArrayList<>(Arrays.asList(5, 2, 1, 3, 5, 0, 0, 2, 2));
                noOfSimilarPicks = minShortListSize;
                noOfFakePicks = minShortListSize;
                break;

            default:
                maxSimiliarPastPartFormCount = new ArrayList<>(Arrays.asList(2, 1, 1, 1, 1, 1, 0, 2, 2));
                noOfSimilarPicks = 9;
                noOfFakePicks = 3;

        }

        // The count list is read by position, get(0) to get(8).
        ArrayList<Integer> wrongMultiAnswerTypes = BrilalorUtilsHelper.weightedMultiLimitSelection(
                maxSimiliarPastPartFormCount, noOfWrongAnswers, diffVerbDefaultCount);

        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongMultiAnswerTypes);


        String auxVerb = lang1Conjugation.auxVerb;
        // Used for the correct auxiliary form and reused for the wrong-auxiliary-verb and
        // other-subject distractors.
        int auxTense = lang1Conjugation.auxTenseByNumber;

        // We need a single Auxillary form
        String auxiliaryRawForm = thisLangDBHelper.
                fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),
                        auxVerb, auxTense).conjugationForms.get(this.subject);

        // Get the Past Participle
        String rawCorrectAnswer = this.rawCorrectAnswer;
        // The last character of the bare correct form decides the plural s below; an empty raw
        // answer makes substring throw here.
        String correctAnswerEnding = rawCorrectAnswer.substring(rawCorrectAnswer.length() - 1);
        String pastPart;

        // Finish plural Verb past participles with an S
        if (subject > 2 && correctAnswerEnding.equals("s")) {
            // Unlike the non-pronominal compound generator, this test has no language check: any
            // plural subject whose correct form ends in s gets an s added to the participle.
            pastPart = BrilalorUtilsHelper.finishWithS(thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber));

        } else {
            pastPart = thisLangDBHelper.getPastPart(VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber);
        }

        if (wrongMultiAnswerTypes.get(0) >= 1) {
            // pastParts is empty at this point, so nothing is excluded from the similar
            // participles.
            pastParts.addAll(
                    getSimiliarPastParts(pastPart, wrongMultiAnswerTypes.get(0), noOfSimilarPicks, pastParts, this.subject));
        }

        // Infinitif without the reflexive pronoun
        if (wrongMultiAnswerTypes.get(1) >= 1) {
            // The infinitive goes in as a participle after stripReflPron removes its reflexive
            // pronoun for lang1Name.
            pastParts.add(BrilalorUtilsHelper.stripReflPron(lang1Conjugation.infinitif, lang1Name));
        }


        if (wrongMultiAnswerTypes.get(2) >= 1) {
            // Fake participles are deduplicated against the similar ones already collected.
            pastParts.addAll(
                    fakePastPart(pastPart, wrongMultiAnswerTypes.get(2), noOfFakePicks, pastParts, this.subject));
        }

        // Build the basic verb from the auxiliary form and each past participle
        for (String eachPastPart : pastParts) {
            // The reflexive pronoun is added around the whole "auxiliary participle" phrase, then
            // the subject text.
            wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                    BrilalorUtilsHelper.addReflPron(auxiliaryRawForm + " " + eachPastPart, subject, lang1Name),
                    this.subject,
                    lang1Name,
                    this.lang1Conjugation.isPronominal));
        }

        // If the wrong answers are completely satisfied
        if (wrongAnswers.size() == this.noOfWrongAnswers) {

            // Returns when the participle-based types alone give exactly noOfWrongAnswers items.
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                    "Wrong Answers (Pronom Compound) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                            + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswers)
                            + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                    startTime, context);

            return wrongAnswers;

        }


        // Same verb, different compound tense
        if (wrongMultiAnswerTypes.get(3) >= 1) {

            // Tense numbers come from getWrongCompoundTenses; each one is printed to standard
            // output before its form is fetched.
            for (Integer tenseNumber : thisLangDBHelper.getWrongCompoundTenses(this.tenseByNumber, wrongMultiAnswerTypes.get(3))) {

                System.out.println(tenseNumber);

                String conjugation = thisLangDBHelper.fetchConjugationAsObject(
                        VSLangDBHelper.getTableNames().get(1), this.verbName, tenseNumber).
                        conjugationForms.get(subject);

                // A tense-8 form is used without adding a reflexive pronoun, matching
                // setCorrectAnswer, which also adds none at tense 8. Every other tense gets this
                // subject's pronoun.
                if (tenseNumber == 8) {

                    wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                            conjugation,
                            this.subject, lang1Name, this.lang1Conjugation.isPronominal));

                } else {
                    wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                            BrilalorUtilsHelper.addReflPron(conjugation, subject, lang1Name),
                            this.subject, lang1Name, this.lang1Conjugation.isPronominal));
                }

            }

        }


        // Wrong Auxillary Verb at Same Tense
        if (wrongMultiAnswerTypes.get(4) >= 1) {

            // A different auxiliary verb at the same auxiliary tense, paired with the correct
            // participle and this subject's reflexive pronoun.
            String wrongAuxVerb = thisLangDBHelper.getWrongAuxVerb(auxVerb);

            // Same tense is fine, so we use the same auxillary tense we got from above
            Conjugation wrongVerpComboConjugation =
                    thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), wrongAuxVerb, auxTense);

            wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                    BrilalorUtilsHelper.addReflPron(
                            wrongVerpComboConjugation.conjugationForms.get(subject) + " " + pastPart,
                            subject, lang1Name),
                    this.subject, lang1Name, this.lang1Conjugation.isPronominal));

        }

        // Correct Auxillary Verb, but form of another subject
        if (wrongMultiAnswerTypes.get(5) >= 1) {

            Boolean finished = false;

            String wrongAuxString = "";

            // Draws subject numbers with randInt(6) and refetches the auxiliary conjugation each
            // pass until a form differs from the correct auxiliary form.
            do {
                int wrongSubjectNumber = BrilalorUtilsHelper.randInt(6);

                String distractorAuxString = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), auxVerb, auxTense)
                        .conjugationForms.get(wrongSubjectNumber);

                if (!distractorAuxString.equals(auxiliaryRawForm)) {
                    finished = true;
                    wrongAuxString = distractorAuxString;

                }
            } while (finished != true);

            // The differing auxiliary form is joined with the correct participle and wrapped with
            // this subject's reflexive pronoun and subject text.
            wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                    BrilalorUtilsHelper.addReflPron(
                            wrongAuxString + " " + pastPart, this.subject, lang1Name),
                    this.subject, lang1Name, this.lang1Conjugation.isPronominal));

        }

        // Correct Auxillary Verb, but Different Tense
        if (wrongMultiAnswerTypes.get(6) >= 1) {

            // Each wrong auxiliary tense gives the auxiliary's form for this subject in that
            // tense, joined with the correct participle and decorated.
            for (Integer tenseNumber : thisLangDBHelper.getWrongAuxTenses(auxTense, wrongMultiAnswerTypes.get(6))) {
                wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                        BrilalorUtilsHelper.addReflPron(
                                thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),
                                        auxVerb, tenseNumber).conjugationForms.get(subject) + " " + pastPart,
                                this.subject, lang1Name),
                        this.subject, lang1Name, this.lang1Conjugation.isPronominal));
            }

        }

        // Second exact-size check; types 7 and 8 are added only if the list is not already at
        // noOfWrongAnswers.
        if (wrongAnswers.size() == this.noOfWrongAnswers) {

            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                    "Wrong Answers (Pronom Compound) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                            + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswers)
                            + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                    startTime, context);

            return wrongAnswers;

        }

        // Correct form without the reflexive pronoun
        if (wrongMultiAnswerTypes.get(7) >= 1) {
            // The correct bare form without a reflexive pronoun. For a compound verb that means
            // the stored form as-is, with only subject text added.
            wrongAnswers.add(BrilalorUtilsHelper.addSubject(this.rawCorrectAnswer, this.subject, lang1Name,
                    this.lang1Conjugation.isPronominal));
        }

        // Correct form with a wrong reflexive pronoun
        if (wrongMultiAnswerTypes.get(8) >= 1) {
            // Correct form with another subject's reflexive pronoun, labelled with the current
            // subject.
            wrongAnswers.add(BrilalorUtilsHelper.addSubject(wrongReflPron(), this.subject, lang1Name,
                    this.lang1Conjugation.isPronominal));
        }

        // Logs the question, correct answer, wrong answers and the chosen per-type counts.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                "Wrong Answers (Pronom Compound) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                        + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswers)
                        + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                startTime, context);

        return wrongAnswers;

    }

    /**
     * Used for French at tense 8, non-pronominal. It uses eight answer types. Types 0 to 2 go
     * after the "Aller" form: similar infinitives, same-verb simple forms, and infinitive-stem
     * endings. Then come 3 same-verb simple forms alone, 4 compound tenses, 5 a wrong auxiliary
     * verb plus the infinitive, 6 "Aller" of another subject plus the infinitive, and 7 "Aller" in
     * other tenses plus the infinitive. Types 3 to 7 run only if the first three do not already
     * give exactly noOfWrongAnswers items.
     */
    private ArrayList<String> pickWrongAnswersFutureProche() {

        long startTime = SystemClock.elapsedRealtime();

        // Holds the words that follow the "Aller" form, before subject text is added.
        ArrayList<String> forms_before_reflPron = new ArrayList<>();

        ArrayList<String> wrongAnswers = new ArrayList<>();


        // Default number of each wrong answer type
        final ArrayList<Integer> diffVerbDefaultCount = new ArrayList<>(
                Arrays.asList(2, 2, 2, 2, 2, 1, 1, 1));

        // The ceilings line up by index with the eight types, as do the defaults declared above.
        ArrayList<Integer> maxDiffVerbCount;

        // How many of the top ranked forms to pick from: mapped forms, generated endings
        int noOfPicks, topNo;


        // Step 1. Decide what types of wrong answers to return
        /////////////

        switch (this.difficulty) {
            // Difficulty 1 gives a ceiling of 0 to same-verb forms without "Aller", compound
            // tenses and the wrong auxiliary verb.
            case 1:
                maxDiffVerbCount = new ArrayList<>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 1));
                noOfPicks = maxShortListSize;
                topNo = maxShortListSize;
                break;

            case 2:
                maxDiffVerbCount = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                noOfPicks = midShortListSize;
                topNo = midShortListSize;
                break;

            // Difficulty 3 gives a ceiling of 0 to the another-subject "Aller" type.
            case 3:
                maxDiffVerbCount = new ArrayList<>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1));
                noOfPicks = minShortListSize;
                topNo = minShortListSize;
                break;

            // Any other difficulty keeps 9 mapped candidates but only 3 generated-ending
            // candidates.
            default:
                maxDiffVerbCount = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                noOfPicks = 9;
                topNo = 3;

        }

        // The count list is read by position, get(0) to get(7).
        ArrayList<Integer> wrongMultiAnswerTypes = BrilalorUtilsHelper.weightedMultiLimitSelection(
                maxDiffVerbCount, noOfWrongAnswers, diffVerbDefaultCount);

        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongMultiAnswerTypes);


        // The full infinitive is what follows the auxiliary in types 5 to 7; it is not
        // lower-cased.
        String infinitif = this.lang1Conjugation.infinitif;

        // Form of "Aller" in tense 0 for our subject
        String allerSubjectForm = thisLangDBHelper.
                fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1),
                        "Aller", 0)
                .conjugationForms.get(this.subject);

        // The correct "Aller" form above is fetched at tense 0. The auxiliary tense from the
        // conjugation, stored here, is used only for the wrong-auxiliary and other-subject
        // distractors, and is the base for the other-tense distractors.
        int aux_vert_form = this.lang1Conjugation.auxTenseByNumber;

        // Same-verb simple forms for this subject, which both type 1 and type 3 draw from.
        ArrayList<String> sameVerbMappedList = thisLangDBHelper.fetchAllSameVerbSimpleWrongForms(
                VSLangDBHelper.getTableNames().get(1), this.verbName, this.tenseByNumber, this.subject);


        // Despite its name, this list holds the top noOfPicks of the same-verb simple forms,
        // ranked against the bare correct form.
        ArrayList<String> sameForm_diffVerb = new ArrayList<>(
                BrilalorUtilsHelper.topKeysToArrayList(
                        BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer, sameVerbMappedList), noOfPicks));


        if (wrongMultiAnswerTypes.get(0) >= 1) {

            // Every infinitive in the table is fetched. All copies of the correct one are removed,
            // then the rest are ranked against the infinitive, not against the conjugated answer.
            ArrayList<String> rawSimilarInfinitif = thisLangDBHelper.fetchAllInfinitifs();

            // Removes Correct Infinitif.
            rawSimilarInfinitif.removeAll(Collections.singleton(infinitif));

            ArrayList<String> infinitifList = BrilalorUtilsHelper.topKeysToArrayList(
                    BrilalorUtilsHelper.mapCompareAndRankHigh(infinitif, rawSimilarInfinitif), noOfPicks);

            // The ranked infinitives are copied before the random pick, and the picks are added
            // as-is after the "Aller" form.
            ArrayList<String> pickedInfinitifs = BrilalorUtilsHelper.randomPickDiscrete(
                    new ArrayList<>(infinitifList), wrongMultiAnswerTypes.get(0));

            forms_before_reflPron.addAll(pickedInfinitifs);

        }

        if (wrongMultiAnswerTypes.get(1) >= 1) {

            // Picks same-verb simple forms to follow the "Aller" form.
            forms_before_reflPron.addAll(
                    BrilalorUtilsHelper.randomPickDiscrete(sameForm_diffVerb, wrongMultiAnswerTypes.get(1)));

        }

        if (wrongMultiAnswerTypes.get(2) >= 1) {

            // The infinitive's chopped stem gets each ending from getVerbFormEndings. Candidates
            // are ranked against the correct form, cut to topNo and deduplicated against earlier
            // picks.
            ArrayList<String> remaining_withIngEndings =
                    withAllVerbEndings(BrilalorUtilsHelper.stemChopper(infinitif), lang1Name);

            forms_before_reflPron.addAll(BrilalorUtilsHelper.randomPickDiscrete(
                    BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(
                            BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer, remaining_withIngEndings), topNo),
                            forms_before_reflPron),
                    wrongMultiAnswerTypes.get(2)));

        }


        for (String remainingForm : forms_before_reflPron) {
            // Each collected word follows the correct "Aller" form with one space, then gets
            // subject text.
            wrongAnswers.add(BrilalorUtilsHelper.addSubject(allerSubjectForm + " " + remainingForm, this.subject,
                    lang1Name, this.lang1Conjugation.isPronominal));
        }

        // If the wrong answers are completely satisfied with verb forms
        if (wrongAnswers.size() == this.noOfWrongAnswers) {

            // Returns when the three "Aller"-based types alone give exactly noOfWrongAnswers
            // items.
            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                    "Wrong Answers (Future Proche) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                            + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswers) + " "
                            + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                    startTime, context);

            return wrongAnswers;

        }


        // Same verb, simple tense form without "Aller"
        if (wrongMultiAnswerTypes.get(3) >= 1) {

            // Draws again from the same ranked same-verb pool as type 1, but these forms get no
            // "Aller" in front.
            ArrayList<String> randomPrepRawVerbForms = BrilalorUtilsHelper.randomPickDiscrete(
                    sameForm_diffVerb, wrongMultiAnswerTypes.get(3));

            for (String form : randomPrepRawVerbForms) {

                wrongAnswers.add(BrilalorUtilsHelper.addSubject(form, this.subject, lang1Name, this.lang1Conjugation.isPronominal));

            }

        }


        // Same verb, compound tense
        if (wrongMultiAnswerTypes.get(4) >= 1) {

            // Full forms of the same verb in compound tenses other than the current tense number,
            // each with subject text.
            for (Integer tenseNumber : thisLangDBHelper.getWrongCompoundTenses(this.tenseByNumber, wrongMultiAnswerTypes.get(4))) {
                wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                        thisLangDBHelper.fetchConjugationAsObject(
                                VSLangDBHelper.getTableNames().get(1), this.verbName, tenseNumber).
                                conjugationForms.get(subject),
                        this.subject, lang1Name, lang1Conjugation.isPronominal));
            }

        }

        // Wrong Auxillary Verb
        if (wrongMultiAnswerTypes.get(5) >= 1) {

            // Asks for an auxiliary other than "Aller" and conjugates it at the stored auxiliary
            // tense, followed by the infinitive.
            String wrongAuxVerb = thisLangDBHelper.getWrongAuxVerb("Aller");

            // Same tense is fine, so we use the same auxillary tense we got from above
            Conjugation wrongVerpComboConjugation =
                    thisLangDBHelper.fetchConjugationAsObject(
                            VSLangDBHelper.getTableNames(
                            ).get(1), wrongAuxVerb, aux_vert_form);

            wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                    wrongVerpComboConjugation.conjugationForms.get(subject) + " " + infinitif,
                    this.subject, lang1Name, this.lang1Conjugation.isPronominal));

        }


        // "Aller" form of another subject
        if (wrongMultiAnswerTypes.get(6) >= 1) {

            Boolean finished = false;

            String wrongAuxString = "";

            do {
                // Each pass draws a subject number with randInt(6) and refetches "Aller" at the
                // stored auxiliary tense. The first form that differs from the tense-0 correct
                // "Aller" form is accepted.
                int wrongSubjectNumber = BrilalorUtilsHelper.randInt(6);

                // We fetch the actual wrong Aux
                String distractorAuxString = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames(
                ).get(1), "Aller", aux_vert_form)
                        .conjugationForms.get(wrongSubjectNumber);

                if (!distractorAuxString.equals(allerSubjectForm)) {
                    finished = true;
                    wrongAuxString = distractorAuxString;
                }


            } while (finished != true);

            // The differing "Aller" form is followed by the infinitive and gets the current
            // subject's subject text.
            wrongAnswers.add(BrilalorUtilsHelper.addSubject(wrongAuxString + " " + infinitif, this.subject,
                    lang1Name, this.lang1Conjugation.isPronominal));
        }

        // Wrong Auxillary Tense, but everything else correct
        if (wrongMultiAnswerTypes.get(7) >= 1) {

            // Each wrong auxiliary tense gives the "Aller" form for this subject in that tense,
            // followed by the infinitive.
            for (Integer tenseNumber : thisLangDBHelper.getWrongAuxTenses(aux_vert_form, wrongMultiAnswerTypes.get(7))) {

                wrongAnswers.add(BrilalorUtilsHelper.addSubject(
                        thisLangDBHelper.fetchConjugationAsObject(
                                VSLangDBHelper.getTableNames(
                                ).get(1), "Aller", tenseNumber).conjugationForms.get(subject)
                                + " " + infinitif, this.subject, lang1Name, this.lang1Conjugation.isPronominal));

            }

        }

        // Logs the question, correct answer, wrong answers and the chosen per-type counts.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                "Wrong Answers (Future Proche) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                        + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(wrongAnswers) + " "
                        + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                startTime, context);

        return wrongAnswers;

    }

    /**
     * Used for French at tense 8 with a pronominal verb. It follows the same eight types,
     * ceilings, pools and early return as pickWrongAnswersFutureProche. No reflexive pronoun is
     * inserted in this method; the isPronominal flag passed to addSubject is the only pronominal
     * input. It also prints the chosen counts on one line.
     */
    private ArrayList<String> pickWrongAnswersPronomFutureProche() {

        long startTime = SystemClock.elapsedRealtime();

        ArrayList<String> forms_before_reflPons = new ArrayList<>();

        ArrayList<String> horrendouslyWrongAnswers = new ArrayList<>();


        // Default number of each wrong answer type
        final ArrayList<Integer> diffVerbDefaultCount = new ArrayList<>(
                Arrays.asList(2, 2, 2, 2, 2, 1, 1, 1));

        // Despite its name, this holds the per-type ceilings for the eight types, chosen by
        // difficulty.
        ArrayList<Integer> sameLowerCaseDifferentUpper;

        // How many of the top ranked forms to pick from: mapped forms, generated endings
        int noOfPicks, topNo;

        // Step 1. Decide what types of wrong answers to return
        /////////////

        switch (this.difficulty) {
            case 1:
                sameLowerCaseDifferentUpper = new ArrayList<>(Arrays.asList(2, 2, 1, 0, 0, 0, 2, 1));
                noOfPicks = maxShortListSize;
                topNo = maxShortListSize;
                break;

            case 2:
                sameLowerCaseDifferentUpper = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                noOfPicks = midShortListSize;
                topNo = midShortListSize;
                break;

            case 3:
                sameLowerCaseDifferentUpper = new ArrayList<>(Arrays.asList(5, 5, 2, 1, 3, 5, 0, 1));
                noOfPicks = minShortListSize;
                topNo = minShortListSize;
                break;

            default:
                sameLowerCaseDifferentUpper = new ArrayList<>(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1));
                noOfPicks = 9;
                topNo = 3;

        }

        // The count list is read by position, get(0) to get(7).
        ArrayList<Integer> wrongMultiAnswerTypes = BrilalorUtilsHelper.weightedMultiLimitSelection(sameLowerCaseDifferentUpper, noOfWrongAnswers, diffVerbDefaultCount);

        wrongAnswerTypes = BrilalorUtilsHelper.returnEveryArrayListIntegerElementAsString(wrongMultiAnswerTypes);

        // Prints the chosen per-type counts on one line before any fetching.
        BrilalorUtilsHelper.printEveryArrayListIntegerElementOneLine(wrongMultiAnswerTypes);


        String infinitif = this.lang1Conjugation.infinitif;

        // Form of "Aller" in tense 0 for our subject
        String allerSubjectForm = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames(
        ).get(1), "Aller", 0).conjugationForms.get(this.subject);
        // The correct "Aller" form uses tense 0; this auxiliary tense is used only for the
        // wrong-auxiliary, other-subject and other-tense distractors.
        int aux_vert_form = this.lang1Conjugation.auxTenseByNumber;


        // Same-verb simple forms for this subject, which types 1 and 3 both draw from.
        ArrayList<String> sameVerbMappedList = thisLangDBHelper.fetchAllSameVerbSimpleWrongForms(VSLangDBHelper.getTableNames(
        ).get(1), this.verbName, this.tenseByNumber, this.subject);


        ArrayList<String> sameForm_diffVerb = new ArrayList<>(
                BrilalorUtilsHelper.topKeysToArrayList(
                        BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer, sameVerbMappedList), noOfPicks));

        if (wrongMultiAnswerTypes.get(0) >= 1) {

            // All infinitives minus every copy of the correct one, ranked against the infinitive
            // and cut to noOfPicks.
            ArrayList<String> rawSimilarInfinitif = thisLangDBHelper.fetchAllInfinitifs();

            // Removes Correct Infinitif.
            rawSimilarInfinitif.removeAll(Collections.singleton(infinitif));

            ArrayList<String> infinitifList = BrilalorUtilsHelper.topKeysToArrayList(
                    BrilalorUtilsHelper.mapCompareAndRankHigh(infinitif, rawSimilarInfinitif), noOfPicks);

            ArrayList<String> pickedInfinitifs = BrilalorUtilsHelper.randomPickDiscrete(
                    new ArrayList<>(infinitifList), wrongMultiAnswerTypes.get(0));

            forms_before_reflPons.addAll(pickedInfinitifs);

        }

        if (wrongMultiAnswerTypes.get(1) >= 1) {

            forms_before_reflPons.addAll(
                    BrilalorUtilsHelper.randomPickDiscrete(sameForm_diffVerb, wrongMultiAnswerTypes.get(1)));

        }

        if (wrongMultiAnswerTypes.get(2) >= 1) {

            // Endings are added to the chopped infinitive stem; the result is ranked against the
            // correct form, cut to topNo and deduplicated against earlier picks.
            ArrayList<String> remaining_before_completely_wrong =
                    withAllVerbEndings(BrilalorUtilsHelper.stemChopper(infinitif), lang1Name);

            forms_before_reflPons.addAll(BrilalorUtilsHelper.randomPickDiscrete(
                    BrilalorUtilsHelper.removeAllArrayListFromOther(BrilalorUtilsHelper.topKeysToArrayList(
                            BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer, remaining_before_completely_wrong), topNo),
                            forms_before_reflPons),
                    wrongMultiAnswerTypes.get(2)));

        }

        for (String remainingForm : forms_before_reflPons) {
            // Each collected word follows the tense-0 "Aller" form, then gets subject text.
            horrendouslyWrongAnswers.add(BrilalorUtilsHelper.addSubject(allerSubjectForm + " " + remainingForm, this.subject,
                    lang1Name, this.lang1Conjugation.isPronominal));
        }


        // Returns early only when the "Aller"-based types give exactly noOfWrongAnswers items.
        if (horrendouslyWrongAnswers.size() == this.noOfWrongAnswers) {

            BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                    "Wrong Answers (Pronom Future Proche) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                            + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(horrendouslyWrongAnswers) + " "
                            + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                    startTime, context);

            return horrendouslyWrongAnswers;

        }


        // Same verb, simple tense form without "Aller"
        if (wrongMultiAnswerTypes.get(3) >= 1) {

            // Same-verb simple forms without "Aller", drawn from the same pool as type 1.
            ArrayList<String> randomPrepRawVerbForms = BrilalorUtilsHelper.randomPickDiscrete(
                    sameForm_diffVerb, wrongMultiAnswerTypes.get(3));

            for (String form : randomPrepRawVerbForms) {

                horrendouslyWrongAnswers.add(BrilalorUtilsHelper.addSubject(form, this.subject, lang1Name, this.lang1Conjugation.isPronominal));

            }

        }


        // Same verb, compound tense
        if (wrongMultiAnswerTypes.get(4) >= 1) {

            // Same-verb forms in compound tenses other than the current one, each with subject
            // text.
            for (Integer tenseNumber : thisLangDBHelper.getWrongCompoundTenses(this.tenseByNumber, wrongMultiAnswerTypes.get(4))) {

                horrendouslyWrongAnswers.add(BrilalorUtilsHelper.addSubject(
                        thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames(
                        ).get(1), this.verbName, tenseNumber).conjugationForms.get(subject),
                        this.subject, lang1Name, lang1Conjugation.isPronominal));

            }

        }

        // Wrong Auxillary Verb
        if (wrongMultiAnswerTypes.get(5) >= 1) {

            // An auxiliary other than "Aller" at the stored auxiliary tense, followed by the
            // infinitive.
            String wrongAuxVerb = thisLangDBHelper.getWrongAuxVerb("Aller");

            // Same tense is fine, so we use the same auxillary tense we got from above
            Conjugation wrongVerpComboConjugation =
                    thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames()
                            .get(1), wrongAuxVerb, aux_vert_form);

            horrendouslyWrongAnswers.add(BrilalorUtilsHelper.addSubject(
                    wrongVerpComboConjugation.conjugationForms.get(subject) + " " + infinitif,
                    this.subject, lang1Name, this.lang1Conjugation.isPronominal));

        }


        // "Aller" form of another subject
        if (wrongMultiAnswerTypes.get(6) >= 1) {

            Boolean finished = false;

            String wrongAuxString = "";

            do {
                // Each pass draws a subject number with randInt(6) and accepts the first "Aller"
                // form at the stored auxiliary tense that differs from the tense-0 correct form.
                int wrongSubjectNumber = BrilalorUtilsHelper.randInt(6);

                // We fetch the actual wrong Aux
                String distractorAuxString = thisLangDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames(
                ).get(1), "Aller", aux_vert_form)
                        .conjugationForms.get(wrongSubjectNumber);

                if (!distractorAuxString.equals(allerSubjectForm)) {
                    finished = true;
                    wrongAuxString = distractorAuxString;
                }


            } while (finished != true);

            horrendouslyWrongAnswers.add(BrilalorUtilsHelper.addSubject(wrongAuxString + " " + infinitif, this.subject,
                    lang1Name, this.lang1Conjugation.isPronominal));

        }

        // Wrong Auxillary Tense, but everything else correct
        if (wrongMultiAnswerTypes.get(7) >= 1) {

            // Each wrong auxiliary tense gives the "Aller" form for this subject in that tense,
            // followed by the infinitive.
            for (Integer tenseNumber : thisLangDBHelper.getWrongAuxTenses(aux_vert_form, wrongMultiAnswerTypes.get(7))) {

                horrendouslyWrongAnswers.add(BrilalorUtilsHelper.addSubject(
                        thisLangDBHelper.fetchConjugationAsObject(
                                VSLangDBHelper.getTableNames(
                                ).get(1), "Aller", tenseNumber).conjugationForms.get(subject)
                                + " " + infinitif, this.subject, lang1Name, this.lang1Conjugation.isPronominal));

            }

        }

        // Logs the question, correct answer, wrong answers and the chosen per-type counts.
        BrilalorUtilsHelper.checkPointLog("QuizQuestionConjugation",
                "Wrong Answers (Pronom Future Proche) Question:" + this.questionText + " | Correct Ans: " + this.correctAnswer
                        + " | Wrong ans: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(horrendouslyWrongAnswers) + " "
                        + BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(wrongMultiAnswerTypes) + " ;",
                startTime, context);

        return horrendouslyWrongAnswers;

    }


    // Class Specific Helpers
    ///////////
    private ArrayList<Integer> getWrongSubjects(int correctSubNum, int noOfWrongSubjects) {

        // Returns a list of distinct subject numbers other than correctSubNum, in draw order. For
        // example, with 6 subjects, correct subject 2 and a request for 5, the guard passes (5 is
        // not above 5), and the loop collects 0, 1, 3, 4 and 5 in random order.
        ArrayList<Integer> wrongSubjects = new ArrayList<>();
        int noOfSubjects = thisLangDBHelper.noOfSubjects;


        // Requests for more subjects than there are others skip the loop and return the
        // single-element list holding 0.
        if (noOfWrongSubjects > noOfSubjects - 1) {
            return new ArrayList<>(Arrays.asList(0));
        }

        // Draws repeat until the list holds the requested count; repeats and the correct subject
        // are rejected, so every entry is distinct.
        while (wrongSubjects.size() < noOfWrongSubjects) {
            int wrongSubject = BrilalorUtilsHelper.RandIntExcluding(noOfSubjects, correctSubNum);

            if (wrongSubject != correctSubNum && !wrongSubjects.contains(wrongSubject)) {
                wrongSubjects.add(wrongSubject);
            }

        }

        return wrongSubjects;

    }

    /**
     * Builds one candidate per ending by appending endings from getVerbFormEndings for the given
     * language to the stem, in list order. Callers rank the result against the correct form.
     */
    private static ArrayList<String> withAllVerbEndings(String sameVerbStem, String set_lang) {

        ArrayList<String> verbEndings = BrilalorUtilsHelper.getVerbFormEndings(set_lang);
        ArrayList<String> all_verb_endings = new ArrayList<>();

        for (int x = 0; x < verbEndings.size() - 1; x++) {
            all_verb_endings.add(sameVerbStem + verbEndings.get(x));
        }

        return all_verb_endings;

    }

    /**
     * Returns the correct bare form with another subject's reflexive pronoun and no subject text;
     * callers add the current subject's text. For example, subject 3 gets subject 2's pronoun,
     * while subject 5 gets the pronoun of subject 0 or 1.
     */
    private String wrongReflPron() {

        // Subjects other than 2 and 5 get the reflexive pronoun of subject 2
        if (subject != 2 && subject != 5) {
            return BrilalorUtilsHelper.addReflPron(this.rawCorrectAnswer, 2, lang1Name);
        }

        // Subjects 2 and 5 get the reflexive pronoun of subject 0 or 1
        int wrongSubject = BrilalorUtilsHelper.randInt(2);
        return BrilalorUtilsHelper.addReflPron(this.rawCorrectAnswer, wrongSubject, lang1Name);

    }

    private ArrayList<String> getSimiliarPastParts(String rawCorrectAnswer, int allowedNoOfWrongAnswers, int rangeOfMostSimilar, ArrayList<String> excludeThese, int subject) {

        // Every past participle in the lang1 table is the candidate pool.
        ArrayList<String> allPastParticiples = thisLangDBHelper.getAllPastParts(VSLangDBHelper.getTableNames().get(1));

        // Every copy of the passed participle is removed, so the right participle can never be
        // picked.
        allPastParticiples.removeAll(Collections.singleton(rawCorrectAnswer));

        // Participles already chosen by the caller are dropped.
        allPastParticiples = BrilalorUtilsHelper.removeAllArrayListFromOther(allPastParticiples, excludeThese);

        // The remaining participles are ranked against the passed participle and only the top
        // rangeOfMostSimilar are kept. For example, at difficulty 3 five candidates remain before
        // the random pick.
        allPastParticiples = BrilalorUtilsHelper.topKeysToArrayList(
                BrilalorUtilsHelper.mapCompareAndRankHigh(rawCorrectAnswer, allPastParticiples), rangeOfMostSimilar);

        // The final count is drawn at random from the ranked short list.
        ArrayList<String> allPastParticiplesTwo = BrilalorUtilsHelper.randomPickDiscrete(allPastParticiples, allowedNoOfWrongAnswers);

        return allPastParticiplesTwo;

    }

    /**
     * Makes participles that are not real. The passed participle is stem-chopped and fixed endings
     * are added, then the result is filtered, ranked, picked and made plural when needed. The
     * right participle and the caller's earlier picks are removed before ranking.
     */
    private ArrayList<String> fakePastPart(String rawCorrectAnswer, int noOfVerbs, int topNoOfMapped, ArrayList<String> excludeThese, int subject) {

        // The stem chopped from the passed participle is the root all fake forms share.
        String rootChopped = BrilalorUtilsHelper.stemChopper(rawCorrectAnswer);

        ArrayList<String> all_past_part_endings = withAllPastPartEndings(rootChopped);

        // Drops any generated form equal to the passed participle.
        all_past_part_endings.removeAll(Collections.singleton(rawCorrectAnswer));

        // Forms the caller already holds are excluded so fake and similar participles do not
        // overlap.
        ArrayList<String> removedExcludeList = BrilalorUtilsHelper.removeAllArrayListFromOther(all_past_part_endings, excludeThese);


        // Rank against the correct answer and keep the closest ones
        ArrayList<String> pastPartRanked = BrilalorUtilsHelper.topKeysToArrayList(
                BrilalorUtilsHelper.mapCompareAndRankHigh(this.rawCorrectAnswer, removedExcludeList),
                topNoOfMapped);

        // Grab noOfVerbs Randomly
        ArrayList<String> rawPastPartForms = BrilalorUtilsHelper.randomPickDiscrete(pastPartRanked, noOfVerbs);


        // All plural subjects need to have an S suffix
        if (subject > 2) {
            // For subject numbers above 2, each picked form gets finishWithS and replaces its
            // entry in place. This runs whether or not the correct form ended in s.
            for (int i = 0; i < rawPastPartForms.size(); i++) {
                String pastPart = BrilalorUtilsHelper.finishWithS(rawPastPartForms.get(i));
                rawPastPartForms.set(i, pastPart);

            }
        }

        return rawPastPartForms;


    }

    /**
     * Builds candidates by appending endings from the fixed list to the root, in list order; for
     * example the root fin gives fini, finu, finit and so on.
     */
    private static ArrayList<String> withAllPastPartEndings(String rootChopped) {

        List<String> past_part_endings = Arrays.asList("i", "u", "it", "is", "a", "ent", "ue");
        ArrayList<String> all_verb_endings = new ArrayList<>(past_part_endings);
        ArrayList<String> formsWithEndings = new ArrayList<>();

        for (int x = 0; x < all_verb_endings.size() - 1; x++) {
            formsWithEndings.add(rootChopped + all_verb_endings.get(x));
        }
        return formsWithEndings;

    }



}
