package app.api.callback;

/** A bottom sheet whose content can be reloaded from its refresh button (ClickHandler2 kind 7). */
public interface SheetCallback {
    void refresh();
}
