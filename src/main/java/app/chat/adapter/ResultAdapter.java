/*
 * Carries a ChatResultListener as a typed marker so SuccessAdapter can cast back to it and report
 * results.
 */
package app.chat.adapter;

public class ResultAdapter implements ChatManager.TypedMarker<Integer> {
    public final Mitanix.ChatResultListener callback;
    public ResultAdapter(Mitanix mitanix, Mitanix.ChatResultListener callback) {
        this.callback = callback;
    }
}
