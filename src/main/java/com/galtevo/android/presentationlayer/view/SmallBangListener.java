/*
 * Callback pair notified when an animation starts and when it ends.
 */
package com.galtevo.android.presentationlayer.view;

public interface SmallBangListener {
    void onAnimationStart();

    void onAnimationEnd();
}
