/*
 * Shows one verb conjugation in detail inside a host activity of type LookUpActivity: a tense and
 * mood header, six second-language persons with subject pronouns, six matching native-language
 * rows that can be hidden, and a speak button for each second-language row. The host supplies the
 * verb, both conjugations, the tense and the speech helper, and the fragment pulls them in through
 * notifyDisplayedConjugationChanged, which it also calls itself in onStart. Setup depends on
 * lifecycle order: onAttach stores the context, preferences and language names, onViewCreated
 * binds the views and builds the click listener, onActivityCreated fetches the shared speech
 * helper, and onStart fills the content and attaches the listener. Tapping a row speaks its
 * on-screen subject and form unless speech is unavailable or, in the free version, the conjugation
 * is premium for speech.
 */
package net.brilalor.vrbsqrt.fragments_package;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.LookUpActivity;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSSpeechHelper;
import net.brilalor.vrbsqrt.objects_package.Conjugation;
import net.brilalor.vrbsqrt.objects_package.Tense;
import net.brilalor.vrbsqrt.objects_package.Verb;

public class ConjugationDetailFragment extends Fragment {

    /**
     * Host activity cast in onAttach; it is null again after onDetach.
     */
    private WhatDoesAClickDo mListener;


    // Package-Visible Variables.
    Context context;  // made package-visible
    /**
     * Same helper object the host holds as lookupSpeechHelper, taken in onActivityCreated, so
     * speaking and clearing speech here act on the host's helper.
     */
    VSSpeechHelper conjDetailSpeechHelper; // made package-visible
    /**
     * Default shared preferences, read once in onAttach; the flags below are snapshots and do not
     * follow later preference changes.
     */
    SharedPreferences verbSquirtPreferences;  // made package-visible


    // Private Boolean Variables.
    private boolean speechIsAvailable;
    /**
     * Boxed flag filled from preferences in onAttach (default false); speakVerbForm and
     * setSpeakImageButtonIcons unbox it, so they must not run before onAttach.
     */
    private Boolean isPaidVersion;
    private Boolean showTestAdsOnly;
    private Boolean devMode;
    private boolean conjugationIsPremiumForSpeech = false;
    /**
     * Starts true so the native rows are visible on the first layout; it outlives a rebuilt view
     * because onViewCreated reapplies it through notifyShowlangZeroChanged.
     */
    private boolean lang0ConjugationDetailShown = true;
    private boolean previewPremium;



    // Private Integer Variables.
    private int tenseByNumberOfDetail;




    // Private Long Variables
    private long startTime;
    private long checkPointTime;







    // ***********************  Java Objects

    // Private Objects.
    private LookUpActivity thisActivity;
    /**
     * Snapshots copied from the host by notifyDisplayedConjugationChanged; fillConjugationDetail
     * uses the second-language conjugation for the header, the forms and the premium flag, and the
     * native one for the native rows.
     */
    private Conjugation detailConjugationLang0;
    private Conjugation detailConjugationLang1;
    /**
     * The verb's isPronominal flag picks subject pronouns; the tense supplies colours, background
     * and whether subject pronouns are blanked.
     */
    private Verb displayedVerb;
    private Tense displayedTense;




    // Typeface Objects
    private Typeface verbSquirtFont;
    private Typeface verbSquirtFontBold;



    // ************************  ImageButton objects
    private ImageButton conjDetailSpeechButton1ps;
    private ImageButton conjDetailSpeechButton2ps;
    private ImageButton conjDetailSpeechButton3ps;
    private ImageButton conjDetailSpeechButton1pp;
    private ImageButton conjDetailSpeechButton2pp;
    private ImageButton conjDetailSpeechButton3pp;







    // *********************  LinearLayout objects
    private LinearLayout detailLayout;
    /**
     * The six native-language rows, lang0layout0 to lang0layout5, are always shown or hidden
     * together by the same flag.
     */
    private LinearLayout lang0layout0;
    private LinearLayout lang0layout1;
    private LinearLayout lang0layout2;
    private LinearLayout lang0layout3;
    private LinearLayout lang0layout4;
    private LinearLayout lang0layout5;


    /**
     * Tappable second-language rows with ids lang1_layout_0 to lang1_layout_5 for 1ps, 2ps, 3ps,
     * 1pp, 2pp, 3pp; the shared click listener maps each id back to person index 0 to 5.
     */
    private LinearLayout layoutSpeakLang1_1ps;
    private LinearLayout layoutSpeakLang1_2ps;
    private LinearLayout layoutSpeakLang1_3ps;
    private LinearLayout layoutSpeakLang1_1pp;
    private LinearLayout layoutSpeakLang1_2pp;
    private LinearLayout layoutSpeakLang1_3pp;




