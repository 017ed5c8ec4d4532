package app.client;

import androidx.compose.foundation.text.input.internal.selection.r0_2;

import callbacks.DispatchCallback;

import tree.Node;
import tree.NodeSource;

/**
 * The kind field decides which node toNode builds. The constructor used fixes it, and it never
 * changes afterwards.
 */
public final class SwitchableFactory implements NodeSource {
    public final int kind;

    public final Object secondary;

    public final Object primary;

    /**
     * Kind 0 keeps two strings as primary and secondary.
     */
    public SwitchableFactory(String first, String second) {
        this.kind = 0;
        this.primary = first;
        this.secondary = second;
    }

    @Override
    public Node toNode() {
        switch (kind) {
            case 0:
                return new DispatchCallback(this, 7);
            default:
                return new MultiHandler(this, 1);
        }
    }

    /**
     * Kind 1 keeps only the first and tenth handles and ignores the rest.
     */
    public SwitchableFactory(r0_2 first, r0_2 second, r0_2 third, r0_2 fourth, r0_2 fifth, r0_2 sixth,
            r0_2 seventh, r0_2 eighth, r0_2 ninth, r0_2 tenth, r0_2 eleventh, r0_2 twelfth) {
        this.kind = 1;
        this.primary = first;
        this.secondary = tenth;
    }
}
