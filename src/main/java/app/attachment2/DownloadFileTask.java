/*
 * Downloads a URL as raw bytes on a background thread with a short-lived Volley queue. On success
 * the bytes go to ShareFileListener, which saves them under the given file name and shares them.
 * On failure ShareErrorListener only logs the error.
 */
package app.attachment2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import mitanix.chat.ui.ChatHost;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class DownloadFileTask extends AsyncTask{
	public FragmentActivity fragment;
	final public ChatHost target;

	public DownloadFileTask(FragmentActivity fragment, ChatHost chatHost) {
		this.fragment = fragment;
		target = chatHost;
	}

	@Override
	public Object doInBackground(Object[] strings) {
		// The params must be a String[] holding the URL at index 0 and the file name at index 1;
		// any other array type makes the cast throw ClassCastException.
		String url = ((String[]) strings)[0];
		String fileName = ((String[]) strings)[1];

		// Method 0 is Volley's GET; the response and error listeners both run later, after the
		// queue delivers a result.
		ByteArrayRequest request = new ByteArrayRequest(0,
				url,
				new ShareFileListener(this, fileName),
				new ShareErrorListener(this), null);

		Context context = this.fragment.getApplicationContext();

		HurlStack stack = new HurlStack();

		// Directory of the disk cache
		File cacheDir = new File(context.getCacheDir(), "volley");

		try {
			String packageName = context.getPackageName();
			int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// Set up the network on top of the HTTP stack
		BasicNetwork network = new BasicNetwork(stack);

		// Instantiate the RequestQueue with the cache and network.
		final RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, 4);
		// A new queue with four network threads is built for each task, so this listener stops
		// those threads once the single request finishes, whether it succeeded or failed.
		queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
			@Override
			public void onRequestFinished(Request<Object> finished) {
				queue.stop();
			}
		});

		// Start the queue
		queue.start();

		queue.add(request);
		// Returns as soon as the request is queued, before any bytes arrive.
		return true;
	}
}
