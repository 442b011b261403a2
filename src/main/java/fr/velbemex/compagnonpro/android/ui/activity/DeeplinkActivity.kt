/*
 * Routes an incoming deep link by substring checks on its data URI and then always finishes
 * itself. Connection, "billet/" and "webview/" links go to the splash screen, login links go to
 * the AppAuth redirect receiver, and logout links only tell ChromeTabService that the tab closed.
 */
package fr.velbemex.compagnonpro.android.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.android.utils.ChromeTabService
import net.openid.appauth.RedirectUriReceiverActivity

class DeeplinkActivity : AppCompatActivity() {

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState);
		checkUri();
	}

	public override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent);
		checkUri();
	}

	private fun checkUri() {
		val uri = intent.data.toString()
		// The splash-screen patterns win over logout and login. A URI matching none of them,
		// including a missing one, which prints as "null", starts nothing.
		if (!uri.contains("tgvpro://connection") && !uri.contains("billet/") && !uri.contains("webview/")){
			if (uri.contains("tgvpro://logout")){
				ChromeTabService.getInstance()?.chromeTabClosed()
			} else if (uri.contains("tgvpro://login")){
				startActivityWithData(RedirectUriReceiverActivity::class.java)
			}
		} else {
			startActivityWithData(SplashScreenActivity::class.java);
		}
		finish()
	}

	private fun startActivityWithData(activityClass: Class<*>) {
		val newIntent = Intent(this, activityClass)
		// The target gets both the original URI and every extra.
		newIntent.data = intent.data
		newIntent.putExtras(intent)
		startActivity(newIntent)
	}
}
