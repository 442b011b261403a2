/*
 * Exposes a ViewGroup's direct children as a Sequence, and each pass starts fresh at the first
 * child.
 */
package ui.view.children

import android.view.View
import android.view.ViewGroup

class ViewGroupChildren(val viewGroup: ViewGroup): Sequence<View> {
    override fun iterator(): MutableIterator<View> {
        return ViewGroupIterator(viewGroup)
    }
}
