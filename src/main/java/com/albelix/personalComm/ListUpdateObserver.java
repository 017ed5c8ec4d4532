/*
 * Forwards RecyclerView adapter change notifications to a target whose type kind selects. For kind
 * 3, each range callback re-sends the same change to the binding's LoadingFooterAdapter and then
 * calls RecyclerBinding.refreshState. onChanged() clears the sticky header caches for kind 0 and
 * handles every other kind as a RecyclerBinding.
 */
package com.albelix.personalComm;

import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderDecoration;
import app.text.measure.RecyclerBinding;
import listing.LoadingFooterAdapter;


/**
 * kind selects the target and its type: 0 StickyHeaderDecoration, 3
 * RecyclerBinding. A cast fails if target does not match kind.
 */
public final class ListUpdateObserver extends RecyclerView.AdapterDataObserver {

    public final int kind;

    public final Object target;

    public ListUpdateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {

        // Kind 0 reacts only to onChanged(). In the range callbacks it falls to default, which does
        // nothing here and defers to super in onItemRangeChanged(int, int, Object).
        switch (kind) {
            case 3:
                RecyclerBinding binding = (RecyclerBinding) target;
                ((LoadingFooterAdapter) binding.adapter).notifyItemRangeChanged(positionStart, itemCount);
                RecyclerBinding.refreshState(binding);
            // Case 3 falls through to default, where the break ends the switch, so no further work
            // happens.
            default:
                break;
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        switch (kind) {
            case 3:
                RecyclerBinding binding = (RecyclerBinding) target;
                ((LoadingFooterAdapter) binding.adapter).notifyItemRangeChanged(positionStart, itemCount, payload);
                RecyclerBinding.refreshState(binding);
                break;
            default:
                // The base AdapterDataObserver forwards to onItemRangeChanged(int, int), so non-3
                // kinds end up in the method above and do nothing.
                super.onItemRangeChanged(positionStart, itemCount, payload);
                break;
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {

        switch (kind) {
            case 3:
                RecyclerBinding binding = (RecyclerBinding) target;
                ((LoadingFooterAdapter) binding.adapter).notifyItemRangeInserted(positionStart, itemCount);
                RecyclerBinding.refreshState(binding);
            default:
                break;
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        switch (kind) {
            case 3:
                RecyclerBinding binding = (RecyclerBinding) target;
                ((LoadingFooterAdapter) binding.adapter).notifyItemRangeRemoved(positionStart, itemCount);
                RecyclerBinding.refreshState(binding);
            default:
                break;
        }
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0:
                StickyHeaderDecoration stickyHeaderDecoration = (StickyHeaderDecoration) target;
                ((androidx.collection.LongSparseArray) stickyHeaderDecoration.headerProvider.headerViews).clear();
                stickyHeaderDecoration.rectCache.clear();
                break;
            default:
                // Reached by any kind other than 0, so each of those kinds needs a RecyclerBinding
                // target and a LoadingFooterAdapter.
                RecyclerBinding binding = (RecyclerBinding) target;
                ((LoadingFooterAdapter) binding.adapter).notifyDataSetChanged();
                RecyclerBinding.refreshState(binding);
                break;
        }
    }
}
