/*
 * Loading state page for LoadService; it only supplies the layout resource, and everything else is
 * inherited from Callback.
 */
package com.brimenex.sific.common.loadsir.callback;

import com.brimenex.sific.R;

/**
 * 加载页：holds a LoadingView with the id loadView, the same layout LoadingDialog shows.
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loading_dialog;
    }
}
