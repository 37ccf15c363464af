/*
 * Holds one channel's details as immutable fields: identity, flags, links, schedule times and
 * lists. equals compares all 21 fields, and hashCode mixes those same fields in the same order, so
 * equal objects always hash alike. toString prints each field by name inside "ChannelInfo(...)".
 */
package app.model;

import app.callback.HashCombiner;

import java.util.List;

/** A channel's identity, schedule and state. */
public final class ChannelInfo {
    /**
     * equals and hashCode call methods on every object field, so none of them may be null.
     */
    public final String slug;
    public final String name;
    public final String logo;
    public final boolean live;
    public final String title;
    public final String about;
    public final String giveUrl;
    public final String page;
    /**
     * The list is kept exactly as passed in, and equality depends on its order and on its
     * elements' equals.
     */
    public final List<String> categories;
    public final boolean dvr;
    public final boolean privateEvent;
    public final String nextTitle;
    /**
     * Compared with == and hashed by folding its high 32 bits onto its low 32 bits, as is nowEnd.
     */
    public final long nextStart;
    public final String accent;
    public final String notice;
    public final String nowPlaying;
    public final boolean chat;
    public final String nowTitle;
    public final long nowEnd;
    public final String nowSlot;
    /**
     * The element type is open, so comparing two instances relies on whatever equals those
     * elements define.
     */
    public final List<?> upNext;

    public ChannelInfo(String slug, String name, String logo, boolean live, String title, String about, String giveUrl, String page, List<String> categories, boolean dvr, boolean privateEvent, String nextTitle, long nextStart, String accent, String notice, String nowPlaying, boolean chat, String nowTitle, long nowEnd, String nowSlot, List<?> upNext) {

        this.slug = slug;
        this.name = name;
        this.logo = logo;
        this.live = live;
        this.title = title;
        this.about = about;
        this.giveUrl = giveUrl;
        this.page = page;
        this.categories = categories;
        this.dvr = dvr;
        this.privateEvent = privateEvent;
        this.nextTitle = nextTitle;
        this.nextStart = nextStart;
        this.accent = accent;
        this.notice = notice;
        this.nowPlaying = nowPlaying;
        this.chat = chat;
        this.nowTitle = nowTitle;
        this.nowEnd = nowEnd;
        this.nowSlot = nowSlot;
        this.upNext = upNext;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The check also rejects null, and because the class is final no subclass can make
        // equality one-sided.
        if (!(obj instanceof ChannelInfo)) {
            return false;
        }
        ChannelInfo channelInfo = (ChannelInfo) obj;
        // Evaluation stops at the first field that differs. The fields are checked in the same
        // order that hashCode mixes them.
        return this.slug.equals(channelInfo.slug) && this.name.equals(channelInfo.name) && this.logo.equals(channelInfo.logo) && this.live == channelInfo.live && this.title.equals(channelInfo.title) && this.about.equals(channelInfo.about) && this.giveUrl.equals(channelInfo.giveUrl) && this.page.equals(channelInfo.page) && this.categories.equals(channelInfo.categories) && this.dvr == channelInfo.dvr && this.privateEvent == channelInfo.privateEvent && this.nextTitle.equals(channelInfo.nextTitle) && this.nextStart == channelInfo.nextStart && this.accent.equals(channelInfo.accent) && this.notice.equals(channelInfo.notice) && this.nowPlaying.equals(channelInfo.nowPlaying) && this.chat == channelInfo.chat && this.nowTitle.equals(channelInfo.nowTitle) && this.nowEnd == channelInfo.nowEnd && this.nowSlot.equals(channelInfo.nowSlot) && this.upNext.equals(channelInfo.upNext);
    }

    @Override
    public final int hashCode() {
        // Each combine call takes the running value, 31 and the next field. A boolean adds 1231
        // when true and 1237 when false, and the total is multiplied by 31 before the next field
        // goes in.
        int c = HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine((HashCombiner.combine(HashCombiner.combine(this.slug.hashCode() * 31, 31, this.name), 31, this.logo) + (this.live ? 1231 : 1237)) * 31, 31, this.title), 31, this.about), 31, this.giveUrl), 31, this.page);
        int c1 = HashCombiner.combine((((this.categories.hashCode() + c) * 31 + (this.dvr ? 1231 : 1237)) * 31 + (this.privateEvent ? 1231 : 1237)) * 31, 31, this.nextTitle);
        long nextStart = this.nextStart;
        // The cast of v ^ v >>> 32 folds a long into an int. Example: for v = 0x100000002, v >>>
        // 32 is 1, the XOR gives 0x100000003, and the int cast keeps 3.
        int c2 = HashCombiner.combine((HashCombiner.combine(HashCombiner.combine(HashCombiner.combine((c1 + (int) (nextStart ^ nextStart >>> 32)) * 31, 31, this.accent), 31, this.notice), 31, this.nowPlaying) + (this.chat ? 1231 : 1237)) * 31, 31, this.nowTitle);
        long nowEnd = this.nowEnd;
        int c3 = HashCombiner.combine((c2 + (int) (nowEnd ^ nowEnd >>> 32)) * 31, 31, this.nowSlot);

        // upNext's hash is added last, without a further multiply.
        return this.upNext.hashCode() + c3;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChannelInfo(slug=");

        sb.append(this.slug);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", logo=");
        sb.append(this.logo);
        sb.append(", live=");
        sb.append(this.live);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", about=");
        sb.append(this.about);
        sb.append(", giveUrl=");
        sb.append(this.giveUrl);
        sb.append(", page=");
        sb.append(this.page);
        sb.append(", categories=");
        sb.append(this.categories);
        sb.append(", dvr=");
        sb.append(this.dvr);
        sb.append(", privateEvent=");
        sb.append(this.privateEvent);
        sb.append(", nextTitle=");
        sb.append(this.nextTitle);
        sb.append(", nextStart=");
        sb.append(this.nextStart);
        sb.append(", accent=");
        sb.append(this.accent);
        sb.append(", notice=");
        sb.append(this.notice);
        sb.append(", nowPlaying=");
        sb.append(this.nowPlaying);
        sb.append(", chat=");
        sb.append(this.chat);
        sb.append(", nowTitle=");
        sb.append(this.nowTitle);
        sb.append(", nowEnd=");
        sb.append(this.nowEnd);
        sb.append(", nowSlot=");
        sb.append(this.nowSlot);
        sb.append(", upNext=");
        sb.append(this.upNext);
        sb.append(")");
        return sb.toString();
    }
}
