/*
 * Shows a full-screen picker in its own window, where the user ticks up to nine tools or favorite
 * apps (or any number of apps in mode 100) and saves the result. show() fills the view through
 * setup(), adds it to the WindowManager and fades and scales it in. hide() plays the reverse and
 * removes the window when that animation ends. Ticks live in pendingSelection and are copied out
 * and stored only by confirm(), so Cancel, back, home or a tap on the backdrop discard them. The
 * grid adapter reads candidates and pendingSelection directly, and each change notifies an
 * observer that refreshes the count label.
 */
package com.google.android.gms.swipe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.PixelFormat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.swipe.SwipeManager;
import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.SwipeSettings;
import com.google.android.gms.swipe.model.AppEntry;
import com.google.android.gms.swipe.util.SwipeTools;
import com.lorratec.util.ReceiverUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class SwipePageItemSelector extends RelativeLayout implements View.OnClickListener {

    /**
     * The saved choice loaded by setup(); it is replaced only in confirm().
     */
    private List<AppEntry> selection;
    /**
     * Working copy toggled by grid taps and reset from selection on each setup(), so an
     * unconfirmed change does not survive a reopen.
     */
    private List<AppEntry> pendingSelection = new ArrayList<AppEntry>();

    /**
     * Set by setup() and -1 until then; 0, 1 and 100 choose the source lists, the storage and
     * whether the nine-item cap applies.
     */
    private int mode = -1;

    private View background;
    private LinearLayout container;
    private TextView titleView;
    private TextView countView;
    private GridView gridView;

    /**
     * Grid rows: the entries the user can pick, with the current selection moved to the front by
     * setup().
     */
    private List<AppEntry> candidates;

    private OnConfirmListener confirmListener;

    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    private static final Logger logger = LoggerFactory.getLogger(SwipePageItemSelector.class.getSimpleName());

    /**
     * Registered only while the view is attached to a window; it hides the picker when the system
     * closes dialogs because the home key was pressed.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (SYSTEM_HOME_KEY.equals(reason)) {
                    // home key pressed
                    onSystemDialogClose();
                }

                if (SYSTEM_RECENT_APPS.equals(reason)) {
                }
            }
        }
    };

    public SwipePageItemSelector(Context context) {
        super(context);
    }

    public SwipePageItemSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipePageItemSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up child views by id, so the inflated layout must contain all of them; the backdrop
     * and both buttons route to onClick().
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        background = findViewById(R.id.swipe_page_item_selector_bg);
        background.setOnClickListener(this);

        container = (LinearLayout) findViewById(R.id.swipe_page_item_selector_container);

        titleView = (TextView) findViewById(R.id.swipe_dialog_title);
        countView = (TextView) findViewById(R.id.swipe_dialog_select_nun);
        gridView = (GridView) findViewById(R.id.swipe_dialog_content);

        findViewById(R.id.swipe_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.swipe_dialog_ok).setOnClickListener(this);
    }

    /**
     * Must run before the picker is shown, because the adapter and the count read the lists set
     * here. Mode 100 drops duplicate launcher apps and rebuilds the selection from stored keys,
     * falling back to an empty list.
     */
    public void setup(int mode, OnConfirmListener listener) {
        confirmListener = listener;

        Resources resources = getResources();
        this.mode = mode;
        // 0 selects tools, 1 favorite apps, 100 apps without the 9-item limit
        switch (mode) {
            case 0:
                titleView.setText(resources.getString(R.string.swipe_dialog_title_select_tools));
                candidates = new ArrayList<AppEntry>(SwipeTools.getCachedTools(getContext()));
                selection = SwipeManager.getInstance(getContext()).getToolApps();
                break;
            case 1:
                titleView.setText(resources.getString(R.string.swipe_dialog_title_select_apps));
                candidates = new ArrayList<AppEntry>(SwipeTools.getCachedLauncherApps(getContext()));
                selection = SwipeManager.getInstance(getContext()).getFavoriteApps();
                break;
            case 100:
                titleView.setText(resources.getString(R.string.swipe_dialog_title_select_apps));
                candidates = new ArrayList<AppEntry>(SwipeTools.removeDuplicateItems(SwipeTools.getCachedLauncherApps(getContext())));
                selection = SwipeTools.filterItemsByKeys(candidates, SwipeSettings.getFavoriteApps());
                selection = selection != null ? selection : new ArrayList<AppEntry>();
                break;
            default:
                break;
        }


        // A copy rather than an alias, so toggling ticks leaves selection untouched until
        // confirm().
        pendingSelection.clear();
        pendingSelection.addAll(selection);

        // Removing each picked entry first, then re-inserting it at index 0, moves the selection
        // to the top; an entry listed once is not shown twice. Each insert goes in front of the
        // previous one, so the order reverses: a selection of A, B, C shows as C, B, A, then the
        // rest. An entry missing from candidates is still added.
        for (AppEntry item : selection) {
            candidates.remove(item);
        }
        for (AppEntry item : selection) {
            candidates.add(0, item);
        }

        // A new adapter is made on each setup(); its observer keeps the count label in step with
        // every notifyDataSetChanged().
        final ItemAdapter adapter = new ItemAdapter(getContext());
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateCount();
            }
        });

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions map straight to candidates, the same list the adapter draws.
                AppEntry item = candidates.get(position);
                if (pendingSelection.contains(item)) {
                    pendingSelection.remove(item);
                    adapter.notifyDataSetChanged();
                } else {
                    // Ticking a tenth entry is ignored except in mode 100, though the refresh
                    // still runs. Unticking is always allowed, even when more than nine entries
                    // were loaded.
                    if (pendingSelection.size() < 9 || SwipePageItemSelector.this.mode == 100) {
                        pendingSelection.add(item);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        updateCount();
    }

    /**
     * In modes 0 and 1 the label reads like "(3/9)", and the span from index 1 to 2 colors the
     * first digit of the count. Mode 100 has no limit, so the label is cleared.
     */
    private void updateCount() {
        if (mode != 100) {
            SpannableStringBuilder builder = new SpannableStringBuilder("(" + pendingSelection.size() + "/9)");
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.swipe_item_selector_title_text_highlight_color)), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countView.setText(builder);
        } else {
            countView.setText("");
        }
    }

    /**
     * Does nothing while already attached, which keeps the view from being added twice. The
     * application context's WindowManager is used, so the window does not depend on an activity. A
     * failure in setup or in adding the view is logged, not thrown.
     */
    public void show(int myMode, OnConfirmListener listener) {
        if (getParent() == null) {
            try {
                setup(myMode, listener);

                Context appContext = getContext().getApplicationContext();
                WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                wm.addView(this, createLayoutParams());
                animateIn();
            } catch (Exception e) {
                logger.error("open: ", e);
            }
        }
    }

    /**
     * Called only when hide() finishes; the parent check makes a second call do nothing.
     */
    private void dismiss() {
        if (getParent() != null) {
            try {
                Context appContext = getContext().getApplicationContext();
                WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(this);
            } catch (Exception e) {
                logger.error("dismiss: ", e);
            }
        }
    }

    /**
     * Skipped while either animation runs. The value goes from 0 to 1 over 400 ms and drives the
     * backdrop alpha and the panel alpha and scale together; the overshoot interpolator carries it
     * briefly past 1 before settling.
     */
    private void animateIn() {
        if (!isAnimating()) {
            showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            showAnimator.setDuration(400);
            showAnimator.setInterpolator(new OvershootInterpolator(0.9f));
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    background.setAlpha(value);
                    container.setAlpha(value);
                    container.setScaleX(value);
                    container.setScaleY(value);
                }
            });
            showAnimator.start();
        }
    }

    /**
     * Checked by animateIn(), hide() and the OK button, so a running show or hide blocks new ones
     * and repeated taps start nothing.
     */
    private boolean isAnimating() {
        return (showAnimator != null && showAnimator.isRunning()) || (hideAnimator != null && hideAnimator.isRunning());
    }

    /**
     * Ignored while animating, so a hide during the opening animation is dropped and the picker
     * stays open. The window is removed only in onAnimationEnd, after the value has run from 1 to
     * 0; the anticipate-overshoot curve first swells the panel slightly before shrinking it.
     */
    public void hide() {
        if (!isAnimating()) {
            hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            hideAnimator.setDuration(400);
            hideAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.9f));
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    background.setAlpha(value);
                    container.setAlpha(value);
                    container.setScaleX(value);
                    container.setScaleY(value);
                }
            });
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }

            });
            hideAnimator.start();
        }
    }

    /**
     * A tap outside the panel lands on the backdrop and closes the picker just like Cancel,
     * dropping any unconfirmed ticks.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.swipe_page_item_selector_bg) {
            hide();
        }

        if (v.getId() == R.id.swipe_dialog_cancel) {
            // cancel
            hide();
        }

        // Like hide(), ignored while an animation runs, so the choice is saved once and only as
        // the picker closes.
        if (v.getId() == R.id.swipe_dialog_ok && !isAnimating()) {
            // confirm
            hide();
            // Runs right after hide() starts, so saving and the listener call happen while the
            // exit animation plays, before the window is removed.
            confirm();
        }
    }

    /**
     * Replaces the list taken in setup() with a copy of the pending choice, so the list it came from
     * (possibly a view of the shared launcher-app cache) stays untouched, then saves it by mode. Mode 100 stores
     * only the keys of the entries.
     */
    private void confirm() {
        selection = new ArrayList<AppEntry>(pendingSelection);

        // Mirrors setup(): modes 0 and 1 store whole entries through SwipeManager and mode 100
        // stores keys in SwipeSettings; any other mode saves nothing but still notifies the
        // listener.
        if (mode == 0) {
            SwipeManager.getInstance(getContext()).saveToolApps(selection);
        }

        if (mode == 1) {
            SwipeManager.getInstance(getContext()).saveFavoriteApps(selection);
        }

        if (mode == 100) {
            SwipeSettings.setFavoriteApps(SwipeTools.extractKeys(selection));
        }

        // Called after saving, so the listener can reload the stored lists, as the pager does when
        // it rebuilds a page.
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * Back is handled on key-up and consumed; other keys, and the key-down of back, go through
     * normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            hide();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Package-private hook used by closeReceiver; going through hide() keeps the exit animation
     * and removal.
     */
    void onSystemDialogClose() {
        hide();
    }


    /**
     * Paired with onDetachedFromWindow, so the receiver stays registered for as long as the window
     * is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logger.info("onAttachedToWindow");
        ReceiverUtil.registerReceiver(getContext(), closeReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logger.info("onDetachedFromWindow");
        ReceiverUtil.unregisterReceiver(getContext(), closeReceiver);
    }

    /**
     * Full-screen, hardware-accelerated and laid out over the whole screen, with the window type
     * taken from SwipeTools; the TRANSLUCENT format lets the fading backdrop show what lies
     * beneath.
     */
    private static WindowManager.LayoutParams createLayoutParams() {
        return new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                SwipeTools.getWindowType(),
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, // draw fullscreen
                PixelFormat.TRANSLUCENT);
    }

    /**
     * Reads candidates and pendingSelection from the enclosing picker, so a notifyDataSetChanged()
     * alone redraws the ticks after a toggle.
     */
    private class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        ItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Zero until setup() has filled candidates.
            return candidates != null ? candidates.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return candidates != null ? candidates.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its holder when the grid offers one and inflates only new cells.
         * Every field is set on each call, because a recycled cell still shows its last entry.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppEntry data = candidates.get(position);

            ItemHolder holder = null;
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.swipe_layout_item_select_item, parent, false);
                holder = new ItemHolder(view);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }

            data.loadIcon(getContext(), holder.icon);
            // Image level 0 is used only for the rotation-status tool entry; every other entry
            // gets level 1, which the icon drawable can use to pick a state.
            holder.icon.setImageLevel(!"tool://rotation_status".equals(data.getUri()) ? 1 : 0);
            holder.title.setText(data.getTitle());

            // The tick comes from pendingSelection through equals(), not from the view, so a
            // recycled cell cannot keep a stale tick.
            holder.selectBox.setSelected(pendingSelection.contains(data));
            return view;
        }
    }

    /**
     * Caches a cell's three child views so getView() skips repeated lookups.
     */
    private class ItemHolder {
        public final ImageView icon;
        public final TextView title;
        public final ImageView selectBox;

        public ItemHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.swipe_page_item_icon);
            title = (TextView) v.findViewById(R.id.swipe_page_item_title);
            selectBox = (ImageView) v.findViewById(R.id.swipe_page_item_select);
        }
    }

    /**
     * Called once the choice has been stored, never on cancel.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
