/*
 * Runs a drag-and-drop exercise in which the learner rebuilds one verb's six-form conjugation in
 * one tense before going on to practise it. onCreate reads the verb, tense and routing extras from
 * the launching intent and loads the conjugation. It builds the six forms, adding reflexive
 * pronouns for pronominal verbs, shuffles a copy, and lays out the subjects and hidden answer
 * slots in the tense's colours. A single draggable card shows the shuffled forms one at a time.
 * TargetDragListener on each slot reveals the slot on a matching drop, may speak the form, and
 * advances a shared index. After all six are placed the floating button appears, and pressing it
 * opens LearnActivity for the same verb and tense.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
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
import net.brilalor.vrbsqrt.objects_package.Conjugation;
import net.brilalor.vrbsqrt.objects_package.Tense;

/**
 * Registers as the speech helper's init listener. Drops speak only when checkSpeechReady finds the
 * helper initialised, its language set and the user setting on.
 */
public class UnlockConjugationActivity2018 extends AppCompatActivity implements VSSpeechHelper.TTSHelperInitListener{
    private VSLangDBHelper langDBHelper;
    private VSUserDBHelper userDBHelper;
    private VSAppHelper appHelper;
    private Boolean vibrationOn;
    private Vibrator vibrator;

    /**
     * Looked up from allTenses by tenseByNumber and supplies the colour and drawable resource ids
     * used for all styling.
     */
    private Tense thisTense;
    private String verbNameLang1;
    /**
     * Defaults to 0 when the intent omits it. It is used both to fetch the conjugation and to pick
     * the Tense.
     */
    private Integer tenseByNumber;
    /**
     * May be null, and is forwarded to LearnActivity only when present.
     */
    private String exerciseRowID;
    /**
     * Person index 0 to 5 of the slot last dropped on, set by identifySubjectFromDrop just before
     * speaking. A drop on an unrecognised view keeps the previous value.
     */
    private int subjectToSpeak;
    private Typeface verbSquirtFont;
    private Typeface verbSquirtFontBold;
    private FloatingActionButton fab;

    private TextView verbNameTextViewLang1;
    private TextView verbNameTextViewLang0;
    private TextView tenseTextView;
    private TextView moodTextView;
    private TextView verbToDrag;
    private TextView unlockHintTextView;

    private TextView subZeroTextView;
    private TextView subOneTextView;
    private TextView subTwoTextView;
    private TextView subThreeTextView;
    private TextView subFourTextView;
    private TextView subFiveTextView;

    private TextView verbformZeroTextView;
    private TextView verbformOneTextView;
    private TextView verbformTwoTextView;
    private TextView verbformThreeTextView;
    private TextView verbformFourTextView;
    private TextView verbformFiveTextView;

    private FrameLayout verbformZeroFrame;
    private FrameLayout verbformOneFrame;
    private FrameLayout verbformTwoFrame;
    private FrameLayout verbformThreeFrame;
    private FrameLayout verbformFourFrame;
    private FrameLayout verbformFiveFrame;
    private FrameLayout backgroundLayoutFrame;
    private FrameLayout verbInfoFrame;
    private FrameLayout homeFrame;

    /**
     * Holds the same six strings as unShuffledVerbForms in random order; this order decides which
     * form the card offers next.
     */
    private ArrayList<String> shuffledVerbForms;
    /**
     * Forms in person order 0 to 5, with reflexive pronouns already added for pronominal verbs.
     * The hidden text and subject of slot N both come from entry N.
     */
    private ArrayList<String> unShuffledVerbForms;
    /**
     * Serves both as the index of the form now on the card and as the count of correct drops so
     * far; reaching noOfVerbforms ends the exercise.
     */
    private int currentVerbformByNumber = 0;
    private int noOfVerbforms = 6;
    /**
     * A resolved colour value rather than a resource id, applied to revealed forms and their
     * subjects.
     */
    private int correctTextColourInt;
    private int howDidWeGetToLearn;
    private VSSpeechHelper unlockSpeechHelper;
    boolean useSpeechInLearn;
    private Conjugation conjugationToUnlock;
    private Boolean isFromExercises;
    private String lang1Name;

