/*
 * Lets a finger rub out parts of KrishnaActivity.Edit_bit. Touches are drawn onto a mutable copy
 * with a clearing paint, so those pixels become fully transparent. The done button puts the copy
 * back into the same static field and finishes with RESULT_OK.
 */
package independenceday.krishnaphotosuit.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import independenceday.krishnaphotosuit.R;

public class EraseActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    ImageView image;
    private Bitmap erased;
    private Canvas canvas;
    private final Paint clear = new Paint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // The copy is mutable so the Canvas can draw on it, and Edit_bit stays unchanged if the
        // screen closes without done.
        erased = KrishnaActivity.Edit_bit.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(erased);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        image = findViewById(R.id.erase_image);
        image.setImageBitmap(erased);
        image.setOnTouchListener(this);
        findViewById(R.id.erase_done).setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Clears a spot of radius 20 view pixels, in the picture's own coordinates.
        Matrix toPicture = new Matrix();
        // The image matrix takes picture pixels to view pixels, so its inverse brings the touch
        // into the bitmap; at half-size display, radius 20 becomes 40.
        image.getImageMatrix().invert(toPicture);
        float[] p = {event.getX(), event.getY()};
        toPicture.mapPoints(p);
        canvas.drawCircle(p[0], p[1], toPicture.mapRadius(20), clear);
        image.invalidate();
        return true;
    }

    @Override
    public void onClick(View v) {
        KrishnaActivity.Edit_bit = erased;
        setResult(RESULT_OK);
        finish();
    }
}
