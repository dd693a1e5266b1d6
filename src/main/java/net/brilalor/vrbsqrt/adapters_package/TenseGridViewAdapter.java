/*
 * Binds a list of Tense objects to grid cells. Each cell is a grid_item_versatile layout, and
 * cells are reused through a ViewHolder kept on the view's tag. Display options (highlight
 * numbers, progress visibility, premium preview and the paid flag) are held as adapter state and
 * only read when getView styles a cell, so changing them needs the grid to redraw. Each getView
 * call styles the cell in a fixed order: base colours and tint, highlight, lock, recommended
 * marker, then progress. Later steps override what earlier ones set. Replacing the list through
 * setTenses also recomputes the long-name flag.
 */
package net.brilalor.vrbsqrt.adapters_package;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.Views.BrilalorViewSectionalProgressBar2020;

public class TenseGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Tense numbers to highlight, checked against each tense's tenseByNumber with contains; it
     * must not be null when getView runs.
     */
    ArrayList<Integer> highLightList;
    private ArrayList<Tense> tenses;
    private Typeface verbSquirtFont;
    private Typeface verbSquirtFontBold;
    /**
     * Boxed flag: getView unboxes isPaidVersion in both the highlight and the lock test, so a null
     * value throws there.
     */
    private Boolean isPaidVersion;
    /**
     * Set by checkForVeryLongTenseName each time a tense list is given to the constructor or to
     * setTenses.
     */
    private boolean tenseNamesVeryLong = false;
    private boolean showProgress = false;
    /**
     * Boxed flag that getView unboxes only when the highlight test reaches it, so a null value
     * throws only for a highlighted locked tense in the free version.
     */
    private Boolean previewPremium;

    /**
     * Keeps the given list itself, not a copy, and loads both fonts from assets once here instead
     * of once per cell.
     */
    public TenseGridViewAdapter(Context tenseGridViewContext, int width, ArrayList<Tense> myTenses, Boolean paidVersion, boolean showTenseProgress) {
        context = tenseGridViewContext;
        tenses = myTenses;
        isPaidVersion = paidVersion;
        showProgress = showTenseProgress;
        previewPremium = false;
        highLightList = new ArrayList<>();

        //Set the font object
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");

        //Check if any of the tense names are very long
        checkForVeryLongTenseName(myTenses);
    }

    /**
     * Stores the caller's list itself, so later edits to it show up the next time cells are drawn.
     * Nothing here calls notifyDataSetChanged, so the caller must trigger the redraw.
     */
    public void setHighLightList(ArrayList<Integer> highLights) {
        highLightList = highLights;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setPreviewPremium(Boolean _preview) {
        previewPremium = _preview;
    }

    /**
     * Replaces the backing list and recomputes tenseNamesVeryLong from it, so the flag always
     * matches the current tenses.
     */
    public void setTenses(ArrayList<Tense> newTenses) {
        tenses = newTenses;
        checkForVeryLongTenseName(tenses);
    }

    /**
     * Collects each tense's tenseNameLang1 and sets the flag when the length from
     * BrilalorUtilsHelper.lengthOfLongestString exceeds 30. A longest name of 31 characters sets
     * it, and one of exactly 30 clears it. A null list throws at the loop.
     */
    public void checkForVeryLongTenseName(ArrayList<Tense> newTenses) {
        ArrayList<String> tenseNames = new ArrayList<>();
        for (Tense tense : newTenses) {
            tenseNames.add(tense.tenseNameLang1);
        }
        final int maxTenseNameLength = 30;
        int lengthOfTenseNames = BrilalorUtilsHelper.lengthOfLongestString(tenseNames);
        tenseNamesVeryLong = lengthOfTenseNames > maxTenseNameLength;
    }

    @Override
    public int getCount() {
        return tenses.size();
    }

    @Override
    public Object getItem(int position) {
        return tenses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView = convertView;
        ViewHolder holder;

        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            gridView = inflater.inflate(R.layout.grid_item_versatile, parent, false);
            holder = new ViewHolder();

            holder.tenseLayout = (LinearLayout) gridView.findViewById(R.id.exercise_layout);
            holder.tenseNameLang1 = (TextView) gridView.findViewById(R.id.text_view_name);
            holder.moodNameLang1 = (TextView) gridView.findViewById(R.id.text_view_sub_text);
            holder.tenseProgressOuterFrame = (FrameLayout) gridView.findViewById(R.id.progress_outer_frame);
            holder.tenseProgressFrame = (FrameLayout) gridView.findViewById(R.id.frame_progress_bar_holder);
            holder.tenseProgressBar = (BrilalorViewSectionalProgressBar2020) gridView.findViewById(R.id.progress_bar_exercise);
            holder.tenseProgressText = (TextView) gridView.findViewById(R.id.textViewProgressExerciseItem);
            holder.tenseLockedImageView = (ImageView) gridView.findViewById(R.id.imageViewVerbGroupLocked);
            holder.tenseSpecialTextView = (TextView) gridView.findViewById(R.id.special_star_text);
            holder.tenseSpecialLayout = (LinearLayout) gridView.findViewById(R.id.special_background_layout);
            holder.tenseSpecialImageView = (ImageView) gridView.findViewById(R.id.special_star_image);

            // The holder rides on the view's tag so that a recycled cell skips the findViewById
            // lookups.
            gridView.setTag(holder);
        } else {

            holder = (ViewHolder) gridView.getTag();

        }

        Tense grabbedTense = tenses.get(position);

        //Set tense and mood names
        holder.tenseNameLang1.setText(grabbedTense.tenseNameLang1);
        holder.moodNameLang1.setText(grabbedTense.moodNameLang1);
        holder.moodNameLang1.setVisibility(View.VISIBLE);

        //Set text colours
        holder.tenseNameLang1.setTextColor(ContextCompat.getColor(context, grabbedTense.tenseTextColourInt));
        // Text colours are set at the start of every call, before the highlight and lock steps may
        // replace them.
        holder.moodNameLang1.setTextColor(ContextCompat.getColor(context, grabbedTense.moodTextColourInt));


        //Set tint backgroundDrawable
        final int backGroundTintDrawable = grabbedTense.backGroundTintDrawableInt;
        // The tint and the progress bar background are reset on every call, so a cell recycled
        // from a highlighted or locked tense loses that styling.
        holder.tenseProgressBar.setBackgroundColour(grabbedTense.tenseTintLightColourInt);

        holder.tenseLayout.setBackgroundResource(backGroundTintDrawable);


        //Set font
        holder.tenseNameLang1.setTypeface(verbSquirtFont);
        holder.moodNameLang1.setTypeface(verbSquirtFont);
        holder.tenseProgressBar.setTypeface(verbSquirtFont);
        holder.tenseProgressText.setTypeface(verbSquirtFont);


        //Tense is locked if it is premium and has not been unlocked for this group
        Boolean tenseIsLocked = (grabbedTense.isPremiumForLearn && !grabbedTense.tenseUnlockedForThisVerbGroup);

        // A tense matches when its tenseByNumber is in highLightList. A locked tense qualifies
        // only with the paid flag or premium preview. For example, a premium tense not unlocked
        // for this group, in the free version without preview, is not highlighted.
        if (highLightList.contains(grabbedTense.tenseByNumber) && ((!tenseIsLocked) || isPaidVersion || previewPremium)) {
            //Locked tenses are only highlighted in the paid version or premium preview
            holder.tenseLayout.setBackgroundResource(R.drawable.picked_pink_background);
            holder.tenseProgressBar.setBackgroundColour(R.color.vs_pink);
            holder.tenseNameLang1.setTextColor(ContextCompat.getColor(context, R.color.attention_text_lookup));
            holder.moodNameLang1.setTextColor(ContextCompat.getColor(context, R.color.attention_text_learn));

        } else {
            holder.tenseLayout.setBackgroundResource(backGroundTintDrawable);
        }


        //Show locked image if tense is locked and not paid version
        if (tenseIsLocked && !isPaidVersion) {
            // This runs after the highlight step. So in the free version, a locked tense
            // highlighted through previewPremium still ends up grey, with the locked background
            // and icon.
            holder.tenseNameLang1.setTextColor(Color.DKGRAY);
            holder.moodNameLang1.setTextColor(Color.DKGRAY);
            holder.tenseLayout.setBackgroundResource(R.drawable.pick_me_locked);
            holder.tenseProgressBar.setBackgroundColour(R.color.highlight_grey);
            holder.tenseLockedImageView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the icon takes no space in unlocked cells.
            holder.tenseLockedImageView.setVisibility(View.GONE);
        }

        //Show the recommended marker if this tense is next recommended
        if (grabbedTense.isNextRecommended) {
            holder.tenseSpecialTextView.setText(R.string.string_star_recommended);
            holder.tenseSpecialTextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_learn));
            holder.tenseSpecialLayout.setBackgroundResource(R.drawable.background_next_recc);
            holder.tenseSpecialImageView.setImageResource(R.drawable.next_recommended_icon);
        } else {
            // Text, background and image (resource 0) are cleared so that a recycled cell does not
            // keep another tense's recommended marker.
            holder.tenseSpecialTextView.setText("");
            holder.tenseSpecialLayout.setBackgroundResource(0);
            holder.tenseSpecialImageView.setImageResource(0);
        }

        // The ten sub-sections and the three difficulty colours are reapplied for every cell,
        // because a recycled bar may come from any tense.
        if (showProgress) {
            holder.tenseProgressFrame.setVisibility(View.VISIBLE);
            holder.tenseProgressOuterFrame.setVisibility(View.VISIBLE);

            ArrayList<Integer> progressColors = new ArrayList<>();
            final int maxSubSections = 10;
            holder.tenseProgressBar.setNoOfSubSections(maxSubSections);
            progressColors.add(ContextCompat.getColor(context, R.color.difficulty_one));
            progressColors.add(ContextCompat.getColor(context, R.color.difficulty_two));
            progressColors.add(ContextCompat.getColor(context, R.color.difficulty_three));
            holder.tenseProgressBar.setSectionColours(progressColors);

            // The bar gets the progress truncated, while the label gets it rounded. For example,
            // 49.6 gives the bar 49 and the text 50%.
            holder.tenseProgressBar.updateValues((int) grabbedTense.percentageProgress);
            final int roundedPercentage = Math.round(grabbedTense.percentageProgress);
            String percentText = roundedPercentage + "% " + context.getResources().getString(R.string.string_complete_progress_label);
            holder.tenseProgressText.setText(percentText);

            final int initialTextColor;
            // Uses the rounded value. So 0.4% shows 0% in the secondary colour, while 0.5% rounds
            // to 1 and switches to the language colour.
            if (roundedPercentage > 0) {
                initialTextColor = ContextCompat.getColor(context, R.color.lang_1_text_color);
            } else {
                initialTextColor = ContextCompat.getColor(context, R.color.secondary_text_lookup);
            }

            holder.tenseProgressText.setTextColor(initialTextColor);

        } else {
            //Hide progress bar groups if not asked to show progress
            holder.tenseProgressFrame.setVisibility(View.GONE);
            // Both frames are hidden so that a cell recycled with progress shown does not keep its
            // bar.
            holder.tenseProgressOuterFrame.setVisibility(View.GONE);
        }


        return gridView;
    }

    /**
     * The child views of one grid_item_versatile cell, found once when the cell is inflated.
     */
    private static class ViewHolder {
        LinearLayout tenseLayout;
        FrameLayout tenseProgressFrame;
        FrameLayout tenseProgressOuterFrame;
        TextView tenseProgressText;
        TextView tenseNameLang1;
        TextView moodNameLang1;
        TextView tenseSpecialTextView;
        LinearLayout tenseSpecialLayout;
        ImageView tenseLockedImageView;
        BrilalorViewSectionalProgressBar2020 tenseProgressBar;
        ImageView tenseSpecialImageView;

    }

}
