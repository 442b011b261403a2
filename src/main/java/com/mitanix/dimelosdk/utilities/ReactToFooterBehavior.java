/*
 * Positions a view that depends on the view with id R.id.footer, shifting it upward according to
 * how far the footer is shown. It also hides the soft keyboard on any vertical nested-scroll
 * movement.
 */
package com.mitanix.dimelosdk.utilities;

import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import fr.velbemex.compagnonpro.android.R;

public class ReactToFooterBehavior extends CoordinatorLayout.Behavior<View> {

    public ReactToFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only when the child is not the footer itself and the dependency is the footer.
     */
    public final boolean isFooterBelow(View view, View dependency) {
        int viewId = view.getId();
        if (viewId != R.id.footer) {
            int dependencyId = dependency.getId();
            return dependencyId == R.id.footer;
        }
        return false;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isFooterBelow(child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (isFooterBelow(child, dependency)) {
            float footerTranslationY = dependency.getTranslationY(); // 0 for visible, footerHeight for hidden
            float footerHeight = dependency.getHeight();
            // With a footer height of 120, translation 0 moves the child by -120 and translation
            // 120 moves it by 0. Math.min caps the result at 0, so the child is never pushed down.
            float tranlateAmount = footerTranslationY - footerHeight;
            float moveTo = Math.min(0, tranlateAmount);
            child.setTranslationY(moveTo);
        }
        // Returns false, since only the translation changes and the layout is left as it was.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        boolean scrollingDown = dy > 0;
        boolean scrollingUp = dy < 0;
        // Any non-zero vertical movement hides the soft input for the child's window; a zero dy is
        // ignored.
        if ((scrollingDown || scrollingUp) && child != null) {
            Context context = child.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = child.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
