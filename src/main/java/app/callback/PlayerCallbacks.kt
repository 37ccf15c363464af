/*
 * A multi-purpose callback whose behaviour is chosen by the integer kind, with the untyped target
 * holding the collaborator that each method casts to the type it needs. Most interface methods
 * ignore kind and use target directly: converting time to sample index, building lists, scoring
 * codecs, creating track info, forwarding SEI captions and handling browse clicks. The Function1
 * path takes async results, either directly or through b_3. Kind 18 URL-encodes a map entry, kind
 * 19 merges a page of archive items into a browse row, and any other kind builds, configures and
 * starts a player for a play session. A kind paired with a target of the wrong type fails at the
 * cast.
 */
package app.callback

import analytics.AnalyticsListener
import analytics.EventTime

import android.net.Uri
import android.view.View
import android.widget.Toast

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.media3.common.C

import app.model.ApiException
import app.model.ArchiveResult
import app.model.BrowseFragment
import app.model.BrowseRowsFragment
import app.model.ImageLoader
import app.model.PlaySession
import app.model.PlayerEventListener
import app.model.PlayerStatsListener
import app.model.TimedSession

import captions.SeiReader

import codec.CodecInfo
import codec.CodecUtil
import codec.ScoreProvider

import collect.ImmutableList
import collect.ImmutableListBuilder
import collect.RegularImmutableList

import com.solvirel.castgate.tv.PlayerActivity

import common.ClippingConfigurationBuilder
import common.ClippingProperties
import common.Format
import common.IllegalSeekException
import common.LiveConfiguration
import common.LiveConfigurationBuilder
import common.LocalConfiguration
import common.MediaItem
import common.MediaMetadata
import common.MediaMetadataBuilder
import common.PlaybackError
import common.PlayerListener
import common.RequestMetadata
import common.TimedMetadata
import common.TrackGroup
import common.VideoSize

import extractor.CaptionUtil
import extractor.ExtractorsFactory
import extractor.SeiConsumer
import extractor.StreamMetadata
import extractor.TrackOutput

import playback.ComponentListener
import playback.DecoderCounters
import playback.FactorySupplier
import playback.HolderSnapshot
import playback.MediaSourceListUpdate
import playback.PlayerBuilder
import playback.PlayerImpl
import playback.PlaylistTimeline
import playback.SourceHolder

import seek.TimestampConverter

import selection.SelectionParameters
import selection.SelectionParametersBuilder
import selection.TrackInfo
import selection.TrackInfoFactory

import source.LoadEventInfo
import source.MediaLoadData
import source.MediaSource
import source.MediaSourceFactory
import source.ShuffleOrder

import support.Callbacks
import support.HttpSourceFactory
import support.SettingsBuilder

import text.CueGroup

import util.Checks
import util.Consumer
import util.ListenerEvent
import util.ParsableBytes
import util.Util

import java.io.IOException
import java.net.URLEncoder
import java.util.Collections
import java.util.Random

/**
 * kind is read only by invoke and dispatch; every other override relies solely on target, so it
 * can be built with any kind.
 */
