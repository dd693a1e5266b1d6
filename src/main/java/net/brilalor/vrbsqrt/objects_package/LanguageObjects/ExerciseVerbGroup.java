/*
 * Holds one verb group, works out the user's progress through its tenses, and picks which verbs an
 * exercise should drill. setLangData, setVerbNames and premiumFromTense must be set before
 * setProgressOfVerbsInGroup. That call copies per-verb, per-tense levels and derives sums,
 * percentages, the current tense and the lowest-progress verbs. After that, the exercise setters
 * choose verbs for a tense, and setTenseProgressUsingVerbGroup copies percentages onto Tense
 * objects. progressOfVerbsInGroup is the shared state every later step reads.
 */
package net.brilalor.vrbsqrt.objects_package.LanguageObjects;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;

public class ExerciseVerbGroup {

    //~~~~~~~~~~~~~~~~~~~~~PUBLIC

    public static final Comparator<ExerciseVerbGroup> positionThenPreferredRankingComparator = new Comparator<ExerciseVerbGroup>() {
        // Orders groups by current tense first, lowest first, then by preferredRanking; for
        // example, groups at tense 1 come before those at tense 2.
        @Override
        public int compare(ExerciseVerbGroup group1, ExerciseVerbGroup group2) {
            int tensePositionComparison = group1.userCurrentTenseByNumber - group2.userCurrentTenseByNumber;
            if (tensePositionComparison != 0) {
                return tensePositionComparison;
            } else {
                return group1.preferredRanking - group2.preferredRanking;
            }
        }
    };

    public ArrayList<String> verbsNamesFromExerciseToUse;
    public ArrayList<Integer> tensesByNumberFromExerciseToUse;

    public String verbGroupName,tableRowIDOfThisVerbGroup;
    public boolean isFinished,premiumrestricted = false;
    public int userCurrentTenseByNumber;
    public int premiumFromTense;
    public int preferredRanking;
    public int backGroundByNumber;
    public int noOfTenses,noOfTensesUsedInLearn;

    public ArrayList<Integer> tensesUsedInLearn;

    public String exerciseDescription;

    public float overallDisplayProgress;
    public float overallProgress;
    public boolean allTensesLockedForPremium;

    public boolean currentTenseIsPremiumOnly; //premium restrictions for assessment
    public Boolean lastVerbForThisTense;
    public Integer currentVerbProgress;


    /**
     * Bounds on how many verbs one exercise uses once the chosen verb already has some progress.
     */
    public static int MAX_VERBS_TO_TEST_AT_ONCE = 6, MIN_VERBS_TO_TEST_AT_ONCE = 3;

    public ArrayList<String> verbNamesLang1;

//~~~~~~~~~~~~~~~~~~~~~~~~~~~~PRIVATE

    private String currentVerbNameLang1;
    private int noOfVerbsInGroup;
    /**
     * These two maps are package-visible, unlike the maps below, and are filled only when the
     * group is not finished.
     */
    HashMap<String, Integer> verbProgressInCurrentTense,lowestProgressVerbsInCurrentTense;
    private HashMap<String, Integer> verbProgressInSpecifiedTense,lowestProgressVerbsInSpecifiedTense;
    private HashMap<String, ArrayList<Integer>> progressOfVerbsInGroup;

    private ArrayList<Integer> progressSumsByTense;
    private ArrayList<Float> progressPercentagesByTense;
    public Boolean currentVerbNeedsToBeUnlocked;
    public boolean isPrevious = false,isNextRecc = false;
    public void setPrevious (){
        this.isPrevious = true;
    }
    public void setNextRecc (){
        this.isNextRecc = true;
    }

