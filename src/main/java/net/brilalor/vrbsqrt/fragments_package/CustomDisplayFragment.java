package net.brilalor.vrbsqrt.fragments_package;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.UserCustomDisplayFragmentHostActivity;
import net.brilalor.vrbsqrt.adapters_package.TenseGridViewAdapter;
import net.brilalor.vrbsqrt.adapters_package.VerbGridViewAdapter;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.Tense;
import net.brilalor.vrbsqrt.objects_package.Verb;

/**
 * {@link Fragment} subclass.
 * Use the {@link CustomDisplayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CustomDisplayFragment extends Fragment {

    //to check the total time spent on method
    private long startTime;
    private long checkPointTime;

    //reference to the activity instance
    UserCustomDisplayFragmentHostActivity thisActivity;

    Activity activity;
    //preference files
    SharedPreferences verbSquirtPreferences;
    //Boolean value for whether the app is paid or not, retrieved from the shared preferences
    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;


    //a reference to the database
    VSLangDBHelper langDBHelper;
    //Context of the host activity
    Context context;

    boolean justTesting;

    boolean lang1Displayed = true;

    private boolean previewPremium;
    //whether the verbs are sorted alphabetically by language 0
    boolean sortedByLang0 = false;

    //the main array lists that will be updated from the host activity
    ArrayList<Verb> allVerbs;
    ArrayList<Tense> allTenses;

    ////UI ELEMENTS:////
    //the verb grid view
    GridView verbsGridView;
    //the date text view
    TextView customDisplayDateTextView;

    //the custom fonts that will be used for the above
    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;

    ////DIFFICULTY FRAME UI ELEMENTS////
    private FrameLayout customDisplayDifficultyFrame;
    //TextView for Difficulty
    TextView customDisplayDifficultyTextView;

    ////SELECTED VERBS UI ELEMENTS////
    //The header for the selected verbs
    TextView customDisplayVerbsHeader;
    //ArrayList of the verb names of the selected verbs that will be displayed in the gridview below
    ArrayList<String> customDisplayVerbNameArrayList;
    //ArrayList of the verb objects of the selected verbs that will be displayed in the gridview below
    ArrayList<Verb> customDisplayVerbArrayList;
    //adapter for the selected verbs gridview
    VerbGridViewAdapter displayVerbAdapter;

    //the UI element for the header of the tense grid view
    TextView customDisplayTensesHeader;
    //The integer array list for the selected tenses for testing or studying for this particular instance. It stores the index of the tense based on all tenses.
    ArrayList<Integer> customDisplayTensesByNumber;
    //Array List of tense objects to be used by the tense grid view adapter
    ArrayList<Tense> customDisplayTenseArrayList;
    //the gridview for the tenses
    GridView tensesGridView;
    //the tense adapter
    TenseGridViewAdapter displayTenseAdapter;

    private ImageButton customEditButton;

    ////OTHER BOOLEANS AND INDICES////

    //a number that indicates the particular test set that is custom and modifiable.
    int customDisplayDifficulty;

    private VSUserDBHelper.UserCustomExerciseHolder displayedUserCustomExerciseHolder;

    private EmptyInterfaceMListener mListener;

    private boolean multipleSelection;
    private boolean disablePremiumVerbs;

    public CustomDisplayFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CustomDisplayFragment.
     */
    public static CustomDisplayFragment newInstance() {
        CustomDisplayFragment fragment = new CustomDisplayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Replaced again in onViewCreated and onActivityCreated; the list from onActivityCreated
        // is the one handed to the adapter.
        customDisplayVerbArrayList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_custom_exercise_display, container, false);
    }

    /**
     * Runs after onViewCreated, so both grid views exist, and after onAttach, which set context.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customDisplayVerbArrayList = new ArrayList<>();
        customDisplayTenseArrayList = new ArrayList<>();

        displayVerbAdapter = new VerbGridViewAdapter(context, R.layout.grid_item_verb, customDisplayVerbArrayList, true, false, false);
        displayTenseAdapter = new TenseGridViewAdapter(context, R.layout.grid_item_tense, customDisplayTenseArrayList, true);

        verbsGridView.setAdapter(displayVerbAdapter);
        tensesGridView.setAdapter(displayTenseAdapter);

        // The host must be a UserCustomDisplayFragmentHostActivity, or this cast throws.
        thisActivity = (UserCustomDisplayFragmentHostActivity) getActivity();

        displayedUserCustomExerciseHolder = thisActivity.getDisplayedUserCustomExerciseHolder();
        // With no holder yet, the grids stay empty until updateDisplayedUserCustomExerciseHolder
        // is called.
        if (displayedUserCustomExerciseHolder != null){
            updateDisplay();
        }
    }

    /**
     * Needs onActivityCreated to have run, so thisActivity and both adapters exist.
     */
    public void updateDisplayedUserCustomExerciseHolder(){
        displayedUserCustomExerciseHolder = thisActivity.getDisplayedUserCustomExerciseHolder();
        if (displayedUserCustomExerciseHolder != null) {
            updateDisplay();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        customDisplayBackgroundLayout = (LinearLayout)view.findViewById(R.id.layoutCustomDisplayBackground);
        customDisplayDifficultyFrame = (FrameLayout)view.findViewById(R.id.frameCustomDisplayDifficulty);
        customDisplayVerbsHeader = (TextView)view.findViewById(R.id.textViewCustomDisplayVerbsHeader);
        verbsGridView = (GridView)view.findViewById(R.id.customDisplayVerbGridView);
        customDisplayTensesHeader = (TextView)view.findViewById(R.id.textViewCustomDisplayTensesHeader);
        tensesGridView = (GridView)view.findViewById(R.id.customDisplayTenseGridView);
        customDisplayDifficultyTextView = (TextView)view.findViewById(R.id.customDisplayDifficultyTextView);
        customEditButton = (ImageButton)view.findViewById(R.id.custom_display_fragment_edit_button);

        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");

        //set fonts for UI elements
        customDisplayVerbsHeader.setTypeface(verbSquirtFont);
        customDisplayTensesHeader.setTypeface(verbSquirtFont);
        customDisplayDifficultyTextView.setTypeface(verbSquirtFont);

        //initialize verb array list of selected verbs
        customDisplayVerbArrayList = new ArrayList<>();
        customDisplayTenseArrayList = new ArrayList<>();

        customEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackToActivity();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        langDBHelper = VSLangDBHelper.getInstance(context, true);
        // The host must implement EmptyInterfaceMListener, or attaching throws. Missing preference
        // keys read as false.
        if (context instanceof EmptyInterfaceMListener) {
            mListener = (EmptyInterfaceMListener) context;
            this.context = context;
            this.verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            this.isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
            this.devMode = verbSquirtPreferences.getBoolean("devMode", false);
            this.showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement EmptyInterfaceMListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; callBackToActivity assumes it is non-null.
        mListener = null;
    }

    private void callBackToActivity(){
        mListener.onEditClicked();
    }

    /**
     * Only stores the references and does not refresh the display. Call this before updateDisplay
     * runs, since that method iterates both lists.
     */
    public void updateVerbsAndTenses(ArrayList<Verb> allVerbs, ArrayList<Tense> allTenses) {
        this.allVerbs = allVerbs;
        this.allTenses = allTenses;
    }

    private LinearLayout customDisplayBackgroundLayout;
    /**
     * Rebuilds both lists from the holder. Verbs keep the order of allVerbs and tenses keep their
     * index order in allTenses, not the holder's order. A name or index that matches nothing is
     * skipped.
     */
    private void updateDisplay() {
        Resources resources = thisActivity.getResources();
        //First find the verbs selected
        customDisplayVerbNameArrayList = displayedUserCustomExerciseHolder.verbNamesLang1;
        customDisplayVerbArrayList = new ArrayList<>();
        customDisplayTenseArrayList = new ArrayList<>();
        for (Verb verb : allVerbs) {
            if (customDisplayVerbNameArrayList.contains(verb.verbNameLang1)) {
                customDisplayVerbArrayList.add(verb);
            }
        }
        customDisplayTensesByNumber = displayedUserCustomExerciseHolder.tensesToUseByNumber;
        for (int i = 0; i < allTenses.size(); i++) {
            // i is boxed to Integer, so contains compares tense numbers by value.
            if (customDisplayTensesByNumber.contains(i)) customDisplayTenseArrayList.add(allTenses.get(i));
        }
        // The adapters are given the new list objects created above; the lists they held before
        // are no longer filled.
        displayVerbAdapter.setVerbs(customDisplayVerbArrayList);
        displayVerbAdapter.notifyDataSetChanged();
        displayTenseAdapter.setTenses(customDisplayTenseArrayList);
        displayTenseAdapter.checkForVeryLongTenseName(allTenses);
        displayTenseAdapter.notifyDataSetChanged();

        // The counts come from the holder, so they can differ from the number of items shown when
        // a name or index has no match.
        customDisplayVerbsHeader.setText(resources.getString(R.string.string_selected_verbs_custom_header) + " ("+displayedUserCustomExerciseHolder.verbNamesLang1.size()+")");
        customDisplayTensesHeader.setText(resources.getString(R.string.string_selected_tenses_custom_header)+ " ("+displayedUserCustomExerciseHolder.tensesToUseByNumber.size()+")");

        customDisplayDifficultyTextView.setText(resources.getString(R.string.string_difficulty) + ": "+displayedUserCustomExerciseHolder.difficulty);
        int backgroundResource;
        // Difficulties 1 to 3 get their own background; any other value falls back to plain white.
        switch (displayedUserCustomExerciseHolder.difficulty) {
            case 3:
                backgroundResource = R.drawable.background_diff_3;
                break;
            case 2:
                backgroundResource = R.drawable.background_diff_2;
                break;
            case 1:
                backgroundResource = R.drawable.background_diff_1;
                break;
            default:
                backgroundResource = R.drawable.background_plain_white;
        }
        customDisplayDifficultyTextView.setBackground(resources.getDrawable(backgroundResource));

    }

    /**
     * The host is told when the edit button is clicked.
     */
    public interface EmptyInterfaceMListener {
        public void onEditClicked();
    }

}
