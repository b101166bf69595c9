/*
 * Shows the static dynamic-content layout of a user service as a fragment with no state or logic.
 */
package com.lanlanix.duser.studio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlanix.dhome.R;

public class UserServiceDynamicFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root applies none of the container's layout parameters to this
        // view.
        return inflater.inflate(R.layout.fragment_user_service_dynamic,null);
    }
}
