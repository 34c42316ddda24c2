/*
 * Shows the user's profile as twelve rows and lets most rows be changed, each through its own
 * path: an edit screen, a picker, the password screen or the image selector. getInstance puts the
 * user bean into the intent, canStart reads it, and bindViews builds the rows from it, creates the
 * empty pickers, and then asks the presenter for base info, whose result fills the pickers. A row
 * click stores its index in selectedPosition and starts that row's edit path. The presenter
 * answers every update through resultUpdateUser, which reads the same index to choose which getter
 * refreshes which row, so the click and the result share that field. A unit chosen after the
 * region picker comes back as a UnitEvent on EventBus, not as an activity result.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;
import com.brimenex.sific.bean.PersonalDetailBean;
import com.brimenex.sific.bean.eventbus.UnitEvent;
import com.brimenex.sific.bean.eventbus.UserInfoEvent;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.support.BindEventBus;
import com.brimenex.sific.common.util.BitmapCodec;
import com.brimenex.sific.contract.BaseInfoContract;
import com.brimenex.sific.presenter.UserInfoPresenter;
import com.brimenex.sific.ui.adapters.PersonalInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class PersonalInfoActivity extends BasePresenterActivity<BaseInfoContract.Presenter>
        implements BaseInfoContract.View, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Level fid chosen in the job-level picker, kept until the job picker fires. The job picker is
     * only shown from the level picker's callback, so it is set by the time it is read.
     */
    private String jobLevelId;
    /**
     * Read from the intent extras; it supplies the initial row values and the avatar image id sent
     * with a new head image.
     */
    private AccountBean.UserInfoBean userInfo;
    /**
     * Built once in bindViews with no options; their options arrive only in resultBaseInfo.
     */
    private OptionsPickerView<BaseInfoBean.PersonnelListBean> departmentPicker, jobLevelPicker, educationPicker;
    private OptionsPickerView<String> jobPicker;
    private OptionsPickerView<BaseInfoBean.RegionListBean> regionPicker;

    /**
     * Null until resultBaseInfo; picker callbacks index them with the chosen option positions.
     */
    private List<BaseInfoBean.PersonnelListBean> departmentList, jobLevelList, educationList;
    private List<BaseInfoBean.RegionListBean> provinceList;
    /**
     * Parallel to provinceList: cityList.get(p) holds the cities of province p, and
     * townList.get(p).get(c) holds the towns of city c in that province.
     */
    private ArrayList<List<BaseInfoBean.RegionListBean>> cityList;
    private ArrayList<List<List<BaseInfoBean.RegionListBean>>> townList;

    @BindView(R.id.personal_Info_recycler)
    RecyclerView mRecyclerView;
    private PersonalInfoAdapter adapter;

    /**
     * Index of the last clicked row, -1 before any click; resultUpdateUser uses it to decide which
     * row the server reply refreshes.
     */
    private int selectedPosition = -1;

    /**
     * Passes the user bean as a Serializable extra under "USER_INFO", the key canStart reads back.
     */
    public static void getInstance(Context context, AccountBean.UserInfoBean userInfoBean) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("USER_INFO", userInfoBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public BaseInfoContract.Presenter initPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        // userInfo must be set here before setupRecycler runs, because buildPersonalDetails
        // dereferences it.
        userInfo = (AccountBean.UserInfoBean) bundle.getSerializable("USER_INFO");
        return super.canStart(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.personal);
        setupRecycler();
        initRegionPicker();
        initDepartmentPicker();
        initJobLevelPicker();
        initJobPicker();
        initEducationPicker();
        // Called after every picker exists, because resultBaseInfo calls setPicker on each of
        // them.
        presenter.loadBaseInfo();
    }

    private void setupRecycler() {
        List<PersonalDetailBean> detailBeans = buildPersonalDetails(userInfo);
        adapter = new PersonalInfoAdapter(R.layout.item_personal_info,
                detailBeans, this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

    }

    // Row order here matches the positions handled in onItemClick and resultUpdateUser
    private List<PersonalDetailBean> buildPersonalDetails(AccountBean.UserInfoBean userInfo) {
        // The third argument is the server column name that goes to the edit screen and comes back
        // as "COLUMN". Rows without one are changed through pickers or other screens, or not at
        // all.
        List<PersonalDetailBean> list = new ArrayList<>();
        list.add(new PersonalDetailBean(R.string.personal_head, userInfo.getAppImageUrl()));
        list.add(new PersonalDetailBean(R.string.personal_name, userInfo.getUserName(), "user_name"));
        list.add(new PersonalDetailBean(R.string.personal_nick_name, userInfo.getNickName(), "nick_name"));
        list.add(new PersonalDetailBean(R.string.personal_tel, userInfo.getTel()));
        list.add(new PersonalDetailBean(R.string.personal_email, userInfo.getEmail(), "email"));
        // Shows a fixed mask, not the stored password.
        list.add(new PersonalDetailBean(R.string.personal_password, "***********"));
        list.add(new PersonalDetailBean(R.string.personal_unit, userInfo.getOrgName()));
        list.add(new PersonalDetailBean(R.string.personal_diy_unit, userInfo.getDiyOrg(), "diy_org"));
        list.add(new PersonalDetailBean(R.string.personal_departments, userInfo.getDepartment(), "department_id"));
        list.add(new PersonalDetailBean(R.string.personal_position, userInfo.getPosition(), "job_id"));
        list.add(new PersonalDetailBean(R.string.personal_jobs, userInfo.getJobName()));
        list.add(new PersonalDetailBean(R.string.personal_educations, userInfo.getEducationName()));
        return list;
    }

    private void initRegionPicker() {
        regionPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each index walks one level deeper in the parallel lists. For options (1, 0, 2)
                // the ids come from provinceList[1], cityList[1][0] and townList[1][0][2].
                int provinceId = provinceList.get(options1).getFid();
                int cityId = cityList.get(options1).get(options2).getFid();
                int townId = townList.get(options1).get(options2).get(options3).getFid();
                // Only the region is chosen here; the unit is picked in UnitActivity and returns
                // through onUnitInfo.
                UnitActivity.getInstance(PersonalInfoActivity.this, provinceId, cityId, townId);
            }
        }).setTitleText(getString(R.string.region_select)).build();
    }

    private void initDepartmentPicker() {
        departmentPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String departmentId = String.valueOf(departmentList.get(options1).getFid());
                // The department's fid is sent as a string under the "department_id" column.
                presenter.updateStringValue("department_id", departmentId);
            }
        }).setTitleText(getString(R.string.department_select)).build();
    }

    private void initJobLevelPicker() {
        jobLevelPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Choosing a level stores its fid, loads that level's job names into jobPicker and
                // opens it at once, so the jobs row is a two-step choice.
                jobLevelId = String.valueOf(jobLevelList.get(options1).getFid());
                jobPicker.setPicker(jobLevelList.get(options1).getJobList());
                jobPicker.show();
            }
        }).setTitleText(getString(R.string.job_level_select)).build();
    }

    private void initJobPicker() {
        jobPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                HashMap<String, String> params = new HashMap<>(1);
                // credit_type is the level fid from the previous picker.
                params.put("credit_type", jobLevelId);
                // credit_title is the 1-based position of the chosen job name, so picking the
                // first name sends "1".
                params.put("credit_title", String.valueOf(options1 + 1));
                presenter.updateUserInfo(params);
            }
        }).setTitleText(getString(R.string.job_select)).build();
    }

    private void initEducationPicker() {
        educationPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The education's fid is sent as a string under "education_id".
                String educationId = String.valueOf(educationList.get(options1).getFid());
                presenter.updateStringValue("education_id", educationId);
            }
        }).setTitleText(getString(R.string.educations_select)).build();
    }

    /**
     * POSTING mode runs this on whatever thread posted the UnitEvent.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUnitInfo(UnitEvent unitEvent) {
        // The unit id becomes the new "org_id"; the reply arrives in resultUpdateUser, where row 6
        // shows the new organisation name.
        presenter.updateStringValue("org_id", String.valueOf(unitEvent.getUnitId()));
    }

    @Override
    public void resultBaseInfo(BaseInfoBean baseInfoBean) {
        // Kept in fields because the picker callbacks look up fids by selected index later.
        departmentList = baseInfoBean.getDepartmentList();
        jobLevelList = baseInfoBean.getJobLevelList();
        educationList = baseInfoBean.getEducationList();
        provinceList = baseInfoBean.getProvinceList();
        cityList = baseInfoBean.getCityList();
        townList = baseInfoBean.getTownList();

        // The region picker is linked across three levels, so each column's options depend on the
        // one to its left.
        regionPicker.setPicker(provinceList, cityList, townList);
        departmentPicker.setPicker(departmentList);
        jobLevelPicker.setPicker(jobLevelList);
        educationPicker.setPicker(educationList);
    }

    @Override
    public void resultUpdateUser(AccountBean.UserInfoBean userInfoBean) {
        // Tel (3) and password (5) have no case, so those rows keep their content but are still
        // redrawn.
        PersonalDetailBean personalDetailBean = adapter.getData().get(selectedPosition);
        switch (selectedPosition) {
            case 0:
                // After a new head image is accepted, the image selector's cache files are
                // removed.
                PictureFileUtils.deleteCacheDirFile(this);
                personalDetailBean.setContent(userInfoBean.getAppImageUrl());
                break;
            case 1:
                personalDetailBean.setContent(userInfoBean.getUserName());
                break;
            case 2:
                personalDetailBean.setContent(userInfoBean.getNickName());
                break;
            case 4:
                personalDetailBean.setContent(userInfoBean.getEmail());
                break;
            case 6:
                personalDetailBean.setContent(userInfoBean.getOrgName());
                break;
            case 7:
                personalDetailBean.setContent(userInfoBean.getDiyOrg());
                break;
            case 8:
                personalDetailBean.setContent(userInfoBean.getDepartment());
                break;
            case 9:
                personalDetailBean.setContent(userInfoBean.getPosition());
                break;
            case 10:
                personalDetailBean.setContent(userInfoBean.getJobName());
                break;
            case 11:
                personalDetailBean.setContent(userInfoBean.getEducationName());
                break;
        }
        adapter.notifyItemChanged(selectedPosition);
        // Other screens that subscribe to UserInfoEvent receive the updated profile from here.
        EventBus.getDefault().post(new UserInfoEvent(userInfoBean));
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Stored before any path starts, because the later resultUpdateUser reads this index to
        // find its row.
        this.selectedPosition = position;
        PersonalDetailBean personalDetailBean = this.adapter.getData().get(this.selectedPosition);
        switch (this.selectedPosition) {
            case 0:
                // Opens the gallery for one image with camera, a square crop under a circular dim
                // layer, and compression; the result comes back to onActivityResult under
                // CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .enableCrop(true)
                        .compress(true)
                        .synOrAsy(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(false)
                        .circleDimmedLayer(true)
                        .freeStyleCropEnabled(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case 1:
            case 2:
            case 4:
            case 7:
            case 9:
                // The edit screen gets the row's title text, current value and column name, and
                // returns the column and new value to onActivityResult.
                PersonalEditActivity.getInstance(this, getString(personalDetailBean.getTitle())
                        , personalDetailBean.getContent(), personalDetailBean.getColumn());
                break;
            case 5:
                // The password row opens its own screen, and its result is not handled in this
                // class.
                ForgetPwdActivity.getInstance(this, getString(R.string.personal_password));
                break;
            case 6:
                // The unit row starts with region selection; the unit itself is picked after the
                // region.
                regionPicker.show();
                break;
            case 8:
                departmentPicker.show();
                break;
            case 10:
                // The jobs row opens the level picker first; its callback then opens jobPicker.
                jobLevelPicker.show();
                break;
            case 11:
                educationPicker.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // edited column and value returned by PersonalEditActivity
        if (requestCode == PersonalEditActivity.REQUEST_CODE && resultCode == PersonalEditActivity.RESULT_CODE) {
            // Column and value are sent back unchanged as a single-field update.
            String columnName = data.getStringExtra("COLUMN");
            String columnValue = data.getStringExtra("CONTENT");
            presenter.updateStringValue(columnName, columnValue);
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // Single selection mode is set, so the list normally holds one item; each item found
            // is uploaded.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : result) {
                // Glide decodes the compressed file to a Bitmap off the UI thread; it is
                // Base64-encoded and sent with the existing avatar image id.
                Glide.with(this).asBitmap().load(localMedia.getCompressPath()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        String image = BitmapCodec.encodeToBase64(resource);
                        presenter.updateUserImage(image, userInfo.getAppImageId());
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only when the adapter reports no image watcher showing; otherwise this
        // method does nothing with the press.
        if (!adapter.isWatcherShowing()) super.onBackPressed();
    }
}
