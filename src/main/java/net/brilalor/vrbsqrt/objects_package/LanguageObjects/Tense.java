/*
 * Describes one tense for display and learning. It holds names and mood in both languages,
 * progress, premium flags and compound-tense details, plus Android resource IDs for colours and
 * backgrounds. setColoursForTense fills those IDs from timeColour and moodNameLang0, so both must
 * be set first. The static comparators order tense lists by number or by percentageProgress, and
 * chokeTenses marks tenses beyond a position as premium for learning.
 */
package net.brilalor.vrbsqrt.objects_package.LanguageObjects;

import java.util.ArrayList;
import java.util.Comparator;

import net.brilalor.vrbsqrt.R;

public class Tense {

    /**
     * Orders by tenseByNumber, lowest first; compareTo on the boxed values returns negative, zero
     * or positive.
     */
    public static Comparator<Tense> progressComparatorTenseByNumber = (o1, o2) -> Integer.valueOf(o1.tenseByNumber).compareTo((o2.tenseByNumber));

    public static Comparator<Tense> progressComparatorAsc = new Comparator<Tense>() {

        @Override
        public int compare(Tense o1, Tense o2) {
            // Double.compare sorts a NaN percentage after every number here;
            // progressComparatorDesc swaps the arguments, so there NaN sorts first.
            return Double.compare(o1.percentageProgress, o2.percentageProgress);
        }
    };

    public static Comparator<Tense> progressComparatorDesc = new Comparator<Tense>() {

        @Override
        public int compare(Tense o1, Tense o2) {
            return Double.compare(o2.percentageProgress, o1.percentageProgress);
        }
    };

    /**
     * A public mutable static, so one assignment changes it for every Tense.
     */
    public  static int
            freeVersionTenseProgressLimit = 25 ;

    public String tenseNameLang0, tenseNameLang1, moodNameLang0, moodNameLang1;

    /**
     * Set only by the constructor.
     */
    String lang1Name;
    public int tenseByNumber;
    /**
     * difficultyProgressSum starts at 0 in the constructor; percentageProgress is written from
     * outside, for example by ExerciseVerbGroup.setTenseProgressUsingVerbGroup.
     */
    public float percentageProgress, difficultyProgressSum;


    public boolean isPremiumForLearn, isPremiumForSpeech, isPremiumForLookup;


    public String timeColour;


    public String description0, description1, description2, description3, description4, description5, description6, description7;

    public boolean option1IsTrue, isNextRecommended = false;
    /**
     * Written per verb group by ExerciseVerbGroup.writeLocked.
     */
    public boolean tenseUnlockedForThisVerbGroup = false;
    public boolean isCompound;
    public int auxTenseByNumber;
    public String auxVerb;
    public boolean usedInLearn;
    public boolean dontDisplaySubjectPronoun;


    /**
     * These resource IDs stay 0 until setColoursForTense runs.
     */
    public int backGroundTintDrawableInt;
    public int backGroundDarkDrawableInt;
    public int backGroundGridDrawableInt;
    public int tenseTextColourInt;
    public int tenseTintColourInt;
    public int tenseTintLightColourInt;
    public int tenseDarkColourInt;
    public int moodTextColourInt;

    public Tense(String lang1Name) {
        this.lang1Name = lang1Name;
        this.difficultyProgressSum = 0;
    }

    /**
     * Maps timeColour and moodNameLang0 to resource IDs. A null in either makes the string switch
     * throw NullPointerException; any other unmatched value gets the present-tense set or the
     * indicative mood colour.
     */
    public void setColoursForTense() {

        switch (this.timeColour) {
            case "Present":

                this.backGroundTintDrawableInt= R.drawable.pick_tint_present;
                this.backGroundDarkDrawableInt= R.drawable.pick_dark_present;
                this.backGroundGridDrawableInt = R.drawable.background_grid_present;

                this.tenseTextColourInt = R.color.present_tense_colour;
                this.tenseTintColourInt = R.color.present_tense_tint;
                this.tenseTintLightColourInt = R.color.present_tense_tint_light;
                this.tenseDarkColourInt = R.color.present_tense_dark;
                break;
            case "Past":

                this.backGroundTintDrawableInt= R.drawable.pick_tint_past;
                this.backGroundDarkDrawableInt= R.drawable.pick_dark_past;
                this.backGroundGridDrawableInt = R.drawable.background_grid_past;

                this.tenseTextColourInt = R.color.past_tense_colour;
                this.tenseTintColourInt = R.color.past_tense_tint;
                this.tenseTintLightColourInt = R.color.past_tense_tint_light;
                this.tenseDarkColourInt = R.color.past_tense_dark;
                break;
            case "Future":

                this.backGroundTintDrawableInt= R.drawable.pick_tint_future;
                this.backGroundDarkDrawableInt= R.drawable.pick_dark_future;
                this.backGroundGridDrawableInt = R.drawable.background_grid_future;

                this.tenseTextColourInt = R.color.future_tense_colour;
                this.tenseTintColourInt = R.color.future_tense_tint;
                this.tenseTintLightColourInt = R.color.future_tense_tint_light;
                this.tenseDarkColourInt = R.color.future_tense_dark;
                break;
            default:
                // Matching is case-sensitive, so values such as "present" or an empty string land
                // here and get the Present IDs.
                this.backGroundTintDrawableInt= R.drawable.pick_tint_present;
                this.backGroundDarkDrawableInt= R.drawable.pick_dark_present;
                this.backGroundGridDrawableInt = R.drawable.background_grid_present;

                this.tenseTextColourInt = R.color.present_tense_colour;
                this.tenseTintColourInt = R.color.present_tense_tint;
                this.tenseTintLightColourInt = R.color.present_tense_tint_light;
                this.tenseDarkColourInt = R.color.present_tense_dark;
                break;
        }

        //also provide colour for the mood
        switch (this.moodNameLang0) {
            case "Subjunctive":
                this.moodTextColourInt = R.color.subjunctive_mood_colour;
                break;
            case "Conditional":
                this.moodTextColourInt = R.color.conditional_mood_colour;
                break;
            case "Indicative":
                // Indicative shares the default colour, so only Subjunctive and Conditional get
                // colours of their own.
                this.moodTextColourInt = R.color.infinitif_mood_colour;
                break;
                default:
                    this.moodTextColourInt = R.color.infinitif_mood_colour;//this is the default value / do if nothing else
                 break;
         }


    }
    public void setTenseByNumber (int tenseByNumber) {

        this.tenseByNumber = tenseByNumber;
    }

    //marks every tense after chokePosition as premium for learn
    public static void chokeTenses(ArrayList<Tense> tenseArrayList, int chokePosition) {

        for (Tense currentTense : tenseArrayList) {

            // The test is strictly greater than, so with chokePosition 2, tenses 3 and up become
            // premium while tense 2 keeps its flag; flags are only set to true here, never
            // cleared.
            if (currentTense.tenseByNumber >chokePosition) {
                currentTense.isPremiumForLearn = true;

            }
        }


    }
}
