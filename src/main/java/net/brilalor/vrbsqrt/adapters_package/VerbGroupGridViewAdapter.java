/*
 * Builds the grid cells that show exercise verb groups, one cell per entry of the list it holds.
 * The constructor loads three fonts from assets once. getView then inflates or reuses a cell and
 * keeps the cell's child views in an ExerciseViewHolder stored as the view tag. It restyles the
 * cell from the group's progress, lock, finished, highlight and recommended or previous flags.
 * Because cells are reused, getView resets background, name colour, visibility and star fields
 * before the branches that change them.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.ExerciseVerbGroup;
import net.brilalor.vrbsqrt.objects_package.Views.BrilalorViewSectionalProgressBar2020;

public class VerbGroupGridViewAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ExerciseVerbGroup> exercisesToDisplay;
    private boolean previewPremium;
    /**
     * Position of the cell drawn in the picked pink style; null means no cell is highlighted.
     */
    private Integer highLightPosition;
    /**
     * Adapter-wide switch: when true, every cell hides its unlocked progress layout after getView
     * has first made it visible.
     */
    private boolean hideProgress;
    /**
     * When true, no cell gets the locked look, whatever a group's premiumFromTense is.
     */
    private boolean isPaidVersion;

    /**
     * Created once in the constructor and applied to each cell at the end of getView, so binding a
     * row does not reload fonts from assets.
     */
    private Typeface verbSquirtFont;
    private Typeface verbSquirtFontBold;
    private Typeface verbSquirtSecond;

    public VerbGroupGridViewAdapter(Context context, int verbGroupId, ArrayList<ExerciseVerbGroup> exercisesToDisplay, boolean previewPremium, boolean isPaidVersion, boolean hideProgress) {
        super();
        this.context = context;

        this.exercisesToDisplay = exercisesToDisplay;
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");
        verbSquirtSecond = Typeface.createFromAsset(context.getAssets(), "fonts/librebask.ttf");
        this.previewPremium = previewPremium;
        this.hideProgress = hideProgress;
        this.isPaidVersion = isPaidVersion;

    }


    /**
     * Replaces the list reference only; getCount and getView read the new list on the next layout,
     * which the caller starts with notifyDataSetChanged.
     */
    public void setExercisesToDisplay(ArrayList<ExerciseVerbGroup> exercisesToDisplay) {
        this.exercisesToDisplay = exercisesToDisplay;
    }

    @Override
    public int getCount() {
        return exercisesToDisplay.size();
    }

    @Override
    public Object getItem(int position) {
        return exercisesToDisplay.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns a styled cell for the group at position, reusing convertView when the grid hands one
     * back; a reused cell may still carry the look of another group, so each property a branch
     * below can change has to be set on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View gridView = convertView;
        ExerciseViewHolder exerciseViewHolder = null;


        if (convertView == null) {

            // get a new view; inflate a grid item layout for each Exercise
            LayoutInflater vi = LayoutInflater.from(context);
            // Passing parent with attach false gives the cell the grid's layout params while
            // leaving it to the grid to add the view.
            gridView = vi.inflate(R.layout.grid_item_versatile, parent, false);

            exerciseViewHolder = new ExerciseViewHolder();

            // set values for ViewHolder
            exerciseViewHolder.exerciseLayoutBackground = (LinearLayout) gridView.findViewById(R.id.exercise_layout);
            exerciseViewHolder.exerciseName = (TextView) gridView.findViewById(R.id.text_view_name);
            exerciseViewHolder.progressBarBackgroundFrame = (FrameLayout) gridView.findViewById(R.id.frame_progress_bar_holder);
            exerciseViewHolder.exerciseProgressBar = (BrilalorViewSectionalProgressBar2020) gridView.findViewById(R.id.progress_bar_exercise);
            exerciseViewHolder.progressTextView = (TextView) gridView.findViewById(R.id.textViewProgressExerciseItem);
            exerciseViewHolder.lockedImageView = (ImageView) gridView.findViewById(R.id.imageViewVerbGroupLocked);
            exerciseViewHolder.unLockedLayout = (LinearLayout) gridView.findViewById(R.id.layout_unlocked);
            exerciseViewHolder.verbGroupSpecialTextView = (TextView) gridView.findViewById(R.id.special_star_text);
            exerciseViewHolder.verbGroupSpecialLayout = (LinearLayout) gridView.findViewById(R.id.special_background_layout);
            exerciseViewHolder.verbGroupSpecialImage = (ImageView) gridView.findViewById(R.id.special_star_image);

            // Storing the holder as the tag lets later calls with a reused view skip the
            // findViewById lookups.
            gridView.setTag(exerciseViewHolder);

        } else {
            // recycle
            exerciseViewHolder = (ExerciseViewHolder) gridView.getTag();

        }

        // position comes from the grid and runs from 0 to getCount() - 1.
        final ExerciseVerbGroup exerciseVerbGroup = exercisesToDisplay.get(position);

        if (exerciseVerbGroup == null) {
            BrilalorUtilsHelper.checkPointLog("ExerciseGridAdapter", exerciseVerbGroup.verbGroupName, 0, context);
        }

        exerciseViewHolder.exerciseName.setText(exerciseVerbGroup.verbGroupName);
        // Visible is restored on every bind and undone just below only when hideProgress is set.
        exerciseViewHolder.unLockedLayout.setVisibility(View.VISIBLE);

        // reset on recycle
        exerciseViewHolder.exerciseLayoutBackground.setBackgroundResource(R.drawable.verb_group_exercise_background);
        // The default background and this name colour are reset because the locked and highlighted
        // branches below replace them, and a reused cell would otherwise keep them.
        exerciseViewHolder.exerciseName.setTextColor(ContextCompat.getColor(context, R.color.lang_1_text_color));

        if (hideProgress) {
            exerciseViewHolder.unLockedLayout.setVisibility(View.GONE);
        }

        // The bar's background colour is reset for the same reason; locked and highlighted cells
        // override it further down.
        exerciseViewHolder.exerciseProgressBar.setBackgroundColour(R.color.lang_background_colour);
        exerciseViewHolder.exerciseProgressBar.setVisibility(View.VISIBLE);
        exerciseViewHolder.exerciseProgressBar.setDecimalPlaces(5);
        // The bar gets the overall progress, one sub-section per Lang1 verb name in the group, and
        // three section colours in difficulty order.
        exerciseViewHolder.exerciseProgressBar.updateValues(exerciseVerbGroup.overallDisplayProgress);
        exerciseViewHolder.exerciseProgressBar.setNoOfSubSections(exerciseVerbGroup.verbNamesLang1.size());
        exerciseViewHolder.exerciseProgressBar.setSectionColours(new ArrayList<Integer>(Arrays.asList(ContextCompat.getColor(context, R.color.difficulty_one), ContextCompat.getColor(context, R.color.difficulty_two), ContextCompat.getColor(context, R.color.difficulty_three))));

        exerciseViewHolder.progressTextView.setVisibility(View.VISIBLE);

        DecimalFormat df = new DecimalFormat("0.0");
        // The pattern 0.0 always prints one decimal: an overallDisplayProgress of 42.857 gives
        // 42.9 and 0 gives 0.0, so the text reads like 42.9% followed by the completed label.
        String displayProgress = df.format(exerciseVerbGroup.overallDisplayProgress);

        exerciseViewHolder.progressTextView.setText(displayProgress + "% " + context.getResources().getString(R.string.string_complete_progress_label));

        // Handle locked looks
        if (exerciseVerbGroup.premiumFromTense == 0 && !isPaidVersion) {

            // A group is drawn locked when its premiumFromTense is 0 and isPaidVersion is false:
            // grey name and progress text, locked background, grey bar and a visible lock icon.
            exerciseViewHolder.exerciseName.setTextColor(Color.DKGRAY);
            exerciseViewHolder.progressTextView.setTextColor(Color.DKGRAY);
            exerciseViewHolder.exerciseLayoutBackground.setBackgroundResource(R.drawable.pick_me_locked);
            exerciseViewHolder.exerciseProgressBar.setBackgroundColour(R.color.highlight_grey);
            exerciseViewHolder.lockedImageView.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so locked and unlocked cells
            // share the same layout.
            exerciseViewHolder.lockedImageView.setVisibility(View.INVISIBLE);
        }

        // Finished groups hide the percentage text but keep its space; the earlier setVisibility
        // call makes it visible again when the cell is reused.
        if (exerciseVerbGroup.isFinished) {
            exerciseViewHolder.progressTextView.setVisibility(View.INVISIBLE);
        }

        // Handle selected look
        if (highLightPosition != null && position == highLightPosition) {

            // The highlight runs after the locked branch, so a highlighted locked cell gets the
            // pink name colour, background and bar, while its lock icon and grey progress text
            // stay.
            exerciseViewHolder.exerciseName.setTextColor(ContextCompat.getColor(context, R.color.attention_text_lookup));
            exerciseViewHolder.exerciseLayoutBackground.setBackgroundResource(R.drawable.picked_pink_background);
            exerciseViewHolder.exerciseProgressBar.setBackgroundColour(R.color.vs_pink);
        }

        // Recommended and Previous stars
        exerciseViewHolder.verbGroupSpecialTextView.setText("");
        // Resource 0 clears the background and image, so a reused cell drops a star left by an
        // earlier group before the checks below.
        exerciseViewHolder.verbGroupSpecialLayout.setBackgroundResource(0);
        exerciseViewHolder.verbGroupSpecialImage.setImageResource(0);

        // isNextRecc is checked first, so a group with both flags shows only the recommended star.
        if (exerciseVerbGroup.isNextRecc) {

            exerciseViewHolder.verbGroupSpecialTextView.setText(R.string.string_star_recommended);
            exerciseViewHolder.verbGroupSpecialTextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_learn));
            exerciseViewHolder.verbGroupSpecialLayout.setBackgroundResource(R.drawable.background_next_recc);
            exerciseViewHolder.verbGroupSpecialImage.setImageResource(R.drawable.next_recommended_icon);

        } else if (exerciseVerbGroup.isPrevious) {

            exerciseViewHolder.verbGroupSpecialTextView.setText(R.string.string_star_continue_previous);
            exerciseViewHolder.verbGroupSpecialTextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_learn));
            exerciseViewHolder.verbGroupSpecialLayout.setBackgroundResource(R.drawable.background_continue_previous);
            exerciseViewHolder.verbGroupSpecialImage.setImageResource(R.drawable.ic_continue_previous_icon);
        }


        // Fonts
        exerciseViewHolder.verbGroupSpecialTextView.setTypeface(verbSquirtFontBold);
        // The bold face goes only to the star text; name, bar and progress text all use the
        // regular face.
        exerciseViewHolder.exerciseName.setTypeface(verbSquirtFont);
        exerciseViewHolder.exerciseProgressBar.setTypeface(verbSquirtFont);
        exerciseViewHolder.progressTextView.setTypeface(verbSquirtFont);

        return gridView;
    }

    /**
     * null clears the highlight; the change shows only after the grid binds its cells again.
     */
    public void setHighLightPosition(Integer highLightPosition) {
        this.highLightPosition = highLightPosition;
    }

    public void setPreviewPremium(boolean previewPremium) {
        this.previewPremium = previewPremium;
    }

    /**
     * Holds one cell's child views so getView can restyle a reused cell without searching its view
     * tree again.
     */
    public static class ExerciseViewHolder {
        public LinearLayout exerciseLayoutBackground;
        public TextView exerciseName;
        public FrameLayout progressBarBackgroundFrame;
        public BrilalorViewSectionalProgressBar2020 exerciseProgressBar;
        public TextView progressTextView;
        public Button buttonUpgrade;
        public ImageView lockedImageView;
        public LinearLayout unLockedLayout;
        public TextView verbGroupSpecialTextView;
        public LinearLayout verbGroupSpecialLayout;
        public ImageView verbGroupSpecialImage;
    }
}
