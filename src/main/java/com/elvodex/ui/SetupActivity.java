package com.elvodex.ui;

import com.google.android.gms.swipe.ui.SwipeSetupActivity;

/**
 * The app's setup screen: the swipe SDK's, shown only where the brand restricts background apps.
 */
public class SetupActivity extends SwipeSetupActivity {

    public static boolean needsSetup() {
        return isVendorRestricted();
    }
}
