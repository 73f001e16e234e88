/*
 * Connects HomeActivity's toolbar, points label, layout and filter button to their views. The
 * superclass constructor runs first to bind the bottom bar fields, and unbind clears this class's
 * fields before handing over to the superclass, so one call releases both levels.
 */
package com.draberia.tokenfire.homeActivity;

import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draberia.tokenfire.BottomNavigationActivity_ViewBinding;
import com.draberia.tokenfire.R;

/**
 * Fills HomeActivity's bound fields, after the bottom bar fields of its superclass.
 */
@SuppressWarnings("All")
public class HomeActivity_ViewBinding extends BottomNavigationActivity_ViewBinding {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no view given, the window's decor view is searched, which contains the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // its message.
    target.toolbarPoints = Utils.findRequiredViewAsType(source, R.id.toolbar_points, "field 'toolbarPoints'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linearLayoutCompat = Utils.findRequiredViewAsType(source, R.id.home_linear_layout, "field 'linearLayoutCompat'", LinearLayoutCompat.class);
    target.giftStoreFilterButton = Utils.findRequiredViewAsType(source, R.id.gift_store_filter_button, "field 'giftStoreFilterButton'", Button.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws here, before any field or the superclass is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarPoints = null;
    target.toolbar = null;
    target.linearLayoutCompat = null;
    target.giftStoreFilterButton = null;

    super.unbind();
  }
}
