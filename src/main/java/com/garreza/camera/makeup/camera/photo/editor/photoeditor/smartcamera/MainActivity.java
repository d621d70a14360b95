/*
 * Lets the user pick up to nine device images, grouped by folder, and passes them to
 * CollageActivity. loadAllImages runs getFilePaths in the background, then builds a horizontal
 * folder strip and a photo grid for the first folder. Tapping a folder swaps the grid's data and
 * selectedKey together, because grid taps use selectedKey to map a position back to a file. Chosen
 * files go into a list shared with SelectedPhotosAdapter, and the start button sends them on as
 * path strings and clears the list.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters.GalleryAdapterCollage;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters.SelectedPhotosAdapter;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.AppData;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.SortedSet;
import java.util.TreeSet;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView galleryFolders, selectedPhotosList;
    private GridView galleryFoldersPhotos;
    private LinearLayout photosSelectionCard;
    /**
     * Maps a directory path to its image files. The directories are in newest-first order and each
     * folder's files are newest first. The field is written on the background thread and read on
     * the main thread only after onPostExecute.
     */
    private HashMap<String, ArrayList<File>> allImagesWithFolder;
    private TextView txtFolderName;
    private GalleryAdapterCollage galleryAdapter;
    private GalleryFoldersAdapter foldersAdapter;
    /**
     * The same list instance is given to SelectedPhotosAdapter, so every change here must be
     * followed by a notify call on that adapter.
     */
    private ArrayList<File> allSelectedImages;
    private SelectedPhotosAdapter selectedPhotosAdapter;
    /**
     * Key into allImagesWithFolder for the folder the grid currently shows; it stays empty until
     * the first load completes.
     */
    private String selectedKey = "";
    private Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        defineIds();

        loadAllImages();
    }

    private void defineIds() {
        galleryFolders = (RecyclerView) findViewById(R.id.galleryFoldersList);
        selectedPhotosList = (RecyclerView) findViewById(R.id.selectedPhotosView);
        galleryFoldersPhotos = (GridView) findViewById(R.id.photosGrid);
        photosSelectionCard = (LinearLayout) findViewById(R.id.photosSelectionCard);
        txtFolderName = (TextView) findViewById(R.id.txtSelectedFolderName);
        TextView txtGallery = (TextView) findViewById(R.id.txtGallery);
        btnStart = (Button) findViewById(R.id.btnStart);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        galleryFolders.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedPhotosList.setLayoutManager(layoutManager1);

        allSelectedImages = new ArrayList<>();
        selectedPhotosAdapter = new SelectedPhotosAdapter(this, allSelectedImages);
        selectedPhotosList.setAdapter(selectedPhotosAdapter);


        galleryFoldersPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Caps the selection at nine: with nine already chosen, a tenth tap only shows the
                // toast.
                if (allSelectedImages.size() < 9) {
                    // contains compares File objects by path, so tapping the same image twice is
                    // caught even across folder switches.
                    if (!allSelectedImages.contains(allImagesWithFolder.get(selectedKey).get(i))) {
                        allSelectedImages.add(allImagesWithFolder.get(selectedKey).get(i));
                        // The new file is the last element, so only that row is inserted and
                        // scrolled into view instead of redrawing the whole strip.
                        int position = allSelectedImages.size() - 1;
                        selectedPhotosAdapter.notifyItemInserted(position);
                        selectedPhotosList.scrollToPosition(position);
                    } else {
                        Toast.makeText(MainActivity.this, "Image is already selected.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Maximum images are selected.", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnStart.setOnClickListener(this);


    }


    /**
     * One item per folder key. The thumbnail is the folder's first file, which is its newest after
     * sortFileArray.
     */
    class GalleryFoldersAdapter extends RecyclerView.Adapter<GalleryFoldersAdapter.MyViewHolder> {
        private ArrayList<String> foldersList;

        public GalleryFoldersAdapter(ArrayList<String> foldersList) {
            this.foldersList = foldersList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.folders_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            File file = new File(foldersList.get(position));

            // get(0) cannot fail here, because onPostExecute only lists folders with at least one
            // image.
            Glide.with(MainActivity.this).load(allImagesWithFolder.get(foldersList.get(position)).get(0).getPath()).into(holder.imgThumbNail);
            holder.txtFolderName.setText(file.getName());

            holder.imgThumbNail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Grid data and selectedKey are updated in the same click, keeping grid
                    // positions and the key used by the item click handler in step.
                    galleryAdapter.setData(allImagesWithFolder.get(foldersList.get(position)));
                    txtFolderName.setText(new File(foldersList.get(position)).getName());
                    selectedKey = foldersList.get(position);

                }
            });
        }

        @Override
        public int getItemCount() {
            return foldersList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgThumbNail;
            private TextView txtFolderName;

            public MyViewHolder(View convertView) {
                super(convertView);
                imgThumbNail = (ImageView) convertView.findViewById(R.id.imgFolderThumbNail);
                txtFolderName = (TextView) convertView.findViewById(R.id.txtFolderName);

                // ImageView
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) imgThumbNail.getLayoutParams();
                rlp.width = PreferenceManager.getWidth(200);
                rlp.height = PreferenceManager.getHeight(230);
                rlp.leftMargin = rlp.rightMargin = PreferenceManager.getWidth(10);

                // TextView folder_name
                rlp = (RelativeLayout.LayoutParams) txtFolderName.getLayoutParams();
                rlp.width = PreferenceManager.getWidth(200);
                rlp.height = PreferenceManager.getHeight(70);
                rlp.leftMargin = rlp.rightMargin = PreferenceManager.getWidth(10);
                txtFolderName.setPadding(PreferenceManager.getWidth(15), PreferenceManager.getWidth(15), PreferenceManager.getWidth(15), PreferenceManager.getWidth(15));
                // Keeps long folder names on one line so the label does not grow past its fixed
                // height.
                txtFolderName.setSingleLine();

            }
        }
    }

    private void loadAllImages() {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the main thread; AsyncTask makes this assignment visible to
                // onPostExecute, which reads the field afterwards.
                allImagesWithFolder = getFilePaths();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                ArrayList<String> foldersList = new ArrayList<>();
                for (String key : allImagesWithFolder.keySet()) {
                    // Drops folders where no file passed isImage, so every listed folder has a
                    // thumbnail and grid content.
                    if (allImagesWithFolder.get(key) != null && allImagesWithFolder.get(key).size() > 0) {
                        foldersList.add(key);
                    }
                }
                System.out.println("Folders size:::::" + foldersList.size());
                // With nothing to pick from, the screen closes instead of showing empty lists.
                if (foldersList.size() == 0) {
                    Toast.makeText(MainActivity.this, "No image available in your phone.", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    foldersAdapter = new GalleryFoldersAdapter(foldersList);
                    galleryFolders.setAdapter(foldersAdapter);

                    // The first folder is the newest, as getFilePaths keeps sortDirArray's order.
                    selectedKey = foldersList.get(0);
                    galleryAdapter = new GalleryAdapterCollage(MainActivity.this, allImagesWithFolder.get(foldersList.get(0)), false, selectedKey);
                    galleryFoldersPhotos.setAdapter(galleryAdapter);
                    txtFolderName.setText(new File(foldersList.get(0)).getName());
                }
            }

        }.execute();
    }

    /**
     * Finds the parent directory of each media-store image, dedupes the directories and orders
     * them newest first. It then lists each directory's files and keeps those AppData.isImage
     * accepts, so files the media store has not indexed can also appear.
     */
    public HashMap<String, ArrayList<File>> getFilePaths() {
        Uri u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED};
        Cursor c;
        SortedSet<String> dirList = new TreeSet<>();
        // LinkedHashMap keeps the sorted directory order when iterated, even though the declared
        // return type is HashMap.
        HashMap<String, ArrayList<File>> imagesByFolder = new LinkedHashMap<>();

        String[] directories = null;
        if (u != null) {
            // The DESC ordering is lost once paths enter the TreeSet, which sorts them
            // alphabetically; sortDirArray then reorders them by directory modification time.
            c = getContentResolver().query(u, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } else {
            c = null;
        }

        if (c != null && c.moveToFirst()) {
            do {
                String tempDir = c.getString(0);
                if (tempDir != null) {
                    // Strips the file name: a path ending in "/Pictures/a.jpg" becomes one ending
                    // in "/Pictures".
                    tempDir = tempDir.substring(0, tempDir.lastIndexOf("/"));
                    try {
                        dirList.add(tempDir);
                    } catch (Exception ignored) {
                    }
                }
            }
            while (c.moveToNext());
            directories = new String[dirList.size()];
            dirList.toArray(directories);
            sortDirArray(directories);
        }
        if (c != null) {
            c.close();
        }

        // If the cursor was null or empty, dirList is empty and this loop never reads the
        // still-null directories array.
        for (int i = 0; i < dirList.size(); i++) {
            File imageDir = new File(directories[i]);
            File[] imageList = imageDir.listFiles();
            // For an unreadable directory listFiles returns null. Arrays.sort then throws inside
            // sortFileArray, which catches it, and the null check below skips the folder.
            sortFileArray(imageList);
            if (imageList == null) {
                continue;
            }
            ArrayList<File> allImages = new ArrayList<>();
            for (File imagePath : imageList) {
                try {
                    // Catching per file means one file that makes isImage throw is skipped without
                    // dropping the rest of its folder.
                    if (AppData.getInstance().isImage(imagePath)) {

                        allImages.add(imagePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            System.out.println("directory name:::" + directories[i]);
            // Folders with no images are still stored here and filtered out later in
            // onPostExecute.
            imagesByFolder.put(directories[i], allImages);
        }


        return imagesByFolder;
    }

    /*! \fn public void sortFileArray(File[] imageList)
     *  \brief Sort file array, newest first
     */
    public void sortFileArray(File[] imageList) {
        try {
            Arrays.sort(imageList, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {

                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*! \fn public void sortDirArray(String[] dirList)
     *  \brief Sort directory array, newest first
     */
    public void sortDirArray(String[] dirList) {
        try {
            Arrays.sort(dirList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {

                    File f1 = new File(o1);
                    File f2 = new File(o2);
                    if (f1.lastModified() > f2.lastModified()) {
                        return -1;
                    } else if (f1.lastModified() < f2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnStart) {
            if (allSelectedImages.size() == 0) {
                Toast.makeText(this, "Please select images to start.", Toast.LENGTH_LONG).show();
            } else {
                // File.toString gives the file's path, so the collage screen receives plain path
                // strings.
                String[] allImagesUris = new String[allSelectedImages.size()];
                for (int i = 0; i < allSelectedImages.size(); i++) {
                    allImagesUris[i] = allSelectedImages.get(i).toString();
                }
                // The selection is cleared before launching, so coming back shows an empty strip
                // ready for a new pick.
                allSelectedImages.clear();
                selectedPhotosAdapter.notifyDataSetChanged();
                Intent intent = new Intent(this, CollageActivity.class);
                intent.putExtra("allImagesUris", allImagesUris);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result of 200 with RESULT_OK reruns the full scan and rebuilds both adapters from
        // fresh data.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            loadAllImages();
        }
    }
}
