// Stand-in for the media engine: a type that only listener methods nobody calls take.
package X;

public final class x_2 {
}
