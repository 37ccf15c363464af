/*
 * Pairs a total count with one list of items; ResultMapper copies items into the fragment and
 * keeps total as the fragment's maxItems.
 */
package app.model;

import java.util.ArrayList;

public final class ArchiveResult {

  public final int total;
  public final ArrayList items;

  public ArchiveResult(final int total, final ArrayList items) {
    this.total = total;
    this.items = items;
  }

  @Override
  public boolean equals(final Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof ArchiveResult)) {
      return false;
    }
    final ArchiveResult other = (ArchiveResult) object;
    // Items compare by ArrayList equality, so two results match only with equal elements in the
    // same order.
    return total == other.total && items.equals(other.items);
  }

  @Override
  public int hashCode() {
    int result = total;
    result = 31 * result + items.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "Archive(total=" + total + ", items=" + items + ")";
  }
}
