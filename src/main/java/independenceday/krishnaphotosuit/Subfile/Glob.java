/*
 * Holds one bitmap passed from MainActivity to the following screens.
 */
package independenceday.krishnaphotosuit.Subfile;

import android.graphics.Bitmap;

public class Glob {
    public static Bitmap bitmap;
}
