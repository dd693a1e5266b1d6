/*
 * Shows one tense of the displayed verb as a six-row table of person forms, in the language named
 * by languageOneName and, optionally, beside it in the language named by languageZeroName, with a
 * speech button per row. The host LookUpActivity owns the data and the speech helper; on each
 * start the fragment pulls the verb, tense and both conjugations from it and redraws every label.
 * Lifecycle order matters: onAttach stores the context, preferences and language names that
 * onViewCreated and the fill step read, and onActivityCreated takes the activity's speech helper
 * before onStart uses it. Tapping a row composes the subject and verb text shown in that row and
 * hands it to the shared speech helper, gated on speech availability and the premium flags.
 */
package net.brilalor.vrbsqrt.fragments_package.LookUp;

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
import net.brilalor.vrbsqrt.activity_package.Lookup.LookUpActivity;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSSpeechHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

public class ConjugationDetailFragment extends Fragment {

    /**
     * Initial values for the view and timing fields below; none of them is read anywhere in this
     * class.
     */
    private int tenseByNumberOfDetail = 0;
    private long startTime, checkPointTime;

    private FrameLayout detailConjugationFrame;
    private ScrollView conjugationDetailScrollView;
    private LinearLayout detailLayout;
    private TextView detailTenseTextView;
    private TextView detailMoodTextView;

    private TextView textSubj1ps;
    private TextView textSubj2ps;
    private TextView textSubj3ps;
    private TextView textSubj1pp;
    private TextView textSubj2pp;
    private TextView textSubj3pp;

    private TextView text1ps;
    private TextView text2ps;
    private TextView text3ps;
    private TextView text1pp;
    private TextView text2pp;
    private TextView text3pp;

    private TextView textlang0_Subj1ps;
    private TextView textlang0_Subj2ps;
    private TextView textlang0_Subj3ps;
    private TextView textlang0_Subj1pp;
    private TextView textlang0_Subj2pp;
    private TextView textlang0_Subj3pp;

    private TextView textlang0_1ps;
    private TextView textlang0_2ps;
    private TextView textlang0_3ps;
    private TextView textlang0_1pp;
    private TextView textlang0_2pp;
    private TextView textlang0_3pp;

    private ImageButton conjDetailSpeechButton1ps;
    private ImageButton conjDetailSpeechButton2ps;
    private ImageButton conjDetailSpeechButton3ps;
    private ImageButton conjDetailSpeechButton1pp;
    private ImageButton conjDetailSpeechButton2pp;
    private ImageButton conjDetailSpeechButton3pp;

    private LinearLayout lang0layout0;
    private LinearLayout lang0layout1;
    private LinearLayout lang0layout2;
    private LinearLayout lang0layout3;
    private LinearLayout lang0layout4;
    private LinearLayout lang0layout5;

    private LookUpActivity thisActivity;
    private Typeface verbSquirtFont;
    private Typeface verbSquirtFontBold;
    private Conjugation detailConjugationLang1;
    private Conjugation detailConjugationLang0;

    private Verb displayedVerb;
    private Tense displayedTense;

    /**
     * Default shared preferences, read once in onAttach for the version and ad flags.
     */
    SharedPreferences verbSquirtPreferences;
    private boolean conjugationIsPremiumForSpeech = false;
    /**
     * Whether the second-language rows are visible; starts true and is reapplied to freshly
     * inflated rows in onViewCreated, so the choice outlives a view rebuild within the same
     * fragment instance.
     */
    private boolean lang0ConjugationDetailShown = true;
    /**
     * Boxed flags filled from preferences in onAttach; isPaidVersion is unboxed by the speech gate
     * and the icon loop, so they rely on onAttach having run first.
     */
    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;

    private LinearLayout layoutSpeakLang1_1ps;
    private LinearLayout layoutSpeakLang1_2ps;
    private LinearLayout layoutSpeakLang1_3ps;
    private LinearLayout layoutSpeakLang1_1pp;
    private LinearLayout layoutSpeakLang1_2pp;
    private LinearLayout layoutSpeakLang1_3pp;