    /**
     * Builds the group's progress map keyed only by names in verbNamesLang1. Verbs absent from the
     * input get a list of noOfTenses zeros, and input entries for names outside the group are
     * ignored.
     */
    public void setProgressOfVerbsInGroup(HashMap<String, ArrayList<Integer>> progressOfVerbs) {

        progressOfVerbsInGroup = new HashMap<>();
        ArrayList <Integer> zeroArray = new ArrayList<>();

        for (int i = 0; i < noOfTenses; i++) {
                zeroArray.add(i,0);
            }

        for (String verbName : verbNamesLang1) {

            if (!progressOfVerbs.containsKey(verbName)){
                // The same zeroArray instance is stored for every missing verb, so those entries
                // share one list.
                progressOfVerbsInGroup.put(verbName,zeroArray) ;
                System.out.println("Adding Zeroes for "+ verbName);
            } else
                {
                progressOfVerbsInGroup.put(verbName, progressOfVerbs.get(verbName));
                System.out.println("Adding " + progressOfVerbs.get(verbName) + " for " + verbName);
            }

        }
        //now all the progress is stuffed into progressOfVerbsInGroup
        calculateAllProgressValues();
    }

    private void calculateAllProgressValues() {
        // The count comes from the map, so a name repeated in verbNamesLang1 counts once.
        noOfVerbsInGroup = progressOfVerbsInGroup.size();

        progressSumsByTense = new ArrayList<>();
        for (int i = 0; i < noOfTenses; i++) {
            progressSumsByTense.add(i,0);
        }

        for (Map.Entry<String, ArrayList<Integer>> entry : progressOfVerbsInGroup.entrySet()) {
            ArrayList<Integer> progressArrayList = entry.getValue();

            for (int tenseNumber = 0; tenseNumber < noOfTenses; tenseNumber++) {//this totals all the way across verbs, for each tense
               System.out.println(entry.getKey() + "/" + tenseNumber);
                // Every progress list must have at least noOfTenses entries, or this read throws
                // IndexOutOfBoundsException.
                progressSumsByTense.set(tenseNumber, progressSumsByTense.get(tenseNumber) + progressArrayList.get(tenseNumber));
            }
        }
        // A tense's percent is its sum divided by verbs times the top level. For example, 4 verbs
        // at levels 2, 2, 1, 0 with a top level of 5 give 5 / 20 * 100 = 25. With no verbs the
        // divisor is 0 and the float division yields NaN.
        int maxPossibleSum = noOfVerbsInGroup * VSUserDBHelper.MAX_DIFFICULTY;
        progressPercentagesByTense = new ArrayList<>();

        for (int tenseNumber = 0; tenseNumber < progressSumsByTense.size(); tenseNumber++) {
            progressPercentagesByTense.add(tenseNumber,(float) progressSumsByTense.get(tenseNumber) / maxPossibleSum * 100);
        }

        // This stays true only if every tense is at the top level for every verb;
        // userCurrentTenseByNumber then keeps whatever value it had before.
        isFinished = true;

        // find the first tense with progress not maxed out and set it as the user's current tense
        for (int tenseNumber = 0; tenseNumber < progressSumsByTense.size(); tenseNumber++) {
            if (progressSumsByTense.get(tenseNumber) < VSUserDBHelper.MAX_DIFFICULTY * noOfVerbsInGroup) {
                userCurrentTenseByNumber = tenseNumber;
                isFinished = false;
                break;
            }
        }

        float overallProgressTotal = 0;

        for (float currentTenseProgress : progressPercentagesByTense) {
            overallProgressTotal += currentTenseProgress;
        }

        // Percentages of all noOfTenses tenses are summed but divided by the number of tenses used
        // in learn; for example, 100 and 50 over two such tenses give 75.
        float overallPercentage = overallProgressTotal / noOfTensesUsedInLearn;
        overallProgress = overallPercentage;

        // Rounds to one decimal place: 66.666 becomes 667 / 10.0 = 66.7.
        overallDisplayProgress = Math.round((overallPercentage*10))/10.0F;

        if (!isFinished) {
            // Only an unfinished group gets the per-verb levels for its current tense and the
            // subset returned by returnAllLowestValues.
            verbProgressInCurrentTense = readAllVerbProgressForGivenTense(progressOfVerbsInGroup, userCurrentTenseByNumber);

            //return hashMap of all the lowest values
            lowestProgressVerbsInCurrentTense = BrilalorUtilsHelper.returnAllLowestValues(verbProgressInCurrentTense);
        }

        this.currentTenseIsPremiumOnly = false;

        // Tenses from premiumFromTense upward are premium, so premiumFromTense must be set before
        // progress is loaded.
        if (this.userCurrentTenseByNumber >= this.premiumFromTense) {
            currentTenseIsPremiumOnly = true;
        }
    }

