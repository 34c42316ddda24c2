/*
 * Binds ApkInfoActivity's views and clicks: the constructor looks up each view by id, fills the
 * annotated fields, and attaches click listeners that all route to onViewClicked, while unbind
 * undoes this in reverse. The three clickable views are also kept in this class's own fields, so
 * unbind can detach their listeners after the activity's fields are nulled.
 */
package com.brimenex.sific.common.version.activists;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class ApkInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ApkInfoActivity target;

    private View closeView;
    private View installView;
    private View updateView;

    public ApkInfoActivity_ViewBinding(ApkInfoActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mVersionRoot = Utils.findRequiredViewAsType(source, R.id.layout_version_root, "field 'mVersionRoot'", ConstraintLayout.class);
        target.mVersionContent = Utils.findRequiredViewAsType(source, R.id.layout_version_content, "field 'mVersionContent'", TextView.class);
        // findRequiredView throws when the id is missing from the layout, and this description
        // string names the field and method in that error.
        View closeButton = Utils.findRequiredView(source, R.id.layout_version_close, "field 'mVersionClose' and method 'onViewClicked'");
        // The type check is separate because the same view also receives a listener.
        target.mVersionClose = Utils.castView(closeButton, R.id.layout_version_close, "field 'mVersionClose'", ImageView.class);
        closeView = closeButton;
        // The debouncing listener ignores further taps until the main thread enables it again, so
        // a quick double tap posts one event.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mApkInfoRoot = Utils.findRequiredViewAsType(source, R.id.apk_info_root, "field 'mApkInfoRoot'", ConstraintLayout.class);
        target.mApkInfoContent = Utils.findRequiredViewAsType(source, R.id.apk_info_content, "field 'mApkInfoContent'", TextView.class);
        target.mApkInfoTvProgress = Utils.findRequiredViewAsType(source, R.id.apk_info_tv_progress, "field 'mApkInfoTvProgress'", TextView.class);
        // Install and update have no fields, only listeners, so only their views are kept.
        View installButton = Utils.findRequiredView(source, R.id.apk_info_install, "method 'onViewClicked'");
        installView = installButton;
        installButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View updateButton = Utils.findRequiredView(source, R.id.layout_version_update, "method 'onViewClicked'");
        updateView = updateButton;
        updateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws.
        ApkInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mVersionRoot = null;
        target.mVersionContent = null;
        target.mVersionClose = null;
        target.mApkInfoRoot = null;
        target.mApkInfoContent = null;
        target.mApkInfoTvProgress = null;
        // Removing the listeners stops the views from reaching the activity through this binding.
        closeView.setOnClickListener(null);
        closeView = null;
        installView.setOnClickListener(null);
        installView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        super.unbind();
    }
}
