package errors;

import io.reactivex.functions.Consumer;

/** Consumer of errors (RxJava Consumer of Throwable), as DeviceIdentity implements it. */
public interface ErrorConsumer extends Consumer<Throwable> {
}
