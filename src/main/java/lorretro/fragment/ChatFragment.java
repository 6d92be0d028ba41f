/*
 * Shows the stored chat rooms in a swipe-refreshable list and lets the user open one or select
 * several for deletion. onCreate builds the ChatPresenter and adapter once, and onViewCreated
 * binds the views, starts the presenter and installs the tap and long-press handlers. The
 * presenter answers through loadChatRooms. A long press starts a support action mode, after which
 * taps toggle chat names in mSelectedChats. The delete action removes those chats through
 * Repository and the adapter, and onDestroyActionMode then resets the selection state.
 */
package lorretro.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltetro.whatsweb.R;

import jalrinix.AdsPromptCallBack;
import jalrinix.ShowPromptAds;

import engine.app.adshandler.AHandler;

import java.util.ArrayList;
import java.util.List;

import whatsappstatus.AppUtils;

import lorretro.BaseFragment;
import lorretro.activity.ChatActivity;
import lorretro.activity.ConversationActivity;
import lorretro.activity.HomeActivity;
import lorretro.activity.MediaActivity;
import lorretro.adapter.ChatRoomAdapter;
import lorretro.contracts.ChatContracts;
import lorretro.presenter.ChatPresenter;
import lorretro.room.entity.Chat;
import lorretro.room.repository.Repository;
import lorretro.utils.RecyclerItemClickListener;

/**
 * Serves both as the presenter's view and as the callback for its own selection action mode.
 */
