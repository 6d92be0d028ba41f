/*
 * Holds one media item as an image path, a video Uri and an int type, MIME_IMAGE (0) or MIME_VIDEO
 * (1). The constructor stores all three as given. MIME_TYPE is kept only in source, so it has no
 * runtime effect.
 */
package whatsappstatus.pojo;

import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataHolder {
    private String mImagePath;
    private Uri mVideoUri;

    @MIME_TYPE
    private int mimeType;

    public static final int MIME_IMAGE=0;
    public static final int MIME_VIDEO=1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface MIME_TYPE {}

    public DataHolder(String imagePath, Uri videoUri, int mimeType) {
        this.mImagePath = imagePath;
        this.mVideoUri = videoUri;
        this.mimeType = mimeType;
    }

    public String getImagePath() { return mImagePath; }

    public Uri getVideoUri() { return mVideoUri; }

    public int getMimeType() {
        return mimeType;
    }
}
