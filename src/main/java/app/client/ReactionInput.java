/*
 * Builds the input of a reaction for AppSync, writing itemId, key and userId every time and
 * deviceId only when its Input was set.
 */
package app.client;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputType;

/** AppSync ReactionInput: one reaction (key) of a user on a device to a stream item. */
public final class ReactionInput implements InputType {
    public final Input deviceId;
    public final String itemId;
    public final String key;
    public final String userId;

    public ReactionInput(Input deviceId, String itemId, String key, String userId) {
        this.deviceId = deviceId;
        this.itemId = itemId;
        this.key = key;
        this.userId = userId;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        return writer -> {
            // An Input that was never set is left out of the request entirely, rather than sent as
            // a null value.
            if (deviceId.defined) {
                writer.writeString("deviceId", (String) deviceId.value);
            }
            writer.writeString("itemId", itemId);
            writer.writeString("key", key);
            writer.writeString("userId", userId);
        };
    }
}
