/*
 * Shows a read-only summary of a saved custom exercise: the verbs and tenses it uses, with their
 * counts, and its difficulty level. onAttach fetches the shared language database helper, the edit
 * listener and the preferences. onViewCreated binds the views and fonts, and onActivityCreated
 * builds the two grid adapters and, if the host activity already holds an exercise, draws it.
 * Later changes arrive when the host calls updateVerbsAndTenses with the full verb and tense lists
 * and then updateDisplayedUserCustomExerciseHolder, which re-reads the exercise and redraws. The
 * edit button hands control back to the host through onEditClicked.
 */
package net.brilalor.vrbsqrt.fragments_package.Learn;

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
import net.brilalor.vrbsqrt.activity_package.Learn.UserCustomDisplayFragmentHostActivity;
import net.brilalor.vrbsqrt.adapters_package.TenseGridViewAdapter;
import net.brilalor.vrbsqrt.adapters_package.VerbGridViewAdapter;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;

public class CustomDisplayFragment extends Fragment {

    private LinearLayout customDisplayBackgroundLayout;
    private FrameLayout customDisplayDifficultyFrame;
    TextView customDisplayVerbsHeader;
    GridView verbsGridView;
    TextView customDisplayTensesHeader;
    GridView tensesGridView;
    TextView customDisplayDifficultyTextView;
    private ImageButton customEditButton;

    /**
     * Set in onActivityCreated. Both the first draw and updateDisplayedUserCustomExerciseHolder
     * read the current exercise through it, so neither can run before that callback.
     */
    UserCustomDisplayFragmentHostActivity thisActivity;

    Activity activity;
    Context context;
    VSLangDBHelper langDBHelper;
    private EmptyInterfaceMListener mListener;

    boolean lang1Displayed = true;
    boolean sortedByLang0 = false;
    boolean justTesting;
    int customDisplayDifficulty;

    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;

    SharedPreferences verbSquirtPreferences;

    TenseGridViewAdapter displayTenseAdapter;
    VerbGridViewAdapter displayVerbAdapter;

    /**
     * Full verb and tense lists from updateVerbsAndTenses. updateDisplay iterates them directly to
     * filter the exercise's selection, so they must be supplied before a non-null exercise is
     * displayed.
     */
    ArrayList<Tense> allTenses;
    ArrayList<Verb> allVerbs;
    ArrayList<Tense> customDisplayTenseArrayList;
    ArrayList<Verb> customDisplayVerbArrayList;
    ArrayList<String> customDisplayVerbNameArrayList;
    ArrayList<Integer> customDisplayTensesByNumber;

    TextView customDisplayDateTextView;

    private long startTime;
    private long checkPointTime;

    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;

    private VSUserDBHelper.UserCustomExerciseHolder displayedUserCustomExerciseHolder;

    private boolean multipleSelection;
    private boolean disablePremiumVerbs;
    private boolean previewPremium;