    // FrameLayout Objects
    private FrameLayout detailConjugationFrame;


    // ScrollView Objects;
    private ScrollView conjugationDetailScrollView;

    // TextView Objects

    // ***** Detail Moods and Conjugation Tenses
    private TextView detailTenseTextView;
    private TextView detailMoodTextView;


    // *** These hold Lang1 Text.
    private TextView text1ps;
    /**
     * getStringToSpeak reads the text back from these views, so what is spoken is exactly what is
     * displayed.
     */
    private TextView textSubj1ps;
    private TextView text2ps;
    private TextView textSubj2ps;
    private TextView text3ps;
    private TextView textSubj3ps;
    private TextView text1pp;
    private TextView textSubj1pp;
    private TextView text2pp;
    private TextView textSubj2pp;
    private TextView text3pp;
    private TextView textSubj3pp;


    // *** These Hold Lang0 Text.
    private TextView textlang0_1ps;
    private TextView textlang0_Subj1ps;
    private TextView textlang0_2ps;
    private TextView textlang0_Subj2ps;
    private TextView textlang0_3ps;
    private TextView textlang0_Subj3ps;
    private TextView textlang0_1pp;
    private TextView textlang0_Subj1pp;
    private TextView textlang0_2pp;
    private TextView textlang0_Subj2pp;
    private TextView textlang0_3pp;
    private TextView textlang0_Subj3pp;




    // *********************** Language names
    private String lang0Name;  // Native Language.
    /**
     * Set from string resources in onAttach and passed to the helper methods that add reflexive
     * pronouns and choose subject pronouns for that language.
     */
    private String lang1Name;

    // Listener Objects (onClick).
    private View.OnClickListener conjDetailSpeechOnClickListener; // assigned in onViewCreated.




    // For Testing.
    boolean justTesting;


