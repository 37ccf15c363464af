package app.model

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter

import app.callback.PlayerCallbacks
import app.header.RowHeader
import app.task.RefreshTask
import app.ui.CardPresenter
import app.util.Utils

import com.solvirel.castgate.tv.MainActivity
import com.solvirel.castgate.tv.R

abstract class BrowseRowsFragment : BrowseSupportFragment() {

    @JvmField val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
    val itemPresenter = CardPresenter(1)
    /**
     * The refresh task runs on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val refreshRunnable = RefreshTask(9, this)

    abstract fun onItemClicked(item: Any?)
    abstract fun loadRows(keepRowsOnError: Boolean)

    fun createListRow(title: String, items: List<Any?>): ListRow {
        val listAdapter = ArrayObjectAdapter(itemPresenter)
        items.forEach { listAdapter.add(it) }
        return ListRow(RowHeader(title, false), listAdapter)
    }

    /**
     * Rows are kept only when the count is the same and every header's name is equal at the same
     * position. For example, [A, B] to [A, B] keeps the rows, while [A, C] or three rows replaces
     * the whole list.
     */
    fun updateRows(newRows: ArrayList<ListRow>) {
        val currentSize = rowsAdapter.size()
        val newSize = newRows.size

        if (currentSize == newSize) {
            var allMatch = true
            for (i in 0 until newSize) {
                val curRow = rowsAdapter[i] as ListRow
                val newRow = newRows[i]
                if (curRow.headerItem.name != newRow.headerItem.name) {
                    allMatch = false
                    break
                }
            }

            if (allMatch) {
                // Same row headers: replace each row's items in place.
                for (i in 0 until newSize) {
                    val currentRow = rowsAdapter[i] as ListRow
                    val newRow = newRows[i]
                    val curAdapter = currentRow.adapter as ArrayObjectAdapter
                    val newAdapter = newRow.adapter

                    // The items are copied out before they replace the current ones, so they
                    // survive even when both adapters share one list.
                    val items = (0 until newAdapter.size()).map { j -> newAdapter[j] }
                    curAdapter.setItems(items, null)
                }
                return
            }
        }

        rowsAdapter.setItems(newRows, null)
    }

    /**
     * Returns null when the setup row is disabled, and callers then add nothing.
     */
    fun createSetupRow(): ListRow? {
        if (Utils.isSetupRowEnabled()) {
            val setupTitle = getString(R.string.recommended)
            val reloadTitle = getString(R.string.reload_now)
            val recommendedPlaceholder = Utils.setupDescription(requireContext())
            return createListRow(setupTitle, listOf(ActionItem("setup", reloadTitle, recommendedPlaceholder, R.drawable.ic_settings, true)))
        }
        return null
    }

    fun showError(error: Throwable) {
        // The removal is reported only when there were rows.
        rowsAdapter.clear()

        // Only an ApiException's message is shown. Any other error, or a null message, falls back
        // to unknown_error.
        val description = (error as? ApiException)?.message ?: getString(R.string.unknown_error)
        val errorTitle = getString(R.string.errors)
        val retryTitle = getString(R.string.try_again)
        val errorRow = createListRow(errorTitle, listOf(ActionItem("retry", retryTitle, description, R.drawable.ic_folder, true)))
        rowsAdapter.add(errorRow)

        // The setup row follows the error row only when activity is a MainActivity and Utils enables
        // it.
        if (activity is MainActivity) {
            val setupRow = createSetupRow()
            if (setupRow != null) {
                rowsAdapter.add(setupRow)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        headersState = HEADERS_DISABLED
        isHeadersTransitionOnBackEnabled = false
        val brandColor = ContextCompat.getColor(requireContext(), R.color.background_black)
        this.brandColor = brandColor
        adapter = rowsAdapter

        val listener = PlayerCallbacks(21, this)
        onItemViewClickedListener = listener
    }

    final override fun onResume() {
        super.onResume()
        loadRows(rowsAdapter.size() > 0)
        // Run the refresh task 30 seconds after resuming.
        mainHandler.postDelayed(refreshRunnable, 30_000)
    }

    final override fun onPause() {
        // Pending refreshes are removed before super.onPause(), so none fires while paused. Each
        // resume schedules a fresh one.
        mainHandler.removeCallbacks(refreshRunnable)
        super.onPause()
    }
}
