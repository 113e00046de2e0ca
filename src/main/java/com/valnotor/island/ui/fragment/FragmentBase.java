/*
 * Base class for the app's fragments: it inflates the layout a subclass names, binds that
 * subclass's annotated views and runs its initUI. onCreateView runs initUI at once if canInit
 * allows it, then marks the fragment ready. If canInit refused, setUserVisibleHint runs initUI the
 * first time the fragment becomes visible after that. onDestroy unbinds the views.
 */
package com.valnotor.island.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 所有fragment的基类
 * 用于处理fragment的创建流程，控制界面初始化时机，减去重复代码
 */
public abstract class FragmentBase extends Fragment {

    /**
     * Set only after the view is inflated and bound, so the visibility path never runs initUI
     * against unbound fields.
     */
    protected boolean isReady = false;
    private boolean isFirst = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, so subclasses must finish any view work in
        // onDestroy before calling super.
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; isReady blocks that case, and isFirst stops a
        // second run.
        if (isVisibleToUser && isReady && isFirst) {
            doSomeThingForUI();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, view);
        if (canInit())
            doSomeThingForUI();
        isReady = true;
        return view;
    }

    protected abstract int getLayoutID();

    private void doSomeThingForUI() {
        initUI();
        // The deferred path in setUserVisibleHint then no longer runs it; onCreateView runs it for
        // each new view.
        isFirst = false;
    }

    protected abstract void initUI();

    /**
     * Shows a long snackbar whose "确定" (OK) action runs the given listener.
     */
    public void showTips(View view, String content, View.OnClickListener listener) {
        Snackbar snackbar =  Snackbar.make(view, content, Snackbar.LENGTH_LONG);
        snackbar.setAction("确定", listener);
        snackbar.show();
    }

    /**
     * 是否可以初始化
     * 各fragment有不同情况加拦截条件
     * @return true--初始化，false--不做初始化
     */
    public boolean canInit() {
        return true;
    }
}
