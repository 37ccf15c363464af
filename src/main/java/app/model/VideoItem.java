/*
 * Immutable value describing one video: id, title, category, speaker, series and description
 * strings, a long date, an int seconds field and a thumb string, with equality over all nine
 * fields and a matching 31-based hash.
 */
package app.model;

import java.util.Objects;

public final class VideoItem {

  public final String videoId;
  public final String title;
  public final String category;
  public final String speaker;
  public final String series;
  public final String description;
  public final long date;
  public final int seconds;
  public final String thumb;

  public VideoItem(
      final String videoId,
      final String title,
      final String category,
      final String speaker,
      final String series,
      final String description,
      final long date,
      final int seconds,
      final String thumb) {
    this.videoId = videoId;
    this.title = title;
    this.category = category;
    this.speaker = speaker;
    this.series = series;
    this.description = description;
    this.date = date;
    this.seconds = seconds;
    this.thumb = thumb;
  }

  @Override
  public boolean equals(final Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof VideoItem)) {
      return false;
    }
    final VideoItem other = (VideoItem) object;
    return Objects.equals(videoId, other.videoId)
        && Objects.equals(title, other.title)
        && Objects.equals(category, other.category)
        && Objects.equals(speaker, other.speaker)
        && Objects.equals(series, other.series)
        && Objects.equals(description, other.description)
        && date == other.date
        && seconds == other.seconds
        && Objects.equals(thumb, other.thumb);
  }

  @Override
  public int hashCode() {
    int result = videoId.hashCode();
    result = 31 * result + title.hashCode();
    result = 31 * result + category.hashCode();
    result = 31 * result + speaker.hashCode();
    result = 31 * result + series.hashCode();
    result = 31 * result + description.hashCode();
    // date folds like Long.hashCode, with its upper and lower halves XORed, so a non-negative date
    // below 2^31 hashes to itself.
    result = 31 * result + (int) (date ^ (date >>> 32));
    // seconds enters unchanged because it is already an int.
    result = 31 * result + seconds;
    result = 31 * result + thumb.hashCode();
    // Field order in the fold matters: swapping the title and category values changes the hash,
    // even though each string's own hash is the same.
    return result;
  }

  @Override
  public String toString() {
    // videoId is printed under the label id, so logged output does not match the field names
    // exactly.
    return "Video(id=" + videoId + ", title=" + title + ", category=" + category + ", speaker=" + speaker
        + ", series=" + series + ", description=" + description + ", date=" + date + ", seconds=" + seconds
        + ", thumb=" + thumb + ")";
  }
}
