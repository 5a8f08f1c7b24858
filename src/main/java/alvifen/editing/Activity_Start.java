/*
 * Main menu: it sets the shared app-name folder, configures the image loader and hands the three
 * buttons to listener classes. Permission results drive navigation: request 1 unpacks the bundled
 * asset archive into the app's files directory once and then opens the background chooser, and
 * request 2 opens the creations screen. Unpacking runs in CopyAssetsTask, which shows a blocking
 * progress dialog on the UI thread, extracts off it, and on failure deletes the copied archive so
 * the next attempt starts over. The copied archive on disk is what marks a finished unpack.
 */
package alvifen.editing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Activity_Start extends Activity
{
    ImageView startImage;
    ImageView myCreationsImage;
    ImageView privacyImage;

    PopupWindow popup;

    /**
     * Other activities build their external folder path from this value, so it must have been set
     * here earlier in the same process.
     */
    public static String appName;

    ImageLoader imageLoader;

    /**
     * Copies a stream into getFilesDir() under destFileName and returns the file, or null on an
     * I/O error; both streams are closed either way.
     */
    File copyAssetToFile(InputStream inputStream, String destFileName) {

        File linkFile=null;
        try {
            linkFile=new File(getFilesDir() + "/"+ destFileName);
            // Both streams are closed when this block ends, including when read or write throws.
            try (inputStream; FileOutputStream fileOutputStream=new FileOutputStream(linkFile)) {
                byte[] buffer=new byte[1024];
                int read;
                // read returns -1 at end of stream, so a 2500-byte asset is written as 1024, 1024
                // and 452 bytes.
                while ((read=inputStream.read(buffer))>0)
                {
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            return linkFile;
        } catch (IOException e) {
            Log.e("error",e.getMessage());
        }
        return null;
    }

    /**
     * Returns true only after extraction finishes; a failure to open the asset lands in the outer
     * catch, and a zip error lands in the inner one.
     */
    boolean unzipAsset(String zipFileName,String password,String destFileName)
    {
        boolean success=false;
        AssetManager assetManager=getAssets();
        try {
            File linkFile = copyAssetToFile(assetManager.open(zipFileName),destFileName);
            try {
                net.lingala.zip4j.core.ZipFile zf=new net.lingala.zip4j.core.ZipFile(linkFile);
                // The password is applied only when the archive reports encryption.
                if(zf.isEncrypted())
                {
                    zf.setPassword(password);
                }
                // Entries are extracted relative to getFilesDir(), which is where
                // Activity_SelectBackgrounds looks for zip_commondata/select_backgrounds.
                zf.extractAll(getFilesDir() + "/");
                success=true;
            } catch (net.lingala.zip4j.exception.ZipException zipException) {
                Log.e("error",zipException.getMessage());
            }
        }
        catch (IOException e)
        {
            Log.e("error",e.getMessage());
        }
        return success;
    }

    @Override
    public void onBackPressed() {

        // Exit needs confirmation; No has no listener and only closes the dialog.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to exit ?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new StartExitDialogListener(this));
        builder.setNegativeButton("No",null);
        AlertDialog dialog=builder.create();
        dialog.show();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        startImage =(ImageView)findViewById(R.id.startbuttonImage);
        myCreationsImage =(ImageView)findViewById(R.id.mycreationsImage);
        privacyImage =(ImageView)findViewById(R.id.PrivacyPolicyMoreImage);

        // Set before any button can be pressed, so the screens they open find the folder name
        // already filled.
        appName=getResources().getString(R.string.app_name);

        imageLoader=ImageLoader.getInstance();

        DisplayImageOptions displayImageOptions= new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        ImageLoaderConfiguration imageLoaderConfiguration=new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(displayImageOptions).build();
        imageLoader.init(imageLoaderConfiguration);

        //listeners

        startImage.setOnClickListener(new StartButtonListener(this));

        myCreationsImage.setOnClickListener(new MyCreationsButtonListener(this));

        privacyImage.setOnClickListener(new PrivacyPolicyButtonListener(this));


    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs off it. success
     * is written in the background and read only after, in onPostExecute.
     */
    class CopyAssetsTask extends AsyncTask<String,String,String>
    {
        String assetName;
        String password;
        String destFileName;
        ProgressDialog progressDialog;
        Boolean success=false;
        CopyAssetsTask(String assetName,String password,String destFileName)
        {
            this.assetName = assetName;
            this.password = password;
            this.destFileName = destFileName;
        }
        @Override
        protected String doInBackground(String... strings) {

            success=unzipAsset(assetName,password,destFileName);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(Activity_Start.this);
            progressDialog.setMessage("Loading . . . ");
            // Not cancelable, so the user cannot leave the screen while extraction runs; both
            // branches of onPostExecute dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(success)
            {
                // Creates the external output folder before the chooser opens, because saved work
                // is written there.
                File targetDir=new File(Environment.getExternalStorageDirectory()+ "/"+Activity_Start.appName);
                if(!targetDir.exists())
                {
                    targetDir.mkdirs();
                }
                Intent backgroundSelectIntent = new Intent(Activity_Start.this,Activity_SelectBackgrounds.class);
                startActivity(backgroundSelectIntent);
            }
            else
            {
                // The copied zip marks a finished unpack, so a failed one removes it and the next
                // start tries again.
                new File(getFilesDir()+"/"+destFileName).delete();
                Toast.makeText(Activity_Start.this,"File Not Found",Toast.LENGTH_SHORT).show();
            }

            progressDialog.dismiss();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results array can be empty when the permission request is interrupted, and that case
        // does nothing.
        if(grantResults!=null && grantResults.length>0)
        {
            String message="";
            switch (requestCode)
            {
                case 1:
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        // An existing copy of the archive means an earlier unpack succeeded, so
                        // the chooser opens without extracting again.
                        File copiedZip=new File(getFilesDir()+"/zip_commondata.zip");
                        if(!copiedZip.exists())
                        {
                            new CopyAssetsTask("zip_commondata.zip","back4cr","zip_commondata.zip").execute();
                        }
                        else{
                            Intent backgroundSelectIntent = new Intent(Activity_Start.this,Activity_SelectBackgrounds.class);
                            startActivity(backgroundSelectIntent);
                        }
                    }
                    else
                    {
                        message="Please allow permission for camera";
                        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Request 2 comes from the creations button and opens that screen only when the
                // permission is granted.
                case 2:
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        Intent creationsIntent = new Intent(Activity_Start.this, Activity_MyCreations.class);
                        startActivity(creationsIntent);
                    }
                    else
                    {
                        message="Please allow permission for gallery";
                        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                    }
                break;
            }
        }
    }

}
