/*
 * Shows a tense guide by inflating a layout and filling eight text views, in order, with the eight
 * description strings of a Tense object, all in one font loaded from assets. The Tense has to be
 * handed in through setDisplayedTense before onViewCreated runs, because the text is read from it
 * there. The host context must implement the listener interface declared at the bottom, or
 * attaching fails. While attached, button presses are forwarded to that host.
 */
package net.brilalor.vrbsqrt.fragments_package;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.HomeTabbedActivity;
import net.brilalor.vrbsqrt.objects_package.Tense;

public class TenseGuideFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    TextView guideTextView0, guideTextView1, guideTextView2,guideTextView3,
            guideTextView4, guideTextView5, guideTextView6,guideTextView7;
    FrameLayout guideFrame0, guideFrame1, guideFrame2;
    Typeface verbSquirtFont;
    private HomeTabbedActivity thisActivity;
    /**
     * Set only through setDisplayedTense; onViewCreated dereferences it, so leaving it null makes
     * view creation throw a NullPointerException.
     */
    private Tense displayedTense;
    public TenseGuideFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle under the same keys that onCreate reads, so they
     * are available when the fragment is created.
     */
    public static TenseGuideFragment newInstance(String param1, String param2) {
        TenseGuideFragment fragment = new TenseGuideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the hosting activity is any other type.
        thisActivity = ((HomeTabbedActivity) getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guideTextView0 = (TextView) view.findViewById(R.id.textViewTenseGuide0);
        guideTextView1 = (TextView) view.findViewById(R.id.textViewTenseGuide1);
        guideTextView2 = (TextView) view.findViewById(R.id.textViewTenseGuide2);
        guideTextView3 = (TextView) view.findViewById(R.id.textViewTenseGuide3);
        guideTextView4 = (TextView) view.findViewById(R.id.textViewTenseGuide4);
        guideTextView5 = (TextView) view.findViewById(R.id.textViewTenseGuide5);
        guideTextView6 = (TextView) view.findViewById(R.id.textViewTenseGuide6);
        guideTextView7 = (TextView) view.findViewById(R.id.textViewTenseGuide7);
        guideFrame0 = (FrameLayout) view.findViewById(R.id.frameTenseGuide0);
        guideFrame1 = (FrameLayout) view.findViewById(R.id.frameTenseGuide1);
        guideFrame2 = (FrameLayout) view.findViewById(R.id.frameTenseGuide2);
        // A new Typeface is built from the asset each time the view is created, and all eight text
        // views share that instance.
        verbSquirtFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leaguespartan.ttf");
        guideTextView0.setTypeface(verbSquirtFont);guideTextView1.setTypeface(verbSquirtFont);
        guideTextView2.setTypeface(verbSquirtFont);guideTextView3.setTypeface(verbSquirtFont);
        guideTextView4.setTypeface(verbSquirtFont);guideTextView5.setTypeface(verbSquirtFont);
        guideTextView6.setTypeface(verbSquirtFont);guideTextView7.setTypeface(verbSquirtFont);
        // Indices line up one to one; for example, textViewTenseGuide3 shows description3.
        guideTextView0.setText(displayedTense.description0);guideTextView1.setText(displayedTense.description1);
        guideTextView2.setText(displayedTense.description2);guideTextView3.setText(displayedTense.description3);
        guideTextView4.setText(displayedTense.description4);guideTextView5.setText(displayedTense.description5);
        guideTextView6.setText(displayedTense.description6);guideTextView7.setText(displayedTense.description7);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tense_guide, container, false);
    }

    /**
     * Must be called before the view is created; a later call does not change text that is already
     * on screen.
     */
    public void setDisplayedTense(Tense displayedTense) {
        this.displayedTense = displayedTense;
    }

    /**
     * Does nothing after onDetach, because onDetach clears the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onHomeLookupFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that lacks the listener interface fails at once with a
        // RuntimeException naming that context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from calling into, or holding on to, a host it
        // has left.
        mListener = null;
    }
    
    /**
     * Hosts implement this to receive the URIs passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onHomeLookupFragmentInteraction(Uri uri);
    }
}
