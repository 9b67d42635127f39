/*
 * Main settings screen: a master swipe switch backed by SwipeSettings, entries to setup, advanced
 * settings and feedback, a rating dialog, and a usage-access prompt shown on create while access
 * is missing. The switch listener writes SwipeSettings, sometimes after a tip dialog.
 * refreshSwitch pulls the stored value back into the switch with syncing raised, so that
 * correction is not handled as a user action. Once the user is sent to grant usage access,
 * usageStatsPoller runs its check on the main handler and calls onPermissionGranted when it sees
 * the grant; onDestroy stops it.
 */
package com.elvodex.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.swipe.SwipeSettings;
import com.smart.swipe.whitedot.R;
import com.lorratec.common.Common;
import com.lorratec.util.Poller;
import com.lorratec.util.ReceiverUtil;
import com.elvodex.SwipeEvents;
import com.elvodex.guide.GuidePrefs;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity {

	final Handler handler = new Handler(Looper.getMainLooper());
	// True while refreshSwitch brings the switch in line with the stored value.
	private boolean syncing;
	/**
	 * The checker calls onPermissionGranted whenever it finds access granted and returns that
	 * result to the Poller. The Poller is built with the main handler and 400, and is first
	 * started with 0 from the usage-stats dialog.
	 */
	final Poller usageStatsPoller = new Poller(handler, new Poller.Checker() {
		
		@Override
		public boolean check() {
			boolean hasUsageStatsPermission = ReceiverUtil.isUsageAccessGranted(SettingActivity.this);
			if (hasUsageStatsPermission) {
				onPermissionGranted();
			}
			return  hasUsageStatsPermission;
		}
	}, 400);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwipeEvents.trackSettingStart();

		setContentView(R.layout.activity_setting);

		// Final so the dialog listeners below can set it back to checked.
		final CompoundButton enableSwitch = (CompoundButton) findViewById(R.id.swipe_setting_enable_switch);
		// The initial state is set before the listener is attached, so it is not reported.
		enableSwitch.setChecked(SwipeSettings.isEnabled());
		enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, final boolean checked) {
				if (syncing) {
					return;
				}
				SwipeEvents.trackSwipeEnable(checked);
				final Context context = getApplicationContext();
				// First tip: switching off while handle mode is on and the corner-overlay flag is
				// set. The flag is cleared before the dialog, so this tip appears at most once
				// each time the flag is set. Until the dialog resolves, the switch shows off while
				// SwipeSettings is still enabled.
				if (!checked && SwipeSettings.isHandleEnabled() && GuidePrefs.isCornerOverlayShown(context)) { // turning off SWIPE
					GuidePrefs.setCornerOverlayShown(context, false);
					final AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
					builder.setView(R.layout.swipe_dialog_common);
					final AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					// Back press (outside touches are disabled) or the negative button goes ahead
					// with the switch-off.
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							SwipeSettings.setEnabled(checked);
							refreshSwitch();
							dialogInterface.dismiss();
						}
					});
					dialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialogInterface) {
							// The dialog's views are looked up in onShow because they exist only
							// once the dialog is shown.
							TextView title = (TextView) dialog.findViewById(R.id.swipe_title);
							TextView content = (TextView) dialog.findViewById(R.id.swipe_content);

							TextView negativeButton = (TextView) dialog.findViewById(R.id.swipe_btn_negative);
							TextView positiveButton = (TextView) dialog.findViewById(R.id.swipe_btn_positive);

							title.setText(R.string.swipe_setting_disable_on_corner_title);
							content.setText(R.string.swipe_setting_disable_on_corner_hint);
							negativeButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog.cancel();
									SwipeEvents.trackSwipeFirstCornerDisableClick();
								}
							});
							positiveButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Re-checking re-enters the listener with checked true, which
									// takes the last branch, logs an enable event and stores
									// enabled. Handle mode is then replaced by edge mode, so swipe
									// stays on in another form.
									enableSwitch.setChecked(true);
									SwipeSettings.setHandleEnabled(false);
									SwipeSettings.setEdgeEnabled(true);
									dialog.dismiss();
									SwipeEvents.trackSwipeFirstCornerOkClick();
								}
							});
						}
					});
					dialog.show();
				} else if (!checked && SwipeSettings.isEdgeEnabled() && GuidePrefs.isFloatingOverlayShown(context)) {
					GuidePrefs.setFloatingOverlayShown(context, false);
					final AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
					builder.setView(R.layout.swipe_dialog_common);
					final AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							// Re-checking re-enters the listener with checked true, which stores
							// enabled, so swipe stays on.
							enableSwitch.setChecked(true);
							dialogInterface.dismiss();
						}
					});
					dialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialogInterface) {
							TextView title = (TextView) dialog.findViewById(R.id.swipe_title);
							TextView content = (TextView) dialog.findViewById(R.id.swipe_content);

							TextView negativeButton = (TextView) dialog.findViewById(R.id.swipe_btn_negative);
							TextView positiveButton = (TextView) dialog.findViewById(R.id.swipe_btn_positive);

							title.setText(R.string.swipe_tip_title);
							content.setText(R.string.swipe_setting_disable_on_floating_hint);
							negativeButton.setText(R.string.swipe_cancel);
							positiveButton.setText(R.string.swipe_yes);
							negativeButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog.cancel();
									SwipeEvents.trackSwipeFirstFloatingDisableClick();
								}
							});
							positiveButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// checked is false here, so this stores the switch-off;
									// refreshSwitch then finds the switch already off and changes
									// nothing.
									SwipeSettings.setEnabled(checked);
									refreshSwitch();
									dialog.dismiss();
									SwipeEvents.trackSwipeFirstFloatingOkClick();
								}
							});
						}
					});
					dialog.show();
				} else {
					// No tip needed: store the new value, then let refreshSwitch put the switch
					// back if the stored value does not match it.
					SwipeSettings.setEnabled(checked);
					refreshSwitch();
				}
			}
		});

		// The setup entry is shown only while SetupActivity reports that setup is still needed,
		// and this is decided only in onCreate.
		findViewById(R.id.swipe_setting_setup).setVisibility(SetupActivity.needsSetup() ? View.VISIBLE : View.GONE);
		findViewById(R.id.swipe_setting_setup).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, SetupActivity.class));
				SwipeEvents.trackSwipeSetupClick();
			}
		});

		findViewById(R.id.swipe_setting_advanced_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, AdvancedSettingActivity.class));
				SwipeEvents.trackSwipeAdvancedSettingClick();
			}
		});
		findViewById(R.id.swipe_setting_like_swipe).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SwipeEvents.trackSwipeLikeClick();
				final AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this, R.style.SwipeDialog);
				builder.setView(R.layout.dialog_like_swipe);
				final AlertDialog dialog = builder.create();
				// Outside touches cancel the dialog, which the cancel listener below logs as
				// "cancel".
				dialog.setCanceledOnTouchOutside(true);

				// Shared by the three buttons: each logs its own label, the positive one also
				// opens the rating page, and every click dismisses the dialog. dismiss does not
				// fire the cancel listener, so each click is logged once.
				final View.OnClickListener onClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (R.id.swipe_btn_positive == view.getId()) {
							ReceiverUtil.openRatingPage(SettingActivity.this);
							SwipeEvents.trackSwipeLikeDialogClick("rate");
						}

						if (R.id.swipe_btn_negative == view.getId()) {
							SwipeEvents.trackSwipeLikeDialogClick("cancel");
						}

						if (R.id.swipe_like_swipe_close == view.getId()) {
							SwipeEvents.trackSwipeLikeDialogClick("close");
						}

						dialog.dismiss();
					}
				};

				// Covers back press and outside touch, which close the dialog without a button.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						SwipeEvents.trackSwipeLikeDialogClick("cancel");
					}
				});

				dialog.setOnShowListener(new DialogInterface.OnShowListener() {

					@Override
					public void onShow(DialogInterface dialogInterface) {
						// Star i scales in over 500 ms after a delay of 100 + i*100 ms and fades
						// in with its scale. With five stars the delays run from 100 to 500 ms,
						// and the positive button's 1 to 1.2 to 1 pulse starts at 100 + 5*100 +
						// 300 = 900 ms, after the last star has begun.
						ViewGroup starLayout = (ViewGroup) dialog.findViewById(R.id.swipe_star);
						List<Animator> animators = new ArrayList<Animator>();
						for (int i = 0; i < starLayout.getChildCount(); ++i) {
							ValueAnimator starAnimator = createScaleAnimator(starLayout.getChildAt(i), 
									new float[]{0f, 1f}, 500, 100 + i * 100, true, new OvershootInterpolator(2));
							animators.add(starAnimator);
						}

						ValueAnimator buttonAnimator = createScaleAnimator(dialog.findViewById(R.id.swipe_btn_positive), new float[]{1f, 1.2f, 1f}, 800, 100 + starLayout.getChildCount() * 100 + 300, false, new OvershootInterpolator(1.5f));
						animators.add(buttonAnimator);

						AnimatorSet set = new AnimatorSet();
						// Playing together with per-animator start delays gives the staggered
						// order.
						set.playTogether(animators);
						set.start();

						dialog.findViewById(R.id.swipe_like_swipe_close).setOnClickListener(onClickListener);
						dialog.findViewById(R.id.swipe_btn_negative).setOnClickListener(onClickListener);
						dialog.findViewById(R.id.swipe_btn_positive).setOnClickListener(onClickListener);
					}

					// Applies the start scale, and alpha 0 when showAlpha is set, right away, so
					// the view does not show at full size during the start delay. Alpha then
					// follows scale but is capped at 1: an overshoot to 1.15 gives scale 1.15 and
					// alpha 1.
					ValueAnimator createScaleAnimator(final View view, float[] scales,
								   long duration, long startDelay,
								   final boolean showAlpha, Interpolator interpolator) {
						view.setScaleX(scales[0]);
						view.setScaleY(scales[0]);
						if (showAlpha) {
							view.setAlpha(0);
						}
						ValueAnimator scaleAnimator = ValueAnimator.ofFloat(scales).setDuration(duration);
						scaleAnimator.setStartDelay(startDelay);
						scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								float scale = (Float)animation.getAnimatedValue();
								view.setScaleX(scale);
								view.setScaleY(scale);
								if (showAlpha) {
									view.setAlpha(Math.min(scale , 1));
								}
							}
						});
						scaleAnimator.setInterpolator(interpolator);
						return scaleAnimator;
					}
				});

				dialog.show();
			}
		});
		findViewById(R.id.swipe_setting_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
				SwipeEvents.trackSwipeFeedbackClick();
			}
		});

		// usage stats permission
		if (Common.isUsageStatsSupported(this) && !ReceiverUtil.isUsageAccessGranted(this)) {
			// Shown only where usage stats are supported and access is still missing. It cannot be
			// closed by back or an outside touch, so its enable button is the only way to close
			// it.
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SwipeDialog);
			builder.setView(R.layout.swipe_dialog_usage_stats);
			builder.setCancelable(false);
			final AlertDialog usageStatsDialog = builder.create();
			usageStatsDialog.setCanceledOnTouchOutside(false);
			usageStatsDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(final DialogInterface dialog) {
					View.OnClickListener authenticate = new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							ReceiverUtil.requestUsageAccess(SettingActivity.this);
							// Polling starts as the user is sent to grant access, so coming back
							// with access granted triggers onPermissionGranted.
							usageStatsPoller.start(0);
							SwipeEvents.trackSwipeUsageStatsEnableClick();
						}
					};
					usageStatsDialog.findViewById(R.id.swipe_usage_stats_btn_enable).setOnClickListener(authenticate);
				}
			});
			usageStatsDialog.show();
		}
		refreshSwitch();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a stored value that no longer matches the switch is shown
		// without being logged or writing settings.
		refreshSwitch();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the polling started from the usage-stats dialog together with the activity.
		usageStatsPoller.stop();
	}

	/**
	 * Called from the poller's checker each time it finds access granted.
	 */
	void onPermissionGranted() {
		ReceiverUtil.enableReceiver(SettingActivity.this);
		SwipeEvents.trackSwipeUsageStatsGranted();
	}

	/**
	 * Looks the switch up again instead of keeping a field, and skips the update when the shown
	 * and stored values already agree.
	 */
	private void refreshSwitch() {
		CompoundButton enableSwitch = (CompoundButton) findViewById(R.id.swipe_setting_enable_switch);

		// Only the shown state changes: the switch listener ignores the change, so syncing neither
		// logs nor opens a disable tip.
		if (enableSwitch != null && enableSwitch.isChecked() != SwipeSettings.isEnabled()) {
			syncing = true;
			enableSwitch.setChecked(SwipeSettings.isEnabled());
			syncing = false;
		}
	}
}
