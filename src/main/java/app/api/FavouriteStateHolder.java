package app.api;

import api.ApiRequest;
import api.RequestListener;

import bradalor.BradaLorFragment;

import network.ApiError;

/**
 * Listener of the tag-filter count request (kind 23): shows the number of matching videos in the
 * filter dialog of the BradaLor screen, or clears the "..." placeholder when the count failed.
 */
public final class FavouriteStateHolder implements RequestListener {

    public final Object target;
    public final int kind;

    public FavouriteStateHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object result) {
        showCount(String.valueOf(result));
    }

    @Override
    public void onErrorResponse(ApiRequest request, ApiError error) {
        showCount("");
    }

    private void showCount(final String text) {
        final BradaLorFragment fragment = (BradaLorFragment) target;
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            if (fragment.filterDialog != null) {
                fragment.filterDialog.countView.setText(text);
            }
        });
    }
}
