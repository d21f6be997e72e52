package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK platform (see {@link ShareSDK}): share() keeps what was sent.
 */
public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public void share(ShareParams params) {
        // The stub writes this platform's name into the params, so each entry in ShareSDK.SENT
        // records where it was aimed; ShareSDK's own share sends the content to that platform
        // instead.
        params.platform = name;
        ShareSDK.SENT.add(params);
    }

    public static class ShareParams {
        public String platform;
        public String url;
        public String imageUrl;
        public String title;
        public String text;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
