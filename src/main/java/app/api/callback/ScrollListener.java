/*
 * Attaches to a RecyclerView and receives its scroll-state and scroll-offset callbacks, doing
 * nothing with either, whatever kind it was built with.
 */
package app.api.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.utils.BaseActivity;

public final class ScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The activity argument is not stored; only kind is kept, and neither override reads it.
     */
    public ScrollListener(BaseActivity baseActivity,int kind) {
        this.kind = kind;
    }

    public final int kind ;

    private void ignoreStateChange(RecyclerView recyclerView, int i) {
        // No-op
    }

    private void skipStateChange(RecyclerView recyclerView, int i) {
        // No-op
    }

    private void onIdleState(RecyclerView recyclerView, int i) {
        // No-op
    }

    private void onDraggingState(RecyclerView recyclerView, int i) {
        // No-op
    }

    private void ignoreScroll(RecyclerView recyclerView, int i, int i2) {
        // No-op
    }

    private void skipScroll(RecyclerView recyclerView, int i, int i2) {
        // No-op
    }

    private void onVerticalScroll(RecyclerView recyclerView, int i, int i2) {
        // No-op
    }

    private void onHorizontalScroll(RecyclerView recyclerView, int i, int i2) {
        // No-op
    }

    /**
     * i is the new scroll state (idle, dragging or settling); with an empty body, state changes
     * have no effect here.
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {

    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {

    }

}
