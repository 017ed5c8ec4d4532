package app.client;

import adapters.ActivityRef;

import androidx.compose.foundation.text.input.internal.selection.r0_2;

import tree.Node;
import tree.NodeSource;

/**
 * Holds a label and two handles, and exposes them as a tree node through an ActivityRef tagged 28.
 */
public final class SelectionDeferred implements NodeSource {
    public final r0_2 startHandle;
    public final r0_2 endHandle;

    public final String label;

    public SelectionDeferred(String label, r0_2 startHandle, r0_2 endHandle) {
        this.label = label;
        this.startHandle = startHandle;
        this.endHandle = endHandle;
    }

    @Override
    public Node toNode() {
        return new ActivityRef(this, 28);
    }
}
