package listeners;

/**
 * Receives a schedule list's search text: each edit, and the submitted query.
 */
public interface QueryTextListener {
    void updateSearchText(String text);

    void submitSearch(String query);
}
