/*
 * Carries a move of messages between two page-relative positions and replays it on a PageListener
 * through onMoved. The page number is read when the operation is applied, so it reflects any
 * renumbering done after the operation was built.
 */
package app.attachment;

import app.attachment.MessagePage.PageListener;
import mitanix.chat.ui.Mapper;

import java.util.List;

public class MoveOperation implements Mapper<Void, PageListener> {

    public final int toPosition;
    public final List<Message> messages;
    public final int fromPosition;
    public final MessagePage chatPage;

    public MoveOperation(MessagePage chatPage, List<Message> messages, int fromPosition, int toPosition) {

        this.chatPage = chatPage;
        this.messages = messages;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    @Override
    public Void apply(PageListener listener) {
        listener.onMoved(messages, chatPage.pageNumber, fromPosition, toPosition);
        return null;
    }
}
