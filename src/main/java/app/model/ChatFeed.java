/*
 * Holds a chat as two flags, on and open, plus its list of lines, with equality over all three.
 */
package app.model;

import java.util.ArrayList;

/** One channel's chat: whether it is enabled, whether it is open, and what has been said. */
public final class ChatFeed {
    public final boolean on;
    public final boolean open;

    /**
     * The list is kept as passed in, so equality depends on the order of the lines and on each
     * ChatLine's equals.
     */
    public final ArrayList<ChatLine> lines;

    public ChatFeed(boolean on, boolean open, ArrayList<ChatLine> lines) {

        this.on = on;
        this.open = open;
        this.lines = lines;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatFeed)) {
            return false;
        }
        ChatFeed chatFeed = (ChatFeed) obj;
        return this.on == chatFeed.on && this.open == chatFeed.open && this.lines.equals(chatFeed.lines);
    }

    @Override
    public final int hashCode() {
        // Example: on true, open false and an empty list give (1231 * 31 + 1237) * 31 = 1221338.
        // Adding 1, the hash of an empty ArrayList, gives 1221339.
        return this.lines.hashCode() + ((((this.on ? 1231 : 1237) * 31) + (this.open ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChatFeed(on=");
        sb.append(this.on);
        sb.append(", open=");
        sb.append(this.open);
        sb.append(", lines=");
        sb.append(this.lines);
        sb.append(")");
        return sb.toString();
    }
}
