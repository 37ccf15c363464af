/*
 * Repeats a row reload every 30 s by reposting itself on the fragment's main handler. HomeJobTest
 * idles 30 s after a failed load so that one run brings the channel rows back.
 */
package app.task;

import app.model.BrowseRowsFragment;

/** Kind 9: reloads the fragment's rows, keeping them on error, and comes back in 30 s. */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final BrowseRowsFragment fragment;

    public RefreshTask(int kind, BrowseRowsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadRows(true);
        // Paused fragments remove this task, so it only repeats while resumed.
        fragment.getMainHandler().postDelayed(this, 30_000);
    }
}
