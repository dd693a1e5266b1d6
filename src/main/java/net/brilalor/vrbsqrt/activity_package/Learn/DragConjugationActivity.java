package net.brilalor.vrbsqrt.activity_package.Learn;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSSpeechHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;

/**
 * One TextView, verbToDrag, carries every form in turn. After each correct drop its text is
 * replaced with the next entry of shuffledVerbForms, and after a wrong drop it is left where it
 * fell.
 */
public class DragConjugationActivity extends AppCompatActivity implements VSSpeechHelper.TTSHelperInitListener {

    //this activity shows the verb's name, tense, mood and then the subjects in order. the user must match the correct
    //verbforms to the subjects. the conjugation is fetched from the language database by verb name and tense number.
    //If correct, the textview and background change. If incorrect, the verbform is marked red and the device vibrates.
    //After all 6 verbforms are correctly dropped, the fab to go on to LearnActivity is shown.

    private VSLangDBHelper langDBHelper;
    private VSUserDBHelper userDBHelper;
    private VSAppHelper appHelper;
    private String exerciseRowID;
    private String verbNameLang1, lang1Name;
    private Integer tenseByNumber;
    private Conjugation conjugationToUnlock;
    private Tense thisTense;
    private Vibrator vibrator;
    private Boolean vibrationOn;
    boolean useSpeechInLearn;
    private VSSpeechHelper unlockSpeechHelper;
    private int subjectToSpeak;
    private int howDidWeGetToLearn, correctTextColourInt;

    //useful global variables
    private int currentVerbformByNumber = 0; //iterator through the shuffled verbforms
    /**
     * Tied to the six frames, six subject views and the indices 0 to 5 used throughout. Changing
     * it alone does not change how many slots exist.
     */
    private int noOfVerbforms = 6; //number of verbforms to place
    private Typeface verbSquirtFont, verbSquirtFontBold; //the lovely fonts!
    private FrameLayout backgroundLayoutFrame,verbInfoFrame, homeFrame; //we color the background as well
    private TextView verbNameTextViewLang1,verbNameTextViewLang0, tenseTextView, moodTextView,
            subZeroTextView, subOneTextView, subTwoTextView, subThreeTextView, subFourTextView, subFiveTextView,
            verbformZeroTextView, verbformOneTextView, verbformTwoTextView, verbformThreeTextView, verbformFourTextView, verbformFiveTextView, unlockHintTextView,
            verbToDrag; //all the textviews we have to work with

    private FrameLayout verbformZeroFrame, verbformOneFrame, verbformTwoFrame, verbformThreeFrame, verbformFourFrame, verbformFiveFrame; //the drag targets we have to work with

    private FloatingActionButton fab; //there's a little arrow to go to LearnActivity when done

    //the verbforms in order and shuffled
    private ArrayList<String> unShuffledVerbForms, shuffledVerbForms;

    /**
     * Set once in readyToStart and never reset.
     */
    private boolean conjugationComplete = false;


    //////////////////////
    ////START
    /////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verb_unlock_2018);

