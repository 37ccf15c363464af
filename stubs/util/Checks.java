// Stand-in for the media engine's assertions.
package util;

public final class Checks {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
