/*
 * Provides one shared SQLite helper over a bundled verb-conjugation database and turns its rows
 * into Verb, Tense, Conjugation and ExerciseVerbGroup objects. getInstance builds the single
 * instance. fillObjects then reads the table and language names from resources, picks the
 * column-name list for the configured language, loads the tense table into allTenses and derives
 * the index lists used to choose wrong answers, so it must run before any method that relies on
 * those lists. Verb rows are addressed by position: after 23 per-verb columns, each tense takes
 * eight columns (mood label, tense label, six subject forms), and a tense's position in allTenses
 * selects its block. Every query goes through one lazily opened static database, and the first two
 * table names are static fields shared by all callers. createSearchTable writes a diacritic-free
 * copy of the conjugation columns, which fetchConjugatedVerbsForSearching reads row by row
 * alongside the two language tables, so it has to run first.
 */
package net.brilalor.vrbsqrt.helpers_package;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.SQLiteAssetHelperFork.BrilalorSQLiteAssetHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.ExerciseVerbGroup;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

/**
 * Extends BrilalorSQLiteAssetHelper; the rebuild path below calls that class's
 * copyDatabaseFromAssets before the objects are refilled from the fresh copy.
 */
public class VSLangDBHelper extends BrilalorSQLiteAssetHelper {
    /**
     * The single helper returned by both getInstance overloads; once created it is never reset in
     * this class, so later calls get the same object and the same filled lists.
     */
    private static VSLangDBHelper mInstance;
    /**
     * Static and opened once by getSingletonDB, then reused by every query in this class instead
     * of opening a new database per call.
     */
    private static SQLiteDatabase singletonDB;
    private static final int DATABASE_VERSION = 1;
    private static String DATABASE_NAME;
    /**
     * Static and null until fillObjects reads them from the string resources; getTableNames
     * exposes TABLE1 at position 0 and TABLE2 at position 1.
     */
    private static String DATABASE_TABLENAME_TABLE1;
    private static String DATABASE_TABLENAME_TABLE2;
    /**
     * Fixed table names that getTableNames exposes at positions 2 (exercises) and 3 (tenses).
     */
    private static final String DATABASE_TABLENAME_TABLE3 = "exercise_table";
    private static final String DATABASE_TABLENAME_TABLE4 = "tense_table";
    /**
     * Created by createSearchTable with the same columns as the lang-one table, holding
     * diacritic-stripped forms in row order.
     */
    public static final String SEARCH_TABLENAME = "search_table";
    /**
     * Positions 0 to 22 of verbColumnNames hold per-verb data; from 23 on, each tense takes 8
     * columns: mood label, tense label, then six subject forms. A form's position is 23 + 8*tense
     * + 2 + subject, so tense 2, subject 3 gives 23 + 16 + 2 + 3 = 44, which is
     * COL_IndiImpeFirstPlur in the Italian list.
     */
    public static final int firstVerbStartsColumn = 23;
    /**
     * These are positions in verbColumnNames: 7 is COL_Pronominal, 11 COL_IS_PREMIUM, 12
     * COL_USED_IN_LEARN, 13 COL_Auxiliaryverb and 14 the first past-participle column, and the
     * same positions hold those columns in all four language lists. pronominalColumn is also
     * passed straight to cursor.getString, so the table's physical column order has to match the
     * list.
     */
    public static final int pronominalColumn = 7;
    public static final int isPremiumColumn = 11;
    public static final int verbUsedInLearnColumn = 12;
    private static final int auxVerbColumn = 13;
    private static final int pastPartColumn = 14;
    private static final int pastPartAltColumn = 15;
    private static final int pastPartPluralColumn = 16;
    private long startTime;
    private long checkPointTime;
    /**
     * The application context stored by getInstance; used for resources, the showVos preference
     * and the log calls.
     */
    private Context context;
    /**
     * Read from the languageOneName and languageZeroName resources. Per-language handling below
     * compares lang1Name with "Portuguese", "Italian" and "Spanish", while setVerbColumnNames
     * switches on the separate long-name resource.
     */
    public String lang1Name;
    public String lang0Name;
    /**
     * One Tense per tense-table row, in query order; a tense's position in this list is the tense
     * index used in all column arithmetic and stored in the listOf... fields.
     */
    public ArrayList<Tense> allTenses;
    /**
     * Chosen per language by setVerbColumnNames; the methods turn a list position into a column
     * name and then into a cursor index, so the order of the list is part of the data layout.
     */
    public ArrayList<String> verbColumnNames;
    public int noOfVerbColumns;
    public int noOfTenses;
    /**
     * Each tense block holds six subject forms, read at offsets +2 to +7 of the block.
     */
    public int noOfSubjects = 6;
    /**
     * The order of these names fixes the indices used when mapping a tense row into a Tense: 0
     * tenseByNumber, 1 to 4 names and moods, 5 colour, 6 to 11 flags, 16 auxVerb, 17
     * auxTenseByNumber, 18 no_pronoun, 19 to 26 description1 to description8.
     */
    public ArrayList<String> tenseColumnNames = new ArrayList<>(Arrays.asList("tenseByNumber",
                                                                                "tenseLang1",
                                                                                "moodLang1",
                                                                                "tenseLang0",
                                                                                "moodLang0",
                                                                                "timeColour",
                                                                                "lookupPremium",
                                                                                "speechPremium",
                                                                                "useInLearn",
                                                                                "learnPremium",
                                                                                "isCompound",
                                                                                "option1",
                                                                                "option2",
                                                                                "option3",
                                                                                "option4",
                                                                                "option5",
                                                                                "auxVerb",
                                                                                "auxTenseByNumber",
                                                                                "no_pronoun",
                                                                                "description1",
                                                                                "description2",
                                                                                "description3",
                                                                                "description4",
                                                                                "description5",
                                                                                "description6",
                                                                                "description7",
                                                                                "description8",
                                                                                "description9",
                                                                                "description10",
                                                                                "description11",
                                                                                "description12"));
    /**
     * The order fixes the indices read in fetchExerciseTypeAsObject: 0 name, 1 description, 2
     * slash-separated verb names, 3 background number, 6 premiumFromTense, and the last entry _id.
     */
    public ArrayList<String> exerciseTypeColumnNames = new ArrayList<>(Arrays.asList("COL_exerciseName",
                                                                                    "COL_exerciseDescription",
                                                                                    "COL_verbNamesConCat",
                                                                                    "COL_backgroundByNumber",
                                                                                    "COL_tensesConCat",
                                                                                    "COL_verbsOrTenses",
                                                                                    "COL_premiumFromTense",
                                                                                    "COL_user1Position",
                                                                                    "COL_user2Position",
                                                                                    "COL_user3Position",
                                                                                    "_id"));
    /**
     * Field initializers run top to bottom, so this must stay below tenseColumnNames to see its 31
     * entries instead of throwing on a null list.
     */
    public int noOfTenseColumns = tenseColumnNames.size();
    /**
     * Filled by fillAllTenseInfoArrays with allTenses positions; each tense goes into either the
     * compound or the simple list, never both.
     */
    public ArrayList<Integer> listOfCompoundTenses = new ArrayList<>();
    public ArrayList<Integer> listOfSimpleTenses = new ArrayList<>();
    /**
     * Unlike its neighbours, this holds auxTenseByNumber values from the tense table, each once,
     * rather than list positions; listOfAuxVerbs holds proper-cased auxiliary forms for
     * getWrongAuxVerb.
     */
    public ArrayList<Integer> listOfAuxTenses = new ArrayList<>();
    public ArrayList<String> listOfAuxVerbs = new ArrayList<>();
    /**
     * Positions in allTenses of the tenses flagged premium-for-learn and used-in-learn; the
     * tensesUsedInLearn list object itself is assigned to each ExerciseVerbGroup built here.
     */
    public ArrayList<Integer> tensesPremiumForLearn = new ArrayList<>();
    public ArrayList<Integer> tensesPremiumForLookup = new ArrayList<>();
    public ArrayList<Integer> tensesUsedInLearn = new ArrayList<>();
    /**
     * Final, so the reference stays fixed while setVerbsNotUsedInLearn adds the column-0 value of
     * every flagged row of table position 0.
     */
    public final ArrayList<String> verbsNotUsedInLearnNameLang1 = new ArrayList<>();

    /**
     * Private so instances come only from getInstance; the super call hands the asset helper the
     * database name resource and version 1, and the lists are filled only when asked.
     */
    private VSLangDBHelper(Context context, Boolean fillObjectsBoolean) {
        super(context, context.getResources().getString(R.string.database_name), null, DATABASE_VERSION);
        SystemClock.elapsedRealtime();
        this.context = context;
        if (fillObjectsBoolean) {
            fillObjects(context, this);
        }
    }

    /**
     * Lazy creation: only the first caller's fillObjectsBoolean matters, later calls return the
     * existing object unchanged. Passing the application context keeps the long-lived singleton
     * from holding an activity context.
     */
    public static VSLangDBHelper getInstance(Context context, Boolean fillObjectsBoolean) {
        if (mInstance == null) {
            mInstance = new VSLangDBHelper(context.getApplicationContext(), fillObjectsBoolean);
        }
        return mInstance;
    }

    /**
     * When rebuildDatabase is true the constructor is told not to fill (fill && !rebuild), and
     * filling happens after copyDatabaseFromAssets, so the lists come from the fresh copy; e.g. a
     * first call with (true, true) creates, copies, then fills once. If the instance already
     * exists, a rebuild copies and fills on that same object.
     */
    public static VSLangDBHelper getInstance(Context context, Boolean fillObjectsBoolean, Boolean rebuildDatabase) {
        if (mInstance == null) {
            mInstance = new VSLangDBHelper(context.getApplicationContext(), fillObjectsBoolean && !rebuildDatabase);
        }
        if (rebuildDatabase) {
            BrilalorUtilsHelper.checkPointLog("VSLangDBHelper", "Rebuilding database... ", 0, context);
            mInstance.copyDatabaseFromAssets();
            fillObjects(context.getApplicationContext(), mInstance);
        }
        return mInstance;
    }

    /**
     * getWritableDatabase is called only on the first use; later calls return the cached static
     * handle.
     */
    private SQLiteDatabase getSingletonDB() {
        if (singletonDB == null) {
            singletonDB = this.getWritableDatabase();
        }
        return singletonDB;
    }

    /**
     * The order matters: the table names must be set before getTableNames is used, lang1Name
     * before fetchAllTensesAsTenseObjects passes it to each Tense, and verbColumnNames before
     * setVerbsNotUsedInLearn looks up its used-in-learn column. The closing log counts the rows of
     * table position 0.
     */
    private static void fillObjects(Context context, VSLangDBHelper objectToFill) {
        objectToFill.lang1Name = context.getResources().getString(R.string.languageOneName);
        objectToFill.lang0Name = context.getResources().getString(R.string.languageZeroName);
        DATABASE_TABLENAME_TABLE1 = context.getResources().getString(R.string.lang_zero_table_name);
        DATABASE_TABLENAME_TABLE2 = context.getResources().getString(R.string.lang_one_table_name);
        objectToFill.setVerbColumnNames();
        objectToFill.fillAllTenseInfoArrays();
        objectToFill.setVerbsNotUsedInLearn();
        BrilalorUtilsHelper.checkPointLog("VSLangDBHelper", "DB object  filled, DB has " + objectToFill.getRowsCount(getTableNames().get(0)) + " verbs.", 0, context);
    }

