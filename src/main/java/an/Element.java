/*
 * Marks a context entry that is itself a context. It re-declares each inherited operation and adds
 * an accessor for its own key.
 */
package an;

public interface Element extends CoroutineContext {

    @Override // an.CoroutineContext
    <E extends Element> E get(Key key);

    /**
     * The key under which this element is found by get and dropped by minusKey.
     */
    Key getKey();

    @Override // an.CoroutineContext
    <R> R fold(R initial, kn.e operation);

    @Override // an.CoroutineContext
    CoroutineContext minusKey(Key key);

    @Override // an.CoroutineContext
    CoroutineContext plus(CoroutineContext coroutineContext);
}
