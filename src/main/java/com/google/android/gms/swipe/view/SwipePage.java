/*
 * Places app item views on two quarter-circle arcs around a bottom corner of the page and lets the
 * user reorder or delete them in edit mode. Up to four items sit on the inner arc and the rest on
 * the outer arc, mirrored by the parent's alignment. setItems builds the children, and layoutItems
 * and findItemAt share computeBounds, so hit testing matches what is drawn. onTouch handles each
 * gesture: down records the press and schedules a long press, move drags and swaps slots, and up
 * clicks, deletes or springs back. Reorders run through the shared animatorSet and then commit a
 * new items array and report it to editCallback.
 */
package com.google.android.gms.swipe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.model.AppEntry;
import com.google.android.gms.swipe.util.SwipeTools;
import com.google.android.gms.swipe.util.GeometryUtils;
import com.google.android.gms.swipe.util.ViewUtils;
import com.lorratec.util.torch.TorchPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ViewGroup that contains up to 9 {@link com.google.android.gms.swipe.view.SwipeItemView} items */
public class SwipePage extends ViewGroup implements View.OnLongClickListener, View.OnTouchListener {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(SwipePage.class.getSimpleName());

    /**
     * Current child order; the index of each view is its slot on the arcs. The array is replaced
     * by a new one on each reorder or removal, never changed in place, so animations can still
     * read the old order.
     */
    private SwipeItemView[] items;

    private boolean longPressEnabled = true;

    /**
     * Pixel sizes read in init: the item square's side and the two arc radii.
     */
    private int itemSize;
    private int innerRadius;
    private int outerRadius;

    private boolean editMode = false;

    /**
     * A move beyond touchSlop cancels the pending long press, while an up within the larger-scaled
     * pagingTouchSlop of the down point still counts as a tap.
     */
    private int touchSlop;
    private int pagingTouchSlop;
    private int longPressTimeout;

    private PointF downPoint = new PointF();
    private PointF currentPoint = new PointF();
    private long pressTime;
    private boolean wasEditModeOnDown = false;

    private SwipeItemView pressedItem;
    /**
     * Correction added to the finger delta when translating the dragged item, accumulated each
     * time the item is relaid into a new slot mid-drag.
     */
    private PointF itemOffset = new PointF();
    private boolean moved = false;
    private boolean longPressTriggered = false;

    private EditCallback editCallback;

    /** Callbacks for manipulating the set of items in edit mode */
    public interface EditCallback {
        public void onItemsChanged(SwipeItemView[] items, boolean itemRemoved);
    }

    /** Constructs the view */
    public SwipePage(Context context) {
        super(context);
        init(context);
    }

    /** Constructs the view */
    public SwipePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Constructs the view */
    public SwipePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /** Initializes the view */
    public void init(Context context) {
        // Dimension values are converted to whole pixels here, so all the geometry below works in
        // integer pixels.
        Resources res = getResources();
        itemSize = res.getDimensionPixelSize(R.dimen.swipe_item_size);
        innerRadius = res.getDimensionPixelSize(R.dimen.swipe_inner_radius);
        outerRadius = res.getDimensionPixelSize(R.dimen.swipe_outer_radius);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        pagingTouchSlop = viewConfiguration.getScaledPagingTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();

        setPersistentDrawingCache(PERSISTENT_ALL_CACHES);
        setDrawingCacheBackgroundColor(Color.BLACK);
    }

    /** Sets the callback for editing items */
    public void setEditCallback(EditCallback editCallback) {
        this.editCallback = editCallback;
    }

