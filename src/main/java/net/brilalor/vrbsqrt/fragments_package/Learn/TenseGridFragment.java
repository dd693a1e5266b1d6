/*
 * Shows a grid of learnable tenses and keeps the user's selection as a list of tense numbers,
 * reporting every change to the host activity. The host must implement OnSelectedTensesChanged and
 * GetTenses. onAttach casts the host to both and reads the paid flag from default preferences.
 * onViewCreated binds the views and restores any selection passed in the activity intent. onStart
 * builds the adapter, wires the click handlers, then fetches the tenses and filters them through
 * prepareTenses. Taps go to a single- or multi-select handler chosen by the argument read in
 * onCreate, and premium tenses are kept out of the selection for unpaid users.
 */
package net.brilalor.vrbsqrt.fragments_package.Learn;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Learn.LearnSetupActivity;
import net.brilalor.vrbsqrt.adapters_package.TenseGridViewAdapter;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;

public class TenseGridFragment extends Fragment {

    /**
     * Bundle argument keys written by newInstance and read back in onCreate; if the two sides use
     * different strings, the field keeps its default value without any error.
     */
    private static final String argChokeCustomTenses = "chokeCustomTenses";
    private static final String argMultipleSelection = "multiVerbSelect";
    // Set to TRUE if user can select multiple tenses, false if only one tense can be selected
    private static final String argShowProgress = "showProgress";
    // set to TRUE if progress bars need to be shown, otherwise false

    private boolean previewPremium = false;         // TRUE if PREMIUM features should be displayed
    private boolean multiTenseSelect = true;        // TRUE if user is allowed to select more than one Tense at a time;
    private boolean showTenseProgress = false;      // TRUE if progress bars need to be displayed
    private OnSelectedTensesChanged onSelectedTensesChangedListener;
    private GetTenses getTensesListener;
    LinearLayout buttonLayout;
    GridView tensesGridView;
    TenseGridViewAdapter tenseAdapter;
    Button selectAllTensesButton, clearTensesButton;
    ArrayList<Tense> tensesToDisplay = new ArrayList<>();
    ArrayList<Tense> allTenses = new ArrayList<>();         // All tenses supplied by the activity
    /**
     * Selection is held as tenseByNumber values, not grid positions, so it stays correct after
     * sorting. The same list instance is given to the adapter as its highlight list and to the
     * listener on every change.
     */
    private ArrayList<Integer> selectedTensesByNumber = new ArrayList<>();
    private boolean chokeCustomTenses = false;
    Typeface verbSquirtFont, verbSquirtFontBold;
    SharedPreferences verbSquirtPreferences;
    Context context;
    private Boolean isPaidVersion, devMode, showTestAdsOnly;
    private int noOfColumns = 1;
    private long startTime;
    private long checkPointTime;

    /**
     * Stores the flags as arguments rather than fields so they are restored when the framework
     * recreates the fragment through the empty constructor.
     */
    public static TenseGridFragment newInstance(boolean multiMode, boolean showProgress, boolean tenseChoked) {
        TenseGridFragment fragment = new TenseGridFragment();
        Bundle args = new Bundle();
        args.putBoolean(argMultipleSelection, multiMode);
        args.putBoolean(argShowProgress, showProgress);
        args.putBoolean(argChokeCustomTenses, tenseChoked);
        fragment.setArguments(args);
        return fragment;
    }

    public TenseGridFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: multi-select on, progress bars off, custom
        // tenses not choked.
        if (getArguments() != null) {
            multiTenseSelect = getArguments().getBoolean(argMultipleSelection);
            showTenseProgress = getArguments().getBoolean(argShowProgress);
            chokeCustomTenses = getArguments().getBoolean(argChokeCustomTenses);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tense_grid, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores a selection passed in by the launching activity. A null or empty extra leaves
        // the current list in place, so an empty extra never clears an existing selection.
        ArrayList<Integer> temp = getActivity().getIntent().getIntegerArrayListExtra("tensesSelectedByNumber");
        if (temp != null && temp.size() > 0) {
            selectedTensesByNumber = temp;
        }
        selectAllTensesButton = (Button) view.findViewById(R.id.buttonTenseAll);
        clearTensesButton = (Button) view.findViewById(R.id.buttonTenseClear);
        buttonLayout = (LinearLayout) view.findViewById(R.id.layoutButtonsTenseFragment);
        tensesGridView = (GridView) view.findViewById(R.id.tensesGridView);
        tensesGridView.setNumColumns(noOfColumns);
        // context was stored in onAttach, which runs before the view is created, so it is set by
        // this point.
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");
        selectAllTensesButton.setTypeface(verbSquirtFont);
        clearTensesButton.setTypeface(verbSquirtFont);
    } // onViewCreated

