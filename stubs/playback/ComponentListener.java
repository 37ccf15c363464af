// Stand-in for the media engine's component listener: only its player is read.
package playback;

public final class ComponentListener {
    public final PlayerImpl player;

    public ComponentListener(PlayerImpl player) {
        this.player = player;
    }
}
