/*
 * One step of a polynomial hash, meant to be chained over several fields; o must not be null.
 */
package app.callback;

/** One step of a 31-based hash: adds the object's hash to the sum so far, then multiplies. */
public final class HashCombiner {
    public static int combine(int acc, int multiplier, Object o) {
        return (acc + o.hashCode()) * multiplier;
    }
}
