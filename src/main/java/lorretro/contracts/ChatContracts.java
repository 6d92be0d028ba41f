/*
 * Pairs a view that shows a list of Chat rooms with a presenter that refreshes those rooms and can
 * be cleared.
 */
package lorretro.contracts;

import java.util.List;

import lorretro.BasePresenter;
import lorretro.BaseView;
import lorretro.room.entity.Chat;

public interface ChatContracts {
    interface ChatView extends BaseView<ChatPresenter> {
        void loadChatRooms(List<Chat> chats);
    }

    interface ChatPresenter extends BasePresenter {
        void clear();

        void refreshChatRooms();
    }
}
