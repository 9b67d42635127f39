/*
 * Shows the swipe settings screen: an on/off switch bound to SwipeSettings, entries that open the
 * setup and advanced screens, and a prompt for usage access when the platform supports it and
 * access is still missing. Turning the switch off can first show a hint dialog, chosen by which
 * handle mode is active and whether its overlay flag is set; the stored value is written only once
 * that dialog resolves. syncSwitchState pulls the switch back to the stored value under the
 * syncing flag, on create, on resume and after each write. After the usage prompt, a poller checks
 * for the grant and enables the receiver once it appears; the poller is stopped when the activity
 * is destroyed.
 */
package com.google.android.gms.swipe.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.swipe.SwipeEvents;
import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.SwipeSettings;
import com.google.android.gms.swipe.prefs.OverlayHelper;
import com.lorratec.common.Common;
import com.lorratec.util.Poller;
import com.lorratec.util.ReceiverUtil;

public class SwipeSettingActivity extends AppCompatActivity {

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    // True while syncSwitchState brings the switch in line with the stored value.
    private boolean syncing;

    /**
     * Its check enables swipe as soon as usage access is granted and returns the grant result to
     * the poller. It is started only from the usage dialog's enable button and stopped in
     * onDestroy.
     */
    final Poller usagePoller = new Poller(
            mainHandler,
            new Poller.Checker() {
                @Override
                public boolean check() {
                    boolean granted = ReceiverUtil.isUsageAccessGranted(SwipeSettingActivity.this);
                    if (granted) {
                        enableSwipe();
                    }
                    return granted;
                }
            },
            400
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SwipeEvents.logSettingStart();

        setContentView(R.layout.swipe_activity_setting);

        ImageView icon = (ImageView) findViewById(R.id.swipe_icon);
        icon.setImageDrawable(ReceiverUtil.getAppIcon(this, getPackageName()));

        final CompoundButton enableSwitch =
                (CompoundButton) findViewById(R.id.swipe_setting_enable_switch);
        // The initial state is applied before the listener is attached, so it neither logs nor
        // writes a value back.
        enableSwitch.setChecked(SwipeSettings.isEnabled());
        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean checked) {
                // Only syncSwitchState raises this flag around its own setChecked call; every
                // other change, including the dialogs' setChecked(true), runs the full handler
                // below.
                if (syncing) {
                    return;
                }

                SwipeEvents.logEnable(checked);

                final Context context = getApplicationContext();

                // Three outcomes: turning off while handle mode is on and the corner overlay flag
                // is set shows the corner hint; turning off while edge mode is on and the floating
                // overlay flag is set shows the floating hint; anything else is stored at once. In
                // both dialog branches the switch already shows off, but SwipeSettings stays
                // unchanged until a button or cancel acts.
                if (!checked &&
                        SwipeSettings.isHandleEnabled() &&
                        OverlayHelper.isCornerOverlayShown(context)) {
                    // The flag is cleared before the dialog opens, whichever button is chosen
                    // later.
                    OverlayHelper.setCornerOverlayShown(context, false);

                    // showing hint
                    AlertDialog.Builder builder = new AlertDialog.Builder(SwipeSettingActivity.this);
                    builder.setView(R.layout.swipe_dialog_common);
                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    // Reached through the negative button or the back key, since only outside
                    // touches are blocked. It keeps the user's choice, storing enabled as false,
                    // then realigns the switch with whatever is stored.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            SwipeSettings.setEnabled(checked);
                            syncSwitchState();
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface d) {
                            TextView title = (TextView) dialog.findViewById(R.id.swipe_title);
                            TextView content = (TextView) dialog.findViewById(R.id.swipe_content);
                            TextView negativeText = (TextView) dialog.findViewById(R.id.swipe_btn_negative);
                            TextView positiveText = (TextView) dialog.findViewById(R.id.swipe_btn_positive);

                            title.setText(R.string.swipe_setting_disable_on_corner_title);
                            content.setText(R.string.swipe_setting_disable_on_corner_hint);

                            negativeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();

                                    SwipeEvents.logFirstCornerDisableClick();
                                }
                            });
                            positiveText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Keeps swipe on but moves from handle to edge mode.
                                    // setChecked(true) is not guarded by syncing, so it re-enters
                                    // the listener with checked true, which takes the else path
                                    // and stores enabled as true before the two mode flags are
                                    // written.
                                    enableSwitch.setChecked(true);
                                    SwipeSettings.setHandleEnabled(false);
                                    SwipeSettings.setEdgeEnabled(true);
                                    dialog.dismiss();

                                    SwipeEvents.logFirstCornerOkClick();
                                }
                            });
                        }
                    });
                    dialog.show();
                } else if (!checked &&
                        SwipeSettings.isEdgeEnabled() &&
                        OverlayHelper.isFloatingOverlayShown(context)) {
                    // As in the corner branch, the flag is cleared before the dialog is shown.
                    OverlayHelper.setFloatingOverlayShown(context, false);

                    // showing hint
                    AlertDialog.Builder builder = new AlertDialog.Builder(SwipeSettingActivity.this);
                    builder.setView(R.layout.swipe_dialog_common);
                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling undoes the toggle: setChecked(true) re-enters the
                            // listener with checked true, takes the else path, and stores and logs
                            // enabled as true. Both hint branches need checked to be false, so
                            // this cannot reopen a hint.
                            enableSwitch.setChecked(true);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface d) {
                            TextView title = (TextView) dialog.findViewById(R.id.swipe_title);
                            TextView content = (TextView) dialog.findViewById(R.id.swipe_content);
                            TextView negativeText = (TextView) dialog.findViewById(R.id.swipe_btn_negative);
                            TextView positiveText = (TextView) dialog.findViewById(R.id.swipe_btn_positive);

                            title.setText(R.string.swipe_tip_title);
                            content.setText(R.string.swipe_setting_disable_on_floating_hint);
                            // The layout is shared with the corner hint, which keeps the layout's
                            // own button labels; here both labels are replaced.
                            negativeText.setText(R.string.swipe_cancel);
                            positiveText.setText(R.string.swipe_yes);

                            negativeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();

                                    SwipeEvents.logFirstFloatingDisableClick();
                                }
                            });
                            positiveText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only this button confirms the disable; checked is false
                                    // here, so enabled is stored as false.
                                    SwipeSettings.setEnabled(checked);
                                    syncSwitchState();

                                    dialog.dismiss();

                                    SwipeEvents.logFirstFloatingOkClick();
                                }
                            });
                        }
                    });
                    dialog.show();
                } else {
                    SwipeSettings.setEnabled(checked);
                    syncSwitchState();
                }
            }
        });

        // The entry is visible only on the brands isVendorRestricted matches, but its click
        // listener is attached in every case.
        findViewById(R.id.swipe_setting_setup).setVisibility(
                SwipeSetupActivity.isVendorRestricted() ? View.VISIBLE : View.GONE
        );
        findViewById(R.id.swipe_setting_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SwipeSettingActivity.this, SwipeSetupActivity.class));

                SwipeEvents.logSetupClick();
            }
        });
        findViewById(R.id.swipe_setting_advanced_setting)
                .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(SwipeSettingActivity.this, SwipeAdvancedSettingActivity.class));

                                SwipeEvents.logAdvancedSettingClick();
                            }
                        }
                );

        // The dialog cannot be cancelled and does not close on outside touches, so its enable
        // button is the only way to dismiss it.
        if (Common.isUsageStatsSupported(this) &&
                !ReceiverUtil.isUsageAccessGranted(this)) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this, R.style.SwipeDialog);
            builder.setView(R.layout.swipe_dialog_usage_stats);
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface d) {
                    dialog.findViewById(R.id.swipe_usage_stats_btn_enable).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.dismiss();

                            ReceiverUtil.requestUsageAccess(SwipeSettingActivity.this);

                            // Polling starts right after the request, so a later grant turns swipe
                            // on through enableSwipe with no further action on this screen.
                            usagePoller.start(0);

                            SwipeEvents.logUsageStatsEnableClick();
                        }
                    });
                }
            });
            dialog.show();
        }

        syncSwitchState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Realigns the switch with the stored value every time the activity returns to the
        // foreground.
        syncSwitchState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends any polling started from the usage dialog; stop is called even if polling never
        // started.
        usagePoller.stop();
    }

    /**
     * Called from the poller's check each time it finds usage access granted.
     */
    void enableSwipe() {
        ReceiverUtil.enableReceiver(this);

        SwipeEvents.logUsageStatsGranted();
    }

    /**
     * Only the shown state changes: the change listener ignores it, so it neither logs nor opens a
     * hint dialog. The view can be null if the layout lacks the id.
     */
    private void syncSwitchState() {
        final CompoundButton enableSwitch =
                (CompoundButton) findViewById(R.id.swipe_setting_enable_switch);
        if (enableSwitch != null &&
                enableSwitch.isChecked() != SwipeSettings.isEnabled()) {
            // setChecked runs the listener synchronously, so the flag must be raised before that
            // call and lowered right after it.
            syncing = true;
            enableSwitch.setChecked(SwipeSettings.isEnabled());
            syncing = false;
        }
    }

}
