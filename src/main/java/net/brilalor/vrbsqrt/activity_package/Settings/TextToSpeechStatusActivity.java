/*
 * Shows whether the device's text-to-speech engine can speak the app's first language, and offers
 * a settings shortcut and a sample sentence. onCreate inflates the layout into the drawer frame,
 * gets the shared app and speech helpers, registers itself as the speech helper's init listener,
 * then shows a progress layout and asks the helper to query its engine. When the helper calls
 * back, displaySpeechInfo builds the message with prepareStatusMessage, which reads the helper's
 * flags and its language and locale result. It then swaps the progress layout for the status
 * layout. The listener has to be registered before queryTTSObject runs, or the callback would not
 * reach this activity.
 */
package net.brilalor.vrbsqrt.activity_package.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.VSDrawerActivity;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSSpeechHelper;

/**
 * The interface is what lets VSSpeechHelper report back once its engine query finishes.
 */
public class TextToSpeechStatusActivity extends VSDrawerActivity implements VSSpeechHelper.TTSHelperInitListener {
    SharedPreferences verbSquirtPreferences;
    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;
    LinearLayout ttsStatusDisplayLayout;
    LinearLayout ttsInitLayout;
    Button ttsSettingsButton;
    Button ttsListenButton;
    Button ttsInfoButton;
    TextView settingsHintTextView;
    TextView statusHeaderTextView;
    TextView statusDisplayTextView;
    TextView initProgressTextView;
    ImageView ttsStatusImageButton;
    private View.OnClickListener ttsStatusButtonListener;
    /**
     * statusMessage, hintMessage and the two status ints are only written by prepareStatusMessage
     * and only read by displaySpeechInfo, so prepareStatusMessage must run first.
     */
    private String statusMessage;
    private String hintMessage;
    private int statusTextColourInt;
    private int statusImageResourceInt;
    /**
     * Set once the status has been shown; callBackOnTTSObjectInit checks it so the views are
     * filled only once.
     */
    private boolean statusDisplayed=false;
    private VSSpeechHelper ttsStatusSpeechHelper;
    private VSAppHelper ttsStatusAppHelper;
    private NavigationView navigationView;
    private Boolean isPaidVersion;
    private boolean landscape;
    DrawerLayout drawer;


    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Instantiating member variables
        context=this;
        //prepare root view and add to frame....
        drawerFrame.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View v = inflater.inflate(R.layout.activity_tts, (ViewGroup)findViewById(R.id.layout_tts));
        drawerFrame.addView(v);
        //tell VSAppHelper about context
        ttsStatusAppHelper=VSAppHelper.getInstance(this);
        //tell VSSpeechHelper about context
        ttsStatusSpeechHelper=VSSpeechHelper.getInstance(this);
        //check whether info is already available in speechHelper object
        if(ttsStatusSpeechHelper.textToSpeechInitiated){
            // setVolumeControlStream makes the hardware volume keys adjust the music stream while
            // this activity is in front. Here it is set only when the helper reports the engine
            // already initiated.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        //tell speechHelper where to relay messages through
        ttsStatusSpeechHelper.setOnTTSInitListener(this);

        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        landscape=verbSquirtPreferences.getBoolean("Landscape", false);
        // Forces landscape or portrait from the Landscape preference, using the same rule as
        // setOrientation below.
        setOrientation(landscape);

        ttsInitLayout=(LinearLayout)findViewById(R.id.layout_tts_init);
        ttsStatusDisplayLayout=(LinearLayout)findViewById(R.id.layout_tts_display_status);
        ttsStatusImageButton=(ImageView)findViewById(R.id.imagebutton_tts_listen);
        ttsListenButton=(Button)findViewById(R.id.button_tts_listen);
        statusHeaderTextView=(TextView)findViewById(R.id.textview_tts_status_header);
        statusDisplayTextView=(TextView)findViewById(R.id.textview_tts_status);
        settingsHintTextView=(TextView)findViewById(R.id.textview_tts_settings_hint);
        initProgressTextView=(TextView)findViewById(R.id.textview_progress_tts_init);
        ttsSettingsButton=(Button)findViewById(R.id.button_tts_settings);
        ttsInfoButton=(Button)findViewById(R.id.button_tts_info);

        verbSquirtFont = Typeface.createFromAsset(getAssets(),
                "fonts/leaguespartan.ttf");
        statusHeaderTextView.setTypeface(verbSquirtFont);
        statusDisplayTextView.setTypeface(verbSquirtFont);
        settingsHintTextView.setTypeface(verbSquirtFont);
        initProgressTextView.setTypeface(verbSquirtFont);
        ttsSettingsButton.setTypeface(verbSquirtFont);
        ttsListenButton.setTypeface(verbSquirtFont);
        ttsInfoButton.setTypeface(verbSquirtFont);

        //Set onClick Listeners
        ttsStatusButtonListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all three buttons and dispatches on the clicked view's id.
                switch(v.getId()){
                    case R.id.button_tts_settings:
                        //intent sent to platform to send user to settings options
                        ttsStatusAppHelper.goToTTSSettings(context);
                        break;
                    case R.id.button_tts_listen:
                        //speak an example sentence
                        ttsStatusSpeechHelper.speakString(getResources().getString(R.string.tts_listen_example));
                        break;

                }
            }
        };
        ttsSettingsButton.setOnClickListener(ttsStatusButtonListener);
        ttsListenButton.setOnClickListener(ttsStatusButtonListener);
        ttsInfoButton.setOnClickListener(ttsStatusButtonListener);

        //Show the init progress layout

        ttsInitLayout.setVisibility(View.VISIBLE);
        ttsStatusImageButton.setVisibility(View.GONE);
        ttsListenButton.setVisibility(View.GONE);

        //test whether TTS objects exist
        ttsStatusSpeechHelper.queryTTSObject();
    }

    /**
     * Works in two stages. The first picks a message from the helper's languageIsAvailableAndSet
     * and noLang1Available flags. The switch then may overwrite it based on langLocaleAvail, which
     * is a TextToSpeech availability code.
     */
    private void prepareStatusMessage(int langLocaleAvail ){

        if(!ttsStatusSpeechHelper.languageIsAvailableAndSet) {

            // When no voice exists for the first language at all, the message names only the
            // language and the app country code.
            if (ttsStatusSpeechHelper.noLang1Available) {
                statusMessage = getString(R.string.string_message_voice_not_installed_1)
                        + " " + getString(R.string.languageOneName) + " ("
                        + getString(R.string.appCountryCode) + ")  "
                        + getString(R.string.string_message_voice_not_installed_2);
                hintMessage = " " + getString(R.string.string_message_voice_not_installed_3)
                        + " " + getString(R.string.languageOneName) + " ("
                        + getString(R.string.appCountryCode)
                        + ") " + getString(R.string.string_message_voice_not_installed_4);
                statusTextColourInt = ContextCompat.getColor(this, R.color.incorrect_red);
                statusImageResourceInt = R.drawable.speech_blocked;
            } else {
                // Otherwise a voice exists, but not for the wanted locale, so the message also
                // names the country from the helper's flavourLocale. Locale.getCountry gives an
                // upper-case region code, or an empty string if none is set.
                statusMessage = getString(R.string.string_message_voice_not_installed_1)
                        + " " + getString(R.string.languageOneName) + " ("
                        + getString(R.string.appCountryCode) + ")  "
                        + getString(R.string.string_message_voice_not_installed_2)
                        + " " + getString(R.string.string_message_voice_not_installed_2b)
                        + ttsStatusSpeechHelper.flavourLocale.getCountry()
                        + " " +getString(R.string.string_message_voice_not_installed_2c);
                hintMessage = " " + getString(R.string.string_message_voice_not_installed_3)
                        + " " + getString(R.string.languageOneName) + " ("
                        + getString(R.string.appCountryCode)
                        + ") " + getString(R.string.string_message_voice_not_installed_4);
                statusTextColourInt = ContextCompat.getColor(this, R.color.incorrect_red);
                statusImageResourceInt = R.drawable.speech_blocked;
            }
        }else {
            // Prefixing "" to a String just yields the same text.
            statusMessage ="" +getString(R.string.string_message_voice_installed1);
            hintMessage ="" +getString(R.string.string_message_voice_installed2);
            statusTextColourInt = ContextCompat.getColor(this, R.color.correct_green);
            statusImageResourceInt = R.drawable.android_speaks;
        }

        // LANG_AVAILABLE and LANG_COUNTRY_AVAILABLE keep the first-stage result.
        // LANG_COUNTRY_VAR_AVAILABLE forces the installed message. Any other code, such as
        // LANG_MISSING_DATA or LANG_NOT_SUPPORTED, forces the plain not-installed message without
        // the flavour country.
        switch(langLocaleAvail) {
            case TextToSpeech.LANG_AVAILABLE:
            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                //keep the status prepared above
                break;
            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                statusMessage ="" +getString(R.string.string_message_voice_installed1);
                hintMessage ="" +getString(R.string.string_message_voice_installed2);
                statusTextColourInt = ContextCompat.getColor(this, R.color.correct_green);
                statusImageResourceInt = R.drawable.android_speaks;
                break;

            default:
                statusMessage =getString(R.string.string_message_voice_not_installed_1)
                        + " " +getString(R.string.languageOneName)+" ("
                        +getString(R.string.appCountryCode)+")  "
                        +getString(R.string.string_message_voice_not_installed_2);
                hintMessage =" "+getString(R.string.string_message_voice_not_installed_3)
                        +" "+getString(R.string.languageOneName)+" ("
                        +getString(R.string.appCountryCode)
                        +") "+ getString(R.string.string_message_voice_not_installed_4);
                statusTextColourInt = ContextCompat.getColor(this, R.color.incorrect_red);
                statusImageResourceInt = R.drawable.speech_blocked;
                break;

        }
    }

    @Override
    public void callBackOnTTSObjectInit(int TTSObjectExists,String localeAndLangResults){
        //check whether message has been already displayed, so as to not display twice
        if(!statusDisplayed) {
            displaySpeechInfo();
        }

    }

    public void displaySpeechInfo(){

        //Instantiate string values based on payload
        prepareStatusMessage(ttsStatusSpeechHelper.isLangAndLocaleAvailable());


        //put relevant messages on status layout
        statusDisplayTextView.setText(statusMessage);
        settingsHintTextView.setText(hintMessage);

        //show the settings hint
        settingsHintTextView.setVisibility(View.VISIBLE);

        //prepare layout
        statusDisplayTextView.setTextColor(statusTextColourInt);
        ttsStatusImageButton.setImageResource(statusImageResourceInt);
        ttsInitLayout.setVisibility(View.GONE);
        // The image is shown here for every outcome, but the else branch below hides it again.
        ttsStatusImageButton.setVisibility(View.VISIBLE);

        //only show listen button if language is currently available
        if(ttsStatusSpeechHelper.languageIsAvailableAndSet){
            ttsListenButton.setVisibility(View.VISIBLE);
        }else{
            ttsStatusImageButton.setVisibility(View.GONE);
        }

        //show the layout
        ttsStatusDisplayLayout.setVisibility(View.VISIBLE);

        //record that status has been displayed
        statusDisplayed=true;
    }
    /**
     * Locks the orientation to landscape when the flag is true and portrait otherwise.
     */
    public void setOrientation(boolean landscape) {
        if(landscape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
