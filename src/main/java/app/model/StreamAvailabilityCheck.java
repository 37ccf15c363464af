package app.model;

import app.api.ApiClient;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

// The session ping; false when the server answers 410.
public final class StreamAvailabilityCheck implements Function0<Object> {
    public final PlaySession session;
    public final boolean playing;
    public final String stats;

    public StreamAvailabilityCheck(PlaySession s, boolean playing, String stats) {
        session = s;
        this.playing = playing;
        this.stats = stats;
    }

    @Override
    public final Object invoke() {
        PlaySession s = session;
        boolean playing = this.playing;
        String stats = this.stats;
        ApiClient api = ImageLoader.apiClient;
        Objects.requireNonNull(api);
        Objects.requireNonNull(s, "s");
        Objects.requireNonNull(stats, "stats");
        // The playing flag and stats are appended as-is, so the ping URL must already accept
        // further '&' parameters.
        String playingParam = playing ? "&p=1" : "";
        // Only a 410 status reports false. Any other status, errors included, counts as still
        // available.
        return ((Number) api.requestRaw("GET", s.ping + playingParam + stats, null).getFirst()).intValue() != 410;
    }
}
