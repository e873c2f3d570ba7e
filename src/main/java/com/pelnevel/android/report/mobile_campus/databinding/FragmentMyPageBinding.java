package com.pelnevel.android.report.mobile_campus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * The binding of layout mobile_campus_fragment_my_page (what the data-binding compiler makes of
 * it): the view with an id that the code reaches (positionView) and the variable user, whose name
 * the layout shows.
 */
public class FragmentMyPageBinding extends ViewDataBinding {
    public final TextView positionView;
    private final TextView userNameView;
    private UserEntity user;

    public FragmentMyPageBinding(View root) {
        super(root);
        positionView = root.findViewById(R.id.positionView);
        userNameView = root.findViewById(R.id.tvUserName);
    }

    public void setUser(UserEntity user) {
        this.user = user;
        userNameView.setText(user == null ? null : user.getUserName());
    }

    public UserEntity getUser() {
        return user;
    }
}
