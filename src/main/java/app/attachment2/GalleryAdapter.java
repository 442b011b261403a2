/*
 * Shows gallery images from a cursor in a RecyclerView and lets the user pick one image at a time.
 * Each bind reads the image path from the DATA column and loads it with Glide. When a selection
 * listener exists, the bind also attaches a GalleryClickListener that calls toggleSelection. The
 * selection is mirrored into selectedImagePaths of the fragment held by the listener, which must
 * be a GallerySelectionCallback: toggleSelection removes the old path and redraws rows, and
 * rebinding the newly selected row adds its path and refreshes the send button.
 */
package app.attachment2;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.velbemex.compagnonpro.android.R;

import app.chat.adapter.ChatFragment.GallerySelectionCallback;

import app.chat.ChatUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.drawable.Drawable;

import app.util.JsonStrings;

public class GalleryAdapter extends CursorRecyclerAdapter {

  /**
   * The selection is matched by path, so it follows the image if the cursor order changes. -1 and
   * null mean nothing is selected.
   */
  public String selectedPath;
  public int selectedPosition;
  public final GallerySelectionListener listener;

  public interface GallerySelectionListener {
    void onSelectionStateChanged(boolean enabled);
  }

  public class GalleryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final View clickableFrame;

    public GalleryViewHolder(View itemView) {
      super(itemView);

      this.image = itemView.findViewById(R.id.image);
      this.clickableFrame = itemView.findViewById(R.id.image_clickable_frame);
    }
  }

  public GalleryAdapter(Cursor cursor, GallerySelectionListener listener) {
    super(cursor);
    this.listener = listener;
    this.selectedPosition = -1;
    this.selectedPath = null;
  }

  /**
   * Example: with row 3 selected, tapping row 5 redraws row 3, drops its path from the fragment,
   * selects 5 and redraws it, and binding row 5 then adds its path. Tapping row 5 again drops its
   * path, refreshes the send button and clears the selection.
   */
  public void toggleSelection(int position, String path) {
    if (this.selectedPosition != -1) {
      this.notifyItemChanged(this.selectedPosition);
      if (this.selectedPath != null) {
        boolean positionChanged = this.selectedPosition != position;
        GallerySelectionCallback callback = (GallerySelectionCallback) this.listener;
        callback.fragment.selectedImagePaths.remove(this.selectedPath);
        // A new selection skips the send-button refresh here because the rebind of the new row
        // refreshes it after adding the path.
        if (!positionChanged) {
          callback.fragment.updateSendButton();
        }
      }
    }
    if (this.selectedPosition == position) {
      this.selectedPosition = -1;
      this.selectedPath = null;
    } else {
      this.selectedPosition = position;
      this.selectedPath = path;
      this.notifyItemChanged(position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = JsonStrings.inflate(parent, R.layout.mitanix_row_gallery_linear,
        parent, false);
    return new GalleryAdapter.GalleryViewHolder(v);
  }

  // Binds the data from a database to a particular view as it is scrolled
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
    GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;

    // Read the image path from the database and store it in a string
    String path =
        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

    // Set an on click listener for the clickable frame so that we can
    // detect which image in the gallery was clicked
    if (this.listener != null) {
      // Selected state is rebuilt on every bind from selectedPath, so recycled rows never keep
      // an old highlight.
      galleryHolder.clickableFrame.setOnClickListener(
          new GalleryClickListener(this, cursor.getPosition(), path));
      if (this.selectedPath != null && this.selectedPath.equals(path)) {
        // selectedPosition is rewritten from the bound row, which keeps it in step with the cursor
        // after a swap.
        this.selectedPosition = cursor.getPosition();
        galleryHolder.itemView.setSelected(true);
        GallerySelectionCallback callback = (GallerySelectionCallback) this.listener;
        // check if this image is already selected
        if (!callback.fragment.selectedImagePaths.contains(path)) {
          callback.fragment.selectedImagePaths.add(path);
          callback.fragment.updateSendButton();
        }
      } else {
        galleryHolder.itemView.setSelected(false);
      }
    }

    ImageView image = galleryHolder.image;
    Context context = image.getContext();
    String oldKey = "row_gallery_img";
    String newKey = "rc_row_gallery_img";
    String contentDescription;
    int oldKeyIdentifier =
        context.getResources().getIdentifier(oldKey, "string", context.getPackageName());
    // getIdentifier returns 0 when no string resource has that name, so the older key is used only
    // when the app defines it.
    if (oldKeyIdentifier != 0x0) {
      ChatUtils.warn(oldKey + " key is deprecated, please use " + newKey);
      contentDescription = context.getString(oldKeyIdentifier);
    } else {
      contentDescription = context.getString(R.string.rc_row_gallery_img);
    }
    image.setContentDescription(contentDescription);

    // Show the image from the path that we read from the database
    RequestBuilder<Drawable> request = Glide.with(galleryHolder.image.getContext()).load("file://" + path);
    request = request.centerCrop();
    request = request.dontAnimate();
    request = request.placeholder(R.drawable.gallery_placeholder);
    request.into(galleryHolder.image);
  }
}
