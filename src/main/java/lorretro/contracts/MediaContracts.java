/*
 * Pairs a view that receives loaded MediaData lists with a presenter that loads media, either
 * without an argument or for one MEDIATYPE, the enum of image, video, voice and document kinds.
 */
package lorretro.contracts;

import java.util.List;

import gallery.gallaryLibrary.MediaData;

import lorretro.BasePresenter;
import lorretro.BaseView;

public interface MediaContracts {
    interface MediaView extends BaseView<Presenter> {
        void onMediaLoaded(List<MediaData> mediaList);
    }

    interface Presenter extends BasePresenter {
        void clear();

        void loadMedia();

        void loadMedia(final MEDIATYPE mMediaType);
    }

    enum MEDIATYPE {
        TYPE_IMAGE, TYPE_VIDEO, TYPE_VOICE, TYPE_DOCS
    }
}
