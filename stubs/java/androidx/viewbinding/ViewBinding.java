package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.databinding:viewbinding, which is published only on Google's Maven
 * repository: the interface that the view-binding classes implement.
 */
public interface ViewBinding {
  /** Returns the outermost view in the associated layout file. */
  @NonNull
  View getRoot();
}
