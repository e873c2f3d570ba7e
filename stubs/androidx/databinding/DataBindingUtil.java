package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding runtime's DataBindingUtil (not served): inflates a layout and
 * makes its binding through the app's DataBinderMapperImpl, as the real runtime does.
 */
public class DataBindingUtil {
    private static DataBinderMapper mapper;

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When attaching, this binds only the parent's last child. The library binds every child
        // that the inflate added, and a merge layout can add several.
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        T binding = (T) mapper().getDataBinder(root, layoutId);
        if (binding == null) throw new IllegalArgumentException("layout " + layoutId + " has no binding");
        return binding;
    }

    private static synchronized DataBinderMapper mapper() {
        if (mapper == null) {
            try {
                mapper = (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no DataBinderMapperImpl in the app", e);
            }
        }
        return mapper;
    }
}
