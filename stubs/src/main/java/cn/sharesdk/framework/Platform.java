// Stand-in for ShareSDK (MobSDK, not served by the registries here): a sharing service, so nothing is really shared.
package cn.sharesdk.framework;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * share() sends nothing out: it reports onError when the platform's client app is not installed and
 * onComplete, with the share parameters, when it is. No account is ever signed in.
 */
public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    /** The package of the platform's client app. */
    protected abstract String clientPackage();

    public boolean isClientValid() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            app.getPackageManager().getPackageInfo(clientPackage(), 0);
            return true;
        } catch (Exception e) {
            // NameNotFoundException: the client is not installed.
            return false;
        }
    }

    /**
     * Fixed at false in this stub; ShareSDK's own isAuthValid answers true once an authorization
     * for the platform is stored and still valid.
     */
    public boolean isAuthValid() {
        return false;
    }

    /**
     * An empty body in this stub, so nothing is cleared; ShareSDK's own removeAccount drops the
     * platform's stored authorization, and its cookies too when removeCookie is true.
     */
    public void removeAccount(boolean removeCookie) {
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        final boolean installed = isClientValid();
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!installed) {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalStateException(getName() + " client is not installed"));
                } else {
                    listener.onComplete(Platform.this, ACTION_SHARE, params.toMap());
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) report.run();
        else new Handler(Looper.getMainLooper()).post(report);
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String url;
        private String imageUrl;
        private int shareType;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("text", text);
            map.put("title", title);
            map.put("url", url);
            map.put("imageUrl", imageUrl);
            map.put("shareType", shareType);
            return map;
        }
    }
}
