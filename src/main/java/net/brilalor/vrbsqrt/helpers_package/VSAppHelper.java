/*
 * Starts the app's screens and its outside intents from one place, packing the string-keyed extras
 * each target reads. It is a lazily created singleton, though several launchers are static and
 * need only a Context. The drawer and toolbar reach it through respondToNavigationCLick, which
 * maps each menu id to a launcher. Learn routes lead to LearnSetupActivity, LearnActivity or
 * DragConjugationActivity, each carrying a howDidWeGetToLearn code. It also keeps the recent verbs
 * list and the first-open instant in shared preferences, and writes reported content and
 * achievements to the log.
 */
package net.brilalor.vrbsqrt.helpers_package;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.util.Log;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Home.HomeTabbedActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.DragConjugationActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.HistoryDisplayActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.LearnActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.LearnSetupActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.SummaryActivity;
import net.brilalor.vrbsqrt.activity_package.Learn.UserCustomDisplayFragmentHostActivity;
import net.brilalor.vrbsqrt.activity_package.Lookup.LookUpActivity;
import net.brilalor.vrbsqrt.activity_package.Lookup.SearchActivity;
import net.brilalor.vrbsqrt.activity_package.Lookup.TenseGuideFragmentActivity;
import net.brilalor.vrbsqrt.activity_package.Settings.TextToSpeechStatusActivity;
import net.brilalor.vrbsqrt.activity_package.Settings.VerbSquirtPreferencesActivity;
import net.brilalor.vrbsqrt.dev_package.DeveloperActivity;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.ExerciseVerbGroup;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizRound;

import org.joda.time.Duration;
import org.joda.time.Instant;

// Navigation hub of the app: starts every screen with the extras it reads, and sends the store,
// mail and settings intents
public class VSAppHelper {

    /**
     * This tag labels every log line written by the report methods.
     */
    private static final String TAG = "VSAppHelper";
    // store package of the full (paid) version: the free edition's provider authority is
    // "net.brilalor.vrbsqrtenfrfree...", its paid counterpart drops the "free"
    private static final String FULL_VERSION_PACKAGE = "net.brilalor.vrbsqrtenfr";
    /**
     * Used as the mailto recipient of launchFeedback.
     */
    private static final String FEEDBACK_EMAIL = "feedback@brilalor.example"; // placeholder address
    /**
     * Caps the recent verbs list, so updateRecentVerbs drops entries from index 9 onward.
     */
    private static final int MAX_RECENT_VERBS = 9;

