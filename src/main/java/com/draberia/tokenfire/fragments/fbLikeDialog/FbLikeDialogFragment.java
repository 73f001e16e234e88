/*
 * Shows a dialog holding a Facebook LikeView and awards points once a like is reported. onCreate
 * registers a receiver for "FB_LIKE_INTENT_FILTER", onCreateDialog builds the dialog, and onStart
 * wires the LikeView to a FacebookLikeHandler with the observer from setObserver, so setObserver
 * must be called before the dialog starts. A broadcast carrying "fbLikeViewSuccess" saves the
 * points if they are not already saved, then unregisters the receiver and dismisses the dialog.
 * The back key and the cancel button also unregister before closing.
 */
package com.draberia.tokenfire.fragments.fbLikeDialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.share.widget.LikeView;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.adapters.offerCards.userInteractionHandlers.FacebookLikeHandler;
import com.draberia.tokenfire.observing.Observer;

public class FbLikeDialogFragment extends DialogFragment {

    /**
     * Passed to FacebookLikeHandler in onStart; it is null if setObserver was not called first.
     */
    private Observer observer;

    private FacebookLikeHandler facebookLikeHandler;

    private BroadcastReceiver broadcastReceiver;

    private AlertDialog currentFbLikeAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupFacebookLikeBroadcastReceiver();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_facebook_like, null);

        builder.setView(dialogView)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean handled = false;
                        // Consuming the back key here ensures the receiver is unregistered before
                        // the dialog is cancelled.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            unregisterFacebookLikeBroadcastReceiver();
                            currentFbLikeAlertDialog.cancel();
                            handled = true;
                        }
                        return handled;
                    }
                })
                .setNegativeButton(R.string.invite_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        unregisterFacebookLikeBroadcastReceiver();
                        currentFbLikeAlertDialog.dismiss();
                    }
                });

        currentFbLikeAlertDialog = builder.create();
        // Outside taps cannot close the dialog, so every close goes through a path that
        // unregisters the receiver.
        currentFbLikeAlertDialog.setCanceledOnTouchOutside(false);

        return currentFbLikeAlertDialog;
    }

    private void unregisterFacebookLikeBroadcastReceiver() {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, for
            // example on a second call after a success; the catch clears the reference so later
            // calls skip it.
            if (broadcastReceiver != null) getActivity().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            System.out.println(e.getLocalizedMessage());
            broadcastReceiver = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart has shown the dialog, so its views exist and the lookup can be done here
        // rather than in onCreateDialog.
        LikeView likeView = (LikeView) currentFbLikeAlertDialog.findViewById(R.id.like_view);

        facebookLikeHandler = new FacebookLikeHandler(likeView, getActivity(), observer);
        facebookLikeHandler.setupLikeView();
    }


    public void setupFacebookLikeBroadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String facebookLikeIntentDataValue = intent.getStringExtra("fbLikeViewSuccess");

                // The handler check stops a repeated success broadcast from saving points twice;
                // it relies on onStart having already created facebookLikeHandler.
                if (facebookLikeIntentDataValue != null && !facebookLikeHandler.areFacebookLikePointsAlreadySaved()) {
                    facebookLikeHandler.handleSavingFacebookLikePoints();
                    unregisterFacebookLikeBroadcastReceiver();
                    currentFbLikeAlertDialog.dismiss();
                }
            }
        };

        try {
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter("FB_LIKE_INTENT_FILTER"));
        } catch (IllegalArgumentException e) {
            System.out.println(e.getLocalizedMessage());
            // When registration fails the field is cleared, so
            // unregisterFacebookLikeBroadcastReceiver skips it.
            broadcastReceiver = null;
        }
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }
}
