package a1;

import java.util.List;

import kotlin.collections.CollectionsKt;

// Stand-in for Kotlin's listOf(element).
public final class d_2 {
    public static List y(Object element) { return CollectionsKt.listOf(element); }
}
