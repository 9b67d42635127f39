/*
 * Shows a setup screen with one control that closes it and another that tries to open a vendor
 * system screen for this app, chosen by device brand. The candidates are built as explicit
 * intents, followed by this app's details page in system settings, and are tried in order until
 * one starts.
 */
package com.google.android.gms.swipe.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.swipe.SwipeEvents;
import com.google.android.gms.swipe.R;

import java.util.ArrayList;
import java.util.List;

public class SwipeSetupActivity extends AppCompatActivity {

    /**
     * The brand checks ignore case; the settings activity uses this result to decide whether its
     * setup entry is visible at all.
     */
    public static boolean isVendorRestricted() {
        return Build.BRAND.equalsIgnoreCase("xiaomi") ||
                Build.BRAND.equalsIgnoreCase("huawei");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipe_activity_setup);

        findViewById(R.id.swipe_title_panel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        findViewById(R.id.swipe_setting_add_trusted_app).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SwipeEvents.logSetupTrustAppClick();

                        // Order matters: brand-specific screens come first and the app details
                        // page comes last, as the fallback. Example: on either matched brand the
                        // list holds three intents; on any other brand it holds only the details
                        // intent.
                        List<Intent> intents = new ArrayList<>();

                        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
                            intents.add(createComponentIntent(
                                    "com.miui.securitycenter",
                                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
                                    )
                            );
                            intents.add(createComponentIntent(
                                    "com.huawei.systemmanager",
                                    "com.huawei.systemmanager.optimize.process.ProtectActivity"
                                    )
                            );
                        }
                        if (Build.BRAND.equalsIgnoreCase("huawei")) {
                            intents.add(createComponentIntent(
                                    "com.huawei.systemmanager",
                                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"
                                    )
                            );
                            intents.add(createComponentIntent(
                                    "com.huawei.systemmanager",
                                    "com.huawei.systemmanager.optimize.process.ProtectActivity"
                                    )
                            );
                        }

                        Intent appDetailIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        appDetailIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        intents.add(appDetailIntent);

                        startFirstAvailable(intents.toArray(new Intent[intents.size()]));
                    }
                }
        );
    }

    /**
     * Only the component is set, with no action or data, so startActivity either reaches that
     * exact class or throws.
     */
    Intent createComponentIntent(String packageName, String className) {
        Intent i = new Intent();
        i.setClassName(packageName, className);
        i.putExtra("android.intent.extra.PACKAGE_NAME", getPackageName());
        i.putExtra("package", getPackageName());
        i.putExtra("extra_pkgname", getPackageName());
        i.putExtra("extra_package", getPackageName());
        return i;
    }

    private void startFirstAvailable(Intent... intents) {
        // Tries each intent in turn and stops at the first startActivity that returns without
        // throwing; a thrown exception, such as one for an absent component, is printed and the
        // next intent is tried. If every intent fails, or none is given, nothing opens.
        for (Intent i : intents) {
            try {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
