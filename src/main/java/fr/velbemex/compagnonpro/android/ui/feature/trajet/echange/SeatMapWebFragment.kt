/*
 * Shows the current seat of a journey being exchanged and a seat map drawn by a local HTML page in
 * a WebView. The page reports the chosen coach and seats through a JavaScript bridge, and that
 * choice starts a new exchange quote request through TravelRepository. Results come back over
 * EventBus, either as a QuoteExchangeResponse or as a ThrowableCustomEvent of type SEATMAP. Either
 * way the screen closes with back() and the result goes to callback. Events are received only
 * between onStart and onStop. The caller must set json before the page finishes loading, or no map
 * is drawn.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.echange

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.QuoteExchangeResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyQuoteExchange
import com.peltezo.tgvpro.android.backws.generated.legacy.models.Placement
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentWebviewSeatmapBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.repository.TravelRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class SeatMapWebFragment : BaseFragment() {

    private var _binding: FragmentWebviewSeatmapBinding? = null
    private val binding get() = _binding!!

    private lateinit var prestationAEchanger : PrestationEntity
    private lateinit var trajet: JourneyQuoteExchange
    private lateinit var passagers: List<PassagerEntity>

    override fun getPageTitle(): String = getString(R.string.echangeseatmap_title)

    /**
     * Set by the caller; when null, results still close the screen but nobody is told.
     */
    var callback: Callback? = null
    /**
     * Inserted verbatim as the first argument of a JavaScript call, so it must be a valid JSON
     * literal; blank means the map is not drawn.
     */
    var json: String = ""

    companion object {
        private const val ARG_PRESTATION_A_ECHANGER = "ARG_PRESTATION_A_ECHANGER"
        private const val ARG_TRAJET = "ARG_TRAJET"
        private const val ARG_PASSAGERS = "ARG_PASSAGERS"

        fun newInstance(prestationAEchanger : PrestationEntity, journeyQuoteExchange: JourneyQuoteExchange, passengers: List<PassagerEntity>): SeatMapWebFragment {
            return SeatMapWebFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PRESTATION_A_ECHANGER, prestationAEchanger)
                    putSerializable(ARG_TRAJET, journeyQuoteExchange)
                    putParcelableArrayList(ARG_PASSAGERS, ArrayList(passengers))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each cast throws if its argument is missing, so creation must go through newInstance.
        trajet = arguments?.getSerializable(ARG_TRAJET) as JourneyQuoteExchange
        prestationAEchanger = arguments?.getParcelable<PrestationEntity>(ARG_PRESTATION_A_ECHANGER) as PrestationEntity
        passagers = arguments?.getParcelableArrayList<PassagerEntity>(ARG_PASSAGERS) as List<PassagerEntity>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWebviewSeatmapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Stops the loader started by onSeatsSelected, closes the screen, and treats a response with a
     * null journey as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDevisEchangeReceive(quoteExchangeResponse: QuoteExchangeResponse) {
        stopLoadingMessage()
        back()
        if (quoteExchangeResponse.journey != null) callback?.onPlacementChange(quoteExchangeResponse) else callback?.onPlacementFail()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThrowableCustomEventReceive(event: ThrowableCustomEvent) {
        // Only seat-map errors are handled here; other error types are ignored by this screen.
        if (event.type == WsThrowableEnum.SEATMAP) {
            back()
            callback?.onPlacementFail()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first placement of the first segment is shown. If there is none, the coach and
        // seat appear as the text "null".
        val placement: Placement? = trajet.segments?.firstOrNull()?.placements?.firstOrNull()

        val spannable = SpannableString(getString(R.string.echangeseatmap_place, placement?.coachNumber.toString(), placement?.tgvDeck, placement?.placeNumber.toString()))
        // The highlighted span runs from the first occurrence of the your-place substring to the
        // end, so the formatted place string must contain that substring.
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(appCompatActivity, R.color.inoui_frenchberry)), spannable.indexOf(getString(R.string.echangeseatmap_your_place_sub)), spannable.length, 0)
        spannable.setSpan(StyleSpan(Typeface.BOLD), spannable.indexOf(getString(R.string.echangeseatmap_your_place_sub)), spannable.length, 0)

        binding.webviewseatmapTextviewPlace.text = spannable

        // JavaScript is required both for the page and for the bridge. File access from file URLs
        // lets the asset page reach other local files. Caching is turned off so each load reads
        // the assets afresh.
        binding.webviewseatmapWebview.settings.javaScriptEnabled = true
        binding.webviewseatmapWebview.settings.setAllowFileAccessFromFileURLs(true)
        binding.webviewseatmapWebview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webviewseatmapWebview.settings.setAppCacheEnabled(false)

        binding.webviewseatmapWebview.webChromeClient = WebChromeClient()

        binding.webviewseatmapWebview.webViewClient = object : WebViewClient() {
            // The map is drawn only after the page has loaded, because createPaoSeatMapUI is
            // defined by that page.
            override fun onPageFinished(view: WebView, url: String) {
                if (json.isNotBlank()) {
                    binding.webviewseatmapWebview.evaluateJavascript("createPaoSeatMapUI($json, 1, true)") { }
                }
            }
        }

        // Exposes this fragment to the page as "bridge", through which the page calls selectSeats.
        binding.webviewseatmapWebview.addJavascriptInterface(this, "bridge")
        binding.webviewseatmapWebview.loadUrl("file:///android_asset/seatmap/SeatMapUI-Container.html")
    }

    @JavascriptInterface
    fun selectSeats(json: String) {
        // The page calls on the WebView's JavaBridge thread: the screen and the request start on the UI thread.
        appCompatActivity.runOnUiThread { onSeatsSelected(json) }
    }

    /**
     * A blank selection closes the screen with no request. Otherwise the coach defaults to 0 when
     * it is missing, and seat entries without a valid number are dropped. For example,
     * {"coach":5,"selectedSeats":[{"number":12},{"x":1}]} gives coach 5 and seats [12]. If the
     * outer parse fails, nothing happens and no loader is shown.
     */
    private fun onSeatsSelected(json: String) {
        if (json.isNotBlank()) {
            try {
                val jsonObject = JSONObject(json)
                val seats: MutableList<Int> = mutableListOf()
                val coach = jsonObject.optInt("coach")
                val selectedSeats: JSONArray? = jsonObject.optJSONArray("selectedSeats")
                selectedSeats?.let {
                    (0 until it.length()).forEach { k ->
                        try {
                            seats.add(selectedSeats.getJSONObject(k).getInt("number"))
                        } catch (e: Exception) {
                            // a seat without a valid number is skipped
                        }
                    }
                }

                // The loader starts before the request, and onDevisEchangeReceive stops it when
                // the answer arrives.
                startLoadingMessage()
                TravelRepository.devisEchangeSeatMap(prestationAEchanger, trajet, passagers, coach, seats)
            } catch (e: Exception) {
                // malformed selection is ignored
            }
        } else back()
    }

    /**
     * Implemented by the caller. onPlacementChange receives a response whose journey is non-null,
     * and onPlacementFail covers a null journey or a seat-map error.
     */
    interface Callback {
        fun onPlacementChange(quoteExchangeResponse: QuoteExchangeResponse)
        fun onPlacementFail()
    }
}
