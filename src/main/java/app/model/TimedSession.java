package app.model;

/**
 * Timing and counters for one playback session. It starts with no stall or discontinuity open,
 * with all counts zero.
 */
public final class TimedSession {

    public long startupMs;

    public int videoHeight = 0;
    public int stallCount = 0;

    public int errorCount;

    public int bitrateKbps;

    /**
     * Kind 1 makes this clock return uptime in milliseconds.
     */
    public final DataSupplier clock = new DataSupplier(1);

    /** Uptime in milliseconds when this session was created. */
    public final long startedAt = ((Number) this.clock.invoke()).longValue();

    public long bytesLoaded;

    public long maxPositionSec;
    public long stallStartedAt;

    public boolean inDiscontinuity = false;

    public long stallMs;
}
