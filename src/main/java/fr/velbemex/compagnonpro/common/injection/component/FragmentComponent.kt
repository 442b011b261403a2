/*
 * Declares injection entry points for the account and fidelity fragments, tagged with the runtime
 * PerFragment marker.
 */
package fr.velbemex.compagnonpro.common.injection.component

import fr.velbemex.compagnonpro.android.ui.feature.myaccount.AccountFragment
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.fidelity.FidelityFragment
import fr.velbemex.compagnonpro.common.injection.annotation.PerFragment

@PerFragment
interface FragmentComponent {

    fun inject(accountFragment: AccountFragment)

    fun inject(fidelityFragment: FidelityFragment)
}
