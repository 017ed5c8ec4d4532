/*
 * Mutable holder for an index, a count, an offset and a colour resource id.
 */
package app.api.callback;

import com.albelix.bettergll.R;

public final class LayoutSpec {
    public LayoutSpec() {
    }

    public int colorRes;

    public int count;

    public int offset;

    public int index;

    public LayoutSpec(int index, int count, int offset) {
        // The no-argument constructor leaves colorRes at 0 instead.
        colorRes = R.color.white;

        this.index = index;
        this.offset = offset;
        this.count = count;
    }
}