    public enum SortOption {SORT_TENSE_BY_NUMBER, SORT_PROGRESS_ASCENDING, SORT_PROGRESS_DESCENDING}

    /**
     * Toggles one tense in the list. removeAll with a singleton drops every copy of the number, so
     * a number added more than once (selectAllTenses does not check for presence) is still fully
     * deselected. For an unpaid user a premium tense only ever takes the removal branch here, even
     * when it is unlocked for this verb group.
     */
    private void respondToGridClickMultiMode(Tense tense) {
        if (selectedTensesByNumber.contains(tense.tenseByNumber)
                || (!isPaidVersion && tense.isPremiumForLearn)) {
            // if tense is already selected -> then discard choice OR
            // Abort if not paid version;
            // if paid version then, user is allowed to put/unput selections
            selectedTensesByNumber.removeAll(Collections.singleton(tense.tenseByNumber));
        } else {
            // Add selection to list
            selectedTensesByNumber.add(tense.tenseByNumber);
        }
    }

    /**
     * Keeps at most one number in the list. Tapping the selected tense, or a premium tense as an
     * unpaid user, empties the list; any other tap replaces the selection, e.g. [3] then a tap on
     * tense 5 gives [5].
     */
    private void respondToGridClickSingleMode(Tense tense) {
        if (selectedTensesByNumber.contains(tense.tenseByNumber)
                || (!isPaidVersion && tense.isPremiumForLearn)) {
            // If this tense is already selected, then delete.
            // Making sure no Premium Tense is added if user has not purchased premium
            selectedTensesByNumber.clear();
        } else {
            selectedTensesByNumber.clear();
            selectedTensesByNumber.add(tense.tenseByNumber);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both host interfaces are required. Attaching to an activity that lacks either one fails
        // at once instead of at the first callback.
        if (!(context instanceof OnSelectedTensesChanged)) {
            throw new RuntimeException(context.toString() + " must implement OnSelectedTensesChanged");
        } else {
            onSelectedTensesChangedListener = (OnSelectedTensesChanged) context;
        }
        if (!(context instanceof GetTenses)) {
            throw new RuntimeException(context.toString() + " must implement GetTenses");
        } else {
            getTensesListener = (GetTenses) context;
        }
        // The paid flag is read only here, so a change to the preference is seen after the
        // fragment is attached again.
        this.verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is created with the current, possibly empty, tensesToDisplay. The list is
        // filled at the end of onStart and then pushed again with setTenses.
        tenseAdapter = new TenseGridViewAdapter(context, R.layout.grid_item_versatile, tensesToDisplay, isPaidVersion, showTenseProgress);
        tenseAdapter.setHighLightList(selectedTensesByNumber);
        tensesGridView.setAdapter(tenseAdapter);
        setButtonVisibility();

        /////////////////
        // Sets grid view on item click listener
        tensesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tense clickedTense = tensesToDisplay.get(position);
                // A premium tense that is not unlocked for this verb group opens the upgrade
                // dialog instead of changing the selection. The cast requires the host to be a
                // LearnSetupActivity.
                if (!isPaidVersion && clickedTense.isPremiumForLearn && !clickedTense.tenseUnlockedForThisVerbGroup) {
                    ((LearnSetupActivity) getActivity()).upgradeAlertDialog();
                } else {
                    if (multiTenseSelect) {
                        respondToGridClickMultiMode(clickedTense);
                    } else {
                        respondToGridClickSingleMode(clickedTense);
                    }
                    // The highlight list is updated and the grid redrawn before the listener is
                    // told, and the listener receives the live list rather than a copy.
                    tenseAdapter.setHighLightList(selectedTensesByNumber);
                    tenseAdapter.notifyDataSetChanged();
                    onSelectedTensesChangedListener.onSelectedTensesChanged(selectedTensesByNumber);

                }
            } // onItemClick
        });

        // Set up Select All / Clear Button Click Listeners
        View.OnClickListener selectOrClearListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                respondToSelectAllClearButtons(v);
            }
        };
        selectAllTensesButton.setOnClickListener(selectOrClearListener);
        clearTensesButton.setOnClickListener(selectOrClearListener);

        checkPointTime = SystemClock.elapsedRealtime() - checkPointTime;
        // Tenses are fetched again each time the fragment starts, so the filter always uses the
        // current paid and preview flags.
        allTenses = getTensesListener.getTenses();
        prepareTenses();
        tenseAdapter.setTenses(tensesToDisplay);
        tenseAdapter.notifyDataSetChanged();

    } // onStart


    @Override
    public void onDetach() {
        super.onDetach();
        onSelectedTensesChangedListener = null;
    }

    /**
     * Shared handler for both buttons, which tells them apart by view id. The listener is notified
     * even for an unknown id, with the selection unchanged.
     */
    public void respondToSelectAllClearButtons(View v) {
        switch (v.getId()) {
            case R.id.buttonTenseAll:
                selectAllTenses();
                break;
            case R.id.buttonTenseClear:
                selectedTensesByNumber.clear();
                tenseAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        onSelectedTensesChangedListener.onSelectedTensesChanged(selectedTensesByNumber);
    }

    /**
     * Appends the number of every displayed tense that is free, or every displayed tense if the
     * user has paid. Unlock state is not checked, and numbers already in the list are added again.
     */
    private void selectAllTenses() {
        for (int i = 0; i < tensesToDisplay.size(); i++) {
            if (!tensesToDisplay.get(i).isPremiumForLearn || isPaidVersion) {
                // Adds tense if this is NOT a premium tense OR if premium tense but user has purchased upgrade
                selectedTensesByNumber.add(tensesToDisplay.get(i).tenseByNumber);
            }
        }
        tenseAdapter.setHighLightList(selectedTensesByNumber);
        tenseAdapter.notifyDataSetChanged();
    }

    /**
     * Refills tensesToDisplay in place, so references to that list held elsewhere see the new
     * content. Example: for an unpaid user with preview off, a premium tense that is not unlocked
     * is skipped, and a free tense with usedInLearn false is dropped as well.
     */
    private void prepareTenses() {
        tensesToDisplay.clear();
        for (Tense t : allTenses) {
            if (!isPaidVersion && t.isPremiumForLearn && !previewPremium
                    && !t.tenseUnlockedForThisVerbGroup) continue;
            if (t.usedInLearn) {
                tensesToDisplay.add(t);
            }
        }
    } // prepareTenses

    // Notify of Sort change
    public void notifySortChanged(SortOption sortOption) {
        // Sorts the displayed list in place and scrolls back to the top. The selection is
        // unaffected because it is stored by tense number. This needs onStart to have run, since
        // it uses tenseAdapter and tensesGridView.
        switch (sortOption) {
            case SORT_PROGRESS_ASCENDING:
                Collections.sort(tensesToDisplay, Tense.progressComparatorAsc);
                break;
            case SORT_PROGRESS_DESCENDING:
                Collections.sort(tensesToDisplay, Tense.progressComparatorDesc);
                break;
            default:
                Collections.sort(tensesToDisplay, Tense.progressComparatorTenseByNumber);
                break;
        }
        tenseAdapter.notifyDataSetChanged();
        tensesGridView.smoothScrollToPosition(0);

    } // notifySortChanged




    /**
     * Before onStart has built the adapter, this only stores the flag, and onStart applies it
     * later through prepareTenses. It returns true in every case.
     */
    public boolean notifyPremiumPreviewSetting(Boolean updatePreviewSettingToPremium) {
        this.previewPremium = updatePreviewSettingToPremium;
        if (tenseAdapter != null) {
            allTenses = getTensesListener.getTenses();
            prepareTenses();
            tenseAdapter.setTenses(tensesToDisplay);
            tenseAdapter.notifyDataSetChanged();
        }
        return true;
    } // notifyPremiumPreviewSetting


    /**
     * Receives the fragment's live selection list, so changes to it are visible to the fragment.
     */
    public interface OnSelectedTensesChanged {
        void onSelectedTensesChanged(ArrayList<Integer> tenseList);
    }

    public interface GetTenses {
        ArrayList<Tense> getTenses();
    }

    private void setButtonVisibility() {
        if (multiTenseSelect && isPaidVersion) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The value is applied to the grid only in onViewCreated, so it must be set before the view is
     * created to have any effect.
     */
    public void setNumberOfColumns(int quantity) {
        this.noOfColumns = quantity;
    }

} // class TenseGridFragment
