/*
 * Adapts a list of ExerciseType items to grid cells, each showing the exercise name, its current
 * tense number, tense and mood names coloured from the matching Tense, and a sectional progress
 * bar with percentage text. getView reuses recycled cells through a view holder stored as the
 * view's tag. Each call therefore first resets the visibility, backgrounds and icons it may
 * change. It then applies the hide-progress, premium-lock, finished, highlight and recommendation
 * states in that order. The exercise list can be swapped and a highlighted position set from
 * outside, and getView reads both each time it draws a cell.
 */
package net.brilalor.vrbsqrt.adapters_package;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.objects_package.ExerciseType;
import net.brilalor.vrbsqrt.objects_package.BrilalorViewSectionalProgressBar;
import net.brilalor.vrbsqrt.objects_package.Tense;

public class ExerciseGridViewAdapterWithProgressBar extends BaseAdapter {

    private Context context;
    /**
     * Backing list read by getCount, getItem and getView; every entry must be non-null.
     */
    private ArrayList<ExerciseType> exercisesToDisplay;
    private ArrayList<Tense> allTenses;

    /**
     * Position of the cell drawn with the picked background; null means no cell is highlighted.
     */
    private Integer highLightPosition;
    private Typeface verbSquirtFont;
    private Typeface verbSquirtFontBold;
    private Typeface verbSquirtSecond;

    private boolean previewPremium;
    private boolean hideProgress;

    public ExerciseGridViewAdapterWithProgressBar(Context context, int presetType, ArrayList<ExerciseType> exercisesToDisplay,
                                                  ArrayList<Tense> allTenses, boolean previewPremium, boolean hideProgress) {
        this.context = context;
        this.exercisesToDisplay = exercisesToDisplay;
        this.allTenses = allTenses;

        // All three fonts are loaded from assets once, here, instead of on every getView call.
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");
        verbSquirtSecond = Typeface.createFromAsset(context.getAssets(), "fonts/librebask.ttf");

        this.previewPremium = previewPremium;
        this.hideProgress = hideProgress;
    }

