/*
 * Links the fields of a ProfileFragment to the views of its inflated layout. The constructor looks
 * up each view by id and stores it on the fragment with the required type. unbind detaches the
 * fragment and sets the same fields back to null, and after that the binding cannot be used again.
 */
package com.draberia.tokenfire.fragments.userProfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The quoted field name is used
    // only in the error that is raised when the view is missing.
    target.fullName = Utils.findRequiredViewAsType(source, R.id.profile_fullName, "field 'fullName'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'email'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'editName'", EditText.class);
    target.editSurname = Utils.findRequiredViewAsType(source, R.id.profile_surname, "field 'editSurname'", EditText.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'profileImageView'", CircleImageView.class);
    target.openInviteDialogButton = Utils.findRequiredViewAsType(source, R.id.open_invite_dialog_button, "field 'openInviteDialogButton'", Button.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.logout_button, "field 'logoutButton'", Button.class);
    target.profileFAB = Utils.findRequiredViewAsType(source, R.id.profile_fab, "field 'profileFAB'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullName = null;
    target.email = null;
    target.editName = null;
    target.editSurname = null;
    target.profileImageView = null;
    target.openInviteDialogButton = null;
    target.logoutButton = null;
    target.profileFAB = null;
  }
}
