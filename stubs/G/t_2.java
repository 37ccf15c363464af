// Stand-in for the media engine's format: j is the bitrate (bits/s), v the video height, -1 unknown.
package G;

public final class t_2 {
    public final int j;
    public final int v;

    public t_2(int j, int v) {
        this.j = j;
        this.v = v;
    }
}
