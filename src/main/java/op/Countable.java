package op;

/**
 * An item that counts as a number of places (ItemCounter's kinds other than 0 sum it).
 */
public interface Countable {
    int count();
}
