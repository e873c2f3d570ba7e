package androidx.databinding;

import android.view.View;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.databinding.FragmentMyPageBinding;

/** The app's layouts that have a binding (what the data-binding compiler lists), by layout id. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.mobile_campus_fragment_my_page) return new FragmentMyPageBinding(root);
        return null;
    }
}
