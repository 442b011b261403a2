/*
 * Declares three callbacks, each taking the clicked view; goDetailJourney also receives a hasWifi
 * flag.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.listener

import android.view.View

interface IVoyagesCurrentListener {
    fun goDetailJourney(v: View, hasWifi: Boolean)
    fun goEchanger(v: View)
    fun goAnnuler(v: View)
}
