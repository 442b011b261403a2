/*
 * Handles a back click on the chat activity: it navigates up to the declared parent activity, or
 * does an ordinary back press when no parent is declared.
 */
package app.chat.adapter;

import android.view.View;

import com.mitanix.dimelosdk.main.ChatActivity;

import androidx.core.app.NavUtils;

public class BackClickListener2 implements View.OnClickListener {
	public final ChatActivity activity;

	public BackClickListener2(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		if (NavUtils.getParentActivityIntent(activity) == null) {
			activity.onBackPressed();
		} else {
			NavUtils.navigateUpFromSameTask(activity);
		}
	}
}
