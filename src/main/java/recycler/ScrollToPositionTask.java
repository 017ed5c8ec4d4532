package recycler;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Posted after the schedule list's adapter is swapped back on a staggered grid (kind 1): the grid
 * recomputes its span assignments for the new adapter.
 */
public final class ScrollToPositionTask implements Runnable {
    public final StaggeredGridLayoutManager layoutManager;
    public final int kind;

    public ScrollToPositionTask(StaggeredGridLayoutManager layoutManager, int kind) {
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        layoutManager.invalidateSpanAssignments();
    }
}
