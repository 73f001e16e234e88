/*
 * Shows the signed-in user's profile screen: full name, email and avatar, name fields that can be
 * edited, a logout button, an invite-dialog button and toolbar back navigation. onCreateView binds
 * the views, builds a ProfileViewModel with this fragment as its observer, asks it for the avatar
 * URL, then fills the texts and wires each button. The view model answers only through update(),
 * with event strings that make the fragment re-read the stored user into the text fields, show a
 * snackbar or load the avatar with Glide. editFlag is shared by the floating button handler and
 * changeProfileState and records whether the name fields are open for editing.
 */
package com.draberia.tokenfire.fragments.userProfile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.inviteDialog.InviteDialogFragment;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.login.LoginActivity;
import com.draberia.tokenfire.models.User;
import com.draberia.tokenfire.observing.Observer;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends Fragment implements Observer {

    @BindView(R.id.profile_fullName) TextView fullName;
    @BindView(R.id.profile_email) TextView email;
    @BindView(R.id.profile_name) EditText editName;
    @BindView(R.id.profile_surname) EditText editSurname;
    @BindView(R.id.profile_avatar) CircleImageView profileImageView;
    @BindView(R.id.open_invite_dialog_button) Button openInviteDialogButton;
    @BindView(R.id.logout_button) Button logoutButton;
    @BindView(R.id.profile_fab) FloatingActionButton profileFAB;

    /**
     * True while the name fields are enabled and the floating button shows the save icon. It is
     * reset to false on each onCreateView.
     */
    private boolean editFlag;
    private LoggedUser loggedUser;
    private ProfileViewModel profileViewModel;
    /**
     * Root of the inflated layout, kept so that snackbars have a view to anchor to.
     */
    private View profileView;
    private FragmentManager fragmentManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        profileView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.setDebug(true);
        // Binding must come before every setup call below, because each of them reads the bound
        // view fields.
        ButterKnife.bind(this, profileView);
        loggedUser = new LoggedUser(getActivity());
        editFlag = false;
        profileViewModel = new ProfileViewModel(this, getActivity());
        // On the Facebook path this notifies synchronously, so update() can run before
        // onCreateView returns. The views are already bound at that point.
        profileViewModel.getUserProfilePictureUrl();
        setupTextViews();
        setupLogoutButton();
        setupUpdateProfileButton();
        // The root layout consumes every touch, so touches on empty parts of the profile never
        // reach views underneath it in the container.
        stopPassingTouchEvents(profileView);
        initializeAndAddBackButton();
        setupOpenInviteDialogButton();
        // This is assigned after the back button is wired. That order works because the navigation
        // listener reads fragmentManager only when it is clicked.
        fragmentManager = getActivity().getSupportFragmentManager();
        return profileView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replays the zoom-in on the floating button each time the fragment becomes visible again,
        // not only on first creation.
        animateZoomInProfileFABOnStart();
    }

    private void animateZoomInProfileFABOnStart() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_fab);
        profileFAB.startAnimation(animation);
    }

    private void stopPassingTouchEvents(View view){
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks the event as handled, which stops it from going further.
                return true;
            }
        });
    }

    /**
     * This runs at creation and after every update event. A failed or offline save therefore puts
     * the stored names back into the edit fields and drops the typed text, because the stored user
     * only changes on success.
     */
    private void setupTextViews(){
        fullName.setText(profileViewModel.getFullNameForCurrentUser());
        email.setText(profileViewModel.getEmailForCurrentUser());
        User user=profileViewModel.getCurrentUser();
        editName.setText(user.getFirst_name());
        editSurname.setText(user.getLast_name());
    }

    private void setupUserProfilePicture(){
        // Reads profileImageUrl, which the view model sets before it sends profileImageUrlFetched.
        // The image fades in over 1000 ms and is cached on disk.
        Glide.with(getContext())
                .load(profileViewModel.profileImageUrl)
                .crossFade(1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(profileImageView);
    }

    private void setupLogoutButton(){
        if(loggedUser != null) {
            logoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored login data and local user data are cleared before leaving, so the
                    // login screen starts with no user.
                    loggedUser.removeLoggedUser();
                    loggedUser.removeAllDataForCurrentUserFromLocalDatabase();

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the
                    // login screen cannot return to the home activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getActivity().finish();
                    startActivity(intent);
                }
            });
        }
    }

    private void setupUpdateProfileButton(){
        // Two-state toggle. From view mode (editFlag false), a click enables the fields and shows
        // the save icon. From edit mode, a click disables them, shows the edit icon and sends an
        // update only if a name differs from the stored user. For example, changing "Ann" to
        // "Anna" sends a request, while re-saving "Ann" sends nothing.
        profileFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = editName.getText().toString();
                String surname = editSurname.getText().toString();
                if(editFlag) {
                    changeProfileState(false);
                    profileFAB.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_edit_black_24dp));
                    // Compares against the first stored User row, the same record setupTextViews
                    // shows, so a name that was cleared or changed triggers a request.
                    if(!name.equals(profileViewModel.getCurrentUser().getFirst_name())
                            || !surname.equals(profileViewModel.getCurrentUser().getLast_name())) {
                        profileViewModel.sendAPIRequestForUserProfileUpdate(name, surname);
                    } else {
                        changeProfileState(false);
                        profileFAB.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_edit_black_24dp));
                    }
                } else {
                    changeProfileState(true);
                    profileFAB.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_save_black_24dp));
                }
            }
        });
    }

    /**
     * Keeps editFlag and the enabled state of both fields in step. Every mode change must go
     * through here.
     */
    private void changeProfileState(boolean enabled){
        editFlag = enabled;
        editName.setEnabled(enabled);
        editSurname.setEnabled(enabled);
    }

    private void setupOpenInviteDialogButton(){
        // The button only works while the invite-dialog points are not yet stored and the activity
        // is not finishing. Otherwise it is hidden.
        if(profileViewModel.areInviteDialogPointsNotYetSaved() && !getActivity().isFinishing()) {
            openInviteDialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is created on each click and shown under the tag
                    // "inviteDialog".
                    InviteDialogFragment dialog = new InviteDialogFragment();
                    dialog.show(getActivity().getSupportFragmentManager(), "inviteDialog");
                }
            });
        } else {
            openInviteDialogButton.setVisibility(View.GONE);
        }
    }

    private void processConnectionFaield(String snackbarMesssage){
        // Short snackbar on the profile root. All failure events go through this method.
        Snackbar snackbar = Snackbar.make(profileView, snackbarMesssage, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    private void initializeAndAddBackButton(){
        // Casts the host to HomeActivity, so this fragment must be hosted by HomeActivity.
        if(((HomeActivity)getActivity()).getSupportActionBar()!=null){
            ((HomeActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            final Toolbar toolbar=(Toolbar) getActivity().findViewById(R.id.toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two separate transactions. The first removes the fragment tagged
                    // "userProfile", the second adds HomeActivity's dashboardFragment under the
                    // tag "dashboard". After that the up arrow is hidden again.
                    commitFragmentTransaction(R.id.home_fragment_container, "userProfile", true);
                    commitFragmentTransaction(R.id.home_fragment_container, "dashboard", false);
                    ((HomeActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            });
        }
    }

    /**
     * The name is the lookup tag when removing and the new tag when adding. The resource container
     * is used only when adding, and the added fragment is always HomeActivity's dashboardFragment.
     */
    private void commitFragmentTransaction(int resource, String name, boolean removing){
        Fragment fragment=fragmentManager.findFragmentByTag(name);
        if(fragmentManager!=null){
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            if(fragmentTransaction!=null){
                // Both removal and addition fade, so the back navigation cross-fades between the
                // profile and the dashboard.
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                if(removing){
                    fragmentTransaction.remove(fragment);
                } else {
                    fragmentTransaction.add(resource, (((HomeActivity)getActivity()).dashboardFragment), name);
                }
                fragmentTransaction.commit();
            }
        }
    }

    public Button getOpenInviteDialogButton() {
        return openInviteDialogButton;
    }

    @Override
    public <GenericType> void update(GenericType data) {
        // Skips events that arrive after the fragment has left its activity, such as network
        // callbacks that finish after the user navigated away.
        if(getActivity()!=null && getContext()!=null)
        {
            if(data != null) {
                String dataContent = (String) data;
                if (dataContent.equals("updatingUserProfileFinished")) {
                    // By this point the view model has already written the new names to the
                    // database row, so re-reading shows them.
                    setupTextViews();
                }
                if (dataContent.equals("updatingUserProfileFailed")) {
                    setupTextViews();
                    processConnectionFaield("Updating your user profile has failed.");
                }
                if (dataContent.equals("connectionFailed")) {
                    setupTextViews();
                    processConnectionFaield("No internet connection.");
                }
                if (dataContent.equals("profileImageUrlFetched")) {
                    if (getActivity() != null) {
                        // Posts the Glide load to the UI thread. When called on the UI thread, as
                        // on the synchronous Facebook path, it runs immediately.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setupUserProfilePicture();
                            }
                        });
                    }
                }
                if (dataContent.equals("profileImageUrlNotFetched")) {
                    // Shows the bundled placeholder whenever no avatar URL could be obtained.
                    Glide.with(getContext())
                            .load(R.drawable.ic_profile_placeholder)
                            .crossFade(1000)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(profileImageView);
                }
            }
        }
    }
}
