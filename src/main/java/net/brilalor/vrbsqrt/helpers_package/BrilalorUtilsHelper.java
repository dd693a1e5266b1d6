/*
 * Collects stateless static helpers: random integers and weighted or capped random selections,
 * verb-form text building for Spanish, Italian, French, Portuguese and English, list and
 * slash-separated string conversions, Joda date formatting, display and text-size lookups, and
 * debug timing logs. The language dispatchers getSubject, addSubject, addSubjectNoDiacritics,
 * addReflPron and stripReflPron switch on the exact language name and delegate to private
 * per-language helpers that take a person index from 0 to 5. Stem guessing chains
 * longestCommonPrefix and findMostCommonString, falling back to betterStemChopper, which relies on
 * stringIntShorter, lastLetter and isVowel. The class holds no fields, so calls share no state,
 * and every random helper draws through randInt.
 */
package net.brilalor.vrbsqrt.helpers_package;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.Instant;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class BrilalorUtilsHelper {

    /**
     * Returns a value from 0 to maxInt-1; a maxInt of 1 or less, zero and negatives included,
     * returns 0 without drawing, because Random.nextInt rejects a bound below 1. A new Random is
     * created on each call.
     */
    public static int randInt(int maxInt) {
        if (maxInt > 1) {
            Random rand = new Random();
            return rand.nextInt(maxInt);
        } else {
            return 0;
        }
    }

    /**
     * Keeps drawing from randInt until the value differs from excluding, so the result lies in 0
     * to noIntItems-1 without that one value; the number of draws depends on chance and has no
     * upper bound.
     */
    public static int RandIntExcluding(int noIntItems, int excluding) {

        boolean excluded = true;
        int countR = 0;


        while (excluded) {

            countR = randInt(noIntItems);
            if (countR != excluding) {
                excluded = false;
            }

        }

        return countR;

    }

    /**
     * When the exclusion list is shorter than noIntItems, draws repeat until the value is not in
     * the list; otherwise 0 is returned without drawing. Example: noIntItems 4 with [0, 2] returns
     * 1 or 3 with even odds.
     */
    public static Integer RandIntExcludingList(int noIntItems, ArrayList<Integer> excludingList) {

        if (excludingList.size() < noIntItems) {

            boolean excluded = true;
            int countR = 0;

            while (excluded) {

                countR = randInt(noIntItems);
                if (excludingList.contains(countR)==false) {
                    excluded = false;
                }
            }

            return countR;

        } else {
            return 0;
        }
    }

    /**
     * randInt(2) yields 0 or 1, so true and false are equally likely.
     */
    public static boolean RandBoolean() {
        return randInt(2) == 1;
    }

    /**
     * Splits the count into its quotient by 60 and its remainder and returns the quotient, a
     * colon, then the remainder padded to two digits. Example: 125 gives quotient 2 and remainder
     * 5, so the result is "2:05".
     */
    public static String secondsToMinutesAndSecondsString(int ms) {

        String totalS = "";
        int seconds = ms/60; //integer math naturally gives floor()
        int minutes = ms - seconds*60;
        // Only remainders from 0 to 9 get the leading zero; 10 to 59 are printed as they are.
        if (minutes < 10) {
            totalS  = "0" + minutes;
        } else {
            totalS = "" + minutes;
        }

        return seconds + ":" + totalS;
    }

    /**
     * The pattern gives a two-digit day, the month as abbreviated text and a four-digit year,
     * separated by spaces.
     */
    public static String localDateToBrilalorDateOnly(LocalDate date) {

        return date.toString(DateTimeFormat.forPattern("dd MMM yyyy"));

    }

    /**
     * The instant is converted to a DateTime before formatting. The pattern embeds a newline, so
     * the date and the 24-hour time come out on two lines, with a space on each side of the break.
     */
    public static String instantToBrilalorDateAndTimeTwoLines(Instant instant) {

        return instant.toDateTime().toString(DateTimeFormat.forPattern("dd MMM yyyy \n HH:mm"));

    }



    /**
     * Builds a new mutable list on every call, so callers may change it freely. Accented endings
     * are written as Unicode escapes. Matching is exact and case-sensitive, so any unmatched name
     * falls to the two-item default list, and a null language throws NullPointerException from the
     * string switch.
     */
    public static ArrayList<String> getVerbFormEndings(String language) {

        switch (language) {

            case "Spanish":
                return new ArrayList<>(Arrays.asList("o", "os", "a", "e", "an", "as",
                        "en", "es", "eis", "ais", "\u00E9is", "\u00E9", "is", "s", "n",
                        "\u00E1", "on", "\u00F3", "ad", "ue", "i\u00F3",
                        "\u00ED", "uen", "ues", "ed", "u\u00E9is", "id",
                        "ie","u\u00E9", "aos", "ea", "ien", "i\u00E9is", "ee", "ar",
                        "ies", "ean", "een", "ia", "eas", "ees", "e\u00E9is", "i\u00E9",
                        "io", "iad", "u\u00ED", "uid", "ian", "ias", "eo", "\u00E9n",
                        "ae", "ui\u00F3", "e\u00E9", "e\u00F3", "e\u00ED",
                        "a\u00E9is", "oy", "ead", "aes", "aen",
                        "aed", "eos", "ui\u00E9is"));

            case "Italian":
                return new ArrayList<>(Arrays.asList("o", "i", "e", "a", "ai", "\u00F2", "ei",
                        "\u00E0", "ia", "ii", "\u00ec", "io", "i\u00F2", "iai", "ui",
                        "uoia", "ie", "ue", "uoi", "uoio", "\u00E8", "u", "u\u00F2"));


            case "French":
                return new ArrayList<>(Arrays.asList("\u00E9", "t", "s", "u", "e", "es", "iez",
                        "ais", "er", "i", "is", "ait", "ez", "a", "as", "ai", "\u00E9s",
                        "i\u00E9", "uit", "u\u00E9", "it", "ou\u00E9", "ir", "us", "uis",
                        "oir", "\u00E9\u00E9", "eu", "\u00FB", "ier", "uer", "ie", "ouer",
                        "u\u00E9s", "i\u00E9s", "ue", "ut", "oue", "oie", "iiez", "eais",
                        "iais", "ies", "d", "ois", "eoir", "ues", "uais", "uiez", "aie",
                        "oies", "ouiez", "oues", "ouais", "eait", "eai", "ea", "eas", "iait",
                        "\u00E9er", "oit", "ias", "ia", "iai", "uez", "uai", "uas", "uait",
                        "aies", "ua", "ouez", "eux", "\u00E9e", "ouai", "ouas", "ouait",
                        "uie", "oua", "eut", "et", "aux", "\u00E9iez", "ied", "eus", "\u00E9ais",
                        "aut", "uies", "\u00E9es", "\u00E9as", "\u00E9ait", "\u00E9ez", "\u00E9ai", "\u00E9a"));

            case "Portuguese":
                return new ArrayList<>(Arrays.asList("o", "os", "eis", "es", "a", "e",
                        "am", "ia", "em", "as", "iam", "ias", "ei", "s", "\u00E1",
                        "ais", "ar", "er", "ou", "i", "ir", "eu", "iu", "is", "ue",
                        "uem", "uir", "ues", "uei", "ui", "uis", "ueis", "ua",
                        "ier", "\u00EAm", "uiu", "\u00EA", "eio", "eia", "uia", "uo",
                        "io", "aia", "eem", "uas", "iais", "uais", "iem", "or", "ie", "iar",
                        "uam", "air", "\u00EAs", "im", "u\u00ED", "ai", "\u00E9m", "iou",
                        "eias", "uias", "iei", "aiam", "eiam", "ieis", "iz", "aiais", "ies",
                        "aiu","aio", "az", "aias", "aem", "uar", "uiam", "eiais",
                        "a\u00ED", "uer", "oi", "ois", "\u00E9", "uou", "ez", "uz", "\u00E9s", "us"));

            // English and any other
            default:
                return new ArrayList<>(Arrays.asList("o", "a"));

        }

    }

    /**
     * Returns the length of the longest subject prefix over all forms of the conjugation. A null
     * form contributes 0, because getSubject returns an empty string for it, and an empty form
     * list gives 0.
     */
    public static int getLongestPronoun(Conjugation conjugation, String language) {

        int maxLength = 0;
        int currLength = 0;

        for (int i = 0; i < conjugation.conjugationForms.size(); i++) {

            // The list position serves as the person index, so the forms must be stored in person
            // order 0 to 5 for the right subject to be measured.
            currLength = getSubject(conjugation.conjugationForms.get(i), i, language, conjugation.isPronominal).length();

            if (currLength > maxLength) {
                maxLength = currLength;
            }

        }

        return maxLength;

    }


    // note can be used if tense is known by determining index of vform
    public static String getSubject (String vform, int index, String language, boolean isPronominal) {

        // A null form gives an empty subject. Unknown language names also give an empty string,
        // and isPronominal is only passed on to the Spanish and Italian helpers.
        if (vform == null) {
            return "";
        }

        switch (language) {
            case "Portuguese":
                return getSubjectPt(vform, index);
            case "Spanish":
                return getSubjectEs(vform, index, isPronominal);
            case "French":
                return getSubjectFr(vform, index);
            case "Italian":
                return getSubjectIt(vform, index, isPronominal);
            case "English":
                return getSubjectEn(vform, index);
            default:
                return "";
        }
    }


    /**
     * Returns the subject followed by the form. An empty form is handled per language: French
     * gives null, Portuguese, Spanish and Italian give an empty string, and English gives the bare
     * subject and a space. English leaves forms starting with "it " unchanged.
     */
    public static String addSubject (String vform, int index, String language, boolean isPronominal) {

        if (vform == null) {
            return "";
        }

        switch (language) {
            case "Portuguese":
                return addSubjectPt(vform, index);
            case "Spanish":
                return addSubjectEs(vform, index, isPronominal);
            case "French":
                return addSubjectFr(vform, index);
            case "Italian":
                return addSubjectIt(vform, index, isPronominal);
            case "English":
                return addSubjectEn(vform, index);
            default:
                return "";
        }
    }


    /**
     * Follows the same dispatch as addSubject, but the Portuguese and Spanish branches use subject
     * tables written without accents. French, Italian and English reuse the helpers of addSubject.
     */
    public static String addSubjectNoDiacritics (String vform, int index, String language, boolean isPronominal) {

        if (vform == null) {
            return "";
        }

        switch (language) {
            case "Portuguese":
                return addSubjectPtNoDiacritics(vform, index);
            case "Spanish":
                return addSubjectEsNoDiacritics(vform, index, isPronominal);
            case "French":
                return addSubjectFr(vform, index);
            case "Italian":
                return addSubjectIt(vform, index, isPronominal);
            case "English":
                return addSubjectEn(vform, index);
            default:
                return "";
        }
    }

    /**
     * Each language places the reflexive pronoun differently: English appends it after a space,
     * Portuguese joins it with hyphens, French and Italian put it in front, and Spanish returns
     * the form unchanged. A null form or an unknown language gives an empty string.
     */
    public static String addReflPron(String vform, int index, String language) {

        if (vform == null) {
            return "";
        }

        switch (language) {
            case "Portuguese":
                return addReflPronPt(vform, index);
            case "Spanish":
                return addReflPronEs(vform, index);
            case "French":
                return addReflPronFr(vform, index);
            case "Italian":
                return addReflPronIt(vform, index);
            case "English":
                return addReflPronEn(vform, index);
            default:
                return "";
        }

    }

    /**
     * Appends the reflexive pronoun for persons 0 to 5 after a space. An index outside that range
     * still adds the space, so index 9 on "wash" gives "wash ".
     */
    private static String addReflPronEn(String vform, int index) {

        String pronoun = "";

        switch (index) {
            case 0:
                pronoun = "myself";
                break;
            case 1:
                pronoun = "yourself";
                break;
            case 2:
                pronoun = "himself";
                break;
            case 3:
                pronoun = "ourselves";
                break;
            case 4:
                pronoun = "yourselves";
                break;
            case 5:
                pronoun = "themselves";
                break;
            default:
                pronoun = "";

        }

        return vform + " " + pronoun;

    }

    /**
     * Every case replaces the initial "se", and an index outside 0 to 5 leaves an empty pronoun
     * between the hyphens.
     */
    private static String addReflPronPt(String vform, int index) {

        String pronoun = "se";

        switch (index) {
            case 0:
                pronoun = "me";
                break;
            case 1:
                pronoun = "te";
                break;
            case 3:
                pronoun = "nós";
                break;
            case 2:
            case 4:
            case 5:
                pronoun = "se";
                break;
            default:
                pronoun = "";

        }

        // An asterisk marks where the pronoun goes inside the form, and only the first asterisk is
        // replaced. Example: "lavar*ei" with index 0 gives "lavar-me-ei"; "lava" with index 1 has
        // no asterisk and gives "lava-te".
        if (vform.contains("*")) {
            int starIndex = vform.indexOf("*");
            return vform.substring(0, starIndex) + "-" + pronoun + "-" + vform.substring(starIndex + 1);
        } else {
            return vform + "-" + pronoun;
        }

    }

    /**
     * Returns the form unchanged; in this class the Spanish reflexive pronouns come from
     * getSubjectEs when its reflexive flag is set.
     */
    private static String addReflPronEs(String vform, int index) {return vform;}

    /**
     * Puts "ne " in front whatever the person index, so "vado" becomes "ne vado".
     */
    private static String addReflPronIt(String vform, int index) {

        return "ne " + vform;

    }

    /**
     * An empty form gives an empty string. Persons 0, 1, 2 and 5 elide to m', t' or s' with no
     * space when the form starts with one of the listed lowercase vowels; persons 3 and 4 always
     * use the full pronoun. Unlike getSubjectFr, a leading h never causes elision. Example: index
     * 0 on "appelle" gives "m'appelle", and index 2 on "lave" gives "se lave".
     */
    private static String addReflPronFr(String vform, int index) {

        if (vform.length() == 0 || vform == null) {
            return "";
        }

        String leadLetter = vform.substring(0, 1);
        String pronoun = "";

        switch (index) {
            case 0:
                pronoun = leadLetter.equals("a") || leadLetter.equals("e") || leadLetter.equals("é") ||
                        leadLetter.equals("ê") || leadLetter.equals("i") || leadLetter.equals("o") ||
                        leadLetter.equals("u") ? "m'" : "me ";
                break;
            case 1:
                pronoun = leadLetter.equals("a") || leadLetter.equals("e") || leadLetter.equals("é") ||
                        leadLetter.equals("ê") || leadLetter.equals("i") || leadLetter.equals("o") ||
                        leadLetter.equals("u") ? "t'" : "te ";
                break;
            case 2:
            case 5:
                pronoun = leadLetter.equals("a") || leadLetter.equals("e") || leadLetter.equals("é") ||
                        leadLetter.equals("ê") || leadLetter.equals("i") || leadLetter.equals("o") ||
                        leadLetter.equals("u") ? "s'" : "se ";
                break;
            case 3:
                pronoun = "nous ";
                break;
            case 4:
                pronoun = "vous ";
                break;
            default:
                pronoun = "";
        }

        return pronoun + vform;

    }

    /**
     * Portuguese, French and Italian forms are passed to helpers that remove pronoun material.
     * Spanish and English come back unchanged, and unknown languages give an empty string. The
     * French and Italian helpers read the first three characters, so they need forms of at least
     * that length.
     */
    public static String stripReflPron(String vform, String language) {

        switch (language) {
            case "Portuguese":
                return stripReflPronPt(vform);
            case "Spanish":
                return vform;
            case "French":
                return stripReflPronFr(vform);
            case "Italian":
                return stripReflPronIt(vform);
            case "English":
                return vform;
            default:
                return "";
        }

    }

    /**
     * Drops a leading three-character prefix when it equals the first literal. Otherwise it drops
     * a two-character prefix equal to the second literal, or else returns the form as it is. The
     * form needs at least three characters.
     */
    private static String stripReflPronEs(String vform) {

               if (vform.substring(0,3).equals("?? ")) {
                   return vform.substring(3);
               } else if (vform.substring(0,2).equals("??")) {
                   return vform.substring(2);
               } else {
                   return vform;
               }

    }

    /**
     * Removes the three-character prefix that getSubjectIt puts in front of every person in
     * reflexive mode. Otherwise it removes a matching two-character prefix, and any other form is
     * returned as it is. The form needs at least three characters.
     */
    private static String stripReflPronIt(String vform) {

        if (vform.substring(0,3).equals("?? ")) {
            return vform.substring(3);
        } else if (vform.substring(0,2).equals("??")) {
            return vform.substring(2);
        } else {
            return vform;
        }
    }

    /**
     * Only the capitalised prefixes "Se " and "S'" are removed, tested in that order, so a
     * lowercase "se " passes through. Example: "S'appeler" becomes "appeler".
     */
    public static String stripReflPronFr(String vform) {

        if (vform.substring(0,3).equals("Se ")) {
            return vform.substring(3);
        } else if (vform.substring(0,2).equals("S'")) {
            return vform.substring(2);
        } else {
            return vform;
        }

    }

    /**
     * Keeps the text before the first hyphen, so "lavar-se" becomes "lavar". A form built around
     * an asterisk, such as "lavar-me-ei", also becomes "lavar", so the ending after the pronoun is
     * dropped as well.
     */
    public static String stripReflPronPt(String vform) {

        if (!vform.contains("-")) {
            return vform;
        }
        return vform.substring(0, vform.indexOf("-"));
    }

    /**
     * Removes a leading "to ", so "to run" gives "run". Forms shorter than four characters are
     * returned untouched, and that includes "to " on its own.
     */
    public static String enVerbStripForSort(String vform) {

        int formLength = vform.length();

        if (vform.length() < 4) {
            return vform;
        }

        if (vform.substring(0, 3).equals("to ")) {
            return vform.substring(3,formLength);
        }

        return vform;

    }


    /**
     * Picks "an" only when the first character is a lowercase a, e, é, ê, i, o or u, so an
     * uppercase vowel or a leading h gets "a". An empty baseForm throws from substring.
     */
    public static String indefinatorEn(String baseForm) {

        // Determine if form starts with a vowel, if it does need an "an" otherwise an "a"
        String result = "";
        switch (baseForm.substring(0,1)) {
            case "a":
            case "e":
            case "é":
            case "ê":
            case "i":
            case "o":
            case "u":
                result = "an " + baseForm;
                break;
            default:
                result = "a " + baseForm;
                break;
        }

        return result;

    }

    /**
     * Uppercases only the first character and keeps the rest as it is. An empty word throws,
     * because charAt(0) has nothing to read.
     */
    public static String makeProperCase(String word) {

        return Character.toUpperCase(word.charAt(0)) + word.substring(1);

    }

    /**
     * Lowercases only the first character; null or empty input gives an empty string.
     */
    public static String makeLowerCase(String str) {
        if (str==null || str.length() < 1) {
            return "";
        }
        return Character.toLowerCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * Appends an s unless the last character is already a lowercase s, so "verb" becomes "verbs"
     * and "tenses" stays as it is. An empty word throws, because the substring start would be -1.
     */
    public static String finishWithS(String word) {

        if (!word.substring(word.length()-1).equals("s")) {
            return word + "s";
        } else {
            return word;
        }
    }

    /**
     * Turns spreadsheet placeholder cells (a dash, a zero, or the #VALUE! and #REF! error texts)
     * into an empty string. ArrayList.contains(null) returns false without throwing, so the null
     * check after it is still reached and null also gives an empty string.
     */
    public static String cleanUpStringExcel(String input) {

        String[] array = {"-", "0", "#VALUE!", "#REF!"};

        // Holding list of words to be ignored
        ArrayList<String> ignoreWords = new ArrayList<>(Arrays.asList(array));

        if (ignoreWords.contains(input) || input==null) {
            return "";
        } else {
            return input;
        }

    }


    /**
     * NFD splits accented letters into a base letter plus combining marks, and the pattern then
     * removes every non-ASCII character. So "é" becomes "e", but a letter with no ASCII base, such
     * as "ß", disappears completely. The string concatenation turns a null argument into the text
     * "null".
     */
    public static String stripDiacritics(String C) {
        String nfdNormalizedString = Normalizer.normalize("" + C, Normalizer.Form.NFD); //"" + for converting chars to string
        Pattern pattern = Pattern.compile("[^\\p{ASCII}]");
        return pattern.matcher(nfdNormalizedString).replaceAll("");
    }

    /**
     * Replaces each character with maskChar. When includeSpaces is true, spaces are kept as
     * spaces; otherwise they are masked too. For each character exactly one of the two branches
     * below appends something. Example: "to go" with "_" gives "__ __" when the flag is true and
     * "_____" when it is false.
     */
    public static String maskString(String infinitive, String maskChar, boolean includeSpaces) {

        String strippedMC = "";
        String letter = "";

        for (int i = 0; i < infinitive.length(); i++) {

            letter = infinitive.substring(i, i+1);

            if (!(letter.equals(" ")) || !includeSpaces) {
                strippedMC = strippedMC + maskChar;
            }

            if (letter.equals(" ") && includeSpaces) {
                strippedMC = strippedMC + " ";
            }
        }

        return strippedMC;

    }

    /**
     * Adds the elements with int arithmetic, so a total above Integer.MAX_VALUE wraps around. An
     * empty list gives 0, and a null element throws when it is unboxed.
     */
    public static int sumArrayListInteger(ArrayList<Integer> list) {

        int result = 0;
        Iterator<Integer> iter = list.iterator();

        while (iter.hasNext()) {

            result = result + iter.next();

        }

        return result;

    }


    /**
     * Values from 99 upward all give "99", 10 to 98 are printed as they are, and 0 to 9 get a
     * leading zero, so 7 gives "07".
     */
    public static String twoDigitString(int inputInt) {

        if (inputInt > 98) {

            return "99";

        } else if (inputInt > 9) {

            return Integer.toString(inputInt);

        } else {

            return "0" + inputInt;

        }

    }

    /**
     * Returns a two-element list holding the smallest value and its index. The strict less-than
     * keeps the earliest index on ties, so [4, 2, 7, 2] gives [2, 1]. An empty list throws at
     * get(0).
     */
    public static ArrayList<Integer> findFirstLowest(ArrayList<Integer> listInteger) {

        ArrayList<Integer> minValueList = new ArrayList<Integer>();
        minValueList.add(0, listInteger.get(0));
        minValueList.add(1, 0);

        for (int i = 1; i < listInteger.size(); i++) {

            if (listInteger.get(i) < minValueList.get(0)) {
                minValueList.set(0, listInteger.get(i));
                minValueList.set(1, i);
            }

        }

        return minValueList;

    }

    /**
     * Counts only elements strictly greater than userNoDays, so values equal to it are not
     * counted. A null element or a null threshold throws when unboxed.
     */
    public static Integer countHigherThan(ArrayList<Integer> listInteger, Integer userNoDays) {

        Integer result = 0;

        for (Integer i : listInteger) {

            if (i > userNoDays) {
                result = result + 1;
            }

        }

        return result;

    }

    /**
     * Joins the values with no separator, so [1, 23] and [12, 3] both give "123".
     */
    public static String returnEveryArrayListIntegerElementAsString(ArrayList<Integer> listInteger) {

        String result = "";

        for (int i = 0; i < listInteger.size(); i++) {
            result = result + String.valueOf(listInteger.get(i));
        }

        return result;

    }


    /**
     * Repeatedly takes a random element from a copy and removes it until the copy is empty. This
     * gives a uniform random ordering and leaves the input list untouched. Each removal shifts the
     * later elements, so the cost grows with the square of the size.
     */
    public static ArrayList<String> shuffleArrayList(ArrayList<String> listInfinitivesAllTenses) {

        ArrayList<String> bufferArrayList = new ArrayList<String>();
        bufferArrayList.addAll(listInfinitivesAllTenses);
        ArrayList<String> shuffleInfinitives = new ArrayList<String>();
        int randomGen = 0;

        while (bufferArrayList.size() > 0) {

            randomGen = randInt(bufferArrayList.size());
            shuffleInfinitives.add(bufferArrayList.get(randomGen));
            bufferArrayList.remove(randomGen);
        }

        return shuffleInfinitives;

    }

    /**
     * Keeps the first occurrence of each string in the original order, comparing with equals
     * through contains. The contains scan makes the work quadratic in the list length.
     */
    public static ArrayList<String> removeStringDuplicates(ArrayList<String> inputList) {

        ArrayList<String> listWithDupsRemoved = new ArrayList<>();

        for (int i = 0; i < inputList.size(); i++) {

            if (!listWithDupsRemoved.contains(inputList.get(i))) {
                listWithDupsRemoved.add(inputList.get(i));
            }

        }

        return listWithDupsRemoved;

    }

    /**
     * Integer version of the same first-occurrence filter. contains compares with equals, so equal
     * values are merged even when they are different Integer objects.
     */
    public static ArrayList<Integer> removeIntegerDuplicates(ArrayList<Integer> inputList) {

        ArrayList<Integer> listWithDupsRemoved = new ArrayList<>();

        for (int i = 0; i < inputList.size(); i++) {

            if (!listWithDupsRemoved.contains(inputList.get(i))) {
                listWithDupsRemoved.add(inputList.get(i));
            }

        }

        return listWithDupsRemoved;

    }

    /**
     * Works on a copy. Wrapping each item in a singleton makes removeAll drop every occurrence of
     * it rather than only the first.
     */
    public static ArrayList<String> removeAllArrayListFromOther(ArrayList<String> inputList, ArrayList<String> removeList) {

        ArrayList<String> resultList = new ArrayList<>();
        resultList.addAll(inputList);

        for (String removeItem : removeList) {

            resultList.removeAll(Collections.singleton(removeItem));

        }

        return resultList;

    }


    /**
     * Scores each distinct form against fillerWord and returns a LinkedHashMap ordered from most
     * to least similar. Passing the map to topKeysToArrayList then gives the closest forms first.
     */
    public static LinkedHashMap<String, Double> mapCompareAndRankHigh(
            String fillerWord, ArrayList<String> listVForms) {

        double rating;
        Map<String, Double> mapRatings = new HashMap<>();
        ArrayList<String> listUniqueWords = removeStringDuplicates(listVForms);

        for (int i = 0; i < listUniqueWords.size(); i++) {

            // Commons Lang returns a similarity here, where higher means closer and 1 means an
            // exact match.
            rating = StringUtils.getJaroWinklerDistance(fillerWord, listUniqueWords.get(i));

            // A rating of exactly 1, as for a form identical to fillerWord, is left out of the
            // ranking.
            if (rating != 1) {
                mapRatings.put(listUniqueWords.get(i), rating);
            }

        }

        return sortByComparator(mapRatings, false);

    }


    /**
     * Sorts entries by value, ascending when order is true and descending when it is false. The
     * entries are then copied into a LinkedHashMap, which iterates in that order. Collections.sort
     * is stable, so equal values keep the iteration order of the input map. A null value would
     * throw inside compareTo.
     */
    public static LinkedHashMap<String, Double> sortByComparator(Map<String, Double> unsortMap, final boolean order)
    {
        List<Map.Entry<String, Double>> list = new LinkedList<>(unsortMap.entrySet());

        // Sorting the list based on values
        Collections.sort(list, new Comparator<Map.Entry<String, Double>>()
        {
            public int compare(Map.Entry<String, Double> o1,
                               Map.Entry<String, Double> o2)
            {
                if (order)
                {
                    return o1.getValue().compareTo(o2.getValue());
                }
                else
                {
                    return o2.getValue().compareTo(o1.getValue());

                }
            }
        });

        // Maintaining insertion order with the help of LinkedHashMap
        LinkedHashMap<String, Double> sortedMap = new LinkedHashMap<String, Double>();
        for (Map.Entry<String, Double> entry : list)
        {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * Splits on every slash and keeps empty pieces, so "a//b/" gives ["a", "", "b", ""]. Text
     * without a slash gives a one-element list, the empty string gives [""], and null gives an
     * empty list.
     */
    public static ArrayList<String> parseSlashSeparatedToArrayListString (String toParse) {

        int i = 0;
        ArrayList<String> stringArrayList = new ArrayList<>();

        if (toParse==null) {
            return stringArrayList;
        }

        if (toParse.contains("/")) {

            i = toParse.indexOf('/');
            stringArrayList.add(toParse.substring(0, i));

            // i holds the position of the slash just consumed. Each pass reads up to the next
            // slash, and a j of -1 takes the remaining tail and then ends the loop.
            while (i != -1) {

                i = i + 1;
                int j = toParse.indexOf('/', i);

                if (j == -1) {
                    stringArrayList.add(toParse.substring(i));
                } else {
                    stringArrayList.add(toParse.substring(i, j));
                }
                i = j;
            }
        } else {
            stringArrayList.add(toParse);
        }

        return stringArrayList;

    }


    /**
     * Splits the same way as the string version, but every piece goes through Integer.parseInt. So
     * "3/10/0" gives [3, 10, 0], while empty pieces, spaces or non-digits throw
     * NumberFormatException.
     */
    public static ArrayList<Integer> parseSlashSeparatedToArrayListInteger (String toParse) {

        int i = 0;
        ArrayList<Integer> intArrayList = new ArrayList<>();

        if (toParse==null) {
            return intArrayList;
        }

        if (toParse.contains("/")) {

            i = toParse.indexOf('/');
            intArrayList.add(Integer.parseInt(toParse.substring(0, i)));

            while (i != -1) {

                i = i + 1;
                int j = toParse.indexOf('/', i);

                if (j == -1) {
                    intArrayList.add(Integer.parseInt(toParse.substring(i)));
                } else {
                    intArrayList.add(Integer.parseInt(toParse.substring(i, j)));
                }
                i = j;
            }
        } else {
            intArrayList.add(Integer.parseInt(toParse));
        }

        return intArrayList;

    }


    /**
     * Writes each item followed by a slash, then cuts off the last slash, so ["a", "b"] gives
     * "a/b" and null items appear as the text "null". For a non-empty list whose items contain no
     * slash, parseSlashSeparatedToArrayListString rebuilds the same list.
     */
    public static String arrayListStringToStringSlashSeperated(ArrayList<String> toParse) {

        String result = "";

        // Handles a null arraylist and therefore no slash separation
        if (toParse== null || toParse.size() ==0) {
            return "";
        }

        for (String displayDatum : toParse) {
            result = result + displayDatum + "/";
        }

        // The loop always leaves exactly one extra slash at the end, and this substring removes
        // it.
        return result.substring(0, result.length()-1);

    }


    /**
     * Integer counterpart of the join, so [3, 10] gives "3/10". It has no null check, so a null
     * list throws at size().
     */
    public static String arrayListIntegerToStringSlashSeperated(ArrayList<Integer> toParse) {

        String result = "";

        if (toParse.size() == 0) {
            return "";
        }

        for (Integer displayDatum : toParse) {
            result = result + displayDatum + "/";
        }

        return result.substring(0, result.length()-1);

    }


    /**
     * Removes duplicates from the base list while keeping order, then returns numberOfItems
     * distinct values in random order. The first pick is taken out of the pool; later picks that
     * are already chosen are thrown away and drawn again. An empty base list throws at get(0).
     */
    public static ArrayList<String> randomPickDiscrete(ArrayList<String> baseArray, int numberOfItems) {

        ArrayList<String> newArray = new ArrayList<>();
        ArrayList<String> randomPickArray = new ArrayList<>();
        int currentCount = 1;
        int rnd = 0;
        newArray.add(baseArray.get(0));

        for (int i = 1; i < baseArray.size(); i++) {
            if (!newArray.contains(baseArray.get(i))) {
                newArray.add(baseArray.get(i));
            }
        }

        // With n distinct values, numberOfItems must be less than n or null is returned; for
        // example, 3 distinct values allow at most 2 picks.
        if (numberOfItems>= newArray.size()) {
            return null;
        }

        rnd = randInt(newArray.size());
        randomPickArray.add(newArray.get(rnd));
        newArray.remove(rnd);

        while(currentCount < numberOfItems) {
            rnd = randInt(newArray.size());
            if (!randomPickArray.contains(newArray.get(rnd))) {
                randomPickArray.add(newArray.get(rnd));
                currentCount++;
            }

        }

        return randomPickArray;


    }


    /**
     * A null entry counts as length 0, and an empty list gives 0.
     */
    public static int lengthOfLongestString(ArrayList<String> stringArrayList) {

        if (stringArrayList.size() ==0) {
            return 0;
        }

        int maxStringLength = 0;
        int currentStringLength = 0;

        for (String str : stringArrayList) {
            currentStringLength = (str!=null) ? str.length() : 0;
            if (currentStringLength > maxStringLength) {
                maxStringLength = currentStringLength;
            }
        }

        return maxStringLength;

    }


    /**
     * Expects a non-empty array of Integer objects, each cast and unboxed. Any other element type
     * throws ClassCastException, and an empty array throws at numbers[0].
     */
    public static int getMinValue(Object[] numbers){
        int minValue = (int) numbers[0];
        for(int i=1;i < numbers.length;i++){
            if((int) numbers[i] < minValue){
                minValue = (int) numbers[i];
            }
        }
        return minValue;
    }

    /**
     * Keeps every entry tied for the smallest value, so {a=2, b=1, c=1} gives {b=1, c=1}. The ==
     * compares an Integer with an int, so it unboxes and compares values. An empty map throws
     * inside getMinValue.
     */
    public static HashMap<String, Integer> returnAllLowestValues(HashMap<String, Integer> inputSet) {

        HashMap<String, Integer> results = new HashMap<>();
        int minValue = getMinValue(inputSet.values().toArray());

        for (Map.Entry<String, Integer> entry : inputSet.entrySet()) {

            if (entry.getValue() == minValue) {

                results.put(entry.getKey(), entry.getValue());

            }
        }

        return results;

    }


    /**
     * Collects keys in the map's iteration order until topNumber of them are gathered. The loop
     * still visits the remaining entries, and a topNumber of zero or less gives an empty list.
     */
    public static ArrayList<String> topKeysToArrayList(LinkedHashMap<String, Double> mapSorted, int topNumber) {

        int i = 0;
        ArrayList<String> newList = new ArrayList<>();

        for (Map.Entry<String, Double> mtf : mapSorted.entrySet()) {

            if (i < topNumber) {
                newList.add(mtf.getKey());
            }

            i = i+1;

        }

        return newList;

    }

    /**
     * Compares every unordered pair of forms, collects each common prefix longer than two
     * characters, and returns the prefix that occurs most often. Example: "hablo", "hablas" and
     * "hablan" give the prefixes "habl", "habl" and "habla", so the result is "habl". If no pair
     * shares more than two leading characters, betterStemChopper is applied to inputVer.
     */
    public static String stemGuesser(String inputVer, ArrayList<String> listVForms) {

        ArrayList<String> suspectedStems = new ArrayList<>();
        String stem = "";

        // i stops one short of the last index so that j always has a partner; with fewer than two
        // forms, neither loop runs.
        for (int i = 0; i <= listVForms.size() - 2; i++) {

            for (int j = i + 1; j <= listVForms.size() - 1; j++) {

                if (longestCommonPrefix(listVForms.get(i), listVForms.get(j)).length() > 2) {
                    suspectedStems.add(longestCommonPrefix(listVForms.get(i), listVForms.get(j)));

                }

            }

        }

        stem = findMostCommonString(suspectedStems);

        if (stem.length()==0) {
            // The notice goes to standard output rather than the Android log.
            System.out.println("Stem could not be guessed");
            stem = betterStemChopper(inputVer);
        }

        return stem;


    }



    // looks at right char
    private static Character lastLetter(String stringV) {
        // An empty string yields 'x', which isVowel treats as a consonant. The chopper loops rely
        // on this to stop once the shortened text becomes empty.
        if (stringV.length()>0) {
            return stringV.charAt(stringV.length()-1);
        } else {
            return 'x';
        }
    }

    /**
     * Only the lowercase letters a, e, i, o, u, é and ê count as vowels. Other accented vowels,
     * such as á or ó, and all uppercase letters count as consonants. The comparisons unbox the
     * Character, so null throws.
     */
    public static boolean isVowel(Character char1) {
        return (char1 =='a' || char1 =='e' || char1 =='i' || char1 =='o' || char1 =='u' || char1 =='é' || char1 =='ê');
    }


    /**
     * The final character is always dropped, and the loop then cuts back past trailing vowels to
     * the first consonant. Example: "hablar" shortened by one is "habla", which ends in a vowel;
     * shortened by two it is "habl", which ends in l, so the result is "habl". If every character
     * before the last is a vowel, the empty prefix reads as 'x' and the result is an empty string.
     */
    public static String stemChopper(String inputVerb) {

        int i = 0;
        boolean consonantFound = false;

        for (; i< inputVerb.length(); i++) {

            // At step i the tested character sits at position length-2-i, so the final character
            // of the input is never examined.
            if (isVowel(lastLetter(stringIntShorter(inputVerb, i)))==false) {
                consonantFound = true;
                break;
            }
        }

        String stem = stringIntShorter(inputVerb, i);

        if (consonantFound) {
            return stem;
        } else {
            return inputVerb;
        }

    }

    /**
     * Unlike stemChopper, consonants met before the first vowel are skipped, so the cut falls at
     * the first consonant that comes before a vowel. Example: "torn" gives "t", because r is
     * passed over, o sets vowelFound and t stops the scan, whereas stemChopper gives "tor". Input
     * with no vowel before its last character comes back whole.
     */
    public static String betterStemChopper(String inputVerb) {

        int i = 0;
        boolean vowelFound = false;
        boolean consonantFound = false;

        for (; i< inputVerb.length(); i++) {

            if (vowelFound) {
                if (isVowel(lastLetter(stringIntShorter(inputVerb, i))) == false) {
                    consonantFound = true;
                    break;
                }
            } else if (isVowel(lastLetter(stringIntShorter(inputVerb, i)))) {
                vowelFound = true;
            }

        }

        String stem = stringIntShorter(inputVerb, i);

        if (consonantFound) {
            return stem;
        } else {
            return inputVerb;
        }

    }

    /**
     * Drops the last i+1 characters, so i=0 removes one and ("hablar", 1) gives "habl". When i is
     * not less than the length, the string comes back whole.
     */
    public static String stringIntShorter(String stringV, int i) {

        if (stringV.length()>i) {
            return stringV.substring(0, stringV.length() - 1 - i);
        }
        return stringV;
    }

    /**
     * Returns the text before the first semicolon, or the whole input when there is none, so
     * "ir;andar" gives "ir".
     */
    public static String firstFromSemiColonLimitListString(String inputWord)  {

        if (!inputWord.contains(";")) {
            return inputWord;
        }

        return inputWord.substring(0, inputWord.indexOf(";"));

    }


    /**
     * Counts occurrences in a HashMap and returns a key with the highest count. Only a strictly
     * higher count replaces the current best, so among ties the first key met in HashMap iteration
     * wins. An empty list returns an empty string, which stemGuesser treats as no stem found.
     */
    public static String findMostCommonString(ArrayList<String> aList) {

        Map<String, Integer> counts = new HashMap<>();

        for(int i = 0; i < aList.size(); i++) {

            Integer count = counts.get(aList.get(i));
            if(count == null) {
                count = new Integer(0);
            }
            count = count + 1;
            counts.put(aList.get(i), count);

        }

        Map.Entry<String,Integer> mostRepeated = null;

        for(Map.Entry<String, Integer> e: counts.entrySet()) {

            if(mostRepeated == null || mostRepeated.getValue()<e.getValue()) {
                mostRepeated = e;
            }
        }

        if(mostRepeated!=null) {
            return mostRepeated.getKey();
        } else {
            return "";
        }

    }


    /**
     * Compares characters up to the shorter length and returns the matching leading part of inf1,
     * so "hablo" and "hablas" give "habl". When one string is a prefix of the other, the shorter
     * one is returned whole.
     */
    public static String longestCommonPrefix(String inf1, String inf2) {

        int indexOfPrefix = Math.min(inf1.length(), inf2.length());

        for (int i = 0; i < indexOfPrefix; i++) {

            if (inf1.charAt(i) != inf2.charAt(i)) {

                return inf1.substring(0,i);

            }

        }

        return inf1.substring(0,indexOfPrefix);

    }

    /**
     * Forms shorter than three characters give an empty string. Otherwise the final letter is
     * repeated unless it is in the excluded set below. Example: "stop" becomes "stopp" and "run"
     * becomes "runn", while "play" stays as it is.
     */
    public static String addDoubleConsonant(String vformInf) {

        if (vformInf.length() <3) {
            return "";
        }

        char wordEndChar = vformInf.charAt(vformInf.length()-1);

        // A form that already ends in a doubled letter, such as "fall", returns here, so it never
        // gains a third copy.
        if (wordEndChar == vformInf.charAt(vformInf.length()-2)) {
            return vformInf;
        }

        // Vowels and these letters are never doubled
        switch (wordEndChar) {
            case 'a':
            case 'e':
            case 'i':
            case 'o':
            case 's':
            case 'u':
            case 'v':
            case 'w':
            case 'y':
                return vformInf;
            default:
                return vformInf + wordEndChar;
        }

    }

    /**
     * Writes each element on its own line to standard output.
     */
    public static void printEveryArrayListStringElement(ArrayList<String> input) {

        for (int i = 0; i < input.size(); i++) {
            System.out.println(input.get(i));
        }

    }

    public static void printEveryArrayListIntegerElement(ArrayList<Integer> input) {

        for (int i = 0; i < input.size(); i++) {
            System.out.println(input.get(i));
        }
    }

    /**
     * Joins the values with no separator and prints them as one line.
     */
    public static void printEveryArrayListIntegerElementOneLine(ArrayList<Integer> input) {

        String combined="";
        for (int i = 0; i < input.size(); i++) {
            combined = combined + String.valueOf(input.get(i));
        }
        System.out.println(combined);
    }

    /**
     * Copies the list and removes elements from the front until numberElements remain, which keeps
     * the last ones in their order. A count at or above the size returns a full copy, and zero
     * returns an empty list.
     */
    public static ArrayList<Object> lastElements(ArrayList<Object> inputList, int numberElements) {

        int totalLength = inputList.size();
        ArrayList<Object> outputList = new ArrayList<>();
        outputList.addAll(inputList);

        if (totalLength <= numberElements) { return outputList; }

        while(totalLength > numberElements) {
            outputList.remove(0);
            totalLength = totalLength-1;
        }

        return outputList;
    }

    /**
     * Mirrors lastElements by removing from the end, which keeps the first numberElements
     * elements. Removing the last index moves no other elements.
     */
    public static ArrayList<Object> firstElements(ArrayList<Object> inputList, int numberElements) {

        int totalLength = inputList.size();
        ArrayList<Object> outputList = new ArrayList<>();
        outputList.addAll(inputList);

        if (totalLength <= numberElements) { return outputList; }

        while(totalLength > numberElements) {
            totalLength=totalLength-1;
            outputList.remove(totalLength);

        }

        return outputList;

    }


    /**
     * Creates one counter per index from 0 to inpMaxNumber-1 and makes numberSelections uniform
     * draws, adding one to the drawn counter. The counts always add up to numberSelections; for
     * example, 3 and 5 could give [2, 0, 3].
     */
    public static ArrayList<Integer> unweightedSelection(int inpMaxNumber, int numberSelections) {

        ArrayList<Integer> outputUnweightedSelection = new ArrayList<>();

        for (int i = 0; i < inpMaxNumber; i++) {
            outputUnweightedSelection.add(i,0);
        }

        for (int i = 0; i < numberSelections; i++) {

            int rndNumber = randInt(inpMaxNumber);
            outputUnweightedSelection.set(rndNumber, outputUnweightedSelection.get(rndNumber) + 1);

        }

        return outputUnweightedSelection;

    }

    /**
     * Works like unweightedSelection, but no counter may go above limit. A draw that hits a full
     * counter is discarded and drawn again.
     */
    public static ArrayList<Integer> unweightedLimitedSelection(int inpMaxNumber, int selNumber, int limit) {

        // First check the limit across all groups covers the selections
        if ((long) limit * inpMaxNumber < selNumber) {
            // The long cast in the check keeps limit times inpMaxNumber from overflowing int. With
            // limit 2 and 3 groups, up to 6 selections are accepted and 7 returns null.
            return null;
        }

        ArrayList<Integer> outputUnweightedSelection = new ArrayList<>();

        for (int i = 0; i < inpMaxNumber; i++) {
            outputUnweightedSelection.add(i,0);
        }

        int totalSelected = 0;

        while (totalSelected < selNumber) {

            int rndNumber = randInt(inpMaxNumber);
            if (outputUnweightedSelection.get(rndNumber) < limit) {
                outputUnweightedSelection.set(rndNumber, outputUnweightedSelection.get(rndNumber) + 1);
                totalSelected++;
            }

        }

        return outputUnweightedSelection;

    }


    /**
     * Group i appears weightList[i] times in a choice pool, so each draw picks a group with
     * probability in proportion to its weight. A draw that lands on a group already at limit is
     * drawn again. Example: weights [3, 1, 0] give the pool [0, 0, 0, 1], and group 2 always stays
     * at 0.
     */
    public static ArrayList<Integer> weightedSingleLimitSelection(ArrayList<Integer> weightList, int selNumber, int limit) {

        // First check the limit across the groups that can be chosen covers the selections
        // weightsize is the number of groupings
        int weightsize = weightList.size();
        int reachableGroups = 0;

        for (int i = 0; i < weightsize; i++) {
            if (weightList.get(i) > 0) {
                reachableGroups++;
            }
        }

        // Only groups with positive weight can ever be drawn, so only they count toward capacity.
        // With weights [3, 1, 0] and limit 2, capacity is 2 × 2 = 4, so 5 selections return null.
        if ((long) limit * reachableGroups < selNumber) {
            return null;
        }

        ArrayList<Integer> weightedChoiceList = new ArrayList<>();

        // The pool holds one group index per unit of weight, so its size is the sum of the
        // weights.
        for (int i = 0; i < weightList.size(); i++) {
            for (int j = 0; j < weightList.get(i); j++) {
                weightedChoiceList.add(i);
            }
        }

        int totalSelected = 0;

        ArrayList<Integer> outputWeightedSelection = new ArrayList<>();

        for (int i = 0; i < weightsize; i++) {
            outputWeightedSelection.add(i,0);
        }


        while (totalSelected < selNumber) {

            // A uniform index into the pool turns the repeated entries into weighted odds.
            int rndNumber = randInt(weightedChoiceList.size());

            int indexOfArray = weightedChoiceList.get(rndNumber);

            if (outputWeightedSelection.get(indexOfArray) < limit) {
                outputWeightedSelection.set(indexOfArray, outputWeightedSelection.get(indexOfArray) + 1);
                totalSelected++;
            }

        }

        return outputWeightedSelection;

    }

    /**
     * Uses the same weighted pool as weightedSingleLimitSelection, but each group has its own cap
     * from multiLimitList. Null is returned when the caps add up to less than selNumber, or when
     * the two lists differ in length. Example: weights [1, 1], caps [1, 2] and 3 selections always
     * give [1, 2].
     */
    public static ArrayList<Integer> weightedMultiLimitSelection(ArrayList<Integer> weightList, int selNumber, ArrayList<Integer> multiLimitList) {

        // Check the summed limits cover the selections
        int weightsize = weightList.size();
        int totalLimit = 0;

        for (int i = 0; i < multiLimitList.size(); i++) {
            totalLimit = totalLimit + multiLimitList.get(i);
        }

        if (totalLimit < selNumber) {
            return null;
        }

        if (weightList.size() != multiLimitList.size()) {
            return null;
        }

        ArrayList<Integer> weightedChoiceList = new ArrayList<>();

        for (int i = 0; i < weightList.size(); i++) {
            for (int j = 0; j < weightList.get(i); j++) {
                weightedChoiceList.add(i);
            }
        }

        int totalSelected = 0;

        ArrayList<Integer> outputWeightedSelection = new ArrayList<>();

        for (int i = 0; i < weightsize; i++) {
            outputWeightedSelection.add(i,0);
        }


        while (totalSelected < selNumber) {

            int rndNumber = randInt(weightedChoiceList.size());

            int indexOfArray = weightedChoiceList.get(rndNumber);

            if (outputWeightedSelection.get(indexOfArray) < multiLimitList.get(indexOfArray)) {
                outputWeightedSelection.set(indexOfArray, outputWeightedSelection.get(indexOfArray) + 1);
                totalSelected++;
            }
        }

        return outputWeightedSelection;

    }




    /**
     * Fills metrics from the given Display and divides the pixel height by the density of the
     * context's resources, so 1920 px at density 3.0 gives 640 dp.
     */
    public static float getDisplayHeightInDp(Context contextUI, Display display) {

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = contextUI.getResources().getDisplayMetrics().density;
        return outMetrics.heightPixels / density;

    }

    /**
     * Does the same conversion for width, so 1080 px at density 2.625 gives about 411.4 dp.
     */
    public static float getDisplayWidthInDp(Context contextUI, Display display) {

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = contextUI.getResources().getDisplayMetrics().density;
        return outMetrics.widthPixels / density;

    }

    /**
     * smallestScreenWidthDp is the smaller screen dimension, which stays the same in either
     * orientation, so this is not necessarily the current width.
     */
    public static int getUsableScreenWidthInDp(Context contextUI) {
        return getConfigurationFromContext(contextUI).smallestScreenWidthDp;
    }

    public static Configuration getConfigurationFromContext(Context context) {
        return context.getResources().getConfiguration();
    }

    /**
     * Reads screenHeightDp from the current configuration, so the value follows the current
     * orientation.
     */
    public static int getUsableScreenHeightInDp(Context contextUI) {
        return contextUI.getResources().getConfiguration().screenHeightDp;
    }

    public static int calculateTextSize() {
        return 0;
    }

    /**
     * Needs one more size than thresholds; a length mismatch returns 0. Thresholds are scanned
     * from the last to the first, returning the size after the first threshold that textIndex
     * strictly exceeds, or sizes[0] when it exceeds none. Example: thresholds ["10","20"] and
     * sizes ["18","16","14"]: 25 gives 14, 15 gives 16, 10 gives 18.
     */
    public static int VStextSizeInDp(int textIndex, String[] vsThresholds, String[] thresholdTextSizes) {

        if ((vsThresholds.length +1) != thresholdTextSizes.length || vsThresholds==null || thresholdTextSizes==null) {
            return 0;
        }

        for (int i = vsThresholds.length-1; i >=0; i--) {


            if (textIndex>Integer.parseInt(vsThresholds[i])) {
                return Integer.parseInt(thresholdTextSizes[i+1]);
            }

        }

        return Integer.parseInt(thresholdTextSizes[0]);

    }

    /**
     * Uses the same threshold lookup but returns float sizes directly, so only the thresholds go
     * through parseInt.
     */
    public static float VStextSizeInPx(int textIndex, String[] vsThresholds, float[] thresholdTextSizes) {

        if ((vsThresholds.length +1) != thresholdTextSizes.length || vsThresholds==null || thresholdTextSizes==null) {
            return 0;
        }

        for (int i = vsThresholds.length-1; i >=0; i--) {


            if (textIndex>Integer.parseInt(vsThresholds[i])) {
                return thresholdTextSizes[i+1];
            }

        }

        return thresholdTextSizes[0];

    }

    // Given a start and a label works out time elapsed and outputs to log in debuggable builds
    public static long checkPointLog(String tag, String msg, long startTime, Context context) {

        // Logs only when the app's debuggable flag is set. The returned reading of the clock can
        // be passed in as the next startTime to chain checkpoints, and it is taken after the log
        // line.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.i(tag, msg + (SystemClock.elapsedRealtime() - startTime) + "ms");
        }

        return SystemClock.elapsedRealtime();

    }

    // Logs the time since the task start and since the sequence start, returns the current time
    public static long checkPointStartTimeLog(String tag, String msgStart, long startSequenceTime,
                                              long startTaskTime, Context context) {

        // Logs the task time first and the sequence time second. Each difference reads the clock
        // separately, and the returned value is a fresh reading that can serve as the next task
        // start.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.i(tag, msgStart + (SystemClock.elapsedRealtime() - startTaskTime) + "ms, " +
                    (SystemClock.elapsedRealtime() - startSequenceTime) + "ms");
        }

        return SystemClock.elapsedRealtime();

    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 2.675, stored slightly below itself,
     * rounds HALF_UP at precision 2 to 2.67. A negative precision throws IllegalArgumentException,
     * and NaN or infinity throw NumberFormatException from the BigDecimal constructor.
     */
    public static double roundDouble(double input, int precision) {

        if(precision < 0) {
            throw new IllegalArgumentException();
        }

        BigDecimal bigDecimal = new BigDecimal(input);
        bigDecimal = bigDecimal.setScale(precision, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();

    }

    /**
     * Keeps an index within 0 to maxNumber. Overshooting either end wraps to the opposite end when
     * looping is true, and clamps to the nearer end otherwise. Wrapping jumps straight to the end
     * rather than taking a remainder, so 4 + 3 with max 5 and looping gives 0, not 1.
     */
    public static int adjustIndexOption(int currentIndex, int numberToAdd, int maxNumber, boolean looping) {

        int newIndex = currentIndex + numberToAdd;

        if ((newIndex<=maxNumber) && (newIndex>=0)) {
            return newIndex;
        } else if (newIndex> maxNumber) {
            return looping ? 0 : maxNumber;
        } else if (newIndex<0) {
            return looping ? maxNumber : 0;
        } else {
            return currentIndex;
        }

    }

    /**
     * Returns the Spanish reflexive pronoun for persons 0 to 5 and an empty string otherwise; the
     * result depends only on posPronoun.
     */
    private static String getReflPronEs(String pronVerb, int posPronoun) {

        String pronominal = "se";

        switch (posPronoun) {
            case 0:
                pronominal = "me";
                break;
            case 1:
                pronominal = "te";
                break;
            case 3:
                pronominal = "nos";
                break;
            case 4:
                pronominal = "os";
                break;
            case 2:
            case 5:
                pronominal = "se";
                break;
            default:
                pronominal = "";

        }

        return pronominal;

    }

    /**
     * Returns a capitalised Italian pronoun for each person, with "Ce" for person 3 and "Ve" for
     * person 4; the result depends only on posPronoun.
     */
    private static String getReflPronIt(String pronVerb, int posPronoun) {

        String pronominal = "Se";

        switch (posPronoun) {
            case 0:
                pronominal = "Me";
                break;
            case 1:
                pronominal = "Te";
                break;
            case 3:
                pronominal = "Ce";
                break;
            case 4:
                pronominal = "Ve";
                break;
            case 2:
            case 5:
                pronominal = "Se";
                break;
            default:
                pronominal = "";

        }

        return pronominal;

    }

    /**
     * Forms beginning with "it " or "there " get no subject, and the length guards keep shorter
     * forms away from substring. The subject starts as "You", which cases 1 and 4 keep by breaking
     * without assigning. An index outside 0 to 5 gives an empty string.
     */
    private static String getSubjectEn(String vform, int index) {

        int vformLength = vform.length();

        if (vformLength==0) {
            return "";
        }

        if ((vformLength >2 && vform.substring(0, 3).equals("it ")) || (vformLength >5 && vform.substring(0,6).equals("there "))) {
            return "";
        }

        String subject = "";
        subject = "You";

        switch (index) {
            case 0:
                subject = "I";
                break;
            case 1:
            case 4:
                break;
            case 2:
                subject = "He";
                break;
            case 3:
                subject = "We";
                break;
            case 5:
                subject = "They";
                break;
            default:
                subject = "";
        }

        return subject + "";

    }

    /**
     * Joins subject and form with a space, so index 3 on "run" gives "We run". Only an "it "
     * prefix skips the subject, so "there " forms do receive one here. An index outside 0 to 5
     * leaves a leading space.
     */
    private static String addSubjectEn(String vform, int index) {

        if (vform.length() >2 && vform.substring(0,3).equals("it ")) {
            return vform;
        }

        String subject = "";
        subject = "You";

        switch (index) {
            case 0:
                subject = "I";
                break;
            case 1:
            case 4:
                break;
            case 2:
                subject = "He";
                break;
            case 3:
                subject = "We";
                break;
            case 5:
                subject = "They";
                break;
            default:
                subject = "";
        }

        return subject + " " + vform;

    }

    /**
     * Returns true only for forms that start with a lowercase h, have at least five characters,
     * and whose first five characters match a listed stem. So "habite" matches through "habit",
     * while "hais" is too short to be checked.
     */
    private static Boolean isFrVerbFormMuet (String vform) {

        if (vform.substring(0,1).equals("h")==false) {
            return false;
        }

        if (vform.length()<5) {
            return false;
        }

        String checkStem = vform.substring(0,5);
        ArrayList<String> listH = new ArrayList<>(Arrays.asList("habit", "habil", "habit", "hésit",
                "honor", "héber", "hallu", "harce", "harna", "herch", "hulul"));

        for (String hMuet : listH) {
            if (hMuet.equals(checkStem)) {
                return true;
            }
        }

        return false;
    }


    /**
     * For person 0, "J'" is used when the form starts with a vowel accepted by isVowel or with a
     * listed h stem, so "aime" and "habite" get "J'" and "hais" gets "Je ". Persons 2 and 5 use
     * "Il" and "Ils", and other indexes give an empty string.
     */
    private static String getSubjectFr(String vform, int index) {

        if (vform.length()==0) {
            return "";
        }

        String subject = "";

        switch (index) {
            case 0:
                subject = isVowel(vform.charAt(0)) || isFrVerbFormMuet(vform) ? "J'" : "Je ";
                break;
            case 1:
                subject = "Tu ";
                break;
            case 2:
                subject = "Il ";
                break;
            case 3:
                subject = "Nous ";
                break;
            case 4:
                subject = "Vous ";
                break;
            case 5:
                subject = "Ils ";
                break;
        }

        return subject + "";

    }

    /**
     * Null or empty forms return null here, unlike the other addSubject helpers. Each subject
     * already ends in a space or an apostrophe, so the form is appended directly.
     */
    private static String addSubjectFr(String vform, int index) {

        if (vform==null || vform.length()<1) {
            return null;
        }

        return getSubjectFr(vform, index) + vform;

    }

    /**
     * Each subject includes its trailing space. An empty form or an index outside 0 to 5 gives an
     * empty string.
     */
    private static String getSubjectPt(String vform, int index) {

        if (vform.length()==0) {
            return "";
        }

        String subject = "";

        switch (index) {
            case 0:
                subject = "Eu ";
                break;
            case 1:
                subject = "Tu ";
                break;
            case 2:
                subject = "Ele ";
                break;
            case 3:
                subject = "Nós ";
                break;
            case 4:
                subject = "Vocês ";
                break;
            case 5:
                subject = "Eles ";
                break;
        }

        return subject + "";

    }


    /**
     * Appends the form directly after the subject and its space, so index 4 on "falam" gives
     * "Vocês falam".
     */
    private static String addSubjectPt(String vform, int index) {

        return getSubjectPt(vform, index) + vform;

    }

    private static String addSubjectPtNoDiacritics(String vform, int index) {

        return getSubjectPtNoDiacritics(vform, index) + vform;

    }

    /**
     * Same table as getSubjectPt, except that "Nos" and "Voces" carry no accents. Running
     * stripDiacritics on the accented subjects gives exactly these strings.
     */
    private static String getSubjectPtNoDiacritics(String vform, int index) {

        if (vform.length()==0) {
            return "";
        }

        String subject = "";

        switch (index) {
            case 0:
                subject = "Eu ";
                break;
            case 1:
                subject = "Tu ";
                break;
            case 2:
                subject = "Ele ";
                break;
            case 3:
                subject = "Nos ";
                break;
            case 4:
                subject = "Voces ";
                break;
            case 5:
                subject = "Eles ";
                break;
        }

        return subject + "";

    }

    /**
     * In reflexive mode every person gets the same three-character literal, the prefix that
     * stripReflPronIt removes. Otherwise it returns "Io" to "Loro" by person. Every case replaces
     * the initial value, and an index outside 0 to 5 gives an empty string.
     */
    private static String getSubjectIt(String vform, int index, boolean reflexive) {

        if (vform.length()==0) {
            return "";
        }

        String subject = "?? ";

        switch (index) {
            case 0:
                subject = (reflexive) ? "?? " : "Io ";
                break;
            case 1:
                subject = (reflexive) ? "?? " : "Tu ";
                break;
            case 2:
                subject = (reflexive) ? "?? " : "Lui ";
                break;
            case 3:
                subject = (reflexive) ? "?? " : "Noi ";
                break;
            case 4:
                subject = (reflexive) ? "?? " : "Voi ";
                break;
            case 5:
                subject = (reflexive) ? "?? " : "Loro ";
                break;
            default:
                subject = "";
        }

        return subject + "";

    }

    /**
     * Appends the form directly, since each subject already ends in a space.
     */
    private static String addSubjectIt(String vform, int index, boolean reflexive) {

        return getSubjectIt(vform, index, reflexive) + vform;

    }

    /**
     * In reflexive mode the reflexive pronoun takes the place of the subject pronoun, so
     * addSubjectEs gives "Me lavo" rather than "Yo lavo". An empty form or an index outside 0 to 5
     * gives an empty string.
     */
    private static String getSubjectEs(String vform, int index, boolean reflexive) {

        if (vform.length()==0) {
            return "";
        }

        String subject = "Se ";

        switch (index) {
            case 0:
                subject = (reflexive) ? "Me " : "Yo ";
                break;
            case 1:
                subject = (reflexive) ? "Te " : "Tú ";
                break;
            case 2:
                subject = (reflexive) ? "Se " : "Él ";
                break;
            case 3:
                subject = (reflexive) ? "Nos " : "Nosotros ";
                break;
            case 4:
                subject = (reflexive) ? "Os " : "Vosotros ";
                break;
            case 5:
                subject = (reflexive) ? "Se " : "Ellos ";
                break;
            default:
                subject = "";
        }

        return subject + "";

    }

    private static String addSubjectEs(String vform, int index, boolean reflexive) {

        return getSubjectEs(vform, index, reflexive) + vform;

    }

    /**
     * Same as getSubjectEs, except that "Tú" and "Él" are written "Tu" and "El"; the reflexive
     * pronouns contain no accents, so they are unchanged.
     */
    private static String getSubjectEsNoDiacritics(String vform, int index, boolean reflexive) {

        if (vform.length()==0) {
            return "";
        }

        String subject = "Se ";

        switch (index) {
            case 0:
                subject = (reflexive) ? "Me " : "Yo ";
                break;
            case 1:
                subject = (reflexive) ? "Te " : "Tu ";
                break;
            case 2:
                subject = (reflexive) ? "Se " : "El ";
                break;
            case 3:
                subject = (reflexive) ? "Nos " : "Nosotros ";
                break;
            case 4:
                subject = (reflexive) ? "Os " : "Vosotros ";
                break;
            case 5:
                subject = (reflexive) ? "Se " : "Ellos ";
                break;
            default:
                subject = "";
        }

        return subject + "";

    }

    /**
     * Appends the form directly after the unaccented subject, so index 1 on "hablas" gives "Tu
     * hablas".
     */
    private static String addSubjectEsNoDiacritics(String vform, int index, boolean reflexive) {

        return getSubjectEsNoDiacritics(vform, index, reflexive) + vform;

    }


}
