package content;

import android.content.ClipData;
import android.view.ContentInfo;

/** Content handed to a view, as the framework's ContentInfo. */
public interface ContentSource {
    /**
     * The framework ContentInfo exists from API 31; callers need that level.
     */
    ContentInfo getContentInfo();

    ClipData getClip();

    int getSource();

    int getFlags();
}
