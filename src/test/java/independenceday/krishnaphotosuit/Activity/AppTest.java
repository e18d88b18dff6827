/*
 * Drives the app's screens under Robolectric as a user would, with clicks, synthetic touch events
 * and results fed back to waiting activities. Each test starts from a fresh KrishnaActivity opened
 * on an all-red 100 by 100 Glob.bitmap. The tests follow the flow from the launcher's picker
 * through the suit screen, the eraser and the edit screen.
 */
package independenceday.krishnaphotosuit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import independenceday.krishnaphotosuit.R;
import independenceday.krishnaphotosuit.Subfile.Glob;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private KrishnaActivity activity;

    @Before
    public void open() {
        // The bitmap is set before the activity is built, because its photo view is expected to
        // show this very bitmap.
        Glob.bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Glob.bitmap.eraseColor(Color.RED);
        activity = Robolectric.buildActivity(KrishnaActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void assertSuit(int bg) {
        // Drawables from one resource share a constant state, so this tells which suit frame2
        // shows without comparing pixels.
        assertEquals(activity.getDrawable(bg).getConstantState(),
                ((ImageView) activity.findViewById(R.id.frame2)).getDrawable().getConstantState());
    }

    private static Bitmap shown(Activity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    /** One event, a finger at each x, y. */
    private static void touch(View view, int action, float... xy) {
        int[] ids = new int[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Pointer ids are 0, 1 and so on in argument order; both precisions are 1 and the other
        // fields are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void launcherPicksAPhotoAndOpensTheSuitScreen() throws Exception {
        // The launcher class comes from the package's launch intent, so the test follows whichever
        // activity the manifest makes the entry point.
        var context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        var shadow = shadowOf(launcher);
        ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        File photo = new File(context.getCacheDir(), "photo.png");
        // A 30 by 20 PNG in the cache gives a real file URI to open, and the width 30 shows it
        // reached Glob.bitmap.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(KrishnaActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, Glob.bitmap.getWidth());
    }

    @Test
    public void opensWithThePhotoUnderTheFirstSuitAndSeventeenThumbnails() {
        assertTrue(shown(activity, R.id.frame3).sameAs(Glob.bitmap));
        assertSuit(R.drawable.bg_1);
        assertEquals(17, ((Gallery) activity.findViewById(R.id.select_list)).getCount());
    }

    @Test
    public void aTappedThumbnailShowsItsSuitAndTheArrowsGoOnFromIt() {
        Gallery list = activity.findViewById(R.id.select_list);
        // Gallery children are only the visible items, so position 2 is offset by the first
        // visible position.
        View thumb = list.getChildAt(2 - list.getFirstVisiblePosition());
        touch(list, MotionEvent.ACTION_DOWN, thumb.getX(), thumb.getY());
        touch(list, MotionEvent.ACTION_UP, thumb.getX(), thumb.getY());
        assertSuit(R.drawable.bg_3);
        // The next arrow goes on from the tapped item, not from the first suit.
        click(R.id.iv_keyboard1);
        assertSuit(R.drawable.bg_4);
    }

    @Test
    public void arrowsStepThroughSuitsAndStopAtTheEnd() {
        // At the first suit, the back arrow only shows a toast and the suit stays.
        click(R.id.Keybord);
        assertEquals("Please Select Next suit", ShadowToast.getTextOfLatestToast());
        assertSuit(R.drawable.bg_1);
        click(R.id.iv_keyboard1);
        click(R.id.iv_keyboard1);
        click(R.id.Keybord);
        assertSuit(R.drawable.bg_2);
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoScaleIt() {
        View photo = activity.findViewById(R.id.frame3);
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 40, 30);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);
        // The second finger goes down at index 1; this event only records the 10-pixel spread.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 10, 20, 10);
        // The spread grows from 10 to 30 while the midpoint stays at x 15, so the scale triples.
        touch(photo, MotionEvent.ACTION_MOVE, 0, 10, 30, 10);
        assertEquals(3, photo.getScaleX(), 0.01);
    }

    @Test
    public void eraserClearsWhereTheFingerDragsAndHandsThePhotoBack() {
        click(R.id.eraser);
        Intent erase = shadowOf(activity).getNextStartedActivity();
        EraseActivity eraser = Robolectric.buildActivity(EraseActivity.class, erase).setup().get();
        View image = eraser.findViewById(R.id.erase_image);
        // Touches at the center, then 30 view pixels right, clear a streak across the middle: (60,
        // 50) lies in it, and (50, 5) near the top does not.
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        touch(image, MotionEvent.ACTION_DOWN, x, y);
        touch(image, MotionEvent.ACTION_MOVE, x + 30, y);
        eraser.findViewById(R.id.erase_done).performClick();

        shadowOf(activity).receiveResult(erase, Activity.RESULT_OK, null);
        Bitmap photo = shown(activity, R.id.frame3);
        assertEquals(0, Color.alpha(photo.getPixel(60, 50)));
        assertEquals(255, Color.alpha(photo.getPixel(50, 5)));
    }

    @Test
    public void doneShowsTheSuitAndPhotoCroppedToTheirOpaquePart() {
        click(R.id.iv_don);
        Bitmap done = shown(Robolectric.buildActivity(EditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get(), R.id.edit_image);
        // Cropping to opaque pixels makes the result shorter than the whole frame, with the red
        // photo at its top-left corner.
        assertTrue(done.getHeight() < activity.findViewById(R.id.main_frame).getHeight());
        assertEquals(Color.RED, done.getPixel(0, 0));
        assertEquals(255, Color.alpha(done.getPixel(done.getWidth() / 2, done.getHeight() - 1)));
    }

    @Test
    public void cropKeepsTheOpaquePartAndGivesNullForNone() {
        Bitmap source = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has nothing to keep, so the crop is null.
        assertNull(activity.CropBitmapTransparency(source));
        for (int x = 10; x < 20; x++) for (int y = 5; y < 8; y++) source.setPixel(x, y, Color.RED);
        // The opaque block spans x 10 to 19 and y 5 to 7, so the crop is 10 by 3 with the blue
        // pixel at its corner.
        source.setPixel(10, 5, Color.BLUE);
        Bitmap crop = activity.CropBitmapTransparency(source);
        assertEquals(10, crop.getWidth());
        assertEquals(3, crop.getHeight());
        assertEquals(Color.BLUE, crop.getPixel(0, 0));
    }

    @Test
    public void backFinishesTheSuitScreen() {
        click(R.id.back);
        assertTrue(activity.isFinishing());
    }
}
