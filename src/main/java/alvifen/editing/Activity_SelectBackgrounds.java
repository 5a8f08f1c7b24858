/*
 * Builds its grid from image files that Activity_Start unpacked under getFilesDir(), hiding the
 * share and delete buttons of the shared cell layout, and tapping an image goes through
 * BackgroundItemClickListener. Gallery picks come back as a content Uri, which is turned into a
 * file path by a general query and, if that throws, by a query for the DATA column alone. Both
 * result paths load a reduced bitmap with Compressor, start the cut screen and finish this one, or
 * show a toast if anything throws. onCreate must configure ImageLoader before loadBackgrounds,
 * because binding the grid calls displayImage.
 */
package alvifen.editing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;

/**
 * Lets the user pick a bundled background, a camera shot (request 760) or a gallery image (request
 * 825), stores the bitmap in DrawingState.sourceBitmap and moves on to Activity_DrawCut.
 */
public class Activity_SelectBackgrounds extends Activity {


    /**
     * Set by CameraLaunchRunnable before the capture intent starts, and read back when request 760
     * returns.
     */
    File cameraFile;
    ImageView backButton;
    LinearLayout photoLayout;
    RecyclerView recyclerView;
    public static String backgroundPath;
    ArrayList<String> imagePaths=new ArrayList<String>();
    ImageLoader imageLoader;

    /**
     * Asks only for the DATA column; a null cursor or a missing column throws, and the caller
     * catches any exception.
     */
    String getPathFromCursor(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor c = context.getContentResolver().query(uri, projection, null, null, null);
        try {
            int col = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // On an empty cursor the following getString throws, which the caller's catch absorbs.
            c.moveToFirst();
            return c.getString(col);
        } finally {
            c.close();
        }
    }

    /**
     * Creates the external output folder, then fills imagePaths with the unpacked backgrounds in
     * listFiles order.
     */
    void loadBackgrounds()
    {
        final File directory = new File(Environment.getExternalStorageDirectory()+ "/"+Activity_Start.appName);

        if(!directory.exists())
        {
            directory.mkdirs();
        }

        // This folder exists only after Activity_Start has extracted its asset archive; before
        // that, listFiles returns null and the grid gets no adapter.
        File preinstalledbacks = new File(getFilesDir()+"/zip_commondata/select_backgrounds");

        File[] backgroundImages=preinstalledbacks.listFiles();
        if(backgroundImages!=null)
        {
            for(int ij=0;ij<backgroundImages.length;ij++)
            {
                imagePaths.add(backgroundImages[ij].getAbsolutePath());
            }
        }

        if(imagePaths.size() > 0)
        {
            RecyclerView.LayoutManager layoutManager=new GridLayoutManager(this,2);
            recyclerView.setLayoutManager(layoutManager);
            BackgroundsAdapter adapter=new BackgroundsAdapter();
            recyclerView.setAdapter(adapter);
        }

        // The back button is wired here, so it works only once loadBackgrounds has run.
        backButton.setOnClickListener(new DelayedClickListener(this));
    }
    String getImagePath(Context context, Uri uri) {
        String result;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            result = uri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = cursor.getString(index);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery returns no result and leaves this screen as it was.
        if(resultCode == Activity.RESULT_OK)
        {
            // Request 760 is the camera; the photo was written to cameraFile, so no intent data is
            // read here.
            if(requestCode == 760)
            {
                try {

                    Compressor bitmapLoader=new Compressor(Activity_SelectBackgrounds.this);
                    DrawingState.sourceBitmap = bitmapLoader.compressToBitmap(cameraFile);
                    Intent nextIntent = new Intent(Activity_SelectBackgrounds.this, Activity_DrawCut.class);
                    startActivity(nextIntent);
                    // Finishing means back from the cut screen does not return to this chooser.
                    finish();
                }
                catch (Exception e)
                {
                    Log.e("err1",e.getMessage()+"-");
                    Toast.makeText(getApplicationContext(),"Load Image failed. Try again",Toast.LENGTH_SHORT).show();
                }
            }
            else if(requestCode == 825)
            {
                // Request 825 is the gallery, whose result carries the chosen image as a content
                // Uri.
                Uri selectedImageUri = data.getData();
                String path=null;

                try
                {
                    path = getImagePath(getApplicationContext(),selectedImageUri);
                }
                catch (Exception e1)
                {
                    try
                    {
                        path = getPathFromCursor(getApplicationContext(), selectedImageUri);
                    }catch (Exception e2)
                    {
                        // After both lookups fail, path stays null and the load below throws and
                        // shows the toast.
                    }
                }

                // When both lookups failed, path is null and new File(null) throws, so this catch
                // shows the same toast as a failed decode.
                try
                {
                    Compressor bitmapLoader=new Compressor(Activity_SelectBackgrounds.this);
                    DrawingState.sourceBitmap = bitmapLoader.compressToBitmap(new File(path));
                    Intent nextIntent = new Intent(Activity_SelectBackgrounds.this, Activity_DrawCut.class);
                    startActivity(nextIntent);
                    finish();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Load Image failed. Try again",Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Order matters here: views are looked up and the loader is initialised before loadBackgrounds
     * binds the adapter and the back button.
     */
    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_backgrounds);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        backButton=(ImageView)findViewById(R.id.back_button);
        photoLayout=(LinearLayout)findViewById(R.id.select_photo_linlayout);
        recyclerView=(RecyclerView)findViewById(R.id.backgroundslist);

        imageLoader=ImageLoader.getInstance();

        DisplayImageOptions displayImageOptions= new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        ImageLoaderConfiguration imageLoaderConfiguration=new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(displayImageOptions).build();
        imageLoader.init(imageLoaderConfiguration);

        loadBackgrounds();


    }

    class BackgroundsAdapter extends RecyclerView.Adapter<BackgroundsAdapter.BackgroundViewHolder>
    {
        final Activity_SelectBackgrounds activity = Activity_SelectBackgrounds.this;

        public BackgroundsAdapter() {
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.singlebackgroundview,parent,false);
            return new BackgroundViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BackgroundViewHolder holder, final int position) {
            // The cell layout is shared with the creations grid, so share and delete are hidden on
            // every bind.
            holder.shareButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);

            // Same encode-then-decode step as the creations grid: a path with a space reaches the
            // loader with a plain space.
            final String image = Uri.decode(Uri.fromFile(new File(imagePaths.get(position))).toString());
            imageLoader.getInstance().displayImage(image, holder.image);

            holder.image.setOnClickListener(new BackgroundItemClickListener(this,position));

        }
        @Override
        public int getItemCount() {
            return imagePaths.size();
        }

        public class BackgroundViewHolder extends RecyclerView.ViewHolder{
            public ImageView image;
            public ImageView shareButton;
            public ImageView deleteButton;
            public BackgroundViewHolder(View itemView) {
                super(itemView);
                image=(ImageView)itemView.findViewById(R.id.folderimageview);
                shareButton=(ImageView)itemView.findViewById(R.id.sharemybuttonImage);
                deleteButton=(ImageView)itemView.findViewById(R.id.deletemybuttonImage);
            }
        }
    }
}