    /** Sets the content of the view */
    public void setItems(List<AppEntry> apps, boolean canEdit, OnClickListener onItemClickListener) {
        // Old children are dropped first, so calling this again fully replaces the page content.
        removeAllViews();

        Context context = getContext();
        // Needs a SwipeView ancestor to supply the torch panel; the result of findAncestor is used
        // without a null check.
        TorchPanel torchPanel = ViewUtils.findAncestor(this, SwipeView.class).getTorchPanel();

        SwipeItemView[] newItems = new SwipeItemView[apps.size()];
        for (int i = 0; i < apps.size(); ++i) {
            AppEntry entry = apps.get(i);
            SwipeItemView childView = new SwipeItemView(getContext());
            childView.setOnClickListener(onItemClickListener);
            childView.setOnLongClickListener(this);
            // Setting click listeners makes a view clickable, so both flags are cleared
            // afterwards; taps and long presses then reach the child only through performClick and
            // performLongClick issued from onTouch and longPressRunnable.
            childView.setClickable(false);
            childView.setLongClickable(false);
            childView.setTitle(entry.getTitle());
            entry.bindView(context, childView);
            // New children take on the page's current edit mode so a rebuild during editing stays
            // in edit mode.
            childView.setEditMode(editMode);
            childView.setTag(entry);
            SwipeTools.bindItemView(context, childView, entry, torchPanel);
            addView(childView);
            newItems[i] = childView;
        }
        items = newItems;
        longPressEnabled = canEdit;
    }

    /** Handles long press on child items */
    @Override
    public boolean onLongClick(View view) {
        // switch to edit mode on long press
        setEditMode(true);
        return true;
    }

    /** Measures the view */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The page takes the full size offered by the specs whatever their mode, and every child
        // is forced to an exact itemSize square.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int itemSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        measureChildren(itemSpec, itemSpec);

