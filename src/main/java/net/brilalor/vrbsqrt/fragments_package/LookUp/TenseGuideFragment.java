/*
 * Shows the eight description texts of one Tense in eight text views, all set in a font loaded
 * from assets. The tense must be handed in through setDisplayedTense before the view is created,
 * because onViewCreated reads it once and nothing refreshes the texts later. newInstance stores
 * two strings as arguments, and onCreate reads them back. The host must implement
 * OnFragmentInteractionListener. onButtonPressed forwards a Uri to the host while the fragment is
 * attached, and onDetach clears the listener.
 */
package net.brilalor.vrbsqrt.fragments_package.LookUp;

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
import net.brilalor.vrbsqrt.activity_package.Lookup.TenseGuideFragmentActivity;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TenseGuideFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link TenseGuideFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TenseGuideFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private TenseGuideFragmentActivity thisActivity;
    Typeface verbSquirtFont;

    /**
     * The views are paired by index with description0 to description7 of the displayed tense.
     */
    TextView guideTextView0;
    TextView guideTextView1;
    TextView guideTextView2;
    TextView guideTextView3;
    TextView guideTextView4;
    TextView guideTextView5;
    TextView guideTextView6;
    TextView guideTextView7;
    FrameLayout guideFrame0;
    FrameLayout guideFrame1;
    FrameLayout guideFrame2;
    private Tense displayedTense;


    public TenseGuideFragment() {
        // Required empty public constructor
    }


    /**
     * Packs both strings into the argument bundle, so the framework can recreate the fragment with
     * the same values.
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
        // This runs after onViewCreated, so thisActivity is not yet set while the views are
        // filled. The cast throws unless the host is a TenseGuideFragmentActivity.
        thisActivity = (TenseGuideFragmentActivity) getActivity();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.guideTextView0 = view.findViewById(R.id.textViewTenseGuide0);
        this.guideTextView1 = view.findViewById(R.id.textViewTenseGuide1);
        this.guideTextView2 = view.findViewById(R.id.textViewTenseGuide2);
        this.guideTextView3 = view.findViewById(R.id.textViewTenseGuide3);
        this.guideTextView4 = view.findViewById(R.id.textViewTenseGuide4);
        this.guideTextView5 = view.findViewById(R.id.textViewTenseGuide5);
        this.guideTextView6 = view.findViewById(R.id.textViewTenseGuide6);
        this.guideTextView7 = view.findViewById(R.id.textViewTenseGuide7);
        this.guideFrame0 = view.findViewById(R.id.frameTenseGuide0);
        this.guideFrame1 = view.findViewById(R.id.frameTenseGuide1);
        this.guideFrame2 = view.findViewById(R.id.frameTenseGuide2);

        // The path is relative to the app's assets folder. The typeface is created again each time
        // the view is created.
        this.verbSquirtFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leaguespartan.ttf");

        guideTextView0.setTypeface(verbSquirtFont);
        guideTextView1.setTypeface(verbSquirtFont);
        guideTextView2.setTypeface(verbSquirtFont);
        guideTextView3.setTypeface(verbSquirtFont);
        guideTextView4.setTypeface(verbSquirtFont);
        guideTextView5.setTypeface(verbSquirtFont);
        guideTextView6.setTypeface(verbSquirtFont);
        guideTextView7.setTypeface(verbSquirtFont);

        // displayedTense must be non-null here, or filling the first view throws
        // NullPointerException.
        guideTextView0.setText(this.displayedTense.description0);
        guideTextView1.setText(this.displayedTense.description1);
        guideTextView2.setText(this.displayedTense.description2);
        guideTextView3.setText(this.displayedTense.description3);
        guideTextView4.setText(this.displayedTense.description4);
        guideTextView5.setText(this.displayedTense.description5);
        guideTextView6.setText(this.displayedTense.description6);
        guideTextView7.setText(this.displayedTense.description7);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance, and then both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tense_guide, container, false);
    }

    /**
     * Only stores the tense. Calling it after the view exists does not update the text views.
     */
    public void setDisplayedTense(Tense displayedTense) {
        this.displayedTense = displayedTense;
    }

    public void onButtonPressed(Uri uri) {
        // Calls between onDetach and the next onAttach are silently dropped.
        if (mListener != null) {
            mListener.onHomeLookupFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context without the listener fails at once with a RuntimeException.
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
        // Clearing the reference stops callbacks and stops the fragment holding the detached host.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onHomeLookupFragmentInteraction(Uri uri);
    }
}
