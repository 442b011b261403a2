/*
 * Exposes one observable loading flag, which starts as false.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MonCompteViewModel : ViewModel() {
    val isLoading = MutableLiveData(false)
}
