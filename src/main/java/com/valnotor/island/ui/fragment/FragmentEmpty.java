/*
 * A blank placeholder fragment that inflates the empty layout and does nothing in initUI.
 */
package com.valnotor.island.ui.fragment;

import com.valnotor.island.R;

/**
 * 空白fragment
 */
public class FragmentEmpty extends FragmentBase {

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initUI() {
    }
}
