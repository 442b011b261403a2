/*
 * Loads media rows from external storage through a CursorLoader, filtered by media_type and
 * ordered by date_added descending, and feeds them to a GalleryAdapter in the fragment's
 * gallery_list_view. The constructor starts the loader at once, and initOrRestartLoader can be
 * called again later. The first finished load builds the adapter and later loads swap its cursor.
 * A loader reset swaps in null, which empties the list.
 */
package app.attachment2;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import fr.velbemex.compagnonpro.android.R;

import app.chat.adapter.PermissionRequester;
import com.mitanix.dimelosdk.main.MitanixPermission;

/**
 * Starts the gallery cursor loader once permission is granted, and shows its results in the
 * fragment's gallery strip.
 */
public class GalleryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

  public interface GalleryLoaderListener {
    void setFooterVisible(boolean visible);

    void setInputBarVisible(boolean visible);

    void setOpenGalleryMode(boolean mode);
  }

  public CursorRecyclerAdapter adapter;
  /**
   * Handed to the adapter at the first finished load; if it is still null then, gallery rows get
   * no click handling.
   */
  public GalleryAdapter.GallerySelectionListener callbacks;
  public final GalleryLoaderListener listenerCallbacks;
  public final Fragment fragment;

  public GalleryLoaderCallbacks(Fragment fragment,
      GalleryLoaderListener listenerCallbacks) {
    this.fragment = fragment;
    this.listenerCallbacks = listenerCallbacks;
    this.initOrRestartLoader();
  }

  public final void initOrRestartLoader() {
    // Nothing is loaded unless requestFragmentPermission returns true.
    if (PermissionRequester.requestFragmentPermission(this.fragment, MitanixPermission.Permission.LIBRARY)) {
      LoaderManager loaderManager = this.fragment.getLoaderManager();
      // Loader id 247 must match the id checked in onCreateLoader. An existing loader that is not
      // abandoned is restarted so it queries again; otherwise a new one is created.
      Loader<Cursor> loader = loaderManager.getLoader(247);
      if (loader != null && !loader.isAbandoned()) {
        loaderManager.restartLoader(247, (Bundle) null, this);
      } else {
        loaderManager.initLoader(247, (Bundle) null, this);
      }
    }

  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    Loader<Cursor> loader = null;
    if (id == 247) {
      // The adapters read "_id" for row ids and "_data" for the image path, so both columns are
      // required.
      String[] projection = new String[]{"_id", "_data"};
      Uri uri = MediaStore.Files.getContentUri("external");
      // Without an attached view there is no context, and null is returned.
      if (this.fragment.getView() != null && this.fragment.getView().getContext() != null) {
        loader = new CursorLoader(this.fragment.getView().getContext(), uri, projection,
            "media_type=" + 1, null, "date_added DESC");
      }
    }

    return loader;
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // The first load fills the fragment's gallery strip; later loads swap the cursor.
    if (this.adapter == null) {
      this.adapter = new GalleryAdapter(data, this.callbacks);
      if (this.fragment.getView() != null) {
        ((RecyclerView) this.fragment.getView().findViewById(R.id.gallery_list_view)).setAdapter(this.adapter);
      }
    } else {
      this.adapter.swapCursor(data);
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    if (this.adapter != null) {
      this.adapter.swapCursor(null);
    }
  }
}
