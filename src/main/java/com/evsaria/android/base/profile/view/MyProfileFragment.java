/*
 * Builds the mine tab's page as a MyProfileHeaderLayout and wires it to MyViewModel. The view
 * model is keyed by the signed-in user's id. The header observes its user info for as long as the
 * view lives, and a refresh is requested on every view creation.
 */
package com.evsaria.android.base.profile.view;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.profile.viewmodel.MyViewModel;
import com.evsaria.android.i_mine.fragment.MineFragment;
import com.evsaria.android.mi.usercenter.UserCenterService;
import com.evsaria.android.mi.usercenter.model.UserInfo;

/**
 * The mine tab's page: the user's own profile header, fed by MyViewModel from the user center and
 * refreshed from the server each time the page is made.
 */
public class MyProfileFragment extends MineFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MyProfileHeaderLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserInfo me = ServiceManager.getService(UserCenterService.class).getMyUserInfo();
        // With nobody signed in, the factory gets id 0.
        MyViewModel model = new ViewModelProvider(this, new MyViewModel.ViewModelFactory(me == null ? 0 : me.getId()))
                .get(MyViewModel.class);
        // The casts rely on onCreateView returning a MyProfileHeaderLayout. With no signed-in
        // user, the header is bound to null explicitly before observing starts.
        if (me == null) {
            ((MyProfileHeaderLayout) view).bindUserInfo(null);
        }
        ((MyProfileHeaderLayout) view).observeUser(getViewLifecycleOwner(), model.getUserInfo());
        model.refreshUserInfo();
    }
}
