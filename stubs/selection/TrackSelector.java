// Stand-in for the media engine's track selector: it keeps the parameters; with no tracks here,
// releasing it frees nothing.
package selection;

public final class TrackSelector {
    public SelectionParameters parameters;

    public void a() {
    }
}
