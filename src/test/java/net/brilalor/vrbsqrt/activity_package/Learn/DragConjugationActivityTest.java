/*
 * Drives the drag conjugation screen reached from the verb setup with one verb and one tense.
 * Drags are simulated by calling a frame's own drag listener with a built drop event and a drag
 * ended event whose local state is the form view. frameFor finds target frames by the hidden
 * TextView each frame holds, so the test needs no knowledge of the order of subjects. After one
 * refused drop, all six forms are placed and the quiz intent's extras are checked.
 */
package net.brilalor.vrbsqrt.activity_package.Learn;

import android.app.Activity;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DragConjugationActivityTest {

    /**
     * Six frames, one for each form placed in the loop below.
     */
    static final int[] FRAMES = {R.id.frameZero, R.id.frameOne, R.id.frameTwo,
            R.id.frameThree, R.id.frameFour, R.id.frameFive};

    // the drop of the form on the frame, then the end of the drag, through the frame's drag listener
    static void dragOnto(View frame, View form) {
        // View keeps its listeners in the private mListenerInfo and has no getter for the drag
        // listener, hence the reflection.
        Object listenerInfo = ReflectionHelpers.getField(frame, "mListenerInfo");
        View.OnDragListener listener = ReflectionHelpers.getField(listenerInfo, "mOnDragListener");
        // Only these two actions are sent, drop first; the listener sees no started or entered
        // events.
        for (int action : new int[] {DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            listener.onDrag(frame, DragEventBuilder.newBuilder().setAction(action).setLocalState(form).build());
        }
    }

    // the first frame whose own form, still hidden, is (or is not) the dragged one
    static ViewGroup frameFor(Activity drag, String form, boolean itsOwn) {
        for (int id : FRAMES) {
            ViewGroup frame = (ViewGroup) drag.findViewById(id);
            TextView placed = (TextView) frame.getChildAt(0);
            // Comparing the match with itsOwn gives, when true, the frame that takes the form and,
            // when false, the first hidden frame that does not.
            if (placed.getVisibility() == View.INVISIBLE && placed.getText().toString().equals(form) == itsOwn) {
                return frame;
            }
        }
        // Thrown when every frame is already shown or none fits.
        throw new AssertionError("no frame for " + form);
    }

    @Test
    public void eachFormDroppedOnItsSubjectCompletesTheConjugationAndGoesOnToTheQuiz() throws Exception {
        Activity setup = LearnPath.fromHome(R.id.clickFrameHomeFragmentLaunchVerb);
        AppStarter.clickItem(setup, R.id.verbsGridView, "Parler");
        setup.findViewById(R.id.fab).performClick();
        AppStarter.clickItem(setup, R.id.tensesGridView, "Présent");
        setup.findViewById(R.id.fab).performClick(); // Parler, not yet practised in the présent
        Activity drag = AppStarter.next(setup);
        assertEquals("Parler", AppStarter.text(drag, R.id.textViewVerbNameLang1));
        TextView form = (TextView) drag.findViewById(R.id.textViewDisplayVerbForm);
        View fab = drag.findViewById(R.id.fab);

        // a form dropped on another subject is refused and stays the one to place
        String first = form.getText().toString();
        // A frame whose own form differs, so the drop must be refused.
        ViewGroup wrongFrame = frameFor(drag, first, false);
        dragOnto(wrongFrame, form);
        // Refused: that frame's form stays hidden.
        assertEquals(View.INVISIBLE, wrongFrame.getChildAt(0).getVisibility());
        assertEquals(first, form.getText().toString());

        for (int placed = 0; placed < 6; placed++) {
            ShadowLooper.idleMainLooper();
            // Looper idled first so posted updates run; the button stays gone until the last form
            // is placed.
            assertEquals(View.GONE, fab.getVisibility());
            // The form text is read again each pass, since after a right drop it shows the next
            // form to place.
            ViewGroup frame = frameFor(drag, form.getText().toString(), true);
            dragOnto(frame, form);
            assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
        }
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        Intent quiz = shadowOf(drag).getNextStartedActivity();
        assertEquals(LearnActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(Arrays.asList("Parler"), quiz.getStringArrayListExtra("verbsSelected"));
        // Présent is sent as tense number 0.
        assertEquals(Arrays.asList(0), quiz.getIntegerArrayListExtra("tensesSelectedByNumber"));
        // getIntExtra's default of 0 makes a missing extra fail unless the constant is itself 0.
        assertEquals(LearnActivity.FROM_SINGLE_VERB_PRACTISE_VIA_UNLOCK, quiz.getIntExtra("howDidWeGetToLearn", 0));
    }
}