    /**
     * Replaces the backing list; getCount and getView read it directly, so the grid shows the new
     * list when it is next redrawn.
     */
    public void setExercisesToDisplay(ArrayList<ExerciseType> exercisesToDisplay) {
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

    /**
     * Every position reports id 0, so item ids do not tell items apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // setting view according to row layout
        exerciseViewHolder viewHolder;

        // With no recycled view, the cell is inflated and all its child views are cached in a
        // holder stored as the tag, so later reuse skips findViewById.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.grid_item_exercise, parent, false);

            viewHolder = new exerciseViewHolder();
            viewHolder.exerciseBackground = (FrameLayout) convertView.findViewById(R.id.exercise_grid_background_frame);
            viewHolder.exerciseLayout = (LinearLayout) convertView.findViewById(R.id.exercise_layout);
            viewHolder.exerciseName = (TextView) convertView.findViewById(R.id.text_view_name);
            viewHolder.tenseNumber = (TextView) convertView.findViewById(R.id.textViewTenseNumber);
            viewHolder.tenseProgressContainerOuter = (FrameLayout) convertView.findViewById(R.id.frameTenseProgressContainerOuter);
            viewHolder.tenseProgressContainerInner = (LinearLayout) convertView.findViewById(R.id.layoutTenseProgressContainerInner);
            viewHolder.tenseText = (TextView) convertView.findViewById(R.id.text_view_tense_name);
            viewHolder.moodText = (TextView) convertView.findViewById(R.id.text_view_mood_name);
            viewHolder.progressBarBackgroundFrame = (FrameLayout) convertView.findViewById(R.id.frame_progress_bar_holder);
            viewHolder.exerciseProgressBar = (BrilalorViewSectionalProgressBar) convertView.findViewById(R.id.progress_bar_exercise);
            viewHolder.progressTextView = (TextView) convertView.findViewById(R.id.textViewProgressExerciseItem);
            viewHolder.lockedLayout = (LinearLayout) convertView.findViewById(R.id.layout_locked);
            viewHolder.lockedText = (TextView) convertView.findViewById(R.id.text_view_locked);
            viewHolder.unLockedLayout = (LinearLayout) convertView.findViewById(R.id.layout_unlocked);
            viewHolder.specialStarTextView = (TextView) convertView.findViewById(R.id.special_star_text);
            viewHolder.specialLayout = (LinearLayout) convertView.findViewById(R.id.special_background_layout);
            viewHolder.specialImage = (ImageView) convertView.findViewById(R.id.special_star_image);

            convertView.setTag(viewHolder);

        } else {
            // viewholder not null, hence do not need to recreate
            viewHolder = (exerciseViewHolder) convertView.getTag();
        }

        // allTenses must have an entry at this item's userCurrentTenseByNumber, or the lookup
        // below throws.
        ExerciseType currentExerciseType = exercisesToDisplay.get(position);

        if (currentExerciseType == null) {
            BrilalorUtilsHelper.checkPointLog("ExerciseGridAdapter", currentExerciseType.exerciseName, 0, context);
        }

        viewHolder.exerciseName.setText(currentExerciseType.exerciseName);

        // 1 + int is summed before the string is joined, so stored tense 0 shows as "1." and tense
        // 4 as "5.".
        viewHolder.tenseNumber.setText(1 + currentExerciseType.userCurrentTenseByNumber + ".");
        Tense currentExerciseTense = allTenses.get(currentExerciseType.userCurrentTenseByNumber);

        viewHolder.tenseText.setText(currentExerciseTense.tenseNameLang1 + " ");
        viewHolder.moodText.setText(currentExerciseTense.moodNameLang1);

        // The tense supplies colour resource ids, resolved through ContextCompat to actual colour
        // values.
        viewHolder.tenseNumber.setTextColor(ContextCompat.getColor(context, currentExerciseTense.tenseTextColourInt));

        viewHolder.tenseProgressContainerOuter.setBackgroundResource(currentExerciseTense.backGroundGridDrawableInt);

        viewHolder.tenseProgressContainerInner.setBackgroundResource(currentExerciseTense.backGroundTintDrawableInt);

        viewHolder.tenseText.setTextColor(ContextCompat.getColor(context, currentExerciseTense.tenseTextColourInt));
        viewHolder.moodText.setTextColor(ContextCompat.getColor(context, currentExerciseTense.moodTextColourInt));

        // Setting up visibility and values for progress, noting locked state //
        viewHolder.tenseText.setVisibility(View.VISIBLE);
        viewHolder.moodText.setVisibility(View.VISIBLE);
        viewHolder.lockedLayout.setVisibility(View.GONE);
        viewHolder.unLockedLayout.setVisibility(View.VISIBLE);
        viewHolder.exerciseLayout.setBackgroundResource(currentExerciseTense.backGroundTintDrawableInt);
        viewHolder.progressBarBackgroundFrame.setBackgroundResource(currentExerciseTense.backGroundTintDrawableInt);

        // Hides the whole progress block no matter how the lock and finished checks below turn
        // out.
        if(hideProgress){
            viewHolder.unLockedLayout.setVisibility(View.GONE);
        }

        viewHolder.exerciseProgressBar.setVariableColours(
                currentExerciseTense.tenseTintLightColourInt,
                currentExerciseTense.tenseDarkColourInt);

        viewHolder.exerciseProgressBar.setVisibility(View.VISIBLE);
        // The bar receives the progress truncated to an int, while the text below rounds it, so
        // 66.7 gives a bar value of 66 next to "67%".
        viewHolder.exerciseProgressBar.updateValues( (int) currentExerciseType.percentageProgress );

        // One sub-section per verb in the exercise; six verbs give six sections.
        viewHolder.exerciseProgressBar.setNoOfSubSections( currentExerciseType.verbNamesLang1.size() );

        // A new list of three resource colours is built for each cell and handed to the bar.
        ArrayList<Integer> sectionColours = new ArrayList<Integer>(Arrays.asList(
                ContextCompat.getColor(context,R.color.progress_colour_one),
                ContextCompat.getColor(context,R.color.progress_colour_two),
                ContextCompat.getColor(context,R.color.progress_colour_three)));

        viewHolder.exerciseProgressBar.setSectionColours(sectionColours);

        viewHolder.progressTextView.setVisibility(View.VISIBLE);
        int displayProgress = (int) Math.round(currentExerciseType.percentageProgress);
        viewHolder.progressTextView.setText(displayProgress + "% " + context.getResources().getString(R.string.string_complete_progress_label));
        int textColour = ContextCompat.getColor(context, currentExerciseTense.tenseDarkColourInt);
        viewHolder.progressTextView.setTextColor(textColour);

        /*** CHECKING WHETHER EXERCISE IS LOCKED FOR PREMIUM ***/
        if( currentExerciseType.nextTenseLockedForPremium || currentExerciseType.allTensesLockedForPremium) {
            viewHolder.progressTextView.setVisibility(View.INVISIBLE);
            viewHolder.lockedLayout.setVisibility(View.VISIBLE);
            viewHolder.unLockedLayout.setVisibility(View.GONE);
        }

        // Checked separately from the lock flags, so a cell that is both locked and finished gets
        // both sets of changes.
        if( currentExerciseType.isFinished){
            viewHolder.progressTextView.setVisibility(View.INVISIBLE);
            viewHolder.tenseText.setVisibility(View.INVISIBLE);
            viewHolder.moodText.setVisibility((View.INVISIBLE));
        }

        /*** END - LOCKED FOR PREMIUM ***/

        // highlighting the chosen exercise, if relevant //
        viewHolder.exerciseBackground.setBackgroundResource(0);
        // The null check is required because comparing an int with an Integer unboxes it, which
        // throws on null.
        if (highLightPosition != null) {
            if (position == highLightPosition) {
                viewHolder.exerciseBackground.setBackgroundResource(R.drawable.picked_pink);
            }
        }
        /*** END - HIGHTLIGHTED EXERCISE TO DISPLAY ***/

        /*** SPECIAL RECOMMENDATIONS, for the next option and previous one, if applicable ***/
        viewHolder.specialStarTextView.setText("");
        viewHolder.specialLayout.setBackgroundResource(0);
        viewHolder.specialImage.setImageResource(0);

        // isNextRecc takes precedence when both flags are set, since isPrevious is only checked in
        // the else branch.
        if (currentExerciseType.isNextRecc) {
            // next exercise recommendation - star text, background and icon
            viewHolder.specialStarTextView.setText(R.string.string_star_recommended);
            viewHolder.specialStarTextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_light));
            viewHolder.specialLayout.setBackgroundResource(R.drawable.background_next_recc);
            viewHolder.specialImage.setImageResource(R.drawable.next_recommended_icon);

        } else if (currentExerciseType.isPrevious) {
            // previous exercise recommendation - star text, background and icon
            viewHolder.specialStarTextView.setText(R.string.string_star_continue_previous);
            viewHolder.specialStarTextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_light));
            viewHolder.specialLayout.setBackgroundResource(R.drawable.background_continue_previous);
            viewHolder.specialImage.setImageResource(R.drawable.ic_continue_previous_icon);
        }

        /*** END - SPECIAL RECOMMENDATIONS ***/

        // special recommendation  //
        viewHolder.specialStarTextView.setTypeface(verbSquirtFontBold);

        // set fonts //
        viewHolder.exerciseName.setTypeface(verbSquirtFont);
        viewHolder.tenseNumber.setTypeface(verbSquirtFont);
        viewHolder.tenseText.setTypeface(verbSquirtFont);
        viewHolder.moodText.setTypeface(verbSquirtFont);
        viewHolder.exerciseProgressBar.setTypeface(verbSquirtFont);
        viewHolder.progressTextView.setTypeface(verbSquirtFont);
        viewHolder.lockedText.setTypeface(verbSquirtFont);

        return convertView;

    }

    /**
     * Holds a cell's child views so they are looked up once per inflated cell and reused through
     * the view tag.
     */
    public static class exerciseViewHolder {
        public FrameLayout exerciseBackground;
        public LinearLayout exerciseLayout;
        public TextView exerciseName;
        public TextView tenseNumber;
        public FrameLayout tenseProgressContainerOuter;
        public LinearLayout tenseProgressContainerInner;
        public TextView tenseText;
        public TextView moodText;
        public FrameLayout progressBarBackgroundFrame;
        public BrilalorViewSectionalProgressBar exerciseProgressBar;
        public TextView progressTextView;
        public LinearLayout lockedLayout;
        public TextView lockedText;
        public LinearLayout unLockedLayout;
        public ImageView specialImage;
        public TextView specialStarTextView;
        public LinearLayout specialLayout;
        public Button buttonUpgrade;
    }

    /**
     * Passing null clears the highlight; the change shows as cells are next drawn.
     */
    public void setHighLightPosition(Integer position) {
        highLightPosition = position;
    }

    /**
     * Replaces the preview flag given to the constructor.
     */
    public void setPreviewPremium(boolean previewPremium) {
        this.previewPremium = previewPremium;
    }
}
