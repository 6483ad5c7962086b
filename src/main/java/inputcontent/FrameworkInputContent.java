/*
 * Wraps a content URI, its clip description and a link URI in one framework InputContentInfo,
 * built once in the constructor and kept in a final field.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** API 25+ input content, on the framework's InputContentInfo. */
public class FrameworkInputContent {
    public final InputContentInfo info;

    public FrameworkInputContent(Uri contentUri, ClipDescription description, Uri linkUri) {
        info = new InputContentInfo(contentUri, description, linkUri);
    }
}
