package app.feed;

import android.widget.ImageView;

import app.api.model.FeedExtra;
import app.auth.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

import java.util.List;

import kotlin.text.StringsKt;

public final class FeedAdapter extends BaseQuickAdapter<FeedExtra, BaseViewHolder> implements LoadMoreModule {

    @Override
    public void convert(BaseViewHolder holder, FeedExtra feed) {
        ImageView iv = (ImageView) holder.getView(R.id.mAvatar);
        // Avatar and first feed image are both loaded with the same flag false and mode 2, so they
        // render alike.
        CommonUtils.loadImage(iv, feed.getUser().getAvatar(), false, 2);
        holder.setText(R.id.mNick, feed.getUser().getNick());
        // Member value 1 marks a paid member; any other value, including 0, shows the plain text
        // colour and hides the badge.
        holder.setTextColorRes(R.id.mNick, feed.getUser().getMember() == 1 ? R.color.accent : R.color.text);
        holder.setGone(R.id.mMember, !(feed.getUser().getMember() == 1));
        holder.setText(R.id.mTime, feed.getFeed().getTime());
        ImageView ivImage = (ImageView) holder.getView(R.id.mImage);
        List<String> images = feed.getFeed().getImage();
        // An empty image list passes null so the view is cleared instead of showing a recycled
        // row's picture.
        CommonUtils.loadImage(ivImage, images.isEmpty() ? null : images.get(0), false, 2);
        holder.setGone(R.id.mImage, feed.getFeed().getImage().isEmpty());
        // The count shows the total number of images, e.g. 3 for a three-image post, though only
        // the first is loaded.
        holder.setText(R.id.mImageText, String.valueOf(feed.getFeed().getImage().size()));
        holder.setGone(R.id.mImageText, feed.getFeed().getImage().isEmpty());
        holder.setText(R.id.mContent, feed.getFeed().getText());
        String text = feed.getFeed().getText();
        // Content is hidden when the text is null or blank, so an empty text leaves no blank gap.
        holder.setGone(R.id.mContent, text == null || StringsKt.isBlank(text));
        // A blank location is shown as the fixed label "保密" rather than an empty field.
        holder.setText(R.id.mLocationText, StringsKt.isBlank(feed.getFeed().getLocation()) ? "保密" : feed.getFeed().getLocation());
        // A thumb value of exactly 1 draws the selected icon and accent colour; the like count is
        // printed beside it.
        holder.setImageResource(R.id.mThumbImage, feed.getFeed().getThumb() == 1 ? R.drawable.ic_thumb_selected : R.drawable.ic_thumb);
        holder.setText(R.id.mThumbText, String.valueOf(feed.getFeed().getThumbCount()));
        holder.setTextColorRes(R.id.mThumbText, feed.getFeed().getThumb() == 1 ? R.color.accent : R.color.text);
    }

    public FeedAdapter() {
        // Row layout item_feed with no initial data; the 2 is passed through unchanged to the base
        // class.
        super(R.layout.item_feed, null, 2);
        // Registers the avatar, image, thumb and more views as child click targets for the
        // fragment to handle.
        addChildClickViewIds(R.id.mAvatar, R.id.mImage, R.id.mThumb, R.id.mMore);
    }
}