        setMeasuredDimension(widthSize, heightSize);
    }

    /** Computes the angle (in degrees) for each child based on how many children there are */
    static float computeAngle(int numChildren, int child, boolean isAlignLeft) {
        float angle;
        // The first four children split a 90 degree arc into min(4, n) equal sectors and sit at
        // sector centers; the rest split the same arc among n - 4 and run in the opposite
        // direction. Aligned left, n = 6, child 1 gives -90 * 1.5 / 4 = -33.75, while children 4
        // and 5 give -67.5 and -22.5. Aligned right the angles are mirrored into -180..-90.
        if (child < 4) {
            int divisions = Math.min(4, numChildren);
            angle = isAlignLeft ? -90 * (child + 0.5f) / divisions :
                    -180 + 90 * (child + 0.5f) / divisions;
        } else {
            int divisions = numChildren - 4;
            angle = isAlignLeft ? -90 * (divisions - (child - 4) - 0.5f) / divisions :
                    -180 + 90 * (divisions - (child - 4) - 0.5f) / divisions;
        }
        return angle;
    }

    /**
     * Converts the slot angle to a center point on an arc around (0, height) when aligned left or
     * (height, height) otherwise; negative angles put points above that bottom edge. Example:
     * left, radius 100, height 300, angle -45 degrees gives (0 + 70, 300 - 70) = (70, 230), since
     * the casts truncate 70.71 toward zero.
     */
    static Point computePosition(int numChildren, int child, int innerRadius,
            int outerRadius, int height, boolean isAlignLeft) {
        double angle = Math.toRadians(computeAngle(numChildren, child, isAlignLeft));

        int radius = child < 4 ? innerRadius : outerRadius;
        int dirOffset = isAlignLeft ? 0 : height;
        return new Point(dirOffset + (int)(radius * Math.cos(angle)),
                        height + (int)(radius * Math.sin(angle)));
    }

    static Rect computeBounds(int numChildren, int child, int innerRadius, int outerRadius,
            int height, int itemSize, boolean isAlignLeft) {
        Point p = computePosition(numChildren, child, innerRadius, outerRadius,
                height, isAlignLeft);

        // Centers an itemSize square on the slot point; an odd size loses a pixel, as 45 / 2 = 22
        // gives a 44 pixel box.
        int halfSize = itemSize / 2;
        return new Rect(p.x - halfSize, p.y - halfSize,
                p.x + halfSize, p.y + halfSize);
    }

    /** Lays out the child elements */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(b - t);
    }

    private void layoutItems(int height) {
        boolean isAlignLeft = ViewUtils.isAlignLeft((ViewGroup)getParent());
        int numChildren = items != null ? items.length : 0;
        // Only the first nine items are laid out and hit-tested, but the angle split still counts
        // every item.
        for (int child = 0; child < 9 && child < numChildren; ++child) {
            Rect bounds = computeBounds(numChildren, child, innerRadius, outerRadius,
                    height, itemSize, isAlignLeft);

            items[child].layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    private static void setTranslation(View view, float x, float y) {
        view.setTranslationX(x);
        view.setTranslationY(y);
    }

    private SwipeItemView findItemAt(SwipeItemView[] children, float x, float y) {
        boolean isAlignLeft = ViewUtils.isAlignLeft((ViewGroup)getParent());
        // Uses the current view height, which equals the b - t passed to layoutItems once layout
        // has run, so the hit boxes line up with the laid-out children.
        int height = getHeight();
        int numChildren = children != null ? children.length : 0;
        for (int child = 0; child < 9 && child < numChildren; ++child) {
            Rect bounds = computeBounds(numChildren, child, innerRadius, outerRadius,
                    height, itemSize, isAlignLeft);
            // Returns the first slot whose box holds the point; slots are tested in array order.
            if (bounds.contains((int)x, (int)y)) {
                return children[child];
            }
        }
        return null;
    }

    /** Returns if the view is in edit mode */
    public boolean isEditMode() {
        return editMode;
    }

    /** Controls the edit mode of the view */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (items != null) {
            // Every child receives the new mode as well.
            for (SwipeItemView item : items) {
                item.setEditMode(editMode);
            }
        }
    }

    /** Handles drag in edit mode and launches apps in non-edit mode */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Snapshot of the gesture start; the drag, tap and long-press checks all measure from
            // downPoint.
            downPoint = new PointF(event.getX(), event.getY());
            pressTime = System.currentTimeMillis();
            pressedItem = findItemAt(items, event.getX(), event.getY());
            itemOffset = new PointF();
            // Edit mode can be switched on mid-press by the long press, so the up handler uses the
            // mode seen at down to decide between a normal tap and an edit tap.
            wasEditModeOnDown = editMode;
            moved = false;
            longPressTriggered = false;
            // The long press is armed only when the touch starts on an item and the page was given
            // canEdit.
            if (pressedItem != null && longPressEnabled) {
                postDelayed(longPressRunnable, longPressTimeout);
            }
            break;

        case MotionEvent.ACTION_UP:
            currentPoint = new PointF(event.getX(), event.getY());
            // A tap is an up near the down point that did not already fire a long press.
            if (GeometryUtils.isNear(downPoint, currentPoint, pagingTouchSlop) && !longPressTriggered) {
                if (wasEditModeOnDown) {
                    if (pressedItem != null) {
                        String uri = pressedItem.getAppInfo().getUri();
                        if (uri.startsWith("add://")) {
                            pressedItem.performClick();
                        } else {
                            Rect badgeRect = new Rect(pressedItem.getIconDeleteRect());
                            Point pageOffset = ViewUtils.relativeOffset(this, pressedItem);
                            // The badge rect is in the item's own coordinates and is moved by the
                            // item's offset within the page to compare with the touch point.
                            badgeRect.offset(pageOffset.x, pageOffset.y);
                            if (badgeRect.contains((int)currentPoint.x, (int)currentPoint.y)) {
                                removeItem(pressedItem);
                            }
                        }
                    }
                } else {
                    if (pressedItem != null) {
                        pressedItem.performClick();
                    }
                }
            }
            if (pressedItem != null) {
                // The pressed item always eases back to zero translation, which finishes a drag
                // that did not land on a new slot.
                animateTo(pressedItem, 0.0f, 0.0f, 200);
            }
            pressedItem = null;
            // Cancels a long press still pending, so it cannot fire after the finger is lifted.
            removeCallbacks(longPressRunnable);
            break;

        case MotionEvent.ACTION_MOVE:
            currentPoint = new PointF(event.getX(), event.getY());
            if (!GeometryUtils.isNear(downPoint, currentPoint, touchSlop)) {
                // Once set, moved stays true until the next down, so the long press cannot fire
                // for this gesture even if the finger returns.
                moved = true;
                removeCallbacks(longPressRunnable);
            }
            dragItem();
            break;

        case MotionEvent.ACTION_CANCEL:
            if (pressedItem != null) {
                animateTo(pressedItem, 0.0f, 0.0f, 200);
            }
            pressedItem = null;
            removeCallbacks(longPressRunnable);
            break;
        }

        // claim all events when in edit mode
        return editMode;
    }

    private void dragItem() {
        if (editMode && pressedItem != null &&
                pressedItem.isEditable()) {
            // Drawn last so the dragged item stays above its neighbours.
            pressedItem.bringToFront();
            setTranslation(pressedItem, itemOffset.x + currentPoint.x - downPoint.x,
                    itemOffset.y + currentPoint.y - downPoint.y);

            // Swaps wait until any running reorder has finished and committed items, so indices
            // are never computed against a stale array.
            if (!isAnimating()) {
                boolean isAlignLeft = ViewUtils.isAlignLeft((ViewGroup)getParent());
                final SwipeItemView oldItem = pressedItem;
                SwipeItemView currentItem = findItemAt(items, currentPoint.x, currentPoint.y);

                if (currentItem != null && currentItem != oldItem &&
                        currentItem.isEditable()) {
                    final int oldIndex = indexOf(items, oldItem);
                    final int newIndex = indexOf(items, currentItem);

                    final Point oldPosition = computePosition(
                            items.length, oldIndex, innerRadius, outerRadius, getHeight(),
                            isAlignLeft);
                    final Point newPosition = computePosition(
                            items.length, newIndex, innerRadius, outerRadius, getHeight(),
                            isAlignLeft);

                    // A swap moves only the two views: the item under the finger takes the dragged
                    // item's old slot, and every other item keeps its position.
                    final SwipeItemView[] newItems = swapItems(items, oldIndex, newIndex);

                    animateReorder(items, newItems, oldItem, 200, new Runnable() {
                        @Override
                        public void run() {
                            items = newItems;
                            layoutItems(getHeight());
                            for (SwipeItemView item : items) {
                                setTranslation(item, 0.0f, 0.0f);
                            }

                            // shift the drag offset by the distance between the old and the new slot
                            itemOffset.offset(-(newPosition.x - oldPosition.x),
                                    -(newPosition.y - oldPosition.y));

                            // keep the dragged item under the pointer
                            setTranslation(oldItem, itemOffset.x + currentPoint.x - downPoint.x,
                                    itemOffset.y + currentPoint.y - downPoint.y);

                            if (editCallback != null) {
                                editCallback.onItemsChanged(items, false);
                            }
                        }
                    });
                }
            }
        }
    }

    private void removeItem(final SwipeItemView item) {
        if (!isAnimating()) {
            final SwipeItemView[] newItems = withoutItem(items, item);
            // A shorter array means the item was in items; the view is detached at once while the
            // remaining items animate toward the slots computed for the smaller count.
            if (newItems.length != items.length && item.isEditable()) {
                removeView(item);

                animateReorder(items, newItems, item, 200, new Runnable() {
                    @Override
                    public void run() {
                        items = newItems;
                        layoutItems(getHeight());
                        for (SwipeItemView item : items) {
                            setTranslation(item, 0.0f, 0.0f);
                        }

                        if (editCallback != null) {
                            editCallback.onItemsChanged(items, true);
                        }
                    }
                });
            }
        }
    }

    private static <T> int indexOf(T[] items, T needle) {
        for (int i = 0; i < items.length; ++i) {
            // Compares by reference, not equals; -1 when the needle is absent.
            if (items[i] == needle) {
                return i;
            }
        }
        return -1;
    }

    private static <T> T[] withoutItem(T[] items, T removed) {
        List<T> list = new ArrayList<T>();
        list.addAll(Arrays.asList(items));
        // Removes only the first equal entry; when nothing matches, the result is a copy of the
        // same length, which removeItem treats as no change.
        list.remove(removed);
        // copyOf supplies a target array of the element type and exact size for toArray to fill.
        return list.toArray(Arrays.copyOf(items, list.size()));
    }

    private static <T> T[] swapItems(T[] array, int index1, int index2) {
        // Works on a copy so the caller still holds the original order for animateReorder.
        T[] copy = Arrays.copyOf(array, array.length);
        T tmp = copy[index1];
        copy[index1] = copy[index2];
        copy[index2] = tmp;
        return copy;
    }

    /**
     * Tracks only reorder animations from animateReorder; the return-to-zero animations of
     * animateTo are not counted by isAnimating.
     */
    AnimatorSet animatorSet;

    boolean isAnimating() {
        return animatorSet != null && animatorSet.isRunning();
    }

    private void animateTo(final View view, float targetX, float targetY, long durationMs) {
        final float startX = view.getTranslationX();
        final float startY = view.getTranslationY();

        // The animator runs 0 to 1 and the translation moves linearly in that fraction from the
        // current offset to the target.
        final float deltaX = targetX - startX;
        final float deltaY = targetY - startY;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float)animation.getAnimatedValue();
                setTranslation(view, startX + deltaX * fraction, startY + deltaY * fraction);
            }
        });
        animator.start();
    }

    private void animateReorder(final SwipeItemView[] oldItems, final SwipeItemView[] newItems,
            final SwipeItemView draggedItem, long duration, Runnable onEnd) {
        boolean isAlignLeft = ViewUtils.isAlignLeft((ViewGroup)getParent());
        List<Animator> list = new ArrayList<Animator>();
        for (int i = 0; i < oldItems.length; ++i) {
            final View item = oldItems[i];
            // The dragged or removed item is not animated here; its position is handled by the
            // drag code or by its removal.
            if (draggedItem != item) {
                int newIndex = indexOf(newItems, item);
                Point oldPos = computePosition(
                        oldItems.length, i, innerRadius, outerRadius, getHeight(),
                        isAlignLeft);
                Point newPos = computePosition(
                        newItems.length, newIndex, innerRadius, outerRadius, getHeight(),
                        isAlignLeft);
                // Each other item is translated from its slot in the old array toward its slot in
                // the new one, with angles recomputed for the new count; translation is set
                // absolutely from zero, so items are expected to sit at zero translation when this
                // starts.
                if (!oldPos.equals(newPos)) {
                    final float dx = newPos.x - oldPos.x;
                    final float dy = newPos.y - oldPos.y;
                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float fraction = (Float)animation.getAnimatedValue();
                            setTranslation(item, dx * fraction, dy * fraction);
                        }
                    });
                    list.add(animator);
                }
            }
        }

        AnimatorSet s1 = new AnimatorSet();
        s1.playTogether(list);

        animatorSet = new AnimatorSet();
        // The end task runs only after every move animator finishes; when no item moves, the empty
        // set ends at once and the task runs right away.
        animatorSet.playSequentially(s1, createEndAnimator(onEnd));
        animatorSet.start();
    }

    /** Helper to create an animator that just executes a task at the end */
    static ValueAnimator createEndAnimator(final Runnable onEnd) {
        // A zero-length animator used only for its end listener; a null task is ignored.
        ValueAnimator endAnimator = ValueAnimator.ofFloat(0, 1).setDuration(0);
        endAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        return endAnimator;
    }

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Rechecks moved in case the finger left the slop without the callback being removed
            // in time, then marks the long press so the following up is not treated as a tap.
            if (pressedItem != null && !moved) {
                longPressTriggered = true;
                // Calls the child's long-click listener, which is this page's onLongClick and
                // switches on edit mode.
                pressedItem.performLongClick();
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

}
