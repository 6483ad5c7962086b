package content;

import android.view.View;
import android.view.WindowInsetsController;

/** The API 30+ insets holder: a view or an insets controller. */
public class ContentInfoBuilder extends android.support.v4.media.session.CallbackHolder {
    public View view;
    public WindowInsetsController insetsController;

    /**
     * The view is also the held value; insetsController stays null until set.
     */
    public ContentInfoBuilder(View view, int kind) {
        super(view, kind);
    }
}
