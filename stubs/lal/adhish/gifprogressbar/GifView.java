// Stand-in for the GIF progress view library, which is not served here: it shows the first frame
// of its picture as a plain ImageView (no GIF renderer is rebuilt).
package lal.adhish.gifprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
