package d1;

// Stand-in for Kotlin's Pair.
public final class a_2 {
    public final Object h;
    public final Object i;

    public a_2(Object h, Object i) {
        this.h = h;
        this.i = i;
    }
}
