/*
 * Holds one playback session as an immutable value: a session id, kind, stream and dvr URLs, ping
 * and bye values, and the ping interval in seconds. equals compares all seven fields with
 * null-tolerant Objects.equals. hashCode mixes the same fields in the same order with the
 * multiplier 31, and toString prints each field by name.
 */
package app.model;

import app.callback.HashCombiner;

import java.util.Objects;

/** A playback session: its id, its stream URLs, and the ping interval. */
public final class PlaySession {
    public final String sid;
    public final String kind;
    public final String url;
    public final String dvr;
    public final String ping;
    public final String bye;

    public final int pingSeconds;

    public PlaySession(String sid, String kind, String url, String dvr, String ping, String bye, int pingSeconds) {

        this.sid = sid;
        this.kind = kind;
        this.url = url;
        this.dvr = dvr;
        this.ping = ping;
        this.bye = bye;
        this.pingSeconds = pingSeconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaySession)) {
            return false;
        }
        PlaySession playSession = (PlaySession) obj;
        // The fields are checked in the same order that hashCode mixes them, and checking stops at
        // the first difference.
        return Objects.equals(this.sid, playSession.sid) && Objects.equals(this.kind, playSession.kind) && Objects.equals(this.url, playSession.url) && Objects.equals(this.dvr, playSession.dvr) && Objects.equals(this.ping, playSession.ping) && Objects.equals(this.bye, playSession.bye) && this.pingSeconds == playSession.pingSeconds;
    }

    @Override
    public final int hashCode() {
        // The six strings are chained through combine with 31, and pingSeconds is then added
        // without a multiply, so two sessions that differ only by one second of interval have
        // hashes one apart.
        return HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(this.sid.hashCode() * 31, 31, this.kind), 31, this.url), 31, this.dvr), 31, this.ping), 31, this.bye) + this.pingSeconds;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PlaySession(sid=");
        sb.append(this.sid);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", dvr=");
        sb.append(this.dvr);
        sb.append(", ping=");
        sb.append(this.ping);
        sb.append(", bye=");
        sb.append(this.bye);
        sb.append(", pingSeconds=");
        sb.append(this.pingSeconds);
        sb.append(")");
        return sb.toString();
    }
}
