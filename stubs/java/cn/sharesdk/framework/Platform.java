/*
 * Replaces ShareSDK's platform (no registry serves it; the sign-in and share services behind the
 * platforms cannot be had here).
 * Plain stand-in: no platform is ever available. Sign-in (showUser, authorize) and share report to
 * the platform's PlatformActionListener, on the main thread, onError with a Throwable saying that
 * the platform is not available, so the app's error paths run. Nobody is ever signed in.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Never signed in: there is no sign-in service. */
    public boolean isAuthValid() {
        return false;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void authorize() {
        reportNotAvailable(ACTION_AUTHORIZING);
    }

    /** Signs in and reads the user's profile; reports that the platform is not available. */
    public void showUser(String account) {
        reportNotAvailable(ACTION_USER_INFOR);
    }

    /** Shares params; reports that the platform is not available. */
    public void share(ShareParams params) {
        reportNotAvailable(ACTION_SHARE);
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    private void reportNotAvailable(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        final Throwable notAvailable = new IllegalStateException(getName() + " is not available");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, notAvailable);
            }
        });
    }

    /** What one share sends: title, text, links, image and the share type. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imagePath;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }
}