    /**
     * Only the four long names in the cases are handled; for any other value verbColumnNames keeps
     * its earlier value (null on the first call) and the size call below throws
     * NullPointerException. Every name must exist in the tables, because getColumnIndex returns -1
     * for an unknown name and the following getString then fails.
     */
    private void setVerbColumnNames() {
        switch (context.getResources().getString(R.string.languageOneNameLong)) {
            case "Italian":
                verbColumnNames = new ArrayList<>(Arrays.asList("COL_verbname_it",
                        "COL_verbname_en",
                        "COL_verbname_en_1",
                        "COL_verbname_en_2",
                        "COL_verbname_en_3",
                        "COL_number",
                        "COL_TypeLongIT",
                        "COL_Pronominal",
                        "COL_Group_it",
                        "COL_Group_en",
                        "COL_TYPE",
                        "COL_IS_PREMIUM",
                        "COL_USED_IN_LEARN",
                        "COL_Auxiliaryverb",
                        "COL_PastParticiple_one",
                        "COL_16",
                        "COL_17",
                        "COL_18",
                        "COL_Present_Participle",
                        "COL_20",
                        "COL_21",
                        "COL_22",
                        "COL_23",
                        "COL_Indicativo_Presente",
                        "COL_Presente_indicativo",
                        "COL_IndiPresFirstSing",
                        "COL_IndiPresSecondSing",
                        "COL_IndiPresThirdSingMasc",
                        "COL_IndiPresFirstPlur",
                        "COL_IndiPresSecondPlur",
                        "COL_IndiPresThirdPlurMasc",
                        "COL_indicativo_passato_prossimo",
                        "COL_passato_prossimo_indicativo",
                        "COL_IndiPassProsFirstSing",
                        "COL_IndiPassProsSecondSing",
                        "COL_IndiPassProsThirdSingMasc",
                        "COL_IndiPassProsFirstPlur",
                        "COL_IndiPassProsSecondPlur",
                        "COL_IndiPassProsThirdPlurMasc",
                        "COL_indicativo_imperfetto",
                        "COL_imperfetto_indicativo",
                        "COL_IndiImpeFirstSing",
                        "COL_IndiImpeSecondSing",
                        "COL_IndiImpeThirdSingMasc",
                        "COL_IndiImpeFirstPlur",
                        "COL_IndiImpeSecondPlur",
                        "COL_IndiImpeThirdPlurMasc",
                        "COL_Indicativo_Trapassato_prossimo",
                        "COL_trapassato_prossimo_indicativo",
                        "COL_IndiTrapProsFirstSing",
                        "COL_IndiTrapProsSecondSing",
                        "COL_IndiTrapProsThirdSingMasc",
                        "COL_IndiTrapProsFirstPlur",
                        "COL_IndiTrapProsSecondPlur",
                        "COL_IndiTrapProsThirdPlurMasc",
                        "COL_Indicativo_Passato_remoto",
                        "COL_Passato_remoto_Indicativo",
                        "COL_IndiPassRemoFirstSing",
                        "COL_IndiPassRemoSecondSing",
                        "COL_IndiPassRemoThirdSingMasc",
                        "COL_IndiPassRemoFirstPlur",
                        "COL_IndiPassRemoSecondPlur",
                        "COL_IndiPassRemoThirdPlurMasc",
                        "COL_Indicativo_Trapassato_remoto",
                        "COL_Trapassato_remoto_Indicativo",
                        "COL_IndiTrapRemoFirstSing",
                        "COL_IndiTrapRemoSecondSing",
                        "COL_IndiTrapRemoThirdSingMasc",
                        "COL_IndiTrapRemoFirstPlur",
                        "COL_IndiTrapRemoSecondPlur",
                        "COL_IndiTrapRemoThirdPlurMasc",
                        "COL_Indicativo_Futuro",
                        "COL_futuro_indicativo",
                        "COL_IndiFutuFirstSing",
                        "COL_IndiFutuSecondSing",
                        "COL_IndiFutuThirdSingMasc",
                        "COL_IndiFutuFirstPlur",
                        "COL_IndiFutuSecondPlur",
                        "COL_IndiFutuThirdPlurMasc",
                        "COL_Indicativo_Futuro_anteriore",
                        "COL_Futuro_anteriore_Indicativo",
                        "COL_IndiFutuAnteFirstSing",
                        "COL_IndiFutuAnteSecondSing",
                        "COL_IndiFutuAnteThirdSingMasc",
                        "COL_IndiFutuAnteFirstPlur",
                        "COL_IndiFutuAnteSecondPlur",
                        "COL_IndiFutuAnteThirdPlurMasc",
                        "COL_Condizionale_presente",
                        "COL_Presente_Condizionale",
                        "COL_CondPresFirstSing",
                        "COL_CondPresSecondSing",
                        "COL_CondPresThirdSingMasc",
                        "COL_CondPresFirstPlur",
                        "COL_CondPresSecondPlur",
                        "COL_CondPresThirdPlurMasc",
                        "COL_Condizionale_passato",
                        "COL_Passato_Condizionale",
                        "COL_CondPassFirstSing",
                        "COL_CondPassSecondSing",
                        "COL_CondPassThirdSingMasc",
                        "COL_CondPassFirstPlur",
                        "COL_CondPassSecondPlur",
                        "COL_CondPassThirdPlurMasc",
                        "COL_Congiuntivo_Presente",
                        "COL_Presente_Congiuntivo",
                        "COL_CongPresFirstSing",
                        "COL_CongPresSecondSing",
                        "COL_CongPresThirdSingMasc",
                        "COL_CongPresFirstPlur",
                        "COL_CongPresSecondPlur",
                        "COL_CongPresThirdPlurMasc",
                        "COL_Congiuntivo_Passato",
                        "COL_Passato_Congiuntivo",
                        "COL_PassProsFirstSing",
                        "COL_PassProsSecondSing",
                        "COL_PassProsThirdSingMasc",
                        "COL_PassProsFirstPlur",
                        "COL_PassProsSecondPlur",
                        "COL_PassProsThirdPlurMasc",
                        "COL_Congiuntivo_Imperfetto",
                        "COL_Imperfetto_Congiuntivo",
                        "COL_CongImpeFirstSing",
                        "COL_CongImpeSecondSing",
                        "COL_CongImpeThirdSingMasc",
                        "COL_CongImpeFirstPlur",
                        "COL_CongImpeSecondPlur",
                        "COL_CongImpeThirdPlurMasc",
                        "COL_Congiuntivo_Trapassato_prossimo",
                        "COL_Trapassato_prossimo_Congiuntivo",
                        "COL_CongTrapProsFirstSing",
                        "COL_CongTrapProsSecondSing",
                        "COL_CongTrapProsThirdSingMasc",
                        "COL_CongTrapProsFirstPlur",
                        "COL_CongTrapProsSecondPlur",
                        "COL_CongTrapProsThirdPlurMasc",
                        "COL_Imperativo_Imperativo",
                        "COL_Imperativo",
                        "COL_ImperativoFirstSing",
                        "COL_ImperativoSecondSing",
                        "COL_ImperativoThirdSingMasc",
                        "COL_ImperativoFirstPlur",
                        "COL_ImperativoSecondPlur",
                        "COL_ImperativoThirdPlurMasc"));
                break;
            case "Spanish":
                verbColumnNames = new ArrayList<>(Arrays.asList("COL_Verb_es",
                        "COL_Verb_en",
                        "COL_verbname_en_1",
                        "COL_verbname_en_2",
                        "COL_verbname_en_3",
                        "COL_Number",
                        "COL_TypeLongLang1",
                        "COL_Pronominal",
                        "COL_9",
                        "COL_10",
                        "COL_TYPE",
                        "COL_IS_PREMIUM",
                        "COL_USED_IN_LEARN",
                        "COL_Auxiliaryverb",
                        "COL_PastParticiple_one",
                        "COL_PastParticiple_two",
                        "COL_PastParticiple_three",
                        "COL_PresentParticiple",
                        "COL_19",
                        "COL_20",
                        "COL_21",
                        "COL_22",
                        "COL_23",
                        "COL_Indicativo_Presente",
                        "COL_Presente_indicativo",
                        "COL_indPresFirstSing",
                        "COL_indPresSecondSing",
                        "COL_indPresThirdSingMasc",
                        "COL_indPresFirstPlur",
                        "COL_indPresSecondPlur",
                        "COL_indPresThirdPlurMasc",
                        "COL_Indicativo_Presente_gerundio",
                        "COL_Presente_gerundio_indicativo",
                        "COL_indPresGerunFirstSing",
                        "COL_indPresGerunSecondSing",
                        "COL_indPresGerunThirdSingMasc",
                        "COL_indPresGerunFirstPlur",
                        "COL_indPresGerunSecondPlur",
                        "COL_indPresGerunThirdPlurMasc",
                        "COL_Indicativo_preterito_perfecto_simple",
                        "COL_Preterito_perfecto_indicativo",
                        "COL_indPretPerfFirstSing",
                        "COL_indPretPerfSecondSing",
                        "COL_indPretPerfThirdSingMasc",
                        "COL_indPretPerfFirstPlur",
                        "COL_indPretPerfSecondPlur",
                        "COL_indPretPerfThirdPlurMasc",
                        "COL_Indicativo_preterito_perfeito_compuesto",
                        "COL_Preterito_perfeito_compuesto_indicativo",
                        "COL_indPretPerfCompFirstSing",
                        "COL_indPretPerfCompSecondSing",
                        "COL_indPretPerfCompThirdSingMasc",
                        "COL_indPretPerfCompFirstPlur",
                        "COL_indPretPerfCompSecondPlur",
                        "COL_indPretPerfCompThirdPlurMasc",
                        "COL_Indicativo_imperfecto",
                        "COL_imperfecto_indicativo",
                        "COL_indPretImperfFirstSing",
                        "COL_indPretImperfSecondSing",
                        "COL_indPretImperfThirdSingMasc",
                        "COL_indPretImperfFirstPlur",
                        "COL_indPretImperfSecondPlur",
                        "COL_indPretImperfThirdPlurMasc",
                        "COL_Indicativo_preterito_pluscuamperfecto",
                        "COL_Preterito_pluscuamperfecto_indicativo",
                        "COL_indPretPlusFirstSing",
                        "COL_indPretPlusSecondSing",
                        "COL_indPretPlusThirdSingMasc",
                        "COL_indPretPlusFirstPlur",
                        "COL_indPretPlusSecondPlur",
                        "COL_indPretPlusThirdPlurMasc",
                        "COL_Indicativo_Preterito_anterior",
                        "COL_Preterito_anterior_indicativo",
                        "COL_indPretAnteFirstSing",
                        "COL_indPretAnteSecondSing",
                        "COL_indPretAnteThirdSingMasc",
                        "COL_indPretAnteFirstPlur",
                        "COL_indPretAnteSecondPlur",
                        "COL_indPretAnteThirdPlurMasc",
                        "COL_Indicativo_futuro",
                        "COL_Futuro_indicativo",
                        "COL_indFutureFirstSing",
                        "COL_indFutureSecondSing",
                        "COL_indFutureThirdSingMasc",
                        "COL_indFutureFirstPlur",
                        "COL_indFutureSecondPlur",
                        "COL_indFutureThirdPlurMasc",
                        "COL_Indicativo_futuro_perfecto",
                        "COL_Futuro_perfecto_indicativo",
                        "COL_indFutPerfFirstSing",
                        "COL_indFutPerfSecondSing",
                        "COL_indFutPerfThirdSingMasc",
                        "COL_indFutPerfFirstPlur",
                        "COL_indFutPerfSecondPlur",
                        "COL_indFutPerfThirdPlurMasc",
                        "COL_Condicional_simple",
                        "COL_Simple_condicional",
                        "COL_condSimpFirstSing",
                        "COL_condSimpSecondSing",
                        "COL_condSimpThirdSing",
                        "COL_condSimpFirstPlur",
                        "COL_condSimpSecondPlur",
                        "COL_condSimpThirdPlur",
                        "COL_Condicional_perfecto_compuesto",
                        "COL_Perfecto_compuesto_condicional",
                        "COL_condPerfCompFirstSing",
                        "COL_condPerfCompSecondSing",
                        "COL_condPerfCompThirdSing",
                        "COL_condPerfCompFirstPlur",
                        "COL_condPerfCompSecondPlur",
                        "COL_condPerfCompThirdPlur",
                        "COL_Subjuntivo_presente",
                        "COL_Presente_subjuntivo",
                        "COL_subjPresFirstSing",
                        "COL_subjPresSecondSing",
                        "COL_subjPresThirdSing",
                        "COL_subjPresFirstPlur",
                        "COL_subjPresSecondPlur",
                        "COL_subjPresThirdPlur",
                        "COL_Subjuntivo_preterito_perfecto",
                        "COL_Preterito_perfecto_subjuntivo",
                        "COL_subjPretPerfFirstSing",
                        "COL_subjPretPerfSecondSing",
                        "COL_subjPretPerfThirdSing",
                        "COL_subjPretPerfFirstPlur",
                        "COL_subjPretPerfSecondPlur",
                        "COL_subjPretPerfThirdPlur",
                        "COL_Subjuntivo_preterito_imperfecto",
                        "COL_Preterito_imperfecto_subjuntivo",
                        "COL_subjPretImperfFirstSing",
                        "COL_subjPretImperfSecondSing",
                        "COL_subjPretImperfThirdSing",
                        "COL_subjPretImperfFirstPlur",
                        "COL_subjPretImperfSecondPlur",
                        "COL_subjPretImperfThirdPlur",
                        "COL_Subjuntivo_preterito_imperfecto_ii",
                        "COL_Preterito_imperfecto_ii_subjuntivo",
                        "COL_subjPretImperfIIFirstSing",
                        "COL_subjPretImperfIISecondSing",
                        "COL_subjPretImperfIIThirdSing",
                        "COL_subjPretImperfIIFirstPlur",
                        "COL_subjPretImperfIISecondPlur",
                        "COL_subjPretImperfIIThirdPlur",
                        "COL_Subjuntivo_preterito_pluscuamperfecto",
                        "COL_Preterito_pluscuamperfecto_subjuntivo",
                        "COL_subjPretPlusFirstSing",
                        "COL_subjPretPlusSecondSing",
                        "COL_subjPretPlusThirdSing",
                        "COL_subjPretPlusFirstPlur",
                        "COL_subjPretPlusSecondPlur",
                        "COL_subjPretPlusThirdPlur",
                        "COL_Subjuntivo_futuro",
                        "COL_Futuro_subjuntivo",
                        "COL_subjFutFirstSing",
                        "COL_subjFutSecondSing",
                        "COL_subjFutThirdSing",
                        "COL_subjFutFirstPlur",
                        "COL_subjFutSecondPlur",
                        "COL_subjFutThirdPlur",
                        "COL_Subjuntivo_futuro_perfecto",
                        "COL_Futuro_perfecto_subjuntivo",
                        "COL_subjFutPerfFirstSing",
                        "COL_subjFutPerfSecondSing",
                        "COL_subjFutPerfThirdSing",
                        "COL_subjFutPerfFirstPlur",
                        "COL_subjFutPerfSecondPlur",
                        "COL_subjFutPerfThirdPlur",
                        "COL_imperativo_afirmativo",
                        "COL_afirmativo_imperativo",
                        "COL_imperativoFirstSing",
                        "COL_imperativoSecondSing",
                        "COL_imperativoThirdSingMasc",
                        "COL_imperativoFirstPlur",
                        "COL_imperativoSecondPlur",
                        "COL_imperativoThirdPlurMasc",
                        "COL_imperativo_negativo",
                        "COL_negativo_imperativo",
                        "COL_imperativoNegaFirstSing",
                        "COL_imperativoNegaSecondSing",
                        "COL_imperativoNegaThirdSingMasc",
                        "COL_imperativoNegaFirstPlur",
                        "COL_imperativoNegaSecondPlur",
                        "COL_imperativoNegaThirdPlurMasc"));
                break;
            case "Portuguese (Pt)":
                verbColumnNames = new ArrayList<>(Arrays.asList("COL_Verb_pt",
                        "COL_Verb_en",
                        "COL_verbname_en_1",
                        "COL_verbname_en_2",
                        "COL_verbname_en_3",
                        "COL_Number",
                        "COL_TypeLongLang1",
                        "COL_Pronominal",
                        "COL_9",
                        "COL_10",
                        "COL_TYPE",
                        "COL_IS_PREMIUM",
                        "COL_USED_IN_LEARN",
                        "COL_Auxiliaryverb",
                        "COL_PastParticiple_one",
                        "COL_PastParticiple_two",
                        "COL_PastParticiple_three",
                        "COL_Gerundio",
                        "COL_19",
                        "COL_20",
                        "COL_21",
                        "COL_22",
                        "COL_23",
                        "COL_Indicativo_Presente",
                        "COL_Presente_indicativo",
                        "COL_indPresFirstSing",
                        "COL_indPresSecondSing",
                        "COL_indPresThirdSingMasc",
                        "COL_indPresFirstPlur",
                        "COL_indPresSecondPlur",
                        "COL_indPresThirdPlurMasc",
                        "COL_Indicativo_Presente_gerundio",
                        "COL_Presente_gerundio_indicativo",
                        "COL_indPresGeroFirstSing",
                        "COL_indPreGerosSecondSing",
                        "COL_indPresGeroThirdSingMasc",
                        "COL_indPresGeroFirstPlur",
                        "COL_indPresGeroSecondPlur",
                        "COL_indPresGeroThirdPlurMasc",
                        "COL_Indicativo_Preterito_perfeito",
                        "COL_Preterito_perfeito_indicativo",
                        "COL_indPretFirstSing",
                        "COL_indPretSecondSing",
                        "COL_indPretThirdSingMasc",
                        "COL_indPretFirstPlur",
                        "COL_indPretSecondPlur",
                        "COL_indPretThirdPlurMasc",
                        "COL_Indicativo_Preterito_imperfeito",
                        "COL_Preterito_imperfeito_indicativo",
                        "COL_indPretImpFirstSing",
                        "COL_indPretImpSecondSing",
                        "COL_indPretImpThirdSingMasc",
                        "COL_indPretImpFirstPlur",
                        "COL_indPretImpSecondPlur",
                        "COL_indPretImpThirdPlurMasc",
                        "COL_Indicativo_Preterito_mais-que-perfeito",
                        "COL_Preterito_mais-que-perfeito_indicativo",
                        "COL_indPretMQPFirstSing",
                        "COL_indPretMQPSecondSing",
                        "COL_indPretMQPThirdSingMasc",
                        "COL_indPretMQPFirstPlur",
                        "COL_indPretMQPSecondPlur",
                        "COL_indPretMQPThirdPlurMasc",
                        "COL_Indicativo_preterito_gerundio",
                        "COL_Futuro_preterito_gerundio_indicativo",
                        "COL_pretGeroFirstSing",
                        "COL_pretGeroSecondSing",
                        "COL_pretGeroThirdSingMasc",
                        "COL_pretGeroFirstPlur",
                        "COL_pretGeroSecondPlur",
                        "COL_pretGeroThirdPlurMasc",
                        "COL_Indicativo_Preterito_perfeito_composto",
                        "COL_Preterito_perfeito_composto_indicativo",
                        "COL_indPretPerfeitoCompostoFirstSing",
                        "COL_indPretPerfeitoCompostoSecondSing",
                        "COL_indPretPerfeitoCompostoThirdSingMasc",
                        "COL_indPretPerfeitoCompostoFirstPlur",
                        "COL_indPretPerfeitoCompostoSecondPlur",
                        "COL_indPretPerfeitoCompostoThirdPlurMasc",
                        "COL_Indicativo_Preterito_mais-que-perfeito_composto",
                        "COL_Preterito_mais-que-perfeito_composto_indicativo",
                        "COL_indPretMQPCFirstSing",
                        "COL_indPretMQPCSecondSing",
                        "COL_indPretMQPCThirdSingMasc",
                        "COL_indPretMQPCFirstPlur",
                        "COL_indPretMQPCSecondPlur",
                        "COL_indPretMQPCThirdPlurMasc",
                        "COL_Indicativo_Futuro_simples",
                        "COL_Futuro_simples_indicativo",
                        "COL_futFirstSing",
                        "COL_futSecondSing",
                        "COL_futThirdSingMasc",
                        "COL_futFirstPlur",
                        "COL_futSecondPlur",
                        "COL_futThirdPlurMasc",
                        "COL_Indicativo_Futuro_composto",
                        "COL_Futuro_composto_indicativo",
                        "COL_futProxFirstSing",
                        "COL_futProxSecondSing",
                        "COL_futProxThirdSingMasc",
                        "COL_futProxFirstPlur",
                        "COL_futProxSecondPlur",
                        "COL_futProxThirdPlurMasc",
                        "COL_Indicativo_Futuro_perfeito",
                        "COL_Futuro_perfeito_indicativo",
                        "COL_futPerfFirstSing",
                        "COL_futPerfSecondSing",
                        "COL_futPerfThirdSingMasc",
                        "COL_futPerfFirstPlur",
                        "COL_futPerfSecondPlur",
                        "COL_futPerfThirdPlurMasc",
                        "COL_Indicativo_Futuro_gerundio",
                        "COL_Futuro_gerundio_indicativo",
                        "COL_futGeroFirstSing",
                        "COL_futGeroSecondSing",
                        "COL_futGeroThirdSingMasc",
                        "COL_futGeroFirstPlur",
                        "COL_futGeroSecondPlur",
                        "COL_futGeroThirdPlurMasc",
                        "COL_Condicional_Presente",
                        "COL_Presente_Condicional",
                        "COL_condPresFirstSing",
                        "COL_condPresSecondSing",
                        "COL_condPresThirdSingMasc",
                        "COL_condPresFirstPlur",
                        "COL_condPresSecondPlur",
                        "COL_condPresThirdPlurMasc",
                        "COL_Condicional_Preterito_perfeito",
                        "COL_Preterito_perfeito_condicional",
                        "COL_condPretPerFirstSing",
                        "COL_condPretPerSecondSing",
                        "COL_condPretPerThirdSingMasc",
                        "COL_condPretPerFirstPlur",
                        "COL_condPretPerSecondPlur",
                        "COL_condPretPerThirdPlurMasc",
                        "COL_Conjuntivo_Presente",
                        "COL_Presente_conjuntivo",
                        "COL_subjPresConjFirstSing",
                        "COL_subjPresConjSecondSing",
                        "COL_subjPresConjThirdSingMasc",
                        "COL_subjPresConjFirstPlur",
                        "COL_subjPresConjSecondPlur",
                        "COL_subjPresConjThirdPlurMasc",
                        "COL_Conjuntivo_Preterito_imperfeito",
                        "COL_Preterito_imperfeito_conjuntivo",
                        "COL_subjPretImpConjFirstSing",
                        "COL_subjPretImpConjSecondSing",
                        "COL_subjPretImpConjThirdSingMasc",
                        "COL_subjPretImpConjFirstPlur",
                        "COL_subjPretImpConjSecondPlur",
                        "COL_subjPretImpConjThirdPlurMasc",
                        "COL_Conjuntivo_Futuro",
                        "COL_Futuro_conjuntivo",
                        "COL_subjFutConjFirstSing",
                        "COL_subjFutConjSecondSing",
                        "COL_subjFutConjThirdSingMasc",
                        "COL_subjFutConjFirstPlur",
                        "COL_subjFutConjSecondPlur",
                        "COL_subjFutConjThirdPlurMasc",
                        "COL_imperativo_afirmativo",
                        "COL_afirmativo_imperativo",
                        "COL_imperativoFirstSing",
                        "COL_imperativoSecondSing",
                        "COL_imperativoThirdSingMasc",
                        "COL_imperativoFirstPlur",
                        "COL_imperativoSecondPlur",
                        "COL_imperativoThirdPlurMasc",
                        "COL_imperativo_negativo",
                        "COL_negativo_imperativo",
                        "COL_imperativoNegaFirstSing",
                        "COL_imperativoNegaSecondSing",
                        "COL_imperativoNegaThirdSingMasc",
                        "COL_imperativoNegaFirstPlur",
                        "COL_imperativoNegaSecondPlur",
                        "COL_imperativoNegaThirdPlurMasc",
                        "COL_infinitivo_pessoal",
                        "COL_pessoal_infinitivo",
                        "COL_infinPessFirstSing",
                        "COL_infinPessSecondSing",
                        "COL_infinPessThirdSingMasc",
                        "COL_infinPessFirstPlur",
                        "COL_infinPessSecondPlur",
                        "COL_infinPessThirdPlurMasc"));
                break;
            case "French":
                verbColumnNames = new ArrayList<>(Arrays.asList("COL_verbname_fr",
                        "COL_verbname_en",
                        "COL_verbname_en_1",
                        "COL_verbname_en_2",
                        "COL_verbname_en_3",
                        "COL_number",
                        "COL_TypeLongFR",
                        "COL_Pronominal",
                        "COL_GroupFR",
                        "COL_GroupEN",
                        "COL_TYPE",
                        "COL_IS_PREMIUM",
                        "COL_USED_IN_LEARN",
                        "COL_Auxiliaryverb",
                        "COL_PastParticiple",
                        "COL_16",
                        "COL_17",
                        "COL_18",
                        "COL_19",
                        "COL_20",
                        "COL_21",
                        "COL_22",
                        "COL_23",
                        "COL_IndicativeMoodPresent",
                        "COL_PresentIndicativeMood",
                        "COL_indPresFirstSing",
                        "COL_indPresSecondSing",
                        "COL_indPresThirdSingMasc",
                        "COL_indPresFirstPlur",
                        "COL_indPresSecondPlur",
                        "COL_indPresThirdPlurMasc",
                        "COL_IndicativeMoodPassecompose",
                        "COL_PassecomposeIndicativeMood",
                        "COL_passComFirstSing",
                        "COL_passComSecondSing",
                        "COL_passComThirdSingMasc",
                        "COL_passComFirstPlur",
                        "COL_passComSecondPlur",
                        "COL_passComThirdPlurMasc",
                        "COL_IndicativeMoodImperfect",
                        "COL_ImperfectIndicativeMood",
                        "COL_passImpFirstSing",
                        "COL_passImpSecondSing",
                        "COL_passImpThirdSingMasc",
                        "COL_passImpFirstPlur",
                        "COL_passImpSecondPlur",
                        "COL_passImpThirdPlurMasc",
                        "COL_IndicativeMoodPluperfect",
                        "COL_PluperfectIndicativeMood",
                        "COL_pluPerfFirstSing",
                        "COL_pluPerfSecondSing",
                        "COL_pluPerfThirdSingMasc",
                        "COL_pluPerfFirstPlur",
                        "COL_pluPerfSecondPlur",
                        "COL_pluPerfThirdPlurMasc",
                        "COL_IndicativeMoodPastSimple",
                        "COL_PastSimpleIndicativeMood",
                        "COL_passSimFirstSing",
                        "COL_passSimSecondSing",
                        "COL_passSimThirdSingMasc",
                        "COL_passSimFirstPlur",
                        "COL_passSimSecondPlur",
                        "COL_passSimThirdPlurMasc",
                        "COL_IndicativeMoodPastAnterior",
                        "COL_PastAnteriorIndicativeMood",
                        "COL_passAntFirstSing",
                        "COL_passAntSecondSing",
                        "COL_passAntThirdSingMasc",
                        "COL_passAntFirstPlur",
                        "COL_passAntSecondPlur",
                        "COL_passAntThirdPlurMasc",
                        "COL_IndicativeMoodFutureSimple",
                        "COL_FutureSimpleIndicativeMood",
                        "COL_futSimpFirstSing",
                        "COL_futSimpSecondSing",
                        "COL_futSimpThirdSingMasc",
                        "COL_futSimpFirstPlur",
                        "COL_futSimpSecondPlur",
                        "COL_futSimpThirdPlurMasc",
                        "COL_IndicativeMoodFutureAnterior",
                        "COL_FutureAnteriorIndicativeMood",
                        "COL_futAnteFirstSing",
                        "COL_futAnteSecondSing",
                        "COL_futAnteThirdSingMasc",
                        "COL_futAnteFirstPlur",
                        "COL_futAnteSecondPlur",
                        "COL_futAnteThirdPlurMasc",
                        "COL_IndicativeMoodNearFuture",
                        "COL_NearFutureIndicativeMood",
                        "COL_futProcFirstSing",
                        "COL_futProcSecondSing",
                        "COL_futProcThirdSingMasc",
                        "COL_futProcFirstPlur",
                        "COL_futProcSecondPlur",
                        "COL_futProcThirdPlurMasc",
                        "COL_ConditionalMoodPresentConditional",
                        "COL_PresentConditionalConditionalMood",
                        "COL_PresConFirstSing",
                        "COL_PresConSecondSing",
                        "COL_PresConThirdSingMasc",
                        "COL_PresConFirstPlur",
                        "COL_PresConSecondPlur",
                        "COL_PresConThirdPlurMasc",
                        "COL_ConditionalMoodPastConditional",
                        "COL_PastConditionalConditionalMood",
                        "COL_passConFirstSing",
                        "COL_passConSecondSing",
                        "COL_passConThirdSingMasc",
                        "COL_passConFirstPlur",
                        "COL_passConSecondPlur",
                        "COL_passConThirdPlurMasc",
                        "COL_ConditionalMoodPastConditionalAlternative",
                        "COL_PastConditionalAlternativeConditionalMood",
                        "COL_passConAltFirstSing",
                        "COL_passConAltSecondSing",
                        "COL_passConAltThirdSingMasc",
                        "COL_passConAltFirstPlur",
                        "COL_passConAltSecondPlur",
                        "COL_passConAltThirdPlurMasc",
                        "COL_SubjunctiveMoodPresentSubjunctive",
                        "COL_PresentSubjunctiveSubjunctiveMood",
                        "COL_PresSubFirstSing",
                        "COL_PresSubSecondSing",
                        "COL_PresSubThirdSingMasc",
                        "COL_PresSubFirstPlur",
                        "COL_PresSubSecondPlur",
                        "COL_PresSubThirdPlurMasc",
                        "COL_SubjunctiveMoodImperfectSubjunctive",
                        "COL_ImperfectSubjunctiveSubjunctiveMood",
                        "COL_impSubjFirstSing",
                        "COL_impSubjSecondSing",
                        "COL_impSubjThirdSingMasc",
                        "COL_impSubjFirstPlur",
                        "COL_impSubjSecondPlur",
                        "COL_impSubjThirdPlurMasc",
                        "COL_SubjunctiveMoodPluperfectSubjunctive",
                        "COL_PluperfectSubjunctiveSubjunctiveMood",
                        "COL_plupSubFirstSing",
                        "COL_plupSubSecondSing",
                        "COL_plupSubThirdSingMasc",
                        "COL_plupSubFirstPlur",
                        "COL_plupSubSecondPlur",
                        "COL_plupSubThirdPlurMasc",
                        "COL_SubjunctiveMoodPastSubjunctive",
                        "COL_PastSubjunctiveSubjunctiveMood",
                        "COL_passSubFirstSing",
                        "COL_passSubSecondSing",
                        "COL_passSubThirdSingMasc",
                        "COL_passSubFirstPlur",
                        "COL_passSubSecondPlur",
                        "COL_passSubThirdPlurMasc",
                        "COL_ImperatifMoodPresentImperative",
                        "COL_PresentImperativeImperatifMood",
                        "COL_imperatifFirstSing",
                        "COL_imperatifSecondSing",
                        "COL_imperatifThirdSing",
                        "COL_imperatifFirstPlur",
                        "COL_imperatifSecondPlur",
                        "COL_imperatifThirdPlur",
                        "COL_ParticiplesPresentParticiple",
                        "COL_PresentParticipleParticiples",
                        "COL_presPart",
                        "COL_PastParticiples",
                        "COL_pastPartFirstSingMasc",
                        "COL_pastPartFirstPlurMasc",
                        "COL_pastPartFirstSingFem",
                        "COL_pastPartFirstPlurFem",
                        "COL_Gerund"));
                break;
        }
        // noOfVerbColumns records the length of the chosen list.
        noOfVerbColumns = verbColumnNames.size();
    }

