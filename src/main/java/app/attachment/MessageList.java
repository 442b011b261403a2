/*
 * Keeps a chat's messages split into numbered pages of up to 20 and mirrors them into one flat
 * list that RecyclerView observers see. Each MessagePage reports its changes to the shared
 * pageListener with page-relative positions. positionOf turns these into flat positions by summing
 * the sizes of lower-numbered loaded pages, and the listener edits the flat list and sends a
 * matching range operation to every observer. pageFor and parseMessages route incoming messages to
 * the page whose date range fits, creating pages at either end when needed.
 */
package app.attachment;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatUtils;
import app.chat.adapter.ChatManager;
import app.chat.adapter.DraftStorage;
import app.attachment.MessagePage.PageListener;
import mitanix.chat.ui.Mapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageList {

    // largest number of messages in one page
    private static final int MESSAGES_IN_PAGE_COUNT = 20;

    /**
     * Number given to the next page appended by ensurePage; it starts from the stored
     * message_page_number and grows by one with each page created.
     */
    public int messagePageNumber;
    /**
     * Flat list that pageListener keeps in step with the pages, in page-number order and then
     * in-page order.
     */
    public final ArrayList<Message> messages;
    public Message lastMessage;
    public final ChatManager chatState;
    /**
     * Kept in ascending pageNumber order: index 0 is the oldest page, and the last index receives
     * new messages.
     */
    public final List<MessagePage> pages = new ArrayList<>();
    public final DraftStorage preferences;
    public int lastPageIndex;


    public final ArrayList<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();
    public final PageListener pageListener = new PageListener() {
        // For each reported message whose uuid still sits at its flat position, replaces the
        // stored instance when text, uuid, sender, userName, sync state or date differ. It then
        // notifies a changed range covering all reported messages, whether or not any were
        // replaced.
        @Override
        public void onUpdated(List<Message> messages, int page, int position) {
            boolean needUpdate;
            int positionOffset = positionOf(MessageList.this, position, page);
            for (int i = 0; i < messages.size(); i++) {
                Message message = messages.get(i);
                // The size check skips positions past the end of the flat list, e.g. offset 40
                // when 40 messages are stored.
                if (MessageList.this.messages.size() > positionOffset + i && MessageList.this.messages.get(positionOffset + i).uuid.equals(message.uuid)) {
                    needUpdate = true;
                    Message existing = MessageList.this.messages.get(positionOffset + i);

                    needUpdate = needUpdate && message.text.equals(existing.text);
                    needUpdate = needUpdate && message.uuid.equals(existing.uuid);
                    needUpdate = needUpdate && message.sender.equals(existing.sender);
                    needUpdate = needUpdate && java.util.Objects.equals(message.userName, existing.userName);
                    needUpdate = needUpdate && message.syncedWithServer == existing.syncedWithServer;
                    needUpdate = needUpdate && message.date.equals(existing.date);

                    if (!needUpdate) {
                        MessageList.this.messages.set(positionOffset + i, message);
                    }
                }
            }
            MessageList.this.notifyObservers(new ChangedRangeOperation(MessageList.this, positionOffset, messages.size()));
        }

        // Removes the one item at the flat offset and notifies a count equal to the reported
        // list's size, which MessagePage.removeMessage makes 1.
        @Override
        public void onRemoved(List<Message> messages, int page, int position) {
            int positionOffset = positionOf(MessageList.this, position, page);
            MessageList.this.messages.remove(positionOffset);
            MessageList.this.notifyObservers(new RemovedRangeOperation(MessageList.this, positionOffset, messages.size()));
        }

        // Both positions are converted with the same page and the first reported message is
        // removed and reinserted; e.g. on page 1 after a 20-message page 0, a move from 3 to 5
        // becomes 23 to 25.
        @Override
        public void onMoved(List<Message> messages, int page, int fromPosition, int toPosition) {
            int fromOffsetPosition = positionOf(MessageList.this, fromPosition, page);
            int toOffsetPosition = positionOf(MessageList.this, toPosition, page);
            MessageList.this.messages.remove(fromOffsetPosition);
            MessageList.this.messages.add(toOffsetPosition, messages.get(0));
            MessageList.this.notifyObservers(new MovedRangeOperation(MessageList.this, fromOffsetPosition, toOffsetPosition, messages.size()));
        }

        // Inserts the whole reported list at once; addListener replays a page's existing contents
        // this way at position 0.
        @Override
        public void onInserted(List<Message> messages, int page, int position) {
            int positionOffset = positionOf(MessageList.this, position, page);
            MessageList.this.messages.addAll(positionOffset, messages);
            MessageList.this.notifyObservers(new InsertedRangeOperation(MessageList.this, positionOffset, messages.size()));
        }
    };

    public MessageList(ChatManager chatState, DraftStorage preferences) {
        this.preferences = preferences;
        this.chatState = chatState;
        this.messages = new ArrayList<>();
        loadInitialPages();
    }

    /**
     * Sums the sizes of pages numbered 0 to page - 1, skipping numbers with no loaded page, and
     * adds the in-page position; e.g. with pages 1 and 2 holding 20 and 5, page 2 position 3 gives
     * 23.
     */
    public static int positionOf(MessageList messageList, int position, int page) {

        int positionOffset = 0;

        for (int p = 0; p < page; ++p) {
            MessagePage chatPage = messageList.pageAt(p);
            if (chatPage != null) {
                positionOffset += chatPage.size();
            }

        }
        return positionOffset + position;
    }

    /**
     * Makes room first, so a full last page of 20 gets a new page after it, and the message goes
     * to that page; updateMessage then picks the in-page position.
     */
    public void addMessage(Message msgUpdate) {
        ensurePage(1);
        this.pages.get(this.pages.size() - 1).updateMessage(msgUpdate, null, false);
    }

    /**
     * Appends a page numbered messagePageNumber and returns true when the last page cannot take
     * count more messages; e.g. 20 + 1 > 20 creates one, while 19 + 1 does not.
     */
    public final boolean ensurePage(int count) {
        if (this.pages.get(this.pages.size() - 1).size() + count > MESSAGES_IN_PAGE_COUNT) {
            MessagePage newPage = new MessagePage(this.chatState, this.preferences, this.messagePageNumber);
            this.pages.add(newPage);
            newPage.addListener(this.pageListener);
            ++this.messagePageNumber;
            return true;
        }
        return false;
    }

    /**
     * Matches on pageNumber rather than list index because the loaded pages need not start at 0;
     * returns null when that number is not loaded.
     */
    public final MessagePage pageAt(int page) {
        for (MessagePage chatPage : this.pages) {
            if (chatPage.pageNumber == page) {
                return chatPage;
            }
        }
        return null;
    }

    /**
     * Searches the newest page first.
     */
    public final Message findMessage(String uuid) {
        for (int i = this.pages.size() - 1; i > -1; i--) {
            Message message = this.pages.get(i).findMessage(uuid);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Picks a page by date and inserts the message into it. The scan stops at the first non-empty
     * page whose first date is later than the message, taking the page before it or the first
     * page, or at a page whose range strictly contains the date; without a stop the last page in
     * the list is kept. Older messages may then get a new front page, and messages bound for the
     * last page may move to a freshly appended one.
     */
    public MessagePage pageFor(Message newMessage, Message previousMessage) {
        MessagePage page = null;
        long messageDate = newMessage.date;

        int l = this.pages.size();
        for (int i = 0; i < l; i++) {
            page = this.pages.get(i);
            if (page.messages.isEmpty()) {
                continue;
            }
            long firstMessageDate = page.messages.get(0).date;
            long lastMessageDate = page.messages.get(page.messages.size() - 1).date;
            if (messageDate < firstMessageDate) {
                if (i == 0) {
                    // first page prepend
                    break;
                }
                page = this.pages.get(i - 1);
                break;
            }
            if (messageDate > firstMessageDate && messageDate < lastMessageDate) {
                break;
            }
        }

        // Renumbering in createNewPageAtTheStartIfNeeded raises every page number by one, so this
        // applies only while the oldest loaded page is still number 0.
        if (page.pageNumber == 0 && !page.messages.isEmpty()
                && newMessage.date < page.messages.get(0).date) {
            MessagePage createdPage = createNewPageAtTheStartIfNeeded(1);
            if (createdPage != null) {
                page = createdPage;
            }
        }
        if (page == this.pages.get(this.pages.size() - 1)) {
            // Example: the last page holds 20 messages, so ensurePage(1) appends a new page. A
            // message dated at or after the last stored date goes there, while an older one stays
            // and makes the old page 21 long.
            if (ensurePage(1) && messageDate >= page.messages.get(page.messages.size() - 1).date) {
                page = this.pages.get(this.pages.size() - 1);
            }
        }
        page.updateMessage(newMessage, previousMessage, false);
        return page;
    }

    /**
     * When the first page cannot take the new messages, it raises every page number by one and
     * puts an empty page 0 at the front, returning it; otherwise it returns null and changes
     * nothing. Flat positions keep their values because the new page is empty.
     */
    private MessagePage createNewPageAtTheStartIfNeeded(int numberOfNewMessages) {
        MessagePage firstPage = this.pages.get(0);
        int numberOfMessagesInFirstPage = firstPage.size();
        ChatUtils.debug("createNewPageAtTheStartIfNeeded: lastPage.size() + numberOfNewMessages: " +
                        (numberOfMessagesInFirstPage + numberOfNewMessages) + " vs " + MESSAGES_IN_PAGE_COUNT
        );
        boolean vs = numberOfMessagesInFirstPage + numberOfNewMessages > MESSAGES_IN_PAGE_COUNT;
        if (vs) {
            ChatUtils.debug("createNewPageAtTheStartIfNeeded: vs is true");
            for (MessagePage page : this.pages) {
                ++page.pageNumber;
            }
            MessagePage newPage = new MessagePage(this.chatState, this.preferences, 0);
            this.pages.add(0, newPage);
            newPage.addListener(this.pageListener);
            ++this.messagePageNumber;
        } else {
            ChatUtils.debug("createNewPageAtTheStartIfNeeded: vs is false");
        }
        if (vs) {
            return this.pages.get(0);
        }
        return null;
    }

    public boolean isEmpty() {
        return this.messages.isEmpty();
    }

    /**
     * Creates up to three pages, counting down from the stored message_page_number minus one, and
     * puts each lower number at the front to keep ascending order; e.g. a stored 5 gives pages 2,
     * 3, 4. Each page is then looked up and scanned for unsent user messages, and finding any
     * widens the window by one page.
     */
    public final void loadInitialPages() {
        int maxPageCount = 3;

        this.messagePageNumber = preferences.preferences.getInt("message_page_number", 1);

        // The i > -1 bound stops at page 0, so a stored 2 gives only pages 0 and 1, and the
        // default of 1 gives page 0 alone.
        for (int i = this.messagePageNumber - 1; i > this.messagePageNumber - 1 - maxPageCount && i > -1; --i) {
            MessagePage page = new MessagePage(this.chatState, this.preferences, i);

            boolean hasUnsentMessages = false;
            if (this.pages.size() > 0 && this.pages.get(0).pageNumber > i) {
                this.pages.add(0, page);
            } else {
                this.pages.add(page);
            }
            page.addListener(this.pageListener);
            MessagePage currentPage = pageAt(i);

            if (currentPage != null) {
                for (Message message : currentPage.messages) {
                    boolean isMessageSentToServer = message.syncedWithServer;
                    if (!isMessageSentToServer && message.isFromUser()) {
                        hasUnsentMessages = true;
                        break;
                    }
                }

                // a page with unsent user messages loads one more page
                if (hasUnsentMessages)
                    ++maxPageCount;

            }
        }
    }

    /**
     * Applies one range operation to each registered observer in registration order.
     */
    public final void notifyObservers(Mapper<Void, RecyclerView.AdapterDataObserver> operation) {
        if (observers.isEmpty())
            return;

        for (RecyclerView.AdapterDataObserver observer : observers) {
            operation.apply(observer);
        }
    }

    /**
     * always is passed as each page's force flag, which bypasses its 30-second save throttle.
     */
    public void saveAll(List<MessagePage> pages, boolean always) {
        for (MessagePage page : pages) {
            page.save(always);
        }
    }

    /**
     * Returns null for an empty array rather than an empty list. Messages are built in reverse
     * array order, each given the shared avatar object and hasAvatar flag, then placed one by one
     * with the previous one as an ordering hint: a known uuid is updated in the page holding it,
     * and an unknown uuid goes to pageFor. Touched pages are force-saved when needsSave is set.
     */
    public final List<Message> parseMessages(JSONArray jsonArray, JSONObject avatarJsonObj, boolean hasAvatar, boolean needsSave) throws JSONException {
        int messageCount = jsonArray.length();
        if (messageCount == 0) {
            return null;
        }
        List<MessagePage> touchedPages = new LinkedList<>();
        List<Message> receivedMessages = new ArrayList<>(messageCount);
        // The reversal makes both the returned list and the placement order run from the array's
        // last element to its first.
        for (int i = messageCount - 1; i > -1; i--) {
            Message message = new Message(jsonArray.getJSONObject(i), avatarJsonObj);
            message.hasAvatar = hasAvatar;
            receivedMessages.add(message);
        }
        Message previousMessage = null;
        for (Message message : receivedMessages) {
            if (findMessage(message.uuid) != null) {
                String uuid = message.uuid;
                MessagePage attachedPage = null;
                for (int i = this.pages.size() - 1; i > -1; i--) {
                    attachedPage = this.pages.get(i);
                    if (attachedPage.findMessage(uuid) != null) {
                        break;
                    }
                    attachedPage = null;
                }
                if (attachedPage != null) {
                    // updateMessage returns false when the message would move to the last slot of
                    // a page other than the stored current one; the message is then taken out and
                    // placed by date through pageFor.
                    if (!attachedPage.updateMessage(message, previousMessage, false)) {
                        attachedPage.removeMessage(message);
                        touchedPages.add(attachedPage);
                        attachedPage = pageFor(message, previousMessage);
                    }
                    if (!touchedPages.contains(attachedPage)) {
                        touchedPages.add(attachedPage);
                    }
                }
            } else {
                touchedPages.add(pageFor(message, previousMessage));
            }
            previousMessage = message;
        }
        if (needsSave) {
            this.saveAll(touchedPages, true);
        }
        return receivedMessages;
    }
}
