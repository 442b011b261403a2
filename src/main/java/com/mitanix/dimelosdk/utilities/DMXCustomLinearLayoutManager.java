/*
 * Measures a RecyclerView itself when not every adapter item is attached as a child. It binds each
 * item, takes the tallest measured height and posts a layout-params change so the RecyclerView
 * takes that height.
 */
package com.mitanix.dimelosdk.utilities;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DMXCustomLinearLayoutManager extends LinearLayoutManager {

	public RecyclerView recyclerView;

	public DMXCustomLinearLayoutManager(final Context context, final RecyclerView recyclerView, final int orientation, final boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		this.recyclerView = recyclerView;

		// Item prefetch is switched off below Android 8.1 (API 27).
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
			setItemPrefetchEnabled(false);
		}
	}

	@Override
	public void onMeasure(final RecyclerView.Recycler recycler, final RecyclerView.State state, final int widthSpec, final int heightSpec) {
		// When every item already has a child view, the default measurement is used.
		if (state.getItemCount() == recyclerView.getChildCount()) {
			super.onMeasure(recycler, state, widthSpec, heightSpec);
			return;
		}
		if (state.getItemCount() > 0) {
			// A one-element array, so the posted Runnable can read and reset the value.
			final int[] measuredHeight = {0};
			for (int i = 0; i < state.getItemCount(); i++) {
				try {
					// Do 'normal' measurements process for each child.
					final View view = recycler.getViewForPosition(i);
					if (view != null) {
						final int oldMeasuredHeight = measuredHeight[0];
						final ViewGroup.LayoutParams p = view.getLayoutParams();
						final ViewGroup.LayoutParams viewLayoutParams = p == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : p;
						// A parent spec of 0 is UNSPECIFIED with size 0, so an exact layout width
						// gives an EXACTLY spec, while MATCH_PARENT or WRAP_CONTENT leave the
						// width unconstrained.
						final int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, viewLayoutParams.width);
						int childHeightSpec;
						if (viewLayoutParams.height > 0) {
							childHeightSpec = View.MeasureSpec.makeMeasureSpec(viewLayoutParams.height, View.MeasureSpec.EXACTLY);
						} else {
							childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						}
						view.measure(childWidthSpec, childHeightSpec);
						// Keeps the maximum, not the sum: heights 40, 120 and 80 give 120.
						measuredHeight[0] = Math.max(oldMeasuredHeight, view.getMeasuredHeight());
						// Returns the view to the recycler so layout can reuse it; a position that
						// throws while binding or measuring is skipped.
						recycler.recycleView(view);
					}
				} catch (final Exception ignored) {
				}
			}
			if (measuredHeight[0] == 0) {
				super.onMeasure(recycler, state, widthSpec, heightSpec);
				return;
			}
			final ViewGroup.LayoutParams rvParams = recyclerView.getLayoutParams();
			// Posts only when the height differs, which keeps the RecyclerView from relaying
			// itself out again each pass; posting moves the change out of the measure pass.
			if (rvParams.height != measuredHeight[0]) {
				recyclerView.post(new Runnable() {
					@Override
					public void run() {
						rvParams.height = measuredHeight[0];
						recyclerView.setLayoutParams(rvParams);
						measuredHeight[0] = 0;
					}
				});
			}
			setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), measuredHeight[0]);
		}
	}

}
