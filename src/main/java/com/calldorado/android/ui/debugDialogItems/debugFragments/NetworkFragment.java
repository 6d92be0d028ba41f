/*
 * Shows a debug page listing network log entries in a reversed RecyclerView, with buttons that
 * clear the log or send it by email. On API 21 and above, getView loads the saved log once through
 * DebugDialogUtils. On older versions it binds to AdLoadingService instead, and the connection
 * callback registers a listener that pushes each changed log into the adapter. The resumed flag,
 * toggled by onResume and onPause, gates every adapter update posted from callbacks, and the bound
 * flag decides whether onDestroy unbinds. onPageSelected scrolls to the newest entry and also runs
 * once the service connects.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.consent.NetworkDebugAdapter;
import app.consent.NetworkDebugList;
import app.consent.NetworkLogListener;

import com.calldorado.android.DebugLog;
import com.calldorado.android.R;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ad.LocalBinder;
import com.calldorado.android.ui.debugDialogItems.DebugDialogUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class NetworkFragment extends DebugBaseFragment
{
    private static final String TAG = NetworkFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * Its item list is replaced wholesale through setItems by the clear dialog and the service
     * callbacks, and it is read by the email button and onPageSelected.
     */
    NetworkDebugAdapter adapter;
    /**
     * True only between onResume and onPause. Updates arriving while it is false are dropped, not
     * queued, so a paused page keeps its old items until the next change.
     */
    private boolean resumed = false;
    /**
     * Set when the bind request is accepted; a disconnect keeps the binding, which reconnects.
     * onDestroy unbinds only when this is true, because unbinding a connection that is not bound
     * throws IllegalArgumentException.
     */
    private boolean bound = false;

    @Override
    protected int setLayout()
    {

        return R.layout.cdo_fragment_debug_network;
    }

    @Override
    public void onPageSelected()
    {
        // Any of these can be null, because this can run before getView or from the service
        // callback. With an empty list, size() - 1 is -1, which Math.max clamps to position 0.
        if (recyclerView != null && adapter != null && adapter.getItems() != null) {
            DebugLog.d(TAG, "smoothScrollToPosition "
                    + adapter.getItems().size());
            // Scrolls to the last item, the far end of the list. The reversed layout places that
            // end at the top.
            recyclerView.smoothScrollToPosition(Math.max(adapter.getItems().size() - 1, 0));
        } else {
            DebugLog.d(TAG, "recyclerView=" + recyclerView + ", networkModelsList="
                    + (adapter != null ? adapter.getItems() : null));
        }
    }

    @Override
    protected View getView(View view)
    {
        recyclerView = view.findViewById(R.id.fragment_debug_network_rv);

        final NetworkDebugList networkModels;

        // API 21+ reads the stored log once and gets no live updates. Older versions start with an
        // empty list that onServiceConnected fills.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkModels = DebugDialogUtils.loadNetworkLogs(getDebugActivity());

            adapter = new NetworkDebugAdapter(getDebugActivity(), networkModels);
        } else {
            Intent intent = new Intent(getDebugActivity(), AdLoadingService.class);
            // BIND_AUTO_CREATE creates the service if it is not running, and the returned boolean
            // records whether the bind request was accepted.
            bound = getDebugActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            networkModels = new NetworkDebugList();

            adapter = new NetworkDebugAdapter(getDebugActivity(), networkModels);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getDebugActivity());

        // Reverse layout draws position 0 at the bottom, so the list's final entries sit at the
        // top.
        layoutManager.setReverseLayout(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        FloatingActionButton fabClear = view.findViewById(R.id.fab_clear);
        FloatingActionButton fabEmail = view.findViewById(R.id.fab_email);

        // Both states map to the same orange, so the buttons keep one colour whether pressed or
        // not.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{android.R.attr.state_pressed}  // pressed
                },
                new int[]{
                        ContextCompat.getColor(getDebugActivity(), R.color.cdo_orange),
                        ContextCompat.getColor(getDebugActivity(), R.color.cdo_orange)
                }
        );

        fabClear.setBackgroundTintList(colorStateList);

        fabClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View fabView) {
                // The dialog lists the strings from R.array.network_items, and tapping any of them
                // clears the log.
                final AlertDialog alertDialog = new AlertDialog.Builder(getDebugActivity()).create();
                LayoutInflater inflater = getLayoutInflater();
                View convertView = inflater.inflate(R.layout.cdo_list, null);
                alertDialog.setView(convertView);
                alertDialog.setTitle("Clear all network logs");
                ListView lv = convertView.findViewById(R.id.listView1);
                String[] items = getResources().getStringArray(R.array.network_items);
                ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(getDebugActivity(), android.R.layout.simple_list_item_1, items);
                lv.setAdapter(itemsAdapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                            long id) {
                        // The clicked position is ignored: an empty list is saved over the stored
                        // log and becomes the adapter's content.
                        final NetworkDebugList networkModels = new NetworkDebugList();
                        if (getDebugActivity() != null) {
                            DebugDialogUtils.saveLogs(getDebugActivity(), networkModels);
                        }
                        // When paused, storage is cleared but the adapter keeps showing the old
                        // entries.
                        if (resumed) {
                            getDebugActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        adapter.setItems(networkModels);
                                    }
                                }
                            });
                        }
                        alertDialog.dismiss();

                        Snackbar.make(fabView, "Cleared logs", Snackbar.LENGTH_SHORT).show();
                    }
                });
                alertDialog.show();
            }
        });

        fabEmail.setBackgroundTintList(colorStateList);

        fabEmail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View fabEmailView)
            {
                // Nothing is sent when there is no adapter or item list yet.
                if (adapter != null && adapter.getItems() != null) {
                    String recipientList = "dev1@mail.example";

                    // Splitting on commas lets each string carry several recipients, and each part
                    // becomes one entry of the EXTRA_EMAIL or EXTRA_CC array.
                    String[] recipients = recipientList.split(",");
                    String ccList = "dev2@mail.example";
                    String[] cc = ccList.split(",");
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setData(Uri.parse("mailto:"));
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                    intent.putExtra(Intent.EXTRA_CC, cc);

                    intent.putExtra(Intent.EXTRA_SUBJECT, "Network issue");
                    // The body is a prompt for the user's description followed by the whole log
                    // rendered by toText().
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "Describe the network problem or the scenario:\n\n\n --------------------------------\nNetwork log: \n"
                                    + adapter.getItems().toText());

                    // The chooser throws ActivityNotFoundException when no app handles
                    // ACTION_SEND; the catch turns that into a toast instead of a crash.
                    try {
                        getDebugActivity().startActivity(
                                Intent.createChooser(intent, "Send mail..."));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getDebugActivity(), "There is no email client installed.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Stores the page name under PAGE_NAME_KEY in the arguments bundle.
     */
    public static NetworkFragment newInstance()
    {
        Bundle args = new Bundle();
        args.putString("PAGE_NAME_KEY", "Network");
        NetworkFragment fragment = new NetworkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set after super so updates start only once the fragment is resumed; onPause clears it
        // before super for the same reason.
        resumed = true;
    }

    @Override
    public void onPause()
    {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // Unbinds only when a bind was accepted or a connection arrived.
        if (bound) {
            getDebugActivity().unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    /**
     * Created at construction, so the same instance exists for both bindService in getView and
     * unbindService in onDestroy.
     */
    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service)
        {
            DebugLog.d(TAG, "Bound to AdLoadingService");
            // The cast requires the binder to be a LocalBinder, that is, the service must run in
            // this process.
            final AdLoadingService adLoadingService = ((LocalBinder) service).getService();
            bound = true;

            // Each change notification is posted to the UI thread before it touches the adapter.
            adLoadingService.setNetworkLogListener(new NetworkLogListener()
            {
                @Override
                public final void onLogsChanged(final NetworkDebugList updatedList)
                {
                    if (resumed) {
                        getDebugActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public final void run()
                            {
                                if (adapter != null) {
                                    adapter.setItems(updatedList);
                                }
                            }
                        });
                    }
                }
            });

            // The listener is registered before the refresh, and the current list is then read and
            // pushed directly, so the adapter gets the log even if no change is reported.
            adLoadingService.refreshNetworkLogs();

            final NetworkDebugList networkModels = adLoadingService.getNetworkLogs();

            if (resumed) {
                getDebugActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        if (adapter != null) {
                            adapter.setItems(networkModels);
                        }
                    }
                });
            }

            onPageSelected();
        }

        @Override
        public final void onServiceDisconnected(ComponentName name)
        {
            // Only logs; bound stays true, so onDestroy still unbinds.
            DebugLog.d(TAG, "unbinding from AdLoadingService");
        }
    };

    @Override
    public String getFragmentName()
    {
        return "Network";
    }
}
