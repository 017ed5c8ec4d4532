/*
 * Mutable paging state for a query: its parameters, page, count, and flags for more results and
 * loading.
 */
package app.api.callback;

import java.util.HashMap;

public final class QueryState {
    public HashMap params;
    public int page;
    public int count;
    public boolean hasMore;
    public boolean loading;
}
