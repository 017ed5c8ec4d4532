package app.search;

import androidx.appcompat.widget.SearchView;

/** Search box listener of the schedule lists: typed and submitted text, as SearchView's query listener. */
public interface ListActionsListener extends SearchView.OnQueryTextListener {

    void onQueryChanged(String query);

    void onQuerySubmitted(String query);

    @Override
    default boolean onQueryTextChange(String newText) {
        onQueryChanged(newText);
        return true;
    }

    @Override
    default boolean onQueryTextSubmit(String query) {
        onQuerySubmitted(query);
        return true;
    }
}
