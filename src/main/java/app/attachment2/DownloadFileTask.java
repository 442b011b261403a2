package app.attachment2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import mitanix.chat.ui.ChatHost;

import g.o.b.m_2;

import i.d.c.i_2;
import i.d.c.m.a;
import i.d.c.m.d;
import i.d.c.m.f_2;

import java.io.File;

/**
 * Downloads one file and passes its bytes to ShareFileListener.
 */
public class DownloadFileTask extends AsyncTask{
	public m_2 fragment;
	final public ChatHost target;

	public DownloadFileTask(m_2 fragment, ChatHost chatHost) {
		this.fragment = fragment;
		target = chatHost;
	}

	@Override
	public Object doInBackground(Object[] strings) {
		// The params must be a String array holding the URL, then the file name; any other array
		// type throws ClassCastException.
		String url = ((String[]) strings)[0];
		String fileName = ((String[]) strings)[1];

		ByteArrayRequest request = new ByteArrayRequest(0,
				url,
				new ShareFileListener(this, fileName),
				new ShareErrorListener(this), null);

		Context context = this.fragment.getApplicationContext();

		f_2 stack = new f_2();

		// Directory of the disk cache
		File cacheDir = new File(context.getCacheDir(), "volley");

		try {
			String packageName = context.getPackageName();
			int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// Set up the network on top of the HTTP stack
		a network = new a(stack);

		// Instantiate the RequestQueue with the cache and network.
		i_2 queue = new i_2(new d(cacheDir), network, 4);

		// Start the queue
		queue.b();

		queue.a(request);
		// Returns true once the request is queued; the outcome arrives later through the
		// listeners.
		return true;
	}
}
