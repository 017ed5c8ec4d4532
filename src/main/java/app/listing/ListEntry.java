package app.listing;

/**
 * A list row ordered by its sort key (ItemComparator orders 2, descending, and 3, ascending;
 * nothing in the tree builds those orders today).
 */
public class ListEntry {
    public String sortKey;
}
