// Stand-in for the collection library's immutable list.
package collect;

import java.util.List;

public class ImmutableList {
    final List<Object> items;
    public final int count;

    ImmutableList(List<Object> items) {
        this.items = items;
        count = items.size();
    }

    public static ImmutableList of(Object item) {
        return new RegularImmutableList(List.of(item));
    }

    public static ImmutableListBuilder builder() {
        return new ImmutableListBuilder();
    }

    public Object get(int index) {
        return items.get(index);
    }
}
