package loading;

/**
 * The loading row shown at the end of a paged list while the next page loads (kind 10: the default
 * row, which LoadingFooterAdapter inflates from custom_loading_list_item).
 */
public final class LoadingRowCreator {
    public final int kind;

    public LoadingRowCreator(int kind) {
        this.kind = kind;
    }
}
