/*
 * Holds one verb's names in two languages, its sort keys, conjugation lists and per-tense learning
 * progress. The constructor derives the sort keys and a zeroed progress list sized by the tense
 * count. setConjugations later fills the two conjugation lists from the database helper once, and
 * setLearnProgress turns raw per-tense progress into percentages. The static comparators and
 * verbArrayListToVerbNames work on lists of verbs for sorting and display.
 */
package net.brilalor.vrbsqrt.objects_package;

import java.util.ArrayList;
import java.util.Comparator;

import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;

public class Verb {

    public String verbNameLang1;
    public String verbNameLang0;
    public String verbNameLang0One;
    public String verbNameLang0Two;
    public String verbNameLang0Three;
    public String verbNameToSortLang1;
    public String infinitif;
    public String verbNameToSortLang0;
    public String language;
    public boolean isPronominal;
    public ArrayList<Conjugation> conjugationArrayListLang1;
    public ArrayList<Conjugation> conjugationArrayListLang0;
    public boolean isPremium;
    /**
     * Stays 0 until setLearnProgress computes it.
     */
    public Integer overallPercentage = 0;
    public ArrayList<Integer> progressValuesInAllTenses;
    public ArrayList<Integer> percentagesByTense;
    private int noOfTenses;
    public boolean usedInLearn;
    public ArrayList<Conjugation> conjugationArrayListLang1StrippedDiacriticsWithPronouns;
    public ArrayList<Conjugation> conjugationArrayListLang0WithPronouns;
    public ArrayList<Conjugation> conjugationArrayListLang1WithPronouns;
    public ArrayList<Conjugation> conjugationArrayListLang1StrippedDiacriticsWithoutPronouns;
    public ArrayList<Conjugation> conjugationArrayListLang0StrippedDiacriticsWithoutPronouns;
    public ArrayList<Conjugation> conjugationArrayListLang0StrippedDiacriticsWithPronouns;
    private VSLangDBHelper dbHelper;
    /**
     * Guards setConjugations so the database is read only on the first call.
     */
    public boolean conjugationsSet = false;


    public Verb(String verbNameLang1, String verbNameLang0, int noOfTenses, String reflPron, boolean isPronominal) {
        super();
        this.verbNameLang1 = verbNameLang1;
        this.verbNameLang0 = verbNameLang0;
        // The language-1 sort key has diacritics removed, and for pronominal verbs the reflexive
        // pronoun is stripped too, so such verbs sort under the verb itself.
        this.verbNameToSortLang1 = BrilalorUtilsHelper.stripDiacritics(verbNameLang1);
        this.verbNameToSortLang0 = BrilalorUtilsHelper.enVerbStripForSort(verbNameLang0);
        this.isPronominal = isPronominal;
        if(isPronominal){
            this.verbNameToSortLang1 = BrilalorUtilsHelper.stripReflPron(verbNameToSortLang1, reflPron);
        }
        this.noOfTenses = noOfTenses;
        this.infinitif = verbNameLang1.toLowerCase();
        this.setAllProgressValuesToZero();
    }

    /**
     * Orders by the uppercased language-1 sort key, so letter case and diacritics don't affect the
     * order.
     */
    public static Comparator<Verb> verbNameLang1Comparator = new Comparator<Verb>() {
        @Override
        public int compare(Verb verb1, Verb verb2) {
            String verbName1 = verb1.verbNameToSortLang1.toUpperCase();
            String verbName2 = verb2.verbNameToSortLang1.toUpperCase();

            return verbName1.compareTo(verbName2);

        }
    };

    /**
     * Compares the displayed language-0 names uppercased, not verbNameToSortLang0.
     */
    public static Comparator<Verb> verbNameLang0Comparator = new Comparator<Verb>() {
        @Override
        public int compare(Verb verb1, Verb verb2) {
            String verbName1 = verb1.verbNameLang0.toUpperCase();
            String verbName2 = verb2.verbNameLang0.toUpperCase();

            return verbName1.compareTo(verbName2);

        }
    };

    public String getVerbNameLang1() {
        return verbNameLang1;
    }

