/*
 * Carries removed messages and the page-relative index they occupied, forwarding them to a
 * PageListener's onRemoved with the page number at apply time, which MessageList turns into a flat
 * position.
 */
package app.attachment;

import app.attachment.MessagePage.PageListener;
import mitanix.chat.ui.Mapper;

import java.util.List;

public class RemoveOperation implements Mapper<Void, PageListener> {

    public final List<Message> messages;
    public final int position;
    public final MessagePage chatPage;

    public RemoveOperation(MessagePage chatPage, List<Message> messages, int position) {
        this.chatPage = chatPage;
        this.messages = messages;
        this.position = position;
    }

    @Override
    public Void apply(PageListener listener) {
        listener.onRemoved(messages, chatPage.pageNumber, position);
        return null;
    }
}
