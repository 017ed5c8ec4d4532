package app.client;

import app.account.MultiCallbackAdapter;

import tree.Node;
import tree.NodeSource;

/**
 * Wraps one string value and exposes it as a MultiCallbackAdapter node tagged 29.
 */
public final class TokenHolder implements NodeSource {

    public final String value;

    public TokenHolder(String value) {
        this.value = value;
    }

    @Override
    public Node toNode() {
        return new MultiCallbackAdapter(this, 29);
    }
}
