/*
 * Connects InvitesFragment's annotated view fields to views in an inflated layout, and clears them
 * again later. The constructor looks up each field by its layout id in the source view and casts
 * it to the field's type. unbind nulls the same fields and drops the target, so it can succeed
 * only once per binding.
 */
package com.draberia.tokenfire.fragments.invites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class InvitesFragment_ViewBinding implements Unbinder {
  private InvitesFragment target;

  @UiThread
  public InvitesFragment_ViewBinding(InvitesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name labels that error.
    target.inviteCodeTextView = Utils.findRequiredViewAsType(source, R.id.invite_code_value, "field 'inviteCodeTextView'", TextView.class);
    target.iconsRow = Utils.findRequiredViewAsType(source, R.id.icons_row, "field 'iconsRow'", LinearLayout.class);
    target.inviteCodeLayout = Utils.findRequiredViewAsType(source, R.id.invite_code_layout, "field 'inviteCodeLayout'", RelativeLayout.class);
    target.inviteCodeCopyPasteImageView = Utils.findRequiredViewAsType(source, R.id.invite_code_copy_paste_image_view, "field 'inviteCodeCopyPasteImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing fields makes a repeated unbind fail the null check
    // above.
    this.target = null;

    target.inviteCodeTextView = null;
    target.iconsRow = null;
    target.inviteCodeLayout = null;
    target.inviteCodeCopyPasteImageView = null;
  }
}
