/*
 * Replays a removal of count items at a flat-list position on a RecyclerView adapter observer
 * through onItemRangeRemoved, as MessageList's pageListener does after deleting from its flat
 * list.
 */
package app.attachment;

import androidx.recyclerview.widget.RecyclerView;

import mitanix.chat.ui.Mapper;

public class RemovedRangeOperation implements Mapper<Void, RecyclerView.AdapterDataObserver> {

    public final int position, count;

    public RemovedRangeOperation(MessageList list, int position, int count) {
        this.position = position;
        this.count = count;
    }

    @Override
    public Void apply(RecyclerView.AdapterDataObserver observer) {
        observer.onItemRangeRemoved(position, count);
        return null;
    }

}
