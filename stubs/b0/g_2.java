// Stand-in for the media engine's bandwidth meter: only the listeners it reports to (b.h).
package b0;

import java.util.concurrent.CopyOnWriteArrayList;

public final class g_2 implements c {
    public final Listeners b = new Listeners();

    public static final class Listeners {
        public final CopyOnWriteArrayList<b_2> h = new CopyOnWriteArrayList<>();
    }
}
