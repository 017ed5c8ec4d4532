/*
 * Static helpers that turn model objects into Parcelables through parceler's Parcels and back;
 * each method only forwards to Parcels.wrap or Parcels.unwrap, so same-signature methods behave
 * alike.
 */
package parcel;

import android.os.Parcelable;

import org.parceler.Parcels;

/**
 * Wraps model objects into Parcelables for intents and bundles, and unwraps them again (the
 * parceler library's Parcels, under the names the app's files call).
 */
public final class ParcelHelper {

    private ParcelHelper() {
    }

    public static Parcelable wrap(Object input) {
        return Parcels.wrap(input);
    }

    /**
     * The given class, not input's runtime class, picks the parceler wrapper, so input may be a
     * subclass of it.
     */
    public static <T> Parcelable wrap(Class<? extends T> inputType, T input) {
        return Parcels.wrap(inputType, input);
    }

    public static Parcelable wrapObject(Object input) {
        return Parcels.wrap(input);
    }

    public static Parcelable toParcel(Object input) {
        return Parcels.wrap(input);
    }

    public static <T> Parcelable toParcel(Class<? extends T> inputType, T input) {
        return Parcels.wrap(inputType, input);
    }

    public static <T> Parcelable toParcelType(Class<? extends T> inputType, T input) {
        return Parcels.wrap(inputType, input);
    }

    public static <T> Parcelable wrapParcel(Class<? extends T> inputType, T input) {
        return Parcels.wrap(inputType, input);
    }

    public static <T> Parcelable serialize(Class<? extends T> inputType, T input) {
        return Parcels.wrap(inputType, input);
    }

    /**
     * T is inferred at the call site; a wrong target type fails only where the result is used, as
     * a ClassCastException.
     */
    public static <T> T unwrap(Parcelable input) {
        return Parcels.unwrap(input);
    }

    public static <T> T fromParcel(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
