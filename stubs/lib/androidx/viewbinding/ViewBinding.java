// Replacement of androidx.viewbinding (not served by the registries here): the members the hand-kept bindings use.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
