package app.attachment2;

import com.mitanix.volley.VolleyError;

import app.chat.sdk.SdkLogger;

import i.d.c.j_2;

public class ShareErrorListener implements j_2.a {
	/**
	 * The task argument is not kept; errors are only logged.
	 */
	public ShareErrorListener(DownloadFileTask pDownloadFileTask) {
	}

	@Override
	public void a(VolleyError error) {
		SdkLogger.log("Error", error.getLocalizedMessage());
	}
}
