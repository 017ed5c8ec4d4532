package app.client;

import adapters.ActivityRef;

import androidx.compose.foundation.text.input.internal.selection.r0_2;

import tree.Node;
import tree.NodeSource;

/**
 * Groups three strings and three handles, and exposes them as a tree node through an ActivityRef
 * tagged 29.
 */
public final class ParamsBundle implements NodeSource {
    public final r0_2 start;

    public final String message;
    public final r0_2 end;

    public final String subtitle;
    public final String title;
    public final r0_2 anchor;

    public ParamsBundle(
            r0_2 anchor,
            r0_2 start,
            String title,
            String subtitle,
            String message,
            r0_2 end,
            r0_2 mid) {
        this.anchor = anchor;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.start = end;
        this.end = mid;
    }

    @Override
    public Node toNode() {
        return new ActivityRef(this, 29);
    }
}
