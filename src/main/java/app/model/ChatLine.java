/*
 * Holds one chat line as an immutable value: author name, text and a church flag. equals and
 * hashCode are built from those three fields.
 */
package app.model;

import app.callback.HashCombiner;

import java.util.Objects;

/** One line of chat: who wrote it, what they wrote, and whether it came from the church. */
public final class ChatLine {

    public final String name;
    public final String text;
    public final boolean church;

    public ChatLine(String name, String text, boolean church) {

        this.name = name;
        this.text = text;
        this.church = church;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatLine)) {
            return false;
        }
        ChatLine chatLine = (ChatLine) obj;
        // Objects.equals counts two null names, or two null texts, as equal.
        return Objects.equals(this.name, chatLine.name) && Objects.equals(this.text, chatLine.text) && this.church == chatLine.church;
    }

    @Override
    public final int hashCode() {
        // The name is multiplied by 31 and combined with the text, then the church flag adds 1231
        // when true or 1237 when false.
        return HashCombiner.combine(this.name.hashCode() * 31, 31, this.text) + (this.church ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChatLine(name=");
        sb.append(this.name);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", church=");
        sb.append(this.church);
        sb.append(")");
        return sb.toString();
    }
}
