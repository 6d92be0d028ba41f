/*
 * Lets Picasso load video thumbnails. canHandleRequest claims URIs whose scheme is "video", and
 * load turns the URI path into a MINI_KIND frame bitmap.
 */
package whatsappstatus.helper;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Picasso handler for "video:&lt;path&gt;" addresses: loads a frame of the video as its thumbnail.
 */
public class VideoRequestHandler extends RequestHandler {
    public static String SCHEME_VIDEO = "video";

    @Override
    public boolean canHandleRequest(Request data) {
        // The comparison is exact and case-sensitive. A URI without a scheme gives null and is
        // declined.
        return SCHEME_VIDEO.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        // Throwing here makes Picasso treat the request as failed rather than receiving a null
        // bitmap.
        if (bitmap == null) {
            throw new IOException("No thumbnail for " + request.uri.getPath());
        }
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
