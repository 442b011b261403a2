/*
 * Saves the bytes of a finished download into the app's external files directory under the task's
 * file name. It then exposes that file through a FileProvider URI and starts an ACTION_SEND intent
 * from the chat fragment. Any exception along the way is logged rather than thrown.
 */
package app.attachment2;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.chat.ChatUtils;
import app.chat.adapter.ChatFragment;

import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ShareFileListener implements Response.Listener<byte[]> {
	public final DownloadFileTask downloadTask;
	public final String fileName;

	public ShareFileListener(DownloadFileTask pDownloadFileTask, String pFileName){
		downloadTask = pDownloadFileTask;
		fileName = pFileName;
	}

	@Override
	public void onResponse(byte[] inResult) {
		// A null result does nothing at all: nothing is written, shared or logged.
		if (inResult != null) {
			try {
				String path = downloadTask.fragment.getExternalFilesDir(null).getAbsolutePath();
				File file = new File(path, fileName);
				// Names that resolve outside the directory, such as "../x", are logged and dropped
				// before any file is written.
				if (!isInsideDirectory(new File(path), file)) {
					ChatUtils.log("Error", "Invalid file name: " + fileName);
					return;
				}
				// An existing file with the same name is overwritten.
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(inResult);
				} finally {
					fos.close();
				}

				Uri uri = FileProvider.getUriForFile(downloadTask.fragment, downloadTask.fragment.getPackageName() + ".mitanix.fileprovider", file);
				// If the target is not a ChatFragment the cast throws, and the catch below logs
				// it.
				Fragment chat = (ChatFragment) downloadTask.target;
				Objects.requireNonNull(chat);

				final Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setData(uri);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				// The receiving app needs the grant to read the shared file.
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				// Start the share intent from the parent fragment when there is one
				if (chat.getParentFragment() != null) {
					chat.getParentFragment().startActivityForResult(shareIntent, 5);
				} else {
					chat.startActivityForResult(shareIntent, 5);
				}
			} catch (Exception e) {
				ChatUtils.log("Error", e.getLocalizedMessage());
			}
		}
	}

	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The separator is appended so that a sibling such as "/files2/a" does not pass as inside
		// "/files"; the directory itself also fails this check.
		return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
	}
}
