/*
 * Finds PodCastEditActivity's text field and picture RecyclerView by id on top of the base
 * binding, and nulls them in unbind. A second unbind finds target null and throws, so the bindings
 * are cleared once.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class PodCastEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    
    private PodCastEditActivity target;
    
    public PodCastEditActivity_ViewBinding(PodCastEditActivity target, View view) {
        super(target, view);
        this.target = target;
        
        target.mContent = Utils.findRequiredViewAsType(view, R.id.pod_cast_edit_content, "field 'mContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.pod_cast_edit_pictures, "field 'mRecyclerView'", RecyclerView.class);
    }
    
    @Override
    public void unbind() {
        PodCastEditActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        
        this.target = null;
        
        target.mContent = null;
        target.mRecyclerView = null;
        
        super.unbind();
    }
}
