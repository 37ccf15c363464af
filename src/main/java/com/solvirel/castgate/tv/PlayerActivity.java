/*
 * Fullscreen playback screen. onStart loads the stream through an async query and, for live media,
 * posts repeating tasks on upNextHideHandler; onStop clears that handler and calls release, which
 * tears the player down, sends the collected stats and drops the session objects. onKeyDown and
 * updateUpNext share upNextData to show a Now/Next overlay that hides itself after a delay.
 * buildStatsQuery turns the TimedSession counters into a query fragment; release builds it before
 * the player is discarded, because VOD position and duration come from the live player.
 */
package com.solvirel.castgate.tv;

import C0.a_2;

import J.A_2;
import J.H_2;
import J.m_2;

import N.f0_2;
import N.g_2;

import b0.b_2;
import b0.c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.ui.PlayerView;

import app.callback.PlayerCallbacks;
import app.model.ChannelInfo;
import app.model.ImageLoader;
import app.model.PlaybackTask;
import app.model.PlayerQuery;
import app.model.PlayerRefreshTask;
import app.model.PlayerUiTask;
import app.model.PlaySession;
import app.model.TimedSession;
import app.model.UpNextItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

import playback.PlayerImpl;

import prefs.AppPrefs;

/**
 * Fullscreen player.
 */
public final class PlayerActivity extends FragmentActivity {

    public PlayerView playerView;
    public PlayerImpl exoPlayer;
    public TextView messageText;
    public ProgressBar progressBar;
    // Up Next overlay views
    public View upNextBox;
    public TextView upNextNow;
    public TextView upNextNext;
    /**
     * Cached Now/Next data; updateUpNext does nothing while this is null.
     */
    public ChannelInfo upNextData;
    // Chat indicator (channel only, non-focusable)
    public View chatOverlay;
    public TextView chatIndicator;
    /**
     * Gates the MENU/INFO chat toggle; while false the key only refreshes the overlay.
     */
    public boolean chatEnabled;
    /**
     * Carries the overlay hide task and the live-only repeating tasks; onStop clears every
     * callback on it.
     */
    public final Handler upNextHideHandler = new Handler(Looper.getMainLooper());
    public PlaySession playbackReporter;
    public TimedSession playbackStats;
    /**
     * Separate from upNextHideHandler; release clears every callback on this one.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int retryCount;
    public final Lazy slug;
    public final Lazy streamId;
    public final Lazy mediaType;
    public final PlayerRefreshTask refreshTask;
    public final PlayerUiTask hideUpNextTask;
    public final PlayerRefreshTask pingTask;
    public final PlayerRefreshTask clockTicker;

    /**
     * The task objects are created once so the same Runnable instances can be posted and later
     * removed by identity, as updateUpNext does with hideUpNextTask. kotlin.Lazy computes each
     * query value on its first getValue and caches it.
     */
    public PlayerActivity() {
        slug = LazyKt.lazy(new PlayerQuery(this, 0));
        streamId = LazyKt.lazy(new PlayerQuery(this, 1));
        mediaType = LazyKt.lazy(new PlayerQuery(this, 2));
        refreshTask = new PlayerRefreshTask(this, 1);
        hideUpNextTask = new PlayerUiTask(this, 0);
        pingTask = new PlayerRefreshTask(this, 2);
        clockTicker = new PlayerRefreshTask(this, 0);
    }

    public final String getMediaType() {
        return (String) mediaType.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImageLoader.setServer(AppPrefs.getServerUrl(this));
        setContentView(2131492865);
        // The display stays on during playback without input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerView = (PlayerView) findViewById(2131362080);
        messageText = (TextView) findViewById(2131362060);
        progressBar = (ProgressBar) findViewById(2131362103);
        TextView titleView = (TextView) findViewById(2131362125);
        // A missing title extra shows as an empty title instead of failing.
        String extra = getIntent().getStringExtra("title");
        titleView.setText(extra != null ? extra : "");
        upNextBox = findViewById(2131362133);
        upNextNow = (TextView) findViewById(2131362135);
        upNextNext = (TextView) findViewById(2131362134);
        chatOverlay = findViewById(2131361869);
        chatIndicator = (TextView) findViewById(2131361870);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Live only: MENU/INFO toggles chat and shows the up-next overlay.
        if (!"live".equals(getMediaType())
                || (keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_INFO)) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // The stored flag flips on each press: if chat_hidden was false it becomes true and the
        // overlay goes GONE, and the next press shows it again. The key is consumed even when chat
        // is disabled.
        if (chatEnabled) {
            boolean current = getSharedPreferences("castgate", MODE_PRIVATE).getBoolean("chat_hidden", false);
            getSharedPreferences("castgate", MODE_PRIVATE).edit().putBoolean("chat_hidden", !current).apply();
            chatOverlay.setVisibility(!current ? View.GONE : View.VISIBLE);
        }
        updateUpNext();
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStop released the player, so every start loads the stream again.
        loadStream();
        if ("live".equals(getMediaType())) {
            upNextHideHandler.post(pingTask);
            upNextHideHandler.post(clockTicker);
        }
    }

