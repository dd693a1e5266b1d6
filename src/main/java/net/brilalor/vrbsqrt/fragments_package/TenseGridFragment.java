/*
 * Shows the tenses available for learning in a grid and keeps a list of selected tense numbers,
 * reporting that list to the host after each change. onAttach runs first: it reads the paid flag
 * from the default preferences, builds the adapter, fetches all tenses from the host through
 * GetTenses and filters them. onViewCreated then takes any preselected numbers from the activity's
 * intent, attaches the adapter and wires tapping plus the select-all and clear buttons. Premium
 * tenses can be shown under the paid flag or the preview flag, but can be selected only under the
 * paid flag. The host must implement both OnSelectedTensesChanged and GetTenses.
 */
package net.brilalor.vrbsqrt.fragments_package;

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

import java.util.ArrayList;
import java.util.Collections;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.adapters_package.TenseGridViewAdapter;
import net.brilalor.vrbsqrt.objects_package.Tense;

public class TenseGridFragment extends Fragment {
    GridView tensesGridView;
    TenseGridViewAdapter tenseAdapter;
    private OnSelectedTensesChanged onSelectedTensesChangedListener;
    private GetTenses getTensesListener;
    public TenseGridFragment() {
    }
    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;
    private boolean lang1Displayed = false;
    private boolean previewPremium = false;
    SharedPreferences verbSquirtPreferences;
    private long startTime,checkPointTime;
    ArrayList<Tense> tensesToDisplay = new ArrayList<>();
    ArrayList<Tense> allTenses = new ArrayList<>();
    /**
     * Holds the selected tense numbers, and this same list object is passed to the adapter and to
     * the host listener. It can hold duplicates, because selectAllTenses adds numbers without
     * checking whether they are already present.
     */
    private ArrayList<Integer> selectedTensesByNumber = new ArrayList<>();
    Button selectAllTensesButton;
    Button clearTensesButton;
    Typeface verbSquirtFont,verbSquirtFontBold;
    private boolean justTesting;
    /**
     * This value is read only in onViewCreated, so setNumberOfColumns must be called before the
     * view is created to take effect.
     */
    private int noOfColumns = 2;

