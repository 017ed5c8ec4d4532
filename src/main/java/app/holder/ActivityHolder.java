package app.holder;

/**
 * Base of the request callbacks that report to one screen: target is that screen (or a weak
 * wrapper of it), which ResponseRunnable reads back after the answer arrives.
 */
public class ActivityHolder {

    public final Object target;

    public ActivityHolder(Object target) {
        this.target = target;
    }
}
