/*
 * Holds an integer progress value as lazily created LiveData that observers can watch.
 */
package fr.velbemex.compagnonpro.android.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProgressViewModel : ViewModel() {

    val progress: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

}
