/*
 * Settings screen with three rows, each opening a dialog that edits SwipeSettings: the trigger
 * method (corner or floating), the active bottom areas with their scale, and which screens swipe
 * is enabled for. Each dialog writes a choice straight into SwipeSettings, and refreshViews then
 * redraws the three hint labels from those settings. While the area dialog is open, two
 * SwipeEdgeView indicators preview the selected areas at the current scale. They are created once,
 * kept in fields, and hidden, shown or dismissed by the lifecycle methods. Taps and choices are
 * also reported through SwipeEvents.
 */
package com.google.android.gms.swipe.ui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.swipe.SwipeEvents;
import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.SwipeSettings;
import com.google.android.gms.swipe.c.ActiveArea;
import com.google.android.gms.swipe.c.SwipeLayoutMode;
import com.google.android.gms.swipe.view.SwipeEdgeView;
import com.google.android.gms.swipe.view.SwipePageItemSelector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwipeAdvancedSettingActivity extends AppCompatActivity {

	private static final Logger log = LoggerFactory.getLogger(SwipeAdvancedSettingActivity.class.getSimpleName());
	/**
	 * Hint labels under each row. They are bound at the end of onCreate and must be set before
	 * refreshViews first runs, because it writes to all three.
	 */
	TextView triggerMethodHint;
	TextView activeAreaHint;
	TextView enableSwipeHint;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swipe_activity_advanced_setting);

		// Tapping the title panel closes the screen.
		findViewById(R.id.swipe_title_panel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                finish();
			}
		});

		final LayoutInflater inflater = getLayoutInflater();
		// Array position is the choice index: 0 is corner and 1 is floating, matching the which
		// values handled by the dialog's click listener.
		final String[] triggerItems = new String[] {
				getString(R.string.swipe_advanced_setting_trigger_method_corner),
				getString(R.string.swipe_advanced_setting_trigger_method_floating),
		};
        View partTriggerMethod = findViewById(R.id.swipe_advanced_setting_trigger_method);
        partTriggerMethod.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

                SwipeEvents.logAdvancedTriggerClick();
				// Current choice read from settings: 0 when the handle is enabled, otherwise 1. It
				// is passed as the checked item and marks the selected icon in each row.
				int method = SwipeSettings.isHandleEnabled() ? 0 : 1;
				AlertDialog.Builder settingsDialogBuilder = new AlertDialog.Builder(SwipeAdvancedSettingActivity.this, R.style.SwipeChooseDialog);
				settingsDialogBuilder.setCustomTitle(inflater.inflate(R.layout.swipe_dialog_title_trigger_method, null));
				settingsDialogBuilder.setSingleChoiceItems(new BaseAdapter() {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View triggerItemView = inflater.inflate(R.layout.swipe_dialog_item_trigger_method, parent, false);

						ImageView triggerIcon = (ImageView) triggerItemView.findViewById(R.id.swipe_trigger_method_icon);
						triggerIcon.setSelected(position == method);
						TextView triggerText = (TextView) triggerItemView.findViewById(R.id.swipe_trigger_method_text);
						triggerText.setText(triggerItems[position]);
						return triggerItemView;
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public Object getItem(int position) {
						return triggerItems[position];
					}

					@Override
					public int getCount() {
						return triggerItems.length;
					}
				}, method, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Either choice turns swipe on and keeps handle and edge exclusive: which
						// 0 enables only the handle, which 1 only the edge.
						SwipeSettings.setEnabled(true);
						SwipeSettings.setHandleEnabled(which == 0);
						SwipeSettings.setEdgeEnabled(which == 1);
						// Redrawing also enables or disables the area row, which depends on
						// whether the handle is enabled.
						refreshViews();
                        SwipeEvents.logAdvancedTriggerChoose(which == 0 ? "corner" : "floating");
					}
				});
				settingsDialogBuilder.create().show();
			}
		});

        View partActiveArea = findViewById(R.id.swipe_advanced_setting_active_area_position);
        partActiveArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                SwipeEvents.logAdvancedAreaPosClick();
				AlertDialog.Builder activeAreaDialogBuilder = new AlertDialog.Builder(SwipeAdvancedSettingActivity.this,
						R.style.SwipeDialog);

				activeAreaDialogBuilder.setView(R.layout.swipe_dialog_active_area_position);
				final AlertDialog dialog = activeAreaDialogBuilder.create();

				final Resources res = getResources();
				// Indicators are built on the first opening only, with auto-minimize off, and
				// reused by later openings and by the lifecycle methods.
				if(leftAreaIndicator == null) {
					leftAreaIndicator = new SwipeEdgeView(getApplicationContext(), true);
					leftAreaIndicator.setBackgroundColor(res.getColor(R.color.swipe_corner_show_color));
                    leftAreaIndicator.setAutoMinimize(false);
                }
				if(rightAreaIndicator == null) {
					rightAreaIndicator = new SwipeEdgeView(getApplicationContext(), false);
					rightAreaIndicator.setBackgroundColor(res.getColor(R.color.swipe_corner_show_color));
                    rightAreaIndicator.setAutoMinimize(false);
				}

				// The dialog's content views can only be found once it is shown, so all lookups
				// and listeners are set up in the show listener.
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {

					// Shows the preview for a selected area and dismisses it otherwise.
					void updateIndicator(SwipeEdgeView indicator, boolean selected) {
						if(selected){
							indicator.show();
						} else{
							indicator.dismiss();
						}
					}

					@Override
					public void onShow(DialogInterface dialogInterface) {
						double scale = SwipeSettings.getScale();
						// Both previews are shown first and sized to the stored scale; the button
						// setup below then dismisses whichever area is not in the mode.
						leftAreaIndicator.show();
                        leftAreaIndicator.setScale((float)scale);
						rightAreaIndicator.show();
                        rightAreaIndicator.setScale((float)scale);


						SeekBar scaleBar = (SeekBar) dialog.findViewById(R.id.swipe_area_scale);
                        final double minScale = SwipeSettings.getMinScale();
                        final double range = SwipeSettings.getMaxScale() - minScale;
                        double initValue = scale - minScale;
                        // Maps scale to progress as a percentage of the min-to-max range. Example:
                        // min 0.5, max 1.5, scale 1.0 gives (1.0 - 0.5) * 100 / 1.0 = 50.
                        scaleBar.setProgress((int)(initValue * 100 / range));
                        scaleBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onProgressChanged(SeekBar seekBar, int progress,
									boolean fromUser) {
                                // Inverse of the mapping above: progress 50 with min 0.5 and range
                                // 1.0 gives 0.5 + 1.0 * 50 / 100 = 1.0. range is a double, so the
                                // division is not truncated. Every change is saved at once and
                                // applied to both previews.
                                double scale = minScale + range * progress / 100;
                                leftAreaIndicator.setScale((float)scale);
                                rightAreaIndicator.setScale((float)scale);
                                SwipeSettings.setScale(scale);
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});

						ViewGroup bottomLeftButton = (ViewGroup)
								dialog.findViewById(R.id.swipe_layout_position_bottom_left);
						// Selection mirrors the BottomLeftArea bit of the mode bitmask.
						bottomLeftButton.setSelected((SwipeSettings.getMode()
                                & ActiveArea.BottomLeftArea.getValue()) != 0);
						updateIndicator(leftAreaIndicator, bottomLeftButton.isSelected());
						bottomLeftButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SwipeEvents.logAreaPosLeftClick(!v.isSelected());
								// Toggles this area's bit. If the new mode would be 0, the click
								// is ignored, so this dialog never turns off the last active area.
								// For example, with only the left bit set, tapping the selected
								// left button changes nothing.
								int mode = SwipeSettings.getMode();
								if(v.isSelected()){
									mode = mode & ~(ActiveArea.BottomLeftArea.getValue());
								}else{
									mode = mode | ActiveArea.BottomLeftArea.getValue();
								}
								if(mode != 0) {
									SwipeSettings.setMode(mode);
									v.setSelected(!v.isSelected());
									updateIndicator(leftAreaIndicator, v.isSelected());
								}
							}
						});

						ViewGroup bottomRightButton = (ViewGroup)
								dialog.findViewById(R.id.swipe_layout_position_bottom_right);
						bottomRightButton.setSelected((SwipeSettings.getMode()
                                & ActiveArea.BottomRightArea.getValue()) != 0);
						updateIndicator(rightAreaIndicator, bottomRightButton.isSelected());
						bottomRightButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Same toggle rule as the left button, applied to the
								// BottomRightArea bit and the right preview.
								SwipeEvents.logAreaPosRightClick(!v.isSelected());
								int mode = SwipeSettings.getMode();
								if(v.isSelected()){
									mode = mode & ~ActiveArea.BottomRightArea.getValue();
								}else{
									mode = mode | ActiveArea.BottomRightArea.getValue();
								}
								if(mode != 0) {
									SwipeSettings.setMode(mode);
									v.setSelected(!v.isSelected());
									updateIndicator(rightAreaIndicator, v.isSelected());
								}
							}
						});
					}
				});
				// Closing the dialog hides both previews and redraws the area hint from the
				// updated mode.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						leftAreaIndicator.dismiss();
						rightAreaIndicator.dismiss();
						refreshViews();
					}
				});
				dialog.show();
			}
		});

        View partEnableSwipe = findViewById(R.id.swipe_advanced_setting_enable_swipe_for);
        partEnableSwipe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                SwipeEvents.logAdvancedShowOnTypeClick();
                AlertDialog.Builder enableSwipeBuilder = new AlertDialog.Builder(SwipeAdvancedSettingActivity.this, R.style.SwipeDialog);
				enableSwipeBuilder.setView(R.layout.swipe_dialog_enable_swipe_for);
				final AlertDialog dialog = enableSwipeBuilder.create();
				// As in the area dialog, lookups wait until the dialog is shown.
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					View desktopOnlyItem;
					View desktopAndNonFullscreenItem;
					View desktopAndAllAppsItem;

					// Selects only the row whose style equals the stored style. It runs on show
					// and after every click.
					void refreshSelection() {
						desktopOnlyItem.setSelected(
                                SwipeSettings.getStyle() == SwipeLayoutMode.DesktopOnlyTarget.getValue());
						desktopAndNonFullscreenItem.setSelected(
                                SwipeSettings.getStyle() == SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue());
						desktopAndAllAppsItem.setSelected(
                                SwipeSettings.getStyle() == SwipeLayoutMode.DesktopAndAllAppsTarget.getValue());
					}
					@Override
					public void onShow(DialogInterface dialogInterface) {

						desktopOnlyItem = dialog.findViewById(R.id.swipe_enable_swipe_for_desktop_only);
						desktopAndNonFullscreenItem = dialog.findViewById(R.id.swipe_enable_swipe_for_swipe_for_desktop_and_non_fullscreen_apps);
						desktopAndAllAppsItem = dialog.findViewById(R.id.swipe_enable_swipe_for_desktop_and_all_apps);
						// One listener serves all four rows. The style rows are told apart by view
						// identity, the exception row by id. Picking a style saves it and closes
						// the dialog, and the dismiss listener then redraws the hints.
						View.OnClickListener itemListener = new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if(v == desktopOnlyItem) {
                                    SwipeSettings.setStyle(SwipeLayoutMode.DesktopOnlyTarget.getValue());
                                    SwipeEvents.logShowOnTypeSelect(SwipeLayoutMode.DesktopOnlyTarget.getValue());
                                    dialog.dismiss();
								}
								if(v == desktopAndNonFullscreenItem) {
                                    SwipeSettings.setStyle(SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue());
                                    SwipeEvents.logShowOnTypeSelect(SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue());
                                    dialog.dismiss();
								}
								if(v == desktopAndAllAppsItem) {
                                    SwipeSettings.setStyle(SwipeLayoutMode.DesktopAndAllAppsTarget.getValue());
                                    SwipeEvents.logShowOnTypeSelect(SwipeLayoutMode.DesktopAndAllAppsTarget.getValue());
                                    dialog.dismiss();
								}
								if(v.getId() == R.id.swipe_enable_swipe_for_add_exception) {
                                    SwipeEvents.logShowOnTypeAppsClick();
								    SwipePageItemSelector itemSelector = (SwipePageItemSelector)inflater.inflate(
								                R.layout.swipe_layout_item_select_panel, null);
								    // The exception row opens an item selector panel and leaves
								    // this dialog open.
								    itemSelector.show(100, null);
								}
								refreshSelection();
							}
						};
						desktopOnlyItem.setOnClickListener(itemListener);
						desktopAndNonFullscreenItem.setOnClickListener(itemListener);
						desktopAndAllAppsItem.setOnClickListener(itemListener);
						dialog.findViewById(R.id.swipe_enable_swipe_for_add_exception).setOnClickListener(itemListener);
						refreshSelection();
					}
				});
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						refreshViews();
					}
				});
				dialog.show();
			}
		});

        triggerMethodHint = (TextView)findViewById(R.id.swipe_advanced_setting_trigger_method_hint);
        activeAreaHint = (TextView)findViewById(R.id.swipe_advanced_setting_active_area_position_hint);
        enableSwipeHint = (TextView)findViewById(R.id.swipe_advanced_setting_enable_swipe_for_hint);

        // Fills the hints once the labels are bound.
        refreshViews();
	}

	@Override
    protected void onPause() {
        super.onPause();
        log.info("onPause");
        // Previews are hidden while the activity is paused and made visible again in onResume.
        // Both are null until the area dialog first opens.
        if(leftAreaIndicator != null) {
        	leftAreaIndicator.setVisibility(View.GONE);
        }
        if(rightAreaIndicator != null) {
        	rightAreaIndicator.setVisibility(View.GONE);
        }
    }

	@Override
    protected void onResume() {
        super.onResume();
        log.info("onResume");
        // Hints are re-read from SwipeSettings on start, resume and stop, as well as after each
        // dialog.
        refreshViews();
        if(leftAreaIndicator != null) {
        	leftAreaIndicator.setVisibility(View.VISIBLE);
        }
        if(rightAreaIndicator != null) {
        	rightAreaIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
	protected void onStart() {
        super.onStart();
        log.info("onStart");
        refreshViews();
    }

    @Override
	protected void onStop() {
        super.onStop();
        log.info("onStop");
        refreshViews();
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
        log.info("onDestroy");
        if(leftAreaIndicator != null) {
        	// Dismisses the previews when the activity is destroyed. Either may still be null if
        	// the area dialog never opened.
        	leftAreaIndicator.dismiss();
        }
        if(rightAreaIndicator != null) {
        	rightAreaIndicator.dismiss();
        }
	}

	/**
	 * Area previews used by the area dialog. They are null until that dialog first opens.
	 */
	SwipeEdgeView leftAreaIndicator;
	SwipeEdgeView rightAreaIndicator;

	final void refreshViews() {
		// Shows the corner text when the handle is enabled and the floating text otherwise.
		triggerMethodHint.setText(SwipeSettings.isHandleEnabled()?
				R.string.swipe_advanced_setting_trigger_method_corner
				: R.string.swipe_advanced_setting_trigger_method_floating);

		CharSequence activeAreaHintText = null;
		boolean bl = (SwipeSettings.getMode() & ActiveArea.BottomLeftArea.getValue()) != 0;
		boolean br = (SwipeSettings.getMode() & ActiveArea.BottomRightArea.getValue()) != 0;
		// With both bits set, the two area names are joined by a comma. With neither set, no area
		// name is shown.
		if(bl && br) {
			activeAreaHintText = getString(R.string.swipe_advanced_setting_active_position_bottom_left) + "," +
					getString(R.string.swipe_advanced_setting_active_position_bottom_right);
		} else if(bl) {
			activeAreaHintText = getText(R.string.swipe_advanced_setting_active_position_bottom_left);
		} else if(br) {
			activeAreaHintText = getText(R.string.swipe_advanced_setting_active_position_bottom_right);
		} else {
			activeAreaHintText = "";
		}
		activeAreaHint.setText(activeAreaHintText);

		// If the style matches none of the three values, the previous hint text is kept.
		if(SwipeSettings.getStyle() == SwipeLayoutMode.DesktopOnlyTarget.getValue()) {
			enableSwipeHint.setText(R.string.swipe_advanced_setting_enable_swipe_for_desktop_only);
		} else if(SwipeSettings.getStyle() == SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue()) {
			enableSwipeHint.setText(R.string.swipe_advanced_setting_enable_swipe_for_desktop_and_non_fullscreen_apps);
		} else if(SwipeSettings.getStyle() == SwipeLayoutMode.DesktopAndAllAppsTarget.getValue()) {
			enableSwipeHint.setText(R.string.swipe_advanced_setting_enable_swipe_for_desktop_and_all_apps);
		}

        // The area row, its title and its hint are enabled only while the handle is enabled, that
        // is, in corner mode.
        findViewById(R.id.swipe_advanced_setting_active_area_position)
                .setEnabled(SwipeSettings.isHandleEnabled());
        findViewById(R.id.swipe_advanced_setting_active_area_position_title)
                .setEnabled(SwipeSettings.isHandleEnabled());
        findViewById(R.id.swipe_advanced_setting_active_area_position_hint)
                .setEnabled(SwipeSettings.isHandleEnabled());
	}
}
