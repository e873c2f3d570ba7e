package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
 * a binding holds the root view of its layout.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
