// Stand-in for the media engine's track selection parameters builder. The stand-in has no tracks,
// so there is nothing to fit to the context's display or captions.
package selection;

import android.content.Context;

public final class SelectionParametersBuilder {
    public SelectionParametersBuilder(SelectionParameters parameters) {
    }

    public void applyContext(Context context) {
    }
}
