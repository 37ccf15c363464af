package e1;

import kotlin.collections.CollectionsKt;

// Stand-in for Kotlin's collectionSizeOrDefault(10).
public final class f_2 {
    public static int X(Iterable items) { return CollectionsKt.collectionSizeOrDefault(items, 10); }
}
