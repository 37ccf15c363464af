// Stand-in for the media engine's media period id: which playlist entry (periodUid) is meant.
package source;

public final class MediaPeriodId {
    public final Object periodUid;

    public MediaPeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }
}
