/*
 * Full-screen detail page for one gift store item. It fills its views from a
 * GiftStoreDetailsViewModel, tints the redeem button by whether the user's points cover the price,
 * and runs the redeem flow. initializeViewModel must be called before the view is created, because
 * every fill-in step and the click listener are skipped while the view model is null. A click
 * checks connectivity and points, then asks the view model to save the gift; update reacts to the
 * save message by playing the success animation and telling the GiftRedeemListener. The toolbar
 * back arrow removes the fragment and notifies the home activity.
 */
package com.draberia.tokenfire.fragments.gifts.store.details;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.gifts.store.GiftRedeemListener;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.models.Gift_Pictures;
import com.draberia.tokenfire.observing.Observer;

import java.util.HashMap;
import java.util.Map;

public class GiftStoreDetailsFragment extends Fragment implements Observer {
    @BindView(R.id.gift_store_details_image)
    ImageView imageView;

    @BindView(R.id.gift_store_details_title)
    TextView titleTextView;

    @BindView(R.id.gift_store_details_description)
    TextView descriptionTextView;

    @BindView(R.id.gift_store_details_value_points)
    TextView valueTextView;

    @BindView(R.id.gift_store_details_real_value)
    TextView realValueTextView;

    @BindView(R.id.gift_store_details_redeem_button)
    FloatingActionButton redeemButton;

    @BindView(R.id.terms_and_conditions_value)
    TextView tosLink;

    /**
     * Root of the inflated layout; its touches are consumed so they stop here.
     */
    View giftStoreDetailsView;
    GiftStoreDetailsViewModel giftStoreDetailsViewModel;

    /**
     * Optional; while null, no one is told about a successful redeem.
     */
    private GiftRedeemListener giftRedeemListener;

    /**
     * Stored in onCreateView for commitFragmentTransaction, which the back arrow calls.
     */
    private FragmentManager fragmentManager;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        giftStoreDetailsView = inflater.inflate(R.layout.fragment_gift_store_details, container, false);
        ButterKnife.setDebug(true);
        // Binding fills the @BindView fields, so it must come before every step below that touches
        // them.
        ButterKnife.bind(this, giftStoreDetailsView);

        stopPassingTouchEvents(giftStoreDetailsView);
        initializeAndAddBackButton();
        setValuesForGiftStore();

        tosLink.setMovementMethod(LinkMovementMethod.getInstance());

        this.fragmentManager = getActivity().getSupportFragmentManager();

        // Tints first, then attaches the click listener. Both do nothing without a view model and
        // a gift.
        setupRedeemButton();

        addReedemButtonClickListener();

