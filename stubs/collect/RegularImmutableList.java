// Stand-in for the collection library's immutable list.
package collect;

import java.util.List;

public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(List.of());

    RegularImmutableList(List<Object> items) {
        super(items);
    }
}
