package app.chat.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the preferences file keyed by the current session's identity and host.
 */
public class DraftStorage {
	public final Context context;

	public SharedPreferences preferences;

	public DraftStorage(Context context) {
		this.context = context;

		// Initializing preferences
		initPreferences();

		// only the local draft text is kept
		if (preferences != null) {
			final String localDraftMessage = preferences.getString("local_draft_text",
					null);
			// Clears every other key but writes local_draft_text back. A null draft leaves the key
			// absent.
			preferences.edit()
					.clear()
					.putString("local_draft_text", localDraftMessage)
					.apply();
		}
	}

	/**
	 * Rebinds preferences to the current session's file. ChatManager.clear calls this, so a
	 * changed session picks a different file.
	 */
	public void initPreferences() {
		Mitanix session = Mitanix.getInstance();
		StringBuilder sb = new StringBuilder();

		// With a JWT and no encoded API secret the key starts with the JWT, else with the user id
		if (session.buildJwt() != null && session.getApiSecretEncoded() == null) {
			sb.append(session.buildJwt());
			// the JWT part is capped at 150 characters
			if (sb.length() > 150) {
				sb.setLength(150);
			}
		} else if (session.userId != null) {
			sb.append(session.userId);
		}

		if (session.hostName != null) {
			sb.append(session.hostName);
		} else if (session.domainName != null) {
			// Example: with no host name, domain demo gives demo.messaging.mitanix.com.
			sb.append(session.domainName).append(".messaging.mitanix.com");
		}

		// get the full key and retrieve preferences for this key
		preferences = context.getSharedPreferences(sb.toString(), Context.MODE_PRIVATE);
	}

}
