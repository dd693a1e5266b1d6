/*
 * Shows the learnable verbs in a grid and keeps a list of selected verbs, in single or multiple
 * selection mode, and reports every selection change to the hosting activity. onAttach reads the
 * helpers, preferences and listener. onCreate reads the arguments, and onViewCreated binds the
 * grid and buttons. onStart then loads the verbs from the language database, filters and sorts
 * them, and builds the adapter, so it needs everything set up before it. The verbsToDisplay list
 * is the one list that the adapter, click positions, sorting and navigation all share. The
 * selectedVerbs list is shared with the adapter as the highlight list and is handed to the host
 * through OnVerbListChanged.
 */
package net.brilalor.vrbsqrt.fragments_package;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Learn.LearnSetupActivity;
import net.brilalor.vrbsqrt.adapters_package.VerbGridViewAdapterIndexed;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;
import net.brilalor.vrbsqrt.objects_package.Views.IndexedVerbGridView;

/**
 * VerbGridFragment.java
 *
 * Shows the verbs in a grid, in single or multiple selection mode.
 */

public class VerbGridFragment extends Fragment {

    /**
     * Each argument key is written by newInstance and read back in onCreate into the field
     * declared beside it.
     */
    private static final String argMultipleSelection = "multiVerbSelect";
    private boolean multiVerbSelect;

    /**
     * This key has no matching field name; onCreate stores its value in showVerbProgress.
     */
    private static final String argShowProgress = "showProgress";

    private static final String argFilterLearnPremium = "filterPremiumForLearnVerbs";
    private boolean filterPremiumForLearnVerbs;

    private static final String argDisablePremiumVerbs = "disablePremiumVerbs";
    private boolean disablePremiumVerbs;

    private static final String argPreviewPremium = "previewPremium";
    private boolean previewPremium;

    /**
     * allVerbs holds every verb loaded in onStart. verbsToDisplay holds the same Verb objects
     * after filtering, in the current sort order, and backs the adapter. selectedVerbs keeps the
     * current selection and is passed by reference to the adapter and the host.
     */
    private ArrayList<Verb> allVerbs;
    private ArrayList<Verb> verbsToDisplay;
    private ArrayList<Verb> selectedVerbs;

    VerbGridViewAdapterIndexed verbAdapter;

    private long startTime, checkPointTime;

    VSAppHelper vsAppHelper;
    VSLangDBHelper langDBHelper;
    VSUserDBHelper userDBHelper;

    SharedPreferences verbSquirtPreferences;
    /**
     * These are boxed values read in onAttach, so code that unboxes isPaidVersion needs onAttach
     * to have run first.
     */
    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;

    /**
     * This is set by setVerbFromActivityOnOpening, consumed once by the next onStart, and then
     * reset to null.
     */
    String verbNameToSelectOnOpening;

    private OnVerbListChanged onVerbListChangedListener;

    Context context;

    private LinearLayout buttonLayout;
    private Button verbAllButton;
    private Button verbClearButton;
    private Button randomFiveButton;
    private FrameLayout adSpaceFrame;

    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;

    boolean lang1Displayed = true;

    IndexedVerbGridView verbsGridView;

    boolean showVerbProgress = false;

    /**
     * The default is three columns, and it is applied only in onViewCreated.
     */
    private int noOfColumns = 3;

    /**
     * These are the sort orders that notifySortChanged accepts; only the two name sorts change the
     * lang0 flag on the grid and adapter.
     */
    public enum SortOption {
        SORT_LANG1, SORT_LANG0, SORT_PROGRESS_ASCENDING, SORT_PROGRESS_DESCENDING
    }


