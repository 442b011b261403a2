/*
 * Holds one Fragment and returns that same instance from providesFragment.
 */
package fr.velbemex.compagnonpro.common.injection.module

import androidx.fragment.app.Fragment

class FragmentModule(val fragment: Fragment) {

    fun providesFragment(): Fragment {
        return fragment
    }
}
