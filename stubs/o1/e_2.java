package o1;

import kotlin.jvm.internal.Intrinsics;

// Stand-in for Kotlin's Intrinsics: equality and the null checks Kotlin code makes.
public final class e_2 {
    public static boolean a(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    public static void d(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void e(Object value, String parameter) {
        if (value == null) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
            throw new NullPointerException("Parameter specified as non-null is null: method "
                    + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + parameter);
        }
    }

    public static void g(String property) { Intrinsics.throwUninitializedPropertyAccessException(property); }
}
