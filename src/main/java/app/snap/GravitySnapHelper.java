package app.snap;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;

import java.util.Locale;

/**
 * Implementation of the {@link LinearSnapHelper} that snaps the items of the attached {@link RecyclerView}
 * to a start, end, top, bottom or center gravity.
 */
@SuppressWarnings("WeakerAccess")
public class GravitySnapHelper extends LinearSnapHelper {

	/**
	 * When set, snap distances are measured against the opposite edge
	 */
	public boolean reverse = false;

	/**
	 * Always one of the five constants the constructor accepts.
	 */
	public int gravity;
	public boolean isRtl;
	// holds the adapter position of the last view found to snap to
	public int snapPosition;

	public RecyclerView recyclerView;
	public float speedPerDpi = 100.0F;

	// true while the RecyclerView is not idle
	public boolean isScrolling;

	// Orientation helpers, recreated on each lookup.
	public OrientationHelper verticalHelper;
	public OrientationHelper horizontalHelper;

	// Fixed fling distance, -1 when unused; checked in calculateScrollDistance to see if we need to override fling
	public int fixedFlingDistance = -1;
	// Fling distance as a ratio of the RecyclerView size, -1 when unused; checked in calculateScrollDistance to see if we need to override fling
	public float flingRatioOfScreen = -1;

	public GravitySnapHelper(int gravity) {
		isScrolling = false;
		// Only these exact values pass; combined flags such as START | TOP are refused.
		if (gravity != Gravity.START && gravity != Gravity.END
				&& gravity != Gravity.BOTTOM && gravity != Gravity.TOP && gravity != Gravity.CENTER) {
			throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP | CENTER constants");
		}
		this.gravity = gravity;
	}

