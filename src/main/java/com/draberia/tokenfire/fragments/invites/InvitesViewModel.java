/*
 * Supplies the invite code for the invites screen and turns it into a clipboard entry or a share
 * chooser. Both actions call getUserInviteCode each time, so they use the code as it is at the
 * moment of the tap.
 */
package com.draberia.tokenfire.fragments.invites;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.models.User;
import com.draberia.tokenfire.observing.Observation;

class InvitesViewModel {
	private Observation observation;
	private LoggedUser loggedUser;

	InvitesViewModel(Observation observation, LoggedUser loggedUser) {
		this.observation = observation;
		this.loggedUser = loggedUser;
	}

	String getUserInviteCode() {
		// Prefers LoggedUser's user's referral code, then User.getCurrentUser()'s, and otherwise
		// returns an empty string; e.g. a null code on the logged user and "ABC" on the current
		// user gives "ABC".
		return loggedUser.getUserLogged().getReferall_code() !=null
				? loggedUser.getUserLogged().getReferall_code()
				: (User.getCurrentUser() !=null
						? (User.getCurrentUser().getReferall_code() !=null ? User.getCurrentUser().getReferall_code() : "")
						: "");
	}

	void copyInviteCodeToClipboard(Activity activity){
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("TokenFire Invite Code", getUserInviteCode());
		clipboard.setPrimaryClip(clip);
	}

	void startSharingIntent(Activity activity) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		// A plain-text ACTION_SEND goes through a chooser, so the user picks any app that accepts
		// text; the subject and body are passed as extras.
		sharingIntent.setType("text/plain");

		String shareBody =  "Get free gift cards. My TokenFire invite code is: " + getUserInviteCode()
				+"\nhttp://referral.example";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "TokenFire Invite Code");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		activity.startActivity(Intent.createChooser(sharingIntent, "Share invite code with"));
	}
}