    /**
     * Builds the fragment with an empty argument bundle; all content arrives later from the host
     * activity.
     */
    public static ConjugationDetailFragment newInstance() {
        ConjugationDetailFragment fragment = new ConjugationDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment after a
     * configuration change or process restart.
     */
    public ConjugationDetailFragment() {  // Default Constructor.

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


/**********************************************  For Speech **********************************************************/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so the view and the speak rows already exist when
        // disableSpeechIfUnavailable hides them; the cast throws ClassCastException if the host is
        // not a LookUpActivity.
        super.onActivityCreated(savedInstanceState);

        thisActivity = (LookUpActivity) getActivity();
        getActivity().invalidateOptionsMenu();
        // the above resets options menu to recreate option.
        conjDetailSpeechHelper = thisActivity.lookupSpeechHelper;
        // Initial availability only; onStart reads the flag again on every start.
        speechIsAvailable = conjDetailSpeechHelper.languageIsAvailableAndSet;


        if (!speechIsAvailable) {
            disableSpeechIfUnavailable();
        }
    }



    /**
     * Inflates without attaching, as the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_conjugation_detail,
                container, false);
    }

    /**
     * Binds every view once per view creation and prepares the fonts and the click listener; it
     * needs the context field from onAttach, which always runs earlier.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        detailConjugationFrame =  (FrameLayout) view.findViewById(R.id.conjugation_detail_frame);


        detailLayout = (LinearLayout) view.findViewById(R.id.conjugation_detail_layout);

        detailTenseTextView = (TextView) view.findViewById(R.id.detail_verb_textview);
        detailMoodTextView = (TextView) view.findViewById(R.id.detail_mood_textview);


        text1ps = (TextView) view.findViewById(R.id.textView_verbform_1ps_detail);
        text2ps = (TextView) view.findViewById(R.id.textView_verbform_2ps);
        text3ps = (TextView) view.findViewById(R.id.textView_verbform_3ps);

        text1pp = (TextView) view.findViewById(R.id.textView_verbform_1pp);
        text2pp = (TextView) view.findViewById(R.id.textView_verbform_2pp);
        text3pp = (TextView) view.findViewById(R.id.textView_verbform_3pp);

        textSubj1ps = (TextView) view.findViewById(R.id.textView_subj_1ps);
        textSubj2ps = (TextView) view.findViewById(R.id.textView_subj_2ps);
        textSubj3ps = (TextView) view.findViewById(R.id.textView_subj_3ps);

        textSubj1pp = (TextView) view.findViewById(R.id.textView_subj_1pp);
        textSubj2pp = (TextView) view.findViewById(R.id.textView_subj_2pp);
        textSubj3pp = (TextView) view.findViewById(R.id.textView_subj_3pp);




        textlang0_1ps = (TextView) view.findViewById(R.id.textView_lang0_verbform_1ps);
        textlang0_2ps = (TextView) view.findViewById(R.id.textView_lang0_verbform_2ps);
        textlang0_3ps = (TextView) view.findViewById(R.id.textView_lang0_verbform_3ps);

        textlang0_1pp = (TextView) view.findViewById(R.id.textView_lang0_verbform_1pp);
        textlang0_2pp = (TextView) view.findViewById(R.id.textView_lang0_verbform_2pp);
        textlang0_3pp = (TextView) view.findViewById(R.id.textView_lang0_verbform_3pp);

        textlang0_Subj1ps = (TextView) view.findViewById(R.id.textView_lang0_subj_1ps);
        textlang0_Subj2ps = (TextView) view.findViewById(R.id.textView_lang0_subj_2ps);
        textlang0_Subj3ps = (TextView) view.findViewById(R.id.textView_lang0_subj_3ps);

        textlang0_Subj1pp = (TextView) view.findViewById(R.id.textView_lang0_subj_1pp);
        textlang0_Subj2pp = (TextView) view.findViewById(R.id.textView_lang0_subj_2pp);
        textlang0_Subj3pp = (TextView) view.findViewById(R.id.textView_lang0_subj_3pp);


        layoutSpeakLang1_1ps = (LinearLayout) view.findViewById(R.id.lang1_layout_0);
        layoutSpeakLang1_2ps = (LinearLayout) view.findViewById(R.id.lang1_layout_1);
        layoutSpeakLang1_3ps = (LinearLayout) view.findViewById(R.id.lang1_layout_2);
        layoutSpeakLang1_1pp = (LinearLayout) view.findViewById(R.id.lang1_layout_3);
        layoutSpeakLang1_2pp = (LinearLayout) view.findViewById(R.id.lang1_layout_4);
        layoutSpeakLang1_3pp = (LinearLayout) view.findViewById(R.id.lang1_layout_5);

        lang0layout0 = (LinearLayout) view.findViewById(R.id.lang0_layout_0);
        lang0layout1 = (LinearLayout) view.findViewById(R.id.lang0_layout_1);
        lang0layout2 = (LinearLayout) view.findViewById(R.id.lang0_layout_2);
        lang0layout3 = (LinearLayout) view.findViewById(R.id.lang0_layout_3);
        lang0layout4 = (LinearLayout) view.findViewById(R.id.lang0_layout_4);
        lang0layout5 = (LinearLayout) view.findViewById(R.id.lang0_layout_5);

        conjDetailSpeechButton1ps = (ImageButton) view.findViewById(R.id.conjDetailSpeechButton1ps);
        conjDetailSpeechButton2ps = (ImageButton) view.findViewById(R.id.conjDetailSpeechButton2ps);
        conjDetailSpeechButton3ps = (ImageButton) view.findViewById(R.id.conjDetailSpeechButton3ps);
        conjDetailSpeechButton1pp = (ImageButton) view.findViewById(R.id.conjDetailSpeechButton1pp);
        conjDetailSpeechButton2pp = (ImageButton) view.findViewById(R.id.conjDetailSpeechButton2pp);
        conjDetailSpeechButton3pp = (ImageButton) view.findViewById(R.id.conjDetailSpeechButton3pp);

        // One listener shared by all six speak rows. The tapped view's id picks the person:
        // lang1_layout_1 to lang1_layout_5 give 1 to 5, and any other id, including lang1_layout_0
        // for 1ps, leaves 0. Example: tapping lang1_layout_4, the 2pp row, speaks index 4.
        conjDetailSpeechOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexOfSpeechButton = 0;

                switch (v.getId()) {
                    case R.id.lang1_layout_1: indexOfSpeechButton = 1;
                        break;
                    case R.id.lang1_layout_2: indexOfSpeechButton = 2;
                        break;
                    case R.id.lang1_layout_3: indexOfSpeechButton = 3;
                        break;
                    case R.id.lang1_layout_4: indexOfSpeechButton = 4;
                        break;
                    case R.id.lang1_layout_5: indexOfSpeechButton = 5;
                        break;
                }
                speakVerbForm(indexOfSpeechButton);
            }
        };

        // Font Stuff
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        // Both faces load from the app assets through the context saved in onAttach;
        // createFromAsset throws if a font file is missing.
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");

        // Set text to the app font.
        detailTenseTextView.setTypeface(verbSquirtFont);
        detailMoodTextView.setTypeface(verbSquirtFont);
        textSubj1ps.setTypeface(verbSquirtFont);
        textSubj2ps.setTypeface(verbSquirtFont);
        textSubj3ps.setTypeface(verbSquirtFont);
        textSubj1pp.setTypeface(verbSquirtFont);
        textSubj2pp.setTypeface(verbSquirtFont);
        textSubj3pp.setTypeface(verbSquirtFont);
        text1ps.setTypeface(verbSquirtFont);
        text2ps.setTypeface(verbSquirtFont);
        text3ps.setTypeface(verbSquirtFont);
        text1pp.setTypeface(verbSquirtFont);
        text2pp.setTypeface(verbSquirtFont);
        text3pp.setTypeface(verbSquirtFont);

        textlang0_1ps.setTypeface(verbSquirtFont);
        textlang0_2ps.setTypeface(verbSquirtFont);
        textlang0_3ps.setTypeface(verbSquirtFont);
        textlang0_1pp.setTypeface(verbSquirtFont);
        textlang0_2pp.setTypeface(verbSquirtFont);
        textlang0_3pp.setTypeface(verbSquirtFont);

        textlang0_Subj1ps.setTypeface(verbSquirtFont);
        textlang0_Subj2ps.setTypeface(verbSquirtFont);
        textlang0_Subj3ps.setTypeface(verbSquirtFont);
        textlang0_Subj1pp.setTypeface(verbSquirtFont);
        textlang0_Subj2pp.setTypeface(verbSquirtFont);
        textlang0_Subj3pp.setTypeface(verbSquirtFont);




        // Clear Text Views.
        text1ps.setText("");
        // Verb forms start blank so no layout placeholder text shows before fillConjugationDetail
        // runs from onStart.
        text2ps.setText("");
        text3ps.setText("");
        text1pp.setText("");
        text2pp.setText("");
        text3pp.setText("");

        // Applies the stored native-row visibility to the freshly inflated rows, so a choice made
        // before the view was rebuilt still holds.
        notifyShowlangZeroChanged(lang0ConjugationDetailShown);

    } // onViewCreated




    /**
     * Callback the host activity must implement; onAttach rejects any host without it, and
     * callBackToFab invokes it.
     */
    public interface WhatDoesAClickDo {
        void whatDoesAClickDo();
    }


    // Activity Code Must Implement the Following onAttach.
    @Override
    public void onAttach(Context context) {
        // Stores the host context and reads settings before any view exists, so later lifecycle
        // steps can rely on these fields.
        super.onAttach(context);

        context.getResources();



        // Guard code for implementing WhatDoesAClickDo.
        if (context instanceof WhatDoesAClickDo) {
            mListener = (WhatDoesAClickDo) context;
        } else {
            // Failing here keeps mListener non-null for the whole time the fragment is attached.
            throw new RuntimeException(context.toString()
                    + " must implement WhatDoesAClickDo");
        }
        this.context = context;

        // Get Preferences
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // All three preference flags default to false when their key has never been written,
        // giving the free version with dev mode and test ads off.
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);

        devMode = verbSquirtPreferences.getBoolean("devMode", false);

        // for Testing.
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);



