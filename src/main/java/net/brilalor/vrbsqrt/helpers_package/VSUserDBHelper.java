/*
 * Stores and reads a learner's progress in an SQLite database managed through
 * BrilalorSQLiteAssetHelper, using three tables: per-verb tense score cells, one wide row per quiz
 * round, and saved custom quizzes. A single process-wide instance comes from getInstance. It
 * shares one cached writable connection and reloads its tense counts from shared preferences each
 * time it is fetched. Answers enter through writeQuestionToUserData and
 * writeQuizRoundToHistoryTable. History rows come back out as display holders, or
 * getAllSummaryData folds them into daily, weekly, monthly and since-install totals. Column
 * positions are computed from the ordered name lists, so the lists, the table layouts and the
 * index arithmetic must stay in step; the upgrade methods copy rows from another database into
 * rebuilt or existing tables.
 */
package net.brilalor.vrbsqrt.helpers_package;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import net.brilalor.vrbsqrt.helpers_package.SQLiteAssetHelperFork.BrilalorSQLiteAssetHelper;
import net.brilalor.vrbsqrt.objects_package.DataHolders.QuestionHistoryDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.DataHolders.QuizRoundDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.DataHolders.UserDataHolder;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.ExerciseVerbGroup;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizQuestion;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizRound;

import org.joda.time.Days;
import org.joda.time.Instant;
import org.joda.time.LocalDate;

/**
 * The constructor is private, so callers must go through getInstance. Every data method below
 * reaches the database through getSingletonDB rather than opening its own connection.
 */
public class VSUserDBHelper extends BrilalorSQLiteAssetHelper {
    private static final String DATABASE_NAME = "vrbsqrt_user.db";
    private static final String DATABASE_TABLENAME_TABLEA = "user_data_table";
    private static final String DATABASE_TABLENAME_TABLEB = "learn_history_table";
    private static final String DATABASE_TABLENAME_TABLEC = "user_custom_quiz_table";
    private static final int DATABASE_VERSION = 1;
    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static VSUserDBHelper mInstance = null;
    /**
     * Placeholder written into any tense cell that has no score history yet. Its leading 0 is what
     * getProgressForEveryVerb reads as progress when a cell is blank or null.
     */
    private static final String blankHistoryString = "0//UUU/UUU/UUU/UUU/UUU/UUU";
    /**
     * Static, so every caller shares one writable connection. It is opened lazily and this class
     * never closes it.
     */
    private static SQLiteDatabase singletonUserDB= null;
    /**
     * Upper bound used by difficultyToPlay and passed to Verb.setVerbLearnProgress. It is a
     * mutable static, so changing it affects every later call.
     */
    public static int MAX_DIFFICULTY = 3;
    private Context context;
    SharedPreferences verbSquirtPreferences;
    /**
     * Column 0 holds the verb name and tense n lives at index n+1, so tense 4 maps to "COL_tense4"
     * at index 5. createUserDataTable builds the table from these same 21 names, which means at
     * most 20 tenses have columns.
     */
    public ArrayList<String> userDataColumnNames = new ArrayList<String>(Arrays.asList("COL_verbname_fr",
            "COL_tense0", "COL_tense1", "COL_tense2", "COL_tense3", "COL_tense4", "COL_tense5", "COL_tense6",
            "COL_tense7", "COL_tense8", "COL_tense9", "COL_tense10", "COL_tense11", "COL_tense12",
            "COL_tense13", "COL_tense14", "COL_tense15", "COL_tense16", "COL_tense17", "COL_tense18", "COL_tense19"));
    /**
     * Seven round-level columns (indexes 0 to 6) come first, then 25 blocks of eleven per-question
     * columns, then _id, for 283 names in all. The history writer and readers index into this list
     * by arithmetic, so its order is part of the stored format.
     */
    public ArrayList<String> learnHistoryColumnNames = new ArrayList<String>(Arrays.asList("COL_User",
            "COL_QuizType", "COL_Date", "COL_NoOfQuestions", "COL_TotalScore",
            "COL_Difficulty", "COL_NoOfQuestionsComplete",
            "COL_Q1Question", "COL_Q1CorrectAnswer", "COL_Q1Verb", "COL_Q1Tense",
            "COL_Q1Option1", "COL_Q1Option2", "COL_Q1Option3", "COL_Q1Option4",
            "COL_Q1Response1", "COL_Q1Response2", "COL_Q1Score",
            "COL_Q2Question", "COL_Q2CorrectAnswer", "COL_Q2Verb", "COL_Q2Tense",
            "COL_Q2Option1", "COL_Q2Option2", "COL_Q2Option3", "COL_Q2Option4",
            "COL_Q2Response1", "COL_Q2Response2", "COL_Q2Score",
            "COL_Q3Question", "COL_Q3CorrectAnswer", "COL_Q3Verb", "COL_Q3Tense",
            "COL_Q3Option1", "COL_Q3Option2", "COL_Q3Option3", "COL_Q3Option4",
            "COL_Q3Response1", "COL_Q3Response2", "COL_Q3Score",
            "COL_Q4Question", "COL_Q4CorrectAnswer", "COL_Q4Verb", "COL_Q4Tense",
            "COL_Q4Option1", "COL_Q4Option2", "COL_Q4Option3", "COL_Q4Option4",
            "COL_Q4Response1", "COL_Q4Response2", "COL_Q4Score",
            "COL_Q5Question", "COL_Q5CorrectAnswer", "COL_Q5Verb", "COL_Q5Tense",
            "COL_Q5Option1", "COL_Q5Option2", "COL_Q5Option3", "COL_Q5Option4",
            "COL_Q5Response1", "COL_Q5Response2", "COL_Q5Score",
            "COL_Q6Question", "COL_Q6CorrectAnswer", "COL_Q6Verb", "COL_Q6Tense",
            "COL_Q6Option1", "COL_Q6Option2", "COL_Q6Option3", "COL_Q6Option4",
            "COL_Q6Response1", "COL_Q6Response2", "COL_Q6Score",
            "COL_Q7Question", "COL_Q7CorrectAnswer", "COL_Q7Verb", "COL_Q7Tense",
            "COL_Q7Option1", "COL_Q7Option2", "COL_Q7Option3", "COL_Q7Option4",
            "COL_Q7Response1", "COL_Q7Response2", "COL_Q7Score",
            "COL_Q8Question", "COL_Q8CorrectAnswer", "COL_Q8Verb", "COL_Q8Tense",
            "COL_Q8Option1", "COL_Q8Option2", "COL_Q8Option3", "COL_Q8Option4",
            "COL_Q8Response1", "COL_Q8Response2", "COL_Q8Score",
            "COL_Q9Question", "COL_Q9CorrectAnswer", "COL_Q9Verb", "COL_Q9Tense",
            "COL_Q9Option1", "COL_Q9Option2", "COL_Q9Option3", "COL_Q9Option4",
            "COL_Q9Response1", "COL_Q9Response2", "COL_Q9Score",
            "COL_Q10Question", "COL_Q10CorrectAnswer", "COL_Q10Verb", "COL_Q10Tense",
            "COL_Q10Option1", "COL_Q10Option2", "COL_Q10Option3", "COL_Q10Option4",
            "COL_Q10Response1", "COL_Q10Response2", "COL_Q10Score",
            "COL_Q11Question", "COL_Q11CorrectAnswer", "COL_Q11Verb", "COL_Q11Tense",
            "COL_Q11Option1", "COL_Q11Option2", "COL_Q11Option3", "COL_Q11Option4",
            "COL_Q11Response1", "COL_Q11Response2", "COL_Q11Score",
            "COL_Q12Question", "COL_Q12CorrectAnswer", "COL_Q12Verb", "COL_Q12Tense",
            "COL_Q12Option1", "COL_Q12Option2", "COL_Q12Option3", "COL_Q12Option4",
            "COL_Q12Response1", "COL_Q12Response2", "COL_Q12Score",
            "COL_Q13Question", "COL_Q13CorrectAnswer", "COL_Q13Verb", "COL_Q13Tense",
            "COL_Q13Option1", "COL_Q13Option2", "COL_Q13Option3", "COL_Q13Option4",
            "COL_Q13Response1", "COL_Q13Response2", "COL_Q13Score",
            "COL_Q14Question", "COL_Q14CorrectAnswer", "COL_Q14Verb", "COL_Q14Tense",
            "COL_Q14Option1", "COL_Q14Option2", "COL_Q14Option3", "COL_Q14Option4",
            "COL_Q14Response1", "COL_Q14Response2", "COL_Q14Score",
            "COL_Q15Question", "COL_Q15CorrectAnswer", "COL_Q15Verb", "COL_Q15Tense",
            "COL_Q15Option1", "COL_Q15Option2", "COL_Q15Option3", "COL_Q15Option4",
            "COL_Q15Response1", "COL_Q15Response2", "COL_Q15Score",
            "COL_Q16Question", "COL_Q16CorrectAnswer", "COL_Q16Verb", "COL_Q16Tense",
            "COL_Q16Option1", "COL_Q16Option2", "COL_Q16Option3", "COL_Q16Option4",
            "COL_Q16Response1", "COL_Q16Response2", "COL_Q16Score",
            "COL_Q17Question", "COL_Q17CorrectAnswer", "COL_Q17Verb", "COL_Q17Tense",
            "COL_Q17Option1", "COL_Q17Option2", "COL_Q17Option3", "COL_Q17Option4",
            "COL_Q17Response1", "COL_Q17Response2", "COL_Q17Score",
            "COL_Q18Question", "COL_Q18CorrectAnswer", "COL_Q18Verb", "COL_Q18Tense",
            "COL_Q18Option1", "COL_Q18Option2", "COL_Q18Option3", "COL_Q18Option4",
            "COL_Q18Response1", "COL_Q18Response2", "COL_Q18Score",
            "COL_Q19Question", "COL_Q19CorrectAnswer", "COL_Q19Verb", "COL_Q19Tense",
            "COL_Q19Option1", "COL_Q19Option2", "COL_Q19Option3", "COL_Q19Option4",
            "COL_Q19Response1", "COL_Q19Response2", "COL_Q19Score",
            "COL_Q20Question", "COL_Q20CorrectAnswer", "COL_Q20Verb", "COL_Q20Tense",
            "COL_Q20Option1", "COL_Q20Option2", "COL_Q20Option3", "COL_Q20Option4",
            "COL_Q20Response1", "COL_Q20Response2", "COL_Q20Score",
            "COL_Q21Question", "COL_Q21CorrectAnswer", "COL_Q21Verb", "COL_Q21Tense",
            "COL_Q21Option1", "COL_Q21Option2", "COL_Q21Option3", "COL_Q21Option4",
            "COL_Q21Response1", "COL_Q21Response2", "COL_Q21Score",
            "COL_Q22Question", "COL_Q22CorrectAnswer", "COL_Q22Verb", "COL_Q22Tense",
            "COL_Q22Option1", "COL_Q22Option2", "COL_Q22Option3", "COL_Q22Option4",
            "COL_Q22Response1", "COL_Q22Response2", "COL_Q22Score",
            "COL_Q23Question", "COL_Q23CorrectAnswer", "COL_Q23Verb", "COL_Q23Tense",
            "COL_Q23Option1", "COL_Q23Option2", "COL_Q23Option3", "COL_Q23Option4",
            "COL_Q23Response1", "COL_Q23Response2", "COL_Q23Score",
            "COL_Q24Question", "COL_Q24CorrectAnswer", "COL_Q24Verb", "COL_Q24Tense",
            "COL_Q24Option1", "COL_Q24Option2", "COL_Q24Option3", "COL_Q24Option4",
            "COL_Q24Response1", "COL_Q24Response2", "COL_Q24Score",
            "COL_Q25Question", "COL_Q25CorrectAnswer", "COL_Q25Verb", "COL_Q25Tense",
            "COL_Q25Option1", "COL_Q25Option2", "COL_Q25Option3", "COL_Q25Option4",
            "COL_Q25Response1", "COL_Q25Response2", "COL_Q25Score",
            "_id"));
    /**
     * Only the first eight names become columns in createCustomQuizTable, and only those eight are
     * copied on upgrade.
     */
    public ArrayList<String> userCustomQuizColumnNames = new ArrayList<String>(
            Arrays.asList("COL_VerbNamesLang1", "COL_tensesUsedByNumber",
                "COL_Difficulty","COL_Instant","COL_Field01", "COL_Field02", "COL_Field03", "COL_Field04",
                "COL_Field05", "COL_Field06"));
    /**
     * Index of COL_Q1Question, the first per-question column in learnHistoryColumnNames.
     */
    int historyTableDataStarts = 7;
    /**
     * Width of one question block: question, correct answer, verb, tense, four options, two
     * responses and score. Question i (0-based) starts at 7 + 11*i. The third question (i=2)
     * therefore starts at 29, COL_Q3Question, and its score is at 39, COL_Q3Score.
     */
    int historyColsForEachQuestion = 11;
    /**
     * Field initializers run in order, so the list above is already filled and this evaluates to
     * 283.
     */
    public int noOfHistoryColumns = learnHistoryColumnNames.size();
    private long startTime, checkPointTime;
    /**
     * Both are loaded by setFromPreferences and default to 1. noOfTenses sets how many tense cells
     * are read, written and copied for each verb row.
     */
    public int noOfTenses,noOfTensesUsedInLearn;

