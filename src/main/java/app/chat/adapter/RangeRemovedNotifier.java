/*
 * Runnable that tells the fragment's message adapter that itemCount rows starting at positionStart
 * were removed; start 3 with count 2 means positions 3 and 4.
 */
package app.chat.adapter;

public class RangeRemovedNotifier implements Runnable {
	public final ChatFragment adapter;
	public final int positionStart;
	public final int itemCount;

	public RangeRemovedNotifier(ChatFragment adapter, int positionStart, int itemCount) {
		this.adapter = adapter;
		this.positionStart = positionStart;
		this.itemCount = itemCount;
	}

	@Override
	public void run() {
		adapter.messageAdapter.notifyItemRangeRemoved(positionStart, itemCount);
	}
}
