/*
 * Holds two fixed int values per list item; Adapter uses thumb as a drawable resource id.
 */
package independenceday.krishnaphotosuit.Model;

public class Modal {
    private final int thumb;
    private final int big_frame;

    public Modal(int thumb, int big_frame) {
        this.thumb = thumb;
        this.big_frame = big_frame;
    }

    public int getThumb() {
        return thumb;
    }

    public int getBig_frame() {
        return big_frame;
    }
}
