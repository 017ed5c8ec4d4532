package listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bettergll.R;

import core.AppState;

import app.legend.ui.EmptyViewHolder;

import p4.b0_2;
import p4.y0_2;

/**
 * A wrapper adapter that appends a single "loading" footer item at the end.
 */
public final class LoadingFooterAdapter extends b0_2 {

    /**
     * View type for the loading footer.
     */
    static final int VIEW_TYPE_LOADING = Integer.MAX_VALUE - 50;

    public final b0_2 delegate;
    public final AppState loadingHelper;
    public boolean showLoading = true;

    public LoadingFooterAdapter(b0_2 delegate, AppState appState) {
        this.delegate = delegate;
        this.loadingHelper = appState;
        p(delegate.b);
    }

    @Override
    public final int a() {
        // Adds one slot for the footer: 10 delegate items report 11.
        return showLoading ? delegate.a() + 1 : delegate.a();
    }

    @Override
    public final long e(int position) {
        // The footer has no stable id.
        return isLoadingPosition(position) ? RecyclerView.NO_ID : delegate.e(position);
    }

    @Override
    public final int f(int position) {
        if (isLoadingPosition(position)) {
            return VIEW_TYPE_LOADING;
        }
        return delegate.f(position);
    }

    @Override
    public final void k(RecyclerView recyclerView) {
        delegate.k(recyclerView);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        delegate.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(y0_2 holder, int position) {
        if (isLoadingPosition(position)) {
            // The footer holder has nothing to bind.
            return;
        }
        delegate.onBindViewHolder(holder, position);
    }

    @Override
    public final y0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegate view types must never equal VIEW_TYPE_LOADING, or their rows would be inflated
        // as footers.
        if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_loading_list_item, parent, false);
            return new EmptyViewHolder(v);
        }
        return delegate.onCreateViewHolder(parent, viewType);
    }

    // ── Public API ──────────────────────────────────────────────────

    /**
     * Show or hide the loading footer and notify the adapter of the change.
     */
    public final void setLoadingVisible(boolean visible) {
        // The flag is updated before notifying, so a() already reports the new count. The footer
        // sits at the delegate count, e.g. 10.
        if (this.showLoading != visible) {
            this.showLoading = visible;
            if (visible) {
                a.d(delegate.a(), 1);
                return;
            }
            j(delegate.a());
        }
    }

    /**
     * Returns true if the given position is the loading footer.
     */
    public final boolean isLoadingPosition(int position) {
        // Only the last position, a() - 1, is the footer, and only while showLoading is true. With
        // 10 delegate items that is position 10; with none it is 0.
        return showLoading && position == (showLoading ? a() - 1 : -1);
    }
}
