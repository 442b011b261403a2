/*
 * Shows either a remote URL or an inline HTML string in a WebView, as set by the arguments
 * newInstance stores. onCreate copies those arguments into fields, and onViewCreated can lock
 * portrait before calling loadData. loadData installs the clients first and loads content after
 * that. The WebViewClient handles some URLs itself and passes them to other apps, to another
 * fragment or to an account refresh. The WebChromeClient answers file inputs with a gallery and
 * camera chooser, keeping the page's callback and a camera output URI, and onActivityResult later
 * hands the picked image to that callback.
 */
package fr.velbemex.compagnonpro.android.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.WebviewBinding
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.MesVoyagesFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.exception.WsServerException
import fr.velbemex.compagnonpro.repository.AccountRepository

import java.io.File
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class WebFragment: BaseFragment() {

    private var _binding: WebviewBinding? = null
    /**
     * binding is valid only between onCreateView and onDestroyView, and reading it outside that
     * window throws.
     */
    private val binding: WebviewBinding get() = _binding!!

    companion object {
        private const val ARG_URL = "ARG_PAGE_URL"
        private const val ARG_HTML_CONTENT = "ARG_HTML_CONTENT"
        private const val ARG_BASE_URL = "ARG_BASE_URL"
        private const val ARG_REDIRECT_FRAGMENT = "ARG_REDIRECT_FRAGMENT"
        private const val ARG_PAGE_NAME: String = "ARG_PAGE_NAME"
        private const val ARG_ONLY_PORTRAIT: String = "ARG_ONLY_PORTRAIT"

        /**
         * Request code sent with the chooser launch and checked in onActivityResult.
         */
        private const val FILECHOOSER_RESULTCODE: Int = 1
        val TAG: String = WebFragment::class.java.name

        /**
         * Every argument is optional. loadData prefers url over htmlContent, and baseUrl is used
         * only with htmlContent. If url and htmlContent are both null, nothing is loaded.
         */
        fun newInstance(pageName: String? = null, onlyPortrait: Boolean = false, url: String? = null, htmlContent: String? = null, baseUrl: String? = null) = WebFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PAGE_NAME, pageName)
                putBoolean(ARG_ONLY_PORTRAIT, onlyPortrait)
                putString(ARG_URL, url)
                putString(ARG_HTML_CONTENT, htmlContent)
                putString(ARG_BASE_URL, baseUrl)
            }
        }

        private val PATTERN_PACKAGE: Pattern = Pattern.compile(".*?id=([^&]*).*")

        /**
         * address and cc are wrapped in one-element arrays because EXTRA_EMAIL and EXTRA_CC take
         * string arrays. A null cc stores a null extra.
         */
        fun newEmailIntent(address: String, subject: String?, body: String?, cc: String?): Intent {
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            intent.putExtra(Intent.EXTRA_TEXT, body)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_CC, cc?.let { arrayOf(it) })
            intent.type = "message/rfc822"
            return intent
        }
    }

    private var onlyPortrait = false

    override fun getPageTitle(): String? = pageName

    /**
     * A pageName of A/B becomes A et B, and a null pageName stays null.
     */
    override fun getPageDescription(): String? = pageName?.replace("/", " et ")


    private var url: String? = null
    private var pageName: String? = null
    private var htmlContent: String? = null
    private var baseUrl: String? = null

    /**
     * When there is no argument bundle, the fields stay null and onlyPortrait stays false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageName = arguments?.getString(ARG_PAGE_NAME)
        onlyPortrait = arguments?.getBoolean(ARG_ONLY_PORTRAIT, false) ?: false
        url = arguments?.getString(ARG_URL)
        htmlContent = arguments?.getString(ARG_HTML_CONTENT)
        baseUrl = arguments?.getString(ARG_BASE_URL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = WebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The orientation is reset whether or not onlyPortrait locked it.
        appCompatActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(onlyPortrait) {
            appCompatActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        loadData()
    }

    /**
     * Holds the pending file-input callback. onShowFileChooser sets it, and onActivityResult
     * clears it after answering.
     */
    private var mUploadMessages: ValueCallback<Array<Uri>>? = null

    /**
     * Content URI that the camera apps were told to write to. It is replaced on each
     * getCameraIntents call and serves as the result when the picker returns no data.
     */
    private var imageUri:Uri? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadData() {
        startLoadingMessage(appCompatActivity, null)
        CookieManager.getInstance().removeAllCookies(null)
        binding.webView.apply {
            clearCache(true)
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    stopLoadingMessage()
                }

                // Returning true keeps the WebView from loading the URL. The chained tests run in
                // order and the first match wins, so a mailto link that ends in .pdf is treated as
                // mail. After the chain come the photo-callback check and then the default
                // handling.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url.toString()

                    if(url.contains("://kiosque.reader.example")) {
                        // Steps the WebView back in its history and then opens the reader link in
                        // an outside app.
                        binding.webView.goBack()
                        startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
                        return true

                    } else if (url.startsWith("market://")) {
                        // If the id names an app that the home activity reports as installed, that
                        // app is launched. Otherwise the store URL goes to ACTION_VIEW, and this
                        // includes the cases of no id match and no home activity.
                        val m: Matcher = PATTERN_PACKAGE.matcher(url)
                        if (m.matches()) {
                            val packageName = m.group(1)
                            packageName?.let {
                                val homeActivity: HomeActivity? = getHomeActivity()
                                if(homeActivity != null && homeActivity.isApplicationInstalled(packageName)) {
                                    startActivity(appCompatActivity.packageManager.getLaunchIntentForPackage(packageName))
                                    return true
                                }
                            }
                        }

                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true

                    } else if (url.lowercase(Locale.getDefault()) == "http://url-fin-de-parcours.fr/".lowercase(Locale.getDefault())) {
                        // The fixed end URL, compared without regard to case, leaves this page
                        // through back().
                        back()
                        return true

                    } else if (url.startsWith("mailto:")) {
                        // MailTo.parse splits the link into to, subject, body and cc for
                        // newEmailIntent.
                        val message: MailTo = MailTo.parse(url)
                        startActivity(newEmailIntent(message.to, message.subject, message.body, message.cc))
                        return true

                    } else if (url.endsWith(".pdf")) {
                        // Any failure to open the PDF, such as no app handling application/pdf, is
                        // logged. An alert is shown only while the fragment is still added,
                        // because getString needs it attached.
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW).apply { setDataAndType(Uri.parse(url), "application/pdf") })

                        } catch (e: Exception) {
                            Log.e(TAG, "Une erreur s'est produite lors de l'affichage du pdf.", e)
                            appCompatActivity.runOnUiThread {
                                if(isAdded) {
                                    AlertDialog.Builder(appCompatActivity)
                                            .setMessage("Une erreur s'est produite lors de l'affichage du pdf.")
                                            .setPositiveButton(getString(R.string.common_valider), null)
                                            .show()
                                }
                            }
                        }
                        // The PDF link is consumed even when opening it failed, so the WebView
                        // never renders it.
                        return true

                    } else if(url == "http://aide.webapp.example/back/home") {
                        startFragment(MesVoyagesFragment(), true, false, false)
                    }

                    // Chains authenticate into infos. On success it shows the result's warnings
                    // and calls back(). On error it logs, and for a WsServerException it calls
                    // checkErrorAndDisplay. The URL is consumed right away, without waiting for
                    // the requests.
                    if (url == "tgvpro://callback-module-photo") {
                        AccountRepository.authenticate()
                            .flatMap {
                                AccountRepository.infos()
                            }.subscribe ({
                                AccountRepository.showPopupWarningDemat(appCompatActivity, it?.warnings)
                                back()
                            }, {
                                Log.e("authenticate webview", it.message, it)
                                if(it is WsServerException) {
                                    it.checkErrorAndDisplay()
                                }
                            })
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
            webChromeClient = object : WebChromeClient() {
                // Sets an IMG_<millis>.jpg path in an app folder under the public Pictures
                // directory, making the folder when needed but not the file. It then builds one
                // capture intent per camera activity, each pinned to its component and writing to
                // imageUri. With no camera app, the list is empty.
                private fun getCameraIntents(): List<Intent> {
                    val chooserIntents = mutableListOf<Intent>()

                    var manageImagesDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TGVPro")

                    if (!manageImagesDir.exists()) {
                        manageImagesDir.mkdirs()
                    }

                    manageImagesDir = File(manageImagesDir.toString() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg")
                    // The URI is kept so onActivityResult can return it when the camera result
                    // carries no data. It is a content URI, since a file URI in an intent throws on
                    // Android 7 and later.
                    imageUri = FileProvider.getUriForFile(appCompatActivity, "fr.velbemex.compagnonpro.android.provider", manageImagesDir)

                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                    val listCam = appCompatActivity.packageManager.queryIntentActivities(intent, 0)

                    for (res in listCam) {
                        val finalIntent = Intent(intent)
                        finalIntent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
                        finalIntent.setPackage(res.activityInfo.packageName)
                        finalIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                        chooserIntents.add(finalIntent)
                    }

                    return chooserIntents
                }

                override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                    val intentsList = getCameraIntents() // prepare the intent list
                    mUploadMessages = filePathCallback
                    getHomeActivity()?.let {
                        val i = Intent(Intent.ACTION_GET_CONTENT)
                        i.addCategory(Intent.CATEGORY_OPENABLE)
                        i.type = "image/*"
                        val intentChooser = Intent.createChooser(i, "Sélectionnez une photo")
                        intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentsList.toTypedArray<Parcelable>())
                        it.startActivityForResult(intentChooser, FILECHOOSER_RESULTCODE)
                    }
                    return true
                }
            }
        }

        // url has priority. Remote debugging, which is a setting for every WebView in the process,
        // is enabled only in debuggable builds. ISO-8859-1 becomes the encoding for pages that
        // declare none.
        url?.let { url ->
            WebView.setWebContentsDebuggingEnabled((appCompatActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            binding.webView.settings.defaultTextEncodingName = "ISO-8859-1"
            binding.webView.loadUrl(url)

        } ?: htmlContent?.let { html ->
            baseUrl?.let {
                // Relative links in the HTML resolve against baseUrl. loadData gives them no base.
                binding.webView.loadDataWithBaseURL(baseUrl, html, "text/html; charset=utf-8", "utf-8", null)

            } ?: binding.webView.loadData(html, "text/html; charset=utf-8", "utf-8")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            var results = arrayOf<Uri>()
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (intent?.data != null) {
                    results = arrayOf(intent.data!!)
                } else {
                    // If there is no data, then we may have taken a photo
                    imageUri?.let { uri ->
                        results = arrayOf(uri)
                    }
                }
            }
            mUploadMessages?.onReceiveValue(results)
            mUploadMessages = null
        }
    }
}
