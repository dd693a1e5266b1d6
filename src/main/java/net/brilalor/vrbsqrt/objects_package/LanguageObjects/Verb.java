/*
 * Holds one verb's names in two languages, its sort keys, conjugation lists fetched on demand and
 * its learning progress. The constructor builds the sort keys from the names, and the static
 * comparators order verbs by those keys, by verbNameLang0 or by the progress percentage.
 * setConjugations fills the Lang1 and Lang0 conjugation lists from the database helper once per
 * object. setVerbLearnProgress turns a per-tense progress map into a resume point, a
 * free-content-finished flag and an overall percentage, while setAllProgressValuesToZero resets
 * those values for noOfTenses tenses.
 */
package net.brilalor.vrbsqrt.objects_package.LanguageObjects;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;

public class Verb {
    public String verbNameLang0;
    public String verbNameLang1;

    public boolean isPremium;
    public boolean isPronominal;
    private int noOfTenses;


    public String language;
    public boolean usedInLearn;
    public boolean freeLearnContentFinished;

    public String infinitif;

    /**
     * x holds the tense key and y its progress value where learning resumes; setVerbLearnProgress
     * sets it and compares it against verbFreeContentLimit.
     */
    public Point progressPoint;

    public ArrayList<Conjugation> conjugationArrayListLang0;
    public ArrayList<Conjugation> conjugationArrayListLang0StrippedDiacriticsWithoutPronouns;
    public ArrayList<Conjugation> conjugationArrayListLang0StrippedDiacriticsWithPronouns;
    public ArrayList<Conjugation> conjugationArrayListLang0WithPronouns;

    public ArrayList<Conjugation> conjugationArrayListLang1;
    public ArrayList<Conjugation> conjugationArrayListLang1StrippedDiacriticsWithoutPronouns;
    public ArrayList<Conjugation> conjugationArrayListLang1StrippedDiacriticsWithPronouns;
    public ArrayList<Conjugation> conjugationArrayListLang1WithPronouns;

    public String verbNameLang0One; //alternative forms
    public String verbNameLang0Two;
    public String verbNameLang0Three;

    public String verbNameToSortLang0;
    public String verbNameToSortLang1;   //used for sorting

    private VSLangDBHelper dbHelper;

    public Integer overallProgressPercentage = 0;

    /**
     * Maps tense key to progress value; setVerbLearnProgress stores the caller's map itself, while
     * setAllProgressValuesToZero builds keys 0 to noOfTenses-1.
     */
    public HashMap<Integer, Integer> progressByTense;

    public static int freeVersionVerbProgressLimit = 30;


    /**
     * Orders by the upper-cased Lang1 sort key built in the constructor, which is the
     * diacritic-stripped name with the reflexive pronoun removed for pronominal verbs.
     */
    public static Comparator<Verb> verbNameLang1Comparator = new Comparator<Verb>() {
        @Override
        public int compare(Verb verb1, Verb verb2) {
            return verb1.verbNameToSortLang1.toUpperCase().compareTo(verb2.verbNameToSortLang1.toUpperCase());
        }
    };

    /**
     * Unlike the Lang1 comparator, this uses verbNameLang0 directly, not verbNameToSortLang0.
     */
    public static Comparator<Verb> verbNameLang0Comparator = new Comparator<Verb>() {
        @Override
        public int compare(Verb verb1, Verb verb2) {
            return verb1.verbNameLang0.toUpperCase().compareTo(verb2.verbNameLang0.toUpperCase());
        }
    };

    /**
     * Sorts in descending order because the arguments are swapped, so a verb at 80 comes before
     * one at 20.
     */
    public static Comparator<Verb> progressDescComparator = new Comparator<Verb>() {
        @Override
        public int compare(Verb verb1, Verb verb2) {
            Integer progress1 = verb1.overallProgressPercentage;
            return verb2.overallProgressPercentage.compareTo(progress1);
        }
    };

    public static Comparator<Verb> progressAscComparator = new Comparator<Verb>() {
        @Override
        public int compare(Verb verb1, Verb verb2) {
            return verb1.overallProgressPercentage.compareTo(verb2.overallProgressPercentage);
        }
    };

    /**
     * Guards setConjugations so the database is queried only on the first call.
     */
    public boolean conjugationsSet = false;


    /**
     * Free-content boundary in progressPoint terms: x is a tense key and y a progress value,
     * checked in setVerbLearnProgress.
     */
    public static Point verbFreeContentLimit = new Point(2, 1);


    public Verb(String verbNameLang1, String verbNameLang0, int noOfTenses, String reflPron, boolean isPronominal) {

        this.verbNameLang1 = verbNameLang1;
        this.verbNameLang0 = verbNameLang0;
        this.verbNameToSortLang1 = BrilalorUtilsHelper.stripDiacritics(verbNameLang1);
        this.verbNameToSortLang0 = BrilalorUtilsHelper.enVerbStripForSort(verbNameLang0);
        this.isPronominal = isPronominal;
        if (this.isPronominal){
            // Runs on the key that has already been stripped of diacritics, so pronominal verbs
            // get both steps.
            this.verbNameToSortLang1 = BrilalorUtilsHelper.stripReflPron(this.verbNameToSortLang1, reflPron);
        }

        this.noOfTenses = noOfTenses;

        this.infinitif = verbNameLang1.toLowerCase();      //todo: check for capital problems

        progressPoint = new Point(0, 0);

        overallProgressPercentage = 0;
    }

