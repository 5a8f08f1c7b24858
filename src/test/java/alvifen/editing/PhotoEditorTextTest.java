/*
 * Drives the photo editor's text tools through Robolectric and checks the text stickers they leave
 * on the canvas. Each test builds a fresh editor in open(), then uses addText, touch and item to
 * press the views a user would, idling the main looper so posted work runs before the asserts.
 * stickers() reads the canvas back as its TextStickerLayout children in child order, which is how
 * the tests find what was added or removed. Typed text and quote results both become stickers; the
 * font list and colour bar act on the input first and later on the selected sticker.
 */
package alvifen.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Layout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTextTest {
    private Activity_PhotoEditor editor;

    @Before
    public void open() throws Exception {
        // Two fonts are copied from the host's DejaVu folder into the app's files folder so the
        // font lists have a row at position 1 to pick; Files.copy throws if a source font is not
        // installed.
        File fonts = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zip_commondata/select_fonts");
        fonts.mkdirs();
        for (String name : new String[]{"DejaVuSans.ttf", "DejaVuSerif.ttf"}) {
            Files.copy(new File("/usr/share/fonts/truetype/dejavu/" + name).toPath(), new File(fonts, name).toPath());
        }
        // Set by the start screen, as the app's folder name.
        Activity_Start.appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        Activity_CutErase.sourceBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The editor is built only after the static fields above are filled, and setup() runs
        // create, start and resume, so its views and font list exist before any test touches them.
        editor = Robolectric.buildActivity(Activity_PhotoEditor.class).setup().get();
    }

    private void idle(long millis) {
        // Advances the main looper's clock by millis and runs each task due by then, letting
        // delayed panel changes and sticker adds finish.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private void touch(View view, float x, float y, int... actions) {
        // All events in one call share the same time and point, so DOWN then UP forms a tap at (x,
        // y) in the view's own coordinates.
        long now = SystemClock.uptimeMillis();
        for (int action : actions) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    private View item(int recycler, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not bound, which would
        // throw here; the tests only ask for positions 0 and 1.
        return ((RecyclerView) editor.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private List<TextStickerLayout> stickers() {
        List<TextStickerLayout> list = new ArrayList<>();
        // Children that are not stickers are skipped, so index 0 is the first sticker in child
        // order whatever else the canvas holds.
        for (int i = 0; i < editor.canvasLayout.getChildCount(); i++) {
            if (editor.canvasLayout.getChildAt(i) instanceof TextStickerLayout) {
                list.add((TextStickerLayout) editor.canvasLayout.getChildAt(i));
            }
        }
        return list;
    }

    private void addText(String text) {
        // The waits let the panel open before typing and let the add finish before the caller
        // reads the canvas.
        editor.findViewById(R.id.addtextImagelinlay).performClick();
        idle(200);
        editor.personEditText.setText(text);
        editor.findViewById(R.id.textADD).performClick();
        idle(200);
    }

    @Test
    public void addTextUsesTypedTextPickedFontAndColour() {
        editor.findViewById(R.id.addtextImagelinlay).performClick();
        idle(200);
        View helper = editor.findViewById(R.id.AddTextHelper);
        assertEquals(View.VISIBLE, helper.getVisibility());
        editor.personEditText.setText("Hello");
        item(R.id.texts_recylist, 1).performClick();
        // assertSame checks it is the very Typeface object from fontList, not just an equal style.
        assertSame(editor.fontList.get(1), editor.personEditText.getTypeface());
        // The bar's left end is its first seed.
        touch(editor.findViewById(R.id.customColorSeekBar), 0, 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(Color.parseColor("#212121"), editor.personEditText.getCurrentTextColor());

        editor.findViewById(R.id.textADD).performClick();
        idle(200);

        List<TextStickerLayout> stickers = stickers();
        // Exactly one sticker, carrying the input's text, typeface and colour as they were when
        // add was pressed.
        assertEquals(1, stickers.size());
        TextStickerLayout sticker = stickers.get(0);
        assertEquals("Hello", sticker.textView.getText().toString());
        assertSame(editor.fontList.get(1), sticker.textView.getTypeface());
        assertEquals(Color.parseColor("#212121"), sticker.textView.getCurrentTextColor());
        // After a successful add the helper panel closes, the sticker panel opens and the input is
        // cleared for the next text.
        assertEquals(View.GONE, helper.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textstickerlinlayout).getVisibility());
        assertEquals("", editor.personEditText.getText().toString());
    }

    @Test
    public void addWithEmptyInputWarnsAndAddsNothing() {
        addText("");
        // Empty input is refused with a toast, and the panel stays open so the user can still
        // type.
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertTrue(stickers().isEmpty());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.AddTextHelper).getVisibility());
    }

    @Test
    public void quoteResultAddsSticker() {
        editor.findViewById(R.id.addquoteslinlay).performClick();
        idle(200);
        // Takes the quotes launch the editor recorded, then feeds back a result as the picker
        // would, with the quote in the "quotestr" extra.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Activity_Quotes.class.getName(), request.getComponent().getClassName());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("quotestr", "A quote"));

        assertEquals("A quote", stickers().get(0).textView.getText().toString());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textstickerlinlayout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void oneWordStickerShowsOnOneLine() {
        addText("Hello");
        // Native graphics measures text with real fonts; the extra wait lets the sticker lay out
        // so getLayout() has real lines to count.
        idle(200);
        assertEquals(1, stickers().get(0).textView.getLayout().getLineCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quoteBreaksOnlyBetweenWords() {
        String quote = "Imagination is everything";
        editor.findViewById(R.id.addquoteslinlay).performClick();
        idle(200);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("quotestr", quote));
        idle(200);
        Layout layout = stickers().get(0).textView.getLayout();
        assertTrue(layout.getLineCount() > 1);
        // getLineEnd is exclusive, so the char before it ends line i; each line but the last must
        // end in a space, so no word is split across lines.
        for (int i = 0; i < layout.getLineCount() - 1; i++) {
            assertEquals(' ', quote.charAt(layout.getLineEnd(i) - 1));
        }
    }

    @Test
    public void stickerPanelRecoloursAndRefontsSelectedSticker() {
        addText("one");
        addText("two");
        TextStickerLayout first = stickers().get(0);
        TextStickerLayout second = stickers().get(1);
        // A tap on the first sticker selects it.
        touch(first.textView, 5, 5, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        idle(50);
        assertSame(first, editor.selectedTextSticker);

        View bar = editor.findViewById(R.id.textstickerColorSeekBar);
        // Tapping at the bar's full width picks the colour at its right end, and it goes to the
        // selected first sticker.
        touch(bar, bar.getWidth(), 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(Color.parseColor("#F44336"), first.textView.getCurrentTextColor());

        item(R.id.textsticker_recylist, 1).performClick();
        idle(50);
        assertSame(editor.fontList.get(1), first.textView.getTypeface());
        // The selected font row loses its plain ColorDrawable background while unselected row 0
        // keeps one, which is how the highlight is checked.
        assertFalse(item(R.id.textsticker_recylist, 1).getBackground() instanceof ColorDrawable);
        assertTrue(item(R.id.textsticker_recylist, 0).getBackground() instanceof ColorDrawable);
        // The second, unselected sticker keeps its own typeface.
        assertFalse(editor.fontList.get(1) == second.textView.getTypeface());
    }

    @Test
    public void closeButtonRemovesSticker() {
        addText("bye");
        stickers().get(0).closeButton.performClick();
        assertTrue(stickers().isEmpty());
    }

    @Test
    public void emptyStickerIsRemovedWhenAnotherIsAdded() {
        addText("first");
        // Empties the first sticker directly; the next add clears a sticker left with no text, so
        // only "second" remains.
        stickers().get(0).textView.setText("");
        addText("second");
        List<TextStickerLayout> stickers = stickers();
        assertEquals(1, stickers.size());
        assertEquals("second", stickers.get(0).textView.getText().toString());
    }
}
