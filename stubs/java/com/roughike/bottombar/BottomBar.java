/*
 * Stand-in for com.roughike's BottomBar, which no registry serves: a bar laying out its
 * BottomBarTab children side by side, highlighting the selected one in the active colour.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private static final int INACTIVE_TAB_COLOR = Color.parseColor("#757575");
    private int activeTabColor = Color.BLACK;
    private int selectedPosition;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** May be called from any thread: the tabs are repainted on the UI thread. */
    public void setActiveTabColor(int color) {
        activeTabColor = color;
        post(new Runnable() {
            @Override
            public void run() {
                highlightSelectedTab();
            }
        });
    }

    public void selectTabAtPosition(int position) {
        selectedPosition = position;
        highlightSelectedTab();
    }

    private void highlightSelectedTab() {
        for (int index = 0; index < getChildCount(); index++) {
            BottomBarTab tab = (BottomBarTab) getChildAt(index);
            tab.setSelected(index == selectedPosition);
            tab.setTextColor(index == selectedPosition ? activeTabColor : INACTIVE_TAB_COLOR);
        }
    }
}
