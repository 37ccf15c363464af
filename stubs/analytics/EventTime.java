// Stand-in for the media engine: a type that only callbacks nobody makes take.
package analytics;

public final class EventTime {
}
