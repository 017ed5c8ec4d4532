package app.search;

import androidx.appcompat.widget.SearchView;

/** A screen's SearchView listener: typed text (onMessage), a submitted query and the closed search box. */
public interface SearchQueryListener extends SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    void onMessage(String query);

    void onSearchQueryChanged(String query);

    void clearSearchQuery();

    @Override
    default boolean onQueryTextChange(String newText) {
        onMessage(newText);
        return false;
    }

    @Override
    default boolean onQueryTextSubmit(String query) {
        onSearchQueryChanged(query);
        return true;
    }

    @Override
    default boolean onClose() {
        clearSearchQuery();
        return false;
    }
}
