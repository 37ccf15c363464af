// Stand-in for the media engine: a position a discontinuity goes from or to (the stand-in carries none).
package G;

public final class S_2 {
}
