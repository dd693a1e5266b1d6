/*
 * Carries one verb in one tense. It holds the verb name in both languages, the infinitive, past
 * participle and auxiliary details, tense and mood labels, premium and compound flags, the
 * conjugated forms and optional test statistics.
 */
package net.brilalor.vrbsqrt.objects_package.LanguageObjects;

import java.util.ArrayList;

public class Conjugation {

    public final String verbNameLang1;
    public final int tenseByNumber;

    public String verbNameLang0;

    public String infinitif,pastPart;

    public int auxTenseByNumber;
    public String auxVerb;

    public String tenseText,moodText;

    public boolean isPronominal, isCompound, isPremiumForSpeech, isPremiumForLookup;



    public ArrayList<String> conjugationForms;
    public int language = 0;

    public Conjugation ( String verbNameLang1, int tenseByNumber){
        this.verbNameLang1 = verbNameLang1;
        this.tenseByNumber = tenseByNumber;
        // Forms start as an empty list; the verb name and tense are fixed once the object is
        // constructed.
        this.conjugationForms = new ArrayList<>();

    }


    /**
     * These are boxed values and remain null until a caller sets them.
     */
    public Integer meanScore ,noOfTests;
    public Boolean nailed,tested;

    public void setAuxVerb (String auxVerb){
        this.auxVerb = auxVerb;
    }
    public void setPastPart (String pastPart){
        this.pastPart = pastPart;
    }

}
