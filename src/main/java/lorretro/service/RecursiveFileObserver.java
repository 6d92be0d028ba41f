/*
 * Watches a folder tree with one plain FileObserver per folder. startWatching walks the tree and
 * starts a child observer for each folder, and a child observer adds another one when a folder is
 * created beneath it. Child observers pass file events that match the mask to this object's
 * onEvent, which turns the path into a File for the listener. mObservers is the shared list of
 * live child observers and is guarded by its own lock.
 */
package lorretro.service;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A FileObserver over a folder and all its sub-folders. Events come with the full File they
 * concern; folders created later are watched as well.
 */
public class RecursiveFileObserver extends FileObserver {

    public interface EventListener {
        void onEvent(int event, File file);
    }

    private final String mRootPath;
    private final int mMask;
    private final EventListener mListener;
    /**
     * Written from startWatching, from stopWatching and from event threads when new folders
     * appear, so every access holds this list's lock.
     */
    private final List<FileObserver> mObservers = new ArrayList<>();

    public RecursiveFileObserver(String rootPath, int mask, EventListener listener) {
        super(rootPath, mask);
        mRootPath = rootPath;
        mMask = mask;
        mListener = listener;
    }

    @Override
    public void startWatching() {
        synchronized (mObservers) {
            // Drops earlier observers first, so a second startWatching does not watch each folder
            // twice.
            stopWatching();
            List<File> folders = new ArrayList<>();
            folders.add(new File(mRootPath));
            // The list grows while this loop runs, because each folder's sub-folders are appended,
            // so the index walks the whole tree breadth-first. Example: root holding a and b, with
            // a holding c, gives root, a, b, c.
            for (int i = 0; i < folders.size(); i++) {
                // listFiles returns null for an unreadable or missing folder; that folder is still
                // watched, but nothing below it is.
                File[] children = folders.get(i).listFiles();
                if (children != null)
                    for (File child : children)
                        if (child.isDirectory()) folders.add(child);
                watch(folders.get(i));
            }
        }
    }

    private void watch(File folder) {
        // CREATE is added to the caller's mask so new sub-folders are always seen. File events
        // still pass through the mask check below, so CREATE events for files are not reported
        // unless the caller asked for them.
        FileObserver observer = new FileObserver(folder.getPath(), mMask | FileObserver.CREATE) {
            @Override
            public void onEvent(int event, String path) {
                // Events on the watched folder itself arrive with no relative path and are
                // dropped.
                if (path == null) return;
                File file = new File(folder, path);
                // A new folder is watched too; only files are reported.
                if (file.isDirectory()) {
                    if ((event & FileObserver.CREATE) != 0)
                        synchronized (mObservers) {
                            watch(file);
                        }
                } else if ((event & mMask) != 0) RecursiveFileObserver.this.onEvent(event, file.getPath());
            }
        };
        mObservers.add(observer);
        observer.startWatching();
    }

    @Override
    public void stopWatching() {
        synchronized (mObservers) {
            for (FileObserver observer : mObservers) observer.stopWatching();
            mObservers.clear();
        }
    }

    @Override
    public void onEvent(int event, String path) {
        // A null path or a missing listener means nothing is reported.
        if (mListener != null && path != null) mListener.onEvent(event, new File(path));
    }
}
