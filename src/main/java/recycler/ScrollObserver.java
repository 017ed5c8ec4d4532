package recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.text.measure.RecyclerBinding;

/**
 * Scroll listener of the schedule list's endless-scroll binding (kind 1): every scroll checks
 * whether the end is near and the next page should load (RecyclerBinding.checkEndOffset).
 */
public final class ScrollObserver extends RecyclerView.OnScrollListener {
    public final RecyclerBinding binding;
    public final int kind;

    public ScrollObserver(RecyclerBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        binding.checkEndOffset();
    }
}
