package e1;

import java.util.AbstractList;
import java.util.RandomAccess;

// Stand-in for Kotlin's EmptyList: read-only, equal to any empty list.
public final class l_2 extends AbstractList<Object> implements RandomAccess {
    public static final l_2 h = new l_2();

    @Override
    public int size() { return 0; }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }
}
