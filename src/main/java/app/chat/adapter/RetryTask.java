/*
 * Re-sends a failed message with its original callback, then bumps the message's revision, which
 * MessageErrorHandler reads to choose the next delay and to stop after three retries.
 */
package app.chat.adapter;

public class RetryTask implements Runnable {
    public final MessageErrorHandler errorHandler;

    public RetryTask(MessageErrorHandler messageErrorHandler) {
        this.errorHandler = messageErrorHandler;
    }

    @Override
    public void run() {
        MessageErrorHandler errorHandler = this.errorHandler;
        errorHandler.client.sendMessage(errorHandler.message, errorHandler.callback);
        this.errorHandler.message.revision++;
    }
}
