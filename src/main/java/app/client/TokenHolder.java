/*
 * Wraps one string value as a GraphQL input type whose marshalling is handed to a
 * MultiCallbackAdapter.
 */
package app.client;

import app.account.MultiCallbackAdapter;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputType;

public final class TokenHolder implements InputType {

    public final String value;

    public TokenHolder(String value) {
        this.value = value;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        // Kind 29 tells the adapter to marshal this holder.
        return new MultiCallbackAdapter(this, 29);
    }
}
