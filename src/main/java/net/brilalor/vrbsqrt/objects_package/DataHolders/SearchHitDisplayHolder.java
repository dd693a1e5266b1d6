/*
 * Describes one search result for display, which is either a conjugated form (verb, tense,
 * subject) or a bare infinitive. The other-language verb name and display text are added
 * afterwards through setLang0Info.
 */
package net.brilalor.vrbsqrt.objects_package.DataHolders;

public class SearchHitDisplayHolder {

    //this class is used to show the result of a search

    public String verbNameLang0, searchStringLang0, displaySearchString, displaySearchStringLang0;
    public final String verbNameLang1;
    public int tenseByNumber;
    public int subject ;
    public final boolean isInfinitive, isPremium;
    public boolean lang0hit, isidentical, lang0InfoAdded = false;
    public int indexOfHit;
    /**
     * Builds a hit on a conjugated form with isInfinitive false; verbNameLang0 and
     * displaySearchStringLang0 stay null until setLang0Info is called.
     */
    public SearchHitDisplayHolder(String displaySearchString, String verbNameLang1, int tenseByNumber, int subject, String searchStringLang0, boolean isPremium) {

        this.verbNameLang1 = verbNameLang1;
        this.tenseByNumber = tenseByNumber;

        this.subject = subject;

        this.displaySearchString = displaySearchString;

        this.isInfinitive = false;

        this.isPremium = isPremium;

    }

    /**
     * Builds an infinitive hit that is never premium, keeps tense and subject at 0, and shows the
     * verb name itself as its display text.
     */
    public SearchHitDisplayHolder(String verbNameLang1, String displaySearchString) {

        this.verbNameLang1 = verbNameLang1;

        this.isInfinitive = true;
        this.isPremium = false;


        this.displaySearchString = verbNameLang1;


    }


    public void setLang0Info(String verbNameLang0, String displaySearchStringLang0) {

        this.verbNameLang0 = verbNameLang0;

        // A null or empty display string is stored as an empty string, so this field is never null
        // after the call.
        if (displaySearchStringLang0 == null || displaySearchStringLang0.length() <= 0) {

            this.displaySearchStringLang0 = "";
        } else {

            this.displaySearchStringLang0 = displaySearchStringLang0;
        }


    }

}
