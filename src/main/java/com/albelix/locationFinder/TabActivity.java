package com.albelix.locationFinder;

import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

/**
 * Tab screen of the location finder: its tab fragments register in fragments, and selectedRange
 * is the search range chosen there (each fragment copies it when it becomes visible).
 */
public class TabActivity extends BaseActivity {
    public final ArrayList fragments = new ArrayList();
    public int selectedRange = 1;
}