    /**
     * Chooses verbs for an exercise in one given tense from those returned as lowest in that
     * tense. A random one becomes the current verb. If its level is 0, the exercise uses that verb
     * alone. Otherwise it uses all the lowest verbs, cut to MAX_VERBS_TO_TEST_AT_ONCE and topped
     * up with random other group verbs to MIN_VERBS_TO_TEST_AT_ONCE.
     */
    public void setVerbsForExerciseSpecifyTense2019(int specifiedTense) {


        // Fresh lists are made on each call, and the exercise covers only the one specified tense.
        verbsNamesFromExerciseToUse = new ArrayList<>();//in case it's already populated
        tensesByNumberFromExerciseToUse = new ArrayList<>();
        tensesByNumberFromExerciseToUse.clear();
        tensesByNumberFromExerciseToUse.add(specifiedTense);

        verbProgressInSpecifiedTense = readAllVerbProgressForGivenTense(progressOfVerbsInGroup, specifiedTense);

        lowestProgressVerbsInSpecifiedTense = BrilalorUtilsHelper.returnAllLowestValues(verbProgressInSpecifiedTense);

// This needs setProgressOfVerbsInGroup to have run first, because it reads progressOfVerbsInGroup.
randomlySetCurrentVerbAndProgress(lowestProgressVerbsInSpecifiedTense);



        // A chosen verb still at level 0 is drilled on its own.
        if (currentVerbProgress == 0) {

            verbsNamesFromExerciseToUse.add(currentVerbNameLang1);

        } else {


            verbsNamesFromExerciseToUse.addAll(lowestProgressVerbsInSpecifiedTense.keySet());
            // For example, 9 lowest verbs are cut to a random 6.
            if (verbsNamesFromExerciseToUse.size() > MAX_VERBS_TO_TEST_AT_ONCE) {
                verbsNamesFromExerciseToUse = BrilalorUtilsHelper.randomPickDiscrete(verbsNamesFromExerciseToUse, MAX_VERBS_TO_TEST_AT_ONCE);
            }

            // Capping the target by the number of distinct names stops the loop once every
            // distinct verb is in; for example, a two-verb group stops at 2 instead of looping
            // forever.
            while (verbsNamesFromExerciseToUse.size() < Math.min(MIN_VERBS_TO_TEST_AT_ONCE, new HashSet<>(verbNamesLang1).size())) {
                //make sure duplicates can't occur
                String addingVerb = verbNamesLang1.get(BrilalorUtilsHelper.randInt(verbNamesLang1.size()));
                if (!verbsNamesFromExerciseToUse.contains(addingVerb)) {
                    verbsNamesFromExerciseToUse.add(addingVerb);//add randomly from the whole verb group
                }

            }

        }

    }