    public static TenseGridFragment newInstance() {
        TenseGridFragment fragment = new TenseGridFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tense_grid, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pushes the list filtered in onAttach to the adapter. onStart repeats this each time the
        // fragment starts.
        tenseAdapter.setTenses(tensesToDisplay);
        tenseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-empty integer list under "tensesSelectedByNumber" in the launching intent replaces
        // the current selection. A missing or empty extra keeps the current list.
        ArrayList<Integer> checkSelectedTensesFromActivity = getActivity().getIntent().getIntegerArrayListExtra("tensesSelectedByNumber");
        if(checkSelectedTensesFromActivity != null && checkSelectedTensesFromActivity.size()>0){
            selectedTensesByNumber = checkSelectedTensesFromActivity;
        }
        selectAllTensesButton = (Button)view.findViewById(R.id.buttonTenseAll);
        clearTensesButton = (Button)view.findViewById(R.id.buttonTenseClear);
        tensesGridView = (GridView) view.findViewById(R.id.tensesGridView);
        tensesGridView.setNumColumns(noOfColumns);
        tenseAdapter.setHighLightList(selectedTensesByNumber);
        tensesGridView.setAdapter(tenseAdapter);
        // The context field is set at the end of onAttach, which runs before this method.
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");
        selectAllTensesButton.setTypeface(verbSquirtFont);
        clearTensesButton.setTypeface(verbSquirtFont);
        tensesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tense tappedTense = tensesToDisplay.get(position);
                Integer tappedTenseByNumber = tappedTense.tenseByNumber;
                // The number is removed when it is already selected, and also for a premium tense
                // on an unpaid version, so such a tense can never be added. Example: unpaid, with
                // premium tense 7 not selected, the second condition holds, the remove finds
                // nothing and the selection stays the same. removeAll with a singleton drops every
                // copy, so one tap clears a number even if select-all added it twice.
                if((selectedTensesByNumber.contains(tappedTenseByNumber))||(tappedTense.isPremiumForLearn&& !isPaidVersion)){
                    selectedTensesByNumber.removeAll(Collections.singleton(tappedTenseByNumber));
                }else {selectedTensesByNumber.add(tappedTenseByNumber);}
                tenseAdapter.setHighLightList(selectedTensesByNumber);
                tenseAdapter.notifyDataSetChanged();
                // The host receives the fragment's own list object, not a new one.
                onSelectedTensesChangedListener.onSelectedTensesChanged(selectedTensesByNumber);

            }
        });
        View.OnClickListener selectClearTensesListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                respondToSelectAllClearButtons(view);
            }
        };
        selectAllTensesButton.setOnClickListener(selectClearTensesListener);
        clearTensesButton.setOnClickListener(selectClearTensesListener);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interfaces are required, and a host missing either one makes attach throw.
        if (context instanceof OnSelectedTensesChanged) {
            onSelectedTensesChangedListener  = (OnSelectedTensesChanged) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSelectedTensesChanged");
        }
        if (context instanceof GetTenses) {
            getTensesListener  = (GetTenses) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement GetTenses");
        }
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag is read before the adapter and the filter below, which both depend on it. A
        // later change to the preference only takes effect on the next attach.
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);
        // The adapter is built around tensesToDisplay, which prepareTenses refills in place.
        tenseAdapter = new TenseGridViewAdapter(context,R.layout.grid_item_tense,tensesToDisplay,isPaidVersion);
        tenseAdapter.setHighLightList(selectedTensesByNumber);
        checkPointTime = SystemClock.elapsedRealtime() - checkPointTime;
        // prepareTenses must run after isPaidVersion and the tenses from the host are set, because
        // its filter reads both.
        allTenses = getTensesListener.getTenses();
        prepareTenses();
        this.context = context;

    }

    Context context;
    @Override
    public void onStart() {
        super.onStart();
        tenseAdapter.setTenses(tensesToDisplay);
        tenseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onSelectedTensesChangedListener = null;
    }

    /**
     * The select branch adds numbers and the clear branch empties the list in place. Both
     * branches, and any other id, end by reporting the selection to the host.
     */
    public void respondToSelectAllClearButtons(View v){
        switch (v.getId()){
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
     * Adds the number of each displayed tense that is not premium, or of every displayed tense on
     * a paid version. Numbers already selected are added again, not skipped.
     */
    private void selectAllTenses() {
        for (int i = 0; i < tensesToDisplay.size(); i++) {
            if(!tensesToDisplay.get(i).isPremiumForLearn || isPaidVersion){
                selectedTensesByNumber.add(tensesToDisplay.get(i).tenseByNumber);
            }
        }
        tenseAdapter.setHighLightList(selectedTensesByNumber);
        tenseAdapter.notifyDataSetChanged();
    }
    /**
     * A tense is kept only when usedInLearn is true and it is free, previewed or on a paid
     * version. Example: unpaid with preview off, a premium tense used in learn is left out, and
     * turning preview on includes it. The list is cleared first so repeated calls do not stack
     * entries.
     */
    private void prepareTenses() {
        tensesToDisplay.clear();
        for (Tense tempTense: allTenses) {
            if((isPaidVersion ||(!tempTense.isPremiumForLearn || previewPremium) )&& tempTense.usedInLearn){
                tensesToDisplay.add(tempTense);
            }
        }
    }
    /**
     * Before onAttach has built the adapter, only the flag is stored, and the filter in onAttach
     * picks it up. After that, the tenses are fetched again, re-filtered and shown at once. The
     * method returns true in both cases.
     */
    public boolean notifyPremiumPreviewSettingChanged(Boolean status){
        previewPremium = status;
        if(tenseAdapter!= null){
            allTenses = getTensesListener.getTenses();
            prepareTenses();
            tenseAdapter.setTenses(tensesToDisplay);
            tenseAdapter.notifyDataSetChanged();
        } return true;
    }
    public void setNumberOfColumns(int number){
        noOfColumns = number;
    }
    public interface OnSelectedTensesChanged {
        void onSelectedTensesChanged(ArrayList<Integer> selectedTensesByNumber);
    }
    /**
     * The host supplies the full tense list, both on attach and whenever the preview setting
     * changes.
     */
    public interface GetTenses{
        ArrayList<Tense> getTenses();
    }
}
