/*
 * Click handler for one gallery row: it keeps the row's position and image path from bind time and
 * passes both to GalleryAdapter.toggleSelection on a tap.
 */
package app.attachment2;

import android.view.View;

public class GalleryClickListener implements View.OnClickListener {
  public final GalleryAdapter adapter;
  public final int position;
  public final String path;

  public GalleryClickListener(GalleryAdapter adapter, int position, String path) {
    this.adapter = adapter;
    this.position = position;
    this.path = path;
  }

  @Override
  public void onClick(View v) {
    adapter.toggleSelection(this.position, this.path);
  }
}
