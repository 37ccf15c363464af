package d1;

// Stand-in for Kotlin's Triple.
public final class e_2 {
    public final Object h;
    public final Object i;
    public final Object j;

    public e_2(Object h, Object i, Object j) {
        this.h = h;
        this.i = i;
        this.j = j;
    }
}
