// Stand-in for the media engine's audio managers (focus, becoming noisy): the stand-in plays no
// sound, so they hold nothing. c is the player that focus changes would go to.
package N;

public final class g_2 {
    public Object c;

    // Abandons audio focus if held: it never is here.
    public void a() {
    }

    // Sets the audio focus state: there is none to keep here.
    public void b(int state) {
    }

    // Stops listening for audio becoming noisy: the stand-in never listens.
    public void i() {
    }
}
