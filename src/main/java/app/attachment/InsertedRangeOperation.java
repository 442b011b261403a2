/*
 * Replays an insertion of count items at a flat-list position on a RecyclerView adapter observer,
 * so MessageList can send the same event to each registered observer.
 */
package app.attachment;

import androidx.recyclerview.widget.RecyclerView;

import mitanix.chat.ui.Mapper;

public class InsertedRangeOperation implements Mapper<Void, RecyclerView.AdapterDataObserver> {

    public final int position, count;

    public InsertedRangeOperation(MessageList list, int position, int count) {
        this.position = position;
        this.count = count;
    }

    @Override
    public Void apply(RecyclerView.AdapterDataObserver observer) {
        observer.onItemRangeInserted(position, count);
        return null;
    }

}
