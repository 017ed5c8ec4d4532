package unnamed;

import java.util.Iterator;

/**
 * Small helpers R8 had outlined into shared methods (string building, one thrown error); the same
 * kind of helper set as util.FileNameFactory.
 */
public final class FileNameFactory {

    private FileNameFactory() {
    }

    /** The three parts joined, e.g. ("(?i:.*", "yoga", ".*)") gives "(?i:.*yoga.*)". */
    public static String buildPattern(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends value and end to builder and returns the text, e.g. "[a, " + "b" + ')' gives "[a, b)". */
    public static String appendAndBuild(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** The error for an entry that must not be there: the iterator's next value. */
    public static IllegalArgumentException unexpectedEntry(Iterator iterator) {
        return new IllegalArgumentException("Unexpected entry: " + iterator.next());
    }
}
