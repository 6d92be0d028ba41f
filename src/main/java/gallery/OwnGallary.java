/*
 * Shows the device's gallery images in a sectioned grid grouped by day, with a selection mode for
 * deleting or sharing several images at once. onCreateView wires the toolbar buttons and starts
 * LoadGalleryTask. That task builds the day sections with getSortedMap on a background thread and
 * then installs a fresh GalleryAdapter on the main thread. Selection lives in the checked flag of
 * each MediaData inside the adapter's map, and the static textViewcount shows how many are ticked.
 * onResume reloads the grid unless skipNextReload was set, which the adapter does when it opens an
 * image, so one return from the viewer keeps the current list.
 */
package gallery;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import gallery.adaptor.GalleryAdapter;
import gallery.gallaryLibrary.EffectManager;
import gallery.gallaryLibrary.MediaData;
import whatsappstatus.helper.CamScannerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import whatsappstatus.AppUtils;

public class OwnGallary extends Fragment
{

    private Context context;
    private RecyclerView recyclerView;
    /**
     * Set only in LoadGalleryTask.onPostExecute and replaced by a new instance on every reload, so
     * the button handlers act on the sections loaded most recently.
     */
    public GalleryAdapter adapterList;
    private ArrayList<ImagesDetails> savedImages = new ArrayList();
    private ImageView selectall, deselct;
    /**
     * Static so that GalleryAdapter can set it just before opening FileViewActivity; onResume
     * reads it once and clears it.
     */
    public static boolean skipNextReload;
    /**
     * Static so that the adapter's checkbox and item handlers can write the selection count,
     * always shown as "(n)".
     */
    public static TextView textViewcount;
    private Toolbar toolbar;
    private ImageView delete, share;
    private TextView name;
    private TextView name1;
    private ImageView back;
    private ImageView backMain;
    private TextView textViewNoCreation;


    private boolean showFooters = true;
    /**
     * Both flags are handed to the adapter in onPostExecute; hideEmpty is never assigned here, so
     * it stays false.
     */
    private boolean hideEmpty;

    public OwnGallary()
    {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.own_gallary, container, false);

        // Makes the host activity's window fullscreen while this grid is shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout adContainerView = view.findViewById(R.id.adsbanner);
        adContainerView.addView(AppUtils.getBanner(getActivity()));

        toolbar = view.findViewById(R.id.tool_bar);
        // The selection toolbar stays hidden until a long press on an image calls visibleToolBar.
        toolbar.setVisibility(View.GONE);
        textViewNoCreation = view.findViewById(R.id.noCreation);
        textViewNoCreation.setVisibility(View.GONE);

