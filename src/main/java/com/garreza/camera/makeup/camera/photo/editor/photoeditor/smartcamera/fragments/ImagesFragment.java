/*
 * Shows the device's images in a grid and acts on taps according to a mode read in onCreate from
 * the optional "openFrom" argument, which defaults to myData.GALLERY. The image list is cached in
 * allImages on the shared AppData singleton. onCreateView binds a non-empty cache at once;
 * otherwise fetchAllImages scans external storage in the background and binds the sorted result on
 * the main thread. In edit and gallery modes a tap opens EditImageActivity with the file's path.
 * In collage mode taps collect up to nine distinct files in a horizontal strip, and the start
 * button sends their paths to CollageActivity.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.CollageActivity;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.EditImageActivity;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.PreferenceManager;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.R;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters.GalleryAdapter;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters.SelectedPhotosAdapter;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.AppData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class ImagesFragment extends Fragment implements View.OnClickListener, SelectedPhotosAdapter.onItemRemovedListener {
    /**
     * Shared singleton holding the cached image list and the mode constants that openFrom is
     * compared with; the cache is not tied to this fragment, so a later instance reuses it.
     */
    private AppData myData=AppData.getInstance();
    private GridView galleryGrid;
    private RelativeLayout photosSelectionLayout, loadingLayout;
    private RecyclerView selectedPhotosView;
    private SelectedPhotosAdapter selectedPhotosAdapter;
    /**
     * Files picked for a collage, in tap order; only defineIds creates it, in collage mode, so it
     * stays null in the other modes.
     */
    private ArrayList<File> allSelectedImages;
    private Button btnStart;
    private GalleryAdapter galleryAdapter;

    /**
     * Mode string, which must be set in onCreate before onCreateView runs, because defineIds and
     * the grid click handler call equals on it.
     */
    private String openFrom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openFrom = myData.GALLERY;
        if (getArguments() != null) {
            if (getArguments().containsKey("openFrom")) {
                openFrom = getArguments().getString("openFrom");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.images_fragment, container, false);
        // Opting into the options menu is what routes the refresh item to onOptionsItemSelected.
        setHasOptionsMenu(true);
        // The views must be looked up before either branch below, since both bind galleryGrid and
        // a scan toggles loadingLayout.
        defineIds(view);

        // A null or empty cache triggers a scan, so an empty result is scanned again each time the
        // view is created.
        if (myData.allImages != null && myData.allImages.size() != 0) {
            setAdapterToGallery(myData.allImages);
        } else
            fetchAllImages();


        return view;
    }

    private void defineIds(View v) {
        galleryGrid = v.findViewById(R.id.galleryGrid);
        photosSelectionLayout = v.findViewById(R.id.photosSelectionLayout);
        selectedPhotosView = v.findViewById(R.id.selectedPhotosView);
        btnStart = v.findViewById(R.id.btnStart);
        loadingLayout = v.findViewById(R.id.loadingLayout);
        // Hidden by default; fetchAllImages shows it while scanning and setAdapterToGallery hides
        // it once the grid is bound.
        loadingLayout.setVisibility(View.GONE);

        // Only collage mode builds the selection list, its horizontal strip and the start button
        // listener; in the other modes allSelectedImages and selectedPhotosAdapter stay null.
        if (openFrom.equals(myData.COLLAGE)) {
            allSelectedImages = new ArrayList<>();
            selectedPhotosAdapter = new SelectedPhotosAdapter(getActivity(), allSelectedImages);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            selectedPhotosView.setLayoutManager(horizontalLayoutManager);
            selectedPhotosView.setAdapter(selectedPhotosAdapter);
            photosSelectionLayout.setVisibility(View.VISIBLE);
            btnStart.setOnClickListener(this);
            // Removing a file from the strip calls back into onItemRemoved so the grid can clear
            // that file's check mark.
            selectedPhotosAdapter.setOnItemRemovedListener(this);
        } else {
            photosSelectionLayout.setVisibility(View.GONE);
        }

    }

    private void fetchAllImages() {

        final File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        Log.d("", "fetchAllImages: " + dir);
        new AsyncTask<Void, Void, ArrayList<File>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the main thread before doInBackground, so the loading
                // overlay is visible for the whole scan.
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected ArrayList<File> doInBackground(Void... params) {
                // The scan result is handed to onPostExecute; myData.allImages is replaced only
                // there, on the main thread, once the list is sorted.
                return myData.getFilePaths(dir);
            }

            @Override
            protected void onPostExecute(ArrayList<File> imageList) {
                super.onPostExecute(imageList);
                // Sorting before publishing keeps grid positions in line with myData.allImages,
                // which the click handler indexes by grid position.
                myData.sortFileList(imageList);
                myData.allImages = imageList;
                setAdapterToGallery(imageList);
            }
        }.execute();
    }

    private void setAdapterToGallery(final ArrayList<File> imageList) {
        // Each bind replaces the adapter held in galleryAdapter, which the click handler,
        // onResume, onClick and onItemRemoved all use.
        galleryAdapter = new GalleryAdapter(getActivity(), imageList, openFrom);
        galleryGrid.setAdapter(galleryAdapter);
        galleryGrid.setHorizontalSpacing(PreferenceManager.getWidth(3));
        galleryGrid.setVerticalSpacing(PreferenceManager.getWidth(3));
        loadingLayout.setVisibility(View.GONE);
        galleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every branch reads myData.allImages by grid position rather than imageList; both
                // name the same list whether it came from the cache or from a finished scan.
                if (openFrom.equals(myData.EDIT)) {
                    Intent editIntent = new Intent(getActivity(), EditImageActivity.class);
                    editIntent.putExtra("imgUri", myData.allImages.get(position).getPath());
                    // Edit mode starts EditImageActivity for a result with request code 1111,
                    // while gallery mode below starts it without waiting for a result.
                    startActivityForResult(editIntent, 1111);
                } else if (openFrom.equals(myData.COLLAGE)) {
                    // At most nine files: with eight picked a tap adds the ninth, and with nine
                    // picked any tap shows the limit toast. contains relies on File.equals, which
                    // compares paths, so tapping an already picked image is refused.
                    if (allSelectedImages.size() < 9) {
                        if (!allSelectedImages.contains(myData.allImages.get(position))) {

                            allSelectedImages.add(myData.allImages.get(position));
                            // The new file is always appended, so its index is size minus one; the
                            // strip is told about that single insert and scrolled to show it.
                            int lastPosition = allSelectedImages.size() - 1;
                            selectedPhotosAdapter.notifyItemInserted(lastPosition);
                            selectedPhotosView.scrollToPosition(lastPosition);
                            // isChecked is indexed by grid position, the same index onItemRemoved
                            // later finds with indexOf on myData.allImages.
                            galleryAdapter.isChecked[position] = true;
                            galleryAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), "Image is already selected.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Maximum images are selected.", Toast.LENGTH_LONG).show();
                    }
                } else if (openFrom.equals(myData.GALLERY)) {
                    Intent editIntent = new Intent(getActivity(), EditImageActivity.class);
                    editIntent.putExtra("imgUri", myData.allImages.get(position).getPath());
                    startActivity(editIntent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Redraws the grid whenever the fragment resumes. The catch covers the case where
            // galleryAdapter is still null because no list has been bound yet, for example during
            // the first scan.
            galleryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnStart) {
            // The ad is requested on every press, before the empty check, so it loads even when
            // nothing is selected.
            intertial();
            if (allSelectedImages.size() == 0) {
                Toast.makeText(getActivity(), "Please select images to start.", Toast.LENGTH_LONG).show();
            } else {
                // Paths are copied out before the list is cleared below; File.toString gives the
                // path string.
                String[] allImagesUris = new String[allSelectedImages.size()];
                for (int i = 0; i < allSelectedImages.size(); i++) {
                    allImagesUris[i] = allSelectedImages.get(i).toString();
                }

                // The selection is reset before launching, so the strip and the grid's check marks
                // are empty when the user returns.
                allSelectedImages.clear();
                selectedPhotosAdapter.notifyDataSetChanged();
                galleryAdapter.deselectAll();

                Intent collageIntent = new Intent(getActivity(), CollageActivity.class);
                collageIntent.putExtra("allImagesUris", allImagesUris);
                startActivity(collageIntent);
            }
        }
    }


    @Override
    public void onItemRemoved(int position) {
        // Reads the file at position from allSelectedImages, so the file must still be in that
        // list when this callback runs.
        File imgUri = allSelectedImages.get(position);
        int index = myData.allImages.indexOf(imgUri);
        // indexOf returns -1 when the cache no longer holds the file, for example after a refresh
        // emptied it, and the grid is then left unchanged.
        if (index != -1) {
            galleryAdapter.isChecked[index] = false;
            galleryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.refresh){
            // Refresh empties the cached list (none yet during the first scan), shows the grid
            // empty until the rescan binds a new one, and rescans; returning false lets other
            // handlers see the item too.
            if (myData.allImages != null) {
                myData.allImages.clear();
            }
            if (galleryAdapter != null) {
                galleryAdapter.notifyDataSetChanged();
            }
            fetchAllImages();
        }
        return false;
    }
    /**
     * Builds a new interstitial for the unit id in R.string.interstitialAdId on each call and
     * shows it as soon as onAdLoaded fires; closing the ad or a failed load does nothing.
     */
    public void intertial(){
        final InterstitialAd interstitialAd =new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitialAdId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
    }
}
