/*
 * Shows a help page in a WebView under an uppercase title. The view binding exists only between
 * onCreateView and onDestroyView. A WebChromeClient turns progress updates into one loading
 * message start per load and a stop once progress reaches 100.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.billet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentBilletAideBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.network.Hosts
import java.util.Locale

class BilletAideFragment : BaseFragment() {

    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentBilletAideBinding? = null
    override fun getPageTitle(): String = getString(R.string.billet_aide_titre).uppercase(Locale.getDefault())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBilletAideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.billetaideWebview.webChromeClient = object : WebChromeClient() {
            
            // Keeps startLoadingMessage from being called again on every progress tick below 100
            // during the same load.
            private var updating = false

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress < 100) {
                    if (!updating) {
                        startLoadingMessage(appCompatActivity, null)
                        updating = true
                    }
                } else {
                    // Resetting the flag lets the next load show the loading message again.
                    updating = false
                    stopLoadingMessage()
                }
            }

        }

        // The address passes through Hosts.url before being handed to the WebView.
        binding.billetaideWebview.loadUrl(Hosts.url("https://statics.example/voyage/e-billet.htm"))

    }


}
