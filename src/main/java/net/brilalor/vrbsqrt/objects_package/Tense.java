/*
 * Holds one tense's names in two languages, its mood, flags for premium and learn use, and the
 * Android resource ids used to draw it. Once timeColour and moodNameLang0 are set,
 * setColoursForTense turns them into drawable and colour resource ids. Switching on a null String
 * throws a NullPointerException, so both must be set before that call. lang1Name is only stored by
 * the constructor.
 */
package net.brilalor.vrbsqrt.objects_package;

import net.brilalor.vrbsqrt.R;

public class Tense {
    public String tenseNameLang0;
    public String tenseNameLang1;
    public String moodNameLang0;
    public String moodNameLang1;
    /**
     * Read by setColoursForTense: "Present", "Future" and "Past" select matching resources, and
     * any other value falls back to the present ones.
     */
    public String timeColour;
    public String auxVerb;
    public int auxTenseByNumber;
    public int tenseByNumber;
    public boolean usedInLearn;
    public boolean isCompound;
    public boolean isPremiumForSpeech;
    public boolean isPremiumForLookup;
    public boolean isPremiumForLearn;
    public boolean option1IsTrue;

    public boolean dontDisplaySubjectPronoun;


    public int backgroundDrawableAsInt;
    public int moodDrawableAsInt;
    public int tenseDrawableAsInt;

    /**
     * These hold R.color resource ids, not colour values, and must be resolved through the app's
     * resources before use; setColoursForTense fills all five.
     */
    public int tenseTintColourInt;
    public int tenseTintLightColourInt;
    public int tenseTextColourInt;
    public int tenseDarkColourInt;
    public int moodTextColourInt;

    /**
     * R.drawable ids chosen by setColoursForTense from timeColour.
     */
    public int backGroundTintDrawableInt;
    public int backGroundDarkDrawableInt;
    public int backGroundGridDrawableInt;

    public String description0;
    public String description1;
    public String description2;
    public String description3;
    public String description4;
    public String description5;
    public String description6;
    public String description7;
    String lang1Name;

    public Tense(final String lang1Name) {
        this.lang1Name = lang1Name;
    }

    /**
     * Every time branch, including the default, assigns the same seven ids, so all of them are set
     * whichever case matches. The mood switch then sets only moodTextColourInt.
     */
    public void setColoursForTense() {
        // set tense colours from the time colour, then the mood colour from the mood name.
        switch (timeColour) {
            case "Present":
                backGroundTintDrawableInt = R.drawable.pick_tint_present;
                backGroundDarkDrawableInt = R.drawable.pick_dark_present;
                backGroundGridDrawableInt = R.drawable.background_grid_present;
                tenseTextColourInt = R.color.present_tense_colour;
                tenseTintColourInt = R.color.present_tense_tint;
                tenseTintLightColourInt = R.color.present_tense_tint_light;
                tenseDarkColourInt = R.color.present_tense_dark;
                break;
            case "Future":
                backGroundTintDrawableInt = R.drawable.pick_tint_future;
                backGroundDarkDrawableInt = R.drawable.pick_dark_future;
                backGroundGridDrawableInt = R.drawable.background_grid_future;
                tenseTextColourInt = R.color.future_tense_colour;
                tenseTintColourInt = R.color.future_tense_colour;
                tenseTintLightColourInt = R.color.future_tense_tint_light;
                tenseDarkColourInt = R.color.future_tense_dark;
                break;
            case "Past":
                backGroundTintDrawableInt = R.drawable.pick_tint_past;
                backGroundDarkDrawableInt = R.drawable.pick_dark_past;
                backGroundGridDrawableInt = R.drawable.background_grid_past;
                tenseTextColourInt = R.color.past_tense_colour;
                tenseTintColourInt = R.color.past_tense_tint;
                tenseTintLightColourInt = R.color.past_tense_tint_light;
                tenseDarkColourInt = R.color.past_tense_dark;
                break;
            default:
                backGroundTintDrawableInt = R.drawable.pick_tint_present;
                backGroundDarkDrawableInt = R.drawable.pick_dark_present;
                backGroundGridDrawableInt = R.drawable.background_grid_present;
                tenseTextColourInt = R.color.present_tense_colour;
                tenseTintColourInt = R.color.present_tense_tint;
                tenseTintLightColourInt = R.color.present_tense_tint_light;
                tenseDarkColourInt = R.color.present_tense_dark;
                break;
        }
        // Matches the language-0 mood name exactly, so a spelling or case difference falls through
        // to the default colour, which is shared with "Indicative".
        switch (moodNameLang0) {
            case "Indicative":
                moodTextColourInt = R.color.infinitif_mood_colour;
                break;
            case "Conditional":
                moodTextColourInt = R.color.conditional_mood_colour;
                break;
            case "Subjunctive":
                moodTextColourInt = R.color.subjunctive_mood_colour;
                break;
           default:
                moodTextColourInt = R.color.infinitif_mood_colour;
                break;
        }
    }

    public void setTenseByNumber(int tenseByNumber) {
        this.tenseByNumber = tenseByNumber;
    }
}
