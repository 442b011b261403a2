package fr.velbemex.compagnonpro.android.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.chat.adapter.Mitanix as ChatClient
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.services.mitanix.MyMitanix
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.activity.SessionActivity
import fr.velbemex.compagnonpro.android.ui.activity.WebActivity
import fr.velbemex.compagnonpro.android.ui.popup.Popup
import fr.velbemex.compagnonpro.android.ui.webview.WebFragment
import fr.velbemex.compagnonpro.data.ErrorData
import fr.velbemex.compagnonpro.data.Resources
import fr.velbemex.compagnonpro.data.exception.WsServerException
import fr.velbemex.compagnonpro.data.model.Module
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.data.model.other.WebViewModel
import java.util.Locale

abstract class BaseFragment : Fragment() {

    companion object {
        private const val MENU_MITANIX_ID = 99551188
    }

    @get:JvmName("appCompatActivityRef")
    lateinit var appCompatActivity: SessionActivity
    open fun getEventBundle(): Bundle? = null
    @get:JvmName("homeActivityRef")
    var homeActivity: HomeActivity? = null

    fun getAppCompatActivity(): SessionActivity = appCompatActivity

    fun getHomeActivity(): HomeActivity? = homeActivity

    /**
     * Written by the lifecycle callbacks and read by startFragment. It stays true until onStart
     * succeeds, so navigation is refused before the first start and after a failed start.
     */
    @Volatile
    var isStopped = true

    abstract fun getPageTitle(): String?
    open fun getPageDescription(): String? = null

    open fun back() {
        // Popping after the state is saved throws, so the back press is ignored then.
        if (!parentFragmentManager.isStateSaved)
            parentFragmentManager.popBackStack()
    }

