/*
 * Shows the logged-in user's invite code and lets the user copy or share it. onCreateView binds
 * the annotated views and makes the root view swallow touches. It then builds an InvitesViewModel
 * from an Observation of this fragment and a LoggedUser, and wires the code layout and the icon
 * row to the model's clipboard and share actions. The model has to exist before
 * setupInviteCodeView runs, because that method reads the code from it straight away.
 */
package com.draberia.tokenfire.fragments.invites;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

public class InvitesFragment extends Fragment implements Observer{
	@BindView(R.id.invite_code_value) TextView inviteCodeTextView;
	@BindView(R.id.icons_row) LinearLayout iconsRow;
	@BindView(R.id.invite_code_layout) RelativeLayout inviteCodeLayout;
	@BindView(R.id.invite_code_copy_paste_image_view) ImageView inviteCodeCopyPasteImageView;
	/**
	 * Stays null until setupViewModelWithDependecies runs with an attached activity;
	 * setupInviteCodeView and both click handlers dereference it.
	 */
	private InvitesViewModel invitesViewModel;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View invitesView = inflater.inflate(R.layout.fragment_invites, container, false);
		ButterKnife.setDebug(true);
		ButterKnife.bind(this, invitesView);
		stopPassingTouchEvents(invitesView);
		// Must come before setupInviteCodeView, which reads the invite code through this model.
		setupViewModelWithDependecies();
		setupInviteCodeView();
		setupFacebookRow();
		return invitesView;
	}

	private void setupViewModelWithDependecies() {
		// LoggedUser is built from the activity, so with no activity attached the model is left
		// null.
		if( getActivity()!=null ){
			Observation observation = new Observation(this);
			LoggedUser loggedUser = new LoggedUser(getActivity());
			invitesViewModel = new InvitesViewModel(observation, loggedUser);
		}
	}

	private void setupInviteCodeView() {
		inviteCodeTextView.setText(invitesViewModel.getUserInviteCode());
		inviteCodeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clipboard service and the toast both need the hosting activity, so a tap
				// after the fragment detaches does nothing.
				if( getActivity()!=null ){
					invitesViewModel.copyInviteCodeToClipboard(getActivity());
					showToast("Invite code copied");
				}
			}
		});
		inviteCodeCopyPasteImageView.setImageResource(R.drawable.copy_paste_ic);
	}

	// Consume all touches so they don't reach the views underneath this fragment.
	private void stopPassingTouchEvents(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	private void setupFacebookRow() {
		iconsRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( getActivity()!=null ){
					invitesViewModel.startSharingIntent(getActivity());
				}
			}
		});
	}

	private void showToast(String toastMessage) {
		Context context = getActivity().getApplicationContext();
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(context, toastMessage, duration);
		toast.show();
	}

	/**
	 * Observer callback; notifications sent through the Observation handed to the view model are
	 * ignored here.
	 */
	@Override
	public <GenericType> void update(GenericType data) {

	}
}
