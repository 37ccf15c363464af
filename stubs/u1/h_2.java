package u1;

import kotlin.text.StringsKt;

// Stand-in for Kotlin's string helpers: trim, trimEnd, contains, indexOf, substringBefore.
public final class h_2 {
    public static CharSequence D(CharSequence text) { return StringsKt.trim(text); }

    public static String E(String text, char... chars) { return StringsKt.trim(text, chars); }

    public static String F(String text, char... chars) { return StringsKt.trimEnd(text, chars); }

    public static boolean w(CharSequence text, CharSequence other) { return StringsKt.contains(text, other, false); }

    public static int x(CharSequence text, char c, boolean ignoreCase, int defaults) { return StringsKt.indexOf(text, c, 0, ignoreCase); }

    public static int y(CharSequence text, String other, boolean ignoreCase, int defaults) { return StringsKt.indexOf(text, other, 0, ignoreCase); }

    public static String B(String text, char delimiter) { return StringsKt.substringBefore(text, delimiter, text); }

    public static String C(String text, String delimiter) { return StringsKt.substringBefore(text, delimiter, text); }
}
