// Stand-in for androidx/android.viewbinding.ViewBinding (not served): the one-method interface that
// data binding 9.5.0's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
