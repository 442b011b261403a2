package fr.velbemex.compagnonpro.testing

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import auth.AuthStateManager
import com.vsct.sncfconnectappauth.appauth.Configuration
import fr.velbemex.compagnonpro.android.ui.activity.DeeplinkActivity
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

/**
 * The host's browser, played by the tests: a Chrome package on the Robolectric device (AppAuth's
 * browser matcher only accepts Chrome, known by its signing certificate), and the pages it is
 * sent to requested from the stand-in, their redirects handed to the app as Android would.
 */
class Browser(private val app: StubbedApp) {

    /** Installs Chrome (with Custom Tabs) and forgets the AppAuth wrapper's shared state of earlier tests. */
    fun install(): Browser {
        Configuration.instanceRef = WeakReference(null)
        AuthStateManager.instanceRef.set(WeakReference(null))
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val info = PackageInfo().apply {
            packageName = CHROME
            versionName = "120.0.6099.43"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(GOOGLE_CERT))
            applicationInfo = ApplicationInfo().apply { packageName = CHROME; name = "Chrome" }
        }
        pm.installPackage(info)
        val main = ComponentName(CHROME, "$CHROME.Main")
        val tabs = ComponentName(CHROME, "$CHROME.CustomTabsConnectionService")
        pm.addActivityIfNotPresent(main)
        pm.addServiceIfNotPresent(tabs)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
        pm.addIntentFilterForService(tabs, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(tabs, TabsService().onBind(Intent()))
        return this
    }

    /** Chrome's Custom Tabs service, as AppAuth binds it to warm the browser up: it accepts everything. */
    private class TabsService : CustomTabsService() {
        override fun warmup(flags: Long) = true
        override fun newSession(sessionToken: CustomTabsSessionToken) = true
        override fun mayLaunchUrl(sessionToken: CustomTabsSessionToken, url: Uri?, extras: Bundle?, otherLikelyBundles: List<Bundle>?) = true
        override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null
        override fun updateVisuals(sessionToken: CustomTabsSessionToken, bundle: Bundle?) = true
        override fun requestPostMessageChannel(sessionToken: CustomTabsSessionToken, postMessageOrigin: Uri) = false
        override fun postMessage(sessionToken: CustomTabsSessionToken, message: String, extras: Bundle?) = CustomTabsService.RESULT_FAILURE_DISALLOWED
        override fun validateRelationship(sessionToken: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?) = false
        override fun receiveFile(sessionToken: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false
    }

    /** Requests [uri] from the stand-in as the browser would and answers where it redirects (null: no redirect). */
    fun follow(uri: Uri): Uri? {
        val connection = URL(uri.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        connection.responseCode
        connection.disconnect()
        return location?.let { Uri.parse(it) }
    }

    /**
     * Plays the AppAuth authorization flow that [host] started for a result: the management
     * activity opens the browser, the browser follows the authorization URL on the stand-in, its
     * redirect to tgvpro://login goes to the redirect receiver, which hands it back to the
     * management activity, whose result goes back to [host]. Answers the redirect URI.
     */
    fun authorize(host: Activity): Uri {
        var found: ShadowActivity.IntentForResult? = null
        app.settle(20000) {
            // Plain starts are listed too (request code -1): they are skipped.
            generateSequence { shadowOf(host).nextStartedActivityForResult }
                .firstOrNull { it.requestCode != -1 && it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
                ?.let { found = it }
            found != null
        }
        val started = checkNotNull(found) { "no authorization started" }
        // The same start is in the plain started list as well: it is taken from there too.
        if (shadowOf(host).peekNextStartedActivity()?.component == started.intent.component) shadowOf(host).nextStartedActivity
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started.intent).setup()
        val tab = checkNotNull(shadowOf(management.get()).nextStartedActivity) { "no browser opened" }
        check(tab.`package` == CHROME) { "not opened in the browser: $tab" }
        val redirect = checkNotNull(follow(tab.data!!)) { "the authorization page did not redirect" }
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).setup()
        // The tab in front stopped the management activity; the redirect brings it back to the front.
        management.pause().stop()
        management.newIntent(checkNotNull(shadowOf(receiver.get()).nextStartedActivity)).restart().resume()
        check(management.get().isFinishing) { "the management activity did not finish" }
        val result = shadowOf(management.get())
        shadowOf(host).receiveResult(started.intent, result.resultCode, result.resultIntent)
        return redirect
    }

    /**
     * Plays the Custom Tab that [from] opened: the page is requested from the stand-in and its
     * redirect (e.g. tgvpro://logout) is opened as a deep link. Answers the tab's page.
     */
    fun closeTab(from: Activity): Uri {
        var tab: Intent? = null
        app.settle(20000) { tab = shadowOf(from).nextStartedActivity; tab != null && tab!!.`package` == CHROME }
        val page = checkNotNull(tab?.takeIf { it.`package` == CHROME }?.data) { "no tab opened" }
        val redirect = checkNotNull(follow(page)) { "the page did not redirect" }
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).setup()
        return page
    }

    companion object {
        const val CHROME = "com.android.chrome"

        /** Chrome's (Google's) public signing certificate, DER; AppAuth matches Chrome by its SHA-512. */
        private const val GOOGLE_CERT =
            "308204433082032ba003020102020900c2e08746644a308d300d06092a864886f70d01010405003074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964301e170d3038303832313233313333345a170d3336303130373233313333345a3074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f696430820120300d06092a864886f70d01010105000382010d00308201080282010100ab562e00d83ba208ae0a966f124e29da11f2ab56d08f58e2cca91303e9b754d372f640a71b1dcb130967624e4656a7776a92193db2e5bfb724a91e77188b0e6a47a43b33d9609b77183145ccdf7b2e586674c9e1565b1f4c6a5955bff251a63dabf9c55c27222252e875e4f8154a645f897168c0b1bfc612eabf785769bb34aa7984dc7e2ea2764cae8307d8c17154d7ee5f64a51a44a602c249054157dc02cd5f5c0e55fbef8519fbe327f0b1511692c5a06f19d18385f5c4dbc2d6b93f68cc2979c70e18ab93866b3bd5db8999552a0e3b4c99df58fb918bedc182ba35e003c1b4b10dd244a8ee24fffd333872ab5221985edab0fc0d0b145b6aa192858e79020103a381d93081d6301d0603551d0e04160414c77d8cc2211756259a7fd382df6be398e4d786a53081a60603551d2304819e30819b8014c77d8cc2211756259a7fd382df6be398e4d786a5a178a4763074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964820900c2e08746644a308d300c0603551d13040530030101ff300d06092a864886f70d010104050003820101006dd252ceef85302c360aaace939bcff2cca904bb5d7a1661f8ae46b2994204d0ff4a68c7ed1a531ec4595a623ce60763b167297a7ae35712c407f208f0cb109429124d7b106219c084ca3eb3f9ad5fb871ef92269a8be28bf16d44c8d9a08e6cb2f005bb3fe2cb96447e868e731076ad45b33f6009ea19c161e62641aa99271dfd5228c5c587875ddb7f452758d661f6cc0cccb7352e424cc4365c523532f7325137593c4ae341f4db41edda0d0b1071a7c440f0fe9ea01cb627ca674369d084bd2fd911ff06cdbf2cfa10dc0f893ae35762919048c7efc64c7144178342f70581c9de573af55b390dd7fdb9418631895d5f759f30112687ff621410c069308a"
    }
}
