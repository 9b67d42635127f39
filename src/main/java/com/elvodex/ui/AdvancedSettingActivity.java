/*
 * Shows the advanced swipe settings: four on/off switches whose values live in AppComponents and
 * CallEndManager, and three rows that open dialogs for the trigger method, the active area and the
 * kinds of screen swipe works on. Each dialog writes its choice straight into SwipeSettings.
 * refreshViews then reads SwipeSettings and the switch owners again to rewrite the hint texts,
 * enable or disable the active-area row and bring the switches in line. refreshViews runs at the
 * end of onCreate, in onStart, onResume and onStop, and after each dialog choice or dismissal. The
 * two SwipeEdgeView previews are made lazily by the active-area dialog and kept in fields for
 * reuse. They are hidden in onPause, made visible in onResume and dismissed in onDestroy.
 */
package com.elvodex.ui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.swipe.SwipeSettings;
import com.google.android.gms.swipe.c.ActiveArea;
import com.google.android.gms.swipe.c.SwipeLayoutMode;
import com.google.android.gms.swipe.view.SwipeEdgeView;
import com.google.android.gms.swipe.view.SwipePageItemSelector;
import com.smart.swipe.whitedot.R;
import com.lorratec.callend.api.CallEndManager;
import com.lorratec.lock.core.AppComponents;
import com.elvodex.SwipeEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdvancedSettingActivity extends AppCompatActivity {

    private static final Logger logger = LoggerFactory.getLogger(AdvancedSettingActivity.class.getSimpleName());

    /**
     * Null until the active-area dialog first opens. cornerPreview follows the BottomLeftArea bit
     * and floatingPreview follows the BottomRightArea bit, and every lifecycle method checks for
     * null before touching them.
     */
    SwipeEdgeView cornerPreview;
    SwipeEdgeView floatingPreview;

    /**
     * Hint labels under each row, rewritten by refreshViews from the stored settings.
     */
    TextView triggerMethodHint;
    TextView activeAreaHint;
    TextView enableSwipeHint;
    /**
     * Switches whose checked state mirrors AppComponents (auto clean, smart lock, wifi optimize)
     * and CallEndManager (call end).
     */
    CheckBox autoCleanSwitch;
    CheckBox smartLockSwitch;
    CheckBox wifiOptimizeSwitch;
    CheckBox callEndSwitch;
    // True while refreshViews brings the switches in line with the stored values.
    private boolean syncing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_setting);
        // Tapping the title panel closes the screen.
        findViewById(R.id.swipe_title_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        autoCleanSwitch = (CheckBox) findViewById(R.id.swipe_sdk_auto_clean_switch);
        smartLockSwitch = (CheckBox) findViewById(R.id.swipe_sdk_smart_lock_switch);
        wifiOptimizeSwitch = (CheckBox) findViewById(R.id.swipe_sdk_wifi_optimize_switch);
        callEndSwitch = (CheckBox) findViewById(R.id.swipe_sdk_call_end_switch);
        // Initial states are set before any listener is attached, so these calls store nothing and
        // record no tracking event.
        autoCleanSwitch.setChecked(AppComponents.getInstance().isAutoCleanEnabled());
        smartLockSwitch.setChecked(AppComponents.getInstance().isSmartLockEnabled());
        wifiOptimizeSwitch.setChecked(AppComponents.getInstance().isWifiOptimizeEnabled());
        callEndSwitch.setChecked(CallEndManager.getInstance().isUsingCallEnd());

        // Each switch listener writes the new state to its owner and records a tracking event with
        // that value. The syncing check skips both when refreshViews is the one moving the switch.
        autoCleanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (syncing) {
                    return;
                }
                AppComponents.getInstance().setAutoCleanEnabled(isChecked);
                SwipeEvents.trackSwipeAutoCleanClick(isChecked);
            }
        });

        smartLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (syncing) {
                    return;
                }
                AppComponents.getInstance().setSmartLockEnabled(isChecked);
                SwipeEvents.trackSwipeSmartLockClick(isChecked);
            }
        });

        wifiOptimizeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (syncing) {
                    return;
                }
                AppComponents.getInstance().setWifiOptimizeEnabled(isChecked);
                SwipeEvents.trackSwipeWifiOptimizeClick(isChecked);
            }
        });

        callEndSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (syncing) {
                    return;
                }
                CallEndManager.getInstance().setUsingCallEnd(isChecked);
                SwipeEvents.trackSwipeCallEndClick(isChecked);
            }
        });

        // The labels are built once and captured by the adapter below. Their order fixes which
        // index means which trigger.
        final LayoutInflater inflater = getLayoutInflater();
        final String[] triggerMethods = new String[] {
                getString(R.string.swipe_advanced_setting_trigger_method_corner),
                getString(R.string.swipe_advanced_setting_trigger_method_floating)
        };
        findViewById(R.id.swipe_advanced_setting_trigger_method).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeEvents.trackSwipeAdvancedTriggerClick();
                // Index 0 is corner and 1 is floating, matching the order of triggerMethods;
                // SwipeSettings.isHandleEnabled() being true means corner, as refreshViews also reads it.
                int selectedIndex;
                if (!SwipeSettings.isHandleEnabled()) {
                    selectedIndex = 1;
                } else {
                    selectedIndex = 0;
                }
                // Copied into a final local so the anonymous adapter can read it. It marks the
                // preselected row and stays the same while the dialog is open.
                final int selected = selectedIndex;
                AlertDialog.Builder builder = new AlertDialog.Builder(AdvancedSettingActivity.this, R.style.SwipeChooseDialog);
                builder.setCustomTitle(inflater.inflate(R.layout.swipe_dialog_title_trigger_method, null));
                builder.setSingleChoiceItems(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return triggerMethods.length;
                    }

                    @Override
                    public Object getItem(int position) {
                        return triggerMethods[position];
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // convertView is ignored, so each of the two rows is inflated fresh. The
                        // icon's selected state shows the choice that was stored when the dialog
                        // opened.
                        View view = inflater.inflate(R.layout.swipe_dialog_item_trigger_method, parent, false);
                        ImageView icon = (ImageView) view.findViewById(R.id.swipe_trigger_method_icon);
                        icon.setSelected(position == selected);
                        TextView text = (TextView) view.findViewById(R.id.swipe_trigger_method_text);
                        text.setText(triggerMethods[position]);
                        return view;
                    }
                }, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A choice closes the dialog, turns swipe on and leaves exactly one
                        // trigger active: which 0 sets handle on and edge off, and which 1 does
                        // the reverse. refreshViews then updates the hint and the enabled state of
                        // the active-area row.
                        dialog.dismiss();
                        SwipeSettings.setEnabled(true);
                        SwipeSettings.setHandleEnabled(which == 0);
                        SwipeSettings.setEdgeEnabled(which == 1);
                        refreshViews();
                        SwipeEvents.trackSwipeAdvancedTriggerChoose(which == 0 ? "corner" : "floating");
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        findViewById(R.id.swipe_advanced_setting_active_area_position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeEvents.trackSwipeAdvancedAreaPosClick();
                // The area dialog holds a scale seek bar and two area rows; its views are only
                // reachable in onShow, after the dialog has built its content.
                AlertDialog.Builder builder = new AlertDialog.Builder(AdvancedSettingActivity.this, R.style.SwipeDialog);
                builder.setView(R.layout.swipe_dialog_active_area_position);
                final AlertDialog dialog = builder.create();
                final Resources resources = getResources();
                // Each preview is created once per activity, on the application context, with
                // auto-minimize off, and is reused on every later opening of the dialog.
                if (cornerPreview == null) {
                    cornerPreview = new SwipeEdgeView(getApplicationContext(), true);
                    cornerPreview.setBackgroundColor(resources.getColor(R.color.swipe_corner_show_color));
                    cornerPreview.setAutoMinimize(false);
                }
                if (floatingPreview == null) {
                    floatingPreview = new SwipeEdgeView(getApplicationContext(), false);
                    floatingPreview.setBackgroundColor(resources.getColor(R.color.swipe_corner_show_color));
                    floatingPreview.setAutoMinimize(false);
                }
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // Both previews are shown at the stored scale before the seek bar is
                        // wired, so they match the setting as soon as the dialog appears.
                        double scale = SwipeSettings.getScale();
                        cornerPreview.show();
                        cornerPreview.setScale((float) scale);
                        floatingPreview.show();
                        floatingPreview.setScale((float) scale);
                        SeekBar scaleSeek = (SeekBar) dialog.findViewById(R.id.swipe_area_scale);
                        final double minScale = SwipeSettings.getMinScale();
                        double maxScale = SwipeSettings.getMaxScale();
                        final double range = maxScale - minScale;
                        // Maps the scale onto 0..100. Example: with min 0.5 and max 1.5 the range
                        // is 1.0, so a scale of 1.0 gives (0.5 * 100 / 1.0) = 50. The int cast
                        // truncates, and a zero range would give NaN or infinity, which the cast
                        // turns into 0 or Integer.MAX_VALUE.
                        scaleSeek.setProgress((int) ((scale - minScale) * 100 / range));
                        // The listener is attached after setProgress, so setting the initial
                        // position does not store the scale again.
                        scaleSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Inverse of the mapping above. With min 0.5 and range 1.0,
                                // progress 50 gives 0.5 + 1.0 * 50 / 100 = 1.0. Every change
                                // resizes both previews and stores the scale at once, with no
                                // separate confirm step.
                                double scale = minScale + range * progress / 100;
                                cornerPreview.setScale((float) scale);
                                floatingPreview.setScale((float) scale);
                                SwipeSettings.setScale(scale);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        // Each area row starts selected when its bit is set in the stored mode,
                        // and its preview is shown or dismissed to match.
                        ViewGroup positionBottomLeft = (ViewGroup) dialog.findViewById(R.id.swipe_layout_position_bottom_left);
                        positionBottomLeft.setSelected(
                                (SwipeSettings.getMode() & ActiveArea.BottomLeftArea.getValue()) != 0);
                        setPreviewVisible(cornerPreview, positionBottomLeft.isSelected());
                        positionBottomLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tracked value is the state the row is about to take, the
                                // opposite of its current selection.
                                SwipeEvents.trackSwipeAreaPosLeftClick(!v.isSelected());
                                int oldMode = SwipeSettings.getMode();
                                int newMode;
                                // A selected row clears its bit and an unselected one sets it.
                                // Example: with only the BottomLeftArea bit set, deselecting left
                                // gives newMode 0. Nothing is stored, the row stays selected and
                                // the preview stays shown.
                                if (v.isSelected()) {
                                    newMode = oldMode & (~ActiveArea.BottomLeftArea.getValue());
                                } else {
                                    newMode = oldMode | ActiveArea.BottomLeftArea.getValue();
                                }
                                // at least one area has to stay active
                                if (newMode != 0) {
                                    SwipeSettings.setMode(newMode);
                                    v.setSelected(!v.isSelected());
                                    setPreviewVisible(cornerPreview, v.isSelected());
                                }
                            }
                        });
                        ViewGroup positionBottomRight = (ViewGroup) dialog.findViewById(R.id.swipe_layout_position_bottom_right);
                        positionBottomRight.setSelected(
                                (SwipeSettings.getMode() & ActiveArea.BottomRightArea.getValue()) != 0);
                        setPreviewVisible(floatingPreview, positionBottomRight.isSelected());
                        positionBottomRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same toggle as bottom left, using the BottomRightArea bit and the floating
                                // preview.
                                SwipeEvents.trackSwipeAreaPosRightClick(!v.isSelected());
                                int oldMode = SwipeSettings.getMode();
                                int newMode;
                                if (v.isSelected()) {
                                    newMode = oldMode & (~ActiveArea.BottomRightArea.getValue());
                                } else {
                                    newMode = oldMode | ActiveArea.BottomRightArea.getValue();
                                }
                                // at least one area has to stay active
                                if (newMode != 0) {
                                    SwipeSettings.setMode(newMode);
                                    v.setSelected(!v.isSelected());
                                    setPreviewVisible(floatingPreview, v.isSelected());
                                }
                            }
                        });
                    }

                    // Helper on the show listener that turns a selection into show() or dismiss()
                    // on the given preview.
                    void setPreviewVisible(SwipeEdgeView view, boolean visible) {
                        if (visible) {
                            view.show();
                        } else {
                            view.dismiss();
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Both previews get dismiss() on every dismissal, and the hint is refreshed to
                        // show the area choice made in the dialog.
                        cornerPreview.dismiss();
                        floatingPreview.dismiss();
                        refreshViews();
                    }
                });
                dialog.show();
            }
        });

        findViewById(R.id.swipe_advanced_setting_enable_swipe_for).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeEvents.trackSwipeAdvancedShowOnTypeClick();
                // This dialog offers three SwipeLayoutMode targets and an entry for adding
                // exceptions.
                AlertDialog.Builder builder = new AlertDialog.Builder(AdvancedSettingActivity.this, R.style.SwipeDialog);
                builder.setView(R.layout.swipe_dialog_enable_swipe_for);
                final AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    // Looked up in onShow and kept on the listener so that updateSelection can
                    // reach them.
                    View desktopOnlyView;
                    View desktopAndNonFullscreenView;
                    View allAppsView;

                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        desktopOnlyView = dialog.findViewById(R.id.swipe_enable_swipe_for_desktop_only);
                        desktopAndNonFullscreenView = dialog.findViewById(R.id.swipe_enable_swipe_for_swipe_for_desktop_and_non_fullscreen_apps);
                        allAppsView = dialog.findViewById(R.id.swipe_enable_swipe_for_desktop_and_all_apps);
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each of the three targets stores its SwipeLayoutMode value as
                                // the style, tracks it and closes the dialog. The dismiss listener
                                // then refreshes the hint on the main screen.
                                if (v == desktopOnlyView) {
                                    SwipeSettings.setStyle(SwipeLayoutMode.DesktopOnlyTarget.getValue());
                                    SwipeEvents.trackSwipeShowOnTypeSelect(SwipeLayoutMode.DesktopOnlyTarget.getValue());
                                    dialog.dismiss();
                                }
                                if (v == desktopAndNonFullscreenView) {
                                    SwipeSettings.setStyle(SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue());
                                    SwipeEvents.trackSwipeShowOnTypeSelect(SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue());
                                    dialog.dismiss();
                                }
                                if (v == allAppsView) {
                                    SwipeSettings.setStyle(SwipeLayoutMode.DesktopAndAllAppsTarget.getValue());
                                    SwipeEvents.trackSwipeShowOnTypeSelect(SwipeLayoutMode.DesktopAndAllAppsTarget.getValue());
                                    dialog.dismiss();
                                }
                                // The exception entry is matched by id rather than by a stored
                                // view. It leaves the dialog open and shows a
                                // SwipePageItemSelector inflated from a layout.
                                if (v.getId() == R.id.swipe_enable_swipe_for_add_exception) {
                                    SwipeEvents.trackSwipeShowOnTypeAppsClick();
                                    SwipePageItemSelector selector = (SwipePageItemSelector) inflater.inflate(R.layout.swipe_layout_item_select_panel, null);
                                    selector.show(100, null);
                                }
                                // Runs after every click, including after dismiss(), so the
                                // selection marks always follow the stored style.
                                updateSelection();
                            }
                        };
                        desktopOnlyView.setOnClickListener(clickListener);
                        desktopAndNonFullscreenView.setOnClickListener(clickListener);
                        allAppsView.setOnClickListener(clickListener);
                        dialog.findViewById(R.id.swipe_enable_swipe_for_add_exception).setOnClickListener(clickListener);
                        updateSelection();
                    }

                    // Marks each row whose value equals the stored style. If the style matches
                    // none of the three, no row is marked.
                    void updateSelection() {
                        desktopOnlyView.setSelected(SwipeSettings.getStyle() == SwipeLayoutMode.DesktopOnlyTarget.getValue());
                        desktopAndNonFullscreenView.setSelected(SwipeSettings.getStyle() == SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue());
                        allAppsView.setSelected(SwipeSettings.getStyle() == SwipeLayoutMode.DesktopAndAllAppsTarget.getValue());
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        refreshViews();
                    }
                });
                dialog.show();
            }
        });

        // The hints are looked up last. refreshViews needs them and the four switches to be
        // non-null, so it cannot move earlier in onCreate.
        triggerMethodHint = (TextView) findViewById(R.id.swipe_advanced_setting_trigger_method_hint);
        activeAreaHint = (TextView) findViewById(R.id.swipe_advanced_setting_active_area_position_hint);
        enableSwipeHint = (TextView) findViewById(R.id.swipe_advanced_setting_enable_swipe_for_hint);
        refreshViews();
    }

    /**
     * Previews are only hidden with GONE, not dismissed, so onResume can make them visible again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        logger.debug("onPause");
        if (cornerPreview != null) {
            cornerPreview.setVisibility(View.GONE);
        }
        if (floatingPreview != null) {
            floatingPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes first, so the hints and switches show the values as stored when the screen
     * returns, then makes any existing preview visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        logger.debug("onResume");
        refreshViews();
        if (cornerPreview != null) {
            cornerPreview.setVisibility(View.VISIBLE);
        }
        if (floatingPreview != null) {
            floatingPreview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        logger.debug("onStart");
        refreshViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        logger.debug("onStop");
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.debug("onDestroy");
        if (cornerPreview != null) {
            // Previews that were never created are skipped; any that exist get dismiss() when the screen
            // is destroyed.
            cornerPreview.dismiss();
        }
        if (floatingPreview != null) {
            floatingPreview.dismiss();
        }
    }

    /**
     * Reads every stored value again and rewrites the three hints, the enabled state of the
     * active-area row and the four switches. It only writes to views, so calling it repeatedly
     * changes no setting.
     */
    final void refreshViews() {
        triggerMethodHint.setText(SwipeSettings.isHandleEnabled() ?
                R.string.swipe_advanced_setting_trigger_method_corner : R.string.swipe_advanced_setting_trigger_method_floating);
        // Example: with both bits set the hint is the bottom-left text and the bottom-right text
        // joined by a comma with no space; with neither bit set the hint is empty.
        boolean bottomLeft = (SwipeSettings.getMode() & ActiveArea.BottomLeftArea.getValue()) != 0;
        boolean bottomRight = (SwipeSettings.getMode() & ActiveArea.BottomRightArea.getValue()) != 0;
        if (bottomLeft && bottomRight) {
            activeAreaHint.setText(getString(R.string.swipe_advanced_setting_active_position_bottom_left) +
                ',' + getString(R.string.swipe_advanced_setting_active_position_bottom_right));
        } else if (bottomLeft) {
            activeAreaHint.setText(R.string.swipe_advanced_setting_active_position_bottom_left);
        } else if (bottomRight) {
            activeAreaHint.setText(R.string.swipe_advanced_setting_active_position_bottom_right);
        } else {
            activeAreaHint.setText("");
        }
        // A style matching none of the three values leaves the previous hint text in place.
        if (SwipeSettings.getStyle() == SwipeLayoutMode.DesktopOnlyTarget.getValue()) {
            enableSwipeHint.setText(R.string.swipe_advanced_setting_enable_swipe_for_desktop_only);
        } else if (SwipeSettings.getStyle() == SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue()) {
            enableSwipeHint.setText(R.string.swipe_advanced_setting_enable_swipe_for_desktop_and_non_fullscreen_apps);
        } else if (SwipeSettings.getStyle() == SwipeLayoutMode.DesktopAndAllAppsTarget.getValue()) {
            enableSwipeHint.setText(R.string.swipe_advanced_setting_enable_swipe_for_desktop_and_all_apps);
        }
        // The active-area row, its title and its hint are enabled only while the handle (corner)
        // trigger is on, so choosing floating greys them out.
        findViewById(R.id.swipe_advanced_setting_active_area_position).setEnabled(SwipeSettings.isHandleEnabled());
        findViewById(R.id.swipe_advanced_setting_active_area_position_title).setEnabled(SwipeSettings.isHandleEnabled());
        findViewById(R.id.swipe_advanced_setting_active_area_position_hint).setEnabled(SwipeSettings.isHandleEnabled());

        // A switch is touched only when it differs from the stored value, and its listener then
        // ignores the change: it neither stores the value again nor records a tracking event.
        syncing = true;
        if (autoCleanSwitch.isChecked() != AppComponents.getInstance().isAutoCleanEnabled()) {
            autoCleanSwitch.setChecked(AppComponents.getInstance().isAutoCleanEnabled());
        }
        if (smartLockSwitch.isChecked() != AppComponents.getInstance().isSmartLockEnabled()) {
            smartLockSwitch.setChecked(AppComponents.getInstance().isSmartLockEnabled());
        }
        if (wifiOptimizeSwitch.isChecked() != AppComponents.getInstance().isWifiOptimizeEnabled()) {
            wifiOptimizeSwitch.setChecked(AppComponents.getInstance().isWifiOptimizeEnabled());
        }
        if (callEndSwitch.isChecked() != CallEndManager.getInstance().isUsingCallEnd()) {
            callEndSwitch.setChecked(CallEndManager.getInstance().isUsingCallEnd());
        }
        syncing = false;
    }

}
