package app.chat.adapter;

import android.view.View;

import com.mitanix.dimelosdk.main.ChatActivity;

import app.support.NavigationHelper;

public class BackClickListener2 implements View.OnClickListener {
	public final ChatActivity activity;

	public BackClickListener2(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		// With no parent activity there is nothing to navigate up to, so this acts as back.
		if (NavigationHelper.findParent(activity) == null) {
			activity.onBackPressed();
		} else {
			NavigationHelper.navigateUp(activity);
		}
	}
}
