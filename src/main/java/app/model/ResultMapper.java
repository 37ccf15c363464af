/*
 * Receives a d1.c and reads its h field; when h is not a d1.b_2 it is cast to the loaded data,
 * turned into leanback ListRows and handed to the fragment's updateRows in one call. Separately
 * from that branch, a non-null throwable from d1.c.a(h) goes to showError, subject to
 * keepRowsOnError. Kind 0 expects the Triple built by ContentLoader kind 1; other kinds expect a
 * List of ChannelItem. Each call returns Unit.INSTANCE.
 */
package app.model;

import androidx.leanback.widget.ListRow;

import com.solvirel.castgate.tv.MainActivity;
import com.solvirel.castgate.tv.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;

/**
 * kind 0 turns a channel page into rows for BrowseFragment. Any other kind turns a channel list
 * into rows for MainFragment. When keepRowsOnError is true, errors show only while no rows are on
 * screen.
 */
public final class ResultMapper implements n1.l_2 {

  public final int kind;
  public final BrowseRowsFragment owner;
  public final boolean keepRowsOnError;

  public ResultMapper(
      final BrowseRowsFragment owner,
      final boolean keepRowsOnError,
      final int kind) {
    this.kind = kind;
    this.owner = owner;
    this.keepRowsOnError = keepRowsOnError;
  }

