// Stand-in for a bandwidth meter's listener entry: b is the listener, c says it was released.
package b0;

public final class b_2 {
    public final Object b;
    public boolean c;

    public b_2(Object b) {
        this.b = b;
    }
}
