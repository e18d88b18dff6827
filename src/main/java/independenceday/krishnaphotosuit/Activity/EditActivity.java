/*
 * Shows whatever bitmap Glob.bitmap holds when this screen opens in its edit_image view, so a
 * caller must fill Glob.bitmap before starting it.
 */
package independenceday.krishnaphotosuit.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import independenceday.krishnaphotosuit.R;
import independenceday.krishnaphotosuit.Subfile.Glob;

public class EditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ((ImageView) findViewById(R.id.edit_image)).setImageBitmap(Glob.bitmap);
    }
}
