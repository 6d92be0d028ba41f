package lorretro.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import lorretro.contracts.ChatContracts;
import lorretro.room.repository.Repository;

/**
 * Loads the stored chat rooms off the main thread and hands them to the view on it.
 */
public class ChatPresenter implements ChatContracts.ChatPresenter {
    private final ChatContracts.ChatView mView;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private Repository mRepository;

    public ChatPresenter(ChatContracts.ChatView view) {
        mView = view;
    }

    @Override
    public void start(Context context) {
        mRepository = Repository.openRepository(context.getApplicationContext());
        refreshChatRooms();
    }

    @Override
    public void refreshChatRooms() {
        mDisposable.add(mRepository.loadChatRooms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::loadChatRooms, Throwable::printStackTrace));
    }

    @Override
    public void clear() {
        mDisposable.clear();
    }
}
