/*
 * Binds search results to recycled list rows, each showing the matched string, its translation
 * and, for conjugated forms, the verb, tense and mood. Each result's tenseByNumber indexes the
 * tense list passed at construction, and that tense supplies the row's background and colors. The
 * free version locks premium results: the hit is masked and a prompt to get the full version is
 * shown instead. Infinitive results are always shown in full, with the conjugation row hidden.
 */
package net.brilalor.vrbsqrt.adapters_package;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.objects_package.DataHolders.SearchHitDisplayHolder;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;

public class SearchListViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SearchHitDisplayHolder> searchObjectsToDisplay;
    /**
     * Indexed by each hit's tenseByNumber, so it must hold an entry for every tense number a
     * result can carry.
     */
    private ArrayList<Tense> allTenses;
    private Typeface verbSquirtFont;
    private Typeface verbSquirtFontBold;
    /**
     * Fixed at construction; a change to the paid state needs a new adapter for rows to unlock.
     */
    private boolean isPaidVersion;

    public SearchListViewAdapter(Context mContext, int languageToLearn, ArrayList<SearchHitDisplayHolder> searchObjectsToDisplay, ArrayList<Tense> allTenses, boolean isPaidVersion) {
        this.context = mContext;
        this.searchObjectsToDisplay = searchObjectsToDisplay;
        this.allTenses = allTenses;
        this.isPaidVersion = isPaidVersion;
        this.verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        this.verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");
    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged for the list to
     * refresh.
     */
    public void setSearchObjectsToDisplay(ArrayList<SearchHitDisplayHolder> searchObjectsToDisplay) {
        this.searchObjectsToDisplay = searchObjectsToDisplay;
    }

    @Override
    public int getCount() { return searchObjectsToDisplay.size(); }

    @Override
    public Object getItem(int position) { return searchObjectsToDisplay.get(position); }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SearchListViewAdapter.ViewHolder viewHolder;

        if (view == null) {
            // get a new view and put it inside a view holder
            view = LayoutInflater.from(context).inflate(R.layout.list_item_search, parent, false);
            viewHolder = new SearchListViewAdapter.ViewHolder();
            viewHolder.searchListItemBackground = (FrameLayout) view.findViewById(R.id.search_list_item_background_frame);
            viewHolder.searchListItemLayout = (LinearLayout) view.findViewById(R.id.search_list_item_outer_layout);
            viewHolder.searchHitTextView = (TextView) view.findViewById(R.id.textview_search_item_search_hit);
            viewHolder.translatedHitTextView = (TextView) view.findViewById(R.id.textview_search_item_translation);
            viewHolder.searchConjugationInfoItemLayout = (LinearLayout) view.findViewById(R.id.searchConjugationInfoLayout);
            viewHolder.verbNameText = (TextView) view.findViewById(R.id.textview_search_item_verb_name);
            viewHolder.tenseText = (TextView) view.findViewById(R.id.textview_search_item_tense_name);
            viewHolder.moodText = (TextView) view.findViewById(R.id.textview_search_item_mood_name);

            view.setTag(viewHolder);
        } else {
            viewHolder = (SearchListViewAdapter.ViewHolder) view.getTag();
        }

        // An empty list only logs a checkpoint and returns the inflated or recycled view without
        // binding any data.
        if (searchObjectsToDisplay.size() <= 0){
            BrilalorUtilsHelper.checkPointLog("searchAdapter", "Error: 0 objects in adapter", 0, context);
        } else {
            SearchHitDisplayHolder tempSearchHitObj = searchObjectsToDisplay.get(position);

            boolean isInfinitive = tempSearchHitObj.isInfinitive;

            // grab the tense from the holder
            Tense tempTense = allTenses.get(tempSearchHitObj.tenseByNumber);

            // A row is locked only when all three hold: the app is the free version, the hit is
            // premium, and the hit is not an infinitive. Infinitives are always shown in full.
            if (!isPaidVersion && tempSearchHitObj.isPremium && !tempSearchHitObj.isInfinitive) {
                int premiumLockedColour = ContextCompat.getColor(context, R.color.secondary_text_lookup);

                viewHolder.searchHitTextView.setText(BrilalorUtilsHelper.maskString(tempSearchHitObj.displaySearchString, "#", true));
                viewHolder.searchHitTextView.setTextColor(premiumLockedColour);

                viewHolder.searchListItemLayout.setBackgroundResource(R.drawable.pick_me_locked);

                viewHolder.translatedHitTextView.setText("Full Version Only!");
                viewHolder.translatedHitTextView.setTextColor(premiumLockedColour);
                // The conjugation info stays visible here so that verbNameText can carry the
                // prompt to get the full version. The tense and mood texts are blanked, so a
                // recycled row shows none of the previous hit's details.
                viewHolder.searchConjugationInfoItemLayout.setVisibility(View.VISIBLE);

                viewHolder.tenseText.setText("");
                viewHolder.tenseText.setTextColor(premiumLockedColour);

                viewHolder.moodText.setText("");
                viewHolder.tenseText.setTextColor(premiumLockedColour);

                viewHolder.verbNameText.setText("Click to get the full version");
                viewHolder.verbNameText.setTextColor(ContextCompat.getColor(context, R.color.lang_1_text_color));
            } else {
                // Infinitives show the verb's name in language 0 as the translation and hide the
                // whole conjugation section, because there is no tense or mood to show.
                if (isInfinitive){
                    // set the verb in language 1 as well for infinitives
                    viewHolder.searchListItemLayout.setBackgroundResource(R.drawable.background_button_flag_one_tint);
                    viewHolder.searchHitTextView.setText(tempSearchHitObj.displaySearchString);
                    viewHolder.searchHitTextView.setTextColor(ContextCompat.getColor(context, R.color.lang_1_text_color));
                    viewHolder.translatedHitTextView.setText(tempSearchHitObj.verbNameLang0);
                    viewHolder.translatedHitTextView.setTextColor(ContextCompat.getColor(context, R.color.lang_0_text_color));
                    viewHolder.searchConjugationInfoItemLayout.setVisibility(View.GONE);
                } else {
                    // using that info set up all of the attributes of the list view item
                    viewHolder.searchListItemLayout.setBackgroundResource(tempTense.backGroundTintDrawableInt);
                    viewHolder.searchHitTextView.setText(tempSearchHitObj.displaySearchString);
                    viewHolder.searchHitTextView.setTextColor(ContextCompat.getColor(context, tempTense.tenseTextColourInt));
                    viewHolder.translatedHitTextView.setText(tempSearchHitObj.displaySearchStringLang0);
                    viewHolder.translatedHitTextView.setTextColor(ContextCompat.getColor(context, R.color.lang_0_text_color));

                    viewHolder.searchConjugationInfoItemLayout.setVisibility(View.VISIBLE);

                    viewHolder.verbNameText.setText(tempSearchHitObj.verbNameLang1);
                    viewHolder.verbNameText.setTextColor(ContextCompat.getColor(context, R.color.lang_1_text_color));

                    viewHolder.tenseText.setText(tempTense.tenseNameLang1);
                    viewHolder.tenseText.setTextColor(ContextCompat.getColor(context, tempTense.tenseTextColourInt));
                    viewHolder.moodText.setText(tempTense.moodNameLang1);
                    viewHolder.moodText.setTextColor(ContextCompat.getColor(context, tempTense.moodTextColourInt));
                }
            }

            // Fonts are set on every bind, including locked rows, so recycled rows always use the
            // app's font.
            viewHolder.searchHitTextView.setTypeface(verbSquirtFont);
            viewHolder.translatedHitTextView.setTypeface(verbSquirtFont);
            viewHolder.verbNameText.setTypeface(verbSquirtFont);
            viewHolder.tenseText.setTypeface(verbSquirtFont);
            viewHolder.moodText.setTypeface(verbSquirtFont);
        }

        return view;
    }

    private static class ViewHolder {
        FrameLayout searchListItemBackground;
        LinearLayout searchListItemLayout;
        TextView searchHitTextView;
        TextView translatedHitTextView;

        LinearLayout searchConjugationInfoItemLayout;
        TextView verbNameText;
        TextView tenseText;
        TextView moodText;
    }
}