    /**
     * Mirror of the helper's languageIsAvailableAndSet, refreshed in onActivityCreated, onStart
     * and showSpeechImageButtons; speakVerbForm checks this copy, not the helper.
     */
    private boolean speechIsAvailable;
    private View.OnClickListener conjDetailSpeechOnClickListener;
    /**
     * Host context saved in onAttach; onViewCreated loads fonts through it and the fill step
     * resolves colours with it.
     */
    Context context;
    /**
     * Speech helper owned by LookUpActivity and shared with it, so stopping queued speech here in
     * onPause also stops anything the activity queued.
     */
    VSSpeechHelper conjDetailSpeechHelper;

    boolean justTesting;
    private boolean previewPremium;
    private String lang0Name;
    private String lang1Name;
    /**
     * Host callback set in onAttach and cleared in onDetach; null while detached.
     */
    private WhatDoesAClickDo mListener;


    public ConjugationDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of ConjugationDetailFragment.
     */
    public static ConjugationDetailFragment newInstance() {
        // Arguments are an empty Bundle; all content arrives later from the host activity rather
        // than from arguments.
        ConjugationDetailFragment fragment = new ConjugationDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a LookUpActivity; the cast fails for any other activity, and the fields
        // read from it below and in notifyDisplayedConjugationChanged depend on that type.
        thisActivity = (LookUpActivity) getActivity();
        // Asks the activity to rebuild its options menu now that this fragment is showing.
        thisActivity.invalidateOptionsMenu();
        conjDetailSpeechHelper = thisActivity.lookupSpeechHelper;
        speechIsAvailable = conjDetailSpeechHelper.languageIsAvailableAndSet;
        // The view already exists at this point, so the speech frames found by id can be hidden
        // straight away when no speech language is set.
        if (!speechIsAvailable) disableSpeechIfUnavailable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        return inflater.inflate(R.layout.fragment_conjugation_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        detailConjugationFrame = (FrameLayout) view.findViewById(R.id.conjugation_detail_frame);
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

        // One shared listener for all six speech rows; the row's view id decides which form is
        // spoken. Any id not listed, including lang1_layout_0 for the first person singular, keeps
        // position 0, so that row relies on the default rather than its own case.
        conjDetailSpeechOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = 0;
                switch (view.getId()) {
                    case R.id.lang1_layout_1:
                        position = 1;
                        break;
                    case R.id.lang1_layout_2:
                        position = 2;
                        break;
                    case R.id.lang1_layout_3:
                        position = 3;
                        break;
                    case R.id.lang1_layout_4:
                        position = 4;
                        break;
                    case R.id.lang1_layout_5:
                        position = 5;
                        break;
                }
                // Passes the 0..5 row index, in the order 1ps, 2ps, 3ps, 1pp, 2pp, 3pp, which
                // matches the indexes used by the fill step and getStringToSpeak.
                speakVerbForm(position);
            }
        };

        // context comes from onAttach, which the fragment lifecycle runs before onViewCreated; the
        // fonts are loaded from assets again every time the view is created.
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");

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

        // Clears the verb form labels so the layout shows nothing until onStart calls the fill
        // step with real data.
        text1ps.setText("");
        text2ps.setText("");
        text3ps.setText("");
        text1pp.setText("");
        text2pp.setText("");
        text3pp.setText("");

        // Applies the current show-or-hide choice to the second-language rows found just above.
        notifyShowlangZeroChanged(lang0ConjugationDetailShown);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        context.getResources();

