package app.model;

import app.api.ApiClient;

import java.io.IOException;
import java.util.Collections;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Closes the play session (mode 0), or loads a channel with a new client (mode 1).
public final class PlaybackTask implements Function0<Object> {
    public final int mode;
    public final Object target;            // PlaySession (mode 0) or String (mode 1)
    public final String suffix;

    public PlaybackTask(PlaySession session, String stats) {
        mode = 0;
        target = session;
        suffix = stats;
    }

    /**
     * The argument order is the reverse of the session constructor: the suffix comes first here.
     */
    public PlaybackTask(String server, String channel) {
        mode = 1;
        suffix = server;
        target = channel;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                PlaySession s = (PlaySession) target;
                String k = suffix;
                ApiClient api = ImageLoader.apiClient;
                Objects.requireNonNull(api);
                Objects.requireNonNull(s, "s");
                try {
                    // requestRaw declares no IOException; this lets the catch compile.
                    if (false) {
                        throw (IOException) null;
                    }
                    // The request goes to the bye URL plus the suffix. An IOException is
                    // swallowed, so closing a session never fails, and the same value is returned
                    // either way.
                    api.requestRaw("POST", s.bye.concat(k), Collections.emptyMap());
                } catch (IOException unused) {
                }
                return Unit.INSTANCE;
            }
            default: {
                String server = suffix;
                // This uses a new client built from the suffix rather than the shared
                // ImageLoader.apiClient. An empty channel falls back to fetchDefault.
                ApiClient api = new ApiClient(server, ImageLoader.USER_AGENT);
                String channel = (String) target;
                return channel.length() > 0 ? api.fetchChannel(channel) : api.fetchDefault("");
            }
        }
    }
}
