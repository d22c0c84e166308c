// Stand-in for the DataBindingComponent interface that data binding generates per app (the
// databinding runtime is not served by Maven Central). The tree's layouts use no instance binding
// adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
