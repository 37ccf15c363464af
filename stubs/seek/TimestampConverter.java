// Stand-in for the media engine's seek map: a position (µs) to the target's time.
package seek;

public interface TimestampConverter {
    long toTargetTime(long positionUs);
}