    /**
     * Table names cannot be bound as ? parameters, so the name is concatenated into the SQL; the
     * count is the number of rows the cursor holds.
     */
    public int getRowsCount(String tableName) {
        String countQuery = "SELECT  * FROM " + tableName;
        Cursor cursor = getSingletonDB().rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Classifies each tense by its list position and collects, for compound tenses, their
     * auxiliary tense numbers and auxiliary forms. For example, if positions 0 and 2 are simple
     * and 1 is compound, listOfSimpleTenses becomes [0, 2] and listOfCompoundTenses becomes [1].
     */
    private void fillAllTenseInfoArrays() {
        allTenses = fetchAllTensesAsTenseObjects(true);
        noOfTenses = allTenses.size();
        for (int i = 0; i < noOfTenses; i++) {
            Tense currentTense = allTenses.get(i);
            if (currentTense.isCompound) {
                listOfCompoundTenses.add(i);
                if (!listOfAuxTenses.contains(currentTense.auxTenseByNumber)) {listOfAuxTenses.add(currentTense.auxTenseByNumber);}
                // A tense's auxVerb may list several auxiliaries separated by slashes; each form
                // becomes a candidate that getWrongAuxVerb can offer.
                ArrayList<String> auxForms = BrilalorUtilsHelper.parseSlashSeparatedToArrayListString(currentTense.auxVerb);

                    for (String auxForm : auxForms) {
                        if (!listOfAuxVerbs.contains(auxForm)) {listOfAuxVerbs.add(BrilalorUtilsHelper.makeProperCase(auxForm));}
                    }
                }
            else {listOfSimpleTenses.add(i);}
            // The learn flags are recorded independently of whether the tense is simple or
            // compound.
            if (currentTense.isPremiumForLearn) {tensesPremiumForLearn.add(i);}
            if (currentTense.usedInLearn) {tensesUsedInLearn.add(i);}
            }
        }

    /**
     * Boolean.parseBoolean is true only for the text "true" in any case, so null, empty or any
     * other value counts as not used and puts the row's column-0 value in the list. An empty table
     * adds nothing, because moveToFirst fails.
     */
    private void setVerbsNotUsedInLearn() {
        SQLiteDatabase db = getSingletonDB();
        Cursor cursor = db.query(getTableNames().get(0), null, null, null, null, null, null);
        // Holds the cursor index of COL_USED_IN_LEARN (list position 12), found by name.
        int isPremiumCol = cursor.getColumnIndex(verbColumnNames.get(verbUsedInLearnColumn));

        if (cursor.moveToFirst()) {
            Boolean isThisVerbUsedInLearn = Boolean.parseBoolean(cursor.getString(isPremiumCol));
            if (!isThisVerbUsedInLearn) {
                verbsNotUsedInLearnNameLang1.add(cursor.getString(0));
            }
            while (cursor.moveToNext()) {
                isThisVerbUsedInLearn = Boolean.parseBoolean(cursor.getString(isPremiumCol));
                if (!isThisVerbUsedInLearn) {
                    verbsNotUsedInLearnNameLang1.add(cursor.getString(0));
                }
            }
        }
        cursor.close();
    }

    /**
     * Builds a new list on each call, so callers can't alter the stored names; positions 0 and 1
     * are null until fillObjects has run.
     */
    public static ArrayList<String> getTableNames(){
        return new ArrayList<>(Arrays.asList(DATABASE_TABLENAME_TABLE1, DATABASE_TABLENAME_TABLE2, DATABASE_TABLENAME_TABLE3, DATABASE_TABLENAME_TABLE4));
    }

    /**
     * Returns every distinct raw form of one verb across all tenses, in first-seen order; a null
     * cell shows up at most once, because contains also matches null. The verb is matched on
     * column 0 through a bound parameter, and the result of moveToFirst is not checked, so a
     * matching row has to exist.
     */
    public ArrayList<String> fetchRowFromNameClean(String tableNameFetch, String selectValue)  {
        long startTime = SystemClock.elapsedRealtime();
        ArrayList<String> returnList = new ArrayList<>();
        SQLiteDatabase db = getSingletonDB();

        String selectQuery = "SELECT * FROM " + tableNameFetch + " WHERE " + verbColumnNames.get(0) + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[] {selectValue});
        cursor.moveToFirst();
        for (int i = 0; i < noOfTenses; i++) {
            for (int j = 0; j < noOfSubjects; j++) {
                // For tense 0, subject 0 this reads position 23 + 0 + 2 + 0 = 25, the first-person
                // singular present column.
                String returnValue = cursor.getString(cursor.getColumnIndex(verbColumnNames.get((i*8+firstVerbStartsColumn+2+j))));
                if (!returnList.contains(returnValue)) {
                    returnList.add(returnValue);
                }
            }
        }
        cursor.close();
        return returnList;
    }

