package d1;

// Stand-in for Kotlin's Unit.
public final class f_2 {
    public static final kotlin.Unit c = kotlin.Unit.INSTANCE;
}
