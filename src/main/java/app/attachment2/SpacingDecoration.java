/*
 * Adds 12 pixels of spacing around each item: every item gets it on the right, top and bottom, and
 * only position 0 gets it on the left, so neighbors sit 12 pixels apart rather than 24.
 */
package app.attachment2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

  private static final int SPACING_AMOUNT = 12;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.right = SPACING_AMOUNT;
    outRect.bottom = SPACING_AMOUNT;
    outRect.top = SPACING_AMOUNT;

    // Also have to add space before the very first list item
    if (parent.getChildLayoutPosition(view) == 0) {
      outRect.left = SPACING_AMOUNT;
    }
  }
}
