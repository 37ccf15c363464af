package n1;

// Stand-in for Kotlin's Function1.
public interface l_2 {
    Object b_3(Object value);
}
