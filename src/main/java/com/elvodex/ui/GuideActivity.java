/*
 * Runs a first-launch tutorial that animates a swipe gesture and an edit gesture, then offers
 * feature checkboxes and a start button. startGuide rebuilds the layout through initViews and
 * resets the views. After a one-second delay on the main-thread handler, playGuideAnimation builds
 * one long chained animation, keeps it in guideAnimator and starts it. Skip cancels that animation
 * and rebuilds the layout in its final state, replay runs startGuide again, and start applies the
 * checkbox choices, marks the guide as done and opens SettingActivity. Checkbox changes are only
 * reported to SwipeEvents; settings are written once, when start is pressed.
 */
package com.elvodex.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.swipe.whitedot.R;
import com.lorratec.callend.api.CallEndManager;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.util.AnimUtils;
import com.elvodex.SwipeEvents;
import com.elvodex.guide.GuidePrefs;

public class GuideActivity extends AppCompatActivity {

	View background;
	View skipButton;
	View titleView;
	TextView hintView;
	ViewGroup replayButton;
	View swipeLeftCorner;
	View swipeRightCorner;
	ImageView swipeImage;
	ImageView swipeHand;
	View startButton;
	/**
	 * The whole tutorial sequence; playGuideAnimation checks it so a second run does not start
	 * while one is still going, and skipGuide cancels and clears it.
	 */
	Animator guideAnimator;
	/**
	 * Main-looper handler, used only for the delayed start in startGuide.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Container of the feature checkboxes; kept hidden until the end step of the tutorial or a
     * skip.
     */
    View sdksView;
    CheckBox autoCleanCheck;
    CheckBox smartLockCheck;
    CheckBox wifiOptimizeCheck;
    CheckBox callEndOptimizeCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwipeEvents.trackGuideStart();
		startGuide();
	}

	/**
	 * Inflates a fresh layout and rebinds every view field, so each call (from startGuide and
	 * skipGuide) drops the alpha, translation, scale and image changes the previous run left on
	 * the old views, and resets all four checkboxes to checked.
	 */
	void initViews() {
		setContentView(R.layout.activity_guide);
		background = findViewById(R.id.swipe_guide_bg);
		skipButton = findViewById(R.id.swipe_guide_skip);
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				skipGuide();
			}
		});
		titleView = findViewById(R.id.swipe_guide_title);
		hintView = (TextView) findViewById(R.id.swipe_guide_hint);
		replayButton = (ViewGroup) findViewById(R.id.swipe_guide_btn_replay);
		replayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				replayGuide();
			}
		});
		swipeLeftCorner = findViewById(R.id.swipe_guide_swipe_left_corner);
		swipeRightCorner = findViewById(R.id.swipe_guide_swipe_right_corner);
		swipeImage = (ImageView) findViewById(R.id.swipe_guide_swipe);
		swipeHand = (ImageView) findViewById(R.id.swipe_guide_swipe_hand);
		startButton = findViewById(R.id.swipe_guide_btn_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSettings();
            }
        });

        sdksView = findViewById(R.id.swipe_sdks);
        autoCleanCheck = (CheckBox) findViewById(R.id.swipe_check_auto_clean);
        smartLockCheck = (CheckBox) findViewById(R.id.swipe_check_smart_lock);
        wifiOptimizeCheck = (CheckBox) findViewById(R.id.swipe_check_wifi_optimize);
        callEndOptimizeCheck = (CheckBox) findViewById(R.id.swipe_check_call_end_optimize);

        sdksView.setVisibility(View.GONE);
        // A checkbox is shown only when its feature is currently enabled; hidden ones are still
        // set to checked below.
        autoCleanCheck.setVisibility(AppComponents.getInstance().isAutoCleanEnabled() ? View.VISIBLE : View.GONE);
        smartLockCheck.setVisibility(AppComponents.getInstance().isSmartLockEnabled() ? View.VISIBLE : View.GONE);
        wifiOptimizeCheck.setVisibility(AppComponents.getInstance().isWifiOptimizeEnabled() ? View.VISIBLE : View.GONE);
        callEndOptimizeCheck.setVisibility(CallEndManager.getInstance().isUsingCallEnd() ? View.VISIBLE : View.GONE);

        // Checked before the listeners are attached, so these initial states are not reported as
        // user clicks.
        autoCleanCheck.setChecked(true);
        smartLockCheck.setChecked(true);
        wifiOptimizeCheck.setChecked(true);
        callEndOptimizeCheck.setChecked(true);

        // Each listener only reports the toggle; the choices are read and applied in goToSettings.
        autoCleanCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SwipeEvents.trackGuideAutoCleanClick(isChecked);
            }
        });

        smartLockCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SwipeEvents.trackGuideSmartLockClick(isChecked);
            }
        });

        wifiOptimizeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SwipeEvents.trackGuideWifiOptimizeClick(isChecked);
            }
        });

        callEndOptimizeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SwipeEvents.trackGuideCallEndClick(isChecked);
            }
        });
	}

	void startGuide() {
		initViews();
		// Interactive and demo views start invisible at full alpha, so later steps only have to
		// reveal them, while the hint starts transparent so its first step can fade it in.
		AnimUtils.setVisibility(View.INVISIBLE, skipButton, replayButton, swipeLeftCorner, swipeRightCorner, swipeImage, swipeHand, startButton);
		AnimUtils.setAlpha(1, skipButton, replayButton, swipeLeftCorner, swipeRightCorner, swipeImage, swipeHand, startButton);
		AnimUtils.setAlpha(0, hintView);
		// Starts the sequence 1000 ms later on the main thread, after the new layout has been set.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				playGuideAnimation();
			}
		}, 1000);
	}

	void playGuideAnimation() {
		// Guard against building a second sequence while the current one is still running.
		if (!AnimUtils.isRunning(guideAnimator)) {
			// Arguments to the fade, translate and scale calls are evaluated now, when the
			// sequence is built, so background.getWidth() in them is read once at build time;
			// width and height reads inside the runnables happen when those steps run. Intro: skip
			// fades in and the first hint fades in and out over 3400. The text then switches to
			// the swipe hint while title and background fade away and hint and corners fade in.
			guideAnimator = AnimUtils.sequenceAnimator(
				AnimUtils.fadeInAnimator(skipButton),
				AnimUtils.fadeAnimator(3400, new float[] {0, 1, 0}, hintView),
				AnimUtils.runnableAnimator(new Runnable() {
					@Override
					public void run() {
						hintView.setText(R.string.swipe_guide_swipe);
						AnimUtils.setVisibility(View.VISIBLE, swipeLeftCorner, swipeRightCorner);
						// Corners become visible but at alpha 0, so the next fade step brings them
						// in together with the hint.
						AnimUtils.setAlpha(0, hintView, swipeLeftCorner, swipeRightCorner);
					}
				}),
				AnimUtils.fadeAnimator(200, new float[] {1, 0}, titleView, background),
				AnimUtils.fadeAnimator(800, new float[] {0, 1}, hintView, swipeLeftCorner, swipeRightCorner),

				// demo1
				AnimUtils.runnableAnimator(new Runnable() {
					@Override
					public void run() {
						// The hand is revealed at alpha 0. The next step moves it right and up by
						// half the background width while it fades in and out: with a width of
						// 1080 it ends 540 right and 540 up from its layout position, a diagonal
						// stroke.
						AnimUtils.setVisibility(View.VISIBLE, swipeHand);
						AnimUtils.setAlpha(0, swipeHand);
					}
				}),
				AnimUtils.parallelAnimator(
					AnimUtils.fadeAnimator(500, new float[] {0, 1, 1, 0}, swipeHand),
					AnimUtils.translateXAnimator(500, new float[] {0, background.getWidth() / 2.0f}, swipeHand),
					AnimUtils.translateYAnimator(500, new float[] {0, -background.getWidth() / 2.0f}, swipeHand)),
				AnimUtils.runnableAnimator(new Runnable() {
					@Override
					public void run() {
						AnimUtils.setVisibility(View.VISIBLE, swipeImage);
						// Pivot at the bottom-left corner (0, height), so the following 0-to-1
						// scale grows the swipe image out of that corner with a slight overshoot,
						// while the corner markers fade out after a delay of 600.
						AnimUtils.setPivot(swipeImage, 0, swipeImage.getHeight());
					}
				}),
				AnimUtils.parallelAnimator(
					AnimUtils.sequenceAnimator(
					AnimUtils.delayAnimator(600),
					AnimUtils.fadeAnimator(600, new float[] {1, 0}, swipeLeftCorner, swipeRightCorner)
					),
					AnimUtils.withInterpolator(
					AnimUtils.scaleAnimator(1000, new float[] {0, 1}, swipeImage),
					new OvershootInterpolator(1.2f)
					)
				),
				AnimUtils.fadeAnimator(500, new float[] {1, 0}, hintView),

				// demo2
				AnimUtils.runnableAnimator(new Runnable() {
					@Override
					public void run() {
						// Demo 2 setup: the hand gets the long-tap image and is placed a quarter
						// of the background width right and up, halfway along demo 1's path (270
						// and -270 for a width of 1080).
						AnimUtils.setVisibility(View.INVISIBLE, swipeLeftCorner, swipeRightCorner);
						hintView.setText(R.string.swipe_guide_edit);
						swipeHand.setImageResource(R.drawable.swipe_guide_hand_long_tap);
						AnimUtils.setTranslation(swipeHand, background.getWidth() / 4.0f, -background.getWidth() / 4.0f);
						// Pivot a quarter across and an eighth down the hand image, using integer
						// division, so a 200 by 160 image gives (50, 20). The hand then fades in
						// while scaling from 2 down through 1 and 0.9 and back to 1, which reads
						// as a press.
						AnimUtils.setPivot(swipeHand, swipeHand.getWidth() / 4, swipeHand.getHeight() / 8);
					}
				}),
				AnimUtils.fadeAnimator(400, new float[] {0, 1}, hintView),
				AnimUtils.delayAnimator(500),
				AnimUtils.parallelAnimator(
					AnimUtils.fadeAnimator(600, new float[] {0, 1}, swipeHand),
					AnimUtils.withInterpolator(
						AnimUtils.scaleAnimator(800, new float[] {2, 1.8f, 1.6f, 1.4f, 1.2f, 1, 0.9f, 1}, swipeHand),
						new DecelerateInterpolator(2f)
					)
				),
				AnimUtils.runnableAnimator(new Runnable() {
					@Override
					public void run() {
						// One 45 ms vibration, with no initial wait and a repeat index of -1, so
						// it does not repeat. Any exception, such as a null service, is swallowed
						// so the sequence still reaches the image change.
						try {
							((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[] {0, 45}, -1);
						} catch (Exception e) {
						}
						// The swipe image switches to its delete state before it scales down to 0
						// with an anticipate-overshoot curve while the hand and hint fade out.
						swipeImage.setImageResource(R.drawable.swipe_guide_swipe_delete);
					}
				}),
				AnimUtils.delayAnimator(800),
				AnimUtils.parallelAnimator(
					AnimUtils.fadeAnimator(800, new float[] {1, 0}, swipeHand, hintView),
					AnimUtils.withInterpolator(
						AnimUtils.scaleAnimator(800, new float[] {1, 0}, swipeImage),
						new AnticipateOvershootInterpolator(0.9f)
					)
				),

				// end
				AnimUtils.runnableAnimator(new Runnable() {
					@Override
					public void run() {
						// End state: the end hint, title, replay, start and checkbox views become
						// visible at alpha 0 and then fade in together with the background that
						// faded out during the intro; skip is hidden because the tutorial is over.
						hintView.setText(R.string.swipe_guide_end);
						AnimUtils.setVisibility(View.INVISIBLE, skipButton);
						AnimUtils.setVisibility(View.VISIBLE, titleView, replayButton, startButton,sdksView);
						AnimUtils.setAlpha(0, background, titleView, replayButton, startButton, sdksView);
					}
				}),
				AnimUtils.fadeAnimator(400, new float[] {0, 1}, hintView, background, titleView, replayButton, startButton,sdksView)
			);
			guideAnimator.start();
		}
	}

	/**
	 * Jumps to the end state without animation: the running sequence is cancelled and cleared,
	 * then initViews rebuilds the layout, so views not hidden here keep their layout defaults
	 * rather than the alpha the animation steps would have set.
	 */
	void skipGuide() {
		AnimUtils.cancelAnimator(guideAnimator);
		guideAnimator = null;
		initViews();
		AnimUtils.setVisibility(View.INVISIBLE, skipButton, swipeImage, swipeHand, swipeLeftCorner, swipeRightCorner);
        AnimUtils.setVisibility(View.VISIBLE, sdksView);
		hintView.setText(R.string.swipe_guide_end);
		SwipeEvents.trackGuideSkipClick();
	}

	/**
	 * Restarts from scratch through startGuide, with a fresh layout and the one-second delay.
	 */
	void replayGuide() {
		startGuide();
		SwipeEvents.trackGuideReplayClick();
	}

	/**
	 * Leaves the guide for SettingActivity and records it as done through GuidePrefs, which
	 * MainActivity checks to skip the guide on later launches.
	 */
	void goToSettings() {
		Intent intent = new Intent(GuideActivity.this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
		GuidePrefs.setGuided(GuideActivity.this, true);
		SwipeEvents.trackGuideStartClick();

        // finish() only requests teardown, so the checkbox states are still readable here.
        AppComponents.getInstance().setAutoClean(autoCleanCheck.isChecked());
        AppComponents.getInstance().setSmartLock(smartLockCheck.isChecked());
        AppComponents.getInstance().setWifiOptimize(wifiOptimizeCheck.isChecked());
        // Unlike the three above, call-end can only be kept on or turned off here: it stays on
        // only if it was already in use and its box is still checked.
        CallEndManager.getInstance().setUsingCallEnd(callEndOptimizeCheck.isChecked() && CallEndManager.getInstance().isUsingCallEnd());

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
