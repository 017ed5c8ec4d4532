/*
 * Adapts a one-argument invoke call to one of two static methods on GetSessionRunnable, passing
 * the stored owner and context plus the argument cast to b_2.
 */
package app.diagnostics;

import kn.c_2;

import t4.b_2;

public final class InvokeAdapter implements c_2 {
    public final int operation;
    public final GetSessionResultRunnable context;
    public final GetSessionRunnable owner;

    public InvokeAdapter(GetSessionRunnable getSessionRunnable, GetSessionResultRunnable getSessionResultRunnable, int i) {
        this.operation = i;
        this.owner = getSessionRunnable;
        this.context = getSessionResultRunnable;
    }

    @Override
    public final Object invoke(Object obj) {
        // Operation 0 calls insertRecord; any other value calls deleteRecord.
        switch (this.operation) {
            case 0:
                return GetSessionRunnable.insertRecord(this.owner, this.context, (b_2) obj);
            default:
                return GetSessionRunnable.deleteRecord(this.owner, this.context, (b_2) obj);
        }
    }
}
