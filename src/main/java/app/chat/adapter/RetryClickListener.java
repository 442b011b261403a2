/*
 * Asks the user whether to resend a message whose send failed, in a dialog that the back button or
 * an outside tap does not close. Retry clears the message's failed, synced and revision state,
 * swaps the error view for the optional loading view and resends through the ChatManager. Cancel
 * only closes the dialog.
 */
package app.chat.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import fr.velbemex.compagnonpro.android.R;

import app.attachment.Message;

public class RetryClickListener implements View.OnClickListener {
  public final MessageAdapter holder;
  public final View errorView;
  public final View loadingView;
  public final Message message;

  public RetryClickListener(MessageAdapter holder, final View errorView,
      final View loadingView, Message message) {
    this.holder = holder;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.message = message;
  }

  @Override
  public void onClick(View view) {
    new AlertDialog
        .Builder(errorView.getContext())
        .setCancelable(false)
        .setMessage(errorView.getContext().getResources().getString(R.string.rc_failed_send_message))
        .setPositiveButton(R.string.rc_retry_button_title, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (loadingView != null) loadingView.setVisibility(View.VISIBLE);

            message.failed = false;
            message.syncedWithServer = false;
            errorView.setVisibility(View.GONE);
            message.revision = 0;
            ChatManager chatManager = holder.config.connection;
            SyncCallback syncCallback = new SyncCallback(chatManager);
            // When chat.state is 0, the message goes through register with a ResendCallback;
            // otherwise sendMessage runs at once. Either way, the same SyncCallback is passed
            // along.
            if (chatManager.chat.state == 0) {
              chatManager.chat.register(new ResendCallback(chatManager, message, syncCallback));
            } else {
              chatManager.chat.sendMessage(message, new MessageCallback(chatManager, syncCallback,
                  message));
            }
          }
        })
        .setNegativeButton(R.string.rc_cancel_button_title, null).show();
  }
}
