// Stand-in for the media engine: a type that only listener methods nobody calls take.
package G;

public final class P_2 {
}
