package app.holders;

/**
 * A changeable Long shared between a screen and its views: the day (start-of-day millis) a
 * single-day slot picker shows.
 */
public class LongHolder {
    public Long value;

    public LongHolder() {
    }

    public LongHolder(Long value) {
        this.value = value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
