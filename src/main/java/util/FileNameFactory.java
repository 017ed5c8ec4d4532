package util;

/** Small string helpers (R8 had outlined them into shared methods). */
public final class FileNameFactory {

    private FileNameFactory() {
    }

    /** The three parts joined, e.g. ("streams/", "42", "/info") gives "streams/42/info". */
    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }
}