  @Override
  public Object b_3(final Object object) {
    switch (kind) {
      case 0: {
        final d1.c result = (d1.c) object;
        // For kind 0, owner must be a BrowseFragment, or this cast throws ClassCastException.
        final BrowseFragment fragment = (BrowseFragment) owner;
        // A result that arrives while fragment.isAdded() is false is dropped without building rows
        // or showing an error.
        if (fragment.isAdded()) {
          final Object value = result.h;
          if (!(value instanceof d1.b_2)) {
            final Triple page = (Triple) value;
            final ChannelInfo channelInfo = (ChannelInfo) page.getFirst();
            final ArchiveResult archiveResult = (ArchiveResult) page.getSecond();
            final Iterable<?> categoryRows = (Iterable<?>) page.getThird();
            fragment.currentChannel = channelInfo;
            fragment.setTitle(channelInfo.name);
            // Parses "#RRGGBB" into an opaque ARGB color.
            final String accent = channelInfo.accent;
            final Pattern pattern = Pattern.compile("^#[0-9a-fA-F]{6}$");
            final Integer color;
            // Anything but exactly six hex digits after '#', such as '#FFF' or 'red', yields null
            // and leaves the brand color as it was.
            if (!pattern.matcher(accent).matches()) {
              color = null;
            } else {
              // Example: '#1A2B3C' parses to 0x1A2B3C; the OR sets the alpha byte, giving
              // 0xFF1A2B3C, and the narrowing cast keeps those 32 bits as a negative int.
              color = (int) (Long.parseLong(accent.substring(1), 16) | 0xff000000L);
            }
            if (color != null) {
              fragment.setBrandColor(color);
            }
            // A fresh copy, so later changes to fragment.items leave archiveResult.items as it is;
            // maxItems takes the reported total.
            fragment.items = new ArrayList<>(archiveResult.items);
            fragment.maxItems = archiveResult.total;
            final String actionsTitle = fragment.getString(R.string.row_title_actions);
            final ArrayList actions = new ArrayList<>();
            final String notice = channelInfo.notice;
            // Cards are added in a fixed order: notice, then one of private, live (followed by dvr
            // when set) or offline, then give and about. Notice, give and about appear only when
            // their text is non-empty.
            if (notice.length() > 0) {
              final String noticeTitle = fragment.getString(R.string.row_title_notice);
              actions.add(new ActionItem("notice", noticeTitle, notice, R.drawable.ic_notifications, true));
            }
            final boolean live = channelInfo.live;
            // A private live event gets one disabled card and no live or dvr card, even when dvr
            // is set.
            if (live && channelInfo.privateEvent) {
              final String privateTitle = fragment.getString(R.string.action_private_title);
              final String privateMessage = fragment.getString(R.string.action_private_message);
              actions.add(new ActionItem("private", privateTitle, privateMessage, R.drawable.ic_lock, false));
            } else if (live) {
              // An empty title falls back to nowPlaying; if both are empty the card text is empty,
              // because the subtitle needs a non-empty title.
              String title = channelInfo.title;
              if (title.length() == 0) {
                title = channelInfo.nowPlaying;
              }
              final String subtitle;
              // The end time is added only when the displayed title equals nowTitle and nowEnd is
              // positive.
              if (title.length() > 0 && title.equals(channelInfo.nowTitle) && channelInfo.nowEnd > 0L) {
                final long nowEnd = channelInfo.nowEnd;
                final TimeZone zone = TimeZone.getDefault();
                final String endTime;
                if (nowEnd <= 0L) {
                  endTime = "";
                } else {
                  final DateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
                  format.setTimeZone(zone);
                  // nowEnd is taken as seconds, hence the factor 1000 for Date, which takes
                  // milliseconds; the Locale.US pattern gives 12-hour times such as '9:05 PM' in
                  // the default time zone, whatever the device language.
                  endTime = format.format(new Date(nowEnd * 1000));
                }
                // The time fills the argument of action_live_subtitle, and the result is joined
                // straight onto the title by concat, so any spacing must come from the resource
                // text.
                subtitle = fragment.getResources().getString(R.string.action_live_subtitle, endTime);
              } else {
                subtitle = "";
              }
              final String liveTitle = fragment.getString(R.string.action_live_title);
              actions.add(new ActionItem("live", liveTitle, title.concat(subtitle), R.drawable.ic_lock, true));
              if (channelInfo.dvr) {
                final String dvrTitle = fragment.getString(R.string.action_dvr_title);
                final String dvrMessage = fragment.getString(R.string.action_dvr_message);
                actions.add(new ActionItem("dvr", dvrTitle, dvrMessage, R.drawable.ic_dvr, true));
              }
            } else {
              final long nextStart = channelInfo.nextStart;
              final String offlineMessage;
              // With nextStart positive, the message holds nextTitle and a date and time in the
              // device's own medium date and time formats, unlike the fixed US pattern used for
              // live times; otherwise the action_offline_empty string is used.
              if (nextStart > 0L) {
                final Date date = new Date(nextStart * 1000);
                final String when = android.text.format.DateFormat.getMediumDateFormat(fragment.requireContext()).format(date)
                    + " " + android.text.format.DateFormat.getTimeFormat(fragment.requireContext()).format(date);
                offlineMessage = fragment.getResources().getString(R.string.action_offline_message, channelInfo.nextTitle, when);
              } else {
                offlineMessage = fragment.getString(R.string.action_offline_empty);
              }
              final String offlineTitle = fragment.getString(R.string.action_offline_title);
              actions.add(new ActionItem("offline", offlineTitle, offlineMessage, R.drawable.ic_lock, false));
            }
            final String giveUrl = channelInfo.giveUrl;
            if (giveUrl.length() > 0) {
              final String giveTitle = fragment.getString(R.string.row_title_give);
              actions.add(new ActionItem("give", giveTitle, giveUrl, R.drawable.ic_donate, true));
            }
            final String about = channelInfo.about;
            if (about.length() > 0) {
              final String aboutTitle = fragment.getString(R.string.row_title_about);
              actions.add(new ActionItem("about", aboutTitle, about, R.drawable.ic_notifications, true));
            }
            // The action row always comes first and always holds at least one card, since one of
            // the private, live or offline branches always runs.
            final ListRow[] firstRows = {fragment.createListRow(actionsTitle, actions)};
            final ArrayList rows = new ArrayList<>(Arrays.asList(firstRows));
            final Collection<?> upNext = (Collection<?>) channelInfo.upNext;
            if (!upNext.isEmpty()) {
              final String upNextTitle = fragment.getString(R.string.row_title_up_next);
              final ArrayList upNextActions = new ArrayList<>(upNext.size());
              for (final Object element : upNext) {
                final UpNextItem upNextItem = (UpNextItem) element;
                final long start = upNextItem.start;
                final TimeZone zone = TimeZone.getDefault();
                final String startTime;
                if (start <= 0L) {
                  startTime = "";
                } else {
                  final DateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
                  format.setTimeZone(zone);
                  startTime = format.format(new Date(start * 1000));
                }
                final String itemTitle = upNextItem.title;
                final boolean itemLive = upNextItem.live;
                final String suffix;
                if (itemLive) {
                  // A live item gets a middle-dot separator plus the live badge. Otherwise the
                  // slot follows the separator only if it is non-empty and differs from the title,
                  // so title 'News' with slot 'News' gets no suffix. With start 0 or less the text
                  // can begin with the separator, as in ' · Morning'.
                  suffix = " \u00b7 " + fragment.getString(R.string.up_next_live_badge);
                } else {
                  final String slot = upNextItem.slot;
                  suffix = slot.length() > 0 && !slot.equals(itemTitle) ? " \u00b7 ".concat(slot) : "";
                }
                final int icon = itemLive ? R.drawable.ic_lock : R.drawable.ic_browse;
                upNextActions.add(new ActionItem("upnext", itemTitle, startTime + suffix, icon, true));
              }
              rows.add(fragment.createListRow(upNextTitle, upNextActions));
            }
            // The browse row shows getItemsWithMore rather than fragment.items, and is left out
            // when the first archive list was empty.
            if (!fragment.items.isEmpty()) {
              final String browseTitle = fragment.getString(R.string.row_title_browse);
              rows.add(fragment.createListRow(browseTitle, fragment.getItemsWithMore()));
            }
            // Category rows keep ContentLoader's order; a category whose fetch returned no items
            // gets no row, so there can be fewer rows than the up to twelve fetched.
            for (final Object element : categoryRows) {
              final Pair categoryRow = (Pair) element;
              final String category = (String) categoryRow.getFirst();
              final ArchiveResult categoryArchive = (ArchiveResult) categoryRow.getSecond();
              if (!categoryArchive.items.isEmpty()) {
                rows.add(fragment.createListRow(category, categoryArchive.items));
              }
            }
            // The setup row is added only when the host activity is a MainActivity and
            // createSetupRow returns a row.
            if (fragment.getActivity() instanceof MainActivity) {
              final ListRow footerRow = fragment.createSetupRow();
              if (footerRow != null) {
                rows.add(footerRow);
              }
            }
            // The full list goes to the fragment in a single updateRows call, only after every row
            // is built.
            fragment.updateRows(rows);
          }
          final Throwable error = d1.c.a(value);
          // With keepRowsOnError set, an error shows only if fragment.rowsAdapter is empty, so a
          // failed reload keeps the rows already shown.
          if (error != null && (!keepRowsOnError || fragment.rowsAdapter.size() == 0)) {
            fragment.showError(error);
          }
        }
        return Unit.INSTANCE;
      }
      default: {
        final d1.c result = (d1.c) object;
        // For other kinds, owner must be a MainFragment, or this cast throws ClassCastException.
        final MainFragment fragment = (MainFragment) owner;
        if (fragment.isAdded()) {
          final Object value = result.h;
          if (!(value instanceof d1.b_2)) {
            final List channels = (List) value;
            final ArrayList rows = new ArrayList<>();
            final ArrayList liveChannels = new ArrayList<>();
            // Live channels appear twice: in the live row and again in the full channel row, which
            // keeps the list's order.
            for (final Object channel : channels) {
              if (((ChannelItem) channel).live) {
                liveChannels.add(channel);
              }
            }
            if (!liveChannels.isEmpty()) {
              final String liveTitle = fragment.getString(R.string.row_title_live);
              rows.add(fragment.createListRow(liveTitle, liveChannels));
            }
            final ListRow channelRow;
            // An empty list still gives a channels row, holding one enabled search card in place
            // of channels, so updateRows never gets an empty list here.
            if (channels.isEmpty()) {
              final String channelsTitle = fragment.getString(R.string.row_title_channels);
              final String searchTitle = fragment.getString(R.string.action_search_title);
              final String searchMessage = fragment.getString(R.string.action_search_message);
              channelRow = fragment.createListRow(
                  channelsTitle,
                  Collections.singletonList(new ActionItem("search", searchTitle, searchMessage, R.drawable.ic_search, true)));
            } else {
              final String channelsTitle = fragment.getString(R.string.row_title_channels);
              channelRow = fragment.createListRow(channelsTitle, channels);
            }
            rows.add(channelRow);
            // Unlike kind 0, there is no host-activity check: the setup row is added whenever
            // createSetupRow returns one.
            final ListRow footerRow = fragment.createSetupRow();
            if (footerRow != null) {
              rows.add(footerRow);
            }
            fragment.updateRows(rows);
          }
          final Throwable error = d1.c.a(value);
          // The same rule as kind 0: with keepRowsOnError set, a failed reload leaves the channel
          // rows already on screen and shows no error.
          if (error != null && (!keepRowsOnError || fragment.rowsAdapter.size() == 0)) {
            fragment.showError(error);
          }
        }
        return Unit.INSTANCE;
      }
    }
  }
}
