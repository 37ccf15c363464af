package d1;

// Stand-in for Kotlin's lazy { }: a() runs init once, under a lock, and keeps its value.
public final class d_2 {
    private n1.a_2 init;
    private Object value;

    public d_2(n1.a_2 init) { this.init = init; }

    public synchronized Object a() {
        if (init != null) {
            value = init.a();
            init = null;
        }
        return value;
    }
}
