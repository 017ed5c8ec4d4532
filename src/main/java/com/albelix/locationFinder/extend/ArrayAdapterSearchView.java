package com.albelix.locationFinder.extend;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/**
 * The location finder's search field: a SearchView whose query text can be set from code
 * (e.g. "My location") without submitting it.
 */
public class ArrayAdapterSearchView extends SearchView {
    public ArrayAdapterSearchView(Context context) {
        super(context);
    }

    public ArrayAdapterSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQueryText(String text) {
        setQuery(text, false);
    }
}
