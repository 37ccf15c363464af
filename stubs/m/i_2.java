package m;

// Stand-in for Kotlin's ranges: u(n) is 0 until n.
public final class i_2 {
    public static r1.a_2 u(int n) { return new r1.a_2(0, n - 1); }
}
