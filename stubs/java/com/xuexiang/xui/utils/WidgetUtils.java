// Stand-in for XUI (com.xuexiang.xui): TabLayout helpers.
package com.xuexiang.xui.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.google.android.material.tabs.TabLayout;

public final class WidgetUtils {

    private WidgetUtils() {
    }

    public static void addTabWithoutRipple(TabLayout tabLayout, CharSequence title, @DrawableRes int icon) {
        tabLayout.setTabRippleColor(null);
        tabLayout.addTab(tabLayout.newTab().setText(title).setIcon(icon));
    }

    /** Gives the text of every tab the default typeface. */
    public static void setTabLayoutTextFont(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                setFont(tab.view, Typeface.DEFAULT);
            }
        }
    }

    private static void setFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i), typeface);
            }
        }
    }
}
