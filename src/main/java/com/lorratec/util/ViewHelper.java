package com.lorratec.util;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

/**
 * View helpers.
 */
public class ViewHelper {

    /**
     * The nearest ancestor of the view of the given type, or null.
     */
    public static <T> T findAncestor(View view, Class<T> type) {
        ViewParent parent = view.getParent();
        while (parent != null && !type.isInstance(parent)) {
            parent = parent.getParent();
        }
        return type.cast(parent);
    }

    /**
     * The status bar's height, which a fullscreen window lays out under.
     */
    public static int getTopInset(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