        // The host has to implement WhatDoesAClickDo; otherwise attaching throws a
        // RuntimeException that names the host.
        if (context instanceof WhatDoesAClickDo) {
            mListener = (WhatDoesAClickDo) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement WhatDoesAClickDo");
        }
        this.context = context;

        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Each flag falls back to false when the preference key was never written.
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);

        // Language names are passed to BrilalorUtilsHelper so it can choose subject and reflexive
        // pronouns for the right language.
        lang0Name = getResources().getString(R.string.languageZeroName);
        lang1Name = getResources().getString(R.string.languageOneName);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here means callBackToFab must not be reached after detach.
        mListener = null;
    }

    /**
     * Forwards a click to the host through the WhatDoesAClickDo callback.
     */
    private void callBackToFab() {
        mListener.whatDoesAClickDo();
    }

    /**
     * Pulls the verb, both conjugations and the tense from the host activity, then redraws;
     * onStart calls it, and the host can call it again when the displayed conjugation changes.
     */
    public void notifyDisplayedConjugationChanged() {
        displayedVerb = thisActivity.getDisplayedVerb();
        detailConjugationLang1 = thisActivity.getConjugationLang1();
        detailConjugationLang0 = thisActivity.getConjugationLang0();
        displayedTense = thisActivity.getTense();

        fillConjugationDetail();
    }

    /**
     * Sets the flag and the visibility of all six second-language rows together, GONE rather than
     * INVISIBLE so hidden rows take no space. It needs the row views found in onViewCreated.
     */
    public void notifyShowlangZeroChanged(boolean lang0ConjugationDetailShown){
        this.lang0ConjugationDetailShown = lang0ConjugationDetailShown;
        if (lang0ConjugationDetailShown){
            lang0layout0.setVisibility(View.VISIBLE);
            lang0layout1.setVisibility(View.VISIBLE);
            lang0layout2.setVisibility(View.VISIBLE);
            lang0layout3.setVisibility(View.VISIBLE);
            lang0layout4.setVisibility(View.VISIBLE);
            lang0layout5.setVisibility(View.VISIBLE);
        } else {
            lang0layout0.setVisibility(View.GONE);
            lang0layout1.setVisibility(View.GONE);
            lang0layout2.setVisibility(View.GONE);
            lang0layout3.setVisibility(View.GONE);
            lang0layout4.setVisibility(View.GONE);
            lang0layout5.setVisibility(View.GONE);
        }
    }

    private void fillConjugationDetail() {
        // Nothing is drawn unless the activity reports a selected detail; the labels then keep
        // their previous text.
        if (!thisActivity.detailSelected) return;
        detailTenseTextView.setText(detailConjugationLang1.tenseText);
        detailMoodTextView.setText(detailConjugationLang1.moodText);

        // The tense supplies a background drawable and two colour resource ids; getColor turns the
        // ids into colour values for the tense and mood labels.
        detailLayout.setBackgroundResource(displayedTense.backGroundTintDrawableInt);
        int detailTextColorForThisTense = ContextCompat.getColor(context, displayedTense.tenseTextColourInt);
        detailTenseTextView.setTextColor(detailTextColorForThisTense);

        int moodTextColor = ContextCompat.getColor(context, displayedTense.moodTextColourInt);
        detailMoodTextView.setTextColor(moodTextColor);

        String text0;
        String text1;
        String text2;
        String text3;
        String text4;
        String text5;

        // Reflexive pronouns are added only when the conjugation is pronominal, the tense shows
        // subject pronouns and tenseByNumber is not 8. Forms are read by index 0..5, so
        // conjugationForms needs at least six entries or get throws.
        if (detailConjugationLang1.isPronominal
                && !displayedTense.dontDisplaySubjectPronoun && detailConjugationLang1.tenseByNumber != 8) {
            text0 = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(0), 0, lang1Name);
            text1 = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(1), 1, lang1Name);
            text2 = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(2), 2, lang1Name);
            text3 = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(3), 3, lang1Name);
            text4 = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(4), 4, lang1Name);
            text5 = BrilalorUtilsHelper.addReflPron(detailConjugationLang1.conjugationForms.get(5), 5, lang1Name);
        } else {
            text0 = detailConjugationLang1.conjugationForms.get(0);
            text1 = detailConjugationLang1.conjugationForms.get(1);
            text2 = detailConjugationLang1.conjugationForms.get(2);
            text3 = detailConjugationLang1.conjugationForms.get(3);
            text4 = detailConjugationLang1.conjugationForms.get(4);
            text5 = detailConjugationLang1.conjugationForms.get(5);
        }

        // The subject step reads the verb's pronominal flag, while the reflexive step above reads
        // the conjugation's own flag.
        boolean isPronominal = displayedVerb.isPronominal;

        // Tenses that hide the subject pronoun blank all six subject labels; otherwise each
        // subject is derived from the form text built above, which may already carry a reflexive
        // pronoun.
        if (displayedTense.dontDisplaySubjectPronoun){
            textSubj1ps.setText("");
            textSubj2ps.setText("");
            textSubj3ps.setText("");
            textSubj1pp.setText("");
            textSubj2pp.setText("");
            textSubj3pp.setText("");
        } else {
            textSubj1ps.setText(BrilalorUtilsHelper.getSubject(text0, 0, lang1Name, isPronominal));
            textSubj2ps.setText(BrilalorUtilsHelper.getSubject(text1, 1, lang1Name, isPronominal));
            textSubj3ps.setText(BrilalorUtilsHelper.getSubject(text2, 2, lang1Name, isPronominal));
            textSubj1pp.setText(BrilalorUtilsHelper.getSubject(text3, 3, lang1Name, isPronominal));
            textSubj2pp.setText(BrilalorUtilsHelper.getSubject(text4, 4, lang1Name, isPronominal));
            textSubj3pp.setText(BrilalorUtilsHelper.getSubject(text5, 5, lang1Name, isPronominal));
        }

        // Looks up the six form labels again from the current view, so they point at the live
        // layout even if the fields came from an earlier one; getView must not be null here.
        text1ps = (TextView) getView().findViewById(R.id.textView_verbform_1ps_detail);
        text2ps = (TextView) getView().findViewById(R.id.textView_verbform_2ps);
        text3ps = (TextView) getView().findViewById(R.id.textView_verbform_3ps);
        text1pp = (TextView) getView().findViewById(R.id.textView_verbform_1pp);
        text2pp = (TextView) getView().findViewById(R.id.textView_verbform_2pp);
        text3pp = (TextView) getView().findViewById(R.id.textView_verbform_3pp);

        text1ps.setText(text0);
        text2ps.setText(text1);
        text3ps.setText(text2);
        text1pp.setText(text3);
        text2pp.setText(text4);
        text3pp.setText(text5);

        // The same six local strings are reused for the second language; its forms are shown as
        // stored, with no reflexive pronoun step.
        text0 = detailConjugationLang0.conjugationForms.get(0);
        text1 = detailConjugationLang0.conjugationForms.get(1);
        text2 = detailConjugationLang0.conjugationForms.get(2);
        text3 = detailConjugationLang0.conjugationForms.get(3);
        text4 = detailConjugationLang0.conjugationForms.get(4);
        text5 = detailConjugationLang0.conjugationForms.get(5);

        textlang0_1ps.setText(text0);
        textlang0_2ps.setText(text1);
        textlang0_3ps.setText(text2);
        textlang0_1pp.setText(text3);
        textlang0_2pp.setText(text4);
        textlang0_3pp.setText(text5);
        // Second-language subjects are always filled, whatever dontDisplaySubjectPronoun says, and
        // each gets a trailing space to separate it from the form label.
        String line0 = BrilalorUtilsHelper.getSubject(text0, 0, lang0Name, displayedVerb.isPronominal) + " ";
        String line1 = BrilalorUtilsHelper.getSubject(text1, 1, lang0Name, displayedVerb.isPronominal) + " ";
        String line2 = BrilalorUtilsHelper.getSubject(text2, 2, lang0Name, displayedVerb.isPronominal) + " ";
        String line3 = BrilalorUtilsHelper.getSubject(text3, 3, lang0Name, displayedVerb.isPronominal) + " ";
        String line4 = BrilalorUtilsHelper.getSubject(text4, 4, lang0Name, displayedVerb.isPronominal) + " ";
        String line5 = BrilalorUtilsHelper.getSubject(text5, 5, lang0Name, displayedVerb.isPronominal) + " ";
        textlang0_Subj1ps.setText(line0);
        textlang0_Subj2ps.setText(line1);
        textlang0_Subj3ps.setText(line2);
        textlang0_Subj1pp.setText(line3);
        textlang0_Subj2pp.setText(line4);
        textlang0_Subj3pp.setText(line5);

        // Icons depend on the first-language forms just shown, so this runs last.
        setSpeakImageButtonIcons();
    }

    /**
     * Flips the second-language rows between visible and GONE and records the new state; unlike
     * notifyShowlangZeroChanged it takes no argument and always inverts the current flag.
     */
    private void showOrHidelang0ConjugationDetail() {
        if (!lang0ConjugationDetailShown) {
            lang0layout0.setVisibility(View.VISIBLE);
            lang0layout1.setVisibility(View.VISIBLE);
            lang0layout2.setVisibility(View.VISIBLE);
            lang0layout3.setVisibility(View.VISIBLE);
            lang0layout4.setVisibility(View.VISIBLE);
            lang0layout5.setVisibility(View.VISIBLE);
            lang0ConjugationDetailShown = true;
        } else {
            lang0layout0.setVisibility(View.GONE);
            lang0layout1.setVisibility(View.GONE);
            lang0layout2.setVisibility(View.GONE);
            lang0layout3.setVisibility(View.GONE);
            lang0layout4.setVisibility(View.GONE);
            lang0layout5.setVisibility(View.GONE);
            lang0ConjugationDetailShown = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Draws the current conjugation first, then rechecks speech, because the helper's language
        // state may have changed while the fragment was stopped.
        notifyDisplayedConjugationChanged();
        speechIsAvailable = conjDetailSpeechHelper.languageIsAvailableAndSet;
        if (!speechIsAvailable) disableSpeechIfUnavailable();

        // Listeners are attached on every start; setting the same listener again just replaces the
        // previous one.
        layoutSpeakLang1_1ps.setOnClickListener(conjDetailSpeechOnClickListener);
        layoutSpeakLang1_2ps.setOnClickListener(conjDetailSpeechOnClickListener);
        layoutSpeakLang1_3ps.setOnClickListener(conjDetailSpeechOnClickListener);
        layoutSpeakLang1_1pp.setOnClickListener(conjDetailSpeechOnClickListener);
        layoutSpeakLang1_2pp.setOnClickListener(conjDetailSpeechOnClickListener);
        layoutSpeakLang1_3pp.setOnClickListener(conjDetailSpeechOnClickListener);
    }

    /**
     * Speaks only if a speech language is set and the user has the paid version or this
     * conjugation is not premium for speech; otherwise the tap does nothing.
     */
    private void speakVerbForm(int formNumber) {
        if (speechIsAvailable && (isPaidVersion || !detailConjugationLang1.isPremiumForSpeech))
        {
            String stringToSpeak = getStringToSpeak(formNumber);
            conjDetailSpeechHelper.speakString(stringToSpeak);
        }
    }

    /**
     * Builds the spoken text from what the labels currently show rather than from the data, so a
     * blank subject (tense without pronouns) yields only the verb form. Subject and form are
     * joined with no separator; for example subject "A" and form "B" give "AB", and the spacing
     * comes from whatever the helper put in the subject text. An index outside 0..5 falls back to
     * the first person singular.
     */
    private String getStringToSpeak(int formNumber) {
        CharSequence output;

        CharSequence textString;
        CharSequence subjString;
        switch (formNumber) {
            case 0:
                subjString = textSubj1ps.getText();
                textString = text1ps.getText();
                break;
            case 1:
                subjString = textSubj2ps.getText();
                textString = text2ps.getText();
                break;
            case 2:
                subjString = textSubj3ps.getText();
                textString = text3ps.getText();
                break;
            case 3:
                subjString = textSubj1pp.getText();
                textString = text1pp.getText();
                break;
            case 4:
                subjString = textSubj2pp.getText();
                textString = text2pp.getText();
                break;
            case 5:
                subjString = textSubj3pp.getText();
                textString = text3pp.getText();
                break;
            default:
                subjString = textSubj1ps.getText();
                textString = text1ps.getText();
                break;
        }
        output = subjString + "" + textString;
        return output.toString();
    }

    /**
     * Chooses one icon per first-language form. A free version on a premium conjugation gets the
     * blocked icon in every row; otherwise a null, empty or "-" form gets 0 and any other form
     * gets the speaking icon. For example, forms "a", "-", "b", "", "c", "d" on a paid version
     * give icon, 0, icon, 0, icon, icon. Six entries are read back, so fewer than six forms would
     * make get fail.
     */
    private void setSpeakImageButtonIcons() {
        ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
        for (String eachForm : detailConjugationLang1.conjugationForms) {
            if (!isPaidVersion && detailConjugationLang1.isPremiumForSpeech) {
                integerArrayList.add(R.drawable.speech_blocked);
            } else if (eachForm == null || eachForm.equals("") || eachForm.equals("-")) {
                integerArrayList.add(0);
            } else {
                integerArrayList.add(R.drawable.android_speaks);
            }
        }
        // Setting resource 0 leaves the button with no image, which is how rows with no form lose
        // their icon.
        conjDetailSpeechButton1ps.setImageResource(integerArrayList.get(0));
        conjDetailSpeechButton2ps.setImageResource(integerArrayList.get(1));
        conjDetailSpeechButton3ps.setImageResource(integerArrayList.get(2));
        conjDetailSpeechButton1pp.setImageResource(integerArrayList.get(3));
        conjDetailSpeechButton2pp.setImageResource(integerArrayList.get(4));
        conjDetailSpeechButton3pp.setImageResource(integerArrayList.get(5));
    }

    /**
     * Hides the six speech icon frames and disables the six tappable rows, so a disabled row no
     * longer delivers the click that would start speech.
     */
    private void disableSpeechIfUnavailable() {
        FrameLayout fl0 = (FrameLayout) getView().findViewById(R.id.frame_speech_1ps);
        FrameLayout fl1 = (FrameLayout) getView().findViewById(R.id.frame_speech_2ps);
        FrameLayout fl2 = (FrameLayout) getView().findViewById(R.id.frame_speech_3ps);
        FrameLayout fl3 = (FrameLayout) getView().findViewById(R.id.frame_speech_1pp);
        FrameLayout fl4 = (FrameLayout) getView().findViewById(R.id.frame_speech_2pp);
        FrameLayout fl5 = (FrameLayout) getView().findViewById(R.id.frame_speech_3pp);

        fl0.setVisibility(View.GONE);
        fl1.setVisibility(View.GONE);
        fl2.setVisibility(View.GONE);
        fl3.setVisibility(View.GONE);
        fl4.setVisibility(View.GONE);
        fl5.setVisibility(View.GONE);

        layoutSpeakLang1_1ps.setEnabled(false);
        layoutSpeakLang1_2ps.setEnabled(false);
        layoutSpeakLang1_3ps.setEnabled(false);
        layoutSpeakLang1_1pp.setEnabled(false);
        layoutSpeakLang1_2pp.setEnabled(false);
        layoutSpeakLang1_3pp.setEnabled(false);
    }

    /**
     * Reverses disableSpeechIfUnavailable: shows the frames and enables the rows. The rows are
     * enabled even when the refreshed availability flag is false, so speakVerbForm's check of that
     * flag is what still blocks speech.
     */
    public void showSpeechImageButtons() {
        FrameLayout fl0 = (FrameLayout) getView().findViewById(R.id.frame_speech_1ps);
        FrameLayout fl1 = (FrameLayout) getView().findViewById(R.id.frame_speech_2ps);
        FrameLayout fl2 = (FrameLayout) getView().findViewById(R.id.frame_speech_3ps);
        FrameLayout fl3 = (FrameLayout) getView().findViewById(R.id.frame_speech_1pp);
        FrameLayout fl4 = (FrameLayout) getView().findViewById(R.id.frame_speech_2pp);
        FrameLayout fl5 = (FrameLayout) getView().findViewById(R.id.frame_speech_3pp);

        fl0.setVisibility(View.VISIBLE);
        fl1.setVisibility(View.VISIBLE);
        fl2.setVisibility(View.VISIBLE);
        fl3.setVisibility(View.VISIBLE);
        fl4.setVisibility(View.VISIBLE);
        fl5.setVisibility(View.VISIBLE);

        speechIsAvailable = conjDetailSpeechHelper.languageIsAvailableAndSet;
        layoutSpeakLang1_1ps.setEnabled(true);
        layoutSpeakLang1_2ps.setEnabled(true);
        layoutSpeakLang1_3ps.setEnabled(true);
        layoutSpeakLang1_1pp.setEnabled(true);
        layoutSpeakLang1_2pp.setEnabled(true);
        layoutSpeakLang1_3pp.setEnabled(true);
    }

    @Override
    public void onPause() {
        // Drops any queued speech before pausing so nothing keeps talking once the screen is no
        // longer in the foreground.
        conjDetailSpeechHelper.killAllQueuedSpeech();
        super.onPause();
    }

    /**
     * Callback the host activity must implement; callBackToFab is the only place in this class
     * that invokes it.
     */
    public interface WhatDoesAClickDo {
        void whatDoesAClickDo();
    }

}