    /**
     * Same as fetchRowFromNameClean, but only for the tense positions given; e.g. [0, 2] reads
     * positions 25 to 30 and 41 to 46.
     */
    public ArrayList<String> fetchRowFromNameCleanAndSelect(String tableNameFetch, String selectValue, ArrayList<Integer> selectTenseArray){
        long startTime = SystemClock.elapsedRealtime();
        ArrayList<String> returnList = new ArrayList<>();
        SQLiteDatabase db = getSingletonDB();

        String selectQuery = "SELECT * FROM " + tableNameFetch + " WHERE " + verbColumnNames.get(0) + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[] {selectValue});
        cursor.moveToFirst();
        for (int i = 0; i < selectTenseArray.size(); i++) {
            for (int j = 0; j < noOfSubjects; j++) {
                String returnValue = cursor.getString(cursor.getColumnIndex(verbColumnNames.get((selectTenseArray.get(i)*8+firstVerbStartsColumn+2+j))));
                if (!returnList.contains(returnValue)) {
                    returnList.add(returnValue);
                }
            }
        }
        cursor.close();
        return returnList;
    }

    /**
     * Reads one column by physical position from every row, in table order, keeping nulls and
     * duplicates; callers compute that position from the verbColumnNames layout, which assumes the
     * table's columns are in the same order.
     */
    public ArrayList<String> fetchColumn(String tableNameFetch, ArrayList<String> columnNames, int columNumber) {
        long checkPointTime = SystemClock.elapsedRealtime();
        SQLiteDatabase db = getSingletonDB();
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = db.query(tableNameFetch, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String names = cursor.getString(columNumber);
            result.add(names);
        }
        cursor.close();
        return result;
    }

    /**
     * Creates one Tense per tense-table row in query order; there is no ORDER BY, so list
     * positions follow the table's natural row order. All 31 named columns are read into
     * returnList first and then mapped by index.
     */
    private ArrayList<Tense> fetchAllTensesAsTenseObjects(boolean createColours) {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<Tense> allTenses = new ArrayList<>();
        String tenseTableName = getTableNames().get(3);
        SQLiteDatabase db = getSingletonDB();
        Cursor cursor = db.query(tenseTableName, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Tense currentTense = new Tense(lang1Name);
            ArrayList<String> returnList = new ArrayList<>();
            for (int i = 0; i < noOfTenseColumns; i++) {
                String returnValue = cursor.getString(cursor.getColumnIndex(tenseColumnNames.get(i)));
                returnList.add(returnValue);
            }
            // Integer.parseInt throws NumberFormatException if tenseByNumber is not an integer.
            currentTense.tenseByNumber = Integer.parseInt(returnList.get(0));
            currentTense.tenseNameLang1 = returnList.get(1);
            currentTense.moodNameLang1 = returnList.get(2);
            currentTense.tenseNameLang0 = returnList.get(3);
            currentTense.moodNameLang0 = returnList.get(4);
            currentTense.timeColour = returnList.get(5);
            currentTense.isPremiumForLookup = Boolean.parseBoolean(returnList.get(6));
            currentTense.isPremiumForSpeech = Boolean.parseBoolean(returnList.get(7));
            currentTense.usedInLearn = Boolean.parseBoolean(returnList.get(8));
            currentTense.isPremiumForLearn = Boolean.parseBoolean(returnList.get(9));
            currentTense.isCompound = Boolean.parseBoolean(returnList.get(10));
            currentTense.option1IsTrue = Boolean.parseBoolean(returnList.get(11));
            // "-" or an empty cell means the tense has no auxiliary, and the Tense keeps its
            // default; equals is called on the cell, so it must not be null.
            String thisAuxVerb = returnList.get(16);
            if (!(thisAuxVerb.equals("-"))&&!(thisAuxVerb.equals(""))) {currentTense.auxVerb = thisAuxVerb;}
            // An aux tense cell that is not "-" or empty must hold an integer, or parseInt throws.
            String thisAuxTense = returnList.get(17);
            if (!(thisAuxTense.equals("-"))&&!(thisAuxTense.equals(""))) {currentTense.auxTenseByNumber = Integer.parseInt(thisAuxTense);}
            currentTense.dontDisplaySubjectPronoun = Boolean.parseBoolean(returnList.get(18));
            // Description columns 19 to 26 fill description0 to description7.
            currentTense.description0 = returnList.get(19); currentTense.description1 = returnList.get(20);
            currentTense.description2 = returnList.get(21); currentTense.description3 = returnList.get(22);
            currentTense.description4 = returnList.get(23); currentTense.description5 = returnList.get(24);
            currentTense.description6 = returnList.get(25); currentTense.description7 = returnList.get(26);
            allTenses.add(currentTense);
            // Colours are set after the object is added; the list holds the same object, so the
            // entry receives them.
            if (createColours) {currentTense.setColoursForTense();}
        }
        cursor.close();
        return allTenses;
    }

    /**
     * Walks the lang-one table, the lang-zero table and the search table in step, treating row n
     * of each as the same verb; the loop stops when the shortest runs out. The search table must
     * already exist (see createSearchTable), or its query throws. Premium verbs are skipped unless
     * fetchPremiumVerbs is true.
     */
    public ArrayList<Verb> fetchConjugatedVerbsForSearching(Boolean fetchPremiumVerbs) {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<Verb> allVerbsListLang1 = new ArrayList<>();
        SQLiteDatabase db = getSingletonDB();
        String lang1TableName = getTableNames().get(1);
        String lang0TableName = getTableNames().get(0);

        Cursor cursor = db.query(lang1TableName, null, null, null, null, null, null);
        Cursor cursor1 = db.query(lang0TableName, null, null, null, null, null, null);
        Cursor cursor2 = db.query(SEARCH_TABLENAME, null, null, null, null, null, null);
        while (cursor.moveToNext() && cursor1.moveToNext() && cursor2.moveToNext()) {
            boolean verbIsPremium = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(verbColumnNames.get(isPremiumColumn))));
            // Reflexivity is read by position 7 directly, while premium status is found by column
            // name.
            boolean verbIsReflexive = Boolean.parseBoolean(cursor.getString(pronominalColumn));
            if (fetchPremiumVerbs || !verbIsPremium) {
                String infinitifV = cursor.getString(0);
                String infinitifEN = cursor.getString(1);
                Verb v = new Verb(infinitifV, infinitifEN, noOfTenses, lang1Name, verbIsReflexive);
                v.isPremium = verbIsPremium;
                // Alternative lang-zero names come from positions 2 and 3 only, stopping at the
                // first null, so the third value passed on is always an empty string.
                ArrayList<String> verbAltText = new ArrayList<>(Arrays.asList("","",""));
                for (int i = 0; i <2 ; i++) {
                    if(cursor.getString(i + 2) == null){break;}
                    verbAltText.set(i,cursor.getString(i + 2));
                }
                v.setAlternativeLang0Names(verbAltText.get(0),verbAltText.get(1),verbAltText.get(2));
                v.conjugationArrayListLang0 = new ArrayList<>();
                v.conjugationArrayListLang0WithPronouns = new ArrayList<>();
                v.conjugationArrayListLang1WithPronouns = new ArrayList<>();
                v.conjugationArrayListLang1StrippedDiacriticsWithoutPronouns = new ArrayList<>();
                v.conjugationArrayListLang1StrippedDiacriticsWithPronouns = new ArrayList<>();
                // For each tense three lang-one conjugations are built: c holds the diacritic-free
                // forms from the search table, cWithSubject the cleaned forms with pronouns, and
                // cLang1ForSearch the diacritic-free forms with pronouns. They are appended in
                // tense order, so list index i is tense i.
                for (int i = 0; i < noOfTenses; i++) {
                    Tense currentTense = allTenses.get(i);
                    Conjugation c = new Conjugation(v.verbNameLang1, i);
                    Conjugation cWithSubject = new Conjugation(v.verbNameLang1, i);
                    Conjugation cLang1ForSearch = new Conjugation(v.verbNameLang1, i);
                    c.infinitif = BrilalorUtilsHelper.makeLowerCase(cursor.getString(cursor.getColumnIndex(verbColumnNames.get(0))));
                    cWithSubject.infinitif = c.infinitif;
                    c.verbNameLang0 = infinitifEN;
                    cWithSubject.verbNameLang0 = infinitifEN;
                    c.isPronominal = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(verbColumnNames.get(7))));
                    cWithSubject.isPronominal = c.isPronominal;
                    c.isPremiumForLookup = currentTense.isPremiumForLookup;
                    cWithSubject.isPremiumForLookup = c.isPremiumForLookup;
                    // The label columns are the first two of the tense block; tense 1 uses
                    // positions 31 and 32.
                    String moodColumn = verbColumnNames.get(8 * i + firstVerbStartsColumn);
                    String tenseColumn = verbColumnNames.get(8 * i + firstVerbStartsColumn + 1);
                    c.moodText = cursor.getString(cursor.getColumnIndex(moodColumn));
                    cWithSubject.moodText = c.moodText;
                    c.tenseText = cursor.getString(cursor.getColumnIndex(tenseColumn));
                    cWithSubject.tenseText = c.tenseText;
                    for (int j = 0; j < noOfSubjects; j++) {
                        int columnIndex = j;
                        // For Portuguese, subject slot 4 reads the column of subject 5, so slots 4
                        // and 5 hold the same form; for tense 0 both read position 30. This
                        // happens here whatever the showVos preference is, and only on the
                        // lang-one side.
                        if (lang1Name.equals("Portuguese") && j == 4) {columnIndex = 5;}
                        int forms = cursor.getColumnIndex(verbColumnNames.get((i * 8 + firstVerbStartsColumn + 2 + columnIndex)));
                        String conjugatedForm = cursor.getString(forms);
                        String cleanForm = BrilalorUtilsHelper.cleanUpStringExcel(conjugatedForm);
                        // Italian and Spanish cells can hold semicolon-separated alternatives, and
                        // only the first is kept for display; the diacritic-free form from the
                        // search table gets no such trimming.
                        if (lang1Name.equals("Italian") || lang1Name.equals("Spanish")) {cleanForm = BrilalorUtilsHelper.firstFromSemiColonLimitListString(cleanForm);}
                        // The search-table cursor is read with a column index taken from the
                        // lang-one cursor; this works because createSearchTable copies that
                        // table's columns with SELECT *, so the positions match.
                        String diacriticLess = cursor2.getString(forms);
                        c.conjugationForms.add(j, diacriticLess);
                        String fullForm;
                        String diacriticLessFullForm;
                        // For pronominal verbs the reflexive pronoun is added first and the
                        // subject second, so addSubject receives the pronoun-prefixed form; this
                        // is done the same way for the displayed and the diacritic-free versions.
                        if (c.isPronominal) {
                            fullForm = BrilalorUtilsHelper.addReflPron(cleanForm, j, lang1Name);
                            fullForm = BrilalorUtilsHelper.addSubject(fullForm, j, lang1Name, c.isPronominal);
                            diacriticLessFullForm = BrilalorUtilsHelper.addReflPron(diacriticLess, j, lang1Name);
                            diacriticLessFullForm = BrilalorUtilsHelper.addSubjectNoDiacritics(diacriticLessFullForm, j, lang1Name, c.isPronominal);
                        } else {
                            fullForm = BrilalorUtilsHelper.addSubject(cleanForm, j, lang1Name, c.isPronominal);
                            diacriticLessFullForm = BrilalorUtilsHelper.addSubjectNoDiacritics(diacriticLess,j,lang1Name,c.isPronominal);
                        }
                        cWithSubject.conjugationForms.add(j, fullForm);
                        cLang1ForSearch.conjugationForms.add(j, diacriticLessFullForm);
                    }
                    // For compound tenses, a tense auxiliary containing "/" means the verb's own
                    // auxiliary cell (position 13) decides, proper-cased; otherwise the tense-wide
                    // auxiliary is used. The past participle comes from position 14.
                    if (c.isCompound) {
                        if (currentTense.auxVerb.contains("/")){
                            c.setAuxVerb(BrilalorUtilsHelper.makeProperCase(cursor.getString(cursor.getColumnIndex(verbColumnNames.get(auxVerbColumn)))));
                        }else {
                            String auxVerbDefined = currentTense.auxVerb;
                            c.setAuxVerb(auxVerbDefined);
                        }
                        String pastPart = cursor.getString(cursor.getColumnIndex(verbColumnNames.get(pastPartColumn)));
                        c.setPastPart(pastPart);
                        c.auxTenseByNumber = currentTense.auxTenseByNumber;
                    }
                    v.conjugationArrayListLang1StrippedDiacriticsWithoutPronouns.add(c);
                    v.conjugationArrayListLang1WithPronouns.add(cWithSubject);
                    v.conjugationArrayListLang1StrippedDiacriticsWithPronouns.add(cLang1ForSearch);


                    // The lang-zero cursor is read with column indices taken from the lang-one
                    // cursor, which relies on both tables sharing the same layout.
                    Conjugation cLang0 = new Conjugation(v.verbNameLang1, i);
                    Conjugation cLang0WithSubject = new Conjugation(v.verbNameLang1, i);
                    cLang0.moodText = cursor1.getString(cursor.getColumnIndex(moodColumn));
                    cLang0WithSubject.verbNameLang0 = infinitifEN;
                    cLang0WithSubject.tenseText = cursor1.getString(cursor.getColumnIndex(tenseColumn));
                    cLang0.tenseText = cLang0WithSubject.tenseText;
                    cLang0.isPronominal = Boolean.parseBoolean(cursor1.getString(cursor1.getColumnIndex(verbColumnNames.get(7))));
                    cLang0WithSubject.isPronominal = cLang0.isPronominal;
                    for (int j = 0; j < noOfSubjects; j++) {
                        String conjugatedFormLang0 = cursor1.getString(cursor1.getColumnIndex(verbColumnNames.get((i * 8 + firstVerbStartsColumn + 2 + j))));
                        conjugatedFormLang0 = BrilalorUtilsHelper.cleanUpStringExcel(conjugatedFormLang0);
                        if (lang1Name.equals("Italian") || lang1Name.equals("Spanish")) {conjugatedFormLang0 = BrilalorUtilsHelper.firstFromSemiColonLimitListString(conjugatedFormLang0);}
                        cLang0.conjugationForms.add(j, conjugatedFormLang0);
                        String fullFormLang0 = "";
                        // An empty lang-zero form stays empty without subject or pronoun, so
                        // missing translations show as blank rather than as a bare pronoun.
                        if (conjugatedFormLang0.length() > 0){
                            if (cLang0.isPronominal) {
                                fullFormLang0 = BrilalorUtilsHelper.addReflPron(conjugatedFormLang0, j, lang0Name);
                                fullFormLang0 = BrilalorUtilsHelper.addSubject(fullFormLang0, j, lang0Name, c.isPronominal);
                            } else {
                                fullFormLang0 = BrilalorUtilsHelper.addSubject(conjugatedFormLang0, j, lang0Name, cLang0.isPronominal);
                            }
                        }
                        cLang0WithSubject.conjugationForms.add(j, fullFormLang0);

                    }
                    v.conjugationArrayListLang0.add(cLang0);
                    v.conjugationArrayListLang0WithPronouns.add(cLang0WithSubject);
                }
                allVerbsListLang1.add(v);
            }
        }
        cursor.close();
        cursor1.close();
        cursor2.close();

        checkPointTime = BrilalorUtilsHelper.checkPointLog("VerbsForSearchPrepMethod", "All verbs for searching fetched || ", checkPointTime, context);
        return allVerbsListLang1;
    }

    /**
     * Builds Verb objects with names and flags but no conjugations. A row whose verbNameLang1
     * equals one already added is skipped, so the first row wins; each row scans the whole list,
     * so the cost grows with the square of the verb count.
     */
    public ArrayList<Verb> fetchBasicVerbInfoAsVerbObjects(Boolean fetchPremiumVerbs) {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<Verb> allVerbsListLang1 = new ArrayList<>();
        SQLiteDatabase db = getSingletonDB();
        String lang1TableName = getTableNames().get(1);

        Cursor cursor = db.query(lang1TableName, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            boolean verbIsPremium = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(verbColumnNames.get(isPremiumColumn))));
            boolean verbIsReflexive = Boolean.parseBoolean(cursor.getString(pronominalColumn));
            if (fetchPremiumVerbs || !verbIsPremium) {
                boolean endLoop = false;
                String infinitifV = cursor.getString(0);
                String infinitifEN = cursor.getString(1);
                Verb v = new Verb(infinitifV, infinitifEN, noOfTenses, lang1Name, verbIsReflexive);
                v.isPremium = verbIsPremium;
                ArrayList<String> verbAltText = new ArrayList<>(Arrays.asList("","",""));
                for (int i = 0; i <2 ; i++) {
                    if(cursor.getString(i + 2) == null){break;}
                    verbAltText.set(i, cursor.getString(i + 2));
                }
                v.setAlternativeLang0Names(verbAltText.get(0), verbAltText.get(1),verbAltText.get(2));
                for (Verb verb:allVerbsListLang1) {
                    if (verb.verbNameLang1.equals(v.verbNameLang1)){endLoop=true;}
                }
                if (!endLoop){allVerbsListLang1.add(v);}
            }
        }
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "fetchBasicVerbInfoAsVerbObjects() complete in ", checkPointTime, context);
        cursor.close();
            return allVerbsListLang1;
        }

    /**
     * Fetches one tense of one verb through a bound query on column 0; Portuguese goes to its own
     * method. It never returns null: when no row matches, conjugationForms stays empty and only
     * the constructor values remain. tenseToUse is an allTenses position and also drives the
     * column arithmetic.
     */
    public Conjugation fetchConjugationAsObject(String tableNameFetch, String selectValue, Integer tenseToUse) {
        long checkPointTime = SystemClock.elapsedRealtime();
        if(lang1Name.equals("Portuguese")) {
            return  fetchPortugueseConjugationAsObject(tableNameFetch, selectValue,tenseToUse);
        }
            Tense currentTense = allTenses.get(tenseToUse);
            SQLiteDatabase db = getSingletonDB();
            Conjugation conjugationToReturn = new Conjugation(selectValue, tenseToUse);
            conjugationToReturn.isCompound = checkCompound(tenseToUse);
            String selectColumnName = verbColumnNames.get(0);
            Cursor cursor = db.rawQuery("SELECT * FROM " + tableNameFetch + " WHERE " + selectColumnName + " = ?", new String[] {selectValue});

        if (cursor.moveToFirst()) {
                conjugationToReturn.infinitif = BrilalorUtilsHelper.makeLowerCase(cursor.getString(cursor.getColumnIndex(selectColumnName)));
                conjugationToReturn.verbNameLang0 = cursor.getString(cursor.getColumnIndex(verbColumnNames.get(1)));
                conjugationToReturn.isPronominal = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(verbColumnNames.get(pronominalColumn))));
                conjugationToReturn.isPremiumForLookup = currentTense.isPremiumForLookup;
                conjugationToReturn.isPremiumForSpeech = currentTense.isPremiumForSpeech;
            BrilalorUtilsHelper.checkPointLog("VSDBHelper", "Reading tenseText " + tenseToUse + "  | ", startTime, context);
                String moodColumn = verbColumnNames.get(8*tenseToUse+firstVerbStartsColumn);
                String tenseColumn = verbColumnNames.get(8*tenseToUse+firstVerbStartsColumn + 1);
                conjugationToReturn.moodText = cursor.getString(cursor.getColumnIndex(moodColumn));
                conjugationToReturn.tenseText = cursor.getString(cursor.getColumnIndex(tenseColumn));

            String conjugatedFormNoSuffix;
                // Six forms are read from the tense block, each passed through cleanUpStringExcel;
                // Italian and Spanish keep only the first semicolon-separated alternative.
                for (int j = 0; j < noOfSubjects; j++) {
                    conjugatedFormNoSuffix = cursor.getString(cursor.getColumnIndex(verbColumnNames.get((tenseToUse*8+firstVerbStartsColumn + 2 + j))));
                    conjugatedFormNoSuffix = BrilalorUtilsHelper.cleanUpStringExcel(conjugatedFormNoSuffix);
                    if (lang1Name.equals("Italian") || lang1Name.equals("Spanish")) {
                        conjugatedFormNoSuffix = BrilalorUtilsHelper.firstFromSemiColonLimitListString(conjugatedFormNoSuffix);
                    }
                    conjugationToReturn.conjugationForms.add(j, conjugatedFormNoSuffix);
                }

                // The auxiliary is chosen as in fetchConjugatedVerbsForSearching: per verb from
                // position 13 when the tense auxiliary contains "/", otherwise the tense's own;
                // the participle comes from position 14.
                if (conjugationToReturn.isCompound){
                    if (currentTense.auxVerb.contains("/")){
                        conjugationToReturn.setAuxVerb(BrilalorUtilsHelper.makeProperCase(cursor.getString(cursor.getColumnIndex(verbColumnNames.get(auxVerbColumn)))));
                    }else {
                        String auxVerbDefined = currentTense.auxVerb;
                        conjugationToReturn.setAuxVerb(auxVerbDefined);
                    }
                    String pastPart = cursor.getString(cursor.getColumnIndex(verbColumnNames.get(pastPartColumn)));
                    conjugationToReturn.setPastPart(pastPart);
                    conjugationToReturn.auxTenseByNumber = currentTense.auxTenseByNumber;
                }
            }
            else{BrilalorUtilsHelper.checkPointLog("VSDBHelper", "Cursor didn't find row in " + tableNameFetch + " " + selectValue +" "+ tenseToUse + " ", startTime, context);}
            cursor.close();
        // A found row always yields six forms, so fewer than 5 means no row matched, and that is
        // what gets logged.
        if (conjugationToReturn.conjugationForms.size()<5) {BrilalorUtilsHelper.checkPointLog("VSDBHelper", "fetchConjugationAsObject returning null/empty.  verb: "+selectValue +", tense: "+tenseToUse, startTime, context);}
        else { checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "fetchConjugationAsObject() complete in ", checkPointTime, context);}
            return conjugationToReturn;
    }

    /**
     * Reads the "showVos" preference (default false) on every call. When it is false, subject slot
     * 4 is filled from the subject-5 column, e.g. tense 0 slot 4 reads position 30 instead of 29.
     * No semicolon trimming is done for Portuguese.
     */
    private Conjugation fetchPortugueseConjugationAsObject(String tableNameFetch, String selectValue, Integer tenseToUse) {
        long checkPointTime = SystemClock.elapsedRealtime();
        Tense currentTense = allTenses.get(tenseToUse);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        boolean showVosForm = sp.getBoolean("showVos", false);
        SQLiteDatabase db = getSingletonDB();
        Conjugation conjugationToReturn = new Conjugation(selectValue, tenseToUse);
        conjugationToReturn.isCompound = checkCompound(tenseToUse);
        String selectColumnName = verbColumnNames.get(0);
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableNameFetch + " WHERE " + selectColumnName + " = ?", new String[] {selectValue});

        if (cursor.moveToFirst()) {
            conjugationToReturn.infinitif = BrilalorUtilsHelper.makeLowerCase(cursor.getString(cursor.getColumnIndex(selectColumnName)));
            conjugationToReturn.verbNameLang0 = cursor.getString(cursor.getColumnIndex(verbColumnNames.get(1)));
            conjugationToReturn.isPronominal = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(verbColumnNames.get(pronominalColumn))));
            conjugationToReturn.isPremiumForLookup = currentTense.isPremiumForLookup;
            conjugationToReturn.isPremiumForSpeech = currentTense.isPremiumForSpeech;
            BrilalorUtilsHelper.checkPointLog("VSDBHELPER", "Looking at: " + selectValue + ", " + tenseToUse + " | ", checkPointTime, context);
            String moodColumn = verbColumnNames.get(8*tenseToUse+firstVerbStartsColumn);
            String tenseColumn = verbColumnNames.get(8*tenseToUse+firstVerbStartsColumn + 1);
            conjugationToReturn.moodText = cursor.getString(cursor.getColumnIndex(moodColumn));
            conjugationToReturn.tenseText = cursor.getString(cursor.getColumnIndex(tenseColumn));
            String conjugatedFormNoSuffix;
            for (int j = 0; j < noOfSubjects; j++) {
                int subjectNo = ((!showVosForm) && (j==4))?5:j;
                conjugatedFormNoSuffix = cursor.getString(cursor.getColumnIndex(verbColumnNames.get((tenseToUse*8+firstVerbStartsColumn + 2 + subjectNo))));
                conjugatedFormNoSuffix = BrilalorUtilsHelper.cleanUpStringExcel(conjugatedFormNoSuffix);
                conjugationToReturn.conjugationForms.add(j, conjugatedFormNoSuffix);
            }

            if (conjugationToReturn.isCompound){
                if (currentTense.auxVerb.contains("/")){
                    conjugationToReturn.setAuxVerb(BrilalorUtilsHelper.makeProperCase(cursor.getString(cursor.getColumnIndex(verbColumnNames.get(auxVerbColumn)))));
                }else {
                    String auxVerbDefined = currentTense.auxVerb;
                    conjugationToReturn.setAuxVerb(auxVerbDefined);
                }
                String pastPart = cursor.getString(cursor.getColumnIndex(verbColumnNames.get(pastPartColumn)));
                conjugationToReturn.setPastPart(pastPart);
                conjugationToReturn.auxTenseByNumber = currentTense.auxTenseByNumber;
            }
        }
        else{BrilalorUtilsHelper.checkPointLog("VSDBHelper", "Cursor didn't find row in " + tableNameFetch + " " + selectValue +" "+ tenseToUse + " ", startTime, context);}
        cursor.close();
        return conjugationToReturn;
    }

    /**
     * Issues one fetchConjugationAsObject query per tense and returns the results in tense order.
     * When masking is requested, each form of a tense flagged premium-for-lookup is replaced
     * through maskString with "#". If the verb has no row, the form list is empty and get(j)
     * throws while masking.
     */
    public ArrayList<Conjugation> fetchVerbConjugationsLite(String tableNameFetch, String selectValue, Boolean maskWithPremiumIdentifiers) {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<Conjugation> conjugationsToReturn = new ArrayList<>();
        for (Integer i = 0; i < noOfTenses; i++) {
            Conjugation currentConjugation = fetchConjugationAsObject(tableNameFetch, selectValue, i);
            if ((maskWithPremiumIdentifiers) && allTenses.get(i).isPremiumForLookup) {
                for (int j = 0; j < noOfSubjects; j++) {
                    BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "About to mask " + selectValue+" "+currentConjugation.tenseByNumber + ", " + j + " | ", checkPointTime, context);
                    String maskedForm = currentConjugation.conjugationForms.get(j);
                    maskedForm = BrilalorUtilsHelper.maskString(maskedForm, "#", true);
                    currentConjugation.conjugationForms.set(j, maskedForm);
                }
            }
            conjugationsToReturn.add(currentConjugation);
        }
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "fetchVerbConjugationsLite() complete in ", checkPointTime, context);
        return conjugationsToReturn;
    }

    /**
     * A tenseByNumber of 99 returns the infinitive without touching the database. Otherwise the
     * infinitive is proper-cased before matching column 0, so the stored names must be in that
     * case, and position 14 is read. The result of moveToNext is not checked, so the row has to
     * exist.
     */
    public String getPastPart(String tableNameFetch, String infinitif, Integer tenseByNumber) {
        long checkPointTime = SystemClock.elapsedRealtime();
        if (tenseByNumber==99){return infinitif;}
        SQLiteDatabase db = getSingletonDB();
        String properCaseInf = BrilalorUtilsHelper.makeProperCase(infinitif);
        String selectColumnName = verbColumnNames.get(0);
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableNameFetch + " WHERE " + selectColumnName + " = ?", new String[] {properCaseInf});
        cursor.moveToNext();
        String pastPart = cursor.getString(cursor.getColumnIndex(verbColumnNames.get(14)));
        cursor.close();
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "getPastPart() complete in ", checkPointTime, context);
        return pastPart;
    }

    /**
     * Works on a copy, so listOfAuxVerbs is unchanged; every entry equal to correctAuxVerb
     * (case-sensitive) is removed, and one of the rest is drawn at random. At least one other
     * auxiliary has to remain. E.g. ["Avere", "Essere"] with "Essere" correct returns "Avere".
     */
    public String getWrongAuxVerb(String correctAuxVerb){
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<String> wrongAuxVerbs = new ArrayList<>();
        wrongAuxVerbs.addAll(listOfAuxVerbs);
        String auxVerbReturned;
        wrongAuxVerbs.removeAll(Collections.singleton(correctAuxVerb));
        int dice = BrilalorUtilsHelper.randInt(wrongAuxVerbs.size());
        auxVerbReturned =  wrongAuxVerbs.get(dice);
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "getWrongAuxVerb() complete in ", checkPointTime, context);
        return BrilalorUtilsHelper.makeProperCase(auxVerbReturned);
    }

    /**
     * Tests an allTenses position, not a tenseByNumber value.
     */
    public Boolean checkCompound(int tenseNumber){
        return listOfCompoundTenses.contains(tenseNumber);
    }

    /**
     * Looks up the participle column by name and returns one entry per row in table order, nulls
     * and duplicates included.
     */
    public ArrayList<String> getAllPastParts(String tableNameFetch){
        SQLiteDatabase db = getSingletonDB();
        ArrayList<String> pastParts = new ArrayList<>();
        Cursor cursor = db.query(tableNameFetch, null, null, null, null, null, null);
        int pastPartColumn=cursor.getColumnIndex(verbColumnNames.get(14));
        while (cursor.moveToNext()) {
            String pastPart = cursor.getString(pastPartColumn);
            pastParts.add(pastPart);
        }
        cursor.close();
        return pastParts;
    }

    /**
     * exerciseIndex is zero-based while _id starts at 1, so index 0 queries _id "1". Returns null
     * when no row has that _id; otherwise all 11 named columns are read before the group is built.
     */
    public ExerciseVerbGroup fetchExerciseTypeAsObject(int exerciseIndex, boolean fromBeginner) {
        long checkPointTime = SystemClock.elapsedRealtime();
        SQLiteDatabase db = getSingletonDB();
        ArrayList<String> returnListStringAllColumns = new ArrayList<>();
        int columnCount = exerciseTypeColumnNames.size();
        //Query
        String selectQuery = "SELECT * FROM " + DATABASE_TABLENAME_TABLE3 + " WHERE _id = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[] {Integer.toString(exerciseIndex+1)});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
            for (int columnNumber = 0; columnNumber < columnCount; columnNumber++) {
            String returnValue = cursor.getString(cursor.getColumnIndex(exerciseTypeColumnNames.get(columnNumber)));
            returnListStringAllColumns.add(returnValue);
        }
        cursor.close();

        ExerciseVerbGroup VerbGroup = new ExerciseVerbGroup();
        VerbGroup.noOfTenses = noOfTenses;
        // The group gets this helper's own tensesUsedInLearn list object, so changes made through
        // either reference show up in both.
        VerbGroup.tensesUsedInLearn = tensesUsedInLearn;
        VerbGroup.noOfTensesUsedInLearn = tensesUsedInLearn.size();
        //Name
        VerbGroup.verbGroupName = returnListStringAllColumns.get(0);
        BrilalorUtilsHelper.checkPointLog("returnExerciseType Method", "ExerciseTypeDisplayHolder created for " + VerbGroup.verbGroupName + " ", checkPointTime, context);
        //Exercise Description
        VerbGroup.exerciseDescription = returnListStringAllColumns.get(1);
        //Verb names
        ArrayList<String> names = BrilalorUtilsHelper.parseSlashSeparatedToArrayListString(returnListStringAllColumns.get(2));
        VerbGroup.setVerbNames(names);
        BrilalorUtilsHelper.checkPointLog("returnExerciseType Method", names.size() + " Verbs: " + BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(VerbGroup.verbNamesLang1) + " ", checkPointTime, context);
        // Columns 3 and 6 must hold integers, or parseInt throws.
        VerbGroup.backGroundByNumber = Integer.parseInt(returnListStringAllColumns.get(3));
        VerbGroup.premiumFromTense = Integer.parseInt(returnListStringAllColumns.get(6));
        // The last listed column is _id, stored as the group's row id string.
        int i = columnCount - 1;
        String last = returnListStringAllColumns.get(i);
        VerbGroup.tableRowIDOfThisVerbGroup = returnListStringAllColumns.get(i);
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "fetchExerciseTypeAsObject() complete in ", checkPointTime, context);
        return VerbGroup;
    }

    /**
     * Concatenates the slash-separated verb lists of every exercise row, in query order, keeping
     * duplicates; premiumFromTense is set to 2 here rather than read from a row.
     */
    public ExerciseVerbGroup fetchSuperVerbGroupExercise(boolean fetchPremiumTenses){
        long checkPointTime = SystemClock.elapsedRealtime();
        SQLiteDatabase db = getSingletonDB();
        Cursor cursor = db.query(DATABASE_TABLENAME_TABLE3, null,null,null,null,null,null);
        ArrayList<String> returnListStringAllVerbs = new ArrayList<>();
        while (cursor.moveToNext()) {
            String returnValue = cursor.getString(cursor.getColumnIndex(exerciseTypeColumnNames.get(2)));
            returnListStringAllVerbs.add(returnValue);
        }
        cursor.close();
        ExerciseVerbGroup superVerbGroup = new ExerciseVerbGroup();
        superVerbGroup.noOfTenses = noOfTenses;
        superVerbGroup.tensesUsedInLearn = tensesUsedInLearn;
        superVerbGroup.noOfTensesUsedInLearn = tensesUsedInLearn.size();
        superVerbGroup.verbGroupName = "Super_Verb_Group";
        superVerbGroup.exerciseDescription = "A verb group of all verb groups";
        superVerbGroup.verbNamesLang1 = new ArrayList<>();
        for (String verbGroupString : returnListStringAllVerbs) {
            ArrayList<String> names = BrilalorUtilsHelper.parseSlashSeparatedToArrayListString(verbGroupString);
            superVerbGroup.verbNamesLang1.addAll(names);
        }
        superVerbGroup.premiumFromTense = 2;
        return superVerbGroup;
    }

    /**
     * Loads _id 1 to count one row at a time and returns null, not an empty list, for an empty
     * table. With _ids 1, 2 and 4 the count is 3, so _id 3 is queried and a null entry is added
     * while row 4 is never read.
     */
    public ArrayList<ExerciseVerbGroup> fetchAllExerciseTypesAsObjectsOld(Boolean fetchPremiumTenses) {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<ExerciseVerbGroup> allExerciseVerbGroups = new ArrayList<>();
        int exerciseTypesCount = getRowsCount("exercise_table");
        if (exerciseTypesCount==0){return null;}
        for (int i = 0; i < exerciseTypesCount; i++) {
            allExerciseVerbGroups.add(fetchExerciseTypeAsObject(i, fetchPremiumTenses));
        }
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "fetchAllVerbgroups() complete in ", checkPointTime, context);
        return allExerciseVerbGroups;
    }

    /**
     * Builds the same list as fetchAllExerciseTypesAsObjectsOld: null for an empty table, and
     * entries for _id 1 to the row count, where a gap in the ids gives a null entry.
     */
    public ArrayList<ExerciseVerbGroup> fetchAllVerbgroups(Boolean returnPremiumVerbGroups) {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<ExerciseVerbGroup> allExerciseVerbGroups = new ArrayList<>();
        int exerciseTypesCount = getRowsCount("exercise_table");
        if (exerciseTypesCount==0){
            return null;
        }
        for (int i = 0; i < exerciseTypesCount; i++) {
            allExerciseVerbGroups.add(fetchExerciseTypeAsObject(i, returnPremiumVerbGroups));
        }
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "fetchAllVerbgroups() complete in ", checkPointTime, context);
        return allExerciseVerbGroups;
    }

    /**
     * Draws distinct wrong compound tenses without replacement. removeAll with a singleton removes
     * the value correctTense, while remove(dice) with a primitive int removes by index, dropping
     * the element just picked. E.g. [1, 3, 5, 7] with correct 3 leaves [1, 5, 7], and two draws
     * return two of those. numberWrongRequired must not exceed what is left.
     */
    public ArrayList<Integer> getWrongCompoundTenses(int correctTense, int numberWrongRequired) {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<Integer> wrongCompoundTenses = new ArrayList<>();
        ArrayList<Integer> allCompoundVariants = new ArrayList<>();
        allCompoundVariants.addAll(listOfCompoundTenses);
        allCompoundVariants.removeAll(Collections.singleton(correctTense));
        for (int i = 0; i < numberWrongRequired; i++) {
            int dice = BrilalorUtilsHelper.randInt(allCompoundVariants.size());
            wrongCompoundTenses.add(allCompoundVariants.get(dice));
            allCompoundVariants.remove(dice);
        }
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "getWrongCompoundTenses() complete in ", checkPointTime, context);
        return wrongCompoundTenses;
    }

    /**
     * Same sampling without replacement over listOfSimpleTenses, excluding the correct tense; the
     * request must not exceed the number of other simple tenses.
     */
    public ArrayList<Integer> getWrongSimpleTenses(int correctTense, int numberWrongRequired){
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<Integer> wrongSimpleTenses = new ArrayList<>();
        ArrayList<Integer> allSimpleVariants = new ArrayList<>();
        allSimpleVariants.addAll(listOfSimpleTenses);
        allSimpleVariants.removeAll(Collections.singleton(correctTense));
        for (int i = 0; i < numberWrongRequired; i++) {
            int dice = BrilalorUtilsHelper.randInt(allSimpleVariants.size());
            wrongSimpleTenses.add(allSimpleVariants.get(dice));
            allSimpleVariants.remove(dice);
        }
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "getWrongSimpleTenses() complete in ", checkPointTime, context);
        return wrongSimpleTenses;
    }

    /**
     * Same sampling over listOfAuxTenses, whose entries are aux tense numbers from the tense
     * table, so correctAuxTense is compared as a tense number.
     */
    public ArrayList<Integer> getWrongAuxTenses(int correctAuxTense, int numberWrongRequired){
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<Integer> wrongAuxTenses = new ArrayList<>();
        ArrayList<Integer> allAuxVariants = new ArrayList<>();
        allAuxVariants.addAll(listOfAuxTenses);
        allAuxVariants.removeAll(Collections.singleton(correctAuxTense));
        for (int i = 0; i < numberWrongRequired; i++) {
            int dice = BrilalorUtilsHelper.randInt(allAuxVariants.size());
            wrongAuxTenses.add(allAuxVariants.get(dice));
            allAuxVariants.remove(dice);
        }
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "getWrongAuxTenses() complete in ", checkPointTime, context);
        return wrongAuxTenses;
    }

    /**
     * Includes premium verbs and inherits fetchBasicVerbInfoAsVerbObjects' removal of repeated
     * verbNameLang1 values.
     */
    public ArrayList<String> fetchAllInfinitifs() {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<String> allInfinitifs = new ArrayList<>();
        ArrayList<Verb> allVerbs = fetchBasicVerbInfoAsVerbObjects(true);
        for (Verb v: allVerbs) {
            allInfinitifs.add(v.infinitif);
        }
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "fetchAllInfinitifs() complete in ", checkPointTime, context);
        return allInfinitifs;
    }

    /**
     * Takes every distinct form of the verb across all tenses from tableNameFetch and drops nulls,
     * empty strings and the correct form; the correct form is always taken from table position 1,
     * whatever table is passed.
     */
    public ArrayList<String> fetchAllSameVerbWrongForms(String tableNameFetch, String infinitif, int correctTense, int subjectNumber) {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<String> allWrongForms = new ArrayList<>();
        ArrayList<String> rawWrongForms = new ArrayList<>();
        rawWrongForms.addAll(fetchRowFromNameClean(tableNameFetch, infinitif));
        String correctForm = fetchConjugationAsObject(getTableNames().get(1), infinitif,  correctTense).conjugationForms.get(subjectNumber);
        for (String form:rawWrongForms) {
            if (!(form == null) && !(form.equals(""))){
            if (!(form.equals(correctForm))){
                allWrongForms.add(form);}
            }
        }
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "fetchAllSameVerbWrongForms() complete in ", checkPointTime, context);
        return allWrongForms;
    }

    /**
     * Limits the candidates to the simple tenses; unlike fetchAllSameVerbWrongForms, null and
     * empty entries are not removed here.
     */
    public ArrayList<String> fetchAllSameVerbSimpleWrongForms(String tableNameFetch, String infinitif, int correctTense, int subjectNumber) {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<String> allWrongForms = new ArrayList<>();
        allWrongForms.addAll(fetchRowFromNameCleanAndSelect(tableNameFetch, infinitif, listOfSimpleTenses));
        String correctForm = fetchConjugationAsObject(getTableNames().get(1), infinitif,  correctTense).conjugationForms.get(subjectNumber);
        allWrongForms.removeAll(Collections.singleton(correctForm));
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "fetchAllSameVerbSimpleWrongForms() complete in ", checkPointTime, context);
        return  allWrongForms;
    }

    /**
     * Takes the same tense-and-subject column from every verb, e.g. tense 1, subject 0 is position
     * 23 + 8 + 2 + 0 = 33. Repeats from different verbs are kept, while every copy of the correct
     * form and every empty string is removed.
     */
    public ArrayList<String> fetchAllDifferentVerbWrongForms(String tableNameFetch, String infintif, int correctTense, int subjectNumber) {
        long checkPointTime = SystemClock.elapsedRealtime();
        ArrayList<String> allWrongForms = new ArrayList<>();
        ArrayList<String> rawWrongForms = fetchColumn(tableNameFetch, verbColumnNames, (correctTense * 8 + firstVerbStartsColumn + 2 + subjectNumber));
        for (String form:rawWrongForms) {
            allWrongForms.add(BrilalorUtilsHelper.cleanUpStringExcel(form));
        }
        String correctForm = fetchConjugationAsObject(getTableNames().get(1), infintif,  correctTense).conjugationForms.get(subjectNumber);
        allWrongForms.removeAll(Collections.singleton(correctForm));
        allWrongForms.removeAll(Collections.singleton(""));
        checkPointTime = BrilalorUtilsHelper.checkPointLog("VSDBLangHelper", "fetchAllDifferentVerbWrongForms() complete in ", checkPointTime, context);
        return  allWrongForms;
    }

    /**
     * Returns the columns in the table's physical order, which is the order that the positional
     * reads in this class assume matches verbColumnNames.
     */
    public ArrayList<String> fetchAllColumnNames(String tableNameFetch){
        SQLiteDatabase db = getSingletonDB();
        Cursor cursor = db.query(tableNameFetch, null, null, null, null, null, null);
        String[] columnNamesArray = cursor.getColumnNames();
        ArrayList<String> columnNamesList = new ArrayList<>(Arrays.asList(columnNamesArray));
        cursor.close();
        return columnNamesList;
    }

    /**
     * Collects every subject form of every tense of every verb in table position 1, then counts
     * endings: the ending is the part of the form after the length of stemChopper's result, and it
     * is counted only when the form is longer. If stemChopper returned "parl" for "parlo", the
     * ending "o" would gain 1.0. The counts are stored as doubles and passed to sortByComparator
     * with its flag set to false.
     */
    public HashMap<String, Double> fetchAllEndingsAndFrequency(){
        HashMap<String, Double> ENDINGS = new HashMap<>();
        SQLiteDatabase db = getSingletonDB();
        String tableName = getTableNames().get(1);
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        ArrayList<String> allConjugations = new ArrayList<>();
        while (cursor.moveToNext()){
            ArrayList<String> verbConjugation = new ArrayList<>();
            for (int i = 0; i <noOfTenses ; i++) {
                for (int j = 0; j <noOfSubjects; j++) {
                    String returnValue=cursor.getString(cursor.getColumnIndex(verbColumnNames.get(firstVerbStartsColumn + i * 8 + 2 + j)));
                    verbConjugation.add(returnValue);
                }
            }
            allConjugations.addAll(verbConjugation);
        }
        for (int i = 0; i <allConjugations.size() ; i++) {
            String currentForm = allConjugations.get(i);
            String currentFormStemChopped = BrilalorUtilsHelper.stemChopper(currentForm);
            int currentFormStemChoppedLength = currentFormStemChopped.length();
            if (currentForm.length() > currentFormStemChoppedLength) {
                String currentEnding = currentForm.substring(currentFormStemChoppedLength);
                double previousCount = 0.0;
                if (ENDINGS.containsKey(currentEnding)){
                previousCount = ENDINGS.get(currentEnding);
                }
                ENDINGS.put(currentEnding, previousCount+1.0);
            }
        }
        cursor.close();
        HashMap<String, Double> ENDINGS_sorted = BrilalorUtilsHelper.sortByComparator(ENDINGS, false);
        return ENDINGS_sorted;
    }

    /**
     * Runs its copy only when the search table is missing. "WHERE 0" matches no rows, so CREATE
     * TABLE AS copies the lang-one columns without data; then one row per lang-one row is
     * inserted, in query order, with diacritic-stripped forms. Only the form columns are set, so
     * the rest are null. Row order matters, because fetchConjugatedVerbsForSearching pairs rows by
     * position.
     */
    public void createSearchTable(){
            boolean tableExists = doesTableExist(SEARCH_TABLENAME);
            BrilalorUtilsHelper.checkPointLog("searchActivity", "Table exists: "+ tableExists, startTime, context);
            if (!tableExists){
                SQLiteDatabase db = getSingletonDB();
                db.execSQL("CREATE TABLE IF NOT EXISTS " + SEARCH_TABLENAME + " AS SELECT * FROM "+ DATABASE_TABLENAME_TABLE2 + " WHERE 0");
                Cursor cursor = db.query(DATABASE_TABLENAME_TABLE2,null,null,null,null,null,null);
                // One ContentValues is reused; each row puts the same keys, so every insert
                // carries only the current row's values.
                ContentValues values = new ContentValues();
                while (cursor.moveToNext()){
                    for (int i = 0; i <noOfTenses ; i++) {
                        for (int j = 0; j < noOfSubjects; j++) {
                            // The same number serves as a cursor position and a verbColumnNames
                            // index, which requires the table's column order to match the list;
                            // e.g. tense 1, subject 2 is 23 + 2 + 8 + 2 = 35.
                            int columnIndex = firstVerbStartsColumn+2 + i * 8 + j;
                            String conjugatedForm = cursor.getString(columnIndex);
                            String conjugationColumnName = verbColumnNames.get(columnIndex);
                            conjugatedForm = BrilalorUtilsHelper.stripDiacritics(conjugatedForm);
                            values.put(conjugationColumnName, conjugatedForm);
                        }
                    }
                    db.insert(SEARCH_TABLENAME, null, values);
                }
                cursor.close();
            }
    }

    /**
     * Looks the name up in sqlite_master through a bound parameter; any matching row means the
     * table exists.
     */
    public boolean doesTableExist(String tableName) {
        SQLiteDatabase db = getSingletonDB();
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[] {String.valueOf(tableName)});
        boolean result = false;
        if (cursor!= null) {
            if (cursor.getCount()>0){result = true;}
            cursor.close();
        }
        return result;
    }

    public void closeDBOnDestroyOrPause(){
    }
}
