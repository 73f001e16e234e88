/*
 * Looks up an OffersFragment's view pager and tab layout in its inflated view and stores them in
 * the fragment's fields, then clears those fields on unbind. Call unbind once per binding, because
 * a second call throws.
 */
package com.draberia.tokenfire.fragments.offers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class OffersFragment_ViewBinding implements Unbinder {
  private OffersFragment target;

  @UiThread
  public OffersFragment_ViewBinding(OffersFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is absent or holds a view of another
    // type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.offers_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.offers_tablayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the held target first is what makes any later unbind call fail at the check above.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
