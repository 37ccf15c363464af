/*
 * Immutable value for one channel as listed on the main screen: slug, name, accent, logo, a live
 * flag and a title. ResultMapper copies each channel whose live flag is set into a separate live
 * row, and equality compares all six fields.
 */
package app.model;

import java.util.Objects;

public final class ChannelItem {

  public final String slug;
  public final String name;
  public final String accent;
  public final String logo;
  public final boolean live;
  public final String title;

  public ChannelItem(
      final String slug,
      final String name,
      final String accent,
      final String logo,
      final boolean live,
      final String title) {
    this.slug = slug;
    this.name = name;
    this.accent = accent;
    this.logo = logo;
    this.live = live;
    this.title = title;
  }

  @Override
  public boolean equals(final Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof ChannelItem)) {
      return false;
    }
    final ChannelItem other = (ChannelItem) object;
    return Objects.equals(slug, other.slug)
        && Objects.equals(name, other.name)
        && Objects.equals(accent, other.accent)
        && Objects.equals(logo, other.logo)
        && live == other.live
        && Objects.equals(title, other.title);
  }

  @Override
  public int hashCode() {
    int result = slug.hashCode();
    result = 31 * result + name.hashCode();
    result = 31 * result + accent.hashCode();
    result = 31 * result + logo.hashCode();
    // Same 31-based fold as the other model types; the boolean adds 1231 or 1237, as
    // Boolean.hashCode does.
    result = 31 * result + (live ? 1231 : 1237);
    result = 31 * result + title.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // The printed label is Channel, not ChannelItem.
    return "Channel(slug=" + slug + ", name=" + name + ", accent=" + accent + ", logo=" + logo + ", live=" + live
        + ", title=" + title + ")";
  }
}
