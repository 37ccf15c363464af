// Stand-in for the media engine's track selection parameters. The stand-in has no tracks to
// choose, so they carry nothing.
package selection;

public final class SelectionParameters {
    public SelectionParameters(SelectionParametersBuilder builder) {
    }
}
