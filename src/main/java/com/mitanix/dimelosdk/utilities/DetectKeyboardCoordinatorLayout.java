/*
 * On every measure pass, compares the current height with the proposed height and tells the
 * Mitanix singleton whether the layout is shrinking, then measures normally.
 */
package com.mitanix.dimelosdk.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.chat.adapter.Mitanix;

public class DetectKeyboardCoordinatorLayout extends CoordinatorLayout {


    public DetectKeyboardCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        final int actualHeight = getHeight();

        // For example, a current height of 1800 and a proposed 1000 pass true, while a first pass
        // with height 0 passes false.
        if (actualHeight > proposedheight) {
            Mitanix.getInstance().updateMessageViews(true);
        } else {
            Mitanix.getInstance().updateMessageViews(false);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
