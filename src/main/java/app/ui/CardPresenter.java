/*
 * Creates and fills the leanback image cards for every row, choosing the fields by the item's
 * type. Channel logos and video thumbnails load through ImageLoader.loadImage, with ic_browse as
 * the placeholder. Action tiles show a drawable resource and are dimmed when disabled. Unbinding
 * clears the image, so a recycled card does not keep the last item's picture.
 */
package app.ui;

import android.view.ViewGroup;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import app.model.ActionItem;
import app.model.ChannelItem;
import app.model.ImageLoader;
import app.model.VideoItem;

import com.solvirel.castgate.tv.R;

/** Kind 1: the app's card for channels, videos and action tiles. */
public final class CardPresenter extends Presenter {
    public final int kind;

    public CardPresenter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView card = new ImageCardView(parent.getContext());
        // Focusable, so the D-pad can select cards.
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        // A 320 by 180 image, a 16:9 frame for logos and thumbnails.
        card.setMainImageDimensions(320, 180);
        return new Presenter.ViewHolder(card);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        ImageCardView card = (ImageCardView) holder.view;
        // Items of any other type keep the card fully opaque.
        boolean enabled = true;
        if (item instanceof ChannelItem) {
            ChannelItem channel = (ChannelItem) item;
            card.setTitleText(channel.name);
            card.setContentText(channel.title);
            ImageLoader.loadImage(channel.logo, card.getMainImageView(), R.drawable.ic_browse);
        } else if (item instanceof VideoItem) {
            VideoItem video = (VideoItem) item;
            card.setTitleText(video.title);
            // The speaker, or the series when no speaker is named.
            card.setContentText(video.speaker.length() > 0 ? video.speaker : video.series);
            ImageLoader.loadImage(video.thumb, card.getMainImageView(), R.drawable.ic_browse);
        } else if (item instanceof ActionItem) {
            ActionItem action = (ActionItem) item;
            card.setTitleText(action.title);
            card.setContentText(action.text);
            // With the tag cleared, an image still loading for this view is dropped, since
            // BackgroundTask sets a bitmap only when the tag equals its URL.
            card.getMainImageView().setTag(null);
            card.getMainImageView().setImageResource(action.icon);
            enabled = action.enabled;
        }
        // Disabled tiles look dimmed.
        card.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Drops the shown drawable when the card is recycled.
     */
    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder holder) {
        ((ImageCardView) holder.view).getMainImageView().setImageDrawable(null);
    }
}