    @Override
    public final void onStop() {
        // A null token removes every pending callback, including the repeating live tasks and the
        // pending overlay hide.
        upNextHideHandler.removeCallbacksAndMessages(null);
        release();
        super.onStop();
    }

    // Releases the player and reports the collected playback stats.
    public final void release() {
        // Clears pending work on mainHandler so none of it runs once the player has been torn
        // down.
        mainHandler.removeCallbacksAndMessages(null);
        // Stats are built before the player is released and nulled, because buildStatsQuery reads
        // the VOD position and duration from exoPlayer.
        String stats = buildStatsQuery();
        PlayerImpl p = exoPlayer;
        if (p != null) {
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(p))).append(" [AndroidXMedia3/1.5.1] [")
                    .append(H_2.e).append("] [");
            String modules;
            synchronized (G.F_2.class) {
                modules = G.F_2.b;
            }
            m_2.r("ExoPlayerImpl", builder.append(modules).append("]").toString());
            p.U();
            p.A.i();
            p.C.getClass();
            p.D.getClass();
            g_2 audioFocus = p.B;
            audioFocus.c = null;
            audioFocus.a();
            audioFocus.b(0);
            if (!p.k.B()) {
                p.l.e(10, new a_2(5));
            }
            p.l.d();
            p.i.a.removeCallbacksAndMessages(null);
            c bandwidthMeter = p.t;
            O.g_2 collector = p.r;
            CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) ((b0.g_2) bandwidthMeter).b.h;
            // CopyOnWriteArrayList iterates over a snapshot, so removing matching entries inside
            // the loop does not throw ConcurrentModificationException.
            for (b_2 entry : (CopyOnWriteArrayList<b_2>) listeners) {
                if (entry.b == collector) {
                    entry.c = true;
                    listeners.remove(entry);
                }
            }
            f0_2 playbackInfo = p.g0;
            if (playbackInfo.p) {
                p.g0 = playbackInfo.a();
            }
            f0_2 idleInfo = p.g0.g(1);
            p.g0 = idleInfo;
            f0_2 resetInfo = idleInfo.b(idleInfo.b);
            p.g0 = resetInfo;
            resetInfo.q = resetInfo.s;
            p.g0.r = 0L;
            O.g_2 analytics = p.r;
            A_2 analyticsHandler = analytics.h;
            m_2.j(analyticsHandler);
            analyticsHandler.c(new O.d_2(0, analytics));
            p.h.a();
            p.J();
            // The surface is released and its field cleared so a later call never reuses a
            // released surface.
            Surface surface = p.Q;
            if (surface != null) {
                surface.release();
                p.Q = null;
            }
            p.a0 = I.c.b;
        }
        // Cleared even when no player existed, so buildStatsQuery and later calls see no player.
        exoPlayer = null;
        playerView.setPlayer(null);
        PlaySession session = playbackReporter;
        if (session != null) {
            // The session and the prebuilt stats string are handed to a PlaybackTask on
            // ImageLoader.executor, so the report is not sent from this call.
            PlaybackTask task = new PlaybackTask(session, stats);
            O.d_2 runnable = new O.d_2(11, task);
            ImageLoader.executor.execute(runnable);
        }
        // Nulling both fields makes a second release send no report and build an empty stats
        // string.
        playbackReporter = null;
        playbackStats = null;
    }

    public final void showMessage(String str) {
        // A null message clears and hides the text; a non-null one is shown and takes focus.
        messageText.setText(str != null ? str : "");
        messageText.setVisibility(str == null ? View.GONE : View.VISIBLE);
        if (str != null) {
            messageText.requestFocus();
        }
    }

    // Refresh the overlay from cached Now/Next and hide it again after 12 seconds.
    public final void updateUpNext() {
        ChannelInfo info = upNextData;
        if (info == null) return;
        String nowTitle = info.nowTitle;
        List upNext = info.upNext;
        // With neither a current title nor any upcoming item the overlay is hidden and no hide
        // timer is set.
        if (nowTitle.length() == 0 && upNext.isEmpty()) {
            upNextBox.setVisibility(View.GONE);
            return;
        }
        String nowText;
        if (nowTitle.length() > 0) {
            long end = info.nowEnd;
            String untilText;
            if (end > 0L) {
                TimeZone zone = TimeZone.getDefault();
                String endTime;
                if (end <= 0L) {
                    endTime = "";
                } else {
                    DateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
                    format.setTimeZone(zone);
                    // nowEnd is in seconds, so it is multiplied by 1000 for Date's milliseconds
                    // and formatted in the device's time zone.
                    endTime = format.format(new Date(end * 1000));
                }
                untilText = getString(2131689607, endTime);
            } else {
                untilText = "";
            }
            nowText = getString(2131689583, nowTitle, untilText);
        } else {
            nowText = "";
        }
        upNextNow.setText(nowText);
        upNextNow.setVisibility(nowTitle.length() == 0 ? View.GONE : View.VISIBLE);
        // Only the first upcoming item is shown.
        UpNextItem next = (UpNextItem) (upNext.isEmpty() ? null : upNext.get(0));
        String nextText;
        if (next != null) {
            TimeZone zone = TimeZone.getDefault();
            long start = next.start;
            String time;
            if (start <= 0L) {
                time = "";
            } else {
                DateFormat f = new SimpleDateFormat("h:mm a", Locale.US);
                f.setTimeZone(zone);
                time = f.format(new Date(start * 1000));
            }
            String title = next.title;
            // Example: start time 9:30 PM, title "News" and slot "Evening" give "9:30 PM  News ·
            // Evening"; a live item gives "9:30 PM  News (live)" instead. A start of zero or less
            // leaves the time empty, so the label starts with the two spaces.
            String label = time + "  " + title;
            if (next.live) {
                label = label + " (live)";
            } else {
                String slot = next.slot;
                if (slot.length() > 0 && !slot.equals(title)) {
                    label = label + " \u00b7 " + slot;
                }
            }
            nextText = getString(2131689609, label);
            if (nextText == null) {
                nextText = "";
            }
        } else {
            nextText = "";
        }
        upNextNext.setText(nextText);
        upNextBox.setVisibility(View.VISIBLE);
        // Removing the pending hide first means each refresh restarts the 12 second timer instead
        // of letting an earlier hide close the overlay early.
        upNextHideHandler.removeCallbacks(hideUpNextTask);
        upNextHideHandler.postDelayed(hideUpNextTask, 12000L);
    }

    public final void loadStream() {
        // Clears any earlier error message and shows the spinner before the async load starts.
        showMessage(null);
        progressBar.setVisibility(View.VISIBLE);
        ImageLoader.runAsync(new PlayerQuery(this, 3), new PlayerCallbacks(20, this));
    }

    public final String buildStatsQuery() {
        TimedSession session = playbackStats;
        if (session == null) {
            // Without a session there is nothing to report, so release sends an empty fragment.
            return "";
        }
        PlayerImpl player = exoPlayer;
        // Position and duration only count for VOD; live media reports them as zero and leaves out
        // pos and dur.
        boolean isVod = "vod".equals(getMediaType());
        boolean hasPlayer = isVod && player != null;
        long position = hasPlayer ? player.getCurrentPosition() : 0L;
        // Durations of zero or less are treated as unknown and leave out the dur parameter.
        long duration = (isVod && player != null && player.getDuration() > 0) ? player.getDuration() : 0L;
        // The session supplies its own clock, so open-stall time is measured on the same time base
        // as stallStartedAt.
        long now = ((Number) session.clock.invoke()).longValue();
        StringBuilder sb = new StringBuilder();
        // Each parameter starts with '&' so the caller can append the result to an existing query
        // string.
        if (session.startupMs > 0) {
            sb.append("&st=").append(session.startupMs);
        }
        long stallStart = session.stallStartedAt;
        // Adds the time elapsed since stallStartedAt, but only when stallStartedAt is set.
        long openStallMs = stallStart > 0 ? now - stallStart : 0L;
        sb.append("&rb=").append(session.stallCount);
        // Example: stallMs 4000, stallStartedAt 5000 and now 8000 report rbt=7000, so a stall that
        // is still open counts toward the total.
        sb.append("&rbt=").append(session.stallMs + openStallMs);
        sb.append("&er=").append(session.errorCount);
        if (isVod) {
            // This call updates the session: the reported position only grows. With 95400 ms
            // played and a stored maximum of 120 s, pos stays 120; whole seconds are truncated.
            session.maxPositionSec = Math.max(session.maxPositionSec, position / 1000);
            sb.append("&pos=").append(session.maxPositionSec);
            if (duration > 0) {
                sb.append("&dur=").append(duration / 1000);
            }
        }
        // kbps, hh and df are sent only when their values are above zero.
        if (session.bitrateKbps > 0) {
            sb.append("&kbps=").append(session.bitrateKbps);
        }
        if (session.videoHeight > 0) {
            sb.append("&hh=").append(session.videoHeight);
        }
        if (session.bytesLoaded > 0) {
            sb.append("&df=").append(session.bytesLoaded);
        }
        return sb.toString();
    }

}
