/*
 * Pairs a view that shows Conversation lists and receives a screenshot File with a presenter that
 * loads conversations for a name, takes screenshots and can be cleared.
 */
package lorretro.contracts;

import java.io.File;
import java.util.List;

import lorretro.BasePresenter;
import lorretro.BaseView;
import lorretro.room.entity.Conversation;

public interface ConversationContracts {
    interface View extends BaseView<Presenter> {
        void loadConversations(List<Conversation> chats);

        void onScreenShotTaken(File file);
    }

    interface Presenter extends BasePresenter {
        void chatsOf(String name);

        void clear();

        void takeScreenShot();
    }
}
