/*
 * A generic RecyclerView that lists items between an optional header and footer, or shows an empty
 * view when the list is empty. It hands binding, clicks, drag, swipe and scroll events to a
 * RecyclerViewHelper. The inner ItemsAdapter maps adapter positions onto items and the three
 * optional views. Every setter that changes the content, views or columns refreshes the adapter.
 * The ItemTouchHelper is attached only while the helper enables drag or swipe.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

class CustomRecyclerView<T : Any> @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(
        context, attrs, defStyleAttr
) {

    /**
     * The defaults are the platform one-line item layout and a single column with a linear layout
     * manager.
     */
    init {
        setHasFixedSize(false)
        isNestedScrollingEnabled = false
        setIdItemLayout(android.R.layout.simple_list_item_1)
        setNbColumns(1)
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Gets true when dy is zero or negative, so a scroll with no vertical motion also
                // counts as up.
                recyclerViewHelper?.onScroll(dy <= 0)
            }
        })
    }

    /**
     * Every callback is empty by default. The dragNDrop and swipe flags are read when setHelper
     * runs and again during each touch, so changing either one needs a new helper.
     */
    open class RecyclerViewHelper<T>(val dragNDrop: Boolean = false, val swipe: Boolean = false) {
        open fun onBindHeader(headerView: View) {}
        open fun onBindFooter(footerView: View) {}
        open fun onBindEmpty(emptyView: View) {}
        open fun onBindItem(itemView: View, items: List<T>, position: Int) {}
        open fun onItemClick(itemView: View, items: List<T>, position: Int) {}
        open fun onItemsSwap(items: List<T>) {}
        open fun onItemSwipe(items: List<T>, position: Int) {}
        open fun onItemLongClick(itemView: View, items: List<T>, position: Int) {}
        open fun onItemStartDrag(itemView: View) {}
        open fun onItemEndDrag(itemView: View) {}
        open fun onScroll(up: Boolean) {}
    }

    private var recyclerViewHelper: RecyclerViewHelper<T>? = null

    fun getHelper(): RecyclerViewHelper<T>? = recyclerViewHelper

    private var idItemLayout = 0

    /**
     * Builds a new adapter, so the view drops all existing rows and inflates this layout for each
     * data row.
     */
    fun setIdItemLayout(idItemLayout: Int) {
        this.idItemLayout = idItemLayout
        adapter = ItemsAdapter(context, idItemLayout)
    }

    private var headerView: View? = null

    fun setHeader(headerView: View) {
        this.headerView = headerView
        notifyDataSetChanged()
    }

    private var footerView: View? = null

    fun setFooter(footerView: View) {
        this.footerView = footerView
        notifyDataSetChanged()
    }

    private var emptyView: View? = null

    fun setEmpty(emptyView: View) {
        this.emptyView = emptyView
        notifyDataSetChanged()
    }

    /**
     * Only assigning a new list refreshes the view. With dragNDrop on, rows are swapped in place,
     * so the list must allow set.
     */
    var items: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A value of 1 picks a vertical linear layout; any other value goes to GridLayoutManager as
     * the span count.
     */
    fun setNbColumns(nbColumns: Int) {
        layoutManager = if (nbColumns == 1) {
            LinearLayoutManager(context)
        } else {
            val gridLayoutManager = GridLayoutManager(context, nbColumns)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The header, the footer and the rows of an empty list (header, empty view,
                    // footer) span the full row; every data item takes one column. With 3 columns,
                    // 5 items, a header and a footer, positions 0 and 6 take 3 spans.
                    return if (items.isEmpty() || (headerView != null && position == 0) || (footerView != null && position == (adapter?.itemCount ?: 0) - 1)) nbColumns else 1
                }
            }
            gridLayoutManager
        }
        notifyDataSetChanged()
    }

    /**
     * Call this after changing items in place, since that change is not seen on its own.
     */
    fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * This maps an adapter position to an index in items. With a header, adapter position 3 maps
     * to items[2].
     */
    private fun itemIndex(adapterPosition: Int): Int =
            if (headerView != null) adapterPosition - 1 else adapterPosition

    /**
     * Passing null detaches the touch helper, so drag and swipe are turned off when the helper
     * enables neither.
     */
    fun setHelper(itemsHelper: RecyclerViewHelper<T>) {
        this.recyclerViewHelper = itemsHelper
        if (!itemsHelper.dragNDrop && !itemsHelper.swipe) {
            itemTouchHelper.attachToRecyclerView(null)
        } else {
            itemTouchHelper.attachToRecyclerView(this)
        }
    }

    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        // Drag may go in all four directions so rows can move in a grid; swipe may go either way
        // horizontally.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return makeMovementFlags(
                    if (recyclerViewHelper?.dragNDrop == true) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0,
                    if (recyclerViewHelper?.swipe == true) ItemTouchHelper.START or ItemTouchHelper.END else 0
            )
        }

        // Each step past a neighbour swaps the two elements and reports the new order. With a
        // header, moving from position 2 to 3 swaps items[1] and items[2].
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            recyclerViewHelper?.takeIf { it.dragNDrop }?.let {
                Collections.swap(items, itemIndex(viewHolder.adapterPosition), itemIndex(target.adapterPosition))
                it.onItemsSwap(items)
                adapter?.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
            }
            return true
        }

        // The swiped element is neither removed nor notified here; the helper must update items.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            recyclerViewHelper?.takeIf { it.swipe }?.onItemSwipe(items, itemIndex(viewHolder.adapterPosition))
        }

        // Paired with clearView, so a drag that started always gets a matching onItemEndDrag.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (recyclerViewHelper?.dragNDrop == true && actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                recyclerViewHelper?.onItemStartDrag(viewHolder.itemView)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            if (recyclerViewHelper?.dragNDrop == true) {
                recyclerViewHelper?.onItemEndDrag(viewHolder.itemView)
            }
        }
    })

    /**
     * Position 0 is the header when present, then the data rows or a single empty row, and the
     * last position is the footer.
     */
    inner class ItemsAdapter(val context: Context, var idItemLayout: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val HEADER_TYPE = 1
        private val DATA_TYPE = 2
        private val EMPTY_TYPE = 3
        private val FOOTER_TYPE = 4

        // Header, footer and empty views are used as they are and never inflated. The non-null
        // assertions depend on getItemViewType returning those types only when the view is set.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View
            if (viewType == HEADER_TYPE) {
                view = headerView!!
            } else if (viewType == FOOTER_TYPE) {
                view = footerView!!
            } else if (viewType == EMPTY_TYPE) {
                view = emptyView!!
            } else {
                view = LayoutInflater.from(context).inflate(idItemLayout, parent, false)
            }
            // ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            return object : ViewHolder(view) {}
        }

        private fun getRealItemPosition(position: Int): Int {
            return if (headerView != null) position - 1 else position
        }

        // For example, 5 items with a header and a footer give 7 rows. An empty list with all
        // three views gives 3. An empty list with none gives 0.
        override fun getItemCount(): Int {
            var itemsSize = items.size
            if (emptyView != null && items.isEmpty()) {
                itemsSize++
            }
            if (headerView != null) {
                itemsSize++
            }
            if (footerView != null) {
                itemsSize++
            }
            return itemsSize
        }

        // Header and footer are checked first. With an empty list, an empty view and a footer,
        // position 0 is EMPTY and position 1 is FOOTER.
        override fun getItemViewType(position: Int): Int {
            return if (headerView != null && position == 0) {
                HEADER_TYPE
            } else if (footerView != null && position == itemCount - 1) {
                FOOTER_TYPE
            } else if (emptyView != null && items.isEmpty()) {
                EMPTY_TYPE
            } else {
                DATA_TYPE
            }
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Without a helper nothing is bound and no listeners are set, so rows show the layout
            // as inflated.
            val helper = recyclerViewHelper ?: return
            if (getItemViewType(position) == HEADER_TYPE) {
                helper.onBindHeader(viewHolder.itemView)
            } else if (getItemViewType(position) == FOOTER_TYPE) {
                helper.onBindFooter(viewHolder.itemView)
            } else if (getItemViewType(position) == EMPTY_TYPE) {
                helper.onBindEmpty(viewHolder.itemView)
            } else if (getItemViewType(position) == DATA_TYPE) {
                helper.onBindItem(viewHolder.itemView, items, getRealItemPosition(position))
                // Listeners are reset on every bind and read the holder's current position when
                // invoked.
                viewHolder.itemView.setOnClickListener {
                    helper.onItemClick(viewHolder.itemView, items, getRealItemPosition(viewHolder.adapterPosition))
                }
                // With drag on, a long click starts the drag and never reaches onItemLongClick;
                // returning true consumes the event.
                viewHolder.itemView.setOnLongClickListener {
                    if (helper.dragNDrop) {
                        // The drag is started manually on long click
                        itemTouchHelper.startDrag(viewHolder)
                    } else {
                        helper.onItemLongClick(viewHolder.itemView, items, getRealItemPosition(viewHolder.adapterPosition))
                    }
                    true
                }
            }
        }
    }

}
