/*
 * Builds a composite picture on the canvasLayout: a cut-out photo in a matrix-scaled ImageView
 * over an optional background image, with bitmap stickers and text stickers on top, and saves the
 * canvas as a JPEG. onCreate fills the background, sticker and font lists from folders under the
 * app's files directory, and four RecyclerView adapters read those lists by position. It also
 * attaches listener classes to the toolbar panels. Touches on the photo run a drag, pinch and
 * rotate state machine held in imageMatrix, savedMatrix and touchMode. Camera and gallery results
 * go through Activity_DrawCut by request code and come back as the main photo or as a new sticker,
 * and SaveImageTask snapshots the canvas, writes the file and opens the share screen.
 */
package alvifen.editing;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class Activity_PhotoEditor extends Activity implements BorderView.StickerListener, View.OnTouchListener, KeyboardHeightListener {

    /**
     * Set once in onCreate from getAppFolder: the app-named folder on external storage, or the
     * storage root when that folder cannot be made.
     */
    File appFolder;
    RelativeLayout canvasLayout, photoEditorLayout, addTextHelperLayout;
    LinearLayout menuPanel, changeBgPanel, backgroundsPanel, addTextPanel, addQuotesPanel, stickerPanel, stickerListPanel, addPhotoPanel, editPhotoPanel, textStickerPanel, closeStickerPanel;
    RecyclerView backgroundsRecycler, stickerRecycler, textStyleRecycler, textStickerRecycler;
    Animation fadeAnimation;
    ImageLoader imageLoader;
    ImageView backButton, saveButton;
    ImageView changeBgButton, addTextButton, stickerButton, addPhotoButton, editPhotoButton;
    ImageView editImageView, closeTextButton;
    TextView addTextLabel;
    /**
     * Canvas snapshot taken by SaveImageTask.onPreExecute and compressed in doInBackground; it is
     * left null when the snapshot fails.
     */
    Bitmap savedBitmap;
    /**
     * File that SaveImageTask writes the JPEG into; its absolute path is passed to
     * Activity_SharePhoto as the imgPath extra.
     */
    File savedImageFile;
    /**
     * Path handed to the media scanner after a successful save.
     */
    String savedImagePath;
    /**
     * Last view reported through the sticker callbacks; onTouchDown clears every sticker border
     * only when a touch lands on a view other than this one.
     */
    private View touchedView;
    /**
     * Filled once in onCreate in the order listFiles returns; BackgroundAdapter positions index
     * straight into it, as do selectedBackgroundIndex values.
     */
    ArrayList<String> backgroundPaths = new ArrayList<>();
    ArrayList<String> stickerPaths = new ArrayList<>();
    /**
     * Shared by TextStyleAdapter and FontAdapter, so both lists show the same fonts at the same
     * positions, and selectedFontIndex and selectedTextFontIndex both index into it.
     */
    ArrayList<Typeface> fontList = new ArrayList<Typeface>();
    /**
     * Most recently added text sticker; addTextStickerWithFont applies the chosen font and
     * textColor to it.
     */
    TextStickerLayout selectedTextSticker;
    ColorSeekBar customColorBar, textColorBar;
    /**
     * Every BorderView made by addStickerFromBitmap, kept so resetSelection can find which one
     * still shows its border.
     */
    ArrayList<BorderView> stickerList = new ArrayList<BorderView>();
    CustomEditText personEditText;
    File cameraImageFile;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    BorderView selectedSticker = null;
    KeyboardHeightPopup keyboardHeightPopup;

    /**
     * Hex strings parsed with Color.parseColor in onCreate into the seed colors of both color
     * bars; an entry that does not parse would make onCreate throw.
     */
    String[] colorPalette = {
            "#212121", "#616161", "#9E9E9E", "#FFFFFF", "#3E2723", "#6D4C41",
            "#8D6E63", "#E64A19", "#FF7043", "#FF6F00", "#FFEB3B", "#FFF59D",
            "#AEEA00", "#C6FF00", "#00C853", "#69F0AE", "#9E9D24", "#D4E157",
            "#1B5E20", "#4CAF50", "#A5D6A7", "#00695C", "#00897B", "#4DB6AC",
            "#00838F", "#00BCD4", "#4DD0E1", "#1565C0", "#2196F3", "#BBDEFB",
            "#1A237E", "#3F51B5", "#7986CB", "#4527A0", "#673AB7", "#B39DDB",
            "#4A148C", "#8E24AA", "#BA68C8", "#AD1457", "#E91E63", "#F06292",
            "#D50000", "#F44336"};

    /**
     * -1 means no row is highlighted; the adapters compare these indexes to each bound position.
     */
    int selectedBackgroundIndex = -1;
    int selectedStickerIndex = -1;
    /**
     * textStickerCount is raised before each text sticker is made and used as its view id, so ids
     * run 1, 2, 3 and so on, which removeEmptyTextStickers relies on when it looks stickers up
     * with findViewById.
     */
    int textStickerCount = 0, selectedFontIndex = -1;
    LinearLayout closeBackgroundsPanel;
    /**
     * Color given to text stickers made by addTextStickerWithFont; it starts as white.
     */
    int textColor = Color.WHITE;
    int selectedTextFontIndex = -1;

    @Override
    public void onStickerReleased() {
    }

    /**
     * Lifts the text helper above the soft keyboard by setting its bottom margin to the keyboard
     * height, e.g. a report of 800 px gives a bottom margin of 800 px. A height of 0 leaves the
     * margin as it was.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (height > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addTextHelperLayout.getLayoutParams();
            params.setMargins(0, 0, 0, height);
            addTextHelperLayout.setLayoutParams(params);
        }
    }

    /**
     * Lists every loaded font as a preview row with black text; a click goes to
     * TypefaceClickListener with the row position, and the row at selectedFontIndex gets the
     * rounded background.
     */
    class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.TextStyleHolder> {
        final Activity_PhotoEditor editor = Activity_PhotoEditor.this;
        Context context;

        public TextStyleAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(TextStyleHolder holder, final int position) {
            // Both branches below set the row background because holders are recycled: a reused
            // row would otherwise keep the highlight of the font it showed before.
            holder.label.setTextColor(Color.BLACK);
            holder.label.setTypeface(fontList.get(position));
            holder.container.setOnClickListener(new TypefaceClickListener(this, position));
            if (selectedFontIndex == position) {
                holder.container.setBackgroundResource(R.drawable.rounded_corner_shape);
            } else {
                holder.container.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        @Override
        public TextStyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.textviewstyleitem, parent, false);
            return new TextStyleHolder(v);
        }

        @Override
        public int getItemCount() {
            return fontList.size();
        }

        class TextStyleHolder extends RecyclerView.ViewHolder {

            public TextView label;
            LinearLayout container;

            public TextStyleHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.textfiltername);
                container = (LinearLayout) itemView.findViewById(R.id.text_style_parent);
            }
        }
    }

    /**
     * Same font list as TextStyleAdapter but with white preview text, a FontClickListener per row
     * and selectedTextFontIndex as the highlighted row.
     */
    class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
        final Activity_PhotoEditor editor = Activity_PhotoEditor.this;
        Context context;

        public FontAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(FontHolder holder, final int position) {
            holder.label.setTextColor(Color.WHITE);
            holder.label.setTypeface(fontList.get(position));
            holder.container.setOnClickListener(new FontClickListener(this, position));
            if (selectedTextFontIndex == position) {
                holder.container.setBackgroundResource(R.drawable.rounded_corner_shape);
            } else {
                holder.container.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        @Override
        public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.textviewstyleitem, parent, false);
            return new FontHolder(v);
        }

        @Override
        public int getItemCount() {
            return fontList.size();
        }

        class FontHolder extends RecyclerView.ViewHolder {

            public TextView label;
            LinearLayout container;

            public FontHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.textfiltername);
                container = (LinearLayout) itemView.findViewById(R.id.text_style_parent);
            }
        }
    }

    /**
     * Shows each background file as a thumbnail through the shared ImageLoader; the selected row
     * gets the rounded background and 10 px of padding, and every other row is reset to white with
     * no padding so recycled holders lose old state.
     */
    class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {
        final Activity_PhotoEditor editor = Activity_PhotoEditor.this;
        @Override
        public void onBindViewHolder(BackgroundHolder holder, final int position) {
            if (selectedBackgroundIndex == position) {
                holder.container.setBackgroundResource(R.drawable.rounded_corner_shape);
                holder.thumbnail.setPadding(10, 10, 10, 10);
            } else {
                holder.container.setBackgroundColor(Color.WHITE);
                holder.thumbnail.setPadding(0, 0, 0, 0);
            }
            File imgFile = new File(backgroundPaths.get(position));
            String thumbPath = Uri.decode(Uri.fromFile(imgFile).toString());
            ImageLoader.getInstance().displayImage(thumbPath, holder.thumbnail);
            holder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, position));
        }

        @Override
        public BackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickerseperateitem, parent, false);
            return new BackgroundHolder(v);
        }

        @Override
        public int getItemCount() {
            return backgroundPaths.size();
        }

        public class BackgroundHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            LinearLayout container;

            public BackgroundHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.singlebkgimg);
                container = (LinearLayout) itemView.findViewById(R.id.singlebkgmain);
            }
        }
    }

    /**
     * Thumbnail list for stickerPaths; a click goes to ImageListClickListener with the position,
     * and the row at selectedStickerIndex gets the rounded background.
     */
    class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
        final Activity_PhotoEditor editor = Activity_PhotoEditor.this;
        @Override
        public void onBindViewHolder(StickerHolder holder, final int position) {
            if (selectedStickerIndex == position) {
                holder.container.setBackgroundResource(R.drawable.rounded_corner_shape);
            } else {
                holder.container.setBackgroundColor(Color.WHITE);
            }
            File imgFile = new File(stickerPaths.get(position));
            String thumbPath = Uri.decode(Uri.fromFile(imgFile).toString());
            ImageLoader.getInstance().displayImage(thumbPath, holder.thumbnail);
            holder.thumbnail.setOnClickListener(new ImageListClickListener(this, position));
        }

        @Override
        public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.background_item, parent, false);
            return new StickerHolder(v);
        }

        @Override
        public int getItemCount() {
            return stickerPaths.size();
        }

        public class StickerHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            LinearLayout container;

            public StickerHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.textfiltername);
                container = (LinearLayout) itemView.findViewById(R.id.text_style_parent);
            }
        }
    }

    /**
     * Shows a title-less dialog with camera, gallery and close buttons; mode and the dialog are
     * passed unchanged to the camera and gallery listeners, and the close listener receives the
     * dialog.
     */
    void showImagePickerDialog(final int mode, String titleString) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_add_image);
        TextView title = (TextView) dialog.findViewById(R.id.selectphototitle);
        title.setText(titleString);
        ImageView closeCam = (ImageView) dialog.findViewById(R.id.closecamgal);
        ImageView camera = (ImageView) dialog.findViewById(R.id.cambuttonImage);
        ImageView gallery = (ImageView) dialog.findViewById(R.id.galbuttonImage);
        camera.setOnClickListener(new CameraClickListener(this, camera, mode, dialog));
        gallery.setOnClickListener(new EditorGalleryClickListener(this, gallery, mode, dialog));
        closeCam.setOnClickListener(new DialogCloseListener(this, dialog));
        dialog.show();
    }

    void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = activity.getCurrentFocus();
            // If no view has focus, getCurrentFocus is null and the thrown exception is swallowed.
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    /**
     * Places a 140 dp square sticker centred on the canvas. The offset is half the canvas size
     * minus 70 dp in pixels: on a 1080 px wide canvas at density 3, 70 dp is 210 px, so offsetX is
     * 540 - 210 = 330 and the width is 420 px. The canvas must already be laid out, otherwise its
     * width and height are 0 and the sticker starts at a negative offset.
     */
    void addStickerFromBitmap(Bitmap bitmap) {
        EditorItemData editorItemData = new EditorItemData();
        editorItemData.setOffsetX(canvasLayout.getWidth() / 2 - DisplayUtils.dpToPx(this, 140 / 2));
        editorItemData.setOffsetY(canvasLayout.getHeight() / 2 - DisplayUtils.dpToPx(this, 140 / 2));
        editorItemData.setWidth(DisplayUtils.dpToPx(this, 140));
        editorItemData.setHeight(DisplayUtils.dpToPx(this, 140));
        editorItemData.setAngle(0f);
        editorItemData.setColor(0);
        editorItemData.setBitmap(bitmap);
        editorItemData.setColorType("white");
        editorItemData.setText("STICKER");
        BorderView borderView = new BorderView(this);
        borderView.setComponentInfo(editorItemData);
        // The sticker is added after editImageView, so it draws above the photo; it is also
        // recorded in stickerList and made the selected sticker with its border shown.
        canvasLayout.addView(borderView);
        borderView.setStickerListener(this);
        borderView.setBorderVisibility(true);
        stickerList.add(borderView);
        selectedSticker = borderView;
    }

    /**
     * A "gone" event only records the view as touchedView and returns; every other event goes on
     * to updateColorType.
     */
    @Override
    public void onStickerEvent(View v, String event) {
        if (event.equals("gone")) {
            if (v != touchedView) {
                touchedView = v;
            }
            return;
        }
        updateColorType();
    }

    /**
     * Clears out empty text stickers first, then adds a red text sticker whose id is the new
     * textStickerCount and makes it the selected text sticker.
     */
    void addTextSticker(String text) {
        removeEmptyTextStickers();
        textStickerCount++;
        TextStickerLayout sticker = new TextStickerLayout(this.getApplicationContext());
        sticker.textView.setText(text);
        sticker.setColorText(Color.RED);
        sticker.setId(textStickerCount);
        canvasLayout.addView(sticker);
        sticker.setOnClickListener(new EditorLayerClickListener(this, sticker));
        selectedTextSticker = sticker;
    }

    /**
     * Returns the folder named by Activity_Start.appName under external storage, creating it when
     * missing; if mkdirs fails the storage root is returned instead.
     */
    File getAppFolder() {
        File rootDirectory = Environment.getExternalStorageDirectory();
        if (rootDirectory == null) {
            return Environment.getExternalStorageDirectory();
        }
        File appFolder = new File(rootDirectory, Activity_Start.appName);
        if (appFolder.exists()) {
            return appFolder;
        }
        if (appFolder.mkdirs()) {
            return appFolder;
        }
        return Environment.getExternalStorageDirectory();

    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, in the range -180 to
     * 180. Pointer 0 at (200,100) and pointer 1 at (100,0) give dx 100 and dy 100, so 45 degrees.
     * The event must hold at least two pointers.
     */
    private float rotationAngle(MotionEvent motionEvent) {
        double x = motionEvent.getX(0) - motionEvent.getX(1);
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), x));
    }

    /**
     * Writes the point halfway between the first two pointers into the given PointF, so the field
     * can be reused without a new object per event; (100,0) and (300,200) give (200,100).
     */
    private void midpoint(PointF pointF, MotionEvent motionEvent) {
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
    }

    /**
     * Straight-line distance between the first two pointers; dx 30 and dy 40 give 50.
     */
    private float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Like addTextSticker, but the new sticker gets the font at selectedFontIndex when one has
     * been chosen (index 0 or more) and the current textColor. Each step is wrapped so a failure
     * still leaves the sticker on the canvas.
     */
    void addTextStickerWithFont(String text) {
        removeEmptyTextStickers();
        textStickerCount++;
        TextStickerLayout sticker = new TextStickerLayout(this.getApplicationContext());
        sticker.textView.setText(text);
        sticker.setId(textStickerCount);
        canvasLayout.addView(sticker);
        sticker.setOnClickListener(new EditorFontLayerClickListener(this, sticker));
        try {
            selectedTextSticker = sticker;
            if (selectedTextSticker != null && selectedFontIndex >= 0) {
                selectedTextSticker.setFont(fontList.get(selectedFontIndex));
            }
        } catch (Exception ignored) {
        }
        try {
            if (selectedTextSticker != null) {
                selectedTextSticker.setColorText(textColor);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Hides the controls of every text sticker, removes those whose text is empty, and hides the
     * keyboard. Each sticker is found again by its id, so the ids from textStickerCount must be
     * unique among the canvas children.
     */
    void removeEmptyTextStickers() {
        // Walks from the last child down, so a removal does not shift the children still to visit.
        int childCount = canvasLayout.getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            if (canvasLayout.getChildAt(i) instanceof TextStickerLayout) {
                TextStickerLayout textSticker = (TextStickerLayout) findViewById(canvasLayout.getChildAt(i).getId());
                textSticker.hideControls();
                String text = textSticker.textView.getText().toString();
                if (text.isEmpty()) {
                    canvasLayout.removeView(textSticker);
                }
                hideKeyboard(this);
            }
        }
    }

    /**
     * Hides the border of every BorderView on the canvas; other children are left alone.
     */
    public void clearStickerBorders() {
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof BorderView) {
                ((BorderView) child).setBorderVisibility(false);
            }
        }
    }

    /**
     * The scan for a sticker with a visible border has to run before clearStickerBorders, because
     * once the borders are cleared none would be found. When several show a border, the last one
     * in stickerList wins. Any exception stops the rest of the steps silently.
     */
    void resetSelection() {
        textStickerPanel.setVisibility(View.GONE);
        try {
            for (int i = 0; i < stickerList.size(); i++) {
                boolean visibilty = stickerList.get(i).getBorderVisbilty();
                if (visibilty) {
                    selectedSticker = stickerList.get(i);
                }
            }
            clearStickerBorders();
            menuPanel.setVisibility(View.VISIBLE);
            removeEmptyTextStickers();
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs in three steps in order: onPreExecute draws the canvas into savedBitmap on the main
     * thread, doInBackground writes it to savedImageFile, and onPostExecute reports the result.
     * AsyncTask makes the saveSucceeded value set in the background visible to onPostExecute.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        boolean saveSucceeded;

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (saveSucceeded) {
                // Scans the new file so it is listed in the media store, then opens the share
                // screen with the file path and finishes this activity; the interstitial is shown
                // only if its ad has finished loading.
                MediaScannerConnection.scanFile(Activity_PhotoEditor.this, new String[]{savedImagePath}, null, new MediaScanListener(this));
                Toast.makeText(Activity_PhotoEditor.this, "Saved", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Activity_PhotoEditor.this, Activity_SharePhoto.class);
                intent.putExtra("imgPath", savedImageFile.getAbsolutePath());
                startActivity(intent);
                finish();

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } else {
                Toast.makeText(Activity_PhotoEditor.this, "Saving image failed!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The snapshot is taken here on the main thread, since views may only be drawn there.
            // A failure leaves savedBitmap null, so doInBackground reports the save as failed.
            try {
                canvasLayout.postInvalidate();
                canvasLayout.setDrawingCacheEnabled(true);
                canvasLayout.buildDrawingCache();
                savedBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                canvasLayout.destroyDrawingCache();
            } catch (Exception e) {
                savedBitmap = null;
            }
            progressDialog = new ProgressDialog(Activity_PhotoEditor.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Saving . . .");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // JPEG at quality 80; the try-with-resources closes the stream on both paths. Any
            // exception, including a null savedBitmap, marks the save as failed and is logged,
            // with a null message logged as "null-".
            try (FileOutputStream outputStream = new FileOutputStream(savedImageFile)) {
                savedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
                saveSucceeded = true;
            } catch (Exception e) {
                saveSucceeded = false;
                Log.e("save err", e.getMessage() + "-");
            }
            return null;
        }
    }

    /**
     * Only RESULT_OK results are handled. Codes 222 (camera file) and 223 (gallery Uri) load the
     * image into DrawingState.sourceBitmap and start Activity_DrawCut for 501, whose return puts
     * Activity_CutErase.sourceBitmap into the main photo view. Codes 444 and 445 do the same but
     * ask for 888, whose return adds that bitmap as a new sticker. Code 326 adds the returned
     * quote as a text sticker, and any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Holds the failure of whichever branch did not return; each branch that can fall through
        // assigns it in its catch, which is what lets the printStackTrace call below compile.
        Exception exception;
        String path = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == 222) {
                try {
                    DrawingState.sourceBitmap = new id.zelory.compressor.Compressor(this).compressToBitmap(cameraImageFile);
                    Intent intent = new Intent(this, Activity_DrawCut.class);
                    intent.putExtra("fromwhere", "editoractivity");
                    startActivityForResult(intent, 501);
                    return;
                } catch (Exception e) {
                    exception = e;
                }
            } else if (requestCode == 223) {
                if (data == null) {
                    return;
                }
                // The gallery Uri is turned into a file path first through the managed cursor,
                // which itself falls back to the Uri path; the application-context query is tried
                // only if that call throws.
                Uri selectedImageUri = data.getData();
                try {
                    path = getPathFromManagedCursor(selectedImageUri);
                } catch (Exception e) {
                    try {
                        path = getPathFromUri(this.getApplicationContext(), selectedImageUri);
                    } catch (Exception ee) {
                        Toast.makeText(this.getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
                    }
                }
                try {
                    DrawingState.sourceBitmap = new id.zelory.compressor.Compressor(this).compressToBitmap(new File(path));
                    Intent intent = new Intent(this, Activity_DrawCut.class);
                    intent.putExtra("fromwhere", "editoractivity");
                    startActivityForResult(intent, 501);
                    return;
                } catch (Exception e) {
                    exception = e;
                }
            } else if (requestCode == 326) {
                if (data != null) {
                    addTextSticker(data.getStringExtra("quotestr"));
                    textStickerPanel.setVisibility(View.VISIBLE);
                }
                return;
            } else if (requestCode == 501) {
                editImageView.setImageBitmap(Activity_CutErase.sourceBitmap);
                return;
            } else if (requestCode == 888) {
                addStickerFromBitmap(Activity_CutErase.sourceBitmap);
                return;
            } else if (requestCode == 444) {
                try {
                    DrawingState.sourceBitmap = new id.zelory.compressor.Compressor(this).compressToBitmap(cameraImageFile);
                    Intent intent = new Intent(this, Activity_DrawCut.class);
                    intent.putExtra("fromwhere", "editoractivity");
                    startActivityForResult(intent, 888);
                    return;
                } catch (Exception e) {
                    exception = e;
                }
            } else if (requestCode == 445) {
                if (data == null) {
                    return;
                }
                Uri selectedImageUri = data.getData();
                try {
                    path = getPathFromManagedCursor(selectedImageUri);
                } catch (Exception e) {
                    try {
                        path = getPathFromUri(this.getApplicationContext(), selectedImageUri);
                    } catch (Exception ee) {
                        Toast.makeText(this.getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
                    }
                }
                try {
                    DrawingState.sourceBitmap = new id.zelory.compressor.Compressor(this).compressToBitmap(new File(path));
                    Intent intent = new Intent(this, Activity_DrawCut.class);
                    intent.putExtra("fromwhere", "editoractivity");
                    startActivityForResult(intent, 888);
                    return;
                } catch (Exception e) {
                    exception = e;
                }
            } else {
                return;
            }
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Reads the MediaStore DATA column of the first row for the Uri; the cursor is closed in the
     * finally block whether the read succeeds or throws.
     */
    String getPathFromUri(Context context, Uri uri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * Same lookup through the activity-managed query; any exception, such as a missing column or a
     * null cursor, falls back to the path part of the Uri itself.
     */
    String getPathFromManagedCursor(Uri uri) {
        try {
            Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return uri.getPath();
        }
    }

    /**
     * Back closes the topmost open panel, checked in this order: text helper, text sticker panel,
     * sticker list, backgrounds. The two lists also reset their toolbar tab to the unpressed
     * color. Only when none is open does it return to Activity_CutErase with backtowhere set to
     * editor and finish.
     */
    @Override
    public void onBackPressed() {
        if (addTextHelperLayout.getVisibility() == View.VISIBLE) {
            try {
                // The keyboard is hidden from a task posted 50 ms later rather than at once.
                new Handler().postDelayed(new HideKeyboardTask(this), 50);
            } catch (Exception ignored) {
            }
            addTextHelperLayout.setVisibility(View.GONE);
        } else if (textStickerPanel.getVisibility() == View.VISIBLE) {
            textStickerPanel.setVisibility(View.GONE);
        } else if (stickerListPanel.getVisibility() == View.VISIBLE) {
            stickerListPanel.setVisibility(View.GONE);
            stickerPanel.setBackgroundColor(getResources().getColor(R.color.bkgunpressedcolor));
        } else if (backgroundsPanel.getVisibility() == View.VISIBLE) {
            backgroundsPanel.setVisibility(View.GONE);
            changeBgPanel.setBackgroundColor(getResources().getColor(R.color.bkgunpressedcolor));
        } else {
            Intent intent = new Intent(this, Activity_CutErase.class);
            intent.putExtra("backtowhere", "editor");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Transform drawn on editImageView. Each move rebuilds it from savedMatrix plus the total
     * change since the gesture began, so rounding errors do not build up across events.
     */
    private Matrix imageMatrix = new Matrix();
    /**
     * 0 means idle, 1 means one-finger drag and 2 means pinch; only ACTION_DOWN and a wide enough
     * ACTION_POINTER_DOWN start a mode.
     */
    private int touchMode = 0;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing at pinch start; it starts at 1 so a first division cannot be by zero.
     */
    private float startDistance = 1f;
    private float startAngle = 0f;
    private float currentAngle = 0f;
    /**
     * Finger coordinates stored at the second touch, or null when no two-finger gesture is
     * running; it acts as the flag for the rotation step.
     */
    private float[] oldTouchPoints = null;

    /**
     * Stores the touched view as editImageView and updates the matrix for each event. Returning
     * true consumes the event, which keeps the rest of the gesture coming to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        editImageView = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new touch on the photo deselects stickers and hides the text panel before the
                // drag starts.
                resetSelection();
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                oldTouchPoints = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);
                // Pinch mode is entered only when the fingers are more than 10 px apart, which
                // keeps a tiny starting distance from turning small moves into huge scale factors.
                if (startDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    midpoint(midPoint, event);
                    touchMode = 2;
                }
                oldTouchPoints = new float[4];
                oldTouchPoints[0] = event.getX(0);
                oldTouchPoints[1] = event.getX(1);
                oldTouchPoints[2] = event.getY(0);
                oldTouchPoints[3] = event.getY(1);
                startAngle = rotationAngle(event);
                break;

            // Lifting any finger drops to mode 0, so after a pinch the remaining finger does
            // nothing until a fresh ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                oldTouchPoints = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                oldTouchPoints = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    imageMatrix.set(savedMatrix);
                    float deltaX = event.getX() - startPoint.x;
                    float deltaY = event.getY() - startPoint.y;
                    imageMatrix.postTranslate(deltaX, deltaY);
                } else if (touchMode == 2) {
                    float newDist = spacing(event);
                    imageMatrix.set(savedMatrix);
                    if (newDist > 10f) {
                        // The scale compares the current spacing to the start: 200 px at the start
                        // and 300 px now give 1.5, applied around the pinch midpoint.
                        float scale = (newDist / startDistance);
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // Because && binds tighter than ||, this runs with stored touch points and
                    // exactly two pointers, or with three pointers in any case.
                    if (oldTouchPoints != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                        currentAngle = rotationAngle(event);
                        // Rotation is the change in finger angle since the pinch began: 30 degrees
                        // at start and 45 now rotate by 15 degrees. The pivot is built from the
                        // matrix translation (indexes 2 and 5) plus half the view size times the
                        // matrix value at index 0.
                        float deltaAngle = currentAngle - startAngle;
                        float[] matrixValues = new float[9];
                        imageMatrix.getValues(matrixValues);
                        float tx = matrixValues[2];
                        float sx = matrixValues[0];
                        float xc = (editImageView.getWidth() / 2) * sx;
                        float yc = (editImageView.getHeight() / 2) * sx;
                        imageMatrix.postRotate(deltaAngle, tx + xc, matrixValues[5] + yc);
                    }
                }
                break;
        }
        // The matrix is applied after every event, including the ones that only reset the mode.
        editImageView.setImageMatrix(imageMatrix);
        return true;
    }



    /**
     * Copy of imageMatrix taken when a drag or pinch begins; each move starts again from it.
     */
    Matrix savedMatrix = new Matrix();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoeditor);

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_Interstitial));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // The shared ImageLoader must be set up here, before the background and sticker adapters
        // call displayImage; images are cached in memory and on disk and turned according to their
        // EXIF data.
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.considerExifParams(true);
        DisplayImageOptions displayOptions = options.build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        builder.defaultDisplayImageOptions(displayOptions);
        ImageLoaderConfiguration configuration = builder.build();
        imageLoader.init(configuration);

        customColorBar = (ColorSeekBar) findViewById(R.id.customColorSeekBar);
        textColorBar = (ColorSeekBar) findViewById(R.id.textstickerColorSeekBar);
        addTextLabel = (TextView) findViewById(R.id.textADD);
        closeTextButton = (ImageView) findViewById(R.id.textCLOSE);
        textStickerPanel = (LinearLayout) findViewById(R.id.textstickerlinlayout);
        textStyleRecycler = (RecyclerView) findViewById(R.id.texts_recylist);
        textStickerRecycler = (RecyclerView) findViewById(R.id.textsticker_recylist);

        addTextHelperLayout = (RelativeLayout) findViewById(R.id.AddTextHelper);
        photoEditorLayout = (RelativeLayout) findViewById(R.id.photoeditorrel);
        personEditText = (CustomEditText) findViewById(R.id.personEditText);
        changeBgPanel = (LinearLayout) findViewById(R.id.changebgImagelinlay);
        addTextPanel = (LinearLayout) findViewById(R.id.addtextImagelinlay);
        addQuotesPanel = (LinearLayout) findViewById(R.id.addquoteslinlay);
        stickerPanel = (LinearLayout) findViewById(R.id.stickerlinlay);
        stickerRecycler = (RecyclerView) findViewById(R.id.stickerrecycler);
        editPhotoPanel = (LinearLayout) findViewById(R.id.editphotolinlay);
        addPhotoPanel = (LinearLayout) findViewById(R.id.addphotolinlay);
        stickerListPanel = (LinearLayout) findViewById(R.id.stickerlistlinlay);
        closeStickerPanel = (LinearLayout) findViewById(R.id.closestickerlinlay);
        backgroundsRecycler = (RecyclerView) findViewById(R.id.backgroundsrecycler);
        closeBackgroundsPanel = (LinearLayout) findViewById(R.id.closebackgroundslinlay);
        menuPanel = (LinearLayout) findViewById(R.id.menulinlay);
        backgroundsPanel = (LinearLayout) findViewById(R.id.backgroundslinlay);
        canvasLayout = (RelativeLayout) findViewById(R.id.saverel);
        addPhotoButton = (ImageView) findViewById(R.id.addphotoImage);
        editPhotoButton = (ImageView) findViewById(R.id.editphotoImage);
        saveButton = (ImageView) findViewById(R.id.save_button);
        backButton = (ImageView) findViewById(R.id.back_button);
        addTextButton = (ImageView) findViewById(R.id.addtextImage);
        stickerButton = (ImageView) findViewById(R.id.stickerImage);
        changeBgButton = (ImageView) findViewById(R.id.changebgImage);

        // The keyboard height popup is created now but started from a task posted to
        // photoEditorLayout, which runs on the main thread after onCreate finishes.
        keyboardHeightPopup = new KeyboardHeightPopup(this);
        photoEditorLayout.post(new KeyboardPopupShowTask(this));

        // Both color bars get the same seeds parsed from colorPalette but different listeners, one
        // for the custom color bar and one for the text sticker color bar.
        int[] customColors = new int[colorPalette.length];
        for (int i = 0; i < customColors.length; i++) customColors[i] = Color.parseColor(colorPalette[i]);
        customColorBar.setColorSeeds(customColors);
        customColorBar.setShowAlphaBar(false);
        customColorBar.setBarHeight(10.0f);
        customColorBar.setThumbHeight(30.0f);
        customColorBar.setOnColorChangeListener(new CustomColorChangeListener(this));

        textColorBar.setColorSeeds(customColors);
        textColorBar.setShowAlphaBar(false);
        textColorBar.setBarHeight(10.0f);
        textColorBar.setThumbHeight(30.0f);
        textColorBar.setOnColorChangeListener(new ColorChangeListener(this));

        final File backgroundsFolder = new File(getFilesDir() + "/zip_commondata/select_backgrounds");
        // listFiles returns null when the folder is missing, which leaves the list empty;
        // positions follow the order listFiles gives, which is not sorted.
        File[] backgroundFiles = backgroundsFolder.listFiles();
        if (backgroundFiles != null) {
            for (int i = 0; i < backgroundFiles.length; i++) {
                backgroundPaths.add(backgroundFiles[i].getAbsolutePath());
            }
        }
        final File stickersFolder = new File(getFilesDir() + "/zip_commondata/select_stickers");
        File[] stickerFiles = stickersFolder.listFiles();
        if (stickerFiles != null) {
            for (int i = 0; i < stickerFiles.length; i++) {
                stickerPaths.add(stickerFiles[i].getAbsolutePath());
            }
        }

        final File fontsFolder = new File(getFilesDir() + "/zip_commondata/select_fonts");
        File[] fontFiles = fontsFolder.listFiles();
        if (fontFiles != null) {
            // Each file in the fonts folder is loaded with Typeface.createFromFile, so the folder
            // is expected to hold only font files.
            for (int i = 0; i < fontFiles.length; i++) {
                Typeface t = Typeface.createFromFile(fontFiles[i].getAbsolutePath());
                fontList.add(t);
            }
        }

        RecyclerView.LayoutManager textStyleLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        textStyleRecycler.setLayoutManager(textStyleLayoutManager);
        TextStyleAdapter textStyleAdapter = new TextStyleAdapter(this);
        textStyleRecycler.setAdapter(textStyleAdapter);

        RecyclerView.LayoutManager textStickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        textStickerRecycler.setLayoutManager(textStickerLayoutManager);
        FontAdapter fontAdapter = new FontAdapter(this);
        textStickerRecycler.setAdapter(fontAdapter);

        BackgroundAdapter backgroundAdapter = new BackgroundAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        backgroundsRecycler.setLayoutManager(layoutManager);
        backgroundsRecycler.setAdapter(backgroundAdapter);

        RecyclerView.LayoutManager stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(stickerLayoutManager);
        StickerAdapter stickerAdapter = new StickerAdapter();
        stickerRecycler.setAdapter(stickerAdapter);

        appFolder = getAppFolder();

        // A background chosen earlier in Activity_SelectBackgrounds is decoded and set as the
        // canvas background; setBackgroundDrawable is used below API 16, where setBackground does
        // not exist.
        String filePath = Activity_SelectBackgrounds.backgroundPath;
        if (filePath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                canvasLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else {
                canvasLayout.setBackground(new BitmapDrawable(bitmap));
            }
        }

        // The photo view is built in code to fill the canvas, with MATRIX scale type so
        // setImageMatrix in onTouch takes effect. It is added before any sticker, so stickers draw
        // above it.
        editImageView = new ImageView(this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        editImageView.setLayoutParams(param);
        editImageView.setOnTouchListener(this);
        editImageView.setScaleType(ImageView.ScaleType.MATRIX);
        editImageView.setImageBitmap(Activity_CutErase.sourceBitmap);
        canvasLayout.addView(editImageView);

        changeBgPanel.setOnClickListener(new EditorToolbarClickListener(this));
        addQuotesPanel.setOnClickListener(new QuotesClickListener(this));
        addTextPanel.setOnClickListener(new PhotoEditorTextModuleListener(this));
        stickerPanel.setOnClickListener(new PhotoEditorToggleListener(this));
        closeStickerPanel.setOnClickListener(new PhotoEditorPanelListener(this));
        editPhotoPanel.setOnClickListener(new PhotoEditorEditListener(this));
        addPhotoPanel.setOnClickListener(new TabClickListener(this));
        closeBackgroundsPanel.setOnClickListener(new EditorClickListener(this));
        backButton.setOnClickListener(new BackPressClickListener(this));
        saveButton.setOnClickListener(new SaveImageClickListener(this));
        canvasLayout.setOnClickListener(new EditClickListener(this));
        addTextLabel.setOnClickListener(new AddTextClickListener(this));
        closeTextButton.setOnClickListener(new CloseTextClickListener(this));
        personEditText.setKeyImeChangeListener(new TextImeChangeListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.keyboardHeightPopup != null) {
            this.keyboardHeightPopup.close();
        }
    }

    /**
     * The keyboard listener is detached while paused and set again in onResume, so height changes
     * are not reported to a paused activity; onDestroy closes the popup.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.keyboardHeightPopup != null) {
            this.keyboardHeightPopup.setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.keyboardHeightPopup != null) {
            this.keyboardHeightPopup.setListener(this);
        }
    }

    private void updateColorType() {
        if (this.touchedView instanceof BorderView) {
            String type = ((BorderView) this.touchedView).getColorType();
            if (!("" + type).equals("white")) {
                return;
            }
        }
    }

    /**
     * Borders are cleared only when the touch moves to a different view, so touching the same
     * sticker again keeps its border visible.
     */
    @Override
    public void onTouchDown(View v) {
        if (v != this.touchedView) {
            clearStickerBorders();
            this.touchedView = v;
        }
    }

    @Override
    public void onTouchUp(View v) {
        updateColorType();
    }
}
