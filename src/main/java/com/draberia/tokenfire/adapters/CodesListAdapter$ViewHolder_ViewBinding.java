/*
 * Binds the four views of a gift list row (image, title, date and copy icon) into a
 * CodesListAdapter.ViewHolder by looking each one up in the row view. The constructor fills the
 * holder's fields. unbind nulls those fields and drops the binding's own reference, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.draberia.tokenfire.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class CodesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CodesListAdapter.ViewHolder target;

  @UiThread
  public CodesListAdapter$ViewHolder_ViewBinding(CodesListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the row
    // layout or the view has another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.gift_row_image, "field 'imageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.gift_row_title, "field 'titleTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.gift_row_date, "field 'dateTextView'", TextView.class);
    target.copyPasteIcon = Utils.findRequiredViewAsType(source, R.id.gift_copy_paste_icon, "field 'copyPasteIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a later unbind hits the guard above.
    this.target = null;

    target.imageView = null;
    target.titleTextView = null;
    target.dateTextView = null;
    target.copyPasteIcon = null;
  }
}
