/*
 * Screen with no layout of its own (id 0) that requests external-storage write permission as soon
 * as its data is set up. It reports the outcome as a REQUEST_PERMISSION EventMessage with Boolean
 * data and then finishes. A refusal first shows a dialog: the rationale dialog can retry the
 * request, while after a permanent denial the settings dialog reports false for either choice.
 */
package com.brimenex.sific.common.version.activists;

import android.Manifest;

import com.brimenex.sific.base.BaseActivity;
import com.brimenex.sific.common.util.PermissionDialogs;
import com.brimenex.sific.common.util.PermissionRequester;
import com.brimenex.sific.common.version.eventbus.EventMessage;
import com.brimenex.sific.common.version.eventbus.EventType;

import org.greenrobot.eventbus.EventBus;

public class PermissionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        PermissionRequester.requestPermissions(this, 10086, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                postPermissionResult(true);
            }

            @Override
            public void onDenied(final String[] permissions, boolean isDeniedForever) {
                // After a permanent denial, both confirm and cancel report false straight away.
                if (isDeniedForever) {
                    PermissionDialogs.showPermissionSettingDialog(PermissionActivity.this, permissions[0], new PermissionDialogs.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            postPermissionResult(false);
                        }

                        @Override
                        public void onCancel() {
                            postPermissionResult(false);
                        }
                    });
                } else {
                    PermissionDialogs.showPermissionDialog(PermissionActivity.this, permissions[0], new PermissionDialogs.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            // Retries with the same permissions and request code through the
                            // overload that takes no callback, and posts no result here.
                            PermissionRequester.requestPermissions(PermissionActivity.this, permissions, 10086);
                        }

                        @Override
                        public void onCancel() {
                            postPermissionResult(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts before finishing, so subscribers get the result while this screen closes. Every dialog
     * choice except the retry ends here once.
     */
    private void postPermissionResult(boolean isAgree) {
        EventMessage<Boolean> message = new EventMessage<>();
        message.setType(EventType.REQUEST_PERMISSION);
        message.setData(isAgree);
        EventBus.getDefault().post(message);
        finish();
    }
}
