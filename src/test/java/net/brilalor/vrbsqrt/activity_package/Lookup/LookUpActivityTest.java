/*
 * Exercises the verb lookup opened from Home: verb list, a verb's tense grid, a tense's detail of
 * forms, and text to speech. Back steps from detail to grid to list and then Home, on phone and
 * tablet layouts. The premium preview menu item adds the premium tenses to the grid with masked
 * forms, and the speech shadow records what would be spoken. A looked-up verb then appears among
 * Home's recent verbs.
 */
package net.brilalor.vrbsqrt.activity_package.Lookup;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.widget.GridView;

import java.util.Locale;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Home.HomeTabbedActivity;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LookUpActivityTest {

    // Home -> Lookup tab -> browse the verbs
    static Activity openLookupFromHome() throws Exception {
        Activity home = AppStarter.follow(AppStarter.launch(), 3);
        home.findViewById(R.id.clickFrameHomeFragmentLaunchBrowse).performClick();
        return AppStarter.next(home);
    }

    /**
     * Joins subject and form as the user reads them, so "J'ai fini" is checked as one string
     * however it is split between the two views.
     */
    static String shown(Activity activity, int subjectId, int formId) {
        return AppStarter.text(activity, subjectId) + AppStarter.text(activity, formId);
    }

    @Test
    public void verbFromTheLookupTabShowsItsGridAndTenseDetailAndJoinsTheRecentVerbs() throws Exception {
        Activity lookUp = openLookupFromHome();
        assertTrue(lookUp instanceof LookUpActivity);
        AppStarter.clickItem(lookUp, R.id.verbsGridView, "Finir");
        assertEquals("Finir", AppStarter.text(lookUp, R.id.verb_name_langone_textview));

        // free version: the five tenses premium for lookup are left out of the grid
        GridView conjugations = (GridView) lookUp.findViewById(R.id.conjugation_grid_view);
        // 13 tenses in the free grid; the preview below brings it to 18, and position 4 is then
        // the passé simple.
        assertEquals(13, conjugations.getAdapter().getCount());
        // the preview shows them locked: their forms masked
        shadowOf(lookUp).clickMenuItem(R.id.action_show_premium);
        assertEquals(18, conjugations.getAdapter().getCount());
        Conjugation passeSimple = (Conjugation) conjugations.getAdapter().getItem(4);
        assertTrue(passeSimple.isPremiumForLookup);
        // Every character of its first form is '#'.
        assertTrue(passeSimple.conjugationForms.get(0).matches("#+"));

        AppStarter.clickItem(lookUp, R.id.conjugation_grid_view, "Passé composé");
        assertEquals("Passé composé", AppStarter.text(lookUp, R.id.detail_verb_textview));
        assertEquals("J'ai fini", shown(lookUp, R.id.textView_subj_1ps, R.id.textView_verbform_1ps_detail));
        assertEquals("Ils ont fini", shown(lookUp, R.id.textView_subj_3pp, R.id.textView_verbform_3pp));

        // the next verb button moves on to the next verb (sorted without "se") in the same tense
        lookUp.findViewById(R.id.buttonNextVerb).performClick();
        // Idling lets the fragment change finish before views are read.
        ShadowLooper.idleMainLooper();
        // Se lever sorts as "lever", so it follows Finir.
        assertEquals("Se lever", AppStarter.text(lookUp, R.id.verb_name_langone_textview));
        assertEquals("Je me suis levé", shown(lookUp, R.id.textView_subj_1ps, R.id.textView_verbform_1ps_detail));

        // back to the verb list and on to Home, where the verb is among the recent verbs
        for (int i = 0; i < 3; i++) {
            lookUp.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        Activity home = AppStarter.next(lookUp);
        GridView recent = (GridView) home.findViewById(R.id.gridViewHomeFragmentLookupRecent);
        assertEquals("Finir", ((Verb) recent.getAdapter().getItem(0)).verbNameLang1);
    }

    @Test
    public void backFromARecentVerbsGridShowsTheVerbListAndThenHome() throws Exception {
        Activity lookUp = openLookupFromHome();
        AppStarter.clickItem(lookUp, R.id.verbsGridView, "Vendre");
        // The first back returns to the list, the second leaves for Home.
        lookUp.onBackPressed();
        ShadowLooper.idleMainLooper();
        lookUp.onBackPressed();
        Activity home = AppStarter.next(lookUp);

        // Home's recent verb opens its tense grid; back shows the verb list, back again Home
        AppStarter.clickItem(home, R.id.gridViewHomeFragmentLookupRecent, "Vendre");
        Activity recent = AppStarter.next(home);
        assertEquals("Vendre", AppStarter.text(recent, R.id.verb_name_langone_textview));
        assertNotNull(recent.findViewById(R.id.conjugation_grid_view));
        recent.onBackPressed();
        ShadowLooper.idleMainLooper();
        // A missing grid and a present list show the list has replaced the grid.
        assertNull(recent.findViewById(R.id.conjugation_grid_view));
        assertNotNull(recent.findViewById(R.id.verbsGridView));
        recent.onBackPressed();
        // Back from the list starts Home even though this screen was opened from a recent verb.
        assertTrue(AppStarter.next(recent) instanceof HomeTabbedActivity);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletBackFromAVerbsGridAndDetailShowsTheVerbList() throws Exception {
        Activity lookUp = openLookupFromHome();
        AppStarter.clickItem(lookUp, R.id.verbsGridView, "Finir");
        assertNotNull(lookUp.findViewById(R.id.conjugation_grid_view));
        lookUp.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(lookUp.findViewById(R.id.conjugation_grid_view));
        assertNotNull(lookUp.findViewById(R.id.verbsGridView));
    }

    @Test
    public void speakControlOfTheDetailSpeaksTheShownFormInFrenchButNotAPremiumOne() throws Exception {
        Activity lookUp = openLookupFromHome();
        // the text to speech engine comes up with a French voice
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.FRANCE, shadowOf(tts).getCurrentLanguage());

        AppStarter.clickItem(lookUp, R.id.verbsGridView, "Finir");
        AppStarter.clickItem(lookUp, R.id.conjugation_grid_view, "Passé composé");
        // The sixth row holds the third person plural, spoken as "Ils ont fini".
        lookUp.findViewById(R.id.lang1_layout_5).performClick();
        assertEquals("Ils ont fini", shadowOf(tts).getLastSpokenText());

        // a tense premium for speech, seen through the premium preview, is not spoken
        lookUp.onBackPressed();
        ShadowLooper.idleMainLooper();
        shadowOf(lookUp).clickMenuItem(R.id.action_show_premium);
        AppStarter.clickItem(lookUp, R.id.conjugation_grid_view, "Passé simple");
        assertEquals("Passé simple", AppStarter.text(lookUp, R.id.detail_verb_textview));
        lookUp.findViewById(R.id.lang1_layout_0).performClick();
        // The list still holds one text: only the earlier "Ils ont fini" was spoken.
        assertEquals(1, shadowOf(tts).getSpokenTextList().size());
    }
}
