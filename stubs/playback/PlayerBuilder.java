// Stand-in for the media engine's player builder: what the player is built with.
package playback;

import android.content.Context;

public final class PlayerBuilder {
    public boolean built;
    public FactorySupplier mediaSourceFactorySupplier;

    public PlayerBuilder(Context context) {
    }
}
