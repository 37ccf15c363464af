package r1;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Stand-in for Kotlin's IntProgressionIterator: j is hasNext, a() is nextInt.
public final class b_2 implements Iterator<Integer> {
    private final int last;
    private int next;
    public boolean j;

    public b_2(int first, int last) {
        this.last = last;
        this.j = first <= last;
        this.next = j ? first : last;
    }

    public int a() {
        int value = next;
        if (value == last) {
            if (!j) throw new NoSuchElementException();
            j = false;
        } else {
            next++;
        }
        return value;
    }

    @Override
    public boolean hasNext() { return j; }

    @Override
    public Integer next() { return a(); }
}
