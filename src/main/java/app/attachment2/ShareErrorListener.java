/*
 * Logs the localized message of a failed download under the "Error" tag; the task passed in is not
 * kept.
 */
package app.attachment2;

import com.android.volley.VolleyError;

import app.chat.ChatUtils;

import com.android.volley.Response;

public class ShareErrorListener implements Response.ErrorListener {
	public ShareErrorListener(DownloadFileTask pDownloadFileTask) {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ChatUtils.log("Error", error.getLocalizedMessage());
	}
}