    /* The creator function
     * This is preferred over a constructor, due to issues with restoring a
     * fragment after it has been destroyed
     */
    public static VerbGridFragment newInstance(
            boolean multiVerbSelect, boolean filterPremiumForLearnVerbs, boolean showProgress,
            boolean disablePremium, boolean previewPremiumForLearn){
        // The flags go into the arguments Bundle instead of fields, so onCreate can read them
        // again when the fragment is recreated.
        VerbGridFragment fragment = new VerbGridFragment();
        Bundle args = new Bundle();
        args.putBoolean(argMultipleSelection, multiVerbSelect);
        args.putBoolean(argFilterLearnPremium, filterPremiumForLearnVerbs);
        args.putBoolean(argShowProgress, showProgress);
        args.putBoolean(argDisablePremiumVerbs, disablePremium);
        args.putBoolean(argPreviewPremium, previewPremiumForLearn);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Required empty public constructor.
     */
    public VerbGridFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // get the variables passed in the arguments
        if (getArguments()!= null){
            // Any key that is missing reads as false.
            multiVerbSelect = getArguments().getBoolean(argMultipleSelection);
            filterPremiumForLearnVerbs = getArguments().getBoolean(argFilterLearnPremium);
            showVerbProgress = getArguments().getBoolean(argShowProgress);
            disablePremiumVerbs = getArguments().getBoolean(argDisablePremiumVerbs);
            previewPremium = getArguments().getBoolean(argPreviewPremium);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // A fresh list is loaded on every start, so the grid reflects changes made while the
        // fragment was stopped.
        allVerbs = langDBHelper.fetchBasicVerbInfoAsVerbObjects(true);

        verbsToDisplay = new ArrayList<>();

        // Progress is written onto the Verb objects in allVerbs, and verbsToDisplay reuses those
        // same objects, so the adapter sees the progress values.
        userDBHelper.setProgressForVerbList(allVerbs, langDBHelper.tensesUsedInLearn);

        prepareVerbsToDisplay();

        Collections.sort(verbsToDisplay, Verb.verbNameLang1Comparator);

        // An existing selection is kept across restarts; only the first start creates the list.
        if (selectedVerbs == null) {
            selectedVerbs = new ArrayList<Verb>();
        }

        // Check if there are verb names passed in the intent that should be set
        // as the highlighted ones:
        Intent launchIntent = getActivity().getIntent();

        // get Verb names passed in along with the intent
        // and highlight them first
        ArrayList<String> passedVerbNames = launchIntent.getStringArrayListExtra("selectedVerbNames");
        // Verbs are matched by their lang1 name. Every displayed verb whose name appears in the
        // intent extra is added to the selection.
        if (passedVerbNames != null && passedVerbNames.size() > 0){
            for (Verb v : verbsToDisplay){
                if (passedVerbNames.contains(v.getVerbNameLang1())){
                    selectedVerbs.add(v);
                }
            }
        }

        // The adapter gets the verbsToDisplay list itself, so later in-place sorts and refilters
        // show up after notifyDataSetChanged.
        verbAdapter = new VerbGridViewAdapterIndexed(
                context, R.layout.grid_item_verb, verbsToDisplay, isPaidVersion,
                disablePremiumVerbs, showVerbProgress);

        // In single mode no highlight list is set here; clicks set it later.
        if (multiVerbSelect){
            verbAdapter.setHighLightList(selectedVerbs);
        }

        verbAdapter.notifyDataSetChanged();

        // verbNameToSelectOnOpening is only set if the hosting activity
        // has called setVerbFromActivityOnOpening
        if (verbNameToSelectOnOpening != null) {
            // If there is a verb see if we can find it in the user's list...
            Verb selectedVerb = null;
            boolean verbFound = false;
            // This is a linear search that stops at the first verb whose lang1 name equals the
            // requested name.
            for (int ind = 0; (!verbFound &&  ind<verbsToDisplay.size()); ind++){
                if ( verbsToDisplay.get(ind).verbNameLang1.equals(verbNameToSelectOnOpening) ){
                    selectedVerb = verbsToDisplay.get(ind);
                    verbFound = true;
                }
            }

            if (verbFound) {
                // This is a toggle, so if the verb was already selected, for example from the
                // intent extra, the selection ends up empty.
                respondToGridClickSingleMode(selectedVerb);
                if (multiVerbSelect){
                    verbAdapter.setHighLightList(selectedVerbs);
                }
                verbAdapter.notifyDataSetChanged();

                // update the recent verbs for the selected verb in
                // single-select mode only
                if (!multiVerbSelect) {
                    vsAppHelper.updateRecentVerbs(context, selectedVerb.verbNameLang1, verbSquirtPreferences);
                }

                // tell the hosting activity that the selection has changed
                callBackToActivity();
            }
            // Clearing the name means later onStart calls do not select the verb again.
            verbNameToSelectOnOpening = null;
        }

        // set the verb adapter
        verbsGridView.setAdapter(verbAdapter);
        // Fast scroll works with the index that IndexedVerbGridView shows beside the grid.
        verbsGridView.setFastScrollEnabled(true);
        verbAdapter.notifyDataSetChanged();

        // Allows fragment called from a menu to have its own menu
        // (Will call the activity that hosts the fragment)
        getActivity().invalidateOptionsMenu();

    }


    /**
     * The method rebuilds verbsToDisplay from allVerbs. Verbs listed in
     * verbsNotUsedInLearnNameLang1 are always dropped. Premium verbs are dropped only when the
     * learn filter is on, the app is unpaid and preview is off. For example, filter on, unpaid and
     * preview on gives filterPremium false, so premium verbs stay.
     */
    private void prepareVerbsToDisplay() {
        // this method is to remove premium verbs, if applicable, from allVerbs
        boolean filterPremium = (filterPremiumForLearnVerbs && !isPaidVersion && !previewPremium);

        // This also removes verbs that should not be used in Learn modes
        verbsToDisplay.clear();
        // The list was cleared first, so calling this again, as notifyPremiumPreviewSetting does,
        // does not duplicate entries.
        for(Verb temp : allVerbs) {
            if (!langDBHelper.verbsNotUsedInLearnNameLang1.contains(temp.verbNameLang1) &&
                    !(temp.isPremium && filterPremium)) {
                verbsToDisplay.add(temp);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_verb_grid_indexed, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs before onStart, so verbsGridView already exists when onStart attaches
        // the adapter.
        buttonLayout = (LinearLayout) view.findViewById(R.id.layout_verb_grid_buttons);
        verbAllButton = (Button) view.findViewById(R.id.buttonVerbAll);
        verbClearButton = (Button) view.findViewById(R.id.buttonVerbClear);
        randomFiveButton = (Button) view.findViewById(R.id.button_random_five);
        verbsGridView = (IndexedVerbGridView)view.findViewById(R.id.verbsGridView);
        verbsGridView.setNumColumns(noOfColumns);

        // Fonts are loaded from the assets each time the view is created; they need the context
        // stored in onAttach.
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");

        verbAllButton.setTypeface(verbSquirtFont);
        verbClearButton.setTypeface(verbSquirtFont);
        randomFiveButton.setTypeface(verbSquirtFont);

        // The Select All, Clear and Random Five buttons show only in multi-select mode.
        setButtonVisibility();
        verbsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes verbsToDisplay directly, because the adapter was built
                // on that same list.
                Verb temp = verbsToDisplay.get(position);

                // check if the user intentionally clicked a premium verb
                if (temp.isPremium && disablePremiumVerbs && !isPaidVersion){
                    // A disabled premium verb on an unpaid app does not change the selection. Only
                    // a LearnSetupActivity host shows its upgrade dialog; other hosts get no
                    // response.
                    FragmentActivity hostingActivity = getActivity();
                    if (hostingActivity instanceof LearnSetupActivity){
                        ((LearnSetupActivity)hostingActivity).upgradeAlertDialog();
                    }
                } else {
                    if (multiVerbSelect) {
                        respondToGridClickMultiMode(temp);
                    }
                    else {
                        // update the recent verbs list
                        vsAppHelper.updateRecentVerbs(context, temp.verbNameLang1, verbSquirtPreferences);

                        respondToGridClickSingleMode(temp);
                    }

                    // The highlight is reapplied and the host notified in both modes after any
                    // allowed click.
                    verbAdapter.setHighLightList(selectedVerbs);
                    verbAdapter.notifyDataSetChanged();

                    callBackToActivity();
                }
            }
        });

        // Handles the Select All, Clear and Random Five buttons
        View.OnClickListener myOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves all three buttons and dispatches by view id.
                switch (view.getId()){
                    case R.id.buttonVerbAll:
                    case R.id.buttonVerbClear:
                        respondToSelectAllClearButtons(view);
                        break;
                    case R.id.button_random_five:
                        respondToRandomFiveButton();
                        break;
                    default:
                        break;
                }
            }
        };

        verbAllButton.setOnClickListener(myOnClickListener);
        verbClearButton.setOnClickListener(myOnClickListener);
        randomFiveButton.setOnClickListener(myOnClickListener);

        verbsGridView.requestFocus();
    }


    /**
     * This toggles the verb in multi mode. A premium verb on an unpaid app is never added;
     * clicking it takes the else branch and removes it.
     */
    private void respondToGridClickMultiMode(Verb v){
        // in multi-verb selection, if the verb here is not in the highlighted list, add it,
        // unless it is premium and this is not the paid version
        if (!selectedVerbs.contains(v) && (!v.isPremium || isPaidVersion)){
            // The verb is added only when it is absent and allowed. For example, with selection
            // [A, B], clicking C gives [A, B, C].
            selectedVerbs.add(v);
        }
        else{
            // remove the ones that occur in the list; if a dup, remove both
            selectedVerbs.removeAll(Collections.singleton(v));
        }
    }


    /**
     * Single mode keeps at most one verb. From [A], clicking B gives [B], and clicking B again
     * gives [].
     */
    private void respondToGridClickSingleMode(Verb v){
        // in single mode, just use the last one selected; cycle between empty and v
        if (!selectedVerbs.contains(v)){
            selectedVerbs.clear();
            selectedVerbs.add(v);
        }
        else {
            // if the item is already one of the highlighted ones, clear the list
            selectedVerbs.clear();
        }
    }


    /**
     * Visibility is set once per view creation from multiVerbSelect; changing the flag later does
     * not update it.
     */
    private void setButtonVisibility(){
        // this is to set whether the Select All and Clear buttons are visible or not
        if (multiVerbSelect){
            buttonLayout.setVisibility(View.VISIBLE);
        }
        else {
            buttonLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The host receives the fragment's own selectedVerbs list, not a copy, on each change.
     */
    public interface OnVerbListChanged {
        void onVerbListChanged(ArrayList<Verb> selectedVerbs);
    }


    public interface GetUserDBHelper{
        VSUserDBHelper getUserDBHelper();
    }

    public interface GetLangDBHelper{
        VSLangDBHelper getLangDBHelper();
    }


    /**
     * onAttach is the first callback here to run. It stores the context, helpers and preferences
     * that onViewCreated and onStart rely on. The host must implement OnVerbListChanged, or
     * attaching throws a RuntimeException.
     */
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context = context;

        checkPointTime = startTime = SystemClock.elapsedRealtime();

        vsAppHelper = VSAppHelper.getInstance(context);

        if (context instanceof OnVerbListChanged) {
            onVerbListChangedListener = (OnVerbListChanged) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnVerbListChanged");
        }

        userDBHelper = VSUserDBHelper.getInstance(context);
        langDBHelper = VSLangDBHelper.getInstance(context, true);

        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // All three preferences default to false when they are absent.
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // release the listener of the detached activity
        onVerbListChangedListener = null;
    }


    @Override
    public void onResume(){
        super.onResume();

        // onResume runs after every onStart. In single mode this clears any selection and
        // highlight, including one made on opening; the host has already been notified and is not
        // notified again.
        if (!multiVerbSelect){
            selectedVerbs.clear();
            verbAdapter.setHighLightList(selectedVerbs);
            verbAdapter.notifyDataSetChanged();
        }
    }


    /**
     * This handles Select All and Clear, and for any view id it notifies the host afterwards.
     */
    public void respondToSelectAllClearButtons(View v){
        switch (v.getId()){
            case R.id.buttonVerbAll:
                selectAllVerbs();
                break;
            case R.id.buttonVerbClear:
                selectedVerbs.clear();
                verbAdapter.setHighLightList(selectedVerbs);
                verbAdapter.notifyDataSetChanged();
                // After clearing, the grid scrolls back to the top.
                verbsGridView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }

        callBackToActivity();
    }


    /**
     * selectAllVerbs replaces the selection with every displayed verb. Premium verbs are left out
     * whenever disablePremiumVerbs is set, whether or not the app is paid.
     */
    private void selectAllVerbs(){
        selectedVerbs.clear();
        for (int i = 0; i<verbsToDisplay.size(); i++){
            // Note that if disablePremiumVerbs is true, we exclude them
            if (!verbsToDisplay.get(i).isPremium || !disablePremiumVerbs) {
                selectedVerbs.add(verbsToDisplay.get(i));
            }
        }
        verbAdapter.setHighLightList(selectedVerbs);
        verbAdapter.notifyDataSetChanged();
    }


    /**
     * respondToRandomFiveButton adds five random, not yet selected verbs, leaving out premium
     * verbs when disablePremiumVerbs is set. It acts only when fewer than 25 verbs are selected;
     * with 22 selected it gives 27. The loop draws until five new verbs are added, so it needs at
     * least five eligible unselected verbs.
     */
    public void respondToRandomFiveButton(){
        int prevSize = selectedVerbs.size();
        ArrayList<Integer> positionsList = new ArrayList<>();

        if (prevSize < 25){
            while (positionsList.size() < 5) {
                // Note that if disablePremiumVerbs is true, we exclude them

                int verbIndex = BrilalorUtilsHelper.randInt(verbsToDisplay.size());
                // The random value is used directly as an index into verbsToDisplay. Rejected
                // draws, whether already selected or disabled premium, are simply retried.
                if (!selectedVerbs.contains(verbsToDisplay.get(verbIndex)) &&
                        !(verbsToDisplay.get(verbIndex).isPremium && disablePremiumVerbs)) {
                    selectedVerbs.add(verbsToDisplay.get(verbIndex));
                    positionsList.add(verbIndex);
                }
            }
            verbAdapter.setHighLightList(selectedVerbs);
            verbAdapter.notifyDataSetChanged();

            // Scroll to the topmost verb
            Collections.sort(positionsList);
            verbsGridView.smoothScrollToPosition(positionsList.get(0));
        }
        else {
            // With 25 or more selected, the user only sees a message, for example "You already
            // have 25 verbs selected.", and the selection is unchanged.
            Toast.makeText(
                    context, "You already have " + prevSize + " verbs selected.",
                    Toast.LENGTH_SHORT).show();
        }

        // The host is notified even when nothing changed.
        callBackToActivity();
    }


    /**
     * This needs an attached host, because onDetach sets the listener to null.
     */
    private void callBackToActivity(){
        // the listener passes the selected verbs back to the hosting activity
        onVerbListChangedListener.onVerbListChanged(selectedVerbs);
    }


    /**
     * Only steps of -1 and 1 are handled. The current verb's index is its last match in
     * verbsToDisplay, or 0 when it has been removed. The selection is replaced with the neighbour
     * without updating the highlight or the recent verbs.
     */
    public void notifyNavigationButtonPressed(int step, Verb currentVerb){
        // It is possible that the navigation button can be pressed even if the verb
        // has been removed in the meantime, hence no verb could be matched
        if (step == -1 || step == 1) {
            int currentVerbIndex = 0;
            if (verbsToDisplay.contains(currentVerb)){
                for (int i = 0; i <verbsToDisplay.size(); i++){
                    if (verbsToDisplay.get(i).equals(currentVerb)){
                        currentVerbIndex = i;
                    }
                }
            }
            // The last valid index, size - 1, is passed as the bound for adjusting the index.
            Verb newVerb = verbsToDisplay.get(
                    BrilalorUtilsHelper.adjustIndexOption(currentVerbIndex, step, verbsToDisplay.size()-1, true));

            // Pass on the displayed verb to the activity (no need to update recent verbs)
            selectedVerbs.clear();
            selectedVerbs.add(newVerb);
            callBackToActivity();
        }
    }


    /**
     * onCreate overwrites this from the arguments whenever they exist, and the button visibility
     * is set only in onViewCreated.
     */
    public void setMultiVerbSelect(boolean multiVerbSelect) {
        this.multiVerbSelect = multiVerbSelect;
    }


    /**
     * The adapter reads this flag only when onStart builds it, and onCreate overwrites it from the
     * arguments when they exist.
     */
    public void setShowVerbProgress(boolean showVerbProgress) {
        this.showVerbProgress = showVerbProgress;
    }


    /**
     * notifyPremiumPreviewSetting stores the preview flag. Once verbs are loaded, it refilters,
     * resets the sort to lang1 names, and hands the list to the adapter. Before the first onStart,
     * verbsToDisplay is null, so only the flag is stored and onStart applies it.
     */
    public void notifyPremiumPreviewSetting(Boolean isPreview){

        previewPremium = isPreview;

        if (verbsToDisplay != null){
            // in case verbs have been loaded

            prepareVerbsToDisplay();

            // Refiltering rebuilds the list in loading order, so any sort chosen earlier, such as
            // progress, is replaced by the lang1 name order.
            notifySortChanged(SortOption.SORT_LANG1);
            verbAdapter.setVerbs(verbsToDisplay);
            verbAdapter.notifyDataSetChanged();
        }
    }


    /**
     * notifyClear empties the selection and scrolls to the top but does not call back, because the
     * host requested the clear.
     */
    public void notifyClear(){
        // Clears the selection when requested by the hosting activity
        selectedVerbs.clear();
        verbAdapter.notifyDataSetChanged();
        verbsGridView.smoothScrollToPosition(0);
    }


    /**
     * notifySortChanged sorts verbsToDisplay in place, which is also the adapter's list, then
     * scrolls to the top. The name sorts also tell the grid and adapter which language the index
     * uses. The progress sorts leave that flag as it was.
     */
    public void notifySortChanged(SortOption selectedSortOption){
        switch(selectedSortOption){
            case SORT_PROGRESS_ASCENDING:
                Collections.sort(verbsToDisplay, Verb.progressAscComparator);
                break;
            case SORT_PROGRESS_DESCENDING:
                Collections.sort(verbsToDisplay, Verb.progressDescComparator);
                break;
            case SORT_LANG0:
                Collections.sort(verbsToDisplay, Verb.verbNameLang0Comparator);
                verbsGridView.setSortLang0(true);
                verbAdapter.sortedByLang0 = true;
                break;
            case SORT_LANG1:
                Collections.sort(verbsToDisplay, Verb.verbNameLang1Comparator);
                verbsGridView.setSortLang0(false);
                verbAdapter.sortedByLang0 = false;
                break;
            // The default case behaves the same as SORT_LANG1.
            default:
                Collections.sort(verbsToDisplay, Verb.verbNameLang1Comparator);
                verbsGridView.setSortLang0(false);
                verbAdapter.sortedByLang0 = false;
                break;
        }

        verbAdapter.notifyDataSetChanged();
        verbsGridView.smoothScrollToPosition(0);
    }


    /**
     * This returns the names, in lang0 or lang1, of the verbs before and after the given verb in
     * the current order, as [previous, next]. The index is the verb's last match, or 0 when it is
     * absent.
     */
    public ArrayList<String> requestAdjacentVerbNames(Verb verb, boolean isLang0){
        int currentVerbIndex = 0;
        for (int i = 0; i <verbsToDisplay.size(); i++){
            if (verbsToDisplay.get(i).equals(verb)){
                currentVerbIndex = i;
            }
        }

        Verb prevVerb = verbsToDisplay.get(
                BrilalorUtilsHelper.adjustIndexOption(currentVerbIndex, -1, verbsToDisplay.size()-1, true));
        Verb nextVerb = verbsToDisplay.get(
                BrilalorUtilsHelper.adjustIndexOption(currentVerbIndex, 1, verbsToDisplay.size()-1, true));

        if (isLang0){
            return new ArrayList<String>(
                    Arrays.asList(prevVerb.verbNameLang0, nextVerb.verbNameLang0));
        } else {
            return new ArrayList<String>(
                    Arrays.asList(prevVerb.verbNameLang1, nextVerb.verbNameLang1));
        }
    }


    /**
     * The name is acted on at the next onStart, which selects it as a single-mode click would,
     * notifies the host and then forgets it.
     */
    public void setVerbFromActivityOnOpening(String verbNameToSelectOnOpening) {
        this.verbNameToSelectOnOpening = verbNameToSelectOnOpening;
    }



    /**
     * The value takes effect only if it is set before onViewCreated runs.
     */
    public void setNumberOfColumns(int noOfColumns){
        this.noOfColumns = noOfColumns;
    }
}
