/*
 * Robolectric test of the text-to-speech status screen, opened from the drawer. speechScreen
 * registers the given locales as available on the shadow engine and then fires the init listener
 * of the engine created last with SUCCESS, so the screen's status is set against exactly that set
 * of voices; status reads the status text. The test covers two cases: with no French voice the
 * screen says so and hides the listen button, and with one it speaks a sample sentence and opens
 * the system speech settings.
 */
package net.brilalor.vrbsqrt.activity_package.Settings;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.Locale;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.DrawerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextToSpeechStatusActivityTest {

    // opens the speech screen from the drawer; the engine then answers with the voices installed
    static Activity speechScreen(Locale... voices) throws Exception {
        Activity home = AppStarter.follow(AppStarter.launch(), 3);
        Activity screen = AppStarter.start(DrawerTest.pick(home, R.id.nav_speech));
        for (Locale voice : voices) {
            // Registered before the init callback below is fired, so the voices are in place for
            // whatever the screen checks once the engine reports ready.
            ShadowTextToSpeech.addLanguageAvailability(voice);
        }
        // Fires the init listener by hand with SUCCESS on the most recently created engine, which
        // is the one the screen just made.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return screen;
    }

    static String status(Activity screen) {
        return AppStarter.text(screen, R.id.textview_tts_status);
    }

    @Test
    public void theScreenSaysWhetherTheFrenchVoiceIsThereSpeaksAndOpensTheSpeechSettings() throws Exception {
        // No locales are passed, so French is unavailable. This screen must be opened first,
        // because addLanguageAvailability is static and the locale added for the second screen
        // stays registered for the rest of the test.
        Activity missing = speechScreen();
        assertTrue(status(missing).startsWith("No voice is installed for French (FR)"));
        assertEquals(View.GONE, missing.findViewById(R.id.button_tts_listen).getVisibility());

        Activity ready = speechScreen(Locale.FRANCE);
        assertEquals("The French voice is installed and ready.", status(ready));
        ready.findViewById(R.id.button_tts_listen).performClick();
        // The last engine instance now belongs to the second screen, since it was created after
        // the first screen's engine.
        assertEquals("Bonjour ! Je parle français.",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        ready.findViewById(R.id.button_tts_settings).performClick();
        // The settings button only starts an intent, and the shadow records it, so its action can
        // be read back without leaving the app.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(ready).getNextStartedActivity().getAction());
    }
}
