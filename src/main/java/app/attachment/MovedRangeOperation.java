/*
 * Replays a move on a RecyclerView adapter observer through onItemRangeMoved with flat-list
 * positions; MessageList passes the number of moved messages as count, which is one when the move
 * comes from MessagePage.updateMessage.
 */
package app.attachment;

import androidx.recyclerview.widget.RecyclerView;

import mitanix.chat.ui.Mapper;

public class MovedRangeOperation implements Mapper<Void, RecyclerView.AdapterDataObserver> {

    public final int fromPosition, toPosition, count;

    public MovedRangeOperation(MessageList list, int fromPosition, int toPosition, int count) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
        this.count = count;
    }

    @Override
    public Void apply(RecyclerView.AdapterDataObserver observer) {
        observer.onItemRangeMoved(fromPosition, toPosition, count);
        return null;
    }

}