class PlayerCallbacks(
    val kind: Int,
    val target: Any?,
) : Consumer, TimestampConverter, ListenerEvent, ScoreProvider, TrackInfoFactory, Function1<Any?, Any?>, OnItemViewClickedListener, SeiConsumer, n1.l_2 {

    /**
     * Keeps only loadData, under kind 12, so dispatch later calls onLoadError with it; the event
     * time, load info, exception and cancel flag are not stored.
     */
    constructor(eventTime: EventTime?, loadEventInfo: LoadEventInfo?, loadData: MediaLoadData?, error: IOException?, wasCanceled: Boolean) :
        this(12, loadData)
    /**
     * eventTime is discarded; kind and target are stored exactly as passed.
     */
    constructor(eventTime: EventTime?, target: Any?, kind: Int) : this(kind, target)
    /**
     * Fixed to kind 13, for which dispatch has no case, so it takes the else branch; eventTime and
     * value are not stored.
     */
    constructor(eventTime: EventTime?, target: Any?, value: Long) : this(13, target)

    /**
     * Scales microseconds to a sample index at the stream's sample rate, clamped to the last
     * sample. Example: 2_500_000 us at 44_100 Hz gives 110_250, and with totalSamples 100_000 the
     * result clamps to 99_999.
     */
    override fun toTargetTime(positionUs: Long): Long {
        val metadata = target as StreamMetadata
        val rate = metadata.sampleRate
        val scaledUs = positionUs * rate / 1_000_000L
        return Util.constrainValue(scaledUs, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Each consumed value is cast to ListItem and appended to the ImmutableListBuilder held in
     * target.
     */
    override fun accept(value: Any) {
        val item = value as ListItem
        val builder = target as ImmutableListBuilder
        builder.add(item)
    }

    override fun invoke(input: Any?): Any? {
        when (kind) {
            // Builds one key=value query pair with both sides form-encoded as UTF-8; for example
            // the entry (q, "a b") becomes q=a+b.
            18 -> {
                val param = input as Map.Entry<*, *>
                val key = param.key as String
                return "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(param.value as String, "UTF-8")}"
            }
            19 -> {
                val result = input as Result<*>
                val fragment = target as BrowseFragment
                // A result is used only while the fragment reports that more items are available;
                // otherwise it is ignored, including its error.
                if (fragment.isItemsWithMoreAvailable()) {
                    if (result.isSuccess) {
                        val page = result.getOrNull() as ArchiveResult
                        fragment.items.addAll(page.items)
                        // Storing the server's total lets the next isItemsWithMoreAvailable check
                        // compare against the updated count.
                        fragment.maxItems = page.total
                        val adapter = fragment.rowsAdapter

                        // Scans every row but refreshes only the one whose header name equals that
                        // string resource, so other rows keep their items.
                        for (i in 0 until adapter.size()) {
                            val item = adapter.get(i) as ListRow

                            if (item.headerItem.name == fragment.getString(2131689538)) {
                                val row = item.adapter as ArrayObjectAdapter
                                val newItems = fragment.getItemsWithMore()

                                // With no diff callback, the row's contents are replaced wholesale
                                // by the merged list.
                                row.setItems(newItems, null)
                            }
                        }
                    }
                    // A success carries no exception, so this check can follow the success branch
                    // unconditionally; a failure is shown as a long toast.
                    val err = result.exceptionOrNull()
                    if (err != null) {
                        Toast.makeText(fragment.requireContext(), err.message, Toast.LENGTH_LONG).show()
                    }
                }
                return Unit
            }
            else -> {
                val result = input as Result<*>
                val playerActivity = target as PlayerActivity
                // A result that arrives after the activity is finishing or destroyed is dropped,
                // so no player is created for a dead screen.
                if (!playerActivity.isFinishing && !playerActivity.isDestroyed) {
                    playerActivity.progressBar.visibility = View.GONE

                    if (result.isSuccess) {
                        val session = result.getOrNull() as PlaySession

                        playerActivity.playbackReporter = session
                        playerActivity.playbackStats = TimedSession()

                        // DVR media prefers the session's dvr URL when it is non-empty and falls
                        // back to the regular url.
                        val streamUrl =
                            if (playerActivity.getMediaType() == "dvr" && session.dvr.length > 0) session.dvr
                            else session.url

                        val httpFactory = HttpSourceFactory(1)
                        httpFactory.userAgent = ImageLoader.USER_AGENT
                        httpFactory.allowRedirects = true
                        // Connections time out after 10 s and reads after 15 s.
                        httpFactory.connectTimeoutMs = 10_000
                        httpFactory.readTimeoutMs = 15_000

                        val builder = PlayerBuilder(playerActivity)

                        val mediaSourceFactory = MediaSourceFactory(Callbacks(playerActivity, 5), ExtractorsFactory())
                        mediaSourceFactory.dataSourceFactory = httpFactory
                        // A new data source factory invalidates the cached source factories
                        val loader = mediaSourceFactory.loader
                        if (httpFactory !== loader.dataSourceFactory) {
                            loader.dataSourceFactory = httpFactory
                            loader.suppliers.clear()
                            loader.factories.clear()
                        }

                        // The supplier may only be set before the builder is marked built; setting
                        // built last means the player takes a builder that cannot be reconfigured.
                        Checks.checkState(!builder.built)
                        builder.mediaSourceFactorySupplier = FactorySupplier(0, mediaSourceFactory)
                        Checks.checkState(!builder.built)
                        builder.built = true

                        val player = PlayerImpl(builder)
                        val eventListener = PlayerEventListener(playerActivity, player)

                        player.listeners.add(eventListener)
                        val analyticsListener = PlayerStatsListener(playerActivity)
                        player.analyticsCollector.listeners.add(analyticsListener)

                        // Starts from the player's current selection parameters, adapts them to
                        // the activity's context and writes them back as a new immutable set.
                        val selectionBuilder = SelectionParametersBuilder(player.getSelectionParameters())
                        selectionBuilder.applyContext(playerActivity)
                        player.setSelectionParameters(SelectionParameters(selectionBuilder))

                        var streamMetadata = MediaMetadataBuilder()
                        streamMetadata.title = playerActivity.intent.getStringExtra("title") ?: ""
                        var metadata = MediaMetadata(streamMetadata)

                        val clippingBuilder = ClippingConfigurationBuilder()
                        SettingsBuilder()
                        val streamKeys = Collections.emptyList<Any>()
                        val subtitles = RegularImmutableList.EMPTY
                        val liveBuilder = LiveConfigurationBuilder()
                        val requestMetadata = RequestMetadata.EMPTY
                        // The stream is declared HLS by MIME type; without a parsed Uri the item
                        // has no local configuration.
                        val uri = Uri.parse(streamUrl)
                        val localConfiguration =
                            if (uri != null) LocalConfiguration(uri, "application/x-mpegURL", null, streamKeys, subtitles, C.TIME_UNSET)
                            else null
                        val mediaItem = MediaItem(
                            "", ClippingProperties(clippingBuilder), localConfiguration,
                            LiveConfiguration(liveBuilder), metadata, requestMetadata
                        )
                        val mediaItems = ImmutableList.of(mediaItem)

                        // From here to updatePlaybackInfo, the player's playlist is replaced: old
                        // snapshots are cleared, the shuffle order is rebuilt, the timeline is
                        // masked and the new list is posted to the internal player.
                        player.verifyApplicationThread()
                        val mediaSources = ArrayList<Any?>()
                        for (i in 0 until mediaItems.count) {
                            val item = mediaItems.get(i) as MediaItem
                            mediaSources.add(player.mediaSourceFactory.createMediaSource(item))
                        }
                        player.verifyApplicationThread()
                        player.currentItemIndexOf(player.playbackInfo)
                        player.getCurrentPosition()
                        // Counts one more operation awaiting acknowledgement, matching the
                        // playlist message posted below.
                        player.pendingOperationAcks++
                        val snapshots = player.snapshots
                        if (!snapshots.isEmpty()) {
                            val removedCount = snapshots.size
                            // Removing from the end keeps earlier indices valid during the loop.
                            for (i in removedCount - 1 downTo 0) {
                                snapshots.removeAt(i)
                            }
                            // Drop the removed entries from the shuffle order and shift the remaining indices down
                            val oldOrder = player.shuffleOrder
                            val shuffled = oldOrder.shuffled
                            val remaining = IntArray(shuffled.size - removedCount)
                            var skipped = 0
                            for (j in shuffled.indices) {
                                var index = shuffled[j]
                                // Example: removedCount 2 and shuffled [3,0,2,1] give remaining
                                // [1,0]: 0 and 1 are skipped, and 3 and 2 shift down to 1 and 0.
                                if (index >= 0 && index < removedCount) {
                                    skipped++
                                } else {
                                    val position = j - skipped
                                    if (index >= 0) {
                                        index -= removedCount
                                    }
                                    remaining[position] = index
                                }
                            }
                            // The new order gets a fresh Random seeded from the old one.
                            player.shuffleOrder = ShuffleOrder(remaining, Random(oldOrder.random.nextLong()))
                        }
                        val holders = ArrayList<SourceHolder>()
                        for (i in 0 until mediaSources.size) {
                            // Sources are inserted from index 0 in order, each paired with a
                            // snapshot of its uid and source that the timeline is built from.
                            val holder = SourceHolder(mediaSources.get(i) as MediaSource, player.useLazyPreparation)
                            holders.add(holder)
                            snapshots.add(i, HolderSnapshot(holder.uid, holder.mediaSource))
                        }
                        // Extends the shuffle order by the number of inserted holders so it covers
                        // the rebuilt list.
                        player.shuffleOrder = player.shuffleOrder.withInserted(holders.size)
                        val timeline = PlaylistTimeline(snapshots, player.shuffleOrder)
                        val empty = timeline.isEmpty()
                        val windowCount = timeline.windowCount
                        if (!empty && -1 >= windowCount) {
                            throw IllegalSeekException()
                        }
                        // Starts at the first window for the current shuffle mode with an unset
                        // position.
                        val startIndex = timeline.getFirstWindowIndex(player.shuffleModeEnabled)
                        val maskedInfo = player.maskTimeline(
                            player.playbackInfo, timeline,
                            player.periodPositionFor(timeline, startIndex, C.TIME_UNSET)
                        )
                        var state = maskedInfo.playbackState
                        // State 1 is kept; otherwise a start window inside a non-empty timeline
                        // yields 2, and anything else yields 4.
                        if (startIndex != -1 && state != 1) {
                            state = if (!timeline.isEmpty() && startIndex < windowCount) 2 else 4
                        }
                        val newInfo = maskedInfo.copyWithPlaybackState(state)
                        val startPositionUs = Util.msToUs(C.TIME_UNSET)
                        val currentOrder = player.shuffleOrder
                        // Message 17 hands the holders, shuffle order, start index and start
                        // position to the internal player's handler, while the masked info below
                        // is published right away.
                        player.internalPlayer.handler
                            .obtainMessage(17, MediaSourceListUpdate(holders, currentOrder, startIndex, startPositionUs))
                            .sendToTarget()
                        // A period change is reported only when the period uid differs and the
                        // previous timeline was not empty.
                        player.updatePlaybackInfo(
                            newInfo, 0,
                            player.playbackInfo.periodId.periodUid != newInfo.periodId.periodUid && !player.playbackInfo.timeline.isEmpty(),
                            4, player.contentPositionUs(newInfo), -1, false
                        )
                        if (playerActivity.getMediaType() == "dvr") {
                            // DVR playback starts at position 0 of window 0.
                            player.seekTo(0, 0L, false)
                        }
                        player.setPlayWhenReady(true)
                        player.prepare()

                        playerActivity.exoPlayer = player

                        var playerView = playerActivity.playerView
                        playerView.setPlayer(player)
                        playerView.setUseController(true)
                        playerView.setShowNextButton(false)
                        playerView.setShowPreviousButton(false)
                        playerView.setShowSubtitleButton(true)
                        playerView.setControllerShowTimeoutMs(3500)
                        // Live streams hide the fast-forward button.
                        if (playerActivity.getMediaType() == "live") playerView.setShowFastForwardButton(false)

                        playerView.requestFocus()

                        val pingSeconds = session.pingSeconds

                        val pingDelayMs = pingSeconds * 1000L
                        // Schedules refreshTask after pingSeconds; for example, 30 seconds posts
                        // it 30_000 ms later.
                        playerActivity.mainHandler.postDelayed(playerActivity.refreshTask, pingDelayMs)
                    }
                    // An ApiException's message is shown; other errors, or a null message, fall
                    // back to a string resource.
                    val err = result.exceptionOrNull()
                    if (err != null) {
                        val apiEx = err as? ApiException
                        var msg = apiEx?.message
                        if (msg == null) msg = playerActivity.getString(2131689481)
                        playerActivity.showMessage(msg)
                    }
                }
                return Unit
            }
        }
    }

    /** ImageLoader.runAsync's outcome, a d1.c, handed to invoke as a Result. */
    override fun b_3(outcome: Any?): Any? {
        // When d1.c.a returns a throwable for the value, invoke receives a failure with it;
        // otherwise it receives a success wrapping the value itself.
        val value = (outcome as d1.c).h
        val error = d1.c.a(value)
        return invoke(if (error != null) Result.failure<Any?>(error) else Result.success(value))
    }

    /**
     * Returns 1 only if the codec's MIME type equals the format's sample MIME type or its
     * alternative and the codec supports the format, and 0 otherwise.
     */
    override fun getScore(input: Any): Int {
        val codecInfo = input as CodecInfo
        val format = target as Format
        val mimeType = codecInfo.mimeType
        return if ((mimeType == format.sampleMimeType || mimeType == CodecUtil.alternativeMimeType(format)) &&
            codecInfo.isFormatSupported(format, false)
        ) 1 else 0
    }

    /**
     * Creates one TrackInfo per track in the group, each pairing the track index with its support
     * value, so supports must hold at least trackGroup.length entries.
     */
    override fun create(period: Int, trackGroup: TrackGroup, supports: IntArray): RegularImmutableList {
        val builder = ImmutableList.builder()
        for (i in 0 until trackGroup.length) {
            val support = supports[i]
            val parameters = target as SelectionParameters
            val info = TrackInfo(period, trackGroup, i, parameters, support)
            builder.add(info)
        }
        return builder.build()
    }

    /**
     * Hands the SEI payload at this timestamp to all of the reader's track outputs.
     */
    override fun consume(presentationTimeUs: Long, data: ParsableBytes) {
        val reader = target as SeiReader
        return CaptionUtil.consume(presentationTimeUs, data, reader.outputs as Array<TrackOutput>)
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, obj: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // Clicks with no item are ignored; any other item goes to the fragment's own handler.
        if (obj != null) {
            val fragment = target as BrowseRowsFragment
            fragment.onItemClicked(obj)
        }
    }

    /**
     * Kinds 3 to 8 notify a PlayerListener and kinds 10 to 12 an AnalyticsListener, using target
     * as the payload. Kind 6 reads the player's metadata at dispatch time instead of a stored
     * value. Other kinds only cast cb, so they call nothing but throw if cb is not an
     * AnalyticsListener.
     */
    override fun dispatch(cb: Any?) {
        when (kind) {
            3 -> (cb as PlayerListener).onMediaMetadataChanged(target as MediaMetadata)
            4 -> (cb as PlayerListener).onVideoSizeChanged(target as VideoSize)
            5 -> (cb as PlayerListener).onCues(target as CueGroup)
            6 -> (cb as PlayerListener).onMediaMetadataChanged((target as ComponentListener).player.mediaMetadata)
            7 -> (cb as PlayerListener).onTimedMetadata(target as TimedMetadata)
            8 -> (cb as PlayerListener).onCueList(target as List<*>)
            10 -> (cb as AnalyticsListener).onPlayerError(target as PlaybackError)
            11 -> (cb as AnalyticsListener).onDecoderEvent(target as DecoderCounters)
            12 -> (cb as AnalyticsListener).onLoadError(target as MediaLoadData)
            else -> cb as AnalyticsListener
        }
    }

}
