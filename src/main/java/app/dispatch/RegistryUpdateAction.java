/*
 * Captures a SaveableHolder together with the five values its update method takes. When invoked,
 * it forwards them in the order owner, key, name, value, args, then returns Unit. Every call
 * passes the same captured references.
 */
package app.dispatch;

import kn.Function0;

import wm.Unit;

public final class RegistryUpdateAction implements Function0 {

    public final SaveableHolder registry;

    public final Saver owner;

    public final SaveableStateRegistry key;

    public final String     name;

    public final Object     value;
    public final Object[] args;

    public RegistryUpdateAction(SaveableHolder registry, Saver owner, SaveableStateRegistry key, String name, Object value, Object[] args) {
        this.registry = registry;
        this.owner = owner;
        this.key = key;
        this.name = name;
        this.value = value;
        this.args = args;
    }

    @Override
    public final Object invoke() {

        Object currentValue = this.value;
        Object[] inputs = this.args;

        registry.update(this.owner, key, name, currentValue, inputs);

        return (Object)Unit.INSTANCE;
    }
}
