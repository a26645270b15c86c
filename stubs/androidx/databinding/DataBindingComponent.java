// Stand-in for the androidx.databinding runtime (databinding-runtime), which no registry here serves.
package androidx.databinding;

/**
 * Holds the app's binding adapters; this app has no instance methods to supply, so it is empty.
 */
public interface DataBindingComponent {
}
