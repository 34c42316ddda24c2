/*
 * Shows the account page: avatar, name and phone from the cached session, and a fixed menu whose
 * rows start other screens. The account is requested when the fragment resumes while visible, when
 * it becomes visible, on reload, and on an avatar tap before any result. resultAccount marks the
 * user logged in, posts a UserInfoEvent and sets the notice badge. The event returns to onUserInfo
 * here, which stores the info in the session and refreshes the header; HomeFragment also receives
 * it for its toolbar avatar.
 */
package com.brimenex.sific.ui.fragments;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterFragment;
import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.eventbus.UserInfoEvent;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.support.BindEventBus;
import com.brimenex.sific.common.util.ImageLoader;
import com.brimenex.sific.contract.AccountUpdateContract;
import com.brimenex.sific.presenter.AccountPresenter;
import com.brimenex.sific.ui.activists.CollectionActivity;
import com.brimenex.sific.ui.activists.ConventionSignUpActivity;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.activists.MessageActivity;
import com.brimenex.sific.ui.activists.PersonalInfoActivity;
import com.brimenex.sific.ui.activists.PurchaseHistoryActivity;
import com.brimenex.sific.ui.activists.ScheduleActivity;
import com.brimenex.sific.ui.activists.SettingActivity;
import com.brimenex.sific.ui.activists.TrainingHistoryActivity;
import com.brimenex.sific.ui.adapters.PersonalAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class PersonalFragment extends BasePresenterFragment implements AccountUpdateContract.View, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.personal_head)
    ImageView mPersonalHead;

    @BindView(R.id.personal_name)
    TextView mPersonalName;

    @BindView(R.id.personal_tel)
    TextView mPersonalTel;

    @BindView(R.id.personal_recycler)
    RecyclerView mPersonalRecycler;

    private PersonalAdapter adapter;

    /**
     * The adapter is built from this same list, so onItemClick can index it with the adapter
     * position.
     */
    private ArrayList<AccountBean> menuItems;

    /**
     * Set only through the UserInfoEvent round trip, never directly in resultAccount.
     */
    private AccountBean.UserInfoBean userInfo;

    /**
     * Turns true on the first account result and is never reset in this class.
     */
    private boolean loggedIn = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    public AccountUpdateContract.Presenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected Boolean isLoadSirEnabled() {
        return false;
    }

    @Override
    public MvpContract.Presenter initPresenter() {
        return createPresenter();
    }

    /**
     * Left empty: loading is driven by onResume and setUserVisibleHint.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint defaults to true, so outside a pager every resume reloads; inside
        // one, only the visible page does.
        if (getUserVisibleHint()) {
            ((AccountUpdateContract.Presenter) presenter).loadAccount();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Only becoming visible loads; becoming hidden does nothing.
        if (isVisible) {
            ((AccountUpdateContract.Presenter) presenter).loadAccount();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarTitle(R.string.personal);
        setToolbarMenuVisible(true);
        if (getMenuView() != null) {
            // The text is cleared and an arrow drawable placed at the end, so the menu shows only
            // the icon.
            getMenuView().setText("");
            getMenuView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_more, 0);
        }
        // Cached session values fill the header until fresh data arrives through onUserInfo.
        ImageLoader.loadCircleImage(getContext(), AccountSession.getUserImg(), mPersonalHead);
        mPersonalName.setText(AccountSession.getUserName());
        mPersonalTel.setText(AccountSession.getUserTel());
        setupMenu();
    }

    private void setupMenu() {
        menuItems = new ArrayList<>();
        // The order matters: the adapter shows the red dot at position 1, which is the message
        // entry added second here.
        menuItems.add(new AccountBean(R.mipmap.icon_records, R.string.purchase_history, PurchaseHistoryActivity.class));
        menuItems.add(new AccountBean(R.mipmap.icon_news, R.string.message, MessageActivity.class));
        menuItems.add(new AccountBean(R.mipmap.icon_personal_collection, R.string.collection, CollectionActivity.class));
        menuItems.add(new AccountBean(R.mipmap.icon_schedule, R.string.schedule, ScheduleActivity.class));
        menuItems.add(new AccountBean(R.mipmap.icon_application, R.string.application, ConventionSignUpActivity.class));
        menuItems.add(new AccountBean(R.mipmap.icon_training, R.string.training_history, TrainingHistoryActivity.class));
        menuItems.add(new AccountBean(R.mipmap.icon_setup, R.string.setup, SettingActivity.class));
        adapter = new PersonalAdapter(R.layout.item_personal, menuItems);
        adapter.setOnItemClickListener(this);
        mPersonalRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mPersonalRecycler.setAdapter(adapter);
    }

    @OnClick(R.id.personal_head)
    public void onClick() {
        // Until an account result arrives, a tap retries the load instead of opening the profile
        // with a null userInfo.
        if (!loggedIn) {
            ((AccountUpdateContract.Presenter) presenter).loadAccount();
        } else {
            PersonalInfoActivity.getInstance(getActivity(), userInfo);
        }
    }

    @Override
    protected void onMenuClick(View view) {
        super.onMenuClick(view);
        // Skips the drawer call when the fragment is detached and getActivity returns null.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.closeDrawer();
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        AccountBean bean = menuItems.get(position);
        // Entries without an activity class do nothing on tap; every entry built in setupMenu has
        // one.
        if (bean.getMClass() != null) {
            startActivity(new Intent(getContext(), bean.getMClass()));
        }
    }

    @Override
    public void resultAccount(AccountBean bean) {
        loggedIn = true;
        // The user info reaches showUserInfo only through this event, which both this fragment and
        // HomeFragment receive.
        EventBus.getDefault().post(new UserInfoEvent(bean.getUserInfo()));
        //显示红点
        adapter.setUserNotice(bean.getUserNotice());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfo(UserInfoEvent event) {
        showUserInfo(event.getUserInfoBean());
    }

    private void showUserInfo(AccountBean.UserInfoBean userInfo) {
        this.userInfo = userInfo;
        // Saving to the session lets later screens and the next initToolbar start from these
        // values.
        AccountSession.saveUserInfo(userInfo);
        ImageLoader.loadCircleImage(getContext(), userInfo.getAppImageUrl(), mPersonalHead);
        mPersonalName.setText(userInfo.getUserName());
        mPersonalTel.setText(userInfo.getTel());
    }

    @Override
    protected void onReload(View view) {
        ((AccountUpdateContract.Presenter) presenter).loadAccount();
    }


}
