package app.attachment2;

import android.os.Handler;
import android.os.Looper;

/** Triggers an action after a set amount of time.
 *  Once cancelled, the action is no longer triggered. */
public class DelayedAction {

  public final Handler handler;

  public final Runnable action;
  /**
   * Pause and pending are checked again at run time, so cancelling after posting still stops the
   * action.
   */
  public final Runnable checkRunnable = new Runnable() {

    @Override
    public void run() {
      if (!paused && pending) {
        pending = false;
        action.run();
      }
    }
  };

  public long delayMillis;
  public boolean pending;
  public boolean paused;

  public DelayedAction(Runnable action) {
    // new Handler() throws on a thread without a Looper; fall back to the main looper
    Handler handler = null;
    try {
      handler = new Handler();
    } catch (RuntimeException e1) {
      handler = new Handler(Looper.getMainLooper());
    }
    this.handler = handler;
    this.pending = false;
    this.paused = false;
    this.action = action;
    // The default delay is 5000 ms. Set delayMillis before calling schedule.
    delayMillis = 5000;
  }

  /**
   * Drops the pending action; a later schedule call triggers it again.
   */
  public void cancel() {
    if (pending && pending) {
      handler.removeCallbacks(checkRunnable);
      pending = false;
    }
  }

  public void schedule() {
    // make sure only one task is pending at a time
    if (!paused && !pending) {
      pending = true;
      handler.postDelayed(checkRunnable, delayMillis);
    }
  }
}
