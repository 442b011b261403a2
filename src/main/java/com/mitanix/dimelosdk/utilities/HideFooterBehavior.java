/*
 * Slides the child out through Animations.slideOut on the first vertical nested-scroll movement in
 * either direction, at most once per scroll. footerAnimated blocks repeats until the scroll stops.
 */
package com.mitanix.dimelosdk.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import mitanix.chat.ui.animation.Animations;

public class HideFooterBehavior extends CoordinatorLayout.Behavior<View> {

    public boolean footerAnimated = false;

    public HideFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepting only vertical scrolls means the pre-scroll callbacks arrive only for vertical
        // movement.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        float footerY = child.getTranslationY();

        // A positive translation means the child has already moved down, so nothing more is done.
        if (footerY > 0) {
            return;
        } // footer has already been animated out

        boolean slideOut = dy > 0;
        boolean slideIn = dy < 0;
        boolean slideFinished = child.getTranslationY() == 0;

        // Fires only while the child rests at translation 0 and dy is not zero.
        if (!footerAnimated && slideFinished && (slideOut || slideIn)) {
            footerAnimated = true;
            Animations.slideOut(child);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        // Resets the guard so the next scroll can animate again.
        footerAnimated = false;
    }

}
