/*
 * Supplies the fragment_scene layout to ElFragment and adds no views, listeners or data of its
 * own.
 */
package com.norvetec.elife.fragment;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElFragment;

public class SceneFragment extends ElFragment {


    @Override
    protected int initLayout() {
        return R.layout.fragment_scene;
    }
}
