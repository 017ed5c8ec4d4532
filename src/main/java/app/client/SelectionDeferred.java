/*
 * Describes one app installation for a GraphQL input. The label is always written as
 * appInstallationId, while device name and model are written only when their Input is defined.
 */
package app.client;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputType;

/**
 * Holds a label and two handles: one AppSync app installation (id, device name, device model).
 */
public final class SelectionDeferred implements InputType {
    public final Input startHandle;
    public final Input endHandle;

    public final String label;

    public SelectionDeferred(String label, Input startHandle, Input endHandle) {
        this.label = label;
        this.startHandle = startHandle;
        this.endHandle = endHandle;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        return writer -> {
            writer.writeString("appInstallationId", label);
            // An undefined Input leaves the field out, while a defined one is written even if its
            // value is null.
            if (startHandle.defined) {
                writer.writeString("deviceName", (String) startHandle.value);
            }
            if (endHandle.defined) {
                writer.writeString("deviceModel", (String) endHandle.value);
            }
        };
    }
}
