package dalvoNor;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

import dalvoNor.helper.CleanerUtils;
import dalvoNor.listener.CleanerHelperListner;

/**
 * Scans the WhatsApp folder of one task code (CleanerUtils codes 1 to 14) off the main thread and
 * reports on the main thread: first the files found (never null), then their count and byte total.
 * Sub-folders are walked, except the one of another task code (the "Sent" folders), so a received
 * scan never counts sent files. Hidden entries such as ".nomedia" are skipped.
 */
public class FetchDataTask extends AsyncTask<Integer, Integer, ArrayList<File>> {
    private final CleanerHelperListner mListener;
    // true: the caller only shows the list, so the count and size callback is left out
    private final boolean mListOnly;
    private int mTaskCode;
    private String mPath;
    private int mCount;
    private long mSize;

    public FetchDataTask(CleanerHelperListner listener) {
        this(listener, false);
    }

    public FetchDataTask(CleanerHelperListner listener, boolean listOnly) {
        mListener = listener;
        mListOnly = listOnly;
    }

    public void executeTask(int taskCode) {
        mTaskCode = taskCode;
        mPath = getPath(taskCode);
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskCode);
    }

    public static String getPath(int taskCode) {
        switch (taskCode) {
            case CleanerUtils.IMAGE: return CleanerUtils.IMAGEPATH;
            case CleanerUtils.VIDEO: return CleanerUtils.VIDEOPATH;
            case CleanerUtils.AUDIO: return CleanerUtils.AUDIOPATH;
            case CleanerUtils.VOICE: return CleanerUtils.VOICEPATH;
            case CleanerUtils.DOC: return CleanerUtils.DOCUMENTSPATH;
            case CleanerUtils.DATABASE: return CleanerUtils.DATABASEPATH;
            case CleanerUtils.GIF: return CleanerUtils.GIFSPATH;
            case CleanerUtils.PROFILEPIC: return CleanerUtils.PROFILEPICPATH;
            case CleanerUtils.WALLPAPER: return CleanerUtils.WALLPAPERPATH;
            case CleanerUtils.GIFSEND: return CleanerUtils.GIFSENDPATH;
            case CleanerUtils.VIDEOSEND: return CleanerUtils.VIDEOSENDPATH;
            case CleanerUtils.IMAGESEND: return CleanerUtils.IMAGESENDPATH;
            case CleanerUtils.AUDIOSEND: return CleanerUtils.AUDIOSENDPATH;
            case CleanerUtils.DOCSEND: return CleanerUtils.DOCUMENTSENDPATH;
        }
        return null;
    }

    @Override
    protected ArrayList<File> doInBackground(Integer... codes) {
        ArrayList<File> files = new ArrayList<>();
        if (mPath != null) {
            collect(new File(mPath), files);
        }
        ArrayList<Long> sizes = new ArrayList<>();
        for (File f : files) {
            sizes.add(f.length());
        }
        mCount = files.size();
        mSize = CleanerUtils.getFileSize(sizes);
        return files;
    }

    private void collect(File dir, ArrayList<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (!isTaskFolder(child)) {
                    collect(child, out);
                }
            } else {
                out.add(child);
            }
        }
    }

    private static boolean isTaskFolder(File dir) {
        for (int code = 1; code <= 14; code++) {
            if (dir.getAbsolutePath().equals(getPath(code))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(ArrayList<File> files) {
        mListener.onTaskFinished(files, mTaskCode, mPath);
        if (!mListOnly) {
            mListener.onTaskFinished(mTaskCode, mCount, mSize);
        }
    }
}
