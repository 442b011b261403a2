package mitanix.chat.ui.animation;

import android.view.View;

/**
 * Small view animations of the chat screen.
 */
public final class Animations {

    private Animations() {}

    /** Slides the view back to its place (translationY 0). */
    public static void slideIn(View view) {
        view.animate().translationY(0).setDuration(200).start();
    }

    /** Slides the view down by its own height. */
    public static void slideOut(View view) {
        view.animate().translationY(view.getHeight()).setDuration(200).start();
    }

    /** Scales the view down to 0, runs the action, then scales it back to full size. */
    public static void scaleOutAndIn(final View view, final Runnable action) {
        view.animate().scaleX(0f).scaleY(0f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (action != null) action.run();
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
        }).start();
    }
}
