// Stand-in for the media engine's listener set: e sends an event (flag is its kind) to every
// listener added, d releases the set so no more events reach them.
package util;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet {
    final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    /**
     * The stub never uses flag, while media3's ListenerSet records it per listener for its
     * iteration-finished callback.
     */
    public void e(int flag, ListenerEvent event) {
        for (Object listener : listeners) {
            event.dispatch(listener);
        }
    }

    public void d() {
        listeners.clear();
    }
}
