/*
 * Shows the photo from Glob.bitmap as a touch-enabled layer (frame3) over a chosen full-size
 * background (frame2), and exports the combined result. onCreate fills the background list, binds
 * the views, then reads Glob.bitmap. short_position holds the current background index and is
 * shared by list taps and the previous/next buttons. The done button renders main_frame to a
 * bitmap, crops away fully transparent borders, stores the result in Glob.bitmap and starts
 * EditActivity. The eraser button opens EraseActivity with request code 1, and when that result
 * arrives Edit_bit is shown again in frame3.
 */
package independenceday.krishnaphotosuit.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import independenceday.krishnaphotosuit.Adapter.Adapter;
import independenceday.krishnaphotosuit.Model.Modal;
import independenceday.krishnaphotosuit.MyTouch.MultiTouchListener;
import independenceday.krishnaphotosuit.R;
import independenceday.krishnaphotosuit.Subfile.Glob;
import independenceday.krishnaphotosuit.View.HorizontalListView;

import java.util.ArrayList;

public class KrishnaActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_previous;
    FrameLayout main_frame;
    HorizontalListView select_list;
    ImageView frame2;
    ImageView frame3;
    LinearLayout lv;
    ImageView back;
    ImageView iv_don, eraser, iv_next;
    private Adapter adapter;
    ArrayList<Modal> modals;
    public static Bitmap Edit_bit;
    private Bitmap overlay;
    private Bitmap flipped;
    private int width;
    private int hight;
    /**
     * Index into modals of the background now shown in frame2. The arrow handlers keep it between
     * 0 and modals.size() - 1.
     */
    public int short_position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_krishna);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupbglist();
        bindview();

        // Glob.bitmap must already be set when this activity starts, because the next line calls
        // getWidth on it.
        Edit_bit = Glob.bitmap;
        width = Edit_bit.getWidth();
        hight = Edit_bit.getHeight();


        overlay = bitmap();
        flipped = flip(overlay);
        adapter = new Adapter(this, modals);
        select_list.setAdapter(adapter);
        // Shows the first background at startup. This needs a non-empty modals list, which is why
        // setupbglist runs before this line.
        frame2.setImageResource(modals.get(0).getBig_frame());
        select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Records the tapped index so the previous/next buttons continue from this item
                // rather than from an older position.
                short_position = position;
                int big_frame = modals.get(position).getBig_frame();
                frame2.setImageResource(big_frame);


            }

        });
    }

    private void setBitmap() {
        frame3.setImageBitmap(Edit_bit);
    }


    /**
     * Makes a canvas 80% wide and 70% high of the photo, then draws the photo scaled into a 90% by
     * 90% rectangle at the top-left, so its right and bottom edges are clipped. For a 1000x1000
     * photo the canvas is 800x700 and the drawn area is 900x900, so columns 800–899 and rows
     * 700–899 are lost.
     */
    private Bitmap bitmap() {
        Bitmap bmpOverlay = null;
        System.out.println();
        bmpOverlay = Bitmap.createBitmap((int) (width * 0.8), (int) (hight * 0.7), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmpOverlay);
        canvas.drawBitmap(Edit_bit, null, new Rect(0, 0, (int) (width * 0.9), (int) (hight * 0.9)), new Paint());
        return bmpOverlay;
    }

    /**
     * Mirrors the bitmap left-to-right: preScale(-1, 1) negates x, and createBitmap applies the
     * matrix to the full source area.
     */
    private Bitmap flip(Bitmap newbg) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        Bitmap flipped = Bitmap.createBitmap(newbg, 0, 0, newbg.getWidth(), newbg.getHeight(), matrix, false);
        // Sets the density to DENSITY_DEFAULT (160 dpi), so the density Android uses when scaling
        // this bitmap no longer depends on the source's own density.
        flipped.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return flipped;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the eraser button uses. resultCode is not checked, so this
        // branch also runs when EraseActivity returns without a result.
        switch (requestCode) {
            case 1: {
                overlay = bitmap();
                flipped = flip(overlay);
                setBitmap();
                break;
            }
        }

    }

    private void bindview() {
        frame3 = findViewById(R.id.frame3);
        frame3.setImageBitmap(Glob.bitmap);
        // Every touch on the photo layer goes to MultiTouchListener.
        frame3.setOnTouchListener(new MultiTouchListener());
        eraser = findViewById(R.id.eraser);
        eraser.setOnClickListener(this);
        frame2 = findViewById(R.id.frame2);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        iv_don = findViewById(R.id.iv_don);
        iv_don.setOnClickListener(this);
        main_frame = findViewById(R.id.main_frame);
        main_frame.setOnClickListener(this);
        iv_previous = findViewById(R.id.Keybord);
        iv_previous.setOnClickListener(this);
        iv_next = findViewById(R.id.iv_keyboard1);
        iv_next.setOnClickListener(this);
        select_list = findViewById(R.id.select_list);
        lv = findViewById(R.id.lv);

    }

    private void setupbglist() {
        modals = new ArrayList<>();
        // Each Modal pairs a thumbnail resource with a full background resource. The order of
        // these calls sets the indices that short_position and the list positions refer to.
        modals.add(new Modal(R.drawable.th_1, R.drawable.bg_1));
        modals.add(new Modal(R.drawable.th_2, R.drawable.bg_2));
        modals.add(new Modal(R.drawable.th_3, R.drawable.bg_3));
        modals.add(new Modal(R.drawable.th_4, R.drawable.bg_4));
        modals.add(new Modal(R.drawable.th_5, R.drawable.bg_5));
        modals.add(new Modal(R.drawable.th_6, R.drawable.bg_6));
        modals.add(new Modal(R.drawable.th_7, R.drawable.bg_7));
        modals.add(new Modal(R.drawable.th_9, R.drawable.bg_9));
        modals.add(new Modal(R.drawable.th_10, R.drawable.bg_10));
        modals.add(new Modal(R.drawable.th_11, R.drawable.bg_11));
        modals.add(new Modal(R.drawable.th_12, R.drawable.bg_12));
        modals.add(new Modal(R.drawable.th_13, R.drawable.bg_13));
        modals.add(new Modal(R.drawable.th_14, R.drawable.bg_14));
        modals.add(new Modal(R.drawable.th_15, R.drawable.bg_15));
        modals.add(new Modal(R.drawable.th_16, R.drawable.bg_16));
        modals.add(new Modal(R.drawable.th_17, R.drawable.bg_17));
        modals.add(new Modal(R.drawable.th_18, R.drawable.bg_18));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eraser:
                Intent intent = new Intent(KrishnaActivity.this, EraseActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.iv_keyboard1:
                // At the last index the next button only shows a toast, so short_position never
                // goes past the end of modals.
                if (short_position == modals.size() - 1) {
                    Toast.makeText(this, "Please Select Previous suit", Toast.LENGTH_SHORT).show();
                } else {
                    short_position++;
                    int big_frame = modals.get(short_position).getBig_frame();
                    frame2.setImageResource(big_frame);
                }
                break;
            case R.id.iv_don:
                // Replaces the shared Glob.bitmap with the cropped composite before EditActivity
                // starts.
                Glob.bitmap = getbitmap(main_frame);
                Intent i = new Intent(this, EditActivity.class);
                startActivity(i);
                break;

            case R.id.Keybord:
                // At index 0 the previous button only shows a toast, so short_position never
                // becomes negative.
                if (short_position == 0) {
                    Toast.makeText(this, "Please Select Next suit", Toast.LENGTH_SHORT).show();
                } else {
                    short_position--;
                    int big = modals.get(short_position).getBig_frame();
                    frame2.setImageResource(big);
                }
                break;

        }

    }
    /**
     * Draws the view at its current laid-out size into a new ARGB bitmap. If the view has zero
     * width or height, Bitmap.createBitmap throws an IllegalArgumentException.
     */
    private Bitmap getbitmap(View v) {

        Bitmap myBitmap =
                Bitmap.createBitmap(v.getWidth(), v
                        .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);

        v.draw(myCanvas);

        // Returns null when every pixel is fully transparent, and that null is then stored in
        // Glob.bitmap.
        Bitmap bitmap = CropBitmapTransparency(myBitmap);

        return bitmap;
    }


    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // Minimums start one past the last pixel and maximums at -1, so the first visible pixel
        // sets all four bounds. If no pixel is visible, max stays below min.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Reads the top byte of the ARGB int as alpha. For example, 0x80FF0000 gives 0x80,
                // which is 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // This is true only when the scan found no pixel with alpha above zero.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(
                sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }
}