    fun backToFirstLevel() {
        val backStackEntryCount = parentFragmentManager.backStackEntryCount

        if (backStackEntryCount > 0) {
            val entry: FragmentManager.BackStackEntry = parentFragmentManager.getBackStackEntryAt(0)
            // Popping inclusively from the first entry empties the whole back stack. With zero
            // entries nothing happens.
            parentFragmentManager.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    fun goFAQ(question: WebViewModel.FAQ_QUESTION, name: String? = null) {
        // With no cached HTML the question URL is used, and goWeb loads it as a URL if it begins
        // with "http".
        val text = CompagnonProModel.getInstance().webViewModel.getHtmlContent(question) ?: question.url
        val webName = name ?: question.question.uppercase(Locale.getDefault())
        goWeb(text, webName, baseUrl = "https://static-content.example")
    }

    fun goWeb(data: String? = null, name: String? = null, onlyPortrait: Boolean = false, allowStateLoss: Boolean = false, forced: Boolean = false, baseUrl: String? = null) {
        val isUrl = data?.startsWith("http") ?: false
        val fragment = WebFragment.newInstance(name, onlyPortrait, if (isUrl) data else null, if (!isUrl) data else null, baseUrl)
        startFragment(fragment, allowStateLoss = allowStateLoss, forced = forced)
    }

    fun hideKeyboard() {
        val currentFocus = appCompatActivity.currentFocus
        if (currentFocus != null) {
            val inputManager = appCompatActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a SessionActivity, otherwise this cast throws.
        appCompatActivity = activity as SessionActivity
        if (appCompatActivity is HomeActivity) {
            homeActivity = activity as HomeActivity
        }
    }

    override fun onResume() {
        super.onResume()
        homeActivity?.onCurrentFragmentResume(this)
    }

    override fun onStart() {
        // super.onStart may throw IllegalStateException. In that case isStopped is left true and
        // the app is relaunched from its launch intent.
        try {
            super.onStart()
            isStopped = false
        } catch (ise: IllegalStateException) {
            // The fragment can't be started: relaunch the app from its launch intent
            val packageManager = appCompatActivity.packageManager
            var launchIntentForPackage: Intent? = null
            if (packageManager != null) {
                val intent = packageManager.getLaunchIntentForPackage(appCompatActivity.packageName)
                launchIntentForPackage = intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(launchIntentForPackage)
        }
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getEventBundle()?.let { CompagnonProApplication.getInstance().firebaseAnalytics.logEvent("screen", it) }
        val pageTitle = getPageTitle()
        val pageDescription = getPageDescription()
        setTitle(pageTitle)
        // The description is preferred unless it is null or blank, and the result is lowercased.
        // For example, title "MES TRAINS" with no description gives "mes trains".
        appCompatActivity.title = (if (pageDescription.isNullOrBlank()) pageTitle else pageDescription)?.lowercase(Locale.getDefault()) ?: ""
        // Makes screen readers announce the new window title.
        appCompatActivity.window?.decorView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
    }

    fun setMaxBrightness() {
        appCompatActivity.window?.let {
            val layoutParamsUser = appCompatActivity.window?.attributes?.apply {
                // 1f forces full brightness for this window only.
                screenBrightness = 1f
            }
            // Reassigning the attributes is what makes the window apply the change.
            it.attributes = layoutParamsUser
        }
    }

    open fun setMenu(menu: Menu) {
        if (MyMitanix.isSetup()) {
            val unreadCount = ChatClient.getInstance().unreadCount

            // The badge and menu item appear only when there are unread messages and the chat
            // module is enabled.
            if (unreadCount != 0 && Module.MITANIX_CHAT.isEnable) {
                val actionView = LayoutInflater.from(appCompatActivity)
                        .inflate(R.layout.menu_mitanix, null)

                (actionView.findViewById<TextView>(R.id.notif_number) as TextView).text = unreadCount.toString()

                menu.add(0, MENU_MITANIX_ID, 0, R.string.accessibility_messaging_service_client).apply {
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    setActionView(actionView)
                    this.actionView?.setOnClickListener { MyMitanix.openMitanix(appCompatActivity) }
                }
            }
        }
    }

    open fun onMenuItemSelected(menuItemId: Int) = Unit

    fun setTitle(pageTitle: String?) {
        if (pageTitle != null) {
            appCompatActivity.supportActionBar?.title = pageTitle
        }
    }

    fun setUserBrightness() {
        appCompatActivity.window?.let {
            val layoutParamsUser = appCompatActivity.window?.attributes?.apply {
                // -1f drops the override, so the user's system brightness applies again.
                screenBrightness = -1f
            }
            it.attributes = layoutParamsUser
        }
    }

    open fun showNewRestWebsite(url: String, title: String, withBackRefresh: Boolean) {
        startActivityForResult(WebActivity.getIntent(appCompatActivity, title, url),
                if (withBackRefresh) 34681 else 34682)
        appCompatActivity.overridePendingTransition(R.anim.slide_in_from_top_with_alpha, R.anim.no_anim)
    }

    fun startFragment(fragment: BaseFragment, shouldBackStack: Boolean = true, allowStateLoss: Boolean = false, forced: Boolean = false, animate: Boolean = false) {
        // While stopped, a transaction would come after the state is saved, so the request is
        // dropped unless forced is set.
        if (!isStopped || forced) {
            if (homeActivity != null) {
                homeActivity?.showFragment(fragment, shouldBackStack, allowStateLoss, animate)
            } else {
                val fragmentTransaction = parentFragmentManager.beginTransaction().apply {
                    fragment.also {
                        // The simple class name serves as both the fragment tag and the back stack
                        // entry name.
                        replace(R.id.fragment_container, it, it.javaClass.simpleName)
                    }

                    if (shouldBackStack) addToBackStack(fragment.javaClass.simpleName)
                }

                if (allowStateLoss) fragmentTransaction.commitAllowingStateLoss()
                else fragmentTransaction.commit()
            }
        }
    }

    open fun showDrawer(): Boolean = false

    open fun showFAB(): Boolean = false
    open fun clickOnFAB(): Unit = Unit

    open fun needCustomBack(): Boolean = false

    open fun isFirstLevelFragment() = false

    open fun initData() = Unit

    fun startLoadingMessage(activity: Activity = appCompatActivity, message: String? = appCompatActivity.getString(R.string.common_chargement_en_cours)) {
        activity.runOnUiThread {
            if (isAdded) {
                // Any earlier loading popup is closed first, so only one shows at a time.
                stopLoadingMessage()
                Popup.startLoading(activity, message, false)
            }
        }
    }

    fun stopLoadingMessage() {
        Popup.stopLoading()
    }

    open fun startPopupFail(errorData: ErrorData? = null, message: String? = null, throwable: Throwable? = null) {
        appCompatActivity.runOnUiThread {
            if (isAdded) {
                stopLoadingMessage()
                // Messages from errorData replace the given message, and a WsServerException
                // message replaces both. If errorData has zero messages, the text is empty.
                var str = message ?: getString(R.string.err_timeout)
                if (errorData != null) {
                    str = buildString {
                        var count = 0
                        val errorMessageCount = errorData.errorMessageCount
                        if (errorMessageCount > 0) {
                            // Messages are joined by a blank line, so three messages give
                            // "a\n\nb\n\nc".
                            do {
                                count++
                                if (count > 1) {
                                    append("\n\n")
                                }
                                append(Resources.getError(errorData.getErrorMessage(count - 1)))
                            } while (count < errorMessageCount)
                        }
                    }
                }
                if (throwable is WsServerException) {
                    str = throwable.message.orEmpty()
                }
                AlertDialog.Builder(appCompatActivity).apply {
                    setTitle(getString(R.string.common_alerte))
                    setMessage(str)
                    setPositiveButton(getString(R.string.common_valider), null)
                    show()
                }
            }
        }
    }

    open fun toast(message: String? = null) {
        appCompatActivity.runOnUiThread {
            stopLoadingMessage()
            message?.let {
                Toast.makeText(appCompatActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    open fun updateView(message: String? = null) {
        appCompatActivity.runOnUiThread {
            stopLoadingMessage()
            if (isAdded) {
                initData()

                message?.also {
                    AlertDialog.Builder(appCompatActivity).apply {
                        setMessage(message)
                        setPositiveButton(getString(R.string.common_valider), null)
                        show()
                    }
                }
            }
        }
    }
}
