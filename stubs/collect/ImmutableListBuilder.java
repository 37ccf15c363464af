// Stand-in for the collection library's immutable list builder.
package collect;

import java.util.ArrayList;
import java.util.List;

public final class ImmutableListBuilder {
    final ArrayList<Object> items = new ArrayList<>();

    public void add(Object item) {
        items.add(item);
    }

    public RegularImmutableList build() {
        return new RegularImmutableList(List.copyOf(items));
    }
}
