package lorretro.presenter;

import android.content.Context;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import gallery.gallaryLibrary.MediaData;

import lorretro.contracts.MediaContracts;
import lorretro.utils.Constants;

/**
 * Lists the rescued files of Constants.MEDIA_DELETED, newest first, by kind.
 */
public class MediaPresenter implements MediaContracts.Presenter {
    private final MediaContracts.MediaView mView;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public MediaPresenter(MediaContracts.MediaView view) {
        mView = view;
    }

    @Override
    public void start(Context context) {
    }

    @Override
    public void loadMedia() {
        loadMedia(null);
    }

    /**
     * A null kind lists every file.
     */
    @Override
    public void loadMedia(MediaContracts.MEDIATYPE mMediaType) {
        mDisposable.add(Single.fromCallable(() -> listMedia(mMediaType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::onMediaLoaded, Throwable::printStackTrace));
    }

    private static List<MediaData> listMedia(MediaContracts.MEDIATYPE type) {
        List<MediaData> list = new ArrayList<>();
        File[] files = new File(Constants.MEDIA_DELETED).listFiles(File::isFile);
        if (files == null) return list;
        java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            if (type == null || type == typeOf(file.getPath())) {
                MediaData data = new MediaData();
                data.setName(file.getName());
                data.setPath(file.getPath());
                data.setDate(String.valueOf(file.lastModified()));
                list.add(data);
            }
        }
        return list;
    }

    /**
     * The same order of checks as the media rows: image, video, voice, else a document.
     */
    private static MediaContracts.MEDIATYPE typeOf(String path) {
        if (Constants.checkIfFileHasExtension(path, Constants.IMAGE_EXT)) return MediaContracts.MEDIATYPE.TYPE_IMAGE;
        if (Constants.checkIfFileHasExtension(path, Constants.VIDEO_EXT)) return MediaContracts.MEDIATYPE.TYPE_VIDEO;
        if (Constants.checkIfFileHasExtension(path, Constants.VOICE_EXT)) return MediaContracts.MEDIATYPE.TYPE_VOICE;
        return MediaContracts.MEDIATYPE.TYPE_DOCS;
    }

    @Override
    public void clear() {
        mDisposable.clear();
    }
}
