/*
 * Starts the app with a single button that opens the system picker for images in shared storage. A
 * returned photo is decoded into Glob.bitmap, and then KrishnaActivity is started to work on it. A
 * cancelled pick or an empty result does nothing, and a photo whose stream can't be opened shows a
 * short toast instead.
 */
package independenceday.krishnaphotosuit.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import independenceday.krishnaphotosuit.Subfile.Glob;

import java.io.FileNotFoundException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pick = new Button(this);
        pick.setText("Pick a photo");
        pick.setOnClickListener(this);
        setContentView(pick);
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        try {
            // Glob.bitmap is set before the start, so the next screen finds the photo already
            // there.
            Glob.bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            startActivity(new Intent(this, KrishnaActivity.class));
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "This photo can't be opened", Toast.LENGTH_SHORT).show();
        }
    }
}
