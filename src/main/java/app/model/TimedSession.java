package app.model;

/**
 * Timing and counters for one playback session. It starts in state 0, inactive, with all counts
 * zero.
 */
public final class TimedSession {

    public long lastPing;

    public int state = 0;
    public int failures = 0;

    public int pingAttempts;

    public int byeCount;

    /**
     * Kind 1 makes this clock return uptime in milliseconds.
     */
    public final DataSupplier clock = new DataSupplier(1);

    /** Uptime in milliseconds when this session was created. */
    public final long startedAt = ((Number) this.clock.invoke()).longValue();

    public long startTime;

    public long endTime;
    public long receivedAt;

    public boolean active = false;

    public long sentAt;
}
