/*
 * Shows a dialog asking whether to turn the lock screen off, building and wiring its layout inside
 * show() rather than in the constructor. show() inflates the layout, attaches the listeners and
 * then calls super.show(), which runs onCreate and installs that inflated view as content. The Yes
 * button stores the lock as disabled in AppConfig and the No button stores it as enabled. The
 * close icon and any press on the root only dismiss. Nothing is shown when the activity is
 * finishing, and any throwable during setup dismisses the dialog instead.
 */
package com.lorratec.lock.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.swipe.whitedot.R;
import com.lorratec.lock.core.AppConfig;

public class LockDisableTipDialog extends Dialog {

    private Activity activity;
    private View contentView;
    private RelativeLayout rootLayout;
    private ImageView closeButton;
    private TextView yesButton;
    private TextView noButton;

    public LockDisableTipDialog(Context context) {
        super(context, R.style.ThemeDialog);
        // The context must be an Activity; any other Context type makes this cast throw.
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView is null until show() inflates it, so this relies on Dialog running onCreate
        // from inside super.show(), after the inflation below.
        setContentView(contentView);
    }

    @Override
    public void show() {

        try {
            // A finishing activity can no longer host a window, so the dialog is skipped entirely.
            if (activity != null && !activity.isFinishing()) {
                contentView = View.inflate(activity, R.layout.lock_disable_tip, null);
                rootLayout = (RelativeLayout) contentView.findViewById(R.id.rlRoot);
                closeButton = (ImageView) contentView.findViewById(R.id.ivClose);
                yesButton = (TextView) contentView.findViewById(R.id.tvYes);
                noButton = (TextView) contentView.findViewById(R.id.tvNo);

                // Touches that reach the root and are not taken by a child view are all consumed,
                // and the first ACTION_DOWN closes the dialog.
                rootLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            dismiss();
                        }
                        return true;
                    }
                });

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConfig.getInstance().setLockEnabled(false);
                        dismiss();
                    }
                });
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConfig.getInstance().setLockEnabled(true);
                        dismiss();
                    }
                });

                super.show();
            }
        } catch (Throwable e) {
            // Any failure in inflating, finding views or showing leaves the dialog dismissed
            // rather than half built.
            dismiss();
        }

    }
}
