/*
 * Error state page for LoadService: it inflates layout_error and answers true when Callback asks
 * whether a click should reload.
 */
package com.brimenex.sific.common.loadsir.callback;

import com.brimenex.sific.R;

/**
 * 错误页：点击重新加载
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }

    @Override
    protected boolean reloadOnClick() {
        return true;
    }
}
