// Stand-in for Jetpack Paging 3 (androidx.paging:paging-runtime), which no registry serves: the
// paged data that a PagingDataAdapter shows, as a list of pages. The app only submits fixed lists,
// made with PagingData.from(list): one page holding a copy of the list, so changing the list
// afterwards leaves the PagingData as it was.
package androidx.paging

class PagingData<T : Any> private constructor(internal val pages: List<List<T>>) {

    companion object {
        @JvmStatic
        fun <T : Any> from(data: List<T>): PagingData<T> = PagingData(listOf(data.toList()))
    }
}
