/*
 * Shows a verb's conjugations in a GridView for the lookup screen and reports the tense of a
 * tapped cell back to the host activity. The host must implement OnConjugationSelected (checked in
 * onAttach) and be a LookUpActivity (cast in onResume), which supplies the database helper, the
 * app helper and the verb to display. onAttach reads the paid-version preference once,
 * onViewCreated wires the click handler, and onResume loads the verb's conjugations, filters them
 * into displayedConjugations and builds the adapter. After that the activity drives the grid
 * through the notify and set methods.
 */
package net.brilalor.vrbsqrt.fragments_package.LookUp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Lookup.LookUpActivity;
import net.brilalor.vrbsqrt.adapters_package.ConjugationGridViewAdapter;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConjugationGridFragment extends Fragment {

    private GridView gridViewConjugations;
    private ConjugationGridViewAdapter lookupConjugationAdapter;
    /**
     * Filtered subset of the verb's conjugations that the grid shows; the filter clears and
     * refills this same list rather than replacing it.
     */
    ArrayList<Conjugation> displayedConjugations;
    ArrayList<Tense> allTenses;
    private String lang0Name, lang1Name;
    /**
     * Null until a cell is tapped or setDetailSelected defaults it to 0.
     */
    private Integer selectedTenseByNumber;
    private boolean detailSelected;
    public boolean verbSelected;
    private int noOfColumns;
    private boolean lang1Displayed = true;
    /**
     * When true, a non-paid user also sees conjugations marked premium for lookup.
     */
    private boolean previewPremium = false;
    private boolean justTesting;
    private Verb conjugatedVerb;
    private boolean maskPremium;
    VSLangDBHelper langDBHelper;
    VSAppHelper vsAppHelper;
    Context context;
    /**
     * When false, conjugations whose tense has option1IsTrue set are left out of the grid.
     */
    boolean option1IsTrue = true;
    /**
     * Passed straight to smoothScrollToPosition, so the grid treats it as a cell position.
     */
    private int tenseByNumberToScrollTo = 0;


    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;
    boolean showPremiumTensesInLookup = false;

    SharedPreferences verbSquirtPreferences;
    private OnConjugationSelected mListener;
    private long checkPointTime, startTime;
    LookUpActivity thisActivity;

    public ConjugationGridFragment() {
        // Required empty public constructor

        }

    public static ConjugationGridFragment newInstance() {
        ConjugationGridFragment fragment = new ConjugationGridFragment();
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
    public void onResume() {
        super.onResume();
        // Throws ClassCastException if the host is not a LookUpActivity.
        thisActivity = (LookUpActivity) getActivity();
        langDBHelper = thisActivity.getLangDBHelper();
        vsAppHelper = thisActivity.getLookupAppHelper();
        // Replaces the empty list made in onAttach; the filter looks tenses up in it by
        // tenseByNumber.
        allTenses = langDBHelper.allTenses;
        conjugatedVerb = thisActivity.getDisplayedVerb();
        if (conjugatedVerb != null) {

            verbSelected = true;
        }

        if (verbSelected) {

            // Rebuilds the verb's conjugation lists from the database, masked unless the version
            // is paid, before they are filtered.
            conjugatedVerb.setConjugations(langDBHelper, maskPremium);
            filterAndSetConjugationsToDisplay();
        }

        if(conjugatedVerb != null) {
            setUpGridView();
        }

    }

    private void setUpGridView() {
        // A new adapter is built on each resume, using the context stored in onAttach and the
        // filtered list.
        lookupConjugationAdapter = new ConjugationGridViewAdapter(
                context, R.layout.grid_item_lookup_conjugation, displayedConjugations, allTenses, lang1Name, conjugatedVerb.isPronominal);
        gridViewConjugations.setAdapter(lookupConjugationAdapter);
        gridViewConjugations.setNumColumns(noOfColumns);
        // displayGrid hands the filtered list to the adapter again and sets visibility from
        // verbSelected.
        displayGrid();
        gridViewConjugations.smoothScrollToPosition(tenseByNumberToScrollTo);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().invalidateOptionsMenu();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_conjugation_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        verbSelected = false;
        gridViewConjugations = view.findViewById(R.id.conjugation_grid_view);
        gridViewConjugations.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // position indexes the filtered list, so with premium rows hidden,
                            // cell 2 may hold a tense whose number is higher than 2.
                            selectedTenseByNumber = displayedConjugations.get(position).tenseByNumber;
                            vsAppHelper.updateRecentVerbs(context, conjugatedVerb.verbNameLang1, verbSquirtPreferences);

                            // The activity is told of the tense first; the highlight and the
                            // scroll then follow it.
                            callBackToActivity();
                            lookupConjugationAdapter.setHighlightConjugation(detailSelected, selectedTenseByNumber);
                            lookupConjugationAdapter.notifyDataSetChanged();
                            gridViewConjugations.smoothScrollToPosition(position);


                    }
                }
        );
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        context.getResources();

        if (context instanceof OnConjugationSelected) {
            mListener = (OnConjugationSelected) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConjugationSelected");
        }
        this.context = context;
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // These preferences are read once per attach, so a later change takes effect only after
        // the fragment is attached again.
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);
        lang0Name = getResources().getString(R.string.languageZeroName);
        lang1Name = getResources().getString(R.string.languageOneName);
        displayedConjugations = new ArrayList<>();
        allTenses = new ArrayList<>();
        // Premium conjugations stay masked unless isPaidVersion is true, which also turns on
        // showing premium tenses.
        maskPremium = true;
        if (isPaidVersion) {
            maskPremium = false;
            showPremiumTensesInLookup = true;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void displayGrid() {
        if (verbSelected) {
            gridViewConjugations.setVisibility(View.VISIBLE);
            conjugatedVerb.setConjugations(langDBHelper, maskPremium);

            lookupConjugationAdapter.setVerbConjugations(displayedConjugations, conjugatedVerb.isPronominal);
            lookupConjugationAdapter.notifyDataSetChanged();


        } else {
            gridViewConjugations.setVisibility(View.INVISIBLE);


        }


    }

    /**
     * Sends the stored tense number, not the grid position, to the host.
     */
    private void callBackToActivity() {

        mListener.onConjugationSelected(selectedTenseByNumber);
    }


    /**
     * Needs the adapter from setUpGridView. The list length changes, so the grid returns to the
     * top.
     */
    public void notifyPreviewPremiumChanged(boolean checked) {
        previewPremium = checked;
        filterAndSetConjugationsToDisplay();
        lookupConjugationAdapter.notifyDataSetChanged();
        gridViewConjugations.smoothScrollToPosition(0);

    }

    /**
     * Filters on premium status alone, taking the whole list when the version is paid or premium
     * is previewed, and ignores option1IsTrue.
     */
    private void filterPremiumAndSetConjugationsToDisplayOld() {
        displayedConjugations.clear();
        if (isPaidVersion || previewPremium) {
            displayedConjugations.addAll(conjugatedVerb.conjugationArrayListLang1);
        } else {
            for (Conjugation conjugation : conjugatedVerb.conjugationArrayListLang1) {
                if (!conjugation.isPremiumForLookup) {
                    displayedConjugations.add(conjugation);
                }
            }
        }
    }

    /**
     * Keeps a conjugation only if it passes both tests. For example, for a non-paid user with
     * previewPremium false, a premium conjugation is skipped. With option1IsTrue false, a
     * conjugation whose tense has option1IsTrue set is also skipped.
     */
    private void filterAndSetConjugationsToDisplay() {
        displayedConjugations.clear();
        for (Conjugation conjugation : conjugatedVerb.conjugationArrayListLang1) {
            if (!isPaidVersion) {
                if(conjugation.isPremiumForLookup && !previewPremium) continue;
            }
            if(!option1IsTrue){
                // allTenses must hold an entry at every tenseByNumber the verb uses, or get throws
                // IndexOutOfBoundsException.
                if(allTenses.get(conjugation.tenseByNumber).option1IsTrue) continue;
            }

            displayedConjugations.add(conjugation);
        }
    }

    /**
     * Needs the adapter from setUpGridView. With no tapped cell yet, tense 0 is highlighted.
     */
    public void setDetailSelected(boolean detailSelected) {
        this.detailSelected = detailSelected;
        if(selectedTenseByNumber == null){
            this.selectedTenseByNumber = 0;
        }
        lookupConjugationAdapter.setHighlightConjugation(detailSelected, selectedTenseByNumber);
        lookupConjugationAdapter.notifyDataSetChanged();
    }

    /**
     * Needs thisActivity and the adapter from an earlier onResume. It reloads and refilters
     * without rebuilding the adapter.
     */
    public void notifyDisplayedVerbChanged() {
        conjugatedVerb = thisActivity.getDisplayedVerb();
        verbSelected = true;
        conjugatedVerb.setConjugations(langDBHelper, maskPremium);
        filterAndSetConjugationsToDisplay();

        displayGrid();

    }

    /**
     * Refilters with the new flag and passes the list back to the adapter. Unlike the premium
     * toggle, it keeps the scroll position.
     */
    public void notifyOption1Changed(Boolean option1IsTrue) {
        this.option1IsTrue = option1IsTrue;
        filterAndSetConjugationsToDisplay();
        lookupConjugationAdapter.setVerbConjugations(displayedConjugations, conjugatedVerb.isPronominal);
        lookupConjugationAdapter.notifyDataSetChanged();



    }

    /**
     * Stored for the next setUpGridView, and applied at once if the view already exists.
     */
    public void setNumberOfColumns(int i) {
        this.noOfColumns = i;
        if(gridViewConjugations != null){
            gridViewConjugations.setNumColumns(i);
        }

    }

    // Position the grid scrolls to the next time it is set up.
    public void scrollConjugationGridTo(int tenseByNumberToScrollTo) {
        this.tenseByNumberToScrollTo = tenseByNumberToScrollTo;
    }

    public void setConjugatedVerb(Verb conjugatedVerb) {

    }
    /**
     * Implemented by the host activity, which receives the tenseByNumber of the tapped
     * conjugation.
     */
    public interface OnConjugationSelected {
        void onConjugationSelected(Integer id);
    }


}
