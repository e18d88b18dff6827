/*
 * Gives layouts a sideways-scrolling row; the two-argument constructor lets XML inflate it with
 * its attributes.
 */
package independenceday.krishnaphotosuit.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** A row of thumbnails that scrolls sideways: the framework's Gallery. */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