    /**
     * Set only by readyToStart; checkAndSetFab shows the button only while this is true.
     */
    private boolean conjugationComplete = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verb_unlock_2018);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_exercise_manager);
        setSupportActionBar(toolbar);

        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // getIntExtra falls back to 0, and getBoolean on the extras gives false, when a key is
        // missing.
        verbNameLang1 = getIntent().getStringExtra("verbToUnlock");
        tenseByNumber = getIntent().getIntExtra("tenseToUnlock", 0);
        exerciseRowID = getIntent().getStringExtra("exerciseRowId");
        isFromExercises = getIntent().getExtras().getBoolean("isFromExercises");
        howDidWeGetToLearn = getIntent().getIntExtra("howDidWeGetToLearn", 0);
        lang1Name = getResources().getString(R.string.languageOneName);
        langDBHelper = VSLangDBHelper.getInstance(this, true);
        userDBHelper = VSUserDBHelper.getInstance(this);
        appHelper = VSAppHelper.getInstance(this);

        // The conjugation and Tense must load before anything below, because forms, subjects,
        // colours and text sizes all read from them.
        conjugationToUnlock = langDBHelper.fetchConjugationAsObject(langDBHelper.getTableNames().get(1), verbNameLang1, tenseByNumber);
        thisTense = langDBHelper.allTenses.get(tenseByNumber);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        vibrationOn = settings.getBoolean("vibration",true);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

        unlockSpeechHelper = VSSpeechHelper.getInstance(this);
        // Lets the hardware volume keys adjust the music stream, which text-to-speech uses by
        // default.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        useSpeechInLearn = settings.getBoolean("speechInLearn",true);

        // Landscape
        Boolean Landscape = settings.getBoolean("Landscape",false);
        // The Landscape preference, false by default, locks the screen to one orientation for the
        // whole exercise.
        if(Landscape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        unShuffledVerbForms = new ArrayList<>();
        // Each form is passed with its person index i to addReflPron, so entry i carries the
        // pronoun for person i. Both branches need at least six forms, because later code reads
        // indices 0 to 5.
        if(conjugationToUnlock.isPronominal){
            for(int i = 0; i < noOfVerbforms; i++){
                unShuffledVerbForms.add(BrilalorUtilsHelper.addReflPron(conjugationToUnlock.conjugationForms.get(i), i, lang1Name));
            }
        } else {
            unShuffledVerbForms.addAll(conjugationToUnlock.conjugationForms);
        }
        // The shuffled list sets the order in which the card offers forms, while the unshuffled
        // list stays the answer key.
        shuffledVerbForms = BrilalorUtilsHelper.shuffleArrayList(unShuffledVerbForms);


        homeFrame = (FrameLayout) findViewById(R.id.homeLayout);
        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");
        backgroundLayoutFrame = (FrameLayout) findViewById(R.id.framelayout_unlock_background);

        verbNameTextViewLang1 = (TextView) findViewById(R.id.textViewVerbNameLang1);
        verbNameTextViewLang0 = (TextView) findViewById(R.id.textViewVerbNameLang0);
        tenseTextView = (TextView) findViewById(R.id.textViewTense);
        moodTextView = (TextView) findViewById(R.id.textViewMood);
        verbToDrag = (TextView) findViewById(R.id.textViewDisplayVerbForm);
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

        verbformZeroFrame = (FrameLayout) findViewById(R.id.frameZero);
        verbformOneFrame = (FrameLayout) findViewById(R.id.frameOne);
        verbformTwoFrame = (FrameLayout) findViewById(R.id.frameTwo);
        verbformThreeFrame = (FrameLayout) findViewById(R.id.frameThree);
        verbformFourFrame = (FrameLayout) findViewById(R.id.frameFour);
        verbformFiveFrame = (FrameLayout) findViewById(R.id.frameFive);

        // Each slot gets its own listener instance, but all of them share the activity's fields,
        // such as the current index.
        verbformZeroFrame.setOnDragListener(new TargetDragListener());
        verbformOneFrame.setOnDragListener(new TargetDragListener());
        verbformTwoFrame.setOnDragListener(new TargetDragListener());
        verbformThreeFrame.setOnDragListener(new TargetDragListener());
        verbformFourFrame.setOnDragListener(new TargetDragListener());
        verbformFiveFrame.setOnDragListener(new TargetDragListener());

        correctTextColourInt = ContextCompat.getColor(this, R.color.attention_text);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // conjugationComplete is still false here, so this hides the button until the last correct
        // drop.
        checkAndSetFab();
        fab.setImageResource(R.drawable.verbsquirt_arrow_512);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                respondToFabClick();
            }
        });

        verbToDrag.setOnTouchListener(new MyTouchListener());
        setMessageText();
        verbNameTextViewLang1.setText(verbNameLang1);
        verbNameTextViewLang0.setText(conjugationToUnlock.verbNameLang0);
        tenseTextView.setText(conjugationToUnlock.tenseText);
        moodTextView.setText(conjugationToUnlock.moodText);

        // Order matters: setColors gives the subjects and card their tense backgrounds,
        // setInvisible hides every answer, and the card starts on the first shuffled form before
        // sizes and fonts are applied.
        setColors();
        setSubjects();
        setInvisible();
        setVerbForms();
        verbToDrag.setText(shuffledVerbForms.get(currentVerbformByNumber));
        setAllTextSizes();
        setFontAndColourForAllTextViews();
    }

    /**
     * Starts LearnActivity for exactly this verb and tense by wrapping each in a one-element list.
     * It passes difficulty 1 and forwards how the user got here and whether they came from
     * exercises.
     */
    private void respondToFabClick() {
        Intent intent = new Intent(this, LearnActivity.class);
        intent.putExtra("quizType", "conjugationToUnlock");
        intent.putExtra("difficulty", 1);
        intent.putExtra("howDidWeGetToLearn", howDidWeGetToLearn);
        intent.putExtra("isFromExercises", isFromExercises);
        if(exerciseRowID != null){
            intent.putExtra("exerciseRowId", exerciseRowID);
        }
        intent.putStringArrayListExtra("verbsSelected", new ArrayList<>(Arrays.asList(verbNameLang1)));
        intent.putIntegerArrayListExtra("tensesSelectedByNumber", new ArrayList<>(Arrays.asList(tenseByNumber)));
        startActivity(intent);
    }

    private void setFontAndColourForAllTextViews() {
        // tenseDarkColourInt is a colour resource id, resolved below through
        // getResources().getColor, not a colour value.
        int tenseDarkColourInt = thisTense.tenseDarkColourInt;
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

        verbToDrag.setTextColor(getResources().getColor(tenseDarkColourInt));
        subZeroTextView.setTextColor(getResources().getColor(tenseDarkColourInt));
        subOneTextView.setTextColor(getResources().getColor(tenseDarkColourInt));
        subTwoTextView.setTextColor(getResources().getColor(tenseDarkColourInt));
        subThreeTextView.setTextColor(getResources().getColor(tenseDarkColourInt));
        subFourTextView.setTextColor(getResources().getColor(tenseDarkColourInt));
        subFiveTextView.setTextColor(getResources().getColor(tenseDarkColourInt));

    }

    private void setAllTextSizes() {
        // One size is picked for every form, subject and the card from the longest form.
        // VStextSizeInPx chooses among the standard, small and very small dimensions using the
        // character limits read from resources.
        int lengthOfLongestString = BrilalorUtilsHelper.lengthOfLongestString(unShuffledVerbForms);
        int pronounLength = BrilalorUtilsHelper.getLongestPronoun(conjugationToUnlock, lang1Name);
        // getDimension returns pixels, which is why every view below sets its size in
        // COMPLEX_UNIT_PX.
        float defaultTextSize= getResources().getDimension(R.dimen.text_size_answer_standard);
        float smallerTextSize = getResources().getDimension(R.dimen.text_size_answer_small);
        float tinyTextSize = getResources().getDimension(R.dimen.text_size_answer_very_small);

        float[] textSizes = new float[]{defaultTextSize, smallerTextSize, tinyTextSize};

        String[] charLimits = getResources().getStringArray(R.array.unlockConjugationCharLimits);

        float textSizeOfAll = BrilalorUtilsHelper.VStextSizeInPx(lengthOfLongestString, charLimits, textSizes);
        // When the standard size was chosen and the longest pronoun is over five characters, the
        // size drops to the midpoint of standard and small. For example, 30px and 24px differ by
        // 6, which gives 24 + 3 = 27px. Sizes that are already reduced stay as they are.
        if(pronounLength > 5){
            if(textSizeOfAll == defaultTextSize){
                float defaultAndSmallerDiff = defaultTextSize - smallerTextSize;
                float midSize = smallerTextSize + (defaultAndSmallerDiff/2);
                textSizeOfAll = midSize;
            }
        }

        verbformZeroTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        verbformOneTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        verbformTwoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        verbformThreeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        verbformFourTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        verbformFiveTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        subZeroTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        subOneTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        subTwoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        subThreeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        subFourTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        subFiveTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);
        verbToDrag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfAll);

    }

    /**
     * Loads each slot's hidden answer in person order; the drop check later compares the dragged
     * text against these strings.
     */
    private void setVerbForms() {
        verbformZeroTextView.setText(unShuffledVerbForms.get(0));
        verbformOneTextView.setText(unShuffledVerbForms.get(1));
        verbformTwoTextView.setText(unShuffledVerbForms.get(2));
        verbformThreeTextView.setText(unShuffledVerbForms.get(3));
        verbformFourTextView.setText(unShuffledVerbForms.get(4));
        verbformFiveTextView.setText(unShuffledVerbForms.get(5));
    }

    /**
     * Answers start invisible. Visibility also serves as the drop listener's flag that a slot is
     * still open.
     */
    private void setInvisible() {
        verbformZeroTextView.setVisibility(View.INVISIBLE);
        verbformOneTextView.setVisibility(View.INVISIBLE);
        verbformTwoTextView.setVisibility(View.INVISIBLE);
        verbformThreeTextView.setVisibility(View.INVISIBLE);
        verbformFourTextView.setVisibility(View.INVISIBLE);
        verbformFiveTextView.setVisibility(View.INVISIBLE);

    }

    private void setSubjectText(TextView textView, String verbForm){
        textView.setText(verbForm);
    }

    public void setSubjects(){
        // Each subject is derived from the form at the same index, that person index, the language
        // name and the pronominal flag.
        String subjectZero = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(0), 0, lang1Name, conjugationToUnlock.isPronominal);
        String subjectOne = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(1), 1, lang1Name, conjugationToUnlock.isPronominal);
        String subjectTwo = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(2), 2, lang1Name, conjugationToUnlock.isPronominal);
        String subjectThree = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(3), 3, lang1Name, conjugationToUnlock.isPronominal);
        String subjectFour = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(4), 4, lang1Name, conjugationToUnlock.isPronominal);
        String subjectFive = BrilalorUtilsHelper.getSubject(unShuffledVerbForms.get(5), 5, lang1Name, conjugationToUnlock.isPronominal);

        setSubjectText(subZeroTextView, subjectZero);
        setSubjectText(subOneTextView, subjectOne);
        setSubjectText(subTwoTextView, subjectTwo);
        setSubjectText(subThreeTextView, subjectThree);
        setSubjectText(subFourTextView, subjectFour);
        setSubjectText(subFiveTextView, subjectFive);
    }

    /**
     * On finger down, starts a system drag that carries the card view itself as local state and
     * hides the card, so only its shadow moves. On finger up without a drag it shows the card
     * again, and any other action returns false.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The clip stays empty because the drop listener reads the text from the
                // local-state view instead.
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        view);
                view.startDrag(data, shadowBuilder, view, 0);
                view.setVisibility(View.INVISIBLE);
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.setVisibility(View.VISIBLE);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Maps the six slot ids to person indices 0 to 5 for speech.
     */
    private void identifySubjectFromDrop(View view){
        switch(view.getId()){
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
            default:
                break;
        }
    }

    /**
     * Speaks the card's current form with its subject. It reads shuffledVerbForms at
     * currentVerbformByNumber, so it must run before that index is incremented.
     */
    private void speakCorrectlyDroppedVerbForm(){
        String stringToSpeakWithSubject = BrilalorUtilsHelper.addSubject(shuffledVerbForms
                .get(currentVerbformByNumber), subjectToSpeak, lang1Name,conjugationToUnlock.isPronominal);
        unlockSpeechHelper.speakString(stringToSpeakWithSubject);
    }

    /**
     * Returns true for every event, so each slot keeps receiving events for the whole drag,
     * including ACTION_DRAG_ENDED.
     */
    class TargetDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent dragEvent) {
            int dragEventAction = dragEvent.getAction();

            switch (dragEventAction) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // The local state is the card view that MyTouchListener passed to startDrag.
                    final View draggedView = (View) dragEvent.getLocalState();
                    final FrameLayout targetFrame = (FrameLayout) v;
                    // Takes the slot's first child as its answer text. A card added after a wrong
                    // drop is appended, so index 0 does not change.
                    final TextView targetTextView = (TextView) targetFrame.getChildAt(0);

                    identifySubjectFromDrop(targetFrame);

                    // Matching is by text, so when two persons share an identical form the card is
                    // accepted in either of their slots. Each correct drop still reveals one slot
                    // and advances the index once.
                    String correctVerbForm = targetTextView.getText().toString();
                    String currentVerbForm = ((TextView) draggedView).getText().toString();
                    // only a still hidden slot accepts a drop
                    if (targetTextView.getVisibility() == View.INVISIBLE) {
                        if (currentVerbForm.equals(correctVerbForm)) {
                            // Revealing the slot closes it to later drops, and the tense
                            // backgrounds on the slot and its text are cleared.
                            targetTextView.setVisibility(View.VISIBLE);
                            targetTextView.setTextColor(correctTextColourInt);
                            targetTextView.setBackgroundColor(Color.TRANSPARENT);
                            targetFrame.setBackgroundColor(Color.TRANSPARENT);
                            colourSubjectByView(v);
                            if (checkSpeechReady()) {
                                speakCorrectlyDroppedVerbForm();
                            }

                            // After a wrong drop the card sits inside a slot. A correct drop moves
                            // it back to homeFrame and restores the tense background that the
                            // incorrect background had replaced.
                            ViewGroup verbToDragContainer = (ViewGroup) draggedView.getParent();
                            if (verbToDragContainer != homeFrame) {
                                ViewGroup owner = (ViewGroup) draggedView.getParent();
                                owner.removeView(draggedView);
                                draggedView.setBackgroundResource(thisTense.backGroundTintDrawableInt);
                                FrameLayout container = homeFrame;
                                container.addView(draggedView);
                            }
                            // The increment comes last because the speech call above still needs
                            // the current index.
                            currentVerbformByNumber++;
                        } else {
                            if (vibrationOn) {
                                // A 350 ms vibration marks a wrong answer when the vibration
                                // setting is on.
                                vibrator.vibrate(350);
                            }
                            // The card is moved into the wrong slot with the incorrect background
                            // as feedback. The index stays the same, so the same form is offered
                            // again.
                            ViewGroup owner = (ViewGroup) draggedView.getParent();
                            owner.removeView(draggedView);
                            targetFrame.addView(draggedView);
                            draggedView.setBackgroundResource(R.drawable.learn_incorrect_background);

                        }
                    }

                    break;
                // ACTION_DRAG_ENDED reaches every slot's listener, so this runs once per slot per
                // drag. Repeating it sets the same text and visibility, so it changes nothing
                // further.
                case DragEvent.ACTION_DRAG_ENDED:
                    View view = (View) dragEvent.getLocalState();
                    // After the sixth correct drop the index is 6, so the exercise finishes and
                    // the card stays hidden. Otherwise the card shows the next shuffled form and
                    // becomes visible again, including after a wrong drop.
                    if (currentVerbformByNumber >= noOfVerbforms) {
                        readyToStart();
                    } else {
                        verbToDrag.setText(shuffledVerbForms.get(currentVerbformByNumber));
                        view.setVisibility(View.VISIBLE);
                    }
                // ACTION_DRAG_ENDED continues into these cases, which only break.
                case DragEvent.ACTION_DRAG_LOCATION:
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Marks the exercise done and reveals the button that leads on to LearnActivity.
     */
    private void readyToStart(){
        conjugationComplete = true;
        checkAndSetFab();
    }

    /**
     * Posts the change to the button so it is applied later on the UI thread. GONE, unlike
     * INVISIBLE, keeps the button out of the layout until it is needed.
     */
    private void checkAndSetFab() {
        final int fabVisibility = conjugationComplete ? View.VISIBLE : View.GONE;
        fab.post(new Runnable() {
            @Override
            public void run() {
                fab.setVisibility(fabVisibility);
            }
        });
    }

    /**
     * Highlights the subject in the same row as the slot that just received a correct form; ids
     * other than the six slots do nothing.
     */
    private void colourSubjectByView(View view) {
        switch(view.getId()){
            case R.id.frameZero:
                colourSubject(subZeroTextView);
                subZeroTextView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.frameOne:
                colourSubject(subOneTextView);
                subOneTextView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.frameTwo:
                colourSubject(subTwoTextView);
                subTwoTextView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.frameThree:
                colourSubject(subThreeTextView);
                subThreeTextView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.frameFour:
                colourSubject(subFourTextView);
                subFourTextView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.frameFive:
                colourSubject(subFiveTextView);
                subFiveTextView.setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                break;
        }
    }

    private void colourSubject(TextView subjectTextView) {
        subjectTextView.setBackgroundColor(Color.TRANSPARENT);
        subjectTextView.setTextColor(correctTextColourInt);
    }

    /**
     * Speech needs the engine initialised, the language available and set, and the speech-in-learn
     * preference on; if any of these is false, the drop is silent.
     */
    private boolean checkSpeechReady() {
        return (unlockSpeechHelper.textToSpeechInitiated && unlockSpeechHelper.languageIsAvailableAndSet && useSpeechInLearn);
    }


    private void setMessageText() {

    }

    @Override
    public void callBackOnTTSObjectInit(int status, String stringToSpeak) {

    }

    /**
     * Tense fields are resource ids. Colours are resolved with ContextCompat.getColor, while
     * drawables and the tint are set as background resources. The subjects and the card share the
     * mid tint, and the slots use the darker drawable, which a correct drop later clears.
     */
    private void setColors() {
        int tenseTextColour = thisTense.tenseTextColourInt;
        int moodTextColour = thisTense.moodTextColourInt;

        tenseTextView.setTextColor(ContextCompat.getColor(this, tenseTextColour));
        moodTextView.setTextColor(ContextCompat.getColor(this, moodTextColour));
        backgroundLayoutFrame.setBackgroundResource(thisTense.tenseTintColourInt);

        int tenseMidColourDrawable = thisTense.backGroundTintDrawableInt;
        subZeroTextView.setBackgroundResource(tenseMidColourDrawable);
        subOneTextView.setBackgroundResource(tenseMidColourDrawable);
        subTwoTextView.setBackgroundResource(tenseMidColourDrawable);
        subThreeTextView.setBackgroundResource(tenseMidColourDrawable);
        subFourTextView.setBackgroundResource(tenseMidColourDrawable);
        subFiveTextView.setBackgroundResource(tenseMidColourDrawable);
        verbToDrag.setBackgroundResource(tenseMidColourDrawable);

        int tenseDarkerColourDrawable = thisTense.backGroundDarkDrawableInt;
        verbformZeroFrame.setBackgroundResource(tenseDarkerColourDrawable);
        verbformOneFrame.setBackgroundResource(tenseDarkerColourDrawable);
        verbformTwoFrame.setBackgroundResource(tenseDarkerColourDrawable);
        verbformThreeFrame.setBackgroundResource(tenseDarkerColourDrawable);
        verbformFourFrame.setBackgroundResource(tenseDarkerColourDrawable);
        verbformFiveFrame.setBackgroundResource(tenseDarkerColourDrawable);


    }
}
