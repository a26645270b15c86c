// Stand-in for the androidx.databinding runtime (databinding-runtime), which no registry here serves.
package androidx.databinding;

/**
 * Told when a two-way bound view attribute changes, so the binding writes it back to the model.
 */
public interface InverseBindingListener {
    void onChange();
}
