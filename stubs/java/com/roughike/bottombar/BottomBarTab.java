/*
 * Stand-in for com.roughike's BottomBarTab, which no registry serves: one tab of the BottomBar,
 * a view with its own id, title and click listener.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BottomBarTab extends TextView {
    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
