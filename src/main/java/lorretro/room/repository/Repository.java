package lorretro.room.repository;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.room.Room;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import lorretro.room.db.ChatRoomDB;
import lorretro.room.entity.Chat;

/**
 * Process-wide holder of the Room database. One instance is shared by every caller until destroy
 * clears it.
 */
public class Repository {
    private static Repository sInstance;
    private CompositeDisposable mDisposable;
    private ChatRoomDB mDataBase;
    private static final String PRIVATE_DATABASE_NAME = "chatroom.db";
    private static final String PUBLIC_DATABASE_NAME =  Environment.getExternalStorageDirectory()+"/"+PRIVATE_DATABASE_NAME;

    private Repository(Context context)
    {
        mDisposable = new CompositeDisposable();
        // Room opens the file lazily on first query. The name resolves inside the app's private
        // database directory, not external storage.
        mDataBase = Room.databaseBuilder(context, ChatRoomDB.class, PRIVATE_DATABASE_NAME).build();
    }

    /**
     * Opens up the repository instance
     * @param context Application context
     * @return Repository instance
     */
    public static Repository openRepository(Context context)
    {
        // The first caller's context is kept for the life of the instance, so pass the application
        // context rather than an activity.
        if(sInstance == null) sInstance = new Repository(context);
        return sInstance;
    }

    /**
     * Insert a new record is the database
     * @param chat Chat object
     */
    public void insert(@NonNull final  Chat chat)
    {
        // The write runs on the io scheduler. Room opens the database on this first use if no
        // query has opened it yet.
        Completable.fromAction(() -> {

            mDataBase.getDao().insertMessage(chat);

        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Failures are ignored here, so callers never learn whether the insert
                    // happened.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * Loads up chat rooms
     * @return Chat room as observable
     */
    public Observable<List<Chat>> loadChatRooms()
    {
        // fromCallable defers the query until subscription, so the subscriber's scheduler decides
        // the thread. Room rejects queries on the main thread by default.
        return Observable.fromCallable(()-> mDataBase.getDao().fetchChatRooms());
    }




    /**
     * Loads up chat of a user
     * @param name Name of user
     * @return Chat of user
     */
    public Observable<Chat> loadChatOfUser(@NonNull String name)
    {
        // In RxJava 2, a null result from the callable is delivered as onError. ChatService reads
        // that error as "no chat stored for this name yet".
        return Observable.fromCallable(() -> mDataBase.getDao().fetchChatOfUser(name));
    }


    /**
     * Loads all messages of user
     * @param name Name of user
     * @return All messages
     */
    public Observable<String> allConversationsOfUser(@NonNull String name)
    {
        return Observable.fromCallable(() -> mDataBase.getDao().allConversationsOfUser(name));
    }

    /**
     * Update conversation of a user
     * @param conversations Conversation
     * @param user User name
     */
    public void updateConversationsOfUser(@NonNull String conversations, @NonNull String user)
    {
        // Runs synchronously on the caller's thread, unlike the other writes. Call it only from a
        // background thread.
        mDataBase.getDao().updateConversations(conversations, user);
    }


    /**
     * Updates the last message of user
     * @param name Name of user
     * @param msg Last message
     */
    public void updateLastMessage(@NonNull  String name, @NonNull String msg)
    {
        Completable.fromAction(()-> mDataBase.getDao().updateLastMessage(name, msg))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Deletes all messages of a user
     * @param name Name of user
     */
    public void deleteUser(@NonNull String name)
    {
       Completable.fromAction(()-> mDataBase.getDao().deleteUser(name)).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
           @Override
           public void onSubscribe(Disposable d) {

           }

           @Override
           public void onComplete() {

           }

           @Override
           public void onError(Throwable e) {

           }
       });
    }

    /**
     * Destroys instance to prevent leaking
     */
    public void destroy()
    {
        // The singleton reference is cleared and its database closed. The next openRepository
        // builds a fresh instance and database handle.
        sInstance = null;
        mDataBase.close();
        if(mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
    }
}
