// Stand-in for the media engine: a type that only listener methods nobody calls take.
package N;

public final class i_2 {
}