    public CustomDisplayFragment() {
    }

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
        customDisplayVerbArrayList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        // The helper was obtained in onAttach, which the fragment lifecycle runs before onDestroy.
        langDBHelper.closeDBOnDestroyOrPause();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_custom_exercise_display, container, false);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        customDisplayVerbArrayList = new ArrayList<>();
        customDisplayTenseArrayList = new ArrayList<>();

        // The adapters need both the context stored in onAttach and the grid views found in
        // onViewCreated. The support library runs both callbacks before this one, which is why
        // adapter setup lives here rather than in onCreate.
        displayVerbAdapter = new VerbGridViewAdapter(context, R.layout.grid_item_verb, customDisplayVerbArrayList, true, false, false);
        displayTenseAdapter = new TenseGridViewAdapter(context, R.layout.grid_item_versatile, customDisplayTenseArrayList, true, false);
        verbsGridView.setAdapter(displayVerbAdapter);
        tensesGridView.setAdapter(displayTenseAdapter);
        displayTenseAdapter.setShowProgress(false);

        // The host must be this specific activity class. Implementing EmptyInterfaceMListener
        // alone passes onAttach but fails this cast.
        thisActivity = (UserCustomDisplayFragmentHostActivity) getActivity();
        displayedUserCustomExerciseHolder = thisActivity.getDisplayedUserCustomExerciseHolder();
        if (displayedUserCustomExerciseHolder != null) {
            updateDisplay();
        }
    }

    /**
     * Refresh hook for the host. It re-reads the exercise and redraws only when one is present, so
     * a null exercise leaves the previous display unchanged.
     */
    public void updateDisplayedUserCustomExerciseHolder() {
        this.displayedUserCustomExerciseHolder = thisActivity.getDisplayedUserCustomExerciseHolder();
        if (displayedUserCustomExerciseHolder != null) {
            updateDisplay();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        customDisplayBackgroundLayout = (LinearLayout) view.findViewById(R.id.layoutCustomDisplayBackground);
        customDisplayDifficultyFrame = (FrameLayout) view.findViewById(R.id.frameCustomDisplayDifficulty);
        customDisplayVerbsHeader = (TextView) view.findViewById(R.id.textViewCustomDisplayVerbsHeader);
        verbsGridView = (GridView) view.findViewById(R.id.customDisplayVerbGridView);
        customDisplayTensesHeader = (TextView) view.findViewById(R.id.textViewCustomDisplayTensesHeader);
        tensesGridView = (GridView) view.findViewById(R.id.customDisplayTenseGridView);
        customDisplayDifficultyTextView = (TextView) view.findViewById(R.id.customDisplayDifficultyTextView);
        customEditButton = (ImageButton) view.findViewById(R.id.custom_display_fragment_edit_button);

        // Fonts load from the app's assets through the context stored in onAttach.
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");

        customDisplayVerbsHeader.setTypeface(verbSquirtFont);
        customDisplayTensesHeader.setTypeface(verbSquirtFont);
        customDisplayDifficultyTextView.setTypeface(verbSquirtFont);

        customDisplayVerbArrayList = new ArrayList<>();
        customDisplayTenseArrayList = new ArrayList<>();

        // The edit button does no work itself and only forwards the click to the host.
        customEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackToActivity();
            }
        });

    }

    /**
     * Contract the host activity must implement; onAttach rejects any context that does not.
     */
    public interface EmptyInterfaceMListener {
        public void onEditClicked();
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        langDBHelper = VSLangDBHelper.getInstance(context, true);

        // A context without the interface throws at attach time, so the failure shows up
        // immediately rather than on the first edit click.
        if (context instanceof EmptyInterfaceMListener) {
            mListener = (EmptyInterfaceMListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement EmptyInterfaceMListener");
        }

        this.context = context;

        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity.
        mListener = null;
    }

    private void callBackToActivity() {

        mListener.onEditClicked();

    }

    /**
     * Only stores the references and redraws nothing. Calling
     * updateDisplayedUserCustomExerciseHolder afterwards is what makes the new lists show.
     */
    public void updateVerbsAndTenses(ArrayList<Verb> theseVerbs, ArrayList<Tense> theseTenses) {
        allVerbs = theseVerbs;
        allTenses = theseTenses;
    }

    /**
     * Rebuilds both grids, both headers and the difficulty badge from
     * displayedUserCustomExerciseHolder, matched against allVerbs and allTenses.
     */
    private void updateDisplay() {

        Resources theseResources = thisActivity.getResources();

        customDisplayVerbNameArrayList = displayedUserCustomExerciseHolder.verbNamesLang1;
        customDisplayVerbArrayList = new ArrayList<>();
        customDisplayTenseArrayList = new ArrayList<>();

        // A verb is kept when its language-1 name appears in the exercise's name list. The order
        // follows allVerbs, not the saved list, and a saved name with no matching verb is dropped.
        for (Verb verb : allVerbs) {
            if (customDisplayVerbNameArrayList.contains(verb.verbNameLang1)) {
                customDisplayVerbArrayList.add(verb);
            }
        }

        customDisplayTensesByNumber = displayedUserCustomExerciseHolder.tensesToUseByNumber;

        // Tenses are saved as indices into allTenses. For example, saved numbers [0, 2] with four
        // tenses keep the first and third, and an index at or beyond allTenses.size() never
        // matches.
        for (int i = 0; i < allTenses.size(); i++) {
            if (customDisplayTensesByNumber.contains(i)) {
                customDisplayTenseArrayList.add(allTenses.get(i));
            }
        }

        // The adapters were built over earlier list objects, so the fresh lists are passed in
        // before notifyDataSetChanged.
        displayVerbAdapter.setVerbs(customDisplayVerbArrayList);
        displayVerbAdapter.notifyDataSetChanged();
        displayTenseAdapter.setTenses(customDisplayTenseArrayList);
        // This call receives the full tense list, not only the selected tenses.
        displayTenseAdapter.checkForVeryLongTenseName(allTenses);
        displayTenseAdapter.notifyDataSetChanged();

        // The counts come from the saved lists, not the filtered ones. Five saved verb names of
        // which three match allVerbs still shows (5).
        customDisplayVerbsHeader.setText(theseResources.getString(R.string.string_selected_verbs_custom_header)
        + " (" + displayedUserCustomExerciseHolder.verbNamesLang1.size() + ")");

        customDisplayTensesHeader.setText(theseResources.getString(R.string.string_selected_tenses_custom_header)
                + " (" + displayedUserCustomExerciseHolder.tensesToUseByNumber.size() + ")");

        customDisplayDifficultyTextView.setText(theseResources.getString(R.string.string_difficulty) + ": " + displayedUserCustomExerciseHolder.difficulty);

        // Levels 1 to 3 each get their own background; any other value, such as 0, falls back to
        // plain white.
        switch (displayedUserCustomExerciseHolder.difficulty) {
            case 1:
                customDisplayDifficultyTextView.setBackground(theseResources.getDrawable(R.drawable.background_diff_1));
                break;
            case 2:
                customDisplayDifficultyTextView.setBackground(theseResources.getDrawable(R.drawable.background_diff_2));
                break;
            case 3:
                customDisplayDifficultyTextView.setBackground(theseResources.getDrawable(R.drawable.background_diff_3));
                break;
            default:
                customDisplayDifficultyTextView.setBackground(theseResources.getDrawable(R.drawable.background_plain_white));
                break;
        }


    }
}
