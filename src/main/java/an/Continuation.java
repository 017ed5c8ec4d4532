/*
 * Declares a resumable step that exposes its context and accepts one result.
 */
package an;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
