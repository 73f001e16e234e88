/*
 * Shows one point's value, date and text, which are supplied through initializeValues before the
 * view is created. The value is animated from 0 up to its number each time the fragment starts.
 * The root view consumes every touch, so views beneath it in the shared container get none. The
 * toolbar up arrow either removes the fragment tagged "point_details" or, once this fragment is no
 * longer visible, removes "points", adds the dashboard and hides the arrow.
 */
package com.draberia.tokenfire.fragments.points.pointDetails;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.homeActivity.HomeActivity;

public class PointDetailsFragment extends Fragment {
    private PointDetailsViewModel pointDetailsViewModel;
    @BindView(R.id.point_details_value) TextView valueTextView;
    @BindView(R.id.point_details_date) TextView dateTextView;
    @BindView(R.id.point_details_main_text) TextView mainTextTextView;

    private FragmentManager fragmentManager;
    /** Kept for the up arrow, which still works here after this fragment is removed. */
    private HomeActivity homeActivity;
    View pointDetailsView;
    /**
     * Must hold a whole-number string, because startValueCountAnimation parses it with
     * Integer.parseInt.
     */
    private String value;
    private String date;
    private String mainText;

    public void initializeViewModel(PointDetailsViewModel pointDetailsViewModel) {
        this.pointDetailsViewModel = pointDetailsViewModel;
    }

    /**
     * Must be called before onCreateView, which copies these strings into the text views and later
     * parses value in onStart.
     */
    public void initializeValues(String value, String date, String mainText) {
        this.value = value;
        this.date = date;
        this.mainText = mainText;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        pointDetailsView = inflater.inflate(R.layout.fragment_point_details, container,false);
        ButterKnife.setDebug(true);
        ButterKnife.bind(this, pointDetailsView);
        stopPassingTouchEvents(pointDetailsView);
        initializeTextForTextFields();
        fragmentManager = getActivity().getSupportFragmentManager();
        homeActivity = (HomeActivity) getActivity();
        initializeAndAddBackButton();
        return pointDetailsView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running in onStart replays the count-up each time the fragment returns to the started
        // state, not only on first display.
        startValueCountAnimation();
    }

    private void stopPassingTouchEvents(View pointDetailsView) {
        pointDetailsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch as handled, so it does not fall through to
                // views behind this overlay.
                return true;
            }
        });
    }

    private void initializeTextForTextFields() {
        valueTextView.setText(value);
        dateTextView.setText(date);
        mainTextTextView.setText(mainText);
    }

    private void startValueCountAnimation() {
        ValueAnimator animator = new ValueAnimator();
        // A null or non-integer value such as "12.5" makes parseInt throw NumberFormatException
        // here.
        animator.setObjectValues(0, Integer.parseInt(value));
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated values are Integers. For a value of "120" the text runs from "0" up
                // to "120" over the 800 ms.
                valueTextView.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        animator.start();
    }

    private void initializeAndAddBackButton() {
        if (((HomeActivity)getActivity()).getSupportActionBar() != null) {
            ((HomeActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            final Toolbar toolbar = ((HomeActivity)getActivity()).getToolbar();
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first press, while this fragment is shown, takes the first branch. The
                    // listener stays on the toolbar and the arrow stays enabled, so the next
                    // press, once isVisible is false, takes the second branch.
                    if(isVisible()) {
                        commitFragmentTransaction(R.id.home_fragment_container, "point_details", true);
                    } else {
                        commitFragmentTransaction(R.id.home_fragment_container, "points", true);
                        // Only this add path passes false; the dashboard is added under the tag
                        // "dashboard".
                        commitFragmentTransaction(R.id.home_fragment_container, "dashboard", false);
                        // The stored activity is used here because this branch runs when the
                        // fragment is no longer visible.
                        homeActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * When removing is true, the fragment found by tag is removed. When it is false, the
     * activity's dashboardFragment is added under the tag.
     */
    private void commitFragmentTransaction(int fragmentContainer, String toFragmentTag, boolean removing) {
        // The tag lookup only matters when removing, and returns null if no fragment carries that
        // tag.
        Fragment fragment = fragmentManager.findFragmentByTag(toFragmentTag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if(removing) {
            fragmentTransaction.remove(fragment);
        } else {
            // This reuses the single dashboardFragment instance held by HomeActivity rather than
            // creating a new fragment.
            fragmentTransaction.add(fragmentContainer, homeActivity.dashboardFragment, toFragmentTag);
        }
        fragmentTransaction.commit();
    }
}
