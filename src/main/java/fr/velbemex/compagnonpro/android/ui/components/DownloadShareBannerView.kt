/*
 * A bottom banner that appears only while proofs are selected and lets the user download or share
 * them. Callers pass the current selection through updateView, which stores the list, shows or
 * hides the banner and refreshes the count text. Both buttons log an analytics event and then hand
 * the stored list to ProofService. Visibility changes, including the ones updateView makes, play a
 * slide-in or slide-out animation, guarded by two flags.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.services.proof.ProofService
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.model.JustificatifEntity

class DownloadShareBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var nombreJustificatifs: TextView? = null
    /**
     * Starts empty, so both buttons act on an empty list until updateView is first called.
     */
    private var selectedProofs: List<JustificatifEntity> = ArrayList()

    /**
     * True while the slide-in animation runs, so another VISIBLE change does not restart it. Its
     * listener clears it when the animation ends.
     */
    private var showAnimation = false
    /**
     * The same guard for the slide-out animation. Each branch of onVisibilityChanged clears the
     * opposite flag, so switching direction mid-animation always loads the new animation.
     */
    private var hideAnimation = false

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.download_share_banner_layout, this, true)
        nombreJustificatifs = view.findViewById(R.id.nombre_justificatifs)

        view.findViewById<View>(R.id.telecharger)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.partager)!!.setOnClickListener(this)
    }

    /**
     * Buttons are told apart by view id. Both branches send the full selection as stored by the
     * last updateView call.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.telecharger -> {
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                    "mes_voyages", "telecharger", "justificatifs_voyages"
                )
                // Before Android 10, storage permissions are needed to write the downloaded proofs
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val permissions = arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    // If any one permission is denied, both are requested together with request
                    // code 0, and the tap returns without downloading. The user has to tap again
                    // once access is granted.
                    for (perm in permissions) {
                        if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(context as Activity, permissions, 0)
                            return
                        }
                    }
                }
                // When getInstance returns null, the tap does nothing beyond the analytics event.
                ProofService.getInstance()?.download(selectedProofs)
            }
            R.id.partager -> {
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                    "mes_voyages", "partager",
                    "informations_voyages"
                )
                ProofService.getInstance()?.share(selectedProofs)
            }
        }
    }

    /**
     * Called for this view and for ancestors whose visibility changes. Any state other than
     * VISIBLE, whether GONE or INVISIBLE, takes the slide-out path.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            this.hideAnimation = false
            if (!this.showAnimation) {
                this.showAnimation = true
                val anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom)
                // The duration is fixed at 350 ms and overrides whatever duration the animation
                // resource declares.
                anim.duration = 350
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        showAnimation = false
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                this.setAnimation(anim)
            }
        } else {
            this.showAnimation = false
            if (!this.hideAnimation) {
                this.hideAnimation = true
                val anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom)
                anim.duration = 350
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        hideAnimation = false
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                this.setAnimation(anim)
            }
        }
    }

    /**
     * The public entry point for the selection; the list reference is kept as given. Each call
     * refreshes visibility and the count text.
     */
    fun updateView(selectedProofs: List<JustificatifEntity>) {
        this.selectedProofs = selectedProofs
        updateView()
    }

    private fun updateView() {
        // An empty selection makes the banner GONE, which triggers the slide-out path in
        // onVisibilityChanged.
        visibility = if (selectedProofs.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        nombreJustificatifs?.let {
            // The size is passed twice: once to choose the plural form and once as the format
            // argument. For example, 1 picks the singular form and 3 picks the plural form with
            // "3" inserted.
            it.text = context.resources.getQuantityString(
                R.plurals.liste_justificatifs_nombre_trajet,
                selectedProofs.size,
                selectedProofs.size
            )
        }
    }
}
