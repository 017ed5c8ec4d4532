package listing;

import com.google.android.gms.internal.cast.f_2;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A span size lookup that gives the loading footer the span held by {@link f_2}
 * and delegates all other positions to a wrapped lookup.
 */
public final class LoadingAwareSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager.SpanSizeLookup delegate;
    public final f_2 loadingSpan;
    public final LoadingFooterAdapter adapter;

    public LoadingAwareSpanLookup(GridLayoutManager.SpanSizeLookup delegate, f_2 loadingSpan, LoadingFooterAdapter adapter) {
        this.delegate = delegate;
        this.loadingSpan = loadingSpan;
        this.adapter = adapter;
    }

    /**
     * Positions are those of the wrapping adapter. The footer gets loadingSpan.d, and every other
     * position goes unchanged to the delegate lookup.
     */
    @Override
    public final int getSpanSize(int position) {
        if (adapter.isLoadingPosition(position)) {
            return loadingSpan.d;
        }
        return delegate.getSpanSize(position);
    }
}