    /**
     * Keeps the given context for logging and opens the default shared preferences once.
     * getInstance always passes the application context.
     */
    private VSUserDBHelper(Context context) {
                super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context;
        verbSquirtPreferences= PreferenceManager.getDefaultSharedPreferences(context);
    }
    /**
     * Passing the application context keeps the singleton from holding on to an activity.
     * Preferences are re-read on every call, so a changed tense count takes effect the next time
     * any caller fetches the instance, even though the instance itself is reused.
     */
    public static VSUserDBHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new VSUserDBHelper(ctx.getApplicationContext());
        }
        mInstance.setFromPreferences();
        return mInstance;
    }
    /**
     * Opens the writable database on first use and caches it in the static field. Every later call
     * returns that same connection.
     */
    private SQLiteDatabase getSingletonDB(){
        if (singletonUserDB == null) {
            singletonUserDB = this.getWritableDatabase();
        }
        return singletonUserDB;
    }

    /**
     * Runs on every getInstance call. The defaults of 1 apply until the preference keys have been
     * written.
     */
    public void setFromPreferences(){
        this.noOfTenses= verbSquirtPreferences.getInt("noOfTenses",1);
        this.noOfTensesUsedInLearn=verbSquirtPreferences.getInt("noOfTensesUsedInLearn",1);
    }
    public int getRowsCount(String tableName){
        // Counts by opening a select-all cursor and reading its size. The table name is pasted
        // into the SQL, so it should be one of the names returned by getTableNames.
        String countQuery = "SELECT  * FROM " + tableName;
        SQLiteDatabase db = this.getSingletonDB();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    /**
     * Builds a new list on each call, holding the same three names as the table constants in the
     * order user data, history, custom quiz.
     */
    public ArrayList<String> getTableNames(){
        ArrayList<String> tableNamesArrayList=new ArrayList<>(Arrays.asList("user_data_table","learn_history_table","user_custom_quiz_table"));
        return tableNamesArrayList;
    }
    /**
     * Steps one level up, capped at MAX_DIFFICULTY. With the cap at 3, input 1 gives 2, and inputs
     * 3 and 5 both give 3. Values below the cap are just incremented, so 0 gives 1.
     */
    public static int difficultyToPlay(int currentDifficulty){
        if (currentDifficulty>=MAX_DIFFICULTY){
            return MAX_DIFFICULTY;
        }else{
            return currentDifficulty+1;
        }
    }
    /*QUIZ ROUND HISTORY METHODS*/
    public void writeQuizRoundToHistoryTable(QuizRound quizRound){
        // Stores one round as a single row in learn_history_table, with every value written as
        // text and the user column set to the fixed string "USER". Only the first
        // noOfQuestionsComplete questions are written, each into its own eleven-column block, so
        // the blocks of unreached questions stay null. Blocks exist for 25 questions, so
        // noOfQuestionsComplete must not exceed 25.
        ContentValues cv = new ContentValues();
        SQLiteDatabase userDB = getSingletonDB();
        // Columns 0 to 6 form the round header. The date is the instant's ISO toString, which the
        // readers parse back with Instant.parse, and columns 3 to 6 are parsed back with
        // Integer.parseInt.
        cv.put(learnHistoryColumnNames.get(0),"USER");
        cv.put(learnHistoryColumnNames.get(1),quizRound.quizType);
        cv.put(learnHistoryColumnNames.get(2),quizRound.quizRoundInstant.toString());
        cv.put(learnHistoryColumnNames.get(3),Integer.toString(quizRound.noOfQuestions));
        cv.put(learnHistoryColumnNames.get(4),Integer.toString(quizRound.totalScore));
        cv.put(learnHistoryColumnNames.get(5),Integer.toString(quizRound.difficulty));
        cv.put(learnHistoryColumnNames.get(6),Integer.toString(quizRound.noOfQuestionsComplete));
        int questionNumber;
        //Fill in Questions
        for(int i=0;i<quizRound.noOfQuestionsComplete;i++){
            questionNumber=i;
            // Questions are taken by position, so thisQuizRoundQuestions must hold at least
            // noOfQuestionsComplete entries.
            QuizQuestion thisQ=quizRound.thisQuizRoundQuestions.get(questionNumber);
            cv.put(learnHistoryColumnNames.get(i*historyColsForEachQuestion+historyTableDataStarts+0),
                    thisQ.questionText);
            cv.put(learnHistoryColumnNames.get(i*historyColsForEachQuestion+historyTableDataStarts+1),
                    thisQ.correctAnswer);
            cv.put(learnHistoryColumnNames.get(i*historyColsForEachQuestion+historyTableDataStarts+2),
                    thisQ.verbName);
            cv.put(learnHistoryColumnNames.get(i*historyColsForEachQuestion+historyTableDataStarts+3),
                    Integer.toString(thisQ.tenseByNumber));
            // Options go into block offsets 4 to 7 in list order, and at most four fit before the
            // response columns begin. For the first question with three options, columns 11, 12
            // and 13 are filled and COL_Q1Option4 stays null.
            ArrayList<String> localAnswerList=new ArrayList<String>();
            localAnswerList.addAll(thisQ.allAnswersInOrder);
            for (int optionNum=0;optionNum<localAnswerList.size();optionNum++){
                cv.put(learnHistoryColumnNames.get(i*historyColsForEachQuestion+historyTableDataStarts+4+optionNum),
                        localAnswerList.get(optionNum));
            }
            // Responses use offsets 8 and 9, so at most two are stored. The readers always parse
            // exactly two back.
            for (int respNum=0;respNum<thisQ.responses.size();respNum++){
                cv.put(learnHistoryColumnNames.get(i*historyColsForEachQuestion+historyTableDataStarts+8+respNum),
                        Integer.toString(thisQ.responses.get(respNum)));
            }
            // The score sits at offset 10, the last column of the block; the next question's block
            // starts right after it.
            cv.put(learnHistoryColumnNames.get(i*historyColsForEachQuestion+historyTableDataStarts+10),
                    Integer.toString(thisQ.score));
        }
        // _id is absent from cv, so the table assigns it.
        userDB.insert(DATABASE_TABLENAME_TABLEB, null, cv);
    }
    /**
     * Turns every history row into a QuizRoundDisplayHolder, in the order the unsorted query
     * returns them. Each row is first copied into a string list indexed like
     * learnHistoryColumnNames. This lets the same block arithmetic the writer uses rebuild the
     * per-question holders.
     */
    public ArrayList<QuizRoundDisplayHolder> fetchAllHistory(){
        ArrayList <QuizRoundDisplayHolder> quizRoundArrayList=new ArrayList<>();
        SQLiteDatabase db = getSingletonDB();
        Cursor cursor = db.query(DATABASE_TABLENAME_TABLEB, null, null,
                null,null, null, null);
        while (cursor.moveToNext()) {
            ArrayList<String> queryResultsList = new ArrayList<String>();
            for (int i = 0; i < noOfHistoryColumns; i++) {
                // Columns are looked up by name rather than position, so the order of
                // learnHistoryColumnNames, not the physical table order, defines the indexes used
                // below.
                int thisColIndex = cursor.getColumnIndex(learnHistoryColumnNames.get(i));
                String currentResult = cursor.getString(thisColIndex);
                queryResultsList.add(i, currentResult);
            }
            QuizRoundDisplayHolder quizRoundDisplayHolder =new QuizRoundDisplayHolder();
            quizRoundDisplayHolder.user=queryResultsList.get(0);
            quizRoundDisplayHolder.quizType=queryResultsList.get(1);
            // Values whose last four characters match one of the two listed years are read with
            // the English Date.toString pattern into quizDate. A parse failure there is swallowed
            // and leaves quizDate unset. Every other value is parsed as an ISO instant and also
            // converted to a local date; Instant.parse throws on malformed text, which ends the
            // whole fetch.
            String queryDateString = queryResultsList.get(2);
            int len=queryDateString.length();
            String queryStringYear=queryDateString.substring(len-4,len);
            if (queryStringYear.equals("2017")||queryStringYear.equals("2018")){
                SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy",Locale.ENGLISH);
                try{
                    quizRoundDisplayHolder.quizDate=sdf.parse(queryResultsList.get(2));
                }
                catch (Exception ex ){}
            }else{
                quizRoundDisplayHolder.quizRoundInstant=Instant.parse(queryDateString);
                quizRoundDisplayHolder.quizLocalDate=new LocalDate(quizRoundDisplayHolder.quizRoundInstant);
            }
            // Header counts are parsed from text, so a null or non-numeric value throws
            // NumberFormatException.
            quizRoundDisplayHolder.noOfQuestions=Integer.parseInt(queryResultsList.get(3));
            quizRoundDisplayHolder.totalScore=Integer.parseInt(queryResultsList.get(4));
            quizRoundDisplayHolder.difficulty=Integer.parseInt(queryResultsList.get(5));
            quizRoundDisplayHolder.noOfQuestionsComplete=Integer.parseInt(queryResultsList.get(6));
            // Rounds above difficulty 2 recorded four options and easier ones three. Difficulty 3
            // therefore reads offsets 4 to 7, while difficulty 1 or 2 reads offsets 4 to 6.
            int noOfAnswers=3;
            if (quizRoundDisplayHolder.difficulty>2){
                noOfAnswers=4;
            }
            // A round counts as abandoned only when fewer questions were completed than planned.
            // For example, 10 planned and 7 done gives abandoned true, while 10 and 10 gives
            // false.
            boolean completedQuizRound = (!(quizRoundDisplayHolder.noOfQuestions > quizRoundDisplayHolder.noOfQuestionsComplete));
            quizRoundDisplayHolder.abandoned= !completedQuizRound;
            QuestionHistoryDisplayHolder currentHQ;
            // Only completed questions are rebuilt, matching the blocks the writer filled.
            // questionNumber is 1-based for display.
            for (int i=0;i<quizRoundDisplayHolder.noOfQuestionsComplete;i++){
                currentHQ=new QuestionHistoryDisplayHolder();
                currentHQ.questionNumber=i+1;
                currentHQ.questionText=queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts);
                currentHQ.correctAnswer=queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+1);
                currentHQ.verbName=queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+2);
                currentHQ.tenseByNumber=Integer.parseInt(queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+3));
                for (int j=0;j<noOfAnswers;j++){
                    currentHQ.allAnswers.add(queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+4+j));
                }
                // Both response columns are parsed as integers, so each stored block needs two
                // numeric responses.
                for (int k=0;k<2;k++){
                    currentHQ.responses.add(Integer.parseInt(queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+8+k)));
                }
                currentHQ.questionScore=Integer.parseInt(queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+10));
                quizRoundDisplayHolder.quizQuestions.add(currentHQ);
            }
            quizRoundArrayList.add(quizRoundDisplayHolder);
        }
        cursor.close();
        return quizRoundArrayList;
    }
    /**
     * Returns one round counted back from the last row in query order, so 0 gives the last row and
     * 1 the one before it. It returns null when the table is empty. lastNthHistoryNum must be
     * below the row count, because stepping back further leaves the cursor before the first row.
     */
    public QuizRoundDisplayHolder fetchHistory(int lastNthHistoryNum){
        if ( getRowsCount(DATABASE_TABLENAME_TABLEB) == 0 ) {//there are no quizRounds in DB
            return null;
        }
        SQLiteDatabase db = getSingletonDB();
        ArrayList<String> queryResultsList=new ArrayList<String>();
        Cursor cursor = db.query(DATABASE_TABLENAME_TABLEB, null, null,
                null,null, null, null);
        int noOfQuizRounds = cursor.getCount();//check for no of rows
        int targetHistoryNum=lastNthHistoryNum;
        cursor.moveToLast();
        // Each moveToPrevious steps one row toward the start. With 5 rows and lastNthHistoryNum 2,
        // the cursor ends on the third row.
        for (int moveBack=0;moveBack<targetHistoryNum;moveBack++){cursor.moveToPrevious();}
        //extract from query
        for (int i=0;i<noOfHistoryColumns;i++){
            int thisColIndex=cursor.getColumnIndex(learnHistoryColumnNames.get(i));
            String currentResult=cursor.getString(thisColIndex);
            queryResultsList.add(i,currentResult);
        }
        // The cursor is closed as soon as the row is copied. The parsing below mirrors
        // fetchAllHistory, applied to this single row.
        cursor.close();
        QuizRoundDisplayHolder quizRoundDisplayHolder =new QuizRoundDisplayHolder();
        quizRoundDisplayHolder.user=queryResultsList.get(0);
        quizRoundDisplayHolder.quizType=queryResultsList.get(1);
        String queryDateString = queryResultsList.get(2);
        int len=queryDateString.length();
        String queryStringYear=queryDateString.substring(len-4,len);
        if (queryStringYear.equals("2017")||queryStringYear.equals("2018")){
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy",Locale.ENGLISH);
            try{
                quizRoundDisplayHolder.quizDate=sdf.parse(queryResultsList.get(2));
            }
            catch (Exception ex ){}
        }else{
            quizRoundDisplayHolder.quizRoundInstant=Instant.parse(queryDateString);
            quizRoundDisplayHolder.quizLocalDate=new LocalDate(quizRoundDisplayHolder.quizRoundInstant);
        }
        quizRoundDisplayHolder.noOfQuestions=Integer.parseInt(queryResultsList.get(3));
        quizRoundDisplayHolder.totalScore=Integer.parseInt(queryResultsList.get(4));
        quizRoundDisplayHolder.difficulty=Integer.parseInt(queryResultsList.get(5));
        quizRoundDisplayHolder.noOfQuestionsComplete=Integer.parseInt(queryResultsList.get(6));
        int noOfAnswers=3;
        if (quizRoundDisplayHolder.difficulty>2){
            noOfAnswers=4;
        }
        boolean completedQuizRound = (!(quizRoundDisplayHolder.noOfQuestions > quizRoundDisplayHolder.noOfQuestionsComplete));
        quizRoundDisplayHolder.abandoned= !completedQuizRound;
        QuestionHistoryDisplayHolder currentHQ;
        for (int i=0;i<quizRoundDisplayHolder.noOfQuestionsComplete;i++){
            currentHQ=new QuestionHistoryDisplayHolder();
            currentHQ.questionNumber=i+1;
            currentHQ.questionText=queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts);
            currentHQ.correctAnswer=queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+1);
            currentHQ.verbName=queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+2);
            currentHQ.tenseByNumber=Integer.parseInt(queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+3));
            for (int j=0;j<noOfAnswers;j++){
                currentHQ.allAnswers.add(queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+4+j));
            }
            for (int k=0;k<2;k++){
                currentHQ.responses.add(Integer.parseInt(queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+8+k)));
            }
            currentHQ.questionScore=Integer.parseInt(queryResultsList.get(i*historyColsForEachQuestion+historyTableDataStarts+10));
            quizRoundDisplayHolder.quizQuestions.add(currentHQ);
        }
        return quizRoundDisplayHolder;
    }
    /*USER DATA TABLE METHODS*/
    public Boolean writeQuestionToUserData(QuizQuestion quizQuestion){
        // Folds one answered question into the verb's cell for that question's tense, and returns
        // whether UserDataHolder.addScore reported a super achievement. For an existing verb row,
        // only that one tense cell is rewritten. A new verb gets a full row with blank history in
        // every other tense. For a verb seen for the first time the result is always false,
        // because that branch discards addScore's return value.
        String verbName=quizQuestion.verbName;
        int tenseNumber=quizQuestion.tenseByNumber;
        Boolean isSuperAchievement=false;
        SQLiteDatabase userDB = getSingletonDB();

        //check if verb,tense combinations have been recorded previously
        boolean verbUserContentIsInDB = doesUserDataRowExist(verbName, userDB);
        if (verbUserContentIsInDB){//if found, get object
            // Reads the stored cell, applies this score at the question's difficulty and writes
            // the re-serialised string back. The cell then holds all earlier answers plus this
            // one.
            UserDataHolder objectToUpdate=fetchDataCellAsObject(quizQuestion.verbName,tenseNumber,userDB);
            isSuperAchievement=objectToUpdate.addScore(quizQuestion.difficulty,quizQuestion.score);
            String cellHistoryString=objectToUpdate.toHistoryString();
            updateUserDataRow(quizQuestion.verbName, tenseNumber, cellHistoryString);
        }
        else{//if not found, create object
            UserDataHolder objectToUpdate=new UserDataHolder();
            objectToUpdate.addScore(quizQuestion.difficulty,quizQuestion.score);
            String cellHistoryString=objectToUpdate.toHistoryString();
            addUserDataRow(quizQuestion.verbName, tenseNumber, cellHistoryString);
        }
        return isSuperAchievement;
    }
    /**
     * Recomputes progress for one verb group and flags the group when its current tense has moved
     * past the given one. verbGroupNumber is 1-based text, hence the minus one before fetching the
     * group. When the flag is raised, the group number is stored under "superAchievementsToReport"
     * using commit, which writes synchronously and replaces any earlier value.
     */
    public void checkForSuperAchievements(VSLangDBHelper langDBHelper, Context context, int tenseByNumber, String verbGroupNumber){
        ArrayList<ExerciseVerbGroup> exerciseToTest=new ArrayList<ExerciseVerbGroup>();
        ExerciseVerbGroup exerciseTypesObject=langDBHelper.fetchExerciseTypeAsObject(Integer.parseInt(verbGroupNumber) -1,true);
        exerciseToTest.add(exerciseTypesObject);
        // Wrapping the group in a one-element list reuses the batch progress routine, which reads
        // the whole user data table.
        setAllVerbGroupExerciseProgressInAllTenses(exerciseToTest);
        if (exerciseTypesObject.userCurrentTenseByNumber>tenseByNumber) {
            verbSquirtPreferences.edit().putString("superAchievementsToReport", verbGroupNumber).commit();
        }
    }
    /**
     * Changes a single cell: the column for tenseNumber, at index tenseNumber+1, in the row whose
     * verb name matches. The name is bound as a query argument, and if no row matches nothing
     * changes.
     */
    private void updateUserDataRow(String verbName, int tenseNumber, String newCellHistoryString){
        ContentValues cv = new ContentValues();
        SQLiteDatabase userDB = getSingletonDB();
        String whereClause=userDataColumnNames.get(0)+ " = ?";
        cv.put(userDataColumnNames.get(tenseNumber + 1), newCellHistoryString);
        userDB.update(DATABASE_TABLENAME_TABLEA, cv, whereClause, new String[]{verbName});
        BrilalorUtilsHelper.checkPointLog("VSUserDBHelper", newCellHistoryString+ " updated in userData for " + verbName + " " + tenseNumber+ " ", startTime, context);
    }
    /**
     * Builds a row of the verb name plus noOfTenses cells, with the new history at position
     * tenseNumber and the blank placeholder everywhere else. With noOfTenses 3 and tenseNumber 1,
     * the row is [verb, blank, new, blank]. tenseNumber must be below noOfTenses for the new
     * history to be stored. Tense columns beyond noOfTenses stay null.
     */
    private void addUserDataRow(String verbName, int tenseNumber, String newCellHistoryString){
        ArrayList <String> toInsertList=new ArrayList<String>();
        toInsertList.add(verbName);
        for (int i=0;i<noOfTenses;i++){
            if (i==tenseNumber) toInsertList.add(newCellHistoryString);
            else toInsertList.add(blankHistoryString);
        }
        System.out.println("noOfTenses = "+noOfTenses);
        insertUserDataRow(DATABASE_TABLENAME_TABLEA, toInsertList);
        BrilalorUtilsHelper.checkPointLog("VSUSerDBHelper", newCellHistoryString+ " inserted in userData for " + verbName + " " + tenseNumber+ " ", startTime, context);
    }
    /**
     * Maps list position i to the user data column with the same index, whatever table name is
     * passed. The list must therefore start with the verb name and hold at most 21 entries.
     */
    public void insertUserDataRow(String whichTable, ArrayList<String> contentArrayList){
        ContentValues cv = new ContentValues();
        SQLiteDatabase userDB = getSingletonDB();
        for (int i=0;i<contentArrayList.size();i++){
            cv.put(userDataColumnNames.get(i), contentArrayList.get(i));
        }
        userDB.insert(whichTable, null, cv);
    }
    /**
     * Returns the parsed holder for one verb and tense, or a new empty holder when the verb has no
     * row. The cursor is closed on both paths before returning.
     */
    public UserDataHolder fetchDataCellAsObject(String verbName, int tenseNumber, SQLiteDatabase userDB){
        // The verb name is bound as a selection argument; the third argument is the cancellation
        // signal.
        Cursor cursor=userDB.rawQuery("SELECT * FROM user_data_table WHERE COL_verbname_fr = ?",new String[]{verbName},null);
        if(cursor.moveToFirst()){
            int columnIndexPlusOffset=tenseNumber+1;//first column holds the verb name
            int cellValueColumnIndex=cursor.getColumnIndex(userDataColumnNames.get(columnIndexPlusOffset));
            String cellHistoryString=cursor.getString(cellValueColumnIndex);
            BrilalorUtilsHelper.checkPointLog("VSUserDBHelper", cellHistoryString+ " extracted from userData for " + verbName + " " + tenseNumber+ " ", startTime, context);
            UserDataHolder udh=new UserDataHolder();
            // If duplicate verb rows exist, only the first one returned is read.
            udh.parseScoreObjectHistory(cellHistoryString);
            cursor.close();
            return udh;
        }
        else {
            cursor.close();
            return new UserDataHolder();
        }
    }
    /**
     * Returns true when at least one row has this verb name; duplicate rows are not told apart.
     */
    public boolean doesUserDataRowExist(String verbName, SQLiteDatabase userDB){
        Cursor cursor=userDB.rawQuery("SELECT * FROM user_data_table WHERE COL_verbname_fr = ?",new String[]{verbName},null);
        if(cursor.getCount()<=0){
            cursor.close();
            return false;
        }
        else{
            cursor.close();
            return true;}
    }
    /**
     * Reads the user data table once, then gives each group only the progress lists of its own
     * verbs. Verbs with no row are left out of that group's map rather than given zeros.
     */
    public void setAllVerbGroupExerciseProgressInAllTenses(ArrayList<ExerciseVerbGroup> exerciseTypesToSet){
        SQLiteDatabase db = getSingletonDB();
        Cursor cursor = db.query(DATABASE_TABLENAME_TABLEA, null, null,null,null,null, null);
        HashMap<String,ArrayList<Integer>> allVerbsProgressByNumber=getProgressForEveryVerb(cursor);
        cursor.close();
        HashMap<String,ArrayList<Integer>> objectProgressHashmap;

        for (ExerciseVerbGroup ExerciseVerbGroup : exerciseTypesToSet) {
            objectProgressHashmap = new HashMap<String, ArrayList<Integer>>();
            for (String verbName : ExerciseVerbGroup.verbNamesLang1) {
                if (allVerbsProgressByNumber.containsKey(verbName)) {
                    objectProgressHashmap.put(verbName, allVerbsProgressByNumber.get(verbName));
                }
            }
            ExerciseVerbGroup.setProgressOfVerbsInGroup(objectProgressHashmap);
        }
    }
    /**
     * Builds a map from verb name to progress per tense, reading columns by position: column 0 is
     * the verb name and columns 1 to noOfTenses are tenses 0 upward, so list index t holds tense
     * t. Progress is the leading character of the cell, so a cell starting with 2 gives 2. The
     * caller closes the cursor.
     */
    private HashMap<String,ArrayList<Integer>> getProgressForEveryVerb(Cursor cursor){
        HashMap<String,ArrayList<Integer>> progressByVerbByNumber=new HashMap<String, ArrayList<Integer>>();
        while (cursor.moveToNext()) {
            String queryResult = cursor.getString(0);
            ArrayList<Integer> progressList=new ArrayList<Integer>();
            for (int tenseNumber=1;tenseNumber<=noOfTenses;tenseNumber++){
                BrilalorUtilsHelper.checkPointLog("", "Parsing "+queryResult+ " | " + tenseNumber +cursor.getString(tenseNumber)+ " :",0,context);
                String cellString=cursor.getString(tenseNumber);
                // A null cell is treated as the blank placeholder, so it yields progress 0 instead
                // of failing in substring.
                if (cellString==null) cellString=blankHistoryString;
                // Only one character is read, so progress values range from 0 to 9.
                int cellProgress=Integer.parseInt(cellString.substring(0,1));
                progressList.add(cellProgress);
            }

            progressByVerbByNumber.put(queryResult,progressList);
        }
        return progressByVerbByNumber;
    }
    /**
     * Works like getProgressForEveryVerb, but returns for each verb the difficultyProgress parsed
     * from the selected tenses only, keyed by tense number in ascending order because
     * LinkedHashMap keeps insertion order. With tenses [0, 2] selected out of three stored, each
     * verb gets a map with keys 0 and 2.
     */
    private HashMap<String,LinkedHashMap<Integer,Integer>> getAllVerbDifficultyProgressByTenseLearnOnly(Cursor cursor,ArrayList<Integer> tenseNumbersToSet){
        HashMap<String,LinkedHashMap<Integer,Integer>> progressByVerbByNumber=new HashMap<String, LinkedHashMap<Integer,Integer>>();

        while (cursor.moveToNext()) {//every verb
            String queryResult = cursor.getString(0);
            ArrayList<UserDataHolder> verbProgressList=new ArrayList<UserDataHolder>();
            LinkedHashMap<Integer,Integer> verbDifficultyProgress= new LinkedHashMap<Integer, Integer>();
            for (int tenseNumber=0;tenseNumber<noOfTenses;tenseNumber++){
                String cellHistoryString=cursor.getString(tenseNumber+1);
                UserDataHolder udh=new UserDataHolder();
                if(cellHistoryString==null){
                    // Each null cell is written back to the table as the placeholder while the
                    // cursor is still being read. This read therefore also fills gaps in stored
                    // rows, and the loop continues with the placeholder value.
                    updateUserDataRow(queryResult,tenseNumber,blankHistoryString);
                    cellHistoryString=blankHistoryString;
                }
                // Unselected tenses are skipped only after the null check, so their gaps are still
                // filled even though they get no key in the map.
                if (tenseNumbersToSet.contains(tenseNumber)) {//tense used in this round
                    udh.parseScoreObjectHistory(cellHistoryString);
                    verbProgressList.add(udh);
                    verbDifficultyProgress.put(tenseNumber,udh.difficultyProgress);
                }
            }
            progressByVerbByNumber.put(queryResult,verbDifficultyProgress);
        }
        return progressByVerbByNumber;
    }
    /**
     * Applies stored progress for the given tenses to each verb, matching on verbNameLang1. A verb
     * with no user data row is reset to zero progress instead.
     */
    public void setProgressForVerbList(ArrayList<Verb>verbList,ArrayList<Integer> tenseNumbers){
        SQLiteDatabase db = getSingletonDB();
        Cursor cursor = db.query(DATABASE_TABLENAME_TABLEA, null, null,null,null,null, null);
        HashMap<String,LinkedHashMap<Integer,Integer>> allVerbsProgressByTenseByDifficulty=getAllVerbDifficultyProgressByTenseLearnOnly(cursor,tenseNumbers);
        cursor.close();
        for (Verb verb:verbList) {
            String verbName=verb.verbNameLang1;
            // verbNameLang1 must equal the stored COL_verbname_fr text exactly for progress to be
            // found.
            if (allVerbsProgressByTenseByDifficulty.containsKey(verbName)){
                verb.setVerbLearnProgress(allVerbsProgressByTenseByDifficulty.get(verbName),MAX_DIFFICULTY);
            }else{
                verb.setAllProgressValuesToZero();
            }
        }
    }
    //DATA SUMMARISING

    public userSummaryDataObject getAllSummaryData(Context context){
        // Aggregates all history rows into points and completed-exercise counts for today, this
        // week, this month and since install. The install date is taken from the first row the
        // query returns, or today when the table is empty. Points include abandoned rounds but the
        // exercise counts do not.
        ArrayList<userHistorySimpleObject> allUserHistory=fetchAllLearnHistoryForSummary();
        LocalDate installLocalDate;
        LocalDate todayLocalDate=new LocalDate();
        if(allUserHistory.size()>0){ installLocalDate=allUserHistory.get(0).exerciseLocalDate; }
        else{ installLocalDate=todayLocalDate; }
        userSummaryDataObject userSummary=new userSummaryDataObject(context,installLocalDate);
        userSummary.dailyNoOfExerciseComplete=0;
        userSummary.weeklyNoOfExerciseComplete=0;
        userSummary.monthlyNoOfExerciseComplete=0;
        userSummary.noOfExercisesSinceInstall=0;
        //if no entries in learn_history table
        if(allUserHistory.size()==0){
            return userSummary;
        }
        int currenthistoryNoOfPoints;
        int sinceInstallTotalPoints=0,dailyTotalPoints=0,weeklyTotalPoints=0,monthlyTotalPoints=0;
        for (userHistorySimpleObject userHistorySimpleObject : allUserHistory) {
            currenthistoryNoOfPoints = userHistorySimpleObject.noOfPoints;
            // Rows without a local date are skipped for every window.
            if (userHistorySimpleObject.exerciseLocalDate==null)
            {continue;}
            //check if today
            if (userHistorySimpleObject.exerciseLocalDate.equals(userSummary.todayLocalDate))
            {
                dailyTotalPoints += currenthistoryNoOfPoints;
                if (!userHistorySimpleObject.wasAbandoned) userSummary.dailyNoOfExerciseComplete++;
            }
            //check if this week
            if(userHistorySimpleObject.exerciseLocalDate.isAfter(userSummary.endOflastWeekLocalDate))
            {
                // The week and month tests use a strict isAfter against the day before each
                // window, so a round dated exactly on that boundary day is excluded. Each window
                // is tested on its own, so one round played today adds to all four totals.
                weeklyTotalPoints += currenthistoryNoOfPoints;
                if (!userHistorySimpleObject.wasAbandoned) userSummary.weeklyNoOfExerciseComplete++;

            }
            //check if this month
            if(userHistorySimpleObject.exerciseLocalDate.isAfter(userSummary.endOfLastMonthLocalDate)){
                monthlyTotalPoints+=currenthistoryNoOfPoints;
                if (!userHistorySimpleObject.wasAbandoned) userSummary.monthlyNoOfExerciseComplete++;
            }
            //check if since install
            sinceInstallTotalPoints+=currenthistoryNoOfPoints;
            // Only completed rounds raise the since-install count, which decides below whether any
            // points are reported at all.
            if (!userHistorySimpleObject.wasAbandoned) userSummary.noOfExercisesSinceInstall++;

        }
        // Returning here leaves every point total at its default 0, even when abandoned rounds
        // earned points, and no averages are computed.
        if (userSummary.noOfExercisesSinceInstall==0) return userSummary;
        //Prepare summary object
        userSummary.sinceInstallPoints=sinceInstallTotalPoints;
        // Averages are computed only after all four point totals are filled in.
        userSummary.dailyPoints=dailyTotalPoints;
        userSummary.weeklyPoints=weeklyTotalPoints;
        userSummary.monthlyPoints=monthlyTotalPoints;
        userSummary.calculateAverages();
        return userSummary;
    }
    /**
     * A lighter reader than fetchAllHistory that keeps only the date, planned and completed
     * counts, score and abandoned flag. Unlike fetchAllHistory, a failed parse of an old-style
     * date falls back to today instead of leaving the date unset.
     */
    public ArrayList <userHistorySimpleObject> fetchAllLearnHistoryForSummary(){
        ArrayList <userHistorySimpleObject> userHistoryList=new ArrayList<>();
        SQLiteDatabase db = getSingletonDB();
        Cursor cursor = db.query(DATABASE_TABLENAME_TABLEB, null, null,
                null,null, null, null);
        while (cursor.moveToNext()) {
            ArrayList <String> queryResultsList = new ArrayList<String>();
            for (int i = 0; i < noOfHistoryColumns; i++) {
                int thisColIndex = cursor.getColumnIndex(learnHistoryColumnNames.get(i));
                String currentResult = cursor.getString(thisColIndex);
                queryResultsList.add(i, currentResult);
            }
            userHistorySimpleObject userHistorySimpleObject =new userHistorySimpleObject();
            String queryDateString = queryResultsList.get(2);
            int len=queryDateString.length();
            String queryStringYear=queryDateString.substring(len-4,len);
            if (queryStringYear.equals("2017")||queryStringYear.equals("2018")){
                SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy",Locale.ENGLISH);
                try{
                    userHistorySimpleObject.exerciseDate=sdf.parse(queryDateString);
                    userHistorySimpleObject.exerciseLocalDate=new LocalDate(userHistorySimpleObject.exerciseDate);
                }
                catch (Exception ex ){
                    userHistorySimpleObject.exerciseLocalDate=new LocalDate();
                }
            }else {
                userHistorySimpleObject.exerciseInstant = Instant.parse(queryDateString);
                userHistorySimpleObject.exerciseLocalDate = new LocalDate(userHistorySimpleObject.exerciseInstant);
            }
            // The total score in column 4 becomes noOfPoints, the value getAllSummaryData adds up.
            userHistorySimpleObject.noOfQuestions=Integer.valueOf(queryResultsList.get(3));
            userHistorySimpleObject.noOfPoints=Integer.valueOf(queryResultsList.get(4));
            userHistorySimpleObject.noOfQuestionsComplete=Integer.parseInt(queryResultsList.get(6));
            boolean completedQuizRound = (!(userHistorySimpleObject.noOfQuestions > userHistorySimpleObject.noOfQuestionsComplete));
            userHistorySimpleObject.wasAbandoned= !completedQuizRound;
            userHistoryList.add(userHistorySimpleObject);
        }
        cursor.close();
        return userHistoryList;
    }

    /***CUSTOM QUIZ METHODS **/
    public void createCustomQuizTable() {
        // Creates the custom quiz table if it is absent, with _id as the first column.
        // fetchAllUserCustomQuizObjects relies on that when it reads the row id from position 0.
        // The first four named columns are required text and the next four are optional; Field05
        // and Field06 are not created.
        SQLiteDatabase db = getSingletonDB();
        db.execSQL("create table if not exists user_custom_quiz_table" +
                "(_id integer primary key autoincrement, " +
                userCustomQuizColumnNames.get(0) + " text not null," +
                userCustomQuizColumnNames.get(1) + " text not null," +
                userCustomQuizColumnNames.get(2) + " text not null," +
                userCustomQuizColumnNames.get(3) + " text not null," +
                userCustomQuizColumnNames.get(4) + " text," +
                userCustomQuizColumnNames.get(5) + " text," +
                userCustomQuizColumnNames.get(6) + " text," +
                userCustomQuizColumnNames.get(7) + " text)");
    }
    /**
     * Saves a custom quiz, or refreshes an equal one that is already stored. Equality ignores list
     * order and the timestamp, so the same verbs and tenses chosen in another order at the same
     * difficulty count as existing. An existing match is deleted by _id and reinserted with a new
     * instant. That gives it a new autoincrement id and moves it after every older entry. Its
     * stored lists are kept, not replaced by the new ones.
     */
    public void addUserCustomQuiz(ArrayList<String> verbNamesLang1, ArrayList<Integer> tensesUsedByNumber, int difficulty){
        UserCustomExerciseHolder userCustomExerciseHolder=new UserCustomExerciseHolder();
        userCustomExerciseHolder.verbNamesLang1=verbNamesLang1;
        userCustomExerciseHolder.tensesToUseByNumber=tensesUsedByNumber;
        userCustomExerciseHolder.difficulty=difficulty;
        // This instant is used only when no equal quiz exists; otherwise the stored holder
        // receives its own fresh instant below.
        userCustomExerciseHolder.instant=new Instant();
        ArrayList<UserCustomExerciseHolder> allCustomExercises=fetchAllUserCustomQuizObjects();
        // contains and indexOf call the new holder's equals on each stored one.
        boolean doesExerciseExist=allCustomExercises.contains(userCustomExerciseHolder);
        SQLiteDatabase db = getSingletonDB();
        if (!doesExerciseExist){
            ContentValues contentValues=userCustomExerciseHolder.toContentValues();
            long insertedRowNumber = db.insert(DATABASE_TABLENAME_TABLEC, null, contentValues);
        }
        else{
            int indexOfToUpdate=allCustomExercises.indexOf(userCustomExerciseHolder);
            UserCustomExerciseHolder exerciseHolderToUpdate=allCustomExercises.get(indexOfToUpdate);
            int rowIdToUpdate=exerciseHolderToUpdate.rowIdIfFromTable;
            exerciseHolderToUpdate.instant=new Instant();
            // The id comes from the stored row, so this removes exactly the matched entry before
            // it is reinserted.
            db.delete(DATABASE_TABLENAME_TABLEC,"_id = "+rowIdToUpdate,null);
            ContentValues contentValues=exerciseHolderToUpdate.toContentValues();
            long insertedRowNumber = db.insert(DATABASE_TABLENAME_TABLEC, null, contentValues);
        }
    }
    /**
     * Inserts the same four columns as toContentValues, but without the duplicate check in
     * addUserCustomQuiz, so repeated calls add repeated rows.
     */
    public void addUserCustomQuizOld(ArrayList<String> verbNamesLang1, ArrayList<Integer> tensesUsedByNumber, int difficulty) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = getSingletonDB();
        String verbNamesLang1String = BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(verbNamesLang1);
        contentValues.put(userCustomQuizColumnNames.get(0), verbNamesLang1String);
        String tensesUsedByNumberString = BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(tensesUsedByNumber);
        contentValues.put(userCustomQuizColumnNames.get(1), tensesUsedByNumberString);
        contentValues.put(userCustomQuizColumnNames.get(2), Integer.toString(difficulty));
        String currentInstantString = new Instant().toString();
        contentValues.put(userCustomQuizColumnNames.get(3), currentInstantString);
        long insertedRowNumber = db.insert(DATABASE_TABLENAME_TABLEC, null, contentValues);
        int returnInt=(insertedRowNumber < 0) ? -1 : ((insertedRowNumber == 0) ? 0 : 1);
    }

    /**
     * Rebuilds every stored custom quiz from its slash-separated text columns, in query order.
     * Values are found by column name, but the row id is read from position 0, which is _id in the
     * table createCustomQuizTable builds. The Instant constructor parses the ISO text written by
     * toContentValues.
     */
    public ArrayList <UserCustomExerciseHolder> fetchAllUserCustomQuizObjects(){
        ArrayList <UserCustomExerciseHolder> customQuizArrayList=new ArrayList<>();
        SQLiteDatabase db = getSingletonDB();
        Cursor cursor = db.query(DATABASE_TABLENAME_TABLEC, null, null,
                null,null, null, null);
        while (cursor.moveToNext()) {
            UserCustomExerciseHolder userCustomExerciseHolder=new UserCustomExerciseHolder();
            int colValueIndex=cursor.getColumnIndex(userCustomQuizColumnNames.get(0));
            String currentResult = cursor.getString(colValueIndex);
            userCustomExerciseHolder.verbNamesLang1=BrilalorUtilsHelper.parseSlashSeparatedToArrayListString(currentResult);

            colValueIndex=cursor.getColumnIndex(userCustomQuizColumnNames.get(1));
            currentResult = cursor.getString(colValueIndex);
            userCustomExerciseHolder.tensesToUseByNumber=BrilalorUtilsHelper.parseSlashSeparatedToArrayListInteger(currentResult);

            colValueIndex=cursor.getColumnIndex(userCustomQuizColumnNames.get(2));
            currentResult = cursor.getString(colValueIndex);
            // Difficulty is stored as a string, so it is parsed back here and a non-numeric value
            // throws.
            userCustomExerciseHolder.difficulty=Integer.parseInt(currentResult);

            colValueIndex=cursor.getColumnIndex(userCustomQuizColumnNames.get(3));
            currentResult = cursor.getString(colValueIndex);
            userCustomExerciseHolder.instant=new Instant(currentResult);

            userCustomExerciseHolder.rowIdIfFromTable=cursor.getInt(0);

            customQuizArrayList.add(userCustomExerciseHolder);
        }
        cursor.close();
        return customQuizArrayList;
    }
    /**
     * Runs a select-all query just to read the result's column names, which come back in table
     * order.
     */
    public ArrayList<String> fetchAllColumnNames(String tableName){
        SQLiteDatabase db = getSingletonDB();
        Cursor cursor = db.query(tableName, null, null, null,
                null,null, null);
        String[] columnNamesArray=cursor.getColumnNames();
        ArrayList<String> allColumnNames=new ArrayList<>(Arrays.asList(columnNamesArray));
        cursor.close();
        return allColumnNames;
    }
    //UPGRADE COMMANDS
    public Cursor getUpgradeUserDataCursor(SQLiteDatabase userDBtemp){
        // Each of the three upgrade getters returns an open cursor over one table of the given
        // database. The matching add...OnUpgrade method reads and closes it, so each cursor should
        // be passed there once.
        Cursor cursor = userDBtemp.query(DATABASE_TABLENAME_TABLEA, null, null, null,null,null, null);
        return  cursor;
    }
    public Cursor getUpgradeUserHistoryCursor(SQLiteDatabase userDBtemp){
        Cursor cursor = userDBtemp.query(DATABASE_TABLENAME_TABLEB, null, null, null,null,null, null);
        return  cursor;
    }
    public Cursor getUpgradeUserCustomCursor(SQLiteDatabase userDBtemp){
        Cursor cursor = userDBtemp.query(DATABASE_TABLENAME_TABLEC, null, null, null,null,null, null);
        return  cursor;
    }

    /**
     * Copies user data rows by position: the first noOfTenses+1 source columns must be the verb
     * name followed by the tenses in order, and null cells become the blank placeholder. Tense
     * columns beyond noOfTenses stay null in the rebuilt rows.
     */
    public void addUserDataOnUpgrade(Cursor cursor){
        ArrayList<ContentValues> contentValuesList=new ArrayList<>();
        while (cursor.moveToNext()) {

            ContentValues cv = new ContentValues();
            // With noOfTenses 5, columns 0 to 5 are copied: the verb name and tenses 0 to 4.
            int noOfDataCells=noOfTenses+1;
            for (int i=0;i<noOfDataCells;i++){
                String cellValue=cursor.getString(i);
                if (cellValue==null) { cv.put(userDataColumnNames.get(i), blankHistoryString); }
                else{ cv.put(userDataColumnNames.get(i), cellValue); }
            }
            contentValuesList.add(cv);
        }
        cursor.close();
        SQLiteDatabase db=getSingletonDB();
        // The drop happens only after every source row is buffered in memory. The table is then
        // recreated with all 20 tense columns and the buffered rows are inserted.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLENAME_TABLEA);
        createUserDataTable(db);
        for (ContentValues cv:contentValuesList){
            db.insert(DATABASE_TABLENAME_TABLEA, null, cv);
        }
    }
    /**
     * Appends history rows to the existing table without dropping it, copying all 283 columns by
     * position, _id included. The source must therefore have the same column order. An insert
     * whose _id is already taken fails, and db.insert returns -1 for that row while the loop
     * carries on.
     */
    public void addUserHistoryOnUpgrade(Cursor cursor){
        ArrayList<ContentValues> contentValuesList=new ArrayList<>();
        while (cursor.moveToNext()) {
            ContentValues cv = new ContentValues();
            for (int i=0;i<noOfHistoryColumns;i++){
                String cellValue=cursor.getString(i);
                cv.put(learnHistoryColumnNames.get(i), cellValue);
            }
            contentValuesList.add(cv);
        }
        cursor.close();
        SQLiteDatabase db=getSingletonDB();
        for (ContentValues cv:contentValuesList){
            db.insert(DATABASE_TABLENAME_TABLEB, null, cv);
        }
    }
    /**
     * Copies custom quiz rows by column name into the existing table. _id is not copied, so each
     * row receives a new id.
     */
    public void addUserCustomQuizOnUpgrade(Cursor cursor){
        ArrayList<ContentValues> contentValuesList=new ArrayList<>();
        while (cursor.moveToNext()) {
            ContentValues cv = new ContentValues();
            // Size minus two is eight, which covers the four required columns and Field01 to
            // Field04, the same set createCustomQuizTable creates.
            for (int i=0;i<(userCustomQuizColumnNames.size()-2);i++){
                int colValueIndex=cursor.getColumnIndex(userCustomQuizColumnNames.get(i));
                String cellValue=cursor.getString(colValueIndex);
                cv.put(userCustomQuizColumnNames.get(i), cellValue);
            }
            contentValuesList.add(cv);
        }
        cursor.close();
        SQLiteDatabase db=getSingletonDB();
        for (ContentValues cv:contentValuesList){
            db.insert(DATABASE_TABLENAME_TABLEC, null, cv);
        }
    }
    /**
     * Builds user_data_table from the 21 names in userDataColumnNames, with _id as the last
     * column. Column 0 is therefore the verb name, as getProgressForEveryVerb and
     * addUserDataOnUpgrade assume.
     */
    private void createUserDataTable(SQLiteDatabase db){
        db.execSQL("create table if not exists user_data_table(" +
                userDataColumnNames.get(0) + " text," +
                userDataColumnNames.get(1) + " text," +
                userDataColumnNames.get(2) + " text," +
                userDataColumnNames.get(3) + " text," +
                userDataColumnNames.get(4) + " text," +
                userDataColumnNames.get(5) + " text," +
                userDataColumnNames.get(6) + " text," +
                userDataColumnNames.get(7) + " text," +
                userDataColumnNames.get(8) + " text," +
                userDataColumnNames.get(9) + " text," +
                userDataColumnNames.get(10)+ " text," +
                userDataColumnNames.get(11)+ " text," +
                userDataColumnNames.get(12)+ " text," +
                userDataColumnNames.get(13)+ " text," +
                userDataColumnNames.get(14)+ " text," +
                userDataColumnNames.get(15)+ " text," +
                userDataColumnNames.get(16)+ " text," +
                userDataColumnNames.get(17)+ " text," +
                userDataColumnNames.get(18)+ " text," +
                userDataColumnNames.get(19)+ " text," +
                userDataColumnNames.get(20)+ " text,"+
                "_id integer primary key autoincrement)");
    }

    //Object to hold single user custom quiz data from db //
    public class UserCustomExerciseHolder {
        /**
         * Instances need an enclosing VSUserDBHelper, because toContentValues reads its
         * userCustomQuizColumnNames. rowIdIfFromTable is filled only by
         * fetchAllUserCustomQuizObjects and stays 0 on newly built holders.
         */
        public ArrayList<String> verbNamesLang1;
        public ArrayList<Integer> tensesToUseByNumber;
        public int difficulty;
        public int rowIdIfFromTable;
        public Instant instant;

        /**
         * Matches on difficulty, and on the verb and tense lists by size and containment only,
         * ignoring order, instant and row id. So [a, b] equals [b, a], and because only
         * containment is checked, [a, a, b] also equals [a, b, b]. The argument is cast without a
         * type check, so it must be another holder.
         */
        @Override
        public boolean equals(Object other){
            UserCustomExerciseHolder otherExercise=(UserCustomExerciseHolder) other;

            if (verbNamesLang1.size()!=otherExercise.verbNamesLang1.size()) return false;
            if (tensesToUseByNumber.size()!=otherExercise.tensesToUseByNumber.size()) return false;
            if (difficulty!=otherExercise.difficulty) return false;
            //Contains for verbs
            for (String thisVerbName:verbNamesLang1){ if (!otherExercise.verbNamesLang1.contains(thisVerbName)) return false;}

            for (int tenseNumber:tensesToUseByNumber){
                if (!otherExercise.tensesToUseByNumber.contains(tenseNumber)) return false;
            }
            return true;
        }

        /**
         * Serialises the four stored fields as text, in the column order of
         * userCustomQuizColumnNames. rowIdIfFromTable is left out, so inserting the result always
         * creates a new _id. instant must be set before calling this.
         */
        public ContentValues toContentValues(){
            ContentValues content = new ContentValues();

            String verbNamesLang1String = BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(verbNamesLang1);
            content.put(userCustomQuizColumnNames.get(0), verbNamesLang1String);

            String tensesUsedByNumberString = BrilalorUtilsHelper.arrayListIntegerToStringSlashSeperated(tensesToUseByNumber);
            content.put(userCustomQuizColumnNames.get(1), tensesUsedByNumberString);

            content.put(userCustomQuizColumnNames.get(2), Integer.toString(difficulty));

            content.put(userCustomQuizColumnNames.get(3), instant.toString());
            return content;
        }
    }

    //Objects to hold data summarising verb learning history
    private class userHistorySimpleObject{
        /**
         * Per-row record built by fetchAllLearnHistoryForSummary. exerciseDate is set only for
         * old-format dates and exerciseInstant only for ISO ones, while exerciseLocalDate is set
         * on both paths.
         */
        int noOfPoints;
        int noOfQuestions;
        int noOfQuestionsComplete;
        int noCorrectFirstTime;
        Date exerciseDate;
        Instant exerciseInstant;
        LocalDate exerciseLocalDate;
        boolean wasAbandoned;
    }

    /**
     * Holds the window boundaries and totals for one summary. The constructor fixes today and the
     * boundary dates, getAllSummaryData fills in counts and points, and calculateAverages turns
     * points into per-day whole numbers.
     */
    public class userSummaryDataObject{
        public int sinceInstallPoints;
        public int dailyPoints;
        public int weeklyPoints;
        /**
         * The daily averages are long, but they come from int division, so any fraction is
         * dropped.
         */
        public long weeklyPointsDailyAverage;
        public int monthlyPoints;
        public long monthlyPointsDailyAverage;
        public long sinceInstallAverage=0;
        public String currentMonthString;
        public int dayOfWeekToday;
        public LocalDate todayLocalDate;
        /**
         * Each boundary is the day before its window starts; rounds dated strictly after it count
         * toward that window.
         */
        public LocalDate endOflastWeekLocalDate;
        public LocalDate endOfLastMonthLocalDate;
        public LocalDate firstUseLocalDate;
        public int dailyNoOfExerciseComplete;
        public int weeklyNoOfExerciseComplete;
        public int monthlyNoOfExerciseComplete;
        public int noOfExercisesSinceInstall;
        public int dailyNoOfSuperAchievements;
        public int weeklyNoOfSuperAchievements;
        public int monthlyNoOfSuperAchievements;
        public int dailyNoOfAchievements;
        public int weeklyNoOfAchievements;
        public int monthlyNoOfAchievements;

        /**
         * A null install date falls back to today, so a new user's windows begin today.
         */
        public userSummaryDataObject(Context context,LocalDate installLocalDate){
            todayLocalDate=new LocalDate();
            if(installLocalDate!=null){
                firstUseLocalDate=installLocalDate;
            }else{
                firstUseLocalDate=todayLocalDate;
            }
            setAllComparisonDates(context);
        }
        /**
         * Joda's getDayOfWeek runs from 1 (Monday) to 7 (Sunday), so subtracting it lands on the
         * preceding Sunday. On a Wednesday (3) the boundary is three days back and the week covers
         * Monday to Wednesday. Subtracting the day of the month lands on the last day of the
         * previous month, so on the 15th the boundary is 15 days back. Any boundary earlier than
         * first use moves to the day before first use, so no window starts before install.
         */
        private void setAllComparisonDates(Context context){
            todayLocalDate=new LocalDate();

            // The month name text uses the default locale.
            currentMonthString = todayLocalDate.monthOfYear().getAsText();
            dayOfWeekToday = todayLocalDate.getDayOfWeek();
            if(dayOfWeekToday==0){ dayOfWeekToday =1; }
            endOflastWeekLocalDate=todayLocalDate.minusDays(dayOfWeekToday);

            int dayOfMonthToday= todayLocalDate.getDayOfMonth();
            if (dayOfMonthToday==0){ dayOfMonthToday=1;}
            endOfLastMonthLocalDate=todayLocalDate.minusDays(dayOfMonthToday);

            if (endOflastWeekLocalDate.isBefore(firstUseLocalDate)){
                endOflastWeekLocalDate = new LocalDate(firstUseLocalDate.toDate()).minusDays(1);
            }
            if (endOfLastMonthLocalDate.isBefore(firstUseLocalDate)){
                endOfLastMonthLocalDate = new LocalDate(firstUseLocalDate.toDate()).minusDays(1);
            }
        }
        public void calculateAverages(){
            //weekly average
            int weeklyNumberOfDays=daysFromOneLocalDateToAnother(endOflastWeekLocalDate, todayLocalDate);
            // Week and month divisors count the days from the boundary to today, which includes
            // today but not the boundary. On a Wednesday with 45 weekly points that is 3 days,
            // giving 15. When first use is today, both boundaries sit one day back and each
            // divisor is 1.
            weeklyPointsDailyAverage=weeklyPoints/weeklyNumberOfDays;
            //monthly average
            int numberOfDaysInMonth=daysFromOneLocalDateToAnother(endOfLastMonthLocalDate, todayLocalDate);
            // The monthly divisor is the day of the month, or fewer days when first use falls
            // within this month.
            monthlyPointsDailyAverage=monthlyPoints/numberOfDaysInMonth;
            //since install average
            int numberOfDaysSinceInstall=daysFromOneLocalDateToAnother(firstUseLocalDate, todayLocalDate)+1;
            // Adding one makes the install day count. With first use nine days ago and 120 points
            // this gives 10 days and an average of 12.
            sinceInstallAverage=sinceInstallPoints/numberOfDaysSinceInstall;
        }
        //Days between method
        public int daysFromOneLocalDateToAnother(LocalDate fromLocalDate, LocalDate toLocalDate){
            // Returns the whole days from the first date to the second, negative when the first
            // date is later.
            return Days.daysBetween(fromLocalDate, toLocalDate).getDays();
        }
    }

}
