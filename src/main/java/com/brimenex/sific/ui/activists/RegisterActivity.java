/*
 * Runs a two-step registration. Step one takes a phone number, an SMS code and the password twice;
 * step two collects profile details and submits them. Sending a code starts a 60-second countdown
 * that disables the send button. Confirming step one asks the presenter to check the code, and its
 * resultNext callback supplies the option lists, resets the step-two fields and switches layouts.
 * The region, department, job level, job and education pickers store selected ids in fields that
 * submitRegister later packs into an AccountBean. The unit id arrives separately through an
 * EventBus UnitEvent, and back from step two returns to step one instead of closing.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;
import com.brimenex.sific.bean.eventbus.UnitEvent;
import com.brimenex.sific.common.support.BindEventBus;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.InputWatcher;
import com.brimenex.sific.common.util.Md5Utils;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.contract.AccountContract;
import com.brimenex.sific.presenter.RegisterPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class RegisterActivity extends BasePresenterActivity<AccountContract.Presenter> implements AccountContract.View {
    @BindView(R.id.layout_phone)
    View mLayoutPhone;
    @BindView(R.id.account)
    EditText mAccount;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.send_code)
    TextView mSendCode;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.again_password)
    EditText mAgainPassword;
    @BindView(R.id.confirm)
    Button mNext;
    @BindView(R.id.layout_message)
    View mLayoutMessage;
    @BindView(R.id.complete)
    Button mComplete;
    @BindView(R.id.register_real_name)
    EditText mRegisterRealName;
    @BindView(R.id.register_provinces_cities)
    TextView mRegisterCities;
    @BindView(R.id.register_unit)
    TextView mRegisterUnit;
    @BindView(R.id.register_other_unit)
    EditText mRegisterUnitNote;
    @BindView(R.id.register_departments)
    TextView mRegisterDepartments;
    @BindView(R.id.register_position)
    TextView mRegisterPosition;
    @BindView(R.id.register_jobs)
    TextView mRegisterJobs;
    @BindView(R.id.register_educations)
    TextView mRegisterEducations;
    @BindView(R.id.register_email)
    EditText mRegisterEmail;

    private CodeCountDownTimer countDownTimer;
    /**
     * Zero means no selection. The unit button checks the three region ids against zero, and
     * choosing a new region resets unitId to zero.
     */
    private int provinceId, cityId, townId, unitId;
    /**
     * departmentId starts empty while the other ids start null. An unselected department is
     * therefore sent as an empty string and the others as null.
     */
    private String departmentId = "", jobLevelId, jobId, educationId;
    private OptionsPickerView<BaseInfoBean.PersonnelListBean> departmentPicker, jobLevelPicker, educationPicker;
    private OptionsPickerView<String> jobPicker;
    private OptionsPickerView<BaseInfoBean.RegionListBean> regionPicker;
    private List<BaseInfoBean.PersonnelListBean> departments, jobLevels, educations;
    /**
     * Parallel to provinces: cities.get(p) lists the cities of province p, and towns.get(p).get(c)
     * lists the towns of that city. This matches the three columns the region picker expects.
     */
    private ArrayList<List<BaseInfoBean.RegionListBean>> cities;
    private ArrayList<List<List<BaseInfoBean.RegionListBean>>> towns;
    private List<BaseInfoBean.RegionListBean> provinces;
    private List<String> jobs;

    /**
     * Returns nothing; it only launches the registration screen from the given context.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public AccountContract.Presenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected Boolean isLoadSirEnabled() {
        return false;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.register_title);
        // Two watchers, one per step, each bound to that step's button and fields.
        InputWatcher nextWatcher = new InputWatcher();
        nextWatcher.bindButton(mNext);
        nextWatcher.bindTextViews(mAccount, mCode, mPassword, mAgainPassword);
        InputWatcher completeWatcher = new InputWatcher();
        completeWatcher.bindButton(mComplete);
        completeWatcher.bindTextViews(mRegisterRealName, mRegisterEmail, mRegisterJobs, mRegisterEducations);
        mAccount.requestFocus();
    }

    @Override
    protected void initData() {
        super.initData();
        // Created only once. onDestroy cancels it and sets it to null.
        if (countDownTimer == null) {
            // 60000 ms in total with a 1000 ms tick, so the label counts down once a second.
            countDownTimer = new CodeCountDownTimer(60000L, 1000L);
        }
        initRegionPicker();
        initDepartmentPicker();
        initJobLevelPicker();
        initJobPicker();
        initEducationPicker();
    }

    private void initRegionPicker() {
        // 地区选择器
        regionPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Picker indexes map straight into the lists from resultNext. For options (2, 1,
                // 0), the province is provinces[2], the city cities[2][1] and the town
                // towns[2][1][0].
                provinceId = provinces.get(options1).getFid();
                cityId = cities.get(options1).get(options2).getFid();
                townId = towns.get(options1).get(options2).get(options3).getFid();
                String cityName = provinces.get(options1).getRegionName() + " - " + cities.get(options1).get(options2).getRegionName() + " - " + towns.get(options1).get(options2).get(options3).getRegionName();
                mRegisterCities.setText(cityName);
                // Changing the region clears the chosen unit and its id, because the unit lookup
                // is made per region.
                mRegisterUnit.setText("");
                unitId = 0;
            }
        }).setTitleText(getString(R.string.region_select)).build();
    }

    /**
     * 初始化科室选择器
     */
    private void initDepartmentPicker() {
        departmentPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The fid is stored as a string for the AccountBean.
                departmentId = String.valueOf(departments.get(options1).getFid());
                String departmentName = departments.get(options1).getClassName();
                mRegisterDepartments.setText(departmentName);
            }
        }).setTitleText(getString(R.string.department_select)).build();
    }

    /**
     * 初始化职务选择器
     */
    private void initJobLevelPicker() {
        jobLevelPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                jobLevelId = String.valueOf(jobLevels.get(options1).getFid());
                // Picking a job level loads that level's job names into the job picker and opens
                // it. Job level and job are therefore chosen in one sequence, and the job picker
                // reads from the jobs field.
                jobs = jobLevels.get(options1).getJobList();
                jobPicker.setPicker(jobs);
                jobPicker.show();
            }
        }).setTitleText(getString(R.string.job_level_select)).build();
    }

    /**
     * 初始化岗位选择器
     */
    private void initJobPicker() {
        jobPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The job id is the 1-based position in the current job list, so the first job
                // gives "1" and the third "3". The name comes from the same list.
                jobId = String.valueOf(options1 + 1);
                String jobName = jobs.get(options1);
                mRegisterJobs.setText(jobName);
            }
        }).setTitleText(getString(R.string.job_select)).build();
    }

    /**
     * 初始化学历选择器
     */
    private void initEducationPicker() {
        educationPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                educationId = String.valueOf(educations.get(options1).getFid());
                String educationName = educations.get(options1).getClassName();
                mRegisterEducations.setText(educationName);
            }
        }).setTitleText(getString(R.string.educations_select)).build();
    }

    @Override
    public void resultCode() {
        // Presenter callback for a sent code. It starts the countdown and disables the button
        // until onFinish re-enables it.
        if (countDownTimer != null) {
            countDownTimer.start();
            mSendCode.setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUnitInfo(UnitEvent unitEvent) {
        unitId = unitEvent.getUnitId();
        mRegisterUnit.setText(unitEvent.getUnitName());
    }

    @Override
    public void resultNext(BaseInfoBean baseInfoBean) {
        // Zeroes the region and unit ids and blanks the step-two fields, so a repeated pass
        // through step one starts step two without old region or unit choices.
        provinceId = 0;
        cityId = 0;
        townId = 0;
        unitId = 0;
        mRegisterRealName.getText().clear();
        mRegisterCities.setText("");
        mRegisterUnit.setText("");
        mRegisterUnitNote.getText().clear();
        mRegisterDepartments.setText("");
        mRegisterJobs.setText("");
        mRegisterEducations.setText("");
        mLayoutPhone.setVisibility(View.GONE);
        mLayoutMessage.setVisibility(View.VISIBLE);
        departments = baseInfoBean.getDepartmentList();
        jobLevels = baseInfoBean.getJobLevelList();
        educations = baseInfoBean.getEducationList();
        provinces = baseInfoBean.getProvinceList();
        cities = baseInfoBean.getCityList();
        towns = baseInfoBean.getTownList();
        // The pickers receive their lists only here, so they have no options before step one
        // succeeds.
        regionPicker.setPicker(provinces, cities, towns);
        departmentPicker.setPicker(departments);
        jobLevelPicker.setPicker(jobLevels);
        educationPicker.setPicker(educations);
    }

    @OnClick({R.id.send_code, R.id.confirm, R.id.complete, R.id.register_jobs,
            R.id.register_unit, R.id.register_provinces_cities, R.id.register_departments,
            R.id.register_educations})
    public void onViewClicked(View view) {
        // The keyboard is hidden for every handled click before dispatch.
        AppUtils.hideSoftKeyboard(view);
        switch (view.getId()) {
            case R.id.send_code:
                presenter.sendSmsCode(mAccount.getText().toString());
                break;
            case R.id.confirm:
                String account = mAccount.getText().toString();
                String code = mCode.getText().toString();
                String password = mPassword.getText().toString();
                String againPassword = mAgainPassword.getText().toString();
                presenter.checkCode(new AccountBean(account, code, password, againPassword));
                break;
            case R.id.complete:
                submitRegister();
                break;
            case R.id.register_jobs:
                // The jobs field opens the job-level picker first. The job picker follows from
                // that selection.
                jobLevelPicker.show();
                break;
            case R.id.register_unit:
                // The unit lookup needs a region. UnitActivity receives the three ids, and the
                // chosen unit returns through onUnitInfo.
                if (provinceId == 0 && cityId == 0 && townId == 0) {
                    ToastUtils.show(this, getString(R.string.select_cities_or_other_unit));
                } else {
                    UnitActivity.getInstance(this, provinceId, cityId, townId);
                }
                break;
            case R.id.register_provinces_cities:
                regionPicker.show();
                break;
            case R.id.register_departments:
                departmentPicker.show();
                break;
            case R.id.register_educations:
                educationPicker.show();
                break;
            default:
                break;
        }
    }

    private void submitRegister() {
        AccountBean accountBean = new AccountBean();
        accountBean.setTel(mAccount.getText().toString());
        accountBean.setCode(mCode.getText().toString());
        // Only the MD5 digest of the password goes into the bean, and the repeated password is not
        // included here. Step one passed both to checkCode as entered.
        accountBean.setPassWord(Md5Utils.md5(mPassword.getText().toString()));
        accountBean.setRealName(mRegisterRealName.getText().toString());
        accountBean.setEmail(mRegisterEmail.getText().toString());
        accountBean.setUnit(unitId);
        accountBean.setOtherUnit(mRegisterUnitNote.getText().toString());
        accountBean.setDepartments(departmentId);
        // Position is taken from the text view's text, while the department, job level, job and
        // education fields use ids.
        accountBean.setPosition(mRegisterPosition.getText().toString());
        accountBean.setJobLevel(jobLevelId);
        accountBean.setJobs(jobId);
        accountBean.setEducation(educationId);
        presenter.register(accountBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the activity is gone. Setting it to null makes
        // resultCode skip starting it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // On step two, back returns to step one. Step one's fields keep what was entered.
        if (mLayoutPhone.getVisibility() == View.GONE) {
            mLayoutPhone.setVisibility(View.VISIBLE);
            mLayoutMessage.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    private class CodeCountDownTimer extends CountDownTimer {

        private CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick checks isFinishing and the view, so no update runs during teardown. The
            // remaining whole seconds fill the format string; for example, 42300 ms shows 42.
            if (!isFinishing() && mSendCode != null) {
                String format = String.format(getString(R.string.again_verification_code), millisUntilFinished / 1000);
                mSendCode.setText(format);
            }
        }

        @Override
        public void onFinish() {
            // Restores the original label and re-enables sending, so a new code can be requested.
            mSendCode.setText(getString(R.string.verification_code));
            mSendCode.setEnabled(true);
        }
    }
}
