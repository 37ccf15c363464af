package r1;

import java.util.Iterator;

// Stand-in for Kotlin's IntRange (first..last, step 1).
public final class a_2 implements Iterable<Integer> {
    private final int first;
    private final int last;

    public a_2(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Iterator<Integer> iterator() { return new b_2(first, last); }
}