        textViewcount = view.findViewById(R.id.count);
        selectall = view.findViewById(R.id.selectall);
        deselct = view.findViewById(R.id.desect);
        // This button ticks every image in every section, writes the total to the label and then
        // swaps itself for selectall.
        deselct.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Example: with sections of 3 and 2 images, count ends at 5 and the label reads
                // "(5)".
                int count = 0;
                for (int i = 0; i < adapterList.mGalleryList.size(); i++)
                {
                    for (int j = 0; j < adapterList.mGalleryList.get(i).size(); j++)
                    {
                        adapterList.mGalleryList.get(i).get(j).setChecked(true);
                        count++;
                    }
                }
                textViewcount.setText("(" + count + ")");
                adapterList.notifyDataSetChanged();
                selectall.setVisibility(View.VISIBLE);
                deselct.setVisibility(View.GONE);
            }
        });

        selectall.setVisibility(View.GONE);
        // This button clears every tick, resets the label to "(0)" and shows deselct again so that
        // everything can be ticked once more.
        selectall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                int count = 0;
                // Indexing get(i) from 0 to size()-1 works because getSortedMap numbers its
                // sections with consecutive keys starting at 0.
                for (int i = 0; i < adapterList.mGalleryList.size(); i++)
                {
                    for (int j = 0; j < adapterList.mGalleryList.get(i).size(); j++)
                    {
                        count++;
                        System.out.println("OwnGallary.onClick..." + count);
                        adapterList.mGalleryList.get(i).get(j).setChecked(false);
                    }
                }
                textViewcount.setText("(" + 0 + ")");
                adapterList.notifyDataSetChanged();

                selectall.setVisibility(View.GONE);
                deselct.setVisibility(View.VISIBLE);
            }
        });

        share = view.findViewById(R.id.share);
        delete = view.findViewById(R.id.deleteimg);

        back = view.findViewById(R.id.backarw);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Leaves selection mode as Back does, clearing every tick.
                handleBack();
            }
        });

        backMain = view.findViewById(R.id.backarw1);

        delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // selectionCheck is true when at least one image is ticked; with nothing ticked,
                // only a toast is shown and no dialog opens.
                if (adapterList.selectionCheck())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Delete Images ");
                    builder.setMessage("Are you sure want to delete images ?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which)
                        {

                            // Copies the section lists out of the map so they can be walked by
                            // index; the MediaData objects are the same ones the adapter displays.
                            List<List<MediaData>> data = new ArrayList<>();
                            for (Map.Entry<Integer, List<MediaData>> entry : adapterList.mGalleryList.entrySet())
                                data.add(entry.getValue());

                            int count = 0;
                            for (int i = 0; i < data.size(); i++)
                            {
                                List<MediaData> list = data.get(i);
                                for (int j = 0; j < list.size(); j++)
                                {
                                    count++;
                                    MediaData value = list.get(j);
                                    System.out.println("OwnGallary.onClick1111..." + count + "  " + value.getChecked());
                                    if (value.getChecked())
                                    {
                                        // The stored path is parsed as a Uri, and its path part
                                        // names the file passed to CamScannerUtils.delete; a plain
                                        // path such as /a/b.jpg parses back to /a/b.jpg.
                                        Uri uri = Uri.parse(value.getPath());
                                        File f_delete = new File(uri.getPath());
                                        CamScannerUtils.delete(getActivity(), f_delete);
                                    }
                                }
                            }

                            System.out.println("0055...hashmap00000");
                            // While skipNextReload is false, this starts a new LoadGalleryTask to
                            // reload the sections. The reload is asynchronous, so the lines below
                            // still act on the old adapter until onPostExecute replaces it.
                            onResume();
                            Toast.makeText(getActivity(), "delete successfully", Toast.LENGTH_LONG).show();
                            // These resets end selection mode on the adapter still in place; the
                            // adapter built by the reload starts with mLongClicked false anyway.
                            textViewcount.setText("(" + 0 + ")");
                            selectall.setVisibility(View.GONE);
                            deselct.setVisibility(View.VISIBLE);
                            adapterList.mLongClicked = false;
                            adapterList.notifyDataSetChanged();
                            toolbar.setVisibility(View.GONE);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                } else
                {
                    Toast.makeText(getActivity(), "Please select items which want to delete", Toast.LENGTH_LONG).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Collects the paths of ticked images in section order; sharing and the end of
                // selection mode happen only when at least one path was found.
                if (adapterList.selectionCheck())
                {
                    List<List<MediaData>> data = new ArrayList<>();
                    ArrayList<Uri> uri_list = new ArrayList<Uri>();
                    List<String> uri_list1 = new ArrayList<>();
                    for (Map.Entry<Integer, List<MediaData>> entry : adapterList.mGalleryList.entrySet())
                        data.add(entry.getValue());

                    for (int i = 0; i < data.size(); i++)
                    {
                        List<MediaData> list = data.get(i);
                        for (int j = 0; j < list.size(); j++)
                        {
                            MediaData value = list.get(j);

                            if (value.getChecked())
                            {
                                uri_list.add(Uri.parse(value.getPath()));
                                uri_list1.add(value.getPath());
                            }
                        }
                    }

                    if (uri_list.size() > 0)
                    {
                        CamScannerUtils.share(getActivity(), "", "Scanned Images:", uri_list1);
                        textViewcount.setText("(" + 0 + ")");
                        selectall.setVisibility(View.GONE);
                        deselct.setVisibility(View.VISIBLE);
                        // Clearing mLongClicked and rebinding hides every checkbox, and hiding the
                        // toolbar completes the exit from selection mode.
                        adapterList.mLongClicked = false;
                        adapterList.notifyDataSetChanged();
                        toolbar.setVisibility(View.GONE);
                    }
                } else
                {
                    Toast.makeText(getActivity(), "Please select items which want to share", Toast.LENGTH_LONG).show();
                }
            }
        });

        // recyclerView must be found before the load starts, because onPostExecute sets its layout
        // manager and adapter.
        recyclerView = view.findViewById(R.id.recycler_View);

        new LoadGalleryTask().execute();

        return view;
    }

    // Groups the gallery images into sections of consecutive images taken on the same day
    private HashMap<Integer, List<MediaData>> getSortedMap()
    {
        // The string argument is passed through to EffectManager unchanged.
        List<MediaData> allgalleryimages = EffectManager.getAllGalleryImages(getActivity(), "NoCrop For DP");
        System.out.println("0055...hashmap1111" + allgalleryimages.size());
        HashMap<Integer, List<MediaData>> hashMap = new HashMap<>();

        // Comparison starts from the current time, so images on the same day as now, as judged by
        // CamScannerUtils.isSameDay, join the first list.
        String prevDate = Long.toString(System.currentTimeMillis());
        Integer count = 0;
        List<MediaData> temp = new ArrayList<>();
        for (int i = 0; i < allgalleryimages.size(); i++)
        {
            String currentDate = allgalleryimages.get(i).getDate();

            if (CamScannerUtils.isSameDay(prevDate, currentDate))
            {
                temp.add(allgalleryimages.get(i));
            } else
            {
                // On a change of day, the list built so far is stored under the current key and a
                // new list starts with this image. Example: days D, D, E give {0:[a,b], 1:[c]}
                // when D is today; if the first image is not from today, key 0 holds an empty list
                // and that image opens key 1.
                hashMap.put(count, temp);
                count++;
                temp = new ArrayList<>();
                temp.add(allgalleryimages.get(i));
                prevDate = allgalleryimages.get(i).getDate();
            }

            // The last list has no following change of day, so it is stored on the final
            // iteration; an empty gallery skips the loop and returns an empty map.
            if (i == (allgalleryimages.size() - 1))
            {
                hashMap.put(count, temp);
            }
        }

        return hashMap;
    }

    /**
     * Called by the adapter on a long press to show the toolbar with count, select, delete and
     * share.
     */
    public void visibleToolBar()
    {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        System.out.println("OwnGallary.onResume..." + skipNextReload);
        // One resume after opening the viewer skips the reload and clears the flag, and the next
        // resume reloads again. On first display this starts a second load besides the one in
        // onCreateView, and whichever finishes later sets the adapter.
        if (!skipNextReload)
        {
            new LoadGalleryTask().execute();
        } else
        {
            skipNextReload = false;
        }
    }

    /**
     * Called by the back arrow. In selection mode it clears every tick and leaves selection mode.
     * Otherwise, including before the first load has set adapterList, it finishes the host
     * activity.
     */
    public void handleBack()
    {
        if (adapterList != null && adapterList.mLongClicked)
        {
            System.out.println("OwnGallary.onBackPressed..." + adapterList.mLongClicked);
            for (int i = 0; i < adapterList.mGalleryList.size(); i++)
            {
                for (int j = 0; j < adapterList.mGalleryList.get(i).size(); j++)
                {
                    adapterList.mGalleryList.get(i).get(j).setChecked(false);
                }
            }
            textViewcount.setText("(" + 0 + ")");
            selectall.setVisibility(View.GONE);
            deselct.setVisibility(View.VISIBLE);
            adapterList.mLongClicked = false;
            adapterList.notifyDataSetChanged();
            toolbar.setVisibility(View.GONE);
        } else
        {
            System.out.println("OwnGallary.onBackPressed not...");
            getActivity().finish();
        }
    }

    /**
     * Runs getSortedMap off the main thread and builds the adapter on the main thread, where views
     * may be touched.
     */
    private class LoadGalleryTask extends AsyncTask<Void, Void, HashMap<Integer, List<MediaData>>>
    {

        @Override
        protected HashMap<Integer, List<MediaData>> doInBackground(Void... voids)
        {
            return getSortedMap();
        }

        @Override
        protected void onPostExecute(HashMap<Integer, List<MediaData>> sectionedList)
        {
            super.onPostExecute(sectionedList);
            // The user may have left the screen while the images loaded.
            if (!isAdded()) return;
            System.out.println("0055...hashmap2222" + sectionedList.size());
            adapterList = new GalleryAdapter(sectionedList, getActivity(), OwnGallary.this);
            // The empty-state text is shown only when no section was built, for example when the
            // gallery has no images.
            if (adapterList.mGalleryList.size() > 0)
            {
                textViewNoCreation.setVisibility(View.GONE);
            } else
            {
                textViewNoCreation.setVisibility(View.VISIBLE);
            }

            // The column count comes from the dashboard_list_span integer resource. The adapter is
            // given the same manager so that header rows can span the full width.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.dashboard_list_span));
            recyclerView.setLayoutManager(gridLayoutManager);

            adapterList.setLayoutManager(gridLayoutManager);
            adapterList.shouldShowHeadersForEmptySections(hideEmpty);
            adapterList.shouldShowFooters(showFooters);
            recyclerView.setAdapter(adapterList);

        }
    }
}