    ////////////////////////////setters and getters//////////////////////////
    public String getVerbNameLang1(){
        // A null name yields an empty string, so callers always get a non-null value.
        if (verbNameLang1 != null){
            return verbNameLang1;
        } else {
            return "";
        }
    }

    public String getVerbNameLang0(){
        return verbNameLang0;
    }

    public void setConjugations(VSLangDBHelper dbHelper, Boolean isPremium)  {
        // Only the first call fetches, and later calls leave the lists as they are, even with
        // another helper or premium flag. Both lookups use verbNameLang1, with the table names at
        // index 1 and 0. The isPremium argument goes to the fetch and does not change the
        // isPremium field.
        if(!conjugationsSet){
            this.dbHelper = dbHelper;
            this.conjugationArrayListLang1 = dbHelper.fetchVerbConjugationsLite(VSLangDBHelper.getTableNames().get(1), verbNameLang1, isPremium);
            this.dbHelper = dbHelper;
            this.conjugationArrayListLang0 = dbHelper.fetchVerbConjugationsLite(VSLangDBHelper.getTableNames().get(0), verbNameLang1, isPremium);
        }
        conjugationsSet = true;
    }

    public Boolean getVerbIsPremium(){
        return isPremium;
    }

    public void setAlternativeLang0Names(String lang0AltName1, String lang0AltName2, String lang0AltName3){
        verbNameLang0One = lang0AltName1;
        verbNameLang0Two = lang0AltName2;
        verbNameLang0Three = lang0AltName3;
    }



    ////////////////////methods////////////////////////////////

    public void setVerbLearnProgress (LinkedHashMap<Integer, Integer> progressDataForVerb, int  learnLessonLimit) {

        boolean foundLearningPoint = false;
        int int_i = 0;
        float progressSum = 0;
        float maxProgressSum = 0;
        progressByTense = progressDataForVerb;
            // LinkedHashMap keeps insertion order, so the first tense below the limit means the
            // first one inserted.
            for (Map.Entry<Integer, Integer> entry : progressDataForVerb.entrySet()) {
                Integer key = entry.getKey();
                Integer value = entry.getValue();

                // the first tense below the lesson limit is where learning continues
                if(value < learnLessonLimit){
                    if(foundLearningPoint == false) {
                        // Only the first matching entry is kept. If no tense is below the limit,
                        // progressPoint keeps the value it had before this call.
                        progressPoint.set(key, value);
                        foundLearningPoint = true;
                    }
                }
                //verb progress percentage stuff
                progressSum += value;
                maxProgressSum += learnLessonLimit;
            }

            // This is true when progressPoint.y is above 1, or equals 1 with x at least 2. For
            // example, (0,2) and (2,1) give true, while (1,1) and (5,0) give false.
            freeLearnContentFinished = progressPoint.y > verbFreeContentLimit.y
                    || (progressPoint.y == verbFreeContentLimit.y && progressPoint.x >= verbFreeContentLimit.x);    //this determines if all free content has been learned
            // For example, values 5 and 2 with a limit of 5 give 7 of 10, which is 70. An empty
            // map gives 0/0, which is NaN, and the int cast turns it into 0.
            overallProgressPercentage = (int) (100f * progressSum / maxProgressSum);    //set progress percentage

    }


    public void setAllProgressValuesToZero(){
        int i = 0;

        // A new Point replaces the old one, so any reference to the previous Point keeps its old
        // values.
        progressPoint = new Point(0,0);
        progressByTense = new HashMap<>();
        while (i < noOfTenses){
            progressByTense.put(i, 0);
            i++;
        }
        overallProgressPercentage = 0;
    }

    /**
     * getLanguageOne1Zero0 picks the name: 0 gives verbNameLang0, 1 gives verbNameLang1, and any
     * other value skips every verb. Null or empty input returns an empty list, and the output
     * follows the input order.
     */
    public static ArrayList<String> verbArrayListToVerbNames(ArrayList<Verb> verbArrayList, int getLanguageOne1Zero0){

        ArrayList<String> verbNamesOnlyArrayList = new ArrayList<>();

        if (verbArrayList != null) {
            if (verbArrayList.size() > 0){
            for (Verb verb : verbArrayList) {
                switch (getLanguageOne1Zero0){

                    case 0: //Lang0
                        verbNamesOnlyArrayList.add(verb.verbNameLang0);
                        break;
                    case 1: //Lang1
                        verbNamesOnlyArrayList.add(verb.verbNameLang1);
                        break;
                    default:
                        break;
                }
            }
        }
        }
        return verbNamesOnlyArrayList;
    }



}
