package e1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

// Stand-in for Kotlin's collection helpers: toMutableList and toList.
public final class d_2 {
    public static ArrayList c0(Collection items) { return new ArrayList(items); }

    public static List b0(Iterable items) { return CollectionsKt.toList(items); }
}
