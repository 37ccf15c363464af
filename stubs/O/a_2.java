// Stand-in for the media engine: the time of an analytics event (the stand-in carries none).
package O;

public final class a_2 {
}
