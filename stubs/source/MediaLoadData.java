// Stand-in for the media engine: a type that only listener methods nobody calls take.
package source;

public final class MediaLoadData {
}
