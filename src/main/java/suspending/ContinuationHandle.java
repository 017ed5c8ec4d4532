package suspending;

import kotlin.coroutines.Continuation;

/**
 * The continuation the Java implementations of suspend functions take last (AccountRepository):
 * a kotlin.coroutines.Continuation.
 */
public interface ContinuationHandle<T> extends Continuation<T> {
}
