package auth

import android.content.Intent

/**
 * Lets a host Activity forward onActivityResult to a registered handler such as AppAuthManager.
 * The intent is null when a result carries no data.
 */
interface ActivityResultHandler {

    /**
     * Method called on any activity result after it has been emitted.
     *
     * @param requestCode The request code that is associated to this result.
     * @param resultCode The result code that is associated to this result.
     * @param intent The intent containing the data retrieved as a part of this result.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
}
