/*
 * Draws a horizontal progress bar as a custom view: a border, a row of equal-width coloured
 * sections, an optional completion fill, optional graduation lines, and a mask over the unfinished
 * part. Callers configure sections, colours and paints through setters, then call updateValues
 * with a possibly fractional percentage, which stores it, builds a one-decimal label and requests
 * a redraw. onSizeChanged supplies the size that onDraw turns into bar geometry on each pass. When
 * there are more sections than colours, the extra sections reuse the last colour.
 */
package net.brilalor.vrbsqrt.objects_package.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.R;

public class BrilalorViewSectionalProgressBar2020 extends View {

    // DIMENSIONS

    int noOfSections;
    int noOfSubSections;

    /**
     * Pixel inset between the view edge and the bar on every side; the border paint fills this
     * margin.
     */
    int borderWidth;
    int textHeightLimitInPx;
    int minTextSizeInSp;
    int maxTextSizeInSp;

    float drawSectionWidth;

    Boolean textIsSet;
    private Typeface typeface;

    // BOOLEANS

    boolean withBorder;
    boolean graduated;
    boolean showText;

    int singleColour;
    /**
     * Float here, so fractional progress such as 42.5 keeps its fraction for the threshold
     * comparison.
     */
    float percentageComplete;
    Integer completionColourInteger;

    // DIMENSION VARIABLES

    double barSectionHeightPx;
    float barWidth;
    /**
     * Done fraction that places the mask's left edge; values of 1 or more also switch on the
     * completion fill and turn off graduations.
     */
    float proportionComplete;
    float textSizeInSp;
    String progressString;


    int viewWidth;
    int viewHeight;

    Paint borderPaint;
    Paint maskPaint;
    Paint textPaint;
    Paint graduationPaint;

    Context context;

    /**
     * Section colours indexed by section number; onDraw clamps the index, so the list needs at
     * least one entry.
     */
    ArrayList<Integer> sectionProgressColorIntegers;

    /**
     * Percent lower bounds matched by index to the colour list in getColourBasedOnThreshold.
     */
    ArrayList<Integer> sectionProgressThresholds;

    int defaultColourInt = 0;

    int decimalPlaces = 0;
    String progressNumberFormatString = "%.2f";

    Boolean coloursAreSet = false;




    public BrilalorViewSectionalProgressBar2020(Context context) {
        super(context);
        commonConstructorCode(context);
    }

    public BrilalorViewSectionalProgressBar2020(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonConstructorCode(context);
    }

    /**
     * Creates the paints first, since setToDefaults immediately sets their colours and stroke
     * width.
     */
    private void commonConstructorCode(Context context) {
        this.context = context;
        borderPaint = new Paint();
        graduationPaint = new Paint();
        maskPaint = new Paint();
        textPaint = new Paint();
        setToDefaults();
        textIsSet = false;
    }

    /**
     * With a primitive int argument Java picks setNoOfSections(int) instead; both write the same
     * field, and a null Integer throws when unboxed.
     */
    public void setNoOfSections (Integer setnoOfSections) {
        this.noOfSections = setnoOfSections;
    }

    public void setNoOfSubSections (Integer setNoOfSubSections) {
        this.noOfSubSections = setNoOfSubSections;
    }

