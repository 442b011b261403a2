package mitanix.chat.ui;

/**
 * Marks the screen that hosts the chat (ChatFragment). DownloadFileTask keeps it and the share
 * listener casts it back to the fragment.
 */
public interface ChatHost {
}
