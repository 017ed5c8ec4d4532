/*
 * Extends a context element with hooks to wrap a continuation and to release a wrapped one. Every
 * implementation reports the shared singleton f_2 instance as its key.
 */
package an;

public interface ContinuationInterceptor extends Element {

    /**
     * This is a static interface constant, so all implementations share this one key object.
     */
    public static final f_2 Key = f_2.a;

    <T> Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);

    @Override //an.Element
    <E extends Element> E get(Key key);

    @Override //an.Element
    Key getKey();

    @Override //an.Element
    Object fold(Object initial, kn.e operation);

    @Override //an.Element
    CoroutineContext minusKey(Key key);

    @Override // an.Element
    CoroutineContext plus(CoroutineContext coroutineContext);
}
