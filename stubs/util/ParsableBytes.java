// Stand-in for the media engine: a type that only callbacks nobody makes take.
package util;

public final class ParsableBytes {
}
