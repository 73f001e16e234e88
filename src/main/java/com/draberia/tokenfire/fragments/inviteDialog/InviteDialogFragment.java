/*
 * Shows a dialog where the user types an invite code, and reacts to the result of submitting it.
 * onAttach keeps the activity, onCreate builds the view model with that activity and an
 * Observation that points back to this fragment, onCreateDialog builds the AlertDialog, and
 * onStart wires the title view and the submit button once the dialog exists. Submitted codes go to
 * the view model, and the server's answers return through update. Success hides the profile's
 * invite button, awards 50 points, marks the user invited and closes the dialog. Error messages
 * flash in the title for two seconds. Cancelling by button or back key also marks the user
 * invited.
 */
package com.draberia.tokenfire.fragments.inviteDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.userProfile.ProfileFragment;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.Map;

public class InviteDialogFragment extends DialogFragment implements Observer {

    private InviteDialogViewModel inviteDialogViewModel;

    private AlertDialog currentInviteAlertDialog;

    private Activity activity;
    private TextView dialogInviteTextView;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Observation observation = new Observation(this);
        // Relies on onAttach having already run, as the fragment lifecycle guarantees, so
        // this.activity is set when the view model is built.
        this.inviteDialogViewModel = new InviteDialogViewModel(observation, this.activity);
    }



    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.dialog_invite, null))
               .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the back key, so the dialog's default back
                        // handling is skipped and the explicit cancel below is used instead.
                        boolean userTappedDeviceBackButton = false;

                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            inviteDialogViewModel.handleNegativeButtonTap();

                            currentInviteAlertDialog.cancel();
                            userTappedDeviceBackButton = true;
                        }

                        return userTappedDeviceBackButton;
                    }
                })
               .setPositiveButton(R.string.invite_submit, null)
               .setNegativeButton(R.string.invite_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        inviteDialogViewModel.handleNegativeButtonTap();

                        currentInviteAlertDialog.dismiss();
                    }
                });
        this.currentInviteAlertDialog = builder.create();
        // Touching outside cannot close the dialog, which leaves the back key and the cancel
        // button, both of which record the user as already invited.
        currentInviteAlertDialog.setCanceledOnTouchOutside(false);

        return currentInviteAlertDialog;
    }



    @Override
    public void onStart() {
        // super.onStart shows the dialog, so its views and buttons can be looked up only after
        // this call.
        super.onStart();

        this.setupDialogInviteTextView();
        this.setupCurrentInviteAlertDialogPositiveButton();
    }


    private void setupDialogInviteTextView(){
        this.dialogInviteTextView = (TextView) currentInviteAlertDialog.findViewById(R.id.dialog_invite_title);
    }


    /**
     * Shows the message in the accent color, then two seconds later restores the grey subtitle; if
     * the fragment has detached by then, getContext() is null and the text is left as it is.
     */
    private void changeTextInDialogInviteTextView(String alertMessage){
        dialogInviteTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        dialogInviteTextView.setText(alertMessage);

        Handler handler = new Handler();
        int delay = 2000;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    dialogInviteTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.greyDark));
                    dialogInviteTextView.setText(R.string.invite_subtitle);
                }
            }
        }, delay);
    }


    private void setupCurrentInviteAlertDialogPositiveButton() {
        currentInviteAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText dialogInviteCode = (EditText) currentInviteAlertDialog.findViewById(R.id.dialog_invite_code);

                if (dialogInviteCode != null) {
                    // Input is uppercased before comparison, so "ab12" is treated as "AB12" when
                    // it is checked against the user's own code.
                    String enteredInviteCode = dialogInviteCode.getText().toString().toUpperCase();

                    // Only a non-empty code that differs from the user's own code is submitted;
                    // the two checks below cover the rejected cases.
                    if (!enteredInviteCode.equals("") && !enteredInviteCode.equals(inviteDialogViewModel.getUserInviteCode())) {
                        inviteDialogViewModel.handlePositiveButtonTap(enteredInviteCode);
                    }

                    if (enteredInviteCode.equals(inviteDialogViewModel.getUserInviteCode())) {
                        changeTextInDialogInviteTextView("You can not invite yourself.");
                    }

                    // If the user has no code of their own, getUserInviteCode returns "", so empty
                    // input matches both checks; this later message overwrites the earlier one.
                    if (enteredInviteCode.equals("")) {
                        changeTextInDialogInviteTextView("You did not enter Invite Code.");
                    }
                }
            }
        });
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Keeps the host activity only when attached with a non-null context; update does nothing
        // while this is null.
        this.activity = context != null ? getActivity() : null;
    }


    private void showSnackBar(String content) {
        // Anchors the snackbar to the activity's bottomBar view.
        Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().findViewById(R.id.bottomBar), content, Snackbar.LENGTH_LONG);

        snackbar.show();
    }



    private void hideOpenInviteDialogButtonIfCurrentFragmentIsUserProfile() {
        // Looks the profile fragment up by its "userProfile" tag and changes it only when it
        // exists and is visible.
        ProfileFragment profileFragment = (ProfileFragment) getActivity().getSupportFragmentManager().findFragmentByTag("userProfile");

        if (profileFragment != null && profileFragment.isVisible()) {
            profileFragment.getOpenInviteDialogButton().setVisibility(View.GONE);
        }
    }



    @Override
    public<GenericType> void update(GenericType data) {
        if (activity != null) {
            try {
                // Each notification goes through both try blocks: a String throws on this Map cast
                // and is handled by the second block, while a Map throws on the String cast there;
                // either exception is only printed.
                Map<String, String> notification = (Map) data;

                if (notification.get("message") == null)
                    return;

                //Saving referrals
                if (notification.get("message").split("\\|")[0].trim().equals("Saving REFERRALS complited.")) {
                    // InviteButton should be gone. User has already been invited.
                    hideOpenInviteDialogButtonIfCurrentFragmentIsUserProfile();

                    // Awards 50 points through the view model's inherited method.
                    inviteDialogViewModel.awardUserWithPoints("Dismissing of invite dialog", 50, "In app");

                    inviteDialogViewModel.setLoggedUserIsAlreadyInvited(true);

                    currentInviteAlertDialog.dismiss();

                    showSnackBar("Invite code submited successfully.");
                }

                if (notification.get("message").equals("User with this code already invited you.")) {
                    changeTextInDialogInviteTextView(notification.get("message"));
                }


                if (notification.get("message").equals("User with this code doesn't exist.")) {
                    changeTextInDialogInviteTextView(notification.get("message"));
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }


            try {
                String dataContent = (String) data;

                // A failed save clears the invited flag, undoing the flag that the success path or
                // cancellation would set.
                if (dataContent.equals("unsuccessfullSavingReferrals")) {
                    inviteDialogViewModel.setLoggedUserIsAlreadyInvited(false);

                    showSnackBar("Something went wrong. Please try again later.");
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }
}
