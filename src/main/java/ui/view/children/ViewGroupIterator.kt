/*
 * Walks a ViewGroup's children by index and reads childCount each time, so removals during the
 * walk stay in step.
 */
package ui.view.children

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(val group: ViewGroup): MutableIterator<View> {

    var index = 0

    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View {
        return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    /**
     * Steps index back before removing, so the child that shifts into that slot comes next. Call
     * only after next().
     */
    override fun remove() {
        group.removeViewAt(--index)
    }
}
