/*
 * Adapter that wraps another RecyclerView adapter and, while showLoading is true, appends one
 * footer row after the delegate's items. Count, ids, view types, binding and view creation each
 * check for the footer position or type. Everything else is forwarded to the delegate with the
 * position unchanged, which works because the footer is always last. LoadingAwareSpanLookup calls
 * isLoadingPosition to give the footer its own span.
 */
package listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bettergll.R;

import loading.LoadingRowCreator;

import app.legend.ui.EmptyViewHolder;


/**
 * A wrapper adapter that appends a single "loading" footer item at the end.
 */
public final class LoadingFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the loading footer.
     */
    static final int VIEW_TYPE_LOADING = Integer.MAX_VALUE - 50;

    public final RecyclerView.Adapter delegate;
    public final LoadingRowCreator loadingHelper;
    public boolean showLoading = true;

    public LoadingFooterAdapter(RecyclerView.Adapter delegate, LoadingRowCreator appState) {
        this.delegate = delegate;
        this.loadingHelper = appState;
        // Mirrors the delegate's stable-id setting; RecyclerView rejects this call once observers
        // are registered, so it belongs in the constructor.
        setHasStableIds(delegate.hasStableIds());
    }

    @Override
    public final int getItemCount() {
        // E.g. a delegate with 10 items yields 11 while loading, with the footer at position 10.
        return showLoading ? delegate.getItemCount() + 1 : delegate.getItemCount();
    }

    @Override
    public final long getItemId(int position) {
        return isLoadingPosition(position) ? RecyclerView.NO_ID : delegate.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        if (isLoadingPosition(position)) {
            return VIEW_TYPE_LOADING;
        }
        return delegate.getItemViewType(position);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        delegate.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        delegate.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadingPosition(position)) {
            return;
        }
        delegate.onBindViewHolder(holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A delegate view type equal to VIEW_TYPE_LOADING would be created here as a footer, so
        // delegates must not use that value.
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
        if (this.showLoading != visible) {
            this.showLoading = visible;
            if (visible) {
                // The footer position equals the delegate's count both when inserted and when
                // removed, since it sits directly after the last item.
                notifyItemInserted(delegate.getItemCount());
                return;
            }
            notifyItemRemoved(delegate.getItemCount());
        }
    }

    /**
     * Returns true if the given position is the loading footer.
     */
    public final boolean isLoadingPosition(int position) {
        // True only while the footer is shown and position is the last index; when the footer is
        // hidden no position matches.
        return showLoading && position == (showLoading ? getItemCount() - 1 : -1);
    }
}