        return giftStoreDetailsView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //Creating the zoom_in animation on fragment start
        animateZoomInReedemButtonOnStart();
    }

    private void animateZoomInReedemButtonOnStart() {
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.zoom_in_fab);
        redeemButton.startAnimation(animation);
    }

    /**
     * Success sequence: zoom out, then in the end callback switch to a green checkmark and zoom
     * back in. After 2000 ms it rotates the button, restores the tint and cart icon, and
     * re-enables the button that the click disabled.
     */
    private void animateReedemButtonOnSuccessfulGiftReedem() {
        //Creating the zoom_out animation
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.zoom_out_fab);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The user may have left the details while the button zoomed out
                if (getActivity() == null) {
                    return;
                }
                //Setting new checkmark icon
                redeemButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(getActivity(), R.color.green)));
                redeemButton.setImageResource(R.drawable.checkmark_fab_48);

                //Starting zoom_in animation
                Animation zoomInWithCheckmark = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_fab);
                redeemButton.startAnimation(zoomInWithCheckmark);

                //Waiting 2 seconds and changing icon and button background color back to the original ones
                Handler handler = new Handler();
                // The Handler binds to the current thread's looper, and animation callbacks run on
                // the UI thread, so the delayed restore also runs there.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //Rotating button too back to original position
                        if (getActivity() != null) {
                            Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_fab);
                            redeemButton.startAnimation(rotate);

                            // Re-tints from the point total as it stands after the redeem.
                            setupRedeemButton();
                            redeemButton.setImageResource(R.drawable.ic_shopping_cart_black_24dp);
                            redeemButton.setClickable(true);
                            redeemButton.setEnabled(true);
                        }
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        redeemButton.startAnimation(animation);
    }

    /**
     * Registers this fragment as the view model's observer so messages reach update. Call this
     * before the fragment's view is created.
     */
    public void initializeViewModel(GiftStoreDetailsViewModel giftStoreDetailsViewModel) {
        this.giftStoreDetailsViewModel = giftStoreDetailsViewModel;
        this.giftStoreDetailsViewModel.setFragmentObservation(this);
    }

    /**
     * Accent tint when points fall short, primary otherwise. For example, 40 points against a
     * value of 50 gives accent, and 50 against 50 gives primary.
     */
    private void setupRedeemButton() {
        if (getActivity() != null && giftStoreDetailsViewModel != null && giftStoreDetailsViewModel.getGiftStore() != null) {
            int giftValue = giftStoreDetailsViewModel.getGiftStore()
                    .getValue();
            if (giftStoreDetailsViewModel.calculateTotalPointsValue() < giftValue) {
                redeemButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(getActivity(), R.color.colorAccent)));
            } else {
                redeemButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(getActivity(), R.color.colorPrimary)));
            }
        }
    }

    private void addReedemButtonClickListener() {
        // Without a view model or gift no listener is attached, so taps on the button do nothing.
        if (getActivity() != null && giftStoreDetailsViewModel != null && giftStoreDetailsViewModel.getGiftStore() != null) {
            //Setting on click listener to the redeem button
            redeemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An offline click only shows a snackbar anchored on the activity's bottom
                    // bar, and the button stays enabled.
                    if (!giftStoreDetailsViewModel.isConnectedToInternet()) {
                        Snackbar.make(getActivity().getWindow().getDecorView()
                                .findViewById(R.id.bottomBar), "No internet connection.", Snackbar.LENGTH_LONG).show();
                    } else {
                        //Disabling button
                        redeemButton.setClickable(false);
                        // Disabled before saving so repeated taps cannot start a second redeem. On
                        // this path, only the success animation's delayed restore turns it back
                        // on.
                        redeemButton.setEnabled(false);

                        //Checking if user has enough points
                        int giftValue = giftStoreDetailsViewModel.getGiftStore()
                                .getValue();
                        // Uses the same comparison as setupRedeemButton.
                        if (giftStoreDetailsViewModel.calculateTotalPointsValue() >= giftValue) {
                            // This fragment learns of a successful save only through update
                            // receiving giftSavedAndPointsTakenFromSum.
                            giftStoreDetailsViewModel.saveGift();
                        } else {
                            //Not enough points
                            //Creating the shake animation
                            Animation shakeHorizontal = AnimationUtils.loadAnimation(getContext(), R.anim.shake_horizontally_fab);
                            redeemButton.startAnimation(shakeHorizontal);
                            Toast.makeText(getActivity(), "Not enough tokens!", Toast.LENGTH_SHORT).show();

                            // Re-enabled at once because nothing was saved.
                            redeemButton.setClickable(true);
                            redeemButton.setEnabled(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the views once, at creation, from the view model's fields. The image comes from a
     * bundled picture when the gift's image name matches one.
     */
    private void setValuesForGiftStore() {
        if (giftStoreDetailsViewModel != null && giftStoreDetailsViewModel.getGiftStore() != null) {
            Gift_Pictures picture = getGiftPicture(giftStoreDetailsViewModel.getGiftStore().getImage());
            if (picture != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so each picture's background color must be a valid color string.
                imageView.setBackgroundColor(Color.parseColor(picture.getBackgroundColor()));

                Glide.with(giftStoreDetailsViewModel.getActivity())
                        .load(Integer.valueOf(picture.getDrawable()))
                        .into(this.imageView);
            } else {
                // No matching picture: fall back to the view model's drawable, cropped to fill the
                // view.
                imageView.setImageDrawable(giftStoreDetailsViewModel.drawable);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            titleTextView.setText(giftStoreDetailsViewModel.title);
            descriptionTextView.setText(giftStoreDetailsViewModel.description);

            // For example, a value of 500 shows as "500 points".
            String finalValue = giftStoreDetailsViewModel.value + " points";
            valueTextView.setText(finalValue);

            realValueTextView.setText(giftStoreDetailsViewModel.realValue);
            // OR-ing the flag adds strike-through while keeping the paint's other flags.
            realValueTextView.setPaintFlags(realValueTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            tosLink.setText(giftStoreDetailsViewModel.getGiftStore().getTos());
        }
    }

    //We need this so that touch events on top views don't pass down to lower views
    private void stopPassingTouchEvents(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Returning true marks every touch as handled, ending its dispatch at this view.
                return true;
            }
        });
    }

    //Adding the back button
    private void initializeAndAddBackButton() {
        // Wires the back arrow only when the activity has an action bar. The activity must be a
        // HomeActivity or the cast throws.
        if (((HomeActivity) getActivity()).getSupportActionBar() != null) {
            ((HomeActivity) getActivity()).getSupportActionBar()
                    .setDisplayHomeAsUpEnabled(true);

            Toolbar toolbar = ((HomeActivity) getActivity()).getToolbar();
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes this fragment, tells the home activity the gifts view is back, then
                    // hides the up arrow.
                    commitFragmentTransaction();
                    sendNotificationForTransaction();
                    ((HomeActivity) getActivity()).getSupportActionBar()
                            .setDisplayHomeAsUpEnabled(false);
                }
            });
        }
    }

    //Dismissing the fragment
    private void commitFragmentTransaction() {
        final FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // The removal is queued by commit rather than applied immediately, and commit throws if
        // the activity has already saved its state.
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    //Notifying the home activity's filter button observer that the gifts view is back
    private void sendNotificationForTransaction() {
        Map<String, String> notification = new HashMap<String, String>();
        // The home activity's observer receives a one-entry map keyed
        // giftStoreFilterButtonObservation with the value "gifts".
        notification.put("giftStoreFilterButtonObservation", "gifts");
        ((HomeActivity) getActivity()).giftStoreFilterButtonObservation.notifyObserver(notification);
    }

    //Listener informed after a gift has been redeemed successfully
    public void setGiftRedeemListener(GiftRedeemListener giftRedeemListener) {
        this.giftRedeemListener = giftRedeemListener;
    }

    /**
     * Only the String giftSavedAndPointsTakenFromSum triggers anything, and only while the
     * fragment is attached to an activity.
     */
    @Override
    public <GenericType> void update(GenericType data) {
        if (getActivity() != null) {
            try {
                // A non-String payload throws ClassCastException, and a null one throws
                // NullPointerException on equals. Both are caught and printed below, so such
                // messages are ignored.
                final String dataContent = (String) data;
                if (dataContent.equals("giftSavedAndPointsTakenFromSum")) {
                    animateReedemButtonOnSuccessfulGiftReedem();

                    if (giftRedeemListener != null) {
                        giftRedeemListener.updateUIOnGiftRedeem();
                    }
                }
            } catch (final Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * Case-insensitive match of the gift's image name against the Gift_Pictures constants. A null
     * name matches nothing, and a missed match returns null, which selects the fallback drawable.
     */
    private Gift_Pictures getGiftPicture(String name) {
        Gift_Pictures[] enumValues = Gift_Pictures.values();
        for (Gift_Pictures giftPicture : enumValues) {
            if (giftPicture.getPictureName()
                    .equalsIgnoreCase(name)) {
                return giftPicture;
            }
        }
        return null;
    }
}
