/*
 * Shows one sign-up record in a fixed set of text views. The record travels as a Serializable
 * intent extra under the key "DATA": getInstance puts it in, canStart reads it back into bean, and
 * bindViews copies its fields onto the screen. bindViews therefore depends on canStart having
 * stored bean first.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity;
import com.brimenex.sific.bean.ConventionSignUpBean;

/**
 * 会议报名详情
 */

public class ConventionSignUpDetailActivity extends BaseActivity {
    @BindView(R.id.sign_up_detail_name)
    TextView mSignUpDetailName;
    @BindView(R.id.sign_up_detail_tel)
    TextView mSignUpDetailTel;
    @BindView(R.id.sign_up_detail_pay_status)
    TextView mSignUpDetailPayStatus;
    @BindView(R.id.sign_up_detail_title)
    TextView mSignUpDetailTitle;
    @BindView(R.id.sign_up_detail_host)
    TextView mSignUpDetailHost;
    @BindView(R.id.sign_up_detail_location)
    TextView mSignUpDetailLocation;
    @BindView(R.id.sign_up_detail_price)
    TextView mSignUpDetailPrice;
    @BindView(R.id.sign_up_detail_bill_type)
    TextView mSignUpDetailBillType;
    @BindView(R.id.sign_up_detail_pay_type)
    TextView mSignUpDetailPayType;
    private ConventionSignUpBean.DataBean bean;

    /**
     * Starts the screen for one record; the "DATA" key must match the one read in canStart.
     */
    public static void getInstance(Context context, ConventionSignUpBean.DataBean bean) {
        Intent intent = new Intent(context, ConventionSignUpDetailActivity.class);
        intent.putExtra("DATA", bean);
        context.startActivity(intent);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        // Stores the record before the views are filled, since bindViews reads every value it
        // displays from bean.
        bean = (ConventionSignUpBean.DataBean) bundle.getSerializable("DATA");
        return super.canStart(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convention_sign_up_detail;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(bean.getConventionName());
        mSignUpDetailName.setText(bean.getUserName());
        mSignUpDetailTel.setText(bean.getTel());
        mSignUpDetailPayStatus.setText(bean.getPayState());
        mSignUpDetailTitle.setText(bean.getConventionName());
        // Organizer, address, bill type and pay mode get a fixed Chinese label in front of them
        // through String.format, while name, phone, pay state and price are shown as they come.
        mSignUpDetailHost.setText(String.format("举办方：%s", bean.getOrganizer()));
        mSignUpDetailLocation.setText(String.format("会议地点：%s", bean.getAddress()));
        mSignUpDetailPrice.setText(bean.getPrice());
        mSignUpDetailBillType.setText(String.format("发票：%s", bean.getBillType()));
        mSignUpDetailPayType.setText(String.format("支付方式：%s", bean.getPayMode()));
    }
}
