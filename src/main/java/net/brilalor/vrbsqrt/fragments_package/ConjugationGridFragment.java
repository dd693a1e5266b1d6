package net.brilalor.vrbsqrt.fragments_package;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import net.brilalor.vrbsqrt.activity_package.LookUpActivity;
import net.brilalor.vrbsqrt.adapters_package.ConjugationGridViewAdapter;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.objects_package.Conjugation;
import net.brilalor.vrbsqrt.objects_package.Tense;
import net.brilalor.vrbsqrt.objects_package.Verb;

/**
 * Activities that contain this fragment must implement the
 * {@link ConjugationGridFragment.OnConjugationSelected} interface
 * to handle interaction events.
 * Use the {@link ConjugationGridFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ConjugationGridFragment extends Fragment {

    //to check time spent on method
    private long startTime;
    private long checkPointTime;

    //reference to the activity instance
    LookUpActivity thisActivity;

    //preference files
    SharedPreferences verbSquirtPreferences;
    //Boolean value for whether the app is paid or not, retrieved from the shared preferences
    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;
    private Integer selectedTenseByNumber;

    //a reference to the database
    VSLangDBHelper langDBHelper;

    //Logic processor class
    VSAppHelper vsAppHelper;
    //Context of the host activity
    Context context;
    //The language name of the studied language
    private String lang0Name;
    //Language name of the known language
    private String lang1Name;

    private boolean lang1Displayed = true;
    //whether premium tenses are shown as a preview
    private boolean previewPremium = false;
    private boolean justTesting;

    //the gridview that will display the conjugations that are to be displayed.
    private GridView gridViewConjugations;
    //the array list of all the current verb conjugations that are to be displayed.
    ArrayList<Conjugation> displayedConjugations;
    //This boolean determines if the detailed conjugation frame is in the foreground and visible, which determines the display.
    private boolean detailSelected;
    //The verb that is currently selected (plus a boolean to see if a verb is currently selected)
    public boolean verbSelected;
    private Verb conjugatedVerb;

    //the adapter of the conjugation grid view
    private ConjugationGridViewAdapter lookupConjugationAdapter;
    //the main array list of all tenses in the app
    ArrayList<Tense> allTenses;

    private int noOfColumns;

    private boolean maskPremium;

    boolean option1IsTrue = true;

    private int tenseByNumberToScrollTo = 0;

    private OnConjugationSelected mListener;

    boolean showPremiumTensesInLookup = false;

    public ConjugationGridFragment() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment ConjugationGridFragment.
     */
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
        thisActivity = (LookUpActivity) getActivity();
        vsAppHelper = thisActivity.getLookupAppHelper();

        //a reference to the database
        langDBHelper = VSLangDBHelper.getInstance(context, true);

        //initialize the essential array lists.
        allTenses = langDBHelper.allTenses;

        conjugatedVerb = thisActivity.getDisplayedVerb();
        if (conjugatedVerb != null) {
            verbSelected = true;
        }
        if (verbSelected) {
            conjugatedVerb.setConjugations(langDBHelper, maskPremium);
            filterAndSetConjugationsToDisplay();
        }

        //initialize the adapter, with these array lists, and set it as the adapter of the gridview.
        lookupConjugationAdapter = new ConjugationGridViewAdapter(context, R.layout.grid_item_lookup_conjugation, displayedConjugations , allTenses, lang1Name, conjugatedVerb != null && conjugatedVerb.isPronominal);
        gridViewConjugations.setAdapter(lookupConjugationAdapter);
        gridViewConjugations.setNumColumns(noOfColumns);
        displayGrid();

        gridViewConjugations.smoothScrollToPosition(tenseByNumberToScrollTo);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_conjugation_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        verbSelected = false;
        //select the view for this conjugation grid
        gridViewConjugations = (GridView)view.findViewById(R.id.conjugation_grid_view);

        gridViewConjugations.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedTenseByNumber = displayedConjugations.get(position).tenseByNumber;

                vsAppHelper.updateRecentVerbs(context, conjugatedVerb.verbNameLang1, verbSquirtPreferences);
                callBackToActivity();
                lookupConjugationAdapter.setHighlightConjugation(detailSelected, selectedTenseByNumber);
                lookupConjugationAdapter.notifyDataSetChanged();
                gridViewConjugations.smoothScrollToPosition(position);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Resources resources = context.getResources();
        if (context instanceof OnConjugationSelected) {
            mListener = (OnConjugationSelected) context;
            this.context = context;
            verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            this.isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
            this.devMode = verbSquirtPreferences.getBoolean("devMode", false);
            this.showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);

            //get the names of the languages
            this.lang0Name = resources.getString(R.string.languageZeroName);
            this.lang1Name = resources.getString(R.string.languageOneName);

            displayedConjugations = new ArrayList<>();
            allTenses = new ArrayList<>();

            maskPremium = true;
            if (isPaidVersion) {
                maskPremium = false;
                showPremiumTensesInLookup = true;
            }

        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConjugationSelected");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void displayGrid() {
        //set the grid visible or not visible depending on if a verb is selected
        if (verbSelected) {
            gridViewConjugations.setVisibility(GridView.VISIBLE);
            conjugatedVerb.setConjugations(langDBHelper, maskPremium);
            lookupConjugationAdapter.setVerbConjugations(displayedConjugations , conjugatedVerb.isPronominal);
            lookupConjugationAdapter.notifyDataSetChanged();
        } else {
            gridViewConjugations.setVisibility(GridView.INVISIBLE);
        }
    }

    private void callBackToActivity() {
        mListener.onConjugationSelected(selectedTenseByNumber);
    }

    public void notifyPreviewPremiumChanged(boolean previewPremium) {
        this.previewPremium = previewPremium;
        filterAndSetConjugationsToDisplay();
        lookupConjugationAdapter.notifyDataSetChanged();
        gridViewConjugations.smoothScrollToPosition(0);
    }

    private void filterPremiumAndSetConjugationsToDisplayOld(){
        displayedConjugations.clear();
        if (isPaidVersion || previewPremium){
            displayedConjugations.addAll(conjugatedVerb.conjugationArrayListLang1);
        } else {
            for (Conjugation conjugation : conjugatedVerb.conjugationArrayListLang1){
                if (!conjugation.isPremiumForLookup){
                    displayedConjugations.add(conjugation);
                }
            }
        }
    }

    private void filterAndSetConjugationsToDisplay(){
        displayedConjugations.clear();
        //keep a conjugation unless it is a locked premium one or its tense is hidden by option 1
        for (Conjugation conjugation : conjugatedVerb.conjugationArrayListLang1){
            if ((isPaidVersion || !conjugation.isPremiumForLookup || previewPremium) && (option1IsTrue || !allTenses.get(conjugation.tenseByNumber).option1IsTrue )){
                displayedConjugations.add(conjugation);
            }
        }
    }

    public void setConjugatedVerb(Verb verb) {
    }

    public void setDetailSelected(boolean detailSelected) {
        this.detailSelected = detailSelected;
        if (selectedTenseByNumber == null){
            selectedTenseByNumber = 0;
        }
        lookupConjugationAdapter.setHighlightConjugation(detailSelected, selectedTenseByNumber);
        lookupConjugationAdapter.notifyDataSetChanged();
    }


    public void notifyDisplayedVerbChanged() {

        conjugatedVerb = thisActivity.getDisplayedVerb();
        verbSelected = true;
        conjugatedVerb.setConjugations(langDBHelper, maskPremium);
        filterAndSetConjugationsToDisplay();
        displayGrid();
    }

    public void notifyOption1Changed(Boolean b) {
        this.option1IsTrue = b;
        filterAndSetConjugationsToDisplay();
        lookupConjugationAdapter.setVerbConjugations(displayedConjugations , conjugatedVerb.isPronominal);
        lookupConjugationAdapter.notifyDataSetChanged();
    }

    public void setNumberOfColumns(int noOfColumns) {
        this.noOfColumns = noOfColumns;
        if (gridViewConjugations != null) {
            gridViewConjugations.setNumColumns(noOfColumns);
        }
    }

    public interface OnConjugationSelected {
        public void onConjugationSelected(Integer tenseByNumber);
    }

    public void scrollConjugationGridTo(int tenseByNumberToScrollTo) {
        this.tenseByNumberToScrollTo = tenseByNumberToScrollTo;
    }
}
