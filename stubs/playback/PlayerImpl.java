// Stand-in for the media engine's player under its readable names: the same player as N.F_2 (one
// state, g0), which PlayerCallbacks builds and hands its playlist.
package playback;

import android.util.Pair;

import common.MediaMetadata;
import common.MediaMetadataBuilder;

import java.util.ArrayList;
import java.util.Random;

import N.F_2;
import N.f0_2;

import selection.SelectionParameters;

import source.MediaPeriodId;
import source.MediaSourceFactory;
import source.ShuffleOrder;

import util.ListenerSet;

public final class PlayerImpl extends F_2 {
    public final ListenerSet listeners = l;
    public final O.g_2 analyticsCollector = r;
    public final InternalPlayer internalPlayer = k;
    public final MediaSourceFactory mediaSourceFactory;
    public final ArrayList<HolderSnapshot> snapshots = new ArrayList<>();
    public ShuffleOrder shuffleOrder = new ShuffleOrder(new int[0], new Random());
    // Playlist messages the internal player has yet to take.
    public int pendingOperationAcks;
    public final boolean useLazyPreparation = true;
    public final MediaMetadata mediaMetadata = new MediaMetadata(new MediaMetadataBuilder());

    public PlayerImpl(PlayerBuilder builder) {
        super(new InternalPlayer());
        k.player = this;
        mediaSourceFactory = builder.mediaSourceFactorySupplier.get();
    }

    public SelectionParameters getSelectionParameters() {
        return h.parameters;
    }

    public void setSelectionParameters(SelectionParameters parameters) {
        h.parameters = parameters;
    }

    public void verifyApplicationThread() {
        U();
    }

    public f0_2 getPlaybackInfo() {
        return g0;
    }

    // The index of info's entry in its timeline.
    public int currentItemIndexOf(f0_2 info) {
        return Math.max(0, info.timeline.uids.indexOf(info.b.periodUid));
    }

    // The entry at index and the position in it (µs).
    public Pair<Object, Long> periodPositionFor(PlaylistTimeline timeline, int index, long positionMs) {
        return Pair.create(timeline.uids.get(index), InternalPlayer.positionUs(positionMs));
    }

    // info moved onto timeline, at position.
    public f0_2 maskTimeline(f0_2 info, PlaylistTimeline timeline, Pair<Object, Long> position) {
        f0_2 masked = info.copy();
        masked.timeline = timeline;
        masked.b = new MediaPeriodId(position.first);
        masked.s = position.second;
        return masked;
    }

    public long contentPositionUs(f0_2 info) {
        return info.s;
    }

    public void updatePlaybackInfo(f0_2 info, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityPositionUs, int oldMediaItemIndex, boolean repeatCurrentItem) {
        k.publish(info);
        if (positionDiscontinuity) {
            k.discontinuity(discontinuityReason);
        }
    }

    public void seekTo(int mediaItemIndex, long positionMs, boolean repeatCurrentItem) {
        seekTo(mediaItemIndex, positionMs);
    }
}
