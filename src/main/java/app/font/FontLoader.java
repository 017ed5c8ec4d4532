package app.font;

import io.reactivex.functions.Function;

/**
 * Mapping step of a session stream subscription: kind 9 (MFScheduleLoadTask) hands each schedule
 * search update on as the search text String that the list filters by.
 */
public final class FontLoader implements Function<Object, Object> {
    public final int kind;

    public FontLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return String.valueOf(value);
    }
}
