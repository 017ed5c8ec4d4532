/*
 * Builds one of two input shapes chosen by kind, which only the constructor sets. The marshaller
 * returns a DispatchCallback for kind 0 and a MultiHandler for kind 1.
 */
package app.client;

import com.apollographql.apollo.api.Input;

import com.albelix.info.DispatchCallback;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputType;

public final class SwitchableFactory implements InputType {
    public final int kind;

    public final Object secondary;

    public final Object primary;

    /**
     * Kind 0 stores the two strings as they are.
     */
    public SwitchableFactory(String first, String second) {
        this.kind = 0;
        this.primary = first;
        this.secondary = second;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        switch (kind) {
            case 0:
                return new DispatchCallback(this, 7);
            default:
                // Kind 1 reaches MultiHandler.marshal, which casts primary and secondary to Input.
                return new MultiHandler(this, 1);
        }
    }

    /**
     * Only the first and tenth inputs are kept, as primary and secondary; the other ten are
     * dropped.
     */
    public SwitchableFactory(Input first, Input second, Input third, Input fourth, Input fifth, Input sixth,
            Input seventh, Input eighth, Input ninth, Input tenth, Input eleventh, Input twelfth) {
        this.kind = 1;
        this.primary = first;
        this.secondary = tenth;
    }
}