    /**
     * Performs the same steps on the same fields as setVerbsForExerciseSpecifyTense2019, so a
     * change to the selection rules must be made in both.
     */
    public void setVerbsForExerciseSpecifyTense(int specifiedTense) {


        verbsNamesFromExerciseToUse = new ArrayList<>();//in case it's already populated
        tensesByNumberFromExerciseToUse = new ArrayList<>();
        tensesByNumberFromExerciseToUse.clear();
        tensesByNumberFromExerciseToUse.add(specifiedTense);

        verbProgressInSpecifiedTense = readAllVerbProgressForGivenTense(progressOfVerbsInGroup, specifiedTense);

        lowestProgressVerbsInSpecifiedTense = BrilalorUtilsHelper.returnAllLowestValues(verbProgressInSpecifiedTense);


        randomlySetCurrentVerbAndProgress(lowestProgressVerbsInSpecifiedTense);

        if (currentVerbProgress == 0) {

            verbsNamesFromExerciseToUse.add(currentVerbNameLang1);

        } else {


            verbsNamesFromExerciseToUse.addAll(lowestProgressVerbsInSpecifiedTense.keySet());
            if (verbsNamesFromExerciseToUse.size() > MAX_VERBS_TO_TEST_AT_ONCE) {
                verbsNamesFromExerciseToUse = BrilalorUtilsHelper.randomPickDiscrete(verbsNamesFromExerciseToUse, MAX_VERBS_TO_TEST_AT_ONCE);
            }

            while (verbsNamesFromExerciseToUse.size() < Math.min(MIN_VERBS_TO_TEST_AT_ONCE, new HashSet<>(verbNamesLang1).size())) {
                //make sure duplicates can't occur
                String addingVerb = verbNamesLang1.get(BrilalorUtilsHelper.randInt(verbNamesLang1.size()));
                if (!verbsNamesFromExerciseToUse.contains(addingVerb)) {
                    verbsNamesFromExerciseToUse.add(addingVerb);//add randomly from the whole verb group
                }

            }

        }

    }

    /**
     * Picks a random key of the map as the current verb and records its level; the map must have
     * at least one entry, or the array index fails.
     */
    private void randomlySetCurrentVerbAndProgress(HashMap<String, Integer> inputHashMap) {

        Object[] keys =  inputHashMap.keySet().toArray();

        currentVerbNameLang1 = (String)keys[BrilalorUtilsHelper.randInt(keys.length)];
        currentVerbProgress = inputHashMap.get(currentVerbNameLang1);
    }

    /**
     * Maps each verb name to its level in the given tense; tenseNumber is an index into each
     * verb's list, so every list must be long enough.
     */
    private static HashMap<String, Integer> readAllVerbProgressForGivenTense(HashMap<String, ArrayList<Integer>> progressOfVerbs, int tenseNumber) {

        HashMap<String, Integer> outputMap = new HashMap<>();

        //for each verb's progress array, take the entry of the given tense
        for (Map.Entry<String, ArrayList<Integer>> entry : progressOfVerbs.entrySet()) {
            outputMap.put(entry.getKey(), entry.getValue().get(tenseNumber));
        }

        return outputMap;
    }

    //assumes progressPercentagesByTense covers every tenseByNumber in tenseProgress

    public void setTenseProgressUsingVerbGroup(ArrayList<Tense> tenseProgress) {

        // Run this only after setProgressOfVerbsInGroup, which creates the percentage list.
        for (Tense thisTense : tenseProgress) {
            thisTense.percentageProgress = progressPercentagesByTense.get(thisTense.tenseByNumber);
        }
    }

    public void writeLocked(ArrayList<Tense> tensesForExercises) {

        for (int i = 0; i < tensesForExercises.size(); i++) {
            // Locking goes by list position, not tenseByNumber: with premiumFromTense 3, positions
            // 0 to 2 are unlocked and the rest are locked.
            tensesForExercises.get(i).tenseUnlockedForThisVerbGroup = ( i < premiumFromTense);

         }
    }



    public void setVerbNames(ArrayList<String> verbWithinGroup) {

        //take out blank values
        this.verbNamesLang1 = new ArrayList<>();

        for (String string:verbWithinGroup){
            // Null names and names of two characters or fewer, such as "" or "ab", are dropped;
            // verbNamesLang1 is rebuilt from scratch on each call.
            if (string == null||string.length()<=2){
                //do nothing
            }
            else{
                this.verbNamesLang1.add(string);
            }
        }
    }

    public void setLangData(VSLangDBHelper helper) {

        this.noOfTenses = helper.noOfTenses;
        // The helper's tensesUsedInLearn list is shared by reference, not copied.
        this.noOfTensesUsedInLearn = helper.tensesUsedInLearn.size();
        this.tensesUsedInLearn= helper.tensesUsedInLearn;

    }

}
