/*
 * Declares a single callback that loads a thumbnail into an ImageView.
 */
package media.player;

import android.widget.ImageView;

public interface ImageLoader {
    void loadThumbnail(ImageView output);
}
