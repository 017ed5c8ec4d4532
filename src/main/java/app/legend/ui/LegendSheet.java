package app.legend.ui;

/** A Legend bottom sheet whose list reloads from its retry button (ClickHandler2 kind 19). */
public interface LegendSheet {
    void reload(boolean showLoading, boolean keepSelection);
}
