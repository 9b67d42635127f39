/*
 * Stand-in for the full-screen ad activities of the ad SDK stand-ins (AdMob interstitial and
 * rewarded video, LoopMe interstitial): shows the ad's text on a solid background with a Close
 * button, and tells the ad when it opens, is clicked and closes.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdScreen extends Activity {
    public interface Listener {
        void onOpened();

        void onClicked();

        void onClosed();
    }

    private static final Map<String, Object[]> pending = new HashMap<String, Object[]>();
    private Listener listener;

    public static void show(Context context, String text, Listener listener) {
        String key = UUID.randomUUID().toString();
        pending.put(key, new Object[]{text, listener});
        context.startActivity(new Intent(context, AdScreen.class).putExtra("key", key).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object[] ad = pending.remove(getIntent().getStringExtra("key"));
        if (ad == null) {
            finish();
            return;
        }
        listener = (Listener) ad[1];
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View body = PlaceholderAd.view(this, (String) ad[0], Color.rgb(0x6A, 0x1B, 0x9A));
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
            }
        });
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
        listener.onOpened();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onClosed();
        }
    }
}
