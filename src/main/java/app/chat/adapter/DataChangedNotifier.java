/*
 * Runnable that tells the fragment's message adapter its whole data set changed, so every row is
 * rebound.
 */
package app.chat.adapter;

public class DataChangedNotifier implements Runnable {
	public final ChatFragment adapter;

	public DataChangedNotifier(ChatFragment adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.messageAdapter.notifyDataSetChanged();
	}
}