    public String getVerbNameLang0() {
        return verbNameLang0;
    }

    /**
     * Both lists are looked up by verbNameLang1, the first from table name index 1 and the second
     * from index 0. Once conjugationsSet is true, later calls do nothing, even with a different
     * helper or pronounsLite value.
     */
    public void setConjugations(VSLangDBHelper dbHelper, Boolean pronounsLite){
        if(!conjugationsSet) {

            this.dbHelper = dbHelper;

            this.conjugationArrayListLang1 = this.dbHelper.fetchVerbConjugationsLite(
                    VSLangDBHelper.getTableNames().get(1),
                    this.verbNameLang1,
                    pronounsLite);

            this.dbHelper = dbHelper;

            this.conjugationArrayListLang0 = this.dbHelper.fetchVerbConjugationsLite(
                    VSLangDBHelper.getTableNames().get(0),
                    this.verbNameLang1,
                    pronounsLite);

            this.conjugationsSet = true;

        }
    }


    public Boolean getVerbIsPremium() {return isPremium;}

    public void setAlternativeLang0Names(String lv1, String lv2, String lv3){

        this.verbNameLang0One = lv1;
        this.verbNameLang0Two = lv2;
        this.verbNameLang0Three = lv3;

    }

    public void setIsPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    /**
     * Keeps the caller's list itself, not a copy. Each of the noOfTenses percentages is
     * value/max*100, truncated, and tenses past the list's end get 0; with max 20, a value of 15
     * gives 75.
     */
    public void setLearnProgress(ArrayList<Integer> learnProgressArrayListOne, int maxProgressPerTense, int activeTenses){

        double maxProgressPerTenseDbl = (double) maxProgressPerTense;

        this.progressValuesInAllTenses = learnProgressArrayListOne;
        this.percentagesByTense = new ArrayList<Integer>();

        for (int i = 0; i < noOfTenses; i++) {

            if(progressValuesInAllTenses.size() <= i){

                percentagesByTense.add(0);

            }else{

                double tenseDbl = (double) progressValuesInAllTenses.get(i);
                percentagesByTense.add((int)((tenseDbl/maxProgressPerTenseDbl)*100));
            }
        }

        // Only the first activeTenses entries count toward the overall figure: with max 20,
        // activeTenses 2 and values 15 and 5, the result is 20/40*100 = 50. With activeTenses 0
        // and a total of 0 the division is 0.0/0.0, which is NaN, and the int cast turns it into
        // 0.
        int overallTotal = 0;

        for (int i=0; i < activeTenses && i < progressValuesInAllTenses.size(); i++){

            overallTotal += progressValuesInAllTenses.get(i);
        }

        double overallTotalDbl = (double) overallTotal;

        double maxProgressPerTenseDblOverTenses = maxProgressPerTense * activeTenses;

        this.overallPercentage = (int) (overallTotalDbl/maxProgressPerTenseDblOverTenses * 100);

    }

    /**
     * The constructor calls this so that progressValuesInAllTenses holds one zero per tense before
     * any progress is loaded.
     */
    public void setAllProgressValuesToZero(){

        this.progressValuesInAllTenses = new ArrayList<Integer>();

        for (int i = 0; i < this.noOfTenses; i++) {

                this.progressValuesInAllTenses.add(i, 0);

        }

    }

    /**
     * Returns an empty list for a null or empty input. Language 0 picks verbNameLang0 and 1 picks
     * verbNameLang1; any other value adds nothing, so the result is empty too.
     */
    public static ArrayList<String> verbArrayListToVerbNames(ArrayList<Verb> verbArrayList, int language) {

        ArrayList<String> returnArrayList = new ArrayList<String>();

        if(null != verbArrayList) {
            if (verbArrayList.size() > 0) {

                for (Verb verb : verbArrayList) {

                    switch (language) {

                        case 0:

                            returnArrayList.add(verb.verbNameLang0);

                            break;

                        case 1:

                            returnArrayList.add(verb.verbNameLang1);

                            break;

                    }

                }
            }
        }

        return returnArrayList;
    }
}
