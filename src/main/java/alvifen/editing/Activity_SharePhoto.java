/*
 * Shows the saved image whose path arrives in the "imgPath" extra and wires share,
 * set-as-wallpaper and back buttons to listener classes. Pressing back reads two counters from the
 * "comrateus" preferences: if either limit has been reached it goes straight to the creations
 * screen, otherwise it shows a rate-us dialog whose two buttons are handled by NotNowListener and
 * RateUsListener. The image loader here uses a weak memory cache, RGB_565 bitmaps and a fade-in
 * effect.
 */
package alvifen.editing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

import java.io.File;

public class Activity_SharePhoto extends Activity {


    ImageView savedImage,shareButton,setBackgroundButton,backButton;
    String imagePath;

    ImageLoader imageLoader;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    int rateUsCount;
    int notNowCount;

    /**
     * Finishing after the start keeps this screen off the back stack.
     */
    void openMyCreations()
    {
        startActivity(new Intent(getApplicationContext(),Activity_MyCreations.class));
        finish();
    }
    @Override
    public void onBackPressed() {
        // Both counters are read again on every press, so values written since onCreate are seen.
        // With notNow 3 and rateUs 1 the dialog shows; with notNow 4 or rateUs 2 it is skipped.
        notNowCount=preferences.getInt("not_nowintval",0);
        rateUsCount=preferences.getInt("rateusintval",0);
        if(notNowCount>=4 || rateUsCount>=2)
        {
            openMyCreations();

        }
        else
        {

            final Dialog dialog=new Dialog(this);
            // The transparent window background leaves only the layout's own drawing, and the
            // no-title request must come before setContentView.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.ratenow_dialog);
            // Back and outside touches do not dismiss it, so only the two buttons close the
            // dialog.
            dialog.setCancelable(false);
            ImageView notNowButton=(ImageView)dialog.findViewById(R.id.not_nowbutton);
            ImageView rateUsButton=(ImageView)dialog.findViewById(R.id.rateus_button);


            notNowButton.setOnClickListener(new NotNowListener(this,notNowButton,dialog));

            rateUsButton.setOnClickListener(new RateUsListener(this,rateUsButton,dialog));

            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        savedImage=(ImageView)findViewById(R.id.saveduserImage);
        setBackgroundButton=(ImageView)findViewById(R.id.setasbackgroundImage);
        shareButton=(ImageView)findViewById(R.id.sharebuttonImage);
        backButton=(ImageView)findViewById(R.id.back_button);

        preferences=getSharedPreferences("comrateus",MODE_PRIVATE);
        preferencesEditor=preferences.edit();

        // RGB_565 uses two bytes per pixel instead of four, the fade-in lasts 400 ms, and views
        // are cleared before each load.
        DisplayImageOptions displayImageOptions= new DisplayImageOptions.Builder().cacheInMemory(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();
        ImageLoaderConfiguration imageLoaderConfiguration=new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(displayImageOptions).build();

        imageLoader=ImageLoader.getInstance();
        imageLoader.init(imageLoaderConfiguration);

        // The starting intent must carry imgPath; with no extras at all, getExtras returns null
        // and the next line throws.
        Bundle imageBundle=getIntent().getExtras();
        imagePath=imageBundle.getString("imgPath");

       // Encoded then decoded like the grids, so spaces in the file name reach the loader
       // unescaped.
       final String image = Uri.decode(Uri.fromFile(new File(imagePath)).toString());

        imageLoader.getInstance().displayImage(image, savedImage);

        shareButton.setOnClickListener(new ShareClickListener(this));

        setBackgroundButton.setOnClickListener(new WallpaperClickListener(this));

        backButton.setOnClickListener(new SharePhotoBackClickListener(this));
    }


}
