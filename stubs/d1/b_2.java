package d1;

// Stand-in for Kotlin's Result.Failure.
public final class b_2 {
    public final Throwable h;

    public b_2(Throwable h) { this.h = h; }
}
