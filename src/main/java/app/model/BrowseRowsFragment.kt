package app.model

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.leanback.app.p_2
import androidx.leanback.widget.M_2
import androidx.leanback.widget.P_2
import androidx.leanback.widget.a_2

import app.callback.PlayerCallbacks
import app.header.RowHeader
import app.res.ColorResources
import app.task.RefreshTask
import app.util.Utils

import com.solvirel.castgate.tv.MainActivity
import com.solvirel.castgate.tv.R

abstract class BrowseRowsFragment : p_2() {

    @JvmField val rowsAdapter = a_2(P_2())
    val itemPresenter = androidx.leanback.widget.n_2(1)
    /**
     * The refresh task runs on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val refreshRunnable = RefreshTask(9, this)

    abstract fun onItemClicked(item: Any?)
    abstract fun setHasRows(hasRows: Boolean)

    fun createListRow(title: String, items: List<Any?>): M_2 {
        val listAdapter = a_2(itemPresenter)
        items.forEach { listAdapter.e(it) }
        return M_2(RowHeader(title, false), listAdapter)
    }

    /**
     * Rows are kept only when the count is the same and every header's a.a is equal at the same
     * position. For example, [A, B] to [A, B] keeps the rows, while [A, C] or three rows replaces
     * the whole list.
     */
    fun updateRows(newRows: ArrayList<M_2>) {
        val currentRows = rowsAdapter.c
        val currentSize = currentRows.size
        val newSize = newRows.size

        if (currentSize == newSize) {
            var allMatch = true
            for (i in 0 until newSize) {
                val curRow = currentRows[i] as M_2
                val newRow = newRows[i]
                if (curRow.a.a != newRow.a.a) {
                    allMatch = false
                    break
                }
            }

            if (allMatch) {
                // Same row headers: replace each row's items in place.
                for (i in 0 until newSize) {
                    val currentRow = currentRows[i] as M_2
                    val newRow = newRows[i]
                    val curAdapter = currentRow.b
                    val newAdapter = newRow.b

                    // The items are copied out before clear(), so they survive even when both
                    // adapters share one list.
                    val items = (0 until newAdapter.c.size).map { j -> newAdapter.c[j] }
                    curAdapter.c.clear()
                    curAdapter.c.addAll(items)
                    curAdapter.b()
                }
                return
            }
        }

        currentRows.clear()
        currentRows.addAll(newRows)
        rowsAdapter.b()
    }

    /**
     * Returns null when the setup row is disabled, and callers then add nothing.
     */
    fun createSetupRow(): M_2? {
        if (Utils.isSetupRowEnabled()) {
            val setupTitle = k(R.string.recommended)
            val reloadTitle = k(R.string.reload_now)
            val recommendedPlaceholder = Utils.setupDescription(E())
            return createListRow(setupTitle, Utils.singletonList(ActionItem("setup", reloadTitle, recommendedPlaceholder, R.drawable.ic_settings, true)))
        }
        return null
    }

    fun showError(error: Throwable) {
        val currentRows = rowsAdapter.c
        val currentSize = currentRows.size
        // The removal is reported only when there were rows, and it uses the size taken before
        // clear().
        if (currentSize != 0) {
            currentRows.clear()
            rowsAdapter.a.d(0, currentSize)
        }

        // Only an ApiException's message is shown. Any other error, or a null message, falls back
        // to unknown_error.
        val description = (error as? ApiException)?.message ?: k(R.string.unknown_error)
        val errorTitle = k(R.string.errors)
        val retryTitle = k(R.string.try_again)
        val errorRow = createListRow(errorTitle, Utils.singletonList(ActionItem("retry", retryTitle, description, R.drawable.ic_folder, true)))
        rowsAdapter.e(errorRow)

        // The setup row follows the error row only when activity is a MainActivity and Utils enables
        // it.
        if (activity is MainActivity) {
            val setupRow = createSetupRow()
            if (setupRow != null) {
                rowsAdapter.e(setupRow)
            }
        }
    }

    override fun r(savedInstanceState: Bundle?) {
        super.r(savedInstanceState)
        R(3)
        isHeadersTransitionOnBackEnabled = false
        val brandColor = ColorResources.getColor(E(), R.color.background_black)
        this.brandColor = brandColor
        adapter = rowsAdapter

        val listener = PlayerCallbacks(21, this)
        onItemViewClickedListener = listener
    }

    final override fun x() {
        super.x()
        setHasRows(rowsAdapter.c.size > 0)
        // Run the refresh task 30 seconds after resuming.
        mainHandler.postDelayed(refreshRunnable, 30_000)
    }

    final override fun v() {
        // Pending refreshes are removed before super.v(), so none fires while paused. Each resume
        // schedules a fresh one.
        mainHandler.removeCallbacks(refreshRunnable)
        super.v()
    }
}
