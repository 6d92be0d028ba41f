/*
 * Holds a video's file path, MIME type, thumbnail path and title.
 */
package whatsappstatus.fragment;

class VideoViewInfo {
    String filePath;

    String mimeType;

    String thumbPath;

    String title;

    VideoViewInfo() {
    }
}
