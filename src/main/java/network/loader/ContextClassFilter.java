/*
 * Passes its context and class straight to GridSizeLookup and adds nothing.
 */
package network.loader;

import android.content.Context;

import layout.GridSizeLookup;

public final class ContextClassFilter extends GridSizeLookup {
    public ContextClassFilter(Context context, Class cls) {
        super(context, cls);
    }
}
