/*
 * Fetches data for BrowseFragment, with kind choosing which of three jobs invoke runs. Kind 0
 * reads the slug from the fragment's arguments; kind 1 loads a whole channel page: the channel
 * info, an archive call with no category and arguments 0 and 10, and one archive call per category
 * with 0 and 8. Any other kind makes a single archive call that starts from the size of
 * fragment.items. Every fetch goes through ImageLoader.apiClient, and kind 1's Triple of channel
 * info, archive and category pairs is the shape ResultMapper kind 0 unpacks.
 */
package app.model;

import android.os.BaseBundle;

import app.api.Backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ContentLoader implements Function0<Object> {

  public final int kind;
  public final BrowseFragment owner;

  public ContentLoader(final BrowseFragment owner, final int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0: {
        final androidx.fragment.app.Fragment fragment = owner;
        final BaseBundle arguments = fragment.getArguments();
        if (arguments == null) {
          throw new IllegalStateException("Fragment " + fragment + " does not have any arguments.");
        }
        final String slug = arguments.getString("slug");
        // A missing slug becomes an empty string, so kind 0 never returns null.
        return slug == null ? "" : slug;
      }
      case 1: {
        final BrowseFragment fragment = owner;
        final ChannelInfo channelInfo = ImageLoader.apiClient.fetchChannel(fragment.getSlug());
        // The category argument is null here, unlike the per-category calls below, which pass a
        // category name.
        final ArchiveResult archiveResult = Backend.fetchArchive(ImageLoader.apiClient, fragment.getSlug(), null, 0, 10);
        final Collection<?> categories = (Collection<?>) channelInfo.categories;
        // Only the first twelve categories get a row of their own.
        final List<?> shownCategories;
        // Example: with 15 categories the loop copies the first twelve and stops; with 12 or fewer
        // all of them are copied with toList.
        if (12 < categories.size()) {
          final ArrayList<Object> firstCategories = new ArrayList<>(12);
          int count = 0;
          for (final Object category : categories) {
            firstCategories.add(category);
            if (++count == 12) {
              break;
            }
          }
          final int size = firstCategories.size();
          if (size != 0) {
            if (size != 1) {
              shownCategories = firstCategories;
            } else {
              shownCategories = Collections.singletonList(firstCategories.get(0));
            }
          } else {
            shownCategories = Collections.emptyList();
          }
        } else {
          shownCategories = CollectionsKt.toList(categories);
        }
        // One fetch per shown category, made one after another, each paired with its category name
        // so the mapper can use it as the row title.
        final ArrayList<Object> categoryRows = new ArrayList<>(shownCategories.size());
        for (final Object element : shownCategories) {
          final String category = (String) element;
          final ArchiveResult categoryArchive =
              Backend.fetchArchive(ImageLoader.apiClient, fragment.getSlug(), category, 0, 8);
          categoryRows.add(new Pair<>(category, categoryArchive));
        }
        return new Triple<>(channelInfo, archiveResult, categoryRows);
      }
      default: {
        final BrowseFragment fragment = owner;
        // Passes fragment.items.size() in the slot where kind 1 passes 0, and 2 where kind 1
        // passes 10, so repeated calls move along as fragment.items grows.
        return Backend.fetchArchive(ImageLoader.apiClient, fragment.getSlug(), null, fragment.items.size(), 2);
      }
    }
  }
}
