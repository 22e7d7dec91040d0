// Stand-in for Jetpack Paging 3 (androidx.paging:paging-runtime), which no registry serves: a
// RecyclerView adapter that shows the items of the PagingData submitted last. submitData takes the
// items of all its pages, on the main thread, and redraws the whole list (notifyDataSetChanged):
// the app's adapters keep their own copy of the list and may count their rows from it, so no
// item-level changes are worked out from the diff callback. getItem(position) answers from the
// submitted items; with no placeholders here it is never null within them.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    @Suppress("UNUSED_PARAMETER") diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    private var items: List<T> = emptyList()

    suspend fun submitData(pagingData: PagingData<T>) {
        withContext(Dispatchers.Main.immediate) {
            items = pagingData.pages.flatten()
            notifyDataSetChanged()
        }
    }

    protected fun getItem(position: Int): T? = items[position]

    override fun getItemCount(): Int = items.size
}
