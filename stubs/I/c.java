// Stand-in for the media engine's cue group: b is the empty one.
package I;

public final class c {
    public static final c b = new c();
}
