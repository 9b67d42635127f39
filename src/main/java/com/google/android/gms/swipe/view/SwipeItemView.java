/*
 * A frame built in code stacks the icon at top centre, a one-line title at the bottom and a delete
 * badge at top right, all sized from swipe_item_size. The AppEntry given to setAppInfo decides,
 * through isEditable, whether setEditMode may show the badge. setAppInfo should therefore come
 * before setEditMode.
 */
package com.google.android.gms.swipe.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.model.AppEntry;
import com.google.android.gms.swipe.util.SwipeTools;

/**
 * One slot of a SwipePage: icon, title and, in edit mode, a delete badge. It takes no touches
 * itself; the page hit-tests its slots.
 */
public class SwipeItemView extends FrameLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final ImageView deleteView;
    private AppEntry appInfo;

    public SwipeItemView(Context context) {
        super(context);
        int size = getResources().getDimensionPixelSize(R.dimen.swipe_item_size);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon is five eighths of the item size, for example 60 px for a 96 px item.
        addView(iconView, new LayoutParams(size * 5 / 8, size * 5 / 8, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        // A long label is cut to one line and ends with an ellipsis.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        deleteView = new ImageView(context);
        deleteView.setImageResource(R.drawable.swipe_item_delete);
        // The badge is hidden with INVISIBLE, not GONE, so it stays laid out and getIconDeleteRect
        // has real bounds even while it is hidden.
        deleteView.setVisibility(INVISIBLE);
        // The badge is a third of the item size, for example 32 px for 96.
        addView(deleteView, new LayoutParams(size / 3, size / 3, Gravity.TOP | Gravity.RIGHT));
    }

    public void setAppInfo(AppEntry appInfo, Drawable icon) {
        this.appInfo = appInfo;
        // Only the entry and its icon are set here; the title comes separately through setTitle.
        iconView.setImageDrawable(icon);
    }

    public AppEntry getAppInfo() {
        return appInfo;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The level picks which state of a level-list icon is shown.
     */
    public void setIconLevel(int level) {
        iconView.setImageLevel(level);
    }

    /**
     * Add items are neither moved nor deleted.
     */
    public boolean isEditable() {
        return !SwipeTools.isAddItem(appInfo);
    }

    public void setEditMode(boolean editMode) {
        // The badge shows only when both edit mode is on and the entry is not an add item.
        deleteView.setVisibility(editMode && isEditable() ? VISIBLE : INVISIBLE);
    }

    /**
     * The delete badge's bounds in this view's coordinates.
     */
    public Rect getIconDeleteRect() {
        // The rect is relative to this frame and is all zero before layout. A caller working in
        // another view's coordinates must add this view's position.
        return new Rect(deleteView.getLeft(), deleteView.getTop(), deleteView.getRight(), deleteView.getBottom());
    }
}
