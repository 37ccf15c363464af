package d1;

// Stand-in for Kotlin's Result: h is the value, or a b_2 failure.
public final class c {
    public final Object h;

    public c(Object h) { this.h = h; }

    /** Kotlin's Result.exceptionOrNull of a result's value. */
    public static Throwable a(Object value) {
        return value instanceof b_2 ? ((b_2) value).h : null;
    }
}
