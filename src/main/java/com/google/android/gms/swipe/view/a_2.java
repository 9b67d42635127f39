package com.google.android.gms.swipe.view;

import android.content.Context;

/**
 * SwipeEdgeView under the short names the app screens call: a() shows it, b() dismisses it.
 */
public class a_2 extends SwipeEdgeView {
    public a_2(Context context, boolean alignLeft) {
        super(context, alignLeft);
    }

    public void a() {
        show();
    }

    public void b() {
        dismiss();
    }
}
