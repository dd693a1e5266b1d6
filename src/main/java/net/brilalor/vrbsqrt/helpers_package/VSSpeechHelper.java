package net.brilalor.vrbsqrt.helpers_package;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import net.brilalor.vrbsqrt.R;

/**
 * Text to speech in language one, in the region the app is made for (appCountryCode, e.g. fr_FR).
 * One TextToSpeech object for the whole app; the screen set as listener hears when it is ready.
 */
public class VSSpeechHelper implements TextToSpeech.OnInitListener {
    private static VSSpeechHelper mInstance;
    private Context context;
    private TextToSpeech textToSpeech;
    private TTSHelperInitListener ttsInitListener;
    private int langAvailableCode = TextToSpeech.LANG_NOT_SUPPORTED;
    public Locale flavourLocale;
    public boolean textToSpeechInitiated = false;
    public boolean languageIsAvailableAndSet = false;
    public boolean preferredRegionIsAvailable = false;
    public boolean noLang1Available = false;

    public interface TTSHelperInitListener {
        void callBackOnTTSObjectInit(int langAvailableCode, String message);
    }

    private VSSpeechHelper(Context context) {
        this.context = context;
        String countryCode = context.getString(R.string.appCountryCode);
        flavourLocale = new Locale(countryCode.toLowerCase(Locale.ENGLISH), countryCode);
        textToSpeech = new TextToSpeech(context, this);
    }

    public static synchronized VSSpeechHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VSSpeechHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    public void setOnTTSInitListener(TTSHelperInitListener listener) {
        ttsInitListener = listener;
    }

    @Override
    public void onInit(int status) {
        textToSpeechInitiated = status == TextToSpeech.SUCCESS;
        // setLanguage falls back to the language alone when the region is missing
        langAvailableCode = textToSpeechInitiated ? textToSpeech.setLanguage(flavourLocale) : TextToSpeech.LANG_NOT_SUPPORTED;
        languageIsAvailableAndSet = langAvailableCode >= TextToSpeech.LANG_AVAILABLE;
        preferredRegionIsAvailable = langAvailableCode >= TextToSpeech.LANG_COUNTRY_AVAILABLE;
        noLang1Available = langAvailableCode == TextToSpeech.LANG_NOT_SUPPORTED;
        if (ttsInitListener != null) {
            ttsInitListener.callBackOnTTSObjectInit(langAvailableCode,
                    "TTS init status " + status + ", " + flavourLocale + " availability " + langAvailableCode);
        }
    }

    // Checks the language again and calls back; a TextToSpeech object that failed is made anew
    public void queryTTSObject() {
        if (textToSpeechInitiated) {
            onInit(TextToSpeech.SUCCESS);
        } else {
            textToSpeech.shutdown();
            textToSpeech = new TextToSpeech(context, this);
        }
    }

    // LANG_COUNTRY_VAR_AVAILABLE when the language speaks in the preferred region, else the availability code
    public int isLangAndLocaleAvailable() {
        return preferredRegionIsAvailable ? TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE : langAvailableCode;
    }

    public void speakString(String stringToSpeak) {
        textToSpeech.speak(stringToSpeak, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void killAllQueuedSpeech() {
        textToSpeech.stop();
    }
}
