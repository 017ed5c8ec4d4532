package com.albelix.views;

/**
 * Told by CustomBottomNavigationBar which tab index was selected.
 */
public interface TabSelectionListener {
    void onTabSelected(int index);
}
