/*
 * Small helpers that set view properties directly and build Animators that can be nested. They
 * cover property animators for groups of views, delays and callback steps, which sequenceAnimator
 * and parallelAnimator combine into one timeline. The caller starts the returned Animator, since
 * nothing here starts one.
 */
package com.lorratec.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the guide's scripted demo.
 */
public class AnimUtils {
    /**
     * Used only by fadeInAnimator; the other builders take their duration as a parameter.
     */
    private static final long FADE_DURATION = 300;

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    public static void setAlpha(float alpha, View... views) {
        for (View view : views) {
            view.setAlpha(alpha);
        }
    }

    public static void setTranslation(View view, float x, float y) {
        view.setTranslationX(x);
        view.setTranslationY(y);
    }

    public static void setPivot(View view, float pivotX, float pivotY) {
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
    }

    /**
     * isStarted is true from start() until end or cancel, including any start delay, so a pending
     * step also counts as running.
     */
    public static boolean isRunning(Animator animator) {
        return animator != null && animator.isStarted();
    }

    /**
     * Cancelling leaves the animated properties at their current values; listeners get
     * onAnimationCancel and then onAnimationEnd.
     */
    public static void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * The steps in order, each starting when the one before ends.
     */
    public static Animator sequenceAnimator(Animator... steps) {
        AnimatorSet set = new AnimatorSet();
        // The total length is the sum of the steps' durations and delays.
        set.playSequentially(steps);
        return set;
    }

    /**
     * The parts at once.
     */
    public static Animator parallelAnimator(Animator... parts) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(parts);
        return set;
    }

    /**
     * Makes the view visible and fades it in.
     */
    public static Animator fadeInAnimator(final View view) {
        // The alpha runs from 0, so a view that is already partly visible jumps to transparent
        // first.
        Animator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1).setDuration(FADE_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is set when the animation starts rather than when it is built, so
                // inside a sequence the view stays hidden until its step is reached.
                view.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    public static Animator fadeAnimator(long duration, float[] alphas, View... views) {
        return together(duration, views, alphas, View.ALPHA);
    }

    public static Animator scaleAnimator(long duration, float[] scales, View... views) {
        // One values array drives both scale axes, so the views scale uniformly; {1, 1.2f, 1}
        // grows them by 20% and back.
        return together(duration, views, scales, View.SCALE_X, View.SCALE_Y);
    }

    public static Animator translateXAnimator(long duration, float[] values, View... views) {
        return together(duration, views, values, View.TRANSLATION_X);
    }

    public static Animator translateYAnimator(long duration, float[] values, View... views) {
        return together(duration, views, values, View.TRANSLATION_Y);
    }

    /**
     * A step of no length that runs the runnable when it is reached.
     */
    public static Animator runnableAnimator(final Runnable runnable) {
        // A zero-length ValueAnimator still fires start and end, so the runnable runs when a
        // sequence reaches this step.
        Animator animator = delayAnimator(0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                runnable.run();
            }
        });
        return animator;
    }

    public static Animator delayAnimator(long duration) {
        // Animates 0 to 1 with no target, so it only takes up time.
        return ValueAnimator.ofFloat(0, 1).setDuration(duration);
    }

    public static Animator withInterpolator(Animator animator, TimeInterpolator interpolator) {
        // On an AnimatorSet the interpolator is passed to all of its children.
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * Each view gets its own animator, with the same values for every property. The set's duration
     * overrides each child's, so they all finish together. A values array with one element
     * animates from the property's current value to that element.
     */
    @SafeVarargs
    private static Animator together(long duration, View[] views, float[] values, Property<View, Float>... properties) {
        List<Animator> animators = new ArrayList<Animator>();
        for (View view : views) {
            PropertyValuesHolder[] holders = new PropertyValuesHolder[properties.length];
            for (int i = 0; i < properties.length; i++) {
                holders[i] = PropertyValuesHolder.ofFloat(properties[i], values);
            }
            animators.add(ObjectAnimator.ofPropertyValuesHolder(view, holders));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        return set;
    }
}