        // The fragment is already attached at this point, so getResources can resolve the language
        // names.
        lang0Name = getResources().getString(R.string.languageZeroName);
        lang1Name = getResources().getString(R.string.languageOneName);


    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the fragment no longer holds the detached activity.
        mListener = null;
    }



    /**
     * Only valid while attached; between onDetach and the next onAttach the listener is null.
     */
    private void callBackToFab() {
        mListener.whatDoesAClickDo();
    }





    /**
     * Re-reads the verb, both conjugations and the tense from the host and redraws. It needs
     * thisActivity from onActivityCreated and a live view, so the host should call it only while
     * the fragment's view exists.
     */
    public void notifyDisplayedConjugationChanged() {
        displayedVerb = thisActivity.getDisplayedVerb();
        detailConjugationLang1 = thisActivity.getConjugationLang1();
        detailConjugationLang0 = thisActivity.getConjugationLang0();
        displayedTense = thisActivity.getTense();

        // Starting new Conjugation.
        fillConjugationDetail();

    }



    /**
     * Stores the flag and switches all six native rows at once; GONE removes them from the layout,
     * so the second-language rows close up. The rows must already be bound by onViewCreated.
     */
    public void notifyShowlangZeroChanged(boolean langZeroShown) {
        lang0ConjugationDetailShown = langZeroShown;
        if (lang0ConjugationDetailShown) {
            lang0layout0.setVisibility(LinearLayout.VISIBLE);
            lang0layout1.setVisibility(LinearLayout.VISIBLE);
            lang0layout2.setVisibility(LinearLayout.VISIBLE);
            lang0layout3.setVisibility(LinearLayout.VISIBLE);
            lang0layout4.setVisibility(LinearLayout.VISIBLE);
            lang0layout5.setVisibility(LinearLayout.VISIBLE);
        } else {
            lang0layout0.setVisibility(LinearLayout.GONE);
            lang0layout1.setVisibility(LinearLayout.GONE);
            lang0layout2.setVisibility(LinearLayout.GONE);
            lang0layout3.setVisibility(LinearLayout.GONE);
            lang0layout4.setVisibility(LinearLayout.GONE);
            lang0layout5.setVisibility(LinearLayout.GONE);
        }
    }



    /**
     * Draws the whole detail from the snapshots taken in notifyDisplayedConjugationChanged. Both
     * conjugations must hold at least six forms, indexes 0 to 5 for 1ps, 2ps, 3ps, 1pp, 2pp, 3pp;
     * a shorter list makes get throw.
     */
    private void fillConjugationDetail() {
        // Until the host marks a detail as selected, the views keep their cleared state and the
        // speak icons are not set.
        if (!thisActivity.detailSelected) {
            return; // No detail selected yet.
        }

        detailTenseTextView.setText(detailConjugationLang1.tenseText);
        detailMoodTextView.setText(detailConjugationLang1.moodText);

        // The tense supplies drawable and colour resource ids; ContextCompat resolves the colours
        // against the context saved in onAttach.
        detailLayout.setBackgroundResource(displayedTense.backGroundTintDrawableInt);
        detailTenseTextView.setTextColor(
                ContextCompat.getColor(context, displayedTense.tenseTextColourInt));
        detailMoodTextView.setTextColor(
                ContextCompat.getColor(context, displayedTense.moodTextColourInt));

        String form1ps;
        String form2ps;
        String form3ps;
        String form1pp;
        String form2pp;
        String form3pp;

        // See if Reflexive Pronouns are placed before the conjugation - VerbForm
        if (detailConjugationLang1.isPronominal && !displayedTense.dontDisplaySubjectPronoun
                && detailConjugationLang1.tenseByNumber != 8) {
            // Reflexive pronouns are added only when the second-language conjugation is
            // pronominal, the tense shows subject pronouns and tenseByNumber is not 8; otherwise
            // the stored forms are used unchanged. The person index 0 to 5 and the language name
            // tell the helper which pronoun to add.
            form1ps = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(0), 0, lang1Name);
            form2ps = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(1), 1, lang1Name);
            form3ps = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(2), 2, lang1Name);
            form1pp = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(3), 3, lang1Name);
            form2pp = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(4), 4, lang1Name);
            form3pp = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(5), 5, lang1Name);
        } else {
            form1ps = detailConjugationLang1.conjugationForms.get(0);
            form2ps = detailConjugationLang1.conjugationForms.get(1);
            form3ps = detailConjugationLang1.conjugationForms.get(2);
            form1pp = detailConjugationLang1.conjugationForms.get(3);
            form2pp = detailConjugationLang1.conjugationForms.get(4);
            form3pp = detailConjugationLang1.conjugationForms.get(5);
        }

        // Subject pronouns use the verb's isPronominal flag, not the conjugation's flag used in
        // the reflexive test above.
        boolean isPronominal = displayedVerb.isPronominal;
        // When the tense hides subject pronouns the subject views are blanked, so a spoken string
        // for such a tense holds only the verb form.
        if (displayedTense.dontDisplaySubjectPronoun) {
            textSubj1ps.setText("");
            textSubj2ps.setText("");
            textSubj3ps.setText("");
            textSubj1pp.setText("");
            textSubj2pp.setText("");
            textSubj3pp.setText("");
        } else {
            // Each subject is derived from the final form, so a form that already carries a
            // reflexive pronoun reaches the helper with it.
            textSubj1ps.setText(BrilalorUtilsHelper.getSubject(form1ps, 0, lang1Name, isPronominal));
            textSubj2ps.setText(BrilalorUtilsHelper.getSubject(form2ps, 1, lang1Name, isPronominal));
            textSubj3ps.setText(BrilalorUtilsHelper.getSubject(form3ps, 2, lang1Name, isPronominal));
            textSubj1pp.setText(BrilalorUtilsHelper.getSubject(form1pp, 3, lang1Name, isPronominal));
            textSubj2pp.setText(BrilalorUtilsHelper.getSubject(form2pp, 4, lang1Name, isPronominal));
            textSubj3pp.setText(BrilalorUtilsHelper.getSubject(form3pp, 5, lang1Name, isPronominal));
        }

        // The verb-form views are looked up again from the current view; the ids match those bound
        // in onViewCreated, and getView() is non-null only while the view exists.
        text1ps = (TextView) getView().findViewById(R.id.textView_verbform_1ps_detail);
        text2ps = (TextView) getView().findViewById(R.id.textView_verbform_2ps);
        text3ps = (TextView) getView().findViewById(R.id.textView_verbform_3ps);

        text1pp = (TextView) getView().findViewById(R.id.textView_verbform_1pp);
        text2pp = (TextView) getView().findViewById(R.id.textView_verbform_2pp);
        text3pp = (TextView) getView().findViewById(R.id.textView_verbform_3pp);

        // These texts are what getStringToSpeak reads back when a row is tapped.
        text1ps.setText(form1ps);
        text2ps.setText(form2ps);
        text3ps.setText(form3ps);
        text1pp.setText(form1pp);
        text2pp.setText(form2pp);
        text3pp.setText(form3pp);


        // Get Lang0 Stuff.
        String lang0Form1ps = detailConjugationLang0.conjugationForms.get(0);
        // Native forms are shown as stored, with no reflexive pronoun step.
        String lang0Form2ps = detailConjugationLang0.conjugationForms.get(1);
        String lang0Form3ps = detailConjugationLang0.conjugationForms.get(2);
        String lang0Form1pp = detailConjugationLang0.conjugationForms.get(3);
        String lang0Form2pp = detailConjugationLang0.conjugationForms.get(4);
        String lang0Form3pp = detailConjugationLang0.conjugationForms.get(5);


        textlang0_1ps.setText(lang0Form1ps);
        textlang0_2ps.setText(lang0Form2ps);
        textlang0_3ps.setText(lang0Form3ps);
        textlang0_1pp.setText(lang0Form1pp);
        textlang0_2pp.setText(lang0Form2pp);
        textlang0_3pp.setText(lang0Form3pp);

        // Lang0 subject pronouns.
        textlang0_Subj1ps.setText(BrilalorUtilsHelper.getSubject(lang0Form1ps, 0, lang0Name, displayedVerb.isPronominal) + " ");
        // Native subjects are always filled, whatever dontDisplaySubjectPronoun says, and a
        // trailing space keeps subject and form apart; second-language subjects get no added
        // space.
        textlang0_Subj2ps.setText(BrilalorUtilsHelper.getSubject(lang0Form2ps, 1, lang0Name, displayedVerb.isPronominal) + " ");
        textlang0_Subj3ps.setText(BrilalorUtilsHelper.getSubject(lang0Form3ps, 2, lang0Name, displayedVerb.isPronominal) + " ");
        textlang0_Subj1pp.setText(BrilalorUtilsHelper.getSubject(lang0Form1pp, 3, lang0Name, displayedVerb.isPronominal) + " ");
        textlang0_Subj2pp.setText(BrilalorUtilsHelper.getSubject(lang0Form2pp, 4, lang0Name, displayedVerb.isPronominal) + " ");
        textlang0_Subj3pp.setText(BrilalorUtilsHelper.getSubject(lang0Form3pp, 5, lang0Name, displayedVerb.isPronominal) + " ");




        // Icons depend on the freshly loaded conjugation, so they are refreshed after every
        // redraw.
        setSpeakImageButtonIcons();



    }

    /**
     * Flips the stored flag and the six native rows together, so the flag always matches the
     * screen; the end state equals notifyShowlangZeroChanged called with the opposite of the
     * current flag.
     */
    private void showOrHidelang0ConjugationDetail() {
        if (!lang0ConjugationDetailShown) {
            lang0layout0.setVisibility(LinearLayout.VISIBLE);
            lang0layout1.setVisibility(LinearLayout.VISIBLE);
            lang0layout2.setVisibility(LinearLayout.VISIBLE);
            lang0layout3.setVisibility(LinearLayout.VISIBLE);
            lang0layout4.setVisibility(LinearLayout.VISIBLE);
            lang0layout5.setVisibility(LinearLayout.VISIBLE);
            lang0ConjugationDetailShown = true;
        } else {
            lang0layout0.setVisibility(LinearLayout.GONE);
            lang0layout1.setVisibility(LinearLayout.GONE);
            lang0layout2.setVisibility(LinearLayout.GONE);
            lang0layout3.setVisibility(LinearLayout.GONE);
            lang0layout4.setVisibility(LinearLayout.GONE);
            lang0layout5.setVisibility(LinearLayout.GONE);
            lang0ConjugationDetailShown = false;

        }

    }



    /**
     * Overrides Fragment.onStart. Each start redraws from the host, rechecks speech and attaches
     * the listener; it relies on conjDetailSpeechHelper from onActivityCreated, which runs before
     * onStart.
     */
    public void onStart() {
        super.onStart();

        notifyDisplayedConjugationChanged();

        // Reread on every start, so speakVerbForm uses the helper's current availability; a false
        // value hides the speech controls again.
        speechIsAvailable = conjDetailSpeechHelper.languageIsAvailableAndSet;
        if (!speechIsAvailable) {
            disableSpeechIfUnavailable();
        }

        // Set Listeners
        layoutSpeakLang1_1ps.setOnClickListener(conjDetailSpeechOnClickListener);
        // All six rows share one listener; a row disabled by disableSpeechIfUnavailable does not
        // report clicks.
        layoutSpeakLang1_2ps.setOnClickListener(conjDetailSpeechOnClickListener);
        layoutSpeakLang1_3ps.setOnClickListener(conjDetailSpeechOnClickListener);
        layoutSpeakLang1_1pp.setOnClickListener(conjDetailSpeechOnClickListener);
        layoutSpeakLang1_2pp.setOnClickListener(conjDetailSpeechOnClickListener);
        layoutSpeakLang1_3pp.setOnClickListener(conjDetailSpeechOnClickListener);
    }




    /********************************* Stuff for speech */
    private void speakVerbForm(int indexOfSpeechButton) {

        // Speaks only when speech is available and either the app is the paid version or the
        // conjugation is not premium for speech; otherwise the tap is silently ignored. Example:
        // free version with isPremiumForSpeech true gives no speech, matching the blocked icon.
        if (speechIsAvailable) {
            if (isPaidVersion || !detailConjugationLang1.isPremiumForSpeech) {

                String stringToSpeak = getStringToSpeak(indexOfSpeechButton);
                conjDetailSpeechHelper.speakString(stringToSpeak);
            }
        }
    }


    /**
     * Builds the utterance from the on-screen texts, so it includes any reflexive pronoun and the
     * subject exactly as displayed. Index 0 to 5 selects 1ps to 3pp; any other value falls back to
     * 1ps.
     */
    private String getStringToSpeak(int indexOfSpeechButton) {
        CharSequence subj = "";
        CharSequence conj = "";
        switch (indexOfSpeechButton) {
            case 0 : subj = textSubj1ps.getText();
                conj = text1ps.getText();
                break;
            case 1 :  subj = textSubj2ps.getText();
                conj = text2ps.getText();
                break;
            case 2 :   subj = textSubj3ps.getText();
                conj = text3ps.getText();
                break;
            case 3 :  subj =  textSubj1pp.getText();
                conj = text1pp.getText();
                break;
            case 4 : subj =  textSubj2pp.getText();
                conj = text2pp.getText();
                break;
            case 5  :  subj = textSubj3pp.getText();
                conj = text3pp.getText();
                break;
            default :  subj = textSubj1ps.getText();
                conj = text1ps.getText();
                break;
        }

        String stringToSpeak;

        // Concatenating with an empty string turns the two CharSequences into a String; no
        // separator is inserted, so spacing comes only from the texts. Example: index 4 yields the
        // textSubj2pp text followed directly by the text2pp text.
        stringToSpeak = "" + subj + conj;


        return stringToSpeak;
    }


    /**
     * Builds one icon id per conjugation form in list order, then applies the first six to the
     * speak buttons.
     */
    private void setSpeakImageButtonIcons() {

        ArrayList<Integer> speechButtonStatus = new ArrayList<>();
        ArrayList<String> verbFormFormsArray = detailConjugationLang1.conjugationForms;
        for (String verbFormForm : verbFormFormsArray) {
            // In the free version a premium conjugation blocks every row, whatever the form.
            if (!isPaidVersion && detailConjugationLang1.isPremiumForSpeech) {
                speechButtonStatus.add(R.drawable.speech_blocked);
            } else {
                // Otherwise a row gets the speaking icon only when its form has content; null,
                // empty or "-" counts as no form.
                if (verbFormForm != null && !verbFormForm.isEmpty() && !verbFormForm.equals("-")) {
                    speechButtonStatus.add(R.drawable.android_speaks);
                } else {
                    // Resource id 0 leaves the button without an icon.
                    speechButtonStatus.add(0);
                }
            }
        }

        // Only the first six entries are read, in person order 1ps to 3pp; a list shorter than six
        // throws here and extra entries are ignored.
        conjDetailSpeechButton1ps.setImageResource(speechButtonStatus.get(0));
        conjDetailSpeechButton2ps.setImageResource(speechButtonStatus.get(1));
        conjDetailSpeechButton3ps.setImageResource(speechButtonStatus.get(2));
        conjDetailSpeechButton1pp.setImageResource(speechButtonStatus.get(3));
        conjDetailSpeechButton2pp.setImageResource(speechButtonStatus.get(4));
        conjDetailSpeechButton3pp.setImageResource(speechButtonStatus.get(5));
    }


    /**
     * Hides the six speech-button frames and disables the six tappable rows so taps do nothing. It
     * uses getView(), so it needs a live view; it is called from onActivityCreated and onStart,
     * both after onViewCreated.
     */
    private void disableSpeechIfUnavailable() {

        FrameLayout frameSpeech1ps = (FrameLayout) getView().findViewById(R.id.frame_speech_1ps);
        FrameLayout frameSpeech2ps = (FrameLayout) getView().findViewById(R.id.frame_speech_2ps);
        FrameLayout frameSpeech3ps = (FrameLayout) getView().findViewById(R.id.frame_speech_3ps);
        FrameLayout frameSpeech1pp = (FrameLayout) getView().findViewById(R.id.frame_speech_1pp);
        FrameLayout frameSpeech2pp = (FrameLayout) getView().findViewById(R.id.frame_speech_2pp);
        FrameLayout frameSpeech3pp = (FrameLayout) getView().findViewById(R.id.frame_speech_3pp);
        frameSpeech1ps.setVisibility(View.GONE);
        frameSpeech2ps.setVisibility(View.GONE);
        frameSpeech3ps.setVisibility(View.GONE);
        frameSpeech1pp.setVisibility(View.GONE);
        frameSpeech2pp.setVisibility(View.GONE);
        frameSpeech3pp.setVisibility(View.GONE);


        layoutSpeakLang1_1ps.setEnabled(false);
        layoutSpeakLang1_2ps.setEnabled(false);
        layoutSpeakLang1_3ps.setEnabled(false);
        layoutSpeakLang1_1pp.setEnabled(false);
        layoutSpeakLang1_2pp.setEnabled(false);
        layoutSpeakLang1_3pp.setEnabled(false);
    }


    /**
     * Changes only the visibility of the six speech frames; it does not touch the rows' enabled
     * state or speechIsAvailable, which still decide whether a tap speaks.
     */
    public void showSpeechImageButtons() {
        FrameLayout frameSpeech1ps = (FrameLayout) getView().findViewById(R.id.frame_speech_1ps);
        FrameLayout frameSpeech2ps = (FrameLayout) getView().findViewById(R.id.frame_speech_2ps);
        FrameLayout frameSpeech3ps = (FrameLayout) getView().findViewById(R.id.frame_speech_3ps);
        FrameLayout frameSpeech1pp = (FrameLayout) getView().findViewById(R.id.frame_speech_1pp);
        FrameLayout frameSpeech2pp = (FrameLayout) getView().findViewById(R.id.frame_speech_2pp);
        FrameLayout frameSpeech3pp = (FrameLayout) getView().findViewById(R.id.frame_speech_3pp);
        frameSpeech1ps.setVisibility(View.VISIBLE);
        frameSpeech2ps.setVisibility(View.VISIBLE);
        frameSpeech3ps.setVisibility(View.VISIBLE);
        frameSpeech1pp.setVisibility(View.VISIBLE);
        frameSpeech2pp.setVisibility(View.VISIBLE);
        frameSpeech3pp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        // Drops queued speech before pausing so it does not keep playing after the fragment leaves
        // the screen; since the helper is shared, this also clears speech queued by the host.
        conjDetailSpeechHelper.killAllQueuedSpeech();
        super.onPause();
    }
}
