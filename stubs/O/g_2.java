// Stand-in for the media engine's analytics collector: its listeners (O.b_2) and the handler it
// releases them on.
package O;

import android.os.Handler;
import android.os.Looper;

import J.A_2;

import util.ListenerSet;

public final class g_2 {
    public final ListenerSet listeners = new ListenerSet();
    public final A_2 h = new A_2(new Handler(Looper.getMainLooper()));
}
