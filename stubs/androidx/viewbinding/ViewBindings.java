// Stand-in for androidx.viewbinding (viewbinding), which no registry here serves.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Look-ups for generated view bindings.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * The direct child of rootView (a ViewGroup) with this id, searched through each child's own
     * tree, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