	/**
	 * Builds a new helper on every call and keeps the last one, which calculateScrollDistance checks for null.
	 */
	private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
		return verticalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
	}

	private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
		return horizontalHelper = OrientationHelper.createVerticalHelper(layoutManager);
	}

	@Override
	public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
		// Detaching from the previous view first keeps it from still updating isScrolling.
		if (this.recyclerView != null) {
			this.recyclerView.removeOnScrollListener(scrollListener);
		}

		if (recyclerView != null) {
			// Any fling listener already on the view is dropped before super.attachToRecyclerView runs.
			recyclerView.setOnFlingListener(null);
			// isRtl is only recomputed for START and END; other gravities keep the previous value.
			if (gravity == Gravity.START || gravity == Gravity.END) {
				Locale locale = Locale.getDefault();
				Locale compatLocale = Locale.ROOT;
				this.isRtl = (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL);
			}
			recyclerView.addOnScrollListener(scrollListener);
			this.recyclerView = recyclerView;
		} else {
			this.recyclerView = null;
		}
		super.attachToRecyclerView(recyclerView);
	}

	@SuppressLint("VisibleForTests")
	@SuppressWarnings("ConstantConditions")
	@Override
	public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {

		if (gravity == Gravity.CENTER) {
			// Center snapping uses the base class's own helpers and center distance
			return super.calculateDistanceToFinalSnap(layoutManager, targetView);
		}

		int[] out = new int[2];

		// Non-linear layout managers get {0, 0}, so no snap movement.
		if (!(layoutManager instanceof LinearLayoutManager)) {
			return out;
		}

		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
		// Only one axis gets a distance: out[0] when it scrolls horizontally, else out[1] when it scrolls vertically; the
		// other stays 0.
		if (linearLayoutManager.canScrollHorizontally()) {
			// In RTL, END takes the path START takes in LTR.
			if ((isRtl && gravity == Gravity.END) || (!isRtl && gravity == Gravity.START)) {
				out[0] = distanceToEnd(targetView, getVerticalHelper(linearLayoutManager));
			} else {
				out[0] = distanceToStart(targetView, getVerticalHelper(linearLayoutManager));
			}
		} else if (linearLayoutManager.canScrollVertically()) {
			if (gravity == Gravity.TOP) {
				out[1] = distanceToEnd(targetView, getHorizontalHelper(linearLayoutManager));
			} else {
				out[1] = distanceToStart(targetView, getHorizontalHelper(linearLayoutManager));
			}
		}
		return out;
	}

	@Override
	public int[] calculateScrollDistance(int velocityX, int velocityY) {
		// Falls back to super.calculateScrollDistance unless attached, a helper has been built, and a fling limit is
		// set.
		if (this.recyclerView == null
				|| (this.horizontalHelper == null && this.verticalHelper == null)
				|| (this.fixedFlingDistance == -1 && this.flingRatioOfScreen == -1)) {
			return super.calculateScrollDistance(velocityX, velocityY);
		}

		int[] velocityOverrides = new int[2];

		Scroller fakeFlingScroller = new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());

		int maxVelocityMagnitude = 0;
		// The ratio wins over the fixed distance. Example: height 1,000 and ratio 0.5 clamp the
		// result to ±500.
		if (this.flingRatioOfScreen != -1) {
			if (this.horizontalHelper != null) {
				maxVelocityMagnitude = (int) (this.recyclerView.getHeight() * this.flingRatioOfScreen);
			} else if (this.verticalHelper != null) {
				maxVelocityMagnitude = (int) (this.recyclerView.getWidth() * this.flingRatioOfScreen);
			}
		} else {
			maxVelocityMagnitude = this.fixedFlingDistance != -1 ? this.fixedFlingDistance : Integer.MAX_VALUE;
		}

		// The returned values are the scroller's final offsets, bounded on each axis by
		// ±maxVelocityMagnitude.
		fakeFlingScroller.fling(0, 0, velocityX, velocityY, -maxVelocityMagnitude, maxVelocityMagnitude, -maxVelocityMagnitude, maxVelocityMagnitude);

		velocityOverrides[0] = fakeFlingScroller.getFinalX();
		velocityOverrides[1] = fakeFlingScroller.getFinalY();

		return velocityOverrides;
	}

	@Override
	public RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
		// Returns null when the layout manager is not a RecyclerView.SmoothScroller.ScrollVectorProvider or nothing is attached.
		if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) || recyclerView == null) {
			return null;
		}
		return new LinearSmoothScroller(recyclerView.getContext()) {
					  @Override
					  protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
						  if (recyclerView == null || recyclerView.getLayoutManager() == null) {
							  // The Recycler View is not attached to the Layout Manager, so we can't
							  // snap the item to its position and scroll to that item.
							  return;
						  }
						  int[] snapDistances = GravitySnapHelper.this.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(),
								  targetView);
						  final int dx = snapDistances[0];
						  final int dy = snapDistances[1];
						  // Time comes from the larger absolute distance; nothing is scheduled
						  // when it is 0 or less.
						  final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
						  if (time > 0) {
							  action.update(dx, dy, time, mDecelerateInterpolator);
						  }
					  }

					  @Override
					  protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
						  // Example: at 480 dpi this returns 100 / 480, about 0.208.
						  return speedPerDpi / displayMetrics.densityDpi;
					  }
				  };
	}

	/*
		* Finds the view to snap to
		*/
	@SuppressLint("VisibleForTests")
	@Override
	public View findSnapView(RecyclerView.LayoutManager layoutManager) {
		// Passing true makes this return null when the list is at its edge.
		return findSnapViewForGravity(layoutManager, true);
	}

	/**
	 * Finds the view closest to the edge or center given by the gravity and remembers
	 * its adapter position.
	 */
	@SuppressWarnings("SameParameterValue")
	public View findSnapViewForGravity(RecyclerView.LayoutManager layoutManager, boolean ignoreEdges) {
		View target;
		switch (gravity) {
			case Gravity.CENTER: //1 item centered vertically or horizontally
				if (layoutManager.canScrollHorizontally()) {
					target = findClosestView(layoutManager, getVerticalHelper(layoutManager), Gravity.CENTER,
							ignoreEdges);
				} else {
					target = findClosestView(layoutManager, getHorizontalHelper(layoutManager), Gravity.CENTER,
							ignoreEdges);
				}
				break;
			case Gravity.START:
				target = findClosestView(layoutManager, getVerticalHelper(layoutManager), Gravity.START, ignoreEdges);
				break;
			case Gravity.END:
				target = findClosestView(layoutManager, getVerticalHelper(layoutManager), Gravity.END, ignoreEdges);
				break;
			case Gravity.TOP:
				// TOP and BOTTOM map onto the START and END edges of the horizontal helper.
				target = findClosestView(layoutManager, getHorizontalHelper(layoutManager), Gravity.START,
						ignoreEdges);
				break;
			case Gravity.BOTTOM:
				target = findClosestView(layoutManager, getHorizontalHelper(layoutManager), Gravity.END,
						ignoreEdges);
				break;
			default:
				target = null;
				break;

		}
		if (target != null) {
			// NO_POSITION is stored when no view was found.
			snapPosition = recyclerView.getChildAdapterPosition(target);
		} else {
			snapPosition = RecyclerView.NO_POSITION;
		}
		return target;
	}

	/**
	 * To avoid duplication of the if/else logic to find non-first-or-last snap views for horizontal
	 * and vertical orientations, this method finds the closest view by measuring the distance of
	 * each view. So depending on the given OrientationHelper, this method returns the view closest
	 * to the start/end boundary or to the center.
	 * <p/>
	 * Returns null when the layout manager is not a {@link LinearLayoutManager}, or, when
	 * ignoreEdges is set, when the list is at its edge.
	 *
	 * @see #findSnapViewForGravity(RecyclerView.LayoutManager, boolean)
	 */
	@Nullable
	public final View findClosestView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int edge,
								 boolean ignoreEdges) {
		// With no children there is nothing to snap to.
		int childCount = layoutManager.getChildCount();
		if (childCount == 0) {
			return null;
		}
		View returnView = null;
		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
			// If we're at the start/end of the list, return null
			if (ignoreEdges) {
				boolean isAtEdge;

				// For these gravity and reverse-layout combinations, only the last of the list counts as
				// the edge.
				if ((!linearManager.getReverseLayout() && gravity == Gravity.START)
						|| (linearManager.getReverseLayout() && gravity == Gravity.END)
						|| (!linearManager.getReverseLayout() && gravity == Gravity.TOP)
						|| (linearManager.getReverseLayout() && gravity == Gravity.BOTTOM)) {
					isAtEdge = linearManager.findLastCompletelyVisibleItemPosition()
							== linearManager.getItemCount() - 1;
				} else if (gravity == Gravity.CENTER) {
					// Center snapping stops at either end.
					isAtEdge = linearManager.findFirstCompletelyVisibleItemPosition() == 0
							|| linearManager.findLastCompletelyVisibleItemPosition()
							== linearManager.getItemCount() - 1;
				} else {
					isAtEdge = linearManager.findFirstCompletelyVisibleItemPosition() == 0;
				}

				if (isAtEdge) {
					return null;
				}
			}
		} else {
			return null;
		}

		// Starting at MAX_VALUE lets the first child always win; with strict < a tie keeps the
		// earlier child.
		int closestDistance = Integer.MAX_VALUE;
		int viewCenter;
		boolean needAdvanceSnap;
		// Example: a start padding of 20 and a total space of 600 give a center of 320.
		if (layoutManager.getClipToPadding()) {
			int startPadding = helper.getStartAfterPadding();
			int totalSpace = helper.getTotalSpace();
			viewCenter = startPadding + totalSpace / 2;
		} else {
			viewCenter = helper.getEnd() / 2;
		}
		// CENTER sets neither flag and falls through to center distance.
		needAdvanceSnap = (edge == Gravity.START && !isRtl || edge == Gravity.END && isRtl);

		boolean needEndSnap = (edge == Gravity.START && isRtl || edge == Gravity.END && !isRtl);

		for (int i = 0; i < layoutManager.getChildCount(); i++) {
			View child = layoutManager.getChildAt(i);

			int dist;
			if (needAdvanceSnap) {
				if (!reverse) {
					dist = Math.abs(helper.getDecoratedStart(child));
				} else {
					dist = Math.abs(helper.getStartAfterPadding() - helper.getDecoratedStart(child));
				}
			} else if (needEndSnap) {
				if (!reverse) {
					dist = Math.abs(helper.getDecoratedEnd(child) - helper.getEnd());
				} else {
					dist = Math.abs(helper.getEndAfterPadding() - helper.getDecoratedEnd(child));
				}
			} else {
				// Example: a decorated start of 100 and a measurement of 200 give a child center of 200, so 120 from a center of
				// 320.
				int childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
				dist = Math.abs(childCenter - viewCenter);
			}

			if (dist < closestDistance) {
				closestDistance = dist;
				returnView = child;
			}
		}
		return returnView;
	}

	public final int distanceToStart(View targetView, OrientationHelper helper) {
		if (!reverse) {
			final int childStart = helper.getDecoratedEnd(targetView);

			// Example: an end of 1,000 and an end after padding of 900 give a threshold of 950; a start of 940 returns 40, a
			// start of 960 returns -40.
			if (childStart < helper.getEnd() - ((helper.getEnd() - helper.getEndAfterPadding()) / 2)) {
				// if childStart is smaller than midpoint, snap to the end of parent
				return childStart - helper.getEndAfterPadding();
			} else {
				//else snap to the start of the child
				return helper.getDecoratedEnd(targetView) - helper.getEnd();
			}
		} else {
			return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
		}
	}

	public final int distanceToEnd(View targetView, OrientationHelper helper) {
		if (!reverse) {
			final int childEnd = helper.getDecoratedStart(targetView);

			// Example: with a start after padding of 100, an end of 60 returns -40 and an end of 30 returns 30.
			if (childEnd >= helper.getStartAfterPadding() / 2) {
				//if childEnd is not below the midpoint, snap to the end of the parent
				return childEnd - helper.getStartAfterPadding();
			} else {
				//else snap to the end of the child
				return childEnd;
			}
		} else {
			return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
		}
	}


	public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);

			// Any state other than idle counts as scrolling.
			isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
		}
	};
}
