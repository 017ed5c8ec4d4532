/*
 * Supplies a new object on each get() call, with the kind choosing what: a list, a UTC timestamp
 * formatter, a soft-referenced deque, a string builder, a map or an array. Since each call creates
 * a new instance, separate callers never receive the same object.
 */
package app.api.callback;


import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Supplier;

public final class ObjectFactory implements Supplier {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new ArrayList();
            case 1:
                // The pattern writes milliseconds and a literal Z, and the UTC zone set below
                // makes that suffix accurate. SimpleDateFormat is not thread-safe, and a new one
                // per call keeps callers from sharing it.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return simpleDateFormat;
            case 2:
                return new SoftReference(new ArrayDeque());
            case 3:
                return new StringBuilder(1024);
            case 4:
                return new char[2];
            case 6:
                return new IdentityHashMap();
            case 8:
                return new String[512];
            default:
                // Kinds 5 and 7 and any other unlisted value return a 2048-char array.
                return new char[2048];
        }
    }
}
