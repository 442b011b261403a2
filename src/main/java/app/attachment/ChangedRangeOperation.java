/*
 * Replays a changed range, given as a start position and count in MessageList's flat list, on a
 * RecyclerView adapter observer through onItemRangeChanged.
 */
package app.attachment;

import androidx.recyclerview.widget.RecyclerView;

import mitanix.chat.ui.Mapper;

public class ChangedRangeOperation implements Mapper<Void, RecyclerView.AdapterDataObserver> {

    public final int position, count;

    public ChangedRangeOperation(MessageList messageList, int position, int count) {
        this.position = position;
        this.count = count;
    }

    @Override
    public Void apply(RecyclerView.AdapterDataObserver observer) {
        observer.onItemRangeChanged(position, count);
        return null;
    }

}
