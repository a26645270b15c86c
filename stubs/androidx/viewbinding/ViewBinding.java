// Stand-in for androidx.viewbinding (viewbinding), which no registry here serves.
package androidx.viewbinding;

import android.view.View;

/**
 * A generated binding: the root view of its layout.
 */
public interface ViewBinding {
    View getRoot();
}
