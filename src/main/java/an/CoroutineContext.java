/*
 * Defines a keyed context that can be folded, queried, trimmed by key and combined.
 */
package an;

public interface CoroutineContext {

    <R> R fold(R initial, kn.e operation);

    <E extends Element> E get(Key key);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
