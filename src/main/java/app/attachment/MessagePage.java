/*
 * Holds one page of messages in order and reports each list change to its PageListeners as
 * page-relative operations that carry the page itself, so listeners read its current pageNumber.
 * updateMessage is the entry point: new uuids are inserted where findInsertPosition says. A known
 * uuid either keeps the stored copy, replaces it in place or moves it, with an insert, change or
 * move dispatched to match. removeMessage and save cover deletion and throttled serialisation.
 */
package app.attachment;

import app.chat.ChatUtils;
import app.chat.adapter.ChatManager;
import app.chat.adapter.DraftStorage;
import mitanix.chat.ui.Mapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class MessagePage {

    /**
     * Operation codes for dispatchOperation; any value other than INSERT and MOVE is dispatched as
     * a change.
     */
    private static final int MOVE = 0;
    private static final int INSERT = 1;
    private static final int UPDATE = 2;
    // seconds between two saves that are not forced
    private static final long REFRESH_CONVERSATION_TIME = 30L;

    public int pageNumber;

    /**
     * Wall-clock milliseconds of the last save that passed the throttle; it starts at 0, so the
     * first unforced save always runs.
     */
    public long lastRefreshTime;
    public final ChatManager chatState;
    public final DraftStorage preferences;
    public final LinkedList<Message> messages = new LinkedList<>();
    public final ArrayList<PageListener> listeners = new ArrayList<>();

    public MessagePage(ChatManager chatState, DraftStorage preferences, int pageNumber) {
        this.chatState = chatState;
        this.preferences = preferences;
        this.pageNumber = pageNumber;
    }


    /**
     * toPosition matters only for MOVE, and the page is passed along so listeners can convert
     * positions to flat ones.
     */
    public final void dispatchOperation(List<Message> messages, int fromPosition, int toPosition, int operation) {
        if (operation == INSERT) {
            notifyListeners(new InsertOperation(this, messages, fromPosition));
        } else if (operation == MOVE) {
            notifyListeners(new MoveOperation(this, messages, fromPosition, toPosition));
        } else {
            notifyListeners(new ChangeOperation(this, messages, fromPosition));
        }
    }

    /**
     * Scans from the end, so if a uuid appears twice the later entry is returned.
     */
    public Message findMessage(String s) {
        for (int i = this.messages.size() - 1; i > -1; i--) {
            Message message = this.messages.get(i);
            if (message.uuid.equals(s)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Scans from the front and returns -1 when the uuid is absent; updateMessage and removeMessage
     * treat -1 as not stored.
     */
    public int indexOfMessage(String uuid) {
        int l = this.messages.size();
        for (int i = 0; i < l; i++) {
            if (this.messages.get(i).uuid.equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unsynced user messages go at the end. Before a stored copy is seen, it returns the first
     * slot with a later date, or the slot after an equal-dated previousMessage. At the copy it
     * returns that slot if the date is unchanged or the entry before is previousMessage. After the
     * copy it returns the first later or, with no previousMessage, equal date. E.g. dates 10, 20,
     * 30 and a new message dated 25 give 2.
     */
    public final int findInsertPosition(Message newMessage, Message previousMessage) {
        if (!newMessage.syncedWithServer && newMessage.isFromUser()) {
            return this.messages.size();
        }
        boolean containsMessage = false;
        int i = 0;

        Message previous = null;
        for (Message message : this.messages) {
            if (containsMessage) {
                if (newMessage.date < message.date) {
                    return i;
                }
                if (newMessage.date.equals(message.date) && previousMessage == null) {
                    return i;
                }
            } else if (message.uuid.equals(newMessage.uuid)) {
                if (message.date.equals(newMessage.date)) {
                    return i;
                }
                if (previousMessage != null && previous != null) {
                    if (previous.uuid.equals(previousMessage.uuid)) {
                        return i;
                    }
                }
                containsMessage = true;
            } else {
                if (newMessage.date.equals(message.date) && previousMessage != null && message.uuid.equals(previousMessage.uuid)) {
                    return i + 1;
                }
                if (newMessage.date < message.date) {
                    return i;
                }
            }
            previous = message;
            ++i;
        }
        // Running off the end returns the size, or size - 1 when a copy was seen, which is the end
        // slot once the copy is removed.
        if (containsMessage) {
            return i - 1;
        }
        return i;
    }


    public final void notifyListeners(Mapper<Void, PageListener> operation) {
        if (listeners.isEmpty())
            return;

        for (PageListener listener : listeners) {
            operation.apply(listener);
        }
    }

    /**
     * A new listener at once receives the existing messages as one insert at position 0, so it
     * starts in step with the page; adding the same listener twice registers it twice.
     */
    public void addListener(PageListener listener) {
        listeners.add(listener);
        if (!messages.isEmpty()) {
            listener.onInserted(messages, pageNumber, 0);
        }
    }


    /**
     * Callbacks that give positions relative to the page with the given pageNumber, along with the
     * affected messages.
     */
    public interface PageListener {

        void onUpdated(List<Message> messages, int pageNumber, int position);

        void onRemoved(List<Message> messages, int pageNumber, int position);

        void onMoved(List<Message> messages, int pageNumber, int fromPosition, int toPosition);

        void onInserted(List<Message> messages, int pageNumber, int position);
    }

    /**
     * Inserts without notifying anyone; callers dispatch the event themselves.
     */
    public final int insertMessage(Message message, Message prevMessage) {
        int insertPosition = this.findInsertPosition(message, prevMessage);
        this.messages.add(insertPosition, message);
        ChatUtils.debug("mMessages: add: pos: " + insertPosition + " and " + message.toJson());
        return insertPosition;
    }


    /**
     * Returns false, with the list untouched, when a stored unsynced or failed copy would move to
     * the last slot of a page other than the stored current page; otherwise returns true.
     */
    public boolean updateMessage(Message message, Message previousMessage, boolean save) {
        int operation = INSERT;

        int index = indexOfMessage(message.uuid);
        if (index != -1) {
            Message msgInState = messages.get(index);

            // Copies local image paths by index from the stored copy, so the new message must hold
            // at least as many attachments as the stored one or get throws.
            if (message.hasAttachments) {
                for (int i = 0, n = msgInState.attachments.items.size(); i < n; i++) {
                    message.attachments.items.get(i).localImagePath = msgInState.attachments.items.get(i).localImagePath;
                }
            }

            if (msgInState.syncedWithServer && !msgInState.failed) { // already synced: the stored message stays and nothing is dispatched
                index = -1;
            } else {
                message.isRead = msgInState.isRead;
                // The incoming copy counts as the server's version: it is marked synced and keeps
                // the stored read flag.
                message.syncedWithServer = true;
                if (msgInState.hasAttachments && message.hasAttachments) {
                    AttachmentList attachments = msgInState.attachments;
                    message.attachments.items.get(0).thumbnail = attachments.items.get(0).thumbnail;
                    message.attachments.items.get(0).data = attachments.items.get(0).data;
                }

                int newIndex = this.findInsertPosition(message, previousMessage);
                if (newIndex == index) {
                    operation = UPDATE;
                    this.messages.set(index, message);

                } else {
                    // A move is refused only when the target is the last slot and this page is not
                    // number message_page_number - 1; e.g. a stored 3 lets page 2 accept it.
                    if (newIndex != this.messages.size() - 1 ||
                            this.preferences.preferences.getInt(
                                    "message_page_number", 1) - 1
                                    ==
                                    this.pageNumber) {
                        operation = MOVE;
                        this.messages.remove(index);
                        int movedIndex = this.insertMessage(message, previousMessage);
                        List<Message> movedMessages = new ArrayList<>();
                        movedMessages.add(message);
                        // MOVE is dispatched here with both indices, which is why the shared
                        // dispatch below skips MOVE.
                        dispatchOperation(movedMessages, index, movedIndex, operation);
                        index = movedIndex;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            index = this.insertMessage(message, previousMessage);
        }
        ChatUtils.debug("Page Size: " + messages.size() + "message: " + message.text + " operation: " + operation + " to position: " + index);
        // An index of -1 marks a synced copy that was kept, so nothing is dispatched for it.
        if (index != -1 && operation != MOVE) {
            List<Message> messages = new ArrayList<>();
            messages.add(message);
            dispatchOperation(messages, index, 0, operation);
        }
        if (save) {
            save(false);
        }
        return true;
    }


    /**
     * Removes the first entry with the uuid, tells listeners its former index, and tries a
     * throttled save; returns false when no entry matched.
     */
    public boolean removeMessage(Message message) {
        boolean result = false;

        int index = indexOfMessage(message.uuid);
        if (index != -1) {
            messages.remove(index);
            List<Message> messages = new ArrayList<>(1);
            messages.add(message);
            notifyListeners(new RemoveOperation(this, messages, index));
            save(false);
            ChatUtils.debug("Size: " + this.messages.size() + " remove to position: " + index);
            result = true;
        }
        return result;
    }

    public void save(boolean force) {
        // Seconds are whole-number divided and compared with >, so a call 31 s after the last save
        // runs while one 30.9 s after does not.
        if (force || (System.currentTimeMillis() - this.lastRefreshTime) / 1000 > REFRESH_CONVERSATION_TIME) {
            lastRefreshTime = System.currentTimeMillis();
            JSONArray jsonArray = new JSONArray();

            // Serialises from the page's end backwards, leaving out the chat manager's current
            // last message.
            for (int index = messages.size() - 1; index > -1; index--) {
                if (messages.get(index) != this.chatState.messageStore.lastMessage) {
                    jsonArray.put(messages.get(index).toJson());
                }
            }

            jsonArray.toString();
        }
    }

    public int size() {
        return messages.size();
    }
}
