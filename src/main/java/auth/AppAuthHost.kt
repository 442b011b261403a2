package auth

/**
 * Host for the AppAuth library.<br></br>
 *
 * <p>In order to organize the authentication activity flow,
 * an Activity which is going to host an authentication activity starting point
 * has to implement this interface.
 * This interface defines the methods required to start/stop the listening of activity results.</p>
 *
 *
 * *Example*:<br></br>
 * In your Activity:<br></br>
 * `
 * public class SplashActivity extends AppCompatActivity implements AppAuthHost {
 * ....
 * public void registerAppAuth(@NonNull final ActivityResultHandler activityResultHandler) {
 * ...
 * }
 *
 * public void unregisterAppAuth() {
 * ...
 * }
 * }
` *
 *
 *
 * In the Activity onResult method:<br></br>
 * `
 * protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
 * ...
 * appAuthManager.handleActivityResult(requestCode, resultCode, intent);
 * ...
 * }
` *
 *
 */
interface AppAuthHost {

    /**
     * Start listening to activity results to implement the authentication flow.
     *
     * @param activityResultHandler An activity result handler which is going to handle the result of the flow
     */
    fun registerAppAuth(activityResultHandler: ActivityResultHandler)

    /**
     * Finish listening to activity results to implement the authentication flow.
     */
    fun unregisterAppAuth()
}