        //get the vibrators and set the stream for speech
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC); //for speech

        //prepare the info from the getIntent extra
        verbNameLang1 = getIntent().getStringExtra("verbToUnlock");
        // Defaults to 0 when the extra is missing. It is also used as an index into allTenses
        // below.
        tenseByNumber = getIntent().getIntExtra("tenseToUnlock", 0);
        // Forwarded to LearnActivity only when present.
        exerciseRowID = getIntent().getStringExtra("exerciseRowId"); //may be null
        howDidWeGetToLearn = getIntent().getIntExtra("howDidWeGetToLearn", 0);

        lang1Name = getResources().getString(R.string.languageOneName);

        //instantiate the databases
        langDBHelper = VSLangDBHelper.getInstance(this, true);
        userDBHelper = VSUserDBHelper.getInstance(this);
        appHelper = VSAppHelper.getInstance(this);

        //fetch the ConjugationObject and the Tense of the current conjugation
        conjugationToUnlock = langDBHelper.fetchConjugationAsObject(VSLangDBHelper.getTableNames().get(1), verbNameLang1, tenseByNumber);
        // tenseByNumber must be a valid index into allTenses.
        thisTense = langDBHelper.allTenses.get(tenseByNumber);

        //preferences
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Vibration and speech in learn both default to on when the preference was never set.
        vibrationOn = sharedPrefs.getBoolean("vibration", true);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        //text to speech
        unlockSpeechHelper = VSSpeechHelper.getInstance(this);
        useSpeechInLearn = sharedPrefs.getBoolean("speechInLearn", true);
        //screen orientation
        Boolean landscape = sharedPrefs.getBoolean ("Landscape", false);
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //get the verbForms
        unShuffledVerbForms = new ArrayList<>(); //init
        // Pronominal forms get the reflexive pronoun for person i added, reading indices 0 to 5;
        // other verbs take every form as stored. setVerbForms and setSubjects read indices 0 to 5,
        // so the conjugation needs at least six forms.
        if(conjugationToUnlock.isPronominal){
            for(int i = 0; i < noOfVerbforms; i++){
                //noinspection unchecked
                unShuffledVerbForms.add( BrilalorUtilsHelper.addReflPron((String) conjugationToUnlock.conjugationForms.get(i),i, lang1Name));
            }
        } else{
            //noinspection unchecked
            unShuffledVerbForms.addAll(conjugationToUnlock.conjugationForms);
        }

        //and to shuffle
        shuffledVerbForms = BrilalorUtilsHelper.shuffleArrayList(unShuffledVerbForms);

        // get the view
        homeFrame = (FrameLayout) DragConjugationActivity.this.findViewById(R.id.homeLayout);

        //prepare the fonts!
        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");

        //prepare the drawable background
        backgroundLayoutFrame = (FrameLayout) findViewById(R.id.framelayout_unlock_background);

        //prepare the UI
        verbNameTextViewLang1 = (TextView) findViewById(R.id.textViewVerbNameLang1);
        verbNameTextViewLang0 = (TextView) findViewById(R.id.textViewVerbNameLang0);
        tenseTextView = (TextView) findViewById(R.id.textViewTense);
        moodTextView = (TextView) findViewById(R.id.textViewMood);
        verbToDrag    = (TextView) findViewById(R.id.textViewDisplayVerbForm);
        unlockHintTextView = (TextView) findViewById(R.id.text_view_unlock_hint);

        subZeroTextView = (TextView) findViewById(R.id.textViewSubZero);
        subOneTextView = (TextView) findViewById(R.id.textViewSubOne);
        subTwoTextView = (TextView) findViewById(R.id.textViewSubTwo);
        subThreeTextView = (TextView) findViewById(R.id.textViewSubThree);
        subFourTextView = (TextView) findViewById(R.id.textViewSubFour);
        subFiveTextView = (TextView) findViewById(R.id.textViewSubFive);

        verbformZeroTextView = (TextView) findViewById(R.id.textViewVerbformZero);
        verbformOneTextView = (TextView) findViewById(R.id.textViewVerbformOne);
        verbformTwoTextView = (TextView) findViewById(R.id.textViewVerbformTwo);
        verbformThreeTextView = (TextView) findViewById(R.id.textViewVerbformThree);
        verbformFourTextView = (TextView) findViewById(R.id.textViewVerbformFour);
        verbformFiveTextView = (TextView) findViewById(R.id.textViewVerbformFive);

        //prepare the drag targets
        verbformZeroFrame = (FrameLayout) findViewById(R.id.frameZero);
        verbformOneFrame = (FrameLayout) findViewById(R.id.frameOne);
        verbformTwoFrame = (FrameLayout) findViewById(R.id.frameTwo);
        verbformThreeFrame = (FrameLayout) findViewById(R.id.frameThree);
        verbformFourFrame = (FrameLayout) findViewById(R.id.frameFour);
        verbformFiveFrame = (FrameLayout) findViewById(R.id.frameFive);

        //set up their drag listeners
        verbformZeroFrame.setOnDragListener(new TargetDragListener());
        verbformOneFrame.setOnDragListener(new TargetDragListener());
        verbformTwoFrame.setOnDragListener(new TargetDragListener());
        verbformThreeFrame.setOnDragListener(new TargetDragListener());
        verbformFourFrame.setOnDragListener(new TargetDragListener());
        verbformFiveFrame.setOnDragListener(new TargetDragListener());

        //the text colour for correctly placed verbforms and subjects
        correctTextColourInt = ContextCompat.getColor(DragConjugationActivity.this, R.color.attention_text_lookup);

        //and the fab
        fab = (FloatingActionButton) findViewById(R.id.fab);
        checkAndSetFab();
        fab.setImageResource(R.drawable.verbsquirt_arrow_512);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                respondToFabClick(); //will take us to learn
            }
        });

        //set the listener and onDrag text handler
        verbToDrag.setOnTouchListener(new MyTouchListener());
        setMessageText();

        //set the initial texts for verb name, tense, and mood then colours
        verbNameTextViewLang1.setText(verbNameLang1);
        verbNameTextViewLang0.setText(conjugationToUnlock.verbNameLang0);
        tenseTextView.setText(conjugationToUnlock.tenseText);
        moodTextView.setText(conjugationToUnlock.moodText);
        setColors();

        //then the subjects
        setSubjects();

        //set the default visibility for the verbforms to INVISIBLE
        setInvisible();
        //set the verbforms after setting the subjects
        setVerbForms();

        //set the first verb form to drag
        verbToDrag.setText(shuffledVerbForms.get(currentVerbformByNumber));

        //set size of text boxes
        setAllTextSizes();

        //and finally the fonts
        setFontAndColourForAllTextViews();

    }

    //////////////////////
    ////INTERACTIVITY
    /////////////////////

    //fab click
    private void respondToFabClick(){
        Intent intent = new Intent(DragConjugationActivity.this, LearnActivity.class);
        intent.putExtra("quizType", "conjugationToUnlock");
        intent.putExtra("difficulty",  1);
        intent.putExtra("howDidWeGetToLearn", howDidWeGetToLearn);
        if (exerciseRowID != null ) {
            intent.putExtra("exerciseRowId", exerciseRowID);
        }

        // Single-element lists: LearnActivity receives exactly this verb and this tense.
        intent.putStringArrayListExtra("verbsSelected", new ArrayList<>(Arrays.asList(verbNameLang1)));
        intent.putIntegerArrayListExtra("tensesSelectedByNumber", new ArrayList<> (Arrays.asList(tenseByNumber)));

        //then go
        DragConjugationActivity.this.startActivity(intent);
    }

    private void setMessageText(){
    }

    //set fonts and colors
    private void setFontAndColourForAllTextViews(){

        //convenience variables
        int darkColourInt = thisTense.tenseDarkColourInt;

        //set fonts
        verbNameTextViewLang1.setTypeface(verbSquirtFont);
        verbNameTextViewLang0.setTypeface(verbSquirtFont);
        tenseTextView.setTypeface(verbSquirtFont);
        moodTextView.setTypeface(verbSquirtFont);
        verbToDrag.setTypeface(verbSquirtFont);
        unlockHintTextView.setTypeface(verbSquirtFont);

        subZeroTextView.setTypeface(verbSquirtFont);
        subOneTextView.setTypeface(verbSquirtFont);
        subTwoTextView.setTypeface(verbSquirtFont);
        subThreeTextView.setTypeface(verbSquirtFont);
        subFourTextView.setTypeface(verbSquirtFont);
        subFiveTextView.setTypeface(verbSquirtFont);

        verbformZeroTextView.setTypeface(verbSquirtFont);
        verbformOneTextView.setTypeface(verbSquirtFont);
        verbformTwoTextView.setTypeface(verbSquirtFont);
        verbformThreeTextView.setTypeface(verbSquirtFont);
        verbformFourTextView.setTypeface(verbSquirtFont);
        verbformFiveTextView.setTypeface(verbSquirtFont);

        //set colour -- just variations on dark
        verbToDrag.setTextColor(getResources().getColor(darkColourInt));

        subZeroTextView.setTextColor(getResources().getColor(darkColourInt));
        subOneTextView.setTextColor(getResources().getColor(darkColourInt));
        subTwoTextView.setTextColor(getResources().getColor(darkColourInt));
        subThreeTextView.setTextColor(getResources().getColor(darkColourInt));
        subFourTextView.setTextColor(getResources().getColor(darkColourInt));
        subFiveTextView.setTextColor(getResources().getColor(darkColourInt));

    }

    //set size of ALL text boxes according to the longest single string
    private void setAllTextSizes() {
        //get the length of the longest string from the objects
        int lengthOfLongestVerb = BrilalorUtilsHelper.lengthOfLongestString(unShuffledVerbForms);
        // Used below: a pronoun longer than five characters forces the largest size down to a
        // medium size.
        int lengthOfLongestPrn = BrilalorUtilsHelper.getLongestPronoun(conjugationToUnlock, lang1Name);

        float sizeOne = getResources().getDimension(R.dimen.text_size_answer_standard);
        float sizeTwo = getResources().getDimension(R.dimen.text_size_answer_small);
        float sizeThree = getResources().getDimension(R.dimen.text_size_answer_very_small);
        float[] textSizes = new float[]{sizeOne, sizeTwo, sizeThree};

        //calculate the text size based on the length of the largest string, as well as another array of limits defined in array.xml
        float VStextSizeInPx = BrilalorUtilsHelper.VStextSizeInPx(lengthOfLongestVerb, getResources().getStringArray(R.array.unlockConjugationCharLimits), textSizes);
        if(lengthOfLongestPrn > 5 && VStextSizeInPx == textSizes[0]){ //if the longest prn scheduled to appear in this conjugation has more than five characters
            // Midpoint between the standard and small sizes, e.g. 30px and 20px give 25px. This
            // applies only when the verb length alone chose the largest size.
            VStextSizeInPx = ((textSizes[0] - textSizes[1])/2) + textSizes[1]; //set the text to medium size
        }

        //set the textviews
        verbformZeroTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);
        verbformOneTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);
        verbformTwoTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);
        verbformThreeTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);
        verbformFourTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);
        verbformFiveTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);

        subZeroTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);
        subOneTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);
        subTwoTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);
        subThreeTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);
        subFourTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);
        subFiveTextView.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);

        verbToDrag.setTextSize(COMPLEX_UNIT_PX, VStextSizeInPx);

    }

    //set verbforms into the TVs at startup
    private void setVerbForms(){
        verbformZeroTextView.setText(unShuffledVerbForms.get(0));
        verbformOneTextView.setText(unShuffledVerbForms.get(1));
        verbformTwoTextView.setText(unShuffledVerbForms.get(2));
        verbformThreeTextView.setText(unShuffledVerbForms.get(3));
        verbformFourTextView.setText(unShuffledVerbForms.get(4));
        verbformFiveTextView.setText(unShuffledVerbForms.get(5));
    }

    //set default visibility to invisible
    private void setInvisible(){
        verbformZeroTextView.setVisibility(View.INVISIBLE);
        verbformOneTextView.setVisibility(View.INVISIBLE);
        verbformTwoTextView.setVisibility(View.INVISIBLE);
        verbformThreeTextView.setVisibility(View.INVISIBLE);
        verbformFourTextView.setVisibility(View.INVISIBLE);
        verbformFiveTextView.setVisibility(View.INVISIBLE);
    }

    //set the subject textview
    private void setSubjectText (TextView subjectTextView, String subject){
        subjectTextView.setText(subject);
    }

    //set subjects into their TVs
    public void setSubjects() {
        //get the subject for each of the six verbforms
        String subZero = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(0), 0, lang1Name, conjugationToUnlock.isPronominal );
        String subOne = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(1), 1, lang1Name, conjugationToUnlock.isPronominal );
        String subTwo = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(2), 2, lang1Name, conjugationToUnlock.isPronominal );
        String subThree = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(3), 3, lang1Name, conjugationToUnlock.isPronominal );
        String subFour = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(4), 4, lang1Name, conjugationToUnlock.isPronominal);
        String subFive = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(5), 5, lang1Name, conjugationToUnlock.isPronominal );

        setSubjectText(subZeroTextView, subZero);
        setSubjectText(subOneTextView, subOne);
        setSubjectText(subTwoTextView, subTwo);
        setSubjectText(subThreeTextView, subThree);
        setSubjectText(subFourTextView, subFour);
        setSubjectText(subFiveTextView, subFive);
    }

    //when the user drops the verbform, we need to know which subject it belongs to for speech
    private void identifySubjectFromDrop(View dropTarget){
        //determine which subject the verb has been dropped on based on the resource ID of the dropTarget
        switch( dropTarget.getId() ) {
            // A view with none of these ids leaves subjectToSpeak at its previous value.
            case R.id.frameZero:
                subjectToSpeak = 0;
                break;

            case R.id.frameOne:
                subjectToSpeak = 1;
                break;

            case R.id.frameTwo:
                subjectToSpeak = 2;
                break;

            case R.id.frameThree:
                subjectToSpeak = 3;
                break;

            case R.id.frameFour:
                subjectToSpeak = 4;
                break;

            case R.id.frameFive:
                subjectToSpeak = 5;
                break;
        }
    }

    //correctly dropping a verb form will have it spoken
    private void speakCorrectlyDroppedVerbForm(){
        // Called only after a correct drop, so subjectToSpeak is the person this form belongs to.
        // The subject is added to the form before speaking.
        String verbForm = BrilalorUtilsHelper.addSubject(shuffledVerbForms.get(currentVerbformByNumber), subjectToSpeak, lang1Name, conjugationToUnlock.isPronominal);
        unlockSpeechHelper.speakString(verbForm);
    }

    @Override
    public void callBackOnTTSObjectInit(int status, String utteranceId) {
        //nothing to do here
    }

    //////////////////////
    ////GRAPHICS
    /////////////////////

    //set the colours for the frames, textviews, and backgrounds
    private void setColors() {

        //convenience variables
        int textColor = thisTense.tenseTextColourInt;
        int textTint = thisTense.moodTextColourInt;
        int backgroundColor = thisTense.tenseTintColourInt;
        int BackTintDrawable = thisTense.backGroundTintDrawableInt;
        int BackDarkDrawable = thisTense.backGroundDarkDrawableInt;

        //and paint!
        tenseTextView.setTextColor(ContextCompat.getColor(this, textColor));
        moodTextView.setTextColor(ContextCompat.getColor(this, textTint));
        backgroundLayoutFrame.setBackgroundResource(backgroundColor);

        subZeroTextView.setBackgroundResource(BackTintDrawable);
        subOneTextView.setBackgroundResource(BackTintDrawable);
        subTwoTextView.setBackgroundResource(BackTintDrawable);
        subThreeTextView.setBackgroundResource(BackTintDrawable);
        subFourTextView.setBackgroundResource(BackTintDrawable);
        subFiveTextView.setBackgroundResource(BackTintDrawable);
        verbToDrag.setBackgroundResource(BackTintDrawable);

        verbformZeroFrame.setBackgroundResource(BackDarkDrawable);
        verbformOneFrame.setBackgroundResource(BackDarkDrawable);
        verbformTwoFrame.setBackgroundResource(BackDarkDrawable);
        verbformThreeFrame.setBackgroundResource(BackDarkDrawable);
        verbformFourFrame.setBackgroundResource(BackDarkDrawable);
        verbformFiveFrame.setBackgroundResource(BackDarkDrawable);


    }

    //show the fab only once the conjugation is complete
    private void checkAndSetFab(){
        // GONE rather than INVISIBLE, so the fab takes no space until conjugationComplete.
        // onCreate calls this while the flag is still false, so the fab starts hidden. The change
        // is posted to the fab's queue rather than applied at once.
        final int condIntIV = (conjugationComplete) ? View.VISIBLE : View.GONE;
        fab.post(new Runnable() {
            @Override
            public void run() {
                fab.setVisibility(condIntIV);
            }
        });
    }


    //////////////////////
    ////COMPLEX ACTIONS
    /////////////////////

    private void readyToStart(){
        conjugationComplete = true;
        checkAndSetFab();

    }

    private void colourSubjectByView(View dropTarget){
        //determine which subject the verb has been dropped on based on the resource ID of the dropTarget
        // and remove the hints as well by drawing them transparent (not white!)
        switch( dropTarget.getId() ) {
            case R.id.frameZero:
                colourSubject(subZeroTextView);
                subZeroTextView.setBackgroundColor(0);
                break;

            case R.id.frameOne:
                colourSubject(subOneTextView);
                subOneTextView.setBackgroundColor(0);
                break;

            case R.id.frameTwo:
                colourSubject(subTwoTextView);
                subTwoTextView.setBackgroundColor(0);
                break;

            case R.id.frameThree:
                colourSubject(subThreeTextView);
                subThreeTextView.setBackgroundColor(0);
                break;

            case R.id.frameFour:
                colourSubject(subFourTextView);
                subFourTextView.setBackgroundColor(0);
                break;

            case R.id.frameFive:
                colourSubject(subFiveTextView);
                subFiveTextView.setBackgroundColor(0);
                break;
        }
    }

    private void colourSubject(TextView subject){
        // Colour 0 has alpha 0, so the hint background becomes transparent.
        subject.setBackgroundColor(0);
        subject.setTextColor(correctTextColourInt);
    }

    /**
     * Speech runs only when the engine has started, the language is set and the speechInLearn
     * preference is on.
     */
    private boolean checkSpeechReady(){
        return (unlockSpeechHelper.textToSpeechInitiated &&
                unlockSpeechHelper.languageIsAvailableAndSet && useSpeechInLearn);
    }

    ////////////////////
    //LISTENERS
    ///////////////////

    // helper class implements touch listener
    private final class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                //create the drag shadow builder
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        view);
                //set the drag and make only the shadow visible
                view.startDrag(ClipData.newPlainText("", ""), shadowBuilder,
                        view, 0);
                // Hidden so only the shadow moves. ACTION_DRAG_ENDED shows it again unless all six
                // forms are placed.
                view.setVisibility(View.INVISIBLE);
                //tell the system the touch is handled
                return true;
            }else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                // Shows the view again when the finger lifts while this listener still receives
                // the gesture.
                view.setVisibility(View.VISIBLE);
                return true;
            } else{ return false; }
        }
    }

    //drag listener
    class TargetDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            // handle drag events
            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:

                    break;
                case DragEvent.ACTION_DRAG_ENTERED:

                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // The local state passed to startDrag is the dragged view itself. Only
                    // verbToDrag has the touch listener, so this is always that TextView.
                    View potentialVF = (View) dragEvent.getLocalState();
                    FrameLayout top = (FrameLayout) view;
                    // Child 0 of each target frame is the hidden verbform TextView for that slot,
                    // filled from unShuffledVerbForms. Its INVISIBLE state marks the slot as still
                    // open, and its text is the answer the drop is checked against.
                    TextView subView = (TextView) top.getChildAt(0);

                    //i need the id to identify the subject
                    identifySubjectFromDrop(top);

                    String subjectString = subView.getText().toString();
                    String stringFromTVBeingDropped = ((TextView) potentialVF).getText().toString();

                    //handle an empty box
                    if(subView.getVisibility() == View.INVISIBLE) {

                        //if the drop was not in the correct space, mark the verbform with a vibration
                        if (!stringFromTVBeingDropped.equals(subjectString)) {

                            //vibrate
                            if(vibrationOn){
                                // 350 milliseconds.
                                vibrator.vibrate(350);
                            }

                            //and place it on the target frame
                            ViewGroup vfOwner = (ViewGroup) potentialVF.getParent();
                            vfOwner.removeView(potentialVF);
                            FrameLayout currentFrame = (FrameLayout) top;
                            // addView appends, so the hidden answer stays at index 0 where
                            // getChildAt(0) expects it.
                            currentFrame.addView(((TextView) potentialVF));

                            //set its color to red
                            potentialVF.setBackgroundResource(R.drawable.learn_incorrect_background);

                        } else { //if not, set the subject view VISIBLE

                            //make the subject VISIBLE and colour it
                            subView.setVisibility(View.VISIBLE);
                            subView.setTextColor(correctTextColourInt);

                            //make the "hint" box dissappear by painting them transparent
                            subView.setBackgroundColor(0);
                            // The frame's dark hint background is cleared too, so a solved slot
                            // shows no box.
                            top.setBackgroundColor(0);

                            //speak the verbform if it is caught correctly and setting is on
                            colourSubjectByView(view);
                            // Speaking reads shuffledVerbForms at currentVerbformByNumber and
                            // subjectToSpeak, so it must come after identifySubjectFromDrop and
                            // before the counter is incremented below.
                            if (checkSpeechReady()) {
                                speakCorrectlyDroppedVerbForm();
                            }
                            //and move it back home, then increment currentVerbform to move the process along
                            if ((ViewGroup) potentialVF.getParent() != homeFrame) {//unless it is already in the home frame
                                ViewGroup verbFormOwner = (ViewGroup) potentialVF.getParent();
                                verbFormOwner.removeView(potentialVF);
                                //restore its tint background
                                potentialVF.setBackgroundResource(thisTense.backGroundTintDrawableInt);
                                homeFrame.addView(((TextView) potentialVF));
                            }
                            // The counter moves only on a correct drop; after a wrong drop the
                            // same form is offered again.
                            currentVerbformByNumber++;
                        }
                    } //ignore anything dropped on a full box
                    break;
                // Every frame that returned true for ACTION_DRAG_STARTED gets this event, so this
                // branch runs once per frame, six times per drag, and also after drops outside any
                // frame. Both branches repeat harmlessly: the same text is set again, the view is
                // shown again, and readyToStart only sets a flag.
                case DragEvent.ACTION_DRAG_ENDED:
                    View endingView = (View) dragEvent.getLocalState();
                    // At six the counter would index past the end of shuffledVerbForms, so the
                    // drag view stays hidden and only the fab is shown.
                    if (currentVerbformByNumber >= noOfVerbforms){
                        readyToStart();
                    } else {
                        verbToDrag.setText(shuffledVerbForms.get(currentVerbformByNumber));
                        endingView.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            // Returning true for ACTION_DRAG_STARTED is what keeps this frame receiving the later
            // drop and end events. For ACTION_DROP it reports the drop as handled, even when the
            // form was wrong.
            return true;
        }
    }

}
