package app.callbacks;

import androidx.appcompat.widget.SearchView;

import app.activity.ActivityListFragment;

/**
 * Callback holder whose kind says what target is: kind 2 is the search box of an
 * ActivityListFragment (the query filters its groups as it is typed); kind 3 is the
 * FavouritesFragment that a favourites adapter reports to through target.
 */
public final class CallbackDispatcher implements SearchView.OnQueryTextListener {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ActivityListFragment fragment = (ActivityListFragment) target;
        fragment.searchQuery = newText;
        ActivityListFragment.rebuildGroups(fragment);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ActivityListFragment fragment = (ActivityListFragment) target;
        fragment.searchQuery = query;
        ActivityListFragment.rebuildGroups(fragment);
        // Submitting closes the keyboard; the filtered list stays.
        fragment.searchView.clearFocus();
        return true;
    }
}
