/*
 * Callbacks for cleaner tasks: progress, then completion with either the files found or just their
 * count and total size.
 */
package dalvoNor.listener;

import java.io.File;
import java.util.ArrayList;

public interface CleanerHelperListner {
    public void finishProgress(int read);

    void onTaskFinished(ArrayList<File> mediaFiles, int taskCode, String path);

    void onTaskFinished(int taskCode, int fileCount, long totalSize);
}
