/*
 * Holds the single key instance, in a static field, that interceptors expose.
 */
package an;

public final class f_2 implements Key {

    public static final f_2 a = new f_2();
}
