/*
 * Resizes an image file for display. getCompressedBitmap first reads only the image size, then
 * works out a target size that fits inside 1080x1920 and keeps the aspect ratio. It passes that
 * size to calculateInSampleSize to pick a decode step, decodes a sampled bitmap and stretches it
 * onto a canvas of the target size. It then applies the EXIF orientation and re-decodes a
 * quality-85 JPEG copy. The public constants are plain string values with no logic attached.
 */
package whatsappstatus.mediatracker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TrackerConstant {

    public static final String BUCKET_NAME="bucketName";
    public static final String PUT_URI_EXTRA="_put_uri";
    public static final String MEDIA_IMAGE="_media_image";

    /**
     * ImageUtils keeps no per-call state, so every caller can share the single lazily created
     * instance.
     */
    public static class ImageUtils {
        public static ImageUtils mInstance=null;

        public static ImageUtils getInstance() {
            if(mInstance==null){ mInstance = new ImageUtils(); }
            return mInstance;
        }

        /**
         * Loads the image at imagePath, fits it inside 1080x1920 keeping its aspect ratio, applies
         * the EXIF rotation, then returns it after a JPEG round trip at quality 85. Returns null when
         * the image cannot be decoded.
         */
        public Bitmap getCompressedBitmap(final String imagePath) {
            float maxHeight = 1920.0f;
            float maxWidth = 1080.0f;
            Bitmap scaledBitmap = null;

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are decoded; only options.outWidth and
            // options.outHeight are filled, and bmp is overwritten by the second decode.
            Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;

            float imgRatio = (float) actualWidth / (float) actualHeight;

            // 0.5625 is maxWidth/maxHeight (1080/1920), so the branch picks which side limits the
            // fit. For a 3000x4000 image the ratio is 0.75, so width is capped: 1080/3000 = 0.36
            // gives a target of 1080x1440.
            if (actualHeight > maxHeight || actualWidth > maxWidth) {
                if (imgRatio < 0.5625f) {
                    imgRatio = maxHeight / actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > 0.5625f) {
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxWidth;
                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;
                }
            }

            // Calculating inSampleSize and Setting the bitmap options for decoding
            options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];

            try {
                //load the bitmap from its path
                bmp = BitmapFactory.decodeFile(imagePath, options);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();

            }
            // bmp is null when the file cannot be decoded or the decode ran out of memory.
            if (bmp == null) return null;
            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }

            // The second decode overwrote outWidth and outHeight with the sampled bitmap's size,
            // so these ratios stretch the sampled pixels up or down to exactly fill actualWidth x
            // actualHeight.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;

            final Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            // The bitmap is drawn centred on the canvas, and the matrix scales about that same
            // centre, so the result fills the canvas with no offset.
            canvas.drawBitmap(bmp, middleX - (bmp.getWidth() / 2), middleY - (bmp.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));

            try {

                final ExifInterface exif = new ExifInterface(imagePath);
                // A missing tag yields the default 0, which matches no branch and leaves the
                // matrix as identity.
                final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                final Matrix matrix = new Matrix();
                if (orientation == 6) {
                    matrix.postRotate(90);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                }
                // With an identity matrix this is just a copy. A 90 or 270 degree rotation swaps
                // the output's width and height, so 1080x1440 becomes 1440x1080.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
            byte[] bb = bos.toByteArray();
            // The caller gets the decoded JPEG copy, not scaledBitmap itself.
            return BitmapFactory.decodeByteArray(bb, 0, bb.length);
        }

        /**
         * Picks the decode step by rounding the source-to-target ratio on each side and taking the
         * smaller. It then raises the step until the sampled pixel count is at most twice the
         * target's. Example for 3000x4000 to 1080x1440: both ratios round to 3. 12,000,000/9 is
         * about 1.33 million, under the 3,110,400 cap, so the step stays 3.
         */
        private int calculateInSampleSize(final BitmapFactory.Options options, int reqWidth, int reqHeight) {
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            // An image already inside the target keeps step 1, though the pixel cap below can
            // still raise it.
            if (height > reqHeight || width > reqWidth) {
                final int heightRatio = Math.round((float) height / (float) reqHeight);
                final int widthRatio = Math.round((float) width / (float) reqWidth);
                inSampleSize = (Math.min(heightRatio, widthRatio));
            }
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }

            return inSampleSize;
        }
    }
}
