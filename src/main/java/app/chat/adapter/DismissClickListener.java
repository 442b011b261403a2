/*
 * Dialog button listener that asks for the stored permission again through PermissionRequester,
 * using the stored activity; the dialog and the pressed button are ignored.
 */
package app.chat.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import com.mitanix.dimelosdk.main.MitanixPermission;

public final class DismissClickListener implements DialogInterface.OnClickListener {
	public final Activity activity;
	public final MitanixPermission.Permission code;

	public DismissClickListener(Activity activity, MitanixPermission.Permission code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PermissionRequester.requestPermission(activity, code);
	}
}