    public void setDecimalPlaces (Integer decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public void setSingleColor (Integer setSingleColour) {
        this.singleColour = setSingleColour;
    }

    /**
     * Stores the caller's list object rather than a copy; null keeps the existing colours yet
     * still sets the flag.
     */
    public void setSectionColours (ArrayList<Integer> sectionProgressColorsIntegers) {
        if (sectionProgressColorsIntegers != null) {
            this.sectionProgressColorIntegers = sectionProgressColorsIntegers;
        }
        coloursAreSet = true;
    }

    /**
     * The float percentage is compared against each integer threshold in ascending order, and the
     * last one reached supplies the colour; 70 passes 0, 33 and 67, giving colour index 2. Below
     * every threshold the result is 0.
     */
    private int getColourBasedOnThreshold () {
        int colourToSet = 0;
        for (int i = 0; i < sectionProgressThresholds.size(); i++) {
            if (percentageComplete >= sectionProgressThresholds.get(i)) {
                colourToSet = sectionProgressColorIntegers.get(i);
            }
        }
        return colourToSet;
    }

    /**
     * Keeps the raw value and its fraction (42.5 gives 0.425), then calls invalidate so the next
     * onDraw moves the mask.
     */
    public void updateValues(float progressValue) {

        percentageComplete = progressValue;
        proportionComplete = progressValue / 100f;

        // Pattern "0.0" gives exactly one digit after the point and at least one before it, so 7
        // formats as "7.0".
        DecimalFormat frmt1 = new DecimalFormat("0.0");
        String scorePortion = frmt1.format(progressValue);

        progressString = scorePortion + "% " + context.getString(R.string.string_complete_progress_label);
        invalidate();
    }

    public void setProgressString (String progressStringNew) {
        progressString = progressStringNew;
    }

    public void setNoOfSections(int completeSections) {
        noOfSections = completeSections;
    }

    /**
     * The argument is a colour resource ID resolved through ContextCompat; border, mask and
     * graduations share it, and the text colour returns to its default resource.
     */
    public void setBackgroundColour(int backgroundColourResource) {
        borderPaint.setColor(ContextCompat.getColor(context, backgroundColourResource));
        maskPaint.setColor(ContextCompat.getColor(context, backgroundColourResource));
        graduationPaint.setColor(ContextCompat.getColor(context, backgroundColourResource));
        textPaint.setColor(ContextCompat.getColor(context, R.color.attention_text_learn));
    }

    /**
     * Same as setBackgroundColour except that the text colour resource comes from the caller.
     */
    public void setVariableColours (int backgroundColour, int textColour) {
        borderPaint.setColor(ContextCompat.getColor(context, backgroundColour));
        maskPaint.setColor(ContextCompat.getColor(context, backgroundColour));
        graduationPaint.setColor(ContextCompat.getColor(context, backgroundColour));
        textPaint.setColor(ContextCompat.getColor(context, textColour));
    }

    /**
     * Runs during construction only; the bar shows 0.75 complete until updateValues is called.
     */
    private void setToDefaults() {

        // RECTANGLE VARIABLES

        proportionComplete = .75f;

        // TEXT ELEMENTS

        progressString = "No String";

        borderPaint.setColor(ContextCompat.getColor(context, R.color.black));
        graduationPaint.setColor(ContextCompat.getColor(context, R.color.black));
        // Converted from 1.5 sp and truncated, so at scaledDensity 3.0 the line is 4 px wide.
        graduationPaint.setStrokeWidth(spToPixels(1.5f));
        maskPaint.setColor(ContextCompat.getColor(context, R.color.black));
        textPaint.setColor(ContextCompat.getColor(context, R.color.attention_text_learn));

        textHeightLimitInPx = 25;
        minTextSizeInSp = 9;
        maxTextSizeInSp = 48;
        // Raw pixel size, set without sp conversion.
        textPaint.setTextSize(25);
        sectionProgressColorIntegers = new ArrayList<>(Arrays.asList(
                ContextCompat.getColor(context, R.color.difficulty_one),
                ContextCompat.getColor(context, R.color.difficulty_two),
                ContextCompat.getColor(context, R.color.difficulty_three)));
        completionColourInteger = ContextCompat.getColor(context, R.color.revealed_blue);
        sectionProgressThresholds = new ArrayList<>(Arrays.asList(0, 33, 67, 100));

        // Set the default singular colour to be equal to the highest progress colour
        singleColour = sectionProgressColorIntegers.get(sectionProgressColorIntegers.size()-1);

        noOfSections = 3;
        noOfSubSections = 0;
        borderWidth = 2;
    }

    /**
     * Painted back to front: sections, completion fill, graduations, then the mask, which hides
     * whatever lies right of the progress point.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Draw container rectangle

        canvas.drawRect(0, 0, viewWidth, viewHeight, borderPaint);
        // A 304 px wide view with border 2 yields a 300 px bar; 3 sections are 100 px each.
        barWidth = viewWidth - 2*borderWidth;
        barSectionHeightPx = viewHeight - 2*borderWidth;
        drawSectionWidth = barWidth/noOfSections;


        for (int i = 0; i < noOfSections; i++) {
            Paint thisProgressPaint = new Paint();
            // Sections past the end of the list reuse the last colour; 5 sections with 3 colours
            // give indices 0, 1, 2, 2, 2. An empty list would ask for index -1.
            thisProgressPaint.setColor(sectionProgressColorIntegers.get(Math.min(i, sectionProgressColorIntegers.size() - 1)));
            float leftX = borderWidth + drawSectionWidth * i;
            // The height term is multiplied by zero, so each section's top is the border.
            float topY = borderWidth + (float) (barSectionHeightPx * 0.0f);
            float rightX = borderWidth + drawSectionWidth * (i + 1);
            float bottomY = viewHeight-borderWidth;
            canvas.drawRect(leftX, topY, rightX, bottomY, thisProgressPaint);
        }

        // Once progress reaches 100 percent, one rectangle in the completion colour replaces the
        // section colours.
        if (proportionComplete >= 1) {
            Paint thisProgressPaint = new Paint();
            thisProgressPaint.setColor(completionColourInteger);
            int leftX = borderWidth;
            int topY = borderWidth;
            float rightX = borderWidth + barWidth;
            int bottomY = viewHeight-borderWidth;
            canvas.drawRect(leftX, topY + (float) (barSectionHeightPx * 0.0f), rightX, bottomY, thisProgressPaint);
        }

        // Marker count is sections times subsections; with 4 sections and 3 subsections there are
        // 12 intervals of barWidth/12, and lines are drawn for i from 1 to 10.
        if (noOfSubSections > 0 && proportionComplete < 1) {
            int noOfMarkers = noOfSections * noOfSubSections;
            float markerSeparation = barWidth/noOfMarkers;
            for (int i = 1; i < (noOfMarkers - 1); i++) {
                float drawLineLeftX = borderWidth + i * markerSeparation;
                float drawLineTopY = borderWidth;
                float drawLineRightX = drawLineLeftX;
                float drawLineBottomY = viewHeight - borderWidth;
                canvas.drawLine(drawLineLeftX, drawLineTopY + (float) (barSectionHeightPx * 0.0f), drawLineRightX, drawLineBottomY, graduationPaint);
            }
        }

        // The mask covers from the progress point to the right inner edge; at 0.5 with a 300 px
        // bar and border 2 it starts at x = 152.
        float maskLeftX = borderWidth + proportionComplete*barWidth;
        float maskTopY = borderWidth;
        float maskRightX = viewWidth-borderWidth;
        float maskBottomY = viewHeight-borderWidth;
        canvas.drawRect(maskLeftX, maskTopY + (float) (barSectionHeightPx * 0.0f), maskRightX, maskBottomY, maskPaint);

    }

    /**
     * Half the bar height, converted to whole sp, capped at 48 and zeroed below 9; an 80 px bar at
     * scaledDensity 2.0 gives 40 px, so 20 sp.
     */
    private void setTextSize () {
        textHeightLimitInPx = (int) (barSectionHeightPx*0.5);
        textSizeInSp = pixelsToSp(textHeightLimitInPx);
        if (textSizeInSp> maxTextSizeInSp) {
            textSizeInSp = maxTextSizeInSp;
        }
        if (textSizeInSp< minTextSizeInSp) {
            textSizeInSp = 0f;
        }
    }

    /**
     * Both values stay 0 until the first layout calls this.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public void setTypeface (Typeface typetoset) {
        this.typeface = typetoset;
    }

    /**
     * Pixels divided by scaledDensity, truncated toward zero and returned as a float; 25 px at 2.0
     * gives 12.
     */
    private float pixelsToSp(float px) {
        float sp = px/context.getResources().getDisplayMetrics().scaledDensity;
        return (int) sp;
    }

    private float spToPixels(float sp) {
        float px = sp*context.getResources().getDisplayMetrics().scaledDensity;
        return (int) px;
    }

    /**
     * Instance-free variant of the sp-to-pixel conversion, truncating the same way.
     */
    public static float spToPixels(Context context, float sp) {
        float px = sp*context.getResources().getDisplayMetrics().scaledDensity;
        return (int) px;
    }




}
