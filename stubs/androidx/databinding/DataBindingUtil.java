// Stand-in for the androidx.databinding runtime (databinding-runtime), which no registry here serves.
package androidx.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/**
 * Creates the generated binding of a layout: the class NAME_IN_CAMEL_CASE + "BindingImpl" (or
 * "Binding" when that is the concrete class) in one of {@link #BINDING_PACKAGES}, as the data
 * binding compiler's mapper would.
 */
public final class DataBindingUtil {
    /** The packages that hold this build's generated bindings. */
    static final String[] BINDING_PACKAGES = {"com.obdera.prettycamera.databinding", "galbedex.lib.databinding"};

    private static DataBindingComponent sDefaultComponent;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static void setDefaultComponent(DataBindingComponent component) {
        sDefaultComponent = component;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent component) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(component, root, layoutId);
    }

    /**
     * Sets the activity's content to the layout and binds it.
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(sDefaultComponent, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /**
     * The binding of a layout root, created from its "layout/NAME_0" tag unless it has one already.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new IllegalArgumentException("View is not a binding layout root: tag " + tag);
        }
        String text = (String) tag;
        String name = text.substring("layout/".length(), text.lastIndexOf('_'));
        Resources res = root.getResources();
        int layoutId = res.getIdentifier(name, "layout", root.getContext().getPackageName());
        return bind(sDefaultComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /**
     * The binding class is found by reflection from the layout's resource entry name, so
     * main_activity looks for MainActivityBindingImpl, then MainActivityBinding, in each package.
     * The library asks its generated DataBinderMapper instead.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        String entry = root.getResources().getResourceEntryName(layoutId);
        StringBuilder simpleName = new StringBuilder();
        for (String part : entry.split("_")) {
            if (!part.isEmpty()) {
                simpleName.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        simpleName.append("Binding");
        for (String pkg : BINDING_PACKAGES) {
            for (String suffix : new String[]{"Impl", ""}) {
                Class<?> type;
                try {
                    type = Class.forName(pkg + "." + simpleName + suffix);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (Modifier.isAbstract(type.getModifiers())) {
                    continue;
                }
                try {
                    Constructor<?> constructor = type.getConstructor(DataBindingComponent.class, View.class);
                    return (T) constructor.newInstance(component, root);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Can't create " + type.getName(), e);
                }
            }
        }
        // A layout without a binding class throws here. In the library the mapper gives null for
        // it, so inflate and bind return null.
        throw new IllegalArgumentException("No binding class for layout " + entry);
    }
}
