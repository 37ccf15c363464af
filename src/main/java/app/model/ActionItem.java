/*
 * Immutable value for one card in an action row: an id string, a title, a body text, a drawable
 * resource id for the icon and an enabled flag, with equality over all five fields.
 */
package app.model;

import java.util.Objects;

public final class ActionItem {

  public final String id;
  public final String title;
  public final String text;
  public final int icon;
  public final boolean enabled;

  public ActionItem(final String id, final String title, final String text, final int icon, final boolean enabled) {
    this.id = id;
    this.title = title;
    this.text = text;
    this.icon = icon;
    this.enabled = enabled;
  }

  @Override
  public boolean equals(final Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof ActionItem)) {
      return false;
    }
    final ActionItem other = (ActionItem) object;
    return Objects.equals(id, other.id)
        && Objects.equals(title, other.title)
        && Objects.equals(text, other.text)
        && icon == other.icon
        && enabled == other.enabled;
  }

  @Override
  public int hashCode() {
    int result = id.hashCode();
    result = 31 * result + title.hashCode();
    result = 31 * result + text.hashCode();
    result = 31 * result + icon;
    // Folds the fields with the usual multiply-by-31 scheme; 1231 and 1237 are the values
    // Boolean.hashCode returns for true and false.
    result = 31 * result + (enabled ? 1231 : 1237);
    return result;
  }

  @Override
  public String toString() {
    return "Action(id=" + id + ", title=" + title + ", text=" + text + ", icon=" + icon + ", enabled=" + enabled + ")";
  }
}
