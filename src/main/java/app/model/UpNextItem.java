/*
 * Immutable value for one scheduled entry: a title, a start time, a live flag and a slot label.
 * ResultMapper reads start as seconds and turns each entry into an up-next card, with equality
 * over all four fields.
 */
package app.model;

import java.util.Objects;

public final class UpNextItem {

  public final String title;
  public final long start;
  public final boolean live;
  public final String slot;

  public UpNextItem(final String title, final long start, final boolean live, final String slot) {
    this.title = title;
    this.start = start;
    this.live = live;
    this.slot = slot;
  }

  @Override
  public boolean equals(final Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof UpNextItem)) {
      return false;
    }
    final UpNextItem other = (UpNextItem) object;
    return Objects.equals(title, other.title)
        && start == other.start
        && live == other.live
        && Objects.equals(slot, other.slot);
  }

  @Override
  public int hashCode() {
    int result = title.hashCode();
    // Folds the long into an int by XORing its upper and lower 32 bits, as Long.hashCode does; for
    // example, start 0x100000001 gives 1 ^ 1 = 0.
    result = 31 * result + (int) (start ^ (start >>> 32));
    result = 31 * result + (live ? 1231 : 1237);
    result = 31 * result + slot.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "UpNext(title=" + title + ", start=" + start + ", live=" + live + ", slot=" + slot + ")";
  }
}
