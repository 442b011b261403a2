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

import g.i.h.e_2;
import g.u.b.l_2;
import g.u.b.m_2;
import g.u.b.o_2;
import g.u.b.p_2;
import g.u.b.q_2;

import java.util.Locale;

/**
 * Implementation of the {@link m_2} that snaps the items of the attached {@link RecyclerView}
 * to a start, end, top, bottom or center gravity.
 */
@SuppressWarnings("WeakerAccess")
public class GravitySnapHelper extends m_2 {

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
	public q_2 verticalHelper;
	public q_2 horizontalHelper;

	// Fixed fling distance, -1 when unused; checked in c to see if we need to override fling
	public int fixedFlingDistance = -1;
	// Fling distance as a ratio of the RecyclerView size, -1 when unused; checked in c to see if we need to override fling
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
	 * Builds a new o_2 on every call and keeps the last one, which c checks for null.
	 */
	private q_2 getVerticalHelper(RecyclerView.o_2 layoutManager) {
		return verticalHelper = new o_2(layoutManager);
	}

	private q_2 getHorizontalHelper(RecyclerView.o_2 layoutManager) {
		return horizontalHelper = new p_2(layoutManager);
	}

	@Override
	public void a(@Nullable RecyclerView recyclerView) throws IllegalStateException {
		// Detaching from the previous view first keeps it from still updating isScrolling.
		if (this.recyclerView != null) {
			this.recyclerView.removeOnScrollListener(scrollListener);
		}

		if (recyclerView != null) {
			// Any fling listener already on the view is dropped before super.a runs.
			recyclerView.setOnFlingListener(null);
			// isRtl is only recomputed for START and END; other gravities keep the previous value.
			if (gravity == Gravity.START || gravity == Gravity.END) {
				Locale locale = Locale.getDefault();
				Locale compatLocale = e_2.a;
				this.isRtl = (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL);
			}
			recyclerView.addOnScrollListener(scrollListener);
			this.recyclerView = recyclerView;
		} else {
			this.recyclerView = null;
		}
		super.a(recyclerView);
	}

	@SuppressLint("VisibleForTests")
	@SuppressWarnings("ConstantConditions")
	@Override
	public int[] b(@NonNull RecyclerView.o_2 layoutManager, @NonNull View targetView) {

		if (gravity == Gravity.CENTER) {
			// Center snapping uses the base class's own helpers and center distance
			int[] out = new int[2];
			if (layoutManager.q()) {
				// The cached helper is reused only while it was built for this layout manager.
				if (e == null || e.a != layoutManager) {
					e = new o_2(layoutManager);
				}
				out[0] = i(targetView, e);
			} else {
				out[0] = 0;
			}
			if (layoutManager.r()) {
				if (d == null || d.a != layoutManager) {
					d = new p_2(layoutManager);
				}
				out[1] = i(targetView, d);
			} else {
				out[1] = 0;
			}
			return out;
		}

		int[] out = new int[2];

		// Non-linear layout managers get {0, 0}, so no snap movement.
		if (!(layoutManager instanceof LinearLayoutManager)) {
			return out;
		}

		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
		// Only one axis gets a distance: out[0] when q() holds, else out[1] when r() holds; the
		// other stays 0.
		if (linearLayoutManager.q()) {
			// In RTL, END takes the path START takes in LTR.
			if ((isRtl && gravity == Gravity.END) || (!isRtl && gravity == Gravity.START)) {
				out[0] = distanceToEnd(targetView, getVerticalHelper(linearLayoutManager));
			} else {
				out[0] = distanceToStart(targetView, getVerticalHelper(linearLayoutManager));
			}
		} else if (linearLayoutManager.r()) {
			if (gravity == Gravity.TOP) {
				out[1] = distanceToEnd(targetView, getHorizontalHelper(linearLayoutManager));
			} else {
				out[1] = distanceToStart(targetView, getHorizontalHelper(linearLayoutManager));
			}
		}
		return out;
	}

