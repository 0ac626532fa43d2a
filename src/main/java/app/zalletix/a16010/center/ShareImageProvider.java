package app.zalletix.a16010.center;

import com.u1city.androidframe.common.text.StringUtils;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

/**
 * The platforms a share offers.
 */
public class ShareImageProvider {
    /**
     * The platforms of a board kind; kind 0, the default board, offers them all, kind 4 (the goods
     * boards) the poster too.
     */
    public static Platform[] getPlatforms(int type) {
        // Kind 4 gets the six shared platforms plus the poster; every other kind gets only the
        // six.
        Platform[] all = {Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QQ, Platform.QZONE, Platform.SINA, Platform.COPY_LINK};
        if (type != 4) {
            return all;
        }
        // copyOf pads the new last slot with null, and the next line fills it, so the poster is
        // always last (6 platforms become 7).
        Platform[] withPoster = java.util.Arrays.copyOf(all, all.length + 1);
        withPoster[all.length] = Platform.POSTER;
        return withPoster;
    }

    /**
     * The platforms that can carry the content: the link can only be copied when there is one.
     */
    public static Platform[] getPlatforms(ShareContent content) {
        // content must not be null, because its link is read here.
        Platform[] all = getPlatforms(0);
        if (StringUtils.isEmpty(content.getLinkUrl())) {
            // Dropping the last slot removes COPY_LINK only while it stays last in
            // getPlatforms(0); for example, 6 platforms become 5.
            Platform[] withoutLink = new Platform[all.length - 1];
            System.arraycopy(all, 0, withoutLink, 0, withoutLink.length);
            return withoutLink;
        }
        return all;
    }

    /**
     * A WeChat mini-program card goes to WeChat friends only.
     */
    public static Platform[] getMiniProgramPlatforms() {
        return new Platform[]{Platform.WEIXIN};
    }
}
