// Stand-in for the media engine's listener events: kind 5 (the only one used) tells of a release
// that timed out, as error 1003.
package C0;

import G.M_2;
import G.Q_2;

import util.ListenerEvent;

public final class a_2 implements ListenerEvent {
    public a_2(int kind) {
    }

    @Override
    public void dispatch(Object listener) {
        ((Q_2) listener).b(new M_2("Player release timed out.", null, 1003));
    }
}