    /**
     * The instance is created without synchronization, so a single instance is certain only when
     * calls come from one thread.
     */
    private static VSAppHelper mInstance = null;
    /**
     * Set by setCoordinatorLayout, and the singleton keeps whatever value was passed last.
     */
    private CoordinatorLayout coordinatorLayout;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VSAppHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VSAppHelper();
        }
        return mInstance;
    }

    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    /* HOME */

    public static void launchHome(Context context) {
        Intent intent = new Intent(context, HomeTabbedActivity.class);
        // With CLEAR_TOP, if home is already in the task, the screens above it are closed instead
        // of another home being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /* LEARN */

    // setupType: LearnSetupActivity.VERB_GROUP_SETUP, VERB_SETUP, TENSE_SETUP or CUSTOM_SETUP
    public void launchVersatileSetup(Context context, int setupType) {
        context.startActivity(setupIntent(context, setupType));
    }

    public void launchVersatileSetupWithVerbGroupPreSelected(Context context, int setupType, ExerciseVerbGroup verbGroup) {
        Intent intent = setupIntent(context, setupType);
        intent.putExtra("verbGroupPreSelected", true);
        // The group's row id is held as a String and parsed to an int here, so a non-numeric id
        // throws NumberFormatException.
        intent.putExtra("preSelectedVerbGroup", Integer.parseInt(verbGroup.tableRowIDOfThisVerbGroup));
        context.startActivity(intent);
    }

    public void launchCustomSetupToEditSavedCustomQuiz(Context context, int difficulty,
            ArrayList<String> verbNamesLang1, ArrayList<Integer> tensesByNumber) {
        Intent intent = setupIntent(context, LearnSetupActivity.CUSTOM_SETUP);
        // This flag tells the setup screen that the extras below hold a saved custom quiz to edit.
        intent.putExtra("preSelectedFromCustomEdit", true);
        intent.putExtra("difficulty", difficulty);
        intent.putStringArrayListExtra("selectedVerbNames", verbNamesLang1);
        intent.putIntegerArrayListExtra("tensesSelectedByNumber", tensesByNumber);
        context.startActivity(intent);
    }

    /**
     * Shared by the three setup launchers, so every setup intent carries setupType.
     */
    private static Intent setupIntent(Context context, int setupType) {
        Intent intent = new Intent(context, LearnSetupActivity.class);
        intent.putExtra("setupType", setupType);
        return intent;
    }

    public void launchLearnFromVersatileSetup(Context context, int difficulty, ArrayList<String> verbNamesLang1,
            ArrayList<Integer> tensesByNumber, int howDidWeGetToLearn) {
        context.startActivity(learnIntent(context, difficulty, verbNamesLang1, tensesByNumber, howDidWeGetToLearn));
    }

    // the verb group has had setVerbsForExerciseSpecifyTense() called: a verb not yet known in the
    // tense is unlocked first, otherwise its verbs are quizzed one level above their progress
    public void launchFromVerbGroup(Context context, ExerciseVerbGroup verbGroup, int howDidWeGetToLearn) {
        // Only the first verb and first tense of the group are unlocked. For example, a route code
        // of 4 reaches the unlock screen as 5.
        if (verbGroup.currentVerbProgress == 0) {
            // each ..._VIA_UNLOCK code of LearnActivity follows the code of its route
            launchUnlock(context, verbGroup.verbsNamesFromExerciseToUse.get(0),
                    verbGroup.tensesByNumberFromExerciseToUse.get(0),
                    verbGroup.tableRowIDOfThisVerbGroup, howDidWeGetToLearn + 1);
        } else {
            // The difficulty comes from VSUserDBHelper.difficultyToPlay applied to the group's
            // progress, and the group's verb and tense lists are passed unchanged.
            Intent intent = learnIntent(context, VSUserDBHelper.difficultyToPlay(verbGroup.currentVerbProgress),
                    verbGroup.verbsNamesFromExerciseToUse, verbGroup.tensesByNumberFromExerciseToUse, howDidWeGetToLearn);
            // This extra is added only on this path, so LearnActivity gets a row id only when it
            // is started from a verb group.
            intent.putExtra("exerciseRowId", verbGroup.tableRowIDOfThisVerbGroup);
            context.startActivity(intent);
        }
    }

    /**
     * Every learn intent is marked as a conjugation quiz. Both lists go in as given and keep their
     * order.
     */
    private static Intent learnIntent(Context context, int difficulty, ArrayList<String> verbNamesLang1,
            ArrayList<Integer> tensesByNumber, int howDidWeGetToLearn) {
        Intent intent = new Intent(context, LearnActivity.class);
        intent.putExtra("quizType", "conjugation");
        intent.putExtra("difficulty", difficulty);
        intent.putExtra("howDidWeGetToLearn", howDidWeGetToLearn);
        intent.putStringArrayListExtra("verbsSelected", verbNamesLang1);
        intent.putIntegerArrayListExtra("tensesSelectedByNumber", tensesByNumber);
        return intent;
    }

    // exerciseRowId may be null (not from a verb group)
    public void launchUnlock(Context context, String verbNameLang1, int tenseByNumber, String exerciseRowId,
            int howDidWeGetToLearn) {
        Intent intent = new Intent(context, DragConjugationActivity.class);
        intent.putExtra("verbToUnlock", verbNameLang1);
        intent.putExtra("tenseToUnlock", tenseByNumber);
        // A null row id is still put as an extra, so the receiver reads back null.
        intent.putExtra("exerciseRowId", exerciseRowId);
        intent.putExtra("howDidWeGetToLearn", howDidWeGetToLearn);
        context.startActivity(intent);
    }

    public void launchMyCustomExercises(Context context) {
        context.startActivity(new Intent(context, UserCustomDisplayFragmentHostActivity.class));
    }

    public void launchHistory(Context context) {
        context.startActivity(new Intent(context, HistoryDisplayActivity.class));
    }

    public void launchUserSummary(Context context) {
        context.startActivity(new Intent(context, SummaryActivity.class));
    }

    /* LOOK UP */

    public void launchLookup(Context context) {
        context.startActivity(new Intent(context, LookUpActivity.class));
    }

    // activityToReturnTo: "homeActivity" or "searchActivity"
    public void launchLookupWithVerbName(Context context, String verbNameLang1, String activityToReturnTo) {
        context.startActivity(lookupIntent(context, verbNameLang1, activityToReturnTo));
    }

    public void launchLookupWithVerbNameAndTenseByNumber(Context context, String verbNameLang1, int tenseByNumber,
            String activityToReturnTo) {
        // Adds the tense to open or scroll to on top of the verb extras that lookupIntent sets.
        context.startActivity(lookupIntent(context, verbNameLang1, activityToReturnTo)
                .putExtra("showTenseOnOpening", true)
                .putExtra("tenseToShowOrScrollToOnLookupOpen", tenseByNumber));
    }

    // the query goes along so that the lookup can return to the same search
    public void launchLookupFromSearch(Context context, String verbNameLang1, int tenseByNumber, String searchQuery) {
        // The return target here is always "searchActivity", and the query rides along with it.
        context.startActivity(lookupIntent(context, verbNameLang1, "searchActivity")
                .putExtra("showTenseOnOpening", true)
                .putExtra("tenseToShowOrScrollToOnLookupOpen", tenseByNumber)
                .putExtra("searchQuery", searchQuery));
    }

    /**
     * Common extras for the three verb lookups. showVerbOnOpening is set true on each of them.
     */
    private static Intent lookupIntent(Context context, String verbNameLang1, String activityToReturnTo) {
        Intent intent = new Intent(context, LookUpActivity.class);
        intent.putExtra("showVerbOnOpening", true);
        intent.putExtra("verbToShowOnLookupOpen", verbNameLang1);
        intent.putExtra("activityToReturnTo", activityToReturnTo);
        return intent;
    }

    public void launchSearch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public void launchSearchWithQuery(Context context, String searchQuery) {
        Intent intent = new Intent(context, SearchActivity.class);
        // The boolean tells SearchActivity that searchQuery is present, while launchSearch sends
        // neither extra.
        intent.putExtra("queryPassedToActivity", true);
        intent.putExtra("searchQuery", searchQuery);
        context.startActivity(intent);
    }

    // keeps the most recently looked up verbs, newest first, slash separated
    public void updateRecentVerbs(Context context, String verbNameLang1, SharedPreferences preferences) {
        // On the first call the key is missing, and null is handed to the parser.
        ArrayList<String> recentVerbs = BrilalorUtilsHelper.parseSlashSeparatedToArrayListString(
                preferences.getString("recentVerbs", null));
        // Removing the verb first keeps each one only once. For example, looking up b with "a/b/c"
        // saved gives "b/a/c".
        recentVerbs.remove(verbNameLang1);
        recentVerbs.add(0, verbNameLang1);
        // Trims the entry at index 9 on each pass until 9 remain, so a new verb added to a full
        // list pushes out the oldest.
        while (recentVerbs.size() > MAX_RECENT_VERBS) {
            recentVerbs.remove(MAX_RECENT_VERBS);
        }
        String recentVerbsString = BrilalorUtilsHelper.arrayListStringToStringSlashSeperated(recentVerbs);
        // The same string is written under both keys, so readers of either key see the same list.
        preferences.edit().putString("recentVerbs", recentVerbsString)
                .putString("recentVerbNames", recentVerbsString).apply();
    }

    /* SETTINGS, SPEECH AND DEVELOPER */

    public void launchTTSStatusActivity(Context context) {
        context.startActivity(new Intent(context, TextToSpeechStatusActivity.class));
    }

    public void goToTTSSettings(Context context) {
        // The system text-to-speech settings are opened by action string. NEW_TASK lets this start
        // from a context that is not an activity.
        Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void launchDevActivity(Context context) {
        context.startActivity(new Intent(context, DeveloperActivity.class));
    }

    /* STORE AND FEEDBACK */

    public void getFullVersion(Context context) {
        openStorePage(context, FULL_VERSION_PACKAGE);
    }

    public void rateApp(Context context) {
        // Opens the store page of the running package itself, whichever edition is installed.
        openStorePage(context, context.getPackageName());
    }

    /**
     * Tries the store app's market scheme first. If no app handles it, the
     * ActivityNotFoundException falls back to the store's web page, and a failure of that second
     * start is not caught.
     */
    private static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void launchFeedback(Context context) {
        // SENDTO with a mailto URI offers only apps that handle mail, and the subject is the app
        // name followed by " feedback".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " feedback");
        // The chooser asks every time instead of using a default mail app.
        context.startActivity(Intent.createChooser(intent, "Send feedback"));
    }

    /* NAVIGATION DRAWER */

    public void respondToNavigationCLick(Context context, int id) {
        // Any id not listed here does nothing.
        switch (id) {
            case R.id.nav_home: launchHome(context); break;
            case R.id.nav_lookup: launchLookup(context); break;
            case R.id.nav_search: launchSearch(context); break;
            case R.id.nav_tense_guide:
                // The tense guide and the settings screen are started directly here, without
                // extras.
                context.startActivity(new Intent(context, TenseGuideFragmentActivity.class));
                break;
            case R.id.nav_verb_groups: launchVersatileSetup(context, LearnSetupActivity.VERB_GROUP_SETUP); break;
            case R.id.nav_verb: launchVersatileSetup(context, LearnSetupActivity.VERB_SETUP); break;
            case R.id.nav_tense: launchVersatileSetup(context, LearnSetupActivity.TENSE_SETUP); break;
            case R.id.nav_custom: launchVersatileSetup(context, LearnSetupActivity.CUSTOM_SETUP); break;
            case R.id.nav_my_custom: launchMyCustomExercises(context); break;
            case R.id.nav_history: launchHistory(context); break;
            case R.id.nav_summary: launchUserSummary(context); break;
            case R.id.nav_speech: launchTTSStatusActivity(context); break;
            case R.id.nav_settings:
                context.startActivity(new Intent(context, VerbSquirtPreferencesActivity.class));
                break;
            case R.id.nav_upgrade: getFullVersion(context); break;
            case R.id.nav_rate: rateApp(context); break;
            case R.id.nav_feedback: launchFeedback(context); break;
        }
    }

    /* FIRST OPEN */

    // the first call on a device stores the instant; returns the minutes since then
    public static int getNumberOfMinutesFirstOpenOnDevice(SharedPreferences preferences) {
        String firstOpenString = preferences.getString("instantOfFirstOpenOnDevice", null);
        // On the very first call, the current instant is stored as Joda's ISO-8601 string and 0 is
        // returned.
        if (firstOpenString == null) {
            preferences.edit().putString("instantOfFirstOpenOnDevice", new Instant().toString()).apply();
            return 0;
        }
        // Parses the saved string and counts whole minutes up to now, so an instant saved at 10:00
        // and read at 12:30 gives 150. The long is then cast to int.
        return (int) new Duration(new Instant(firstOpenString), new Instant()).getStandardMinutes();
    }

    /* REPORTING (no analytics service in this build: written to the log) */

    public void reportContent(String content) {
        Log.i(TAG, "Content: " + content);
    }

    public void reportAchievements(ArrayList<QuizRound.Achievement> achievements) {
        // Writes one info line per achievement, such as "Achievement: x, tense 3, level 2", and an
        // empty list writes nothing.
        for (QuizRound.Achievement achievement : achievements) {
            Log.i(TAG, "Achievement: " + achievement.verbNameLang1 + ", tense " + achievement.tenseByNumber
                    + ", level " + achievement.difficultyLevelAchieved);
        }
    }
}
