package net.brilalor.vrbsqrt.objects_package;

/**
 * verbNameLang0 and displaySearchStringLang0 stay null until setLang0Info is called.
 * lang0InfoAdded is never set true inside this class.
 */
public class SearchHitDisplayHolder {
    public boolean lang0hit;
    public final String verbNameLang1;
    public boolean isidentical;
    public final boolean isInfinitive;
    public final boolean isPremium;
    public String verbNameLang0;
    public int subject;
    public String displaySearchString;
    public String displaySearchStringLang0;
    public String searchStringLang0;
    public boolean lang0InfoAdded;
    public int indexOfHit;
    public int tenseByNumber;

    public SearchHitDisplayHolder(String foundItemAsDisplayString, String verb) {  // for an infinitive hit, the verb name is the display text
        lang0InfoAdded = false; // tracks whether the language 0 information has been added to it.
        this.displaySearchString = foundItemAsDisplayString;
        this.verbNameLang1 = foundItemAsDisplayString;
        this.isInfinitive = true;
        this.isPremium = false;
    }

    // This version is for a conjugation hit, carrying its tense and subject.
    public SearchHitDisplayHolder(String foundItemAsDisplayString, String verb, int tenseByNumber, int subject, String isidenticalString, boolean isPremium) {
        lang0InfoAdded = false; // tracks whether the language 0 information has been added to it.
        this.displaySearchString = foundItemAsDisplayString;
        this.verbNameLang1 = verb;
        // tenseByNumber and subject are set only for conjugation hits. Infinitive hits leave both
        // at 0.
        this.tenseByNumber = tenseByNumber;
        this.subject = subject;
        this.isInfinitive = false;
        this.isPremium = isPremium;
    }

    public void setLang0Info(final String verbNameLang0, final String displaySearchStringLang0) {
        this.verbNameLang0 = verbNameLang0;
        // Null and empty input are both stored as "", so this field is never null after this call.
        if (displaySearchStringLang0 == null || !(displaySearchStringLang0.length() > 0)) {
            this.displaySearchStringLang0 = "";
        } else {
            this.displaySearchStringLang0 = displaySearchStringLang0;
        }
    }

}
