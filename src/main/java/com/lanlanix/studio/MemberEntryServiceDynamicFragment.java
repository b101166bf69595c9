/*
 * Supplies the dynamic tab's content by inflating fragment_user_service_dynamic without a parent
 * and returning it, with no data loading or behavior of its own.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlanix.dhome.R;

public class MemberEntryServiceDynamicFragment extends Fragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_service_dynamic,null);


        return view;
    }
}
