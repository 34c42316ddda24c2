/*
 * Hook that LoadService.setCallback runs once on the root view of a state page.
 */
package com.brimenex.sific.common.loadsir.core;

import android.content.Context;
import android.view.View;

/**
 * 修改状态页的内容，view 是该状态页的根视图
 */
public interface ViewCustomizer {
    void customize(Context context, View view);
}
