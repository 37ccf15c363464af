package e1;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

// Stand-in for Kotlin's ArrayAsCollection, the view of arrayListOf's arguments.
public final class a_2 extends AbstractCollection<Object> {
    private final Object[] values;

    public a_2(int kind, Object[] values) { this.values = values; }

    @Override
    public int size() { return values.length; }

    @Override
    public Iterator<Object> iterator() { return Arrays.asList(values).iterator(); }
}
