/*
 * Signals through onChanged that the whole data set may have changed, without giving any position
 * or count.
 */
package app.attachment;

import androidx.recyclerview.widget.RecyclerView;

import mitanix.chat.ui.Mapper;

public class ResetOperation implements Mapper<Void, RecyclerView.AdapterDataObserver> {

    public ResetOperation(MessageList list) {
    }

    @Override
    public Void apply(RecyclerView.AdapterDataObserver observer) {
        observer.onChanged();
        return null;
    }
}
