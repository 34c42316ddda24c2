/*
 * Edits a single profile value. The caller passes a title, a hint and a column name, the user
 * types the value, and the menu button sends the value back with the column through setResult. The
 * column "email" gets an email keyboard, a 30-character limit and a format check before the result
 * is sent.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.ToastUtils;

import java.util.regex.Pattern;

public class PersonalEditActivity extends BaseActivity {

    /**
     * The caller matches these in onActivityResult: the request goes out with REQUEST_CODE, and
     * the result comes back with RESULT_CODE and the CONTENT and COLUMN extras.
     */
    public static final int REQUEST_CODE = 10086;
    public static final int RESULT_CODE = 10010;
    public static final String CONTENT = "CONTENT";
    public static final String COLUMN = "COLUMN";

    @BindView(R.id.content)
    EditText mContent;

    private String title;
    private String hint;
    private String column;
    private final Pattern emailPattern = Pattern.compile(
            "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    public static void getInstance(Context context, String title, String hint, String column) {
        Intent intent = new Intent(context, PersonalEditActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("HINT", hint);
        intent.putExtra("COLUMN", column);
        // The context must resolve to an activity through AppUtils so that the result is delivered
        // back to it.
        AppUtils.getActivity(context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected boolean canStart(Bundle savedInstanceState) {
        title = savedInstanceState.getString("TITLE");
        hint = savedInstanceState.getString("HINT");
        column = savedInstanceState.getString("COLUMN");
        return super.canStart(savedInstanceState);
    }

    /**
     * 初始化组件
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(String.format(getString(R.string.update_title), title));
        setMenuText(R.string.complete);
        mContent.requestFocus();
        mContent.setHint(hint);
        // column must be non-null here, because equals is called on it.
        if (column.equals("email")) {
            mContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
    }

    /**
     * 返回结果
     */
    @Override
    protected void onMenuClick(View view) {
        super.onMenuClick(view);
        String content = mContent.getText().toString();
        // Empty input is rejected with a toast, and the screen stays open.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "请填写内容！");
            return;
        }
        if (column.equals("email")) {
            if (!emailPattern.matcher(content).matches()) {
                ToastUtils.show(this, R.string.email_prompt);
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra(CONTENT, content);
        intent.putExtra(COLUMN, column);
        // The column goes back with the content so the caller can tell which field was edited.
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_edit;
    }
}
