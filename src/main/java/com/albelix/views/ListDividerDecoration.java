package com.albelix.views;

/**
 * The 1 dp row divider (ListItemDecoration) under the name the Legend schedule list uses.
 */
public class ListDividerDecoration extends ListItemDecoration {
}
