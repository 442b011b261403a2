/*
 * Asks the owner's delayed-action session to schedule itself, and does nothing while no session is
 * set.
 */
package app.chat.adapter;

public class PendingRunner implements Runnable {
    public final Mitanix owner;
    public PendingRunner(Mitanix owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.chatSession != null)
            owner.chatSession.schedule();
    }
}