	@Override
	public int[] c(int velocityX, int velocityY) {
		// Falls back to super.c unless attached, a helper has been built, and a fling limit is
		// set.
		if (this.recyclerView == null
				|| (this.horizontalHelper == null && this.verticalHelper == null)
				|| (this.fixedFlingDistance == -1 && this.flingRatioOfScreen == -1)) {
			return super.c(velocityX, velocityY);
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
	public RecyclerView.z d(RecyclerView.o_2 layoutManager) {
		// Returns null when the layout manager is not a RecyclerView.z.b or nothing is attached.
		if (!(layoutManager instanceof RecyclerView.z.b) || recyclerView == null) {
			return null;
		}
		return new l_2(recyclerView.getContext()) {
					  @Override
					  public void c(View targetView, RecyclerView.a0 state, RecyclerView.z.a action) {
						  if (recyclerView == null || recyclerView.getLayoutManager() == null) {
							  // The Recycler View is not attached to the Layout Manager, so we can't
							  // snap the item to its position and scroll to that item.
							  return;
						  }
						  int[] snapDistances = GravitySnapHelper.this.b(recyclerView.getLayoutManager(),
								  targetView);
						  final int dx = snapDistances[0];
						  final int dy = snapDistances[1];
						  // Time comes from the larger absolute distance; nothing is scheduled
						  // when it is 0 or less.
						  final int time = g(Math.max(Math.abs(dx), Math.abs(dy)));
						  if (time > 0) {
							  action.b(dx, dy, time, j);
						  }
					  }

					  @Override
					  public float f(DisplayMetrics displayMetrics) {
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
	public View f(RecyclerView.o_2 layoutManager) {
		// Passing true makes this return null when the list is at its edge.
		return findSnapViewForGravity(layoutManager, true);
	}

	/**
	 * Finds the view closest to the edge or center given by the gravity and remembers
	 * its adapter position.
	 */
	@SuppressWarnings("SameParameterValue")
	public View findSnapViewForGravity(RecyclerView.o_2 layoutManager, boolean ignoreEdges) {
		View target;
		switch (gravity) {
			case Gravity.CENTER: //1 item centered vertically or horizontally
				if (layoutManager.q()) {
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
	 * @see #findSnapViewForGravity(RecyclerView.o_2, boolean)
	 */
	@Nullable
	public final View findClosestView(RecyclerView.o_2 layoutManager, q_2 helper, int edge,
								 boolean ignoreEdges) {
		// With no children there is nothing to snap to.
		int childCount = layoutManager.L();
		if (childCount == 0) {
			return null;
		}
		View returnView = null;
		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
			// If we're at the start/end of the list, return null
			if (ignoreEdges) {
				boolean isAtEdge;

				// For these gravity and K combinations, only the y1() end of the list counts as
				// the edge.
				if ((!linearManager.K && gravity == Gravity.START)
						|| (linearManager.K && gravity == Gravity.END)
						|| (!linearManager.K && gravity == Gravity.TOP)
						|| (linearManager.K && gravity == Gravity.BOTTOM)) {
					isAtEdge = linearManager.y1()
							== linearManager.V() - 1;
				} else if (gravity == Gravity.CENTER) {
					// Center snapping stops at either end.
					isAtEdge = linearManager.t1() == 0
							|| linearManager.y1()
							== linearManager.V() - 1;
				} else {
					isAtEdge = linearManager.t1() == 0;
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
		RecyclerView managerRecyclerView = layoutManager.b_4;
		// Example: k() 20 and l() 600 give a center of 320.
		if (managerRecyclerView != null && managerRecyclerView.mClipToPadding) {
			int startPadding = helper.k();
			int totalSpace = helper.l();
			viewCenter = startPadding + totalSpace / 2;
		} else {
			viewCenter = helper.f() / 2;
		}
		// CENTER sets neither flag and falls through to center distance.
		needAdvanceSnap = (edge == Gravity.START && !isRtl || edge == Gravity.END && isRtl);

		boolean needEndSnap = (edge == Gravity.START && isRtl || edge == Gravity.END && !isRtl);

		for (int i = 0; i < layoutManager.L(); i++) {
			View child = layoutManager.K(i);

			int dist;
			if (needAdvanceSnap) {
				if (!reverse) {
					dist = Math.abs(helper.e(child));
				} else {
					dist = Math.abs(helper.k() - helper.e(child));
				}
			} else if (needEndSnap) {
				if (!reverse) {
					dist = Math.abs(helper.b(child) - helper.f());
				} else {
					dist = Math.abs(helper.g() - helper.b(child));
				}
			} else {
				// Example: e() 100 and c() 200 give a child center of 200, so 120 from a center of
				// 320.
				int childCenter = helper.e(child) + helper.c(child) / 2;
				dist = Math.abs(childCenter - viewCenter);
			}

			if (dist < closestDistance) {
				closestDistance = dist;
				returnView = child;
			}
		}
		return returnView;
	}

	public final int distanceToStart(View targetView, q_2 helper) {
		if (!reverse) {
			final int childStart = helper.b(targetView);

			// Example: f() 1,000 and g() 900 give a threshold of 950; a start of 940 returns 40, a
			// start of 960 returns -40.
			if (childStart < helper.f() - ((helper.f() - helper.g()) / 2)) {
				// if childStart is smaller than midpoint, snap to the end of parent
				return childStart - helper.g();
			} else {
				//else snap to the start of the child
				return helper.b(targetView) - helper.f();
			}
		} else {
			return helper.b(targetView) - helper.g();
		}
	}

	public final int distanceToEnd(View targetView, q_2 helper) {
		if (!reverse) {
			final int childEnd = helper.e(targetView);

			// Example: with k() 100, an end of 60 returns -40 and an end of 30 returns 30.
			if (childEnd >= helper.k() / 2) {
				//if childEnd is not below the midpoint, snap to the end of the parent
				return childEnd - helper.k();
			} else {
				//else snap to the end of the child
				return childEnd;
			}
		} else {
			return helper.e(targetView) - helper.k();
		}
	}


	public RecyclerView.t scrollListener = new RecyclerView.t() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);

			// Any state other than idle counts as scrolling.
			isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
		}
	};
}