public class ChatFragment extends BaseFragment implements ChatContracts.ChatView, ActionMode.Callback {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.parentEmpty)
    LinearLayout noChatLayout;
    private ChatContracts.ChatPresenter mPresenter;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the displayed chats; selection matching and deletion read its items directly.
     */
    private ChatRoomAdapter mAdapter;
    private Unbinder mButterUnbind;

    @BindView(R.id.bannerads)
    LinearLayout bannerads;


    // Required empty public constructor
    public ChatFragment() {
    }

    /**
     * Finishing the action mode first clears any selection before the media screen opens.
     */
    @OnClick(R.id.fab_attachment)
    void onFabClicked(View v) {
        if (actionMode != null) {
            actionMode.finish();
        }
        startActivity(new Intent(getActivity(), MediaActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so onCreate does not rerun and the
        // presenter and adapter built here are reused when the view is recreated.
        setRetainInstance(true);
        mPresenter = new ChatPresenter(this);
        mAdapter = new ChatRoomAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the annotated views below; the returned Unbinder is
        // released in onDestroyView.
        mButterUnbind = ButterKnife.bind(this, view);

        bannerads.addView(AHandler.getInstance().getBannerFooter(getActivity()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.start(getActivity());
        // A swipe asks the presenter to reload; loadChatRooms stops the spinner when the result
        // arrives.
        refreshLayout.setOnRefreshListener(()->{
            mPresenter.refreshChatRooms();
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While selecting, a tap toggles the row instead of opening its conversation,
                // which is started by chat name.
                if (isMultiSelect) {
                    multiSelect(position);
                } else {

                    ConversationActivity.start(getActivity(), mAdapter.getItem(position).getName());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long press enters multi-select, and later long presses just toggle
                // rows like taps. The null check keeps a second action mode from starting.
                if (!isMultiSelect) {
                    isMultiSelect = true;
                    if (actionMode == null) {
                        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(ChatFragment.this);
                    }
                }
                multiSelect(position);

            }
        }));
    }


    /**
     * Selection state shared by the touch handlers, multiSelect, the delete action and
     * onDestroyActionMode; actionMode is non-null only while selecting.
     */
    private ActionMode actionMode = null;
    private boolean isMultiSelect = false;
    private List<String> mSelectedChats = new ArrayList<>();

    /**
     * Toggles the tapped chat's name in the selection and updates the title and the adapter
     * highlight. Selecting A and then B shows a count of 2. Tapping A and B again drops the count
     * to 0, which finishes the action mode and so triggers the reset in onDestroyActionMode.
     */
    private void multiSelect(int position) {
        Chat data = mAdapter.getItem(position);
        if (data != null) {
            if (actionMode != null) {
                // Chats are tracked by name, so rows sharing a name are selected and deleted
                // together.
                if (mSelectedChats.contains(data.getName()))
                    mSelectedChats.remove(data.getName());
                else
                    mSelectedChats.add(data.getName());

                if (mSelectedChats.size() > 0)
                    actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, mSelectedChats.size()));
                else {
                    actionMode.setTitle("");
                    actionMode.finish();
                }

                mAdapter.refreshSelectedChat(mSelectedChats);
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The class-name checks guard each cast, so other host activities skip the action bar
        // call.
        if (getActivity().getLocalClassName().contains("HomeActivity")) {
            ((HomeActivity) getActivity()).setActionbarVisible(true);
        }

        if (getActivity().getLocalClassName().contains("ChatActivity")) {
            ((ChatActivity) getActivity()).setActionbarVisible(true);
        }
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.chat_menu_delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // setStatusBarColor exists only from Lollipop on, so older versions keep their status bar
        // as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        if (item.getItemId() == R.id.menu_delete) {
            // Deletion runs only when the prompt reports the CLICK_DELETE choice; any other click
            // leaves the selection in place.
            ShowPromptAds showPromptAds = new ShowPromptAds(getActivity(), "from_delete", new AdsPromptCallBack() {
                @Override
                public void onAdsPromptClick(int click) {
                    if (click == AppUtils.CLICK_DELETE.intValue()) {
                        ads_showFullAds();
                        // Iterating over a copy lets matching chats be removed from the adapter's
                        // own list inside the loop.
                        ArrayList<Chat> chats = new ArrayList<>(mAdapter.getItems());
                        for (Chat chat : chats) {
                            if (mSelectedChats.contains(chat.getName())) {
                                // Each selected chat is deleted from storage by name before it
                                // leaves the adapter.
                                Repository.openRepository(getActivity()).deleteUser(chat.getName());
                                mAdapter.getItems().remove(chat);
                            }
                        }
                        Toast.makeText(getActivity(), "Deleted Successfully", Toast.LENGTH_LONG).show();
                        mAdapter.refreshList();
                        Log.d("ChatFragment", "Hello onAdsPromptClick data count>> "+mAdapter.getItems().size());
                        // Shows the empty layout when the deletion removed every chat.
                        if (mAdapter.getItems().size() == 0) {
                            noChatLayout.setVisibility(View.VISIBLE);
                        } else {
                            noChatLayout.setVisibility(View.GONE);
                        }

                        if (actionMode != null)

                            actionMode.finish();

                    }
                }
            });


            showPromptAds.show();


        }

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, including an empty selection or a finished delete, and
        // returns the fragment to plain tap-to-open behaviour with no highlighted rows.
        actionMode = null;
        isMultiSelect = false;
        mSelectedChats = new ArrayList<String>();
        mAdapter.refreshSelectedChat(new ArrayList<String>());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound.
        if (mButterUnbind != null) {
            mButterUnbind.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the fragment itself is gone, not just its
        // view.
        if (mPresenter != null)
            mPresenter.clear();
    }

    @Override
    public void loadChatRooms(List<Chat> chats) {
        // The spinner stops for any result, including an empty one.
        refreshLayout.setRefreshing(false);
        Log.d("ChatFragment", "Hello onActivityResult "+"no data found>>> olololo "+(chats != null ? chats.size() : 0));
        // A null or empty list shows the empty layout; only a non-empty list is passed to the
        // adapter.
        if (chats != null && chats.size() > 0) {
            noChatLayout.setVisibility(View.GONE);
            mAdapter.refreshChatRoom(chats);
        } else {
            noChatLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the rooms after any activity result, whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ChatFragment", "Hello onActivityResult "+"no data found>>>  ");
        mPresenter.refreshChatRooms();
    }

    /**
     * True only while no selection action mode is active.
     */
    public boolean canOpenConversations() {
        return actionMode == null;
    }
}
