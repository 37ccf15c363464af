// Stand-in for the media engine's listener event: what one listener is told.
package util;

public interface ListenerEvent {
    void dispatch(Object listener);
}
