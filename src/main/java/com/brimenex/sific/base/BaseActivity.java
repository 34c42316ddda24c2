/*
 * Base screen that subclasses extend. onCreate checks the intent extras with canStart, then sets
 * the layout, runs prepareComponents, binds views and calls initData, in that order, or finishes
 * at once when canStart refuses. When hasToolbar is true, the subclass layout goes under a shared
 * toolbar layout inside one vertical container. The toolbar fields are bound afterwards and may be
 * null if a layout lacks those views, so each helper returns early on null. Event bus
 * registration, the close animation on finish, Glide memory trimming and forwarding of permission
 * results are shared here too.
 */
package com.brimenex.sific.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brimenex.sific.R;
import com.brimenex.sific.common.support.BindEventBus;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.PermissionRequester;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Built by setupContentContainer: child 0 is the toolbar layout and child 1 the subclass
     * layout. It stays null when hasToolbar is false.
     */
    private LinearLayout contentLayout;//包含Toolbar的布局容器
    /**
     * The binds are optional, so a layout without R.id.toolbar leaves this field and the three
     * below null.
     */
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @Nullable
    @BindView(R.id.toolbar_back)
    RadioButton mToolbarBack;
    @Nullable
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Nullable
    @BindView(R.id.toolbar_menu)
    TextView mToolbarMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because window features must be requested before content is
        // added.
        disableTitle();
        // getExtras returns null when the intent carries no extras, and canStart then receives
        // null.
        if (canStart(getIntent().getExtras())) {
            setContentView(getLayoutId());
            // prepareComponents runs before bindViews, so a subclass that uses its presenter while
            // binding already has one. initData runs last, once views exist.
            prepareComponents();
            bindViews();
            initData();
        } else {
            finish();
        }
    }

    @Override
    public void setContentView(int layoutId) {
        // A zero id sets no layout at all, and the screen stays without content.
        if (layoutId == 0) return;
        if (hasToolbar()) {
            setupContentContainer();
            // attachToRoot true adds the layout as the container's second child, after the
            // toolbar.
            LayoutInflater.from(this).inflate(layoutId, contentLayout, true);
        } else {
            super.setContentView(layoutId);
        }
    }

    private void setupContentContainer() {
        ViewGroup rootView = findViewById(android.R.id.content);
        // Clears whatever the content root already holds, so repeated calls leave a single
        // container.
        rootView.removeAllViews();
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(contentLayout);
        LayoutInflater.from(this).inflate(R.layout.toolbar, contentLayout, true);
    }

    protected Object getContentView() {
        // Gives the subclass layout (child 1) for a toolbar screen, or the activity itself
        // otherwise. The Object type lets callers pass either one to LoadSir.register.
        return hasToolbar() ? contentLayout.getChildAt(1) : this;
    }

    /**
     * 或取布局layout
     */
    protected abstract int getLayoutId();

    /**
     * 获取是否有Toolbar
     *
     * @return true
     */
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * 是否可以启动activity，用于intent参数验证等；
     *
     * @return true
     */
    protected boolean canStart(Bundle data) {
        return true;
    }

    /**
     * 相关配置
     */
    protected void prepareComponents() {
        // Only classes annotated with BindEventBus make this call. onDestroy checks the same
        // annotation, so the two calls stay paired.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    /**
     * 去除标题栏
     */
    protected void disableTitle() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 添加控件绑定
     */
    protected void bindViews() {
        ButterKnife.bind(this);
        // Must follow bind, because it reads mToolbar, which bind fills.
        setupToolbar();
    }

    /**
     * 初始化Toolbar
     */
    private void setupToolbar() {
        if (mToolbar == null) return;
        setSupportActionBar(mToolbar);
        // Back clicks go to onBackClick, which subclasses may override. By default it hides the
        // keyboard and finishes.
        setBackClickListener();
    }

    /**
     * 初始化base信息
     */
    protected void initData() {

    }

    /**
     * 设置toolbar的title
     * 字符串
     */
    protected void setToolbarTitle(String titleText) {
        if (mToolbarTitle == null) return;
        mToolbarTitle.setText(titleText);
        // Selecting the view lets a marquee ellipsize, if the layout sets one, scroll the title.
        mToolbarTitle.setSelected(true);
    }

    /**
     * 设置toolbar的title
     * id
     */
    protected void setToolbarTitle(int resId) {
        setToolbarTitle(getString(resId));
    }

    /**
     * 设置toolbar右边的menu内容
     * text
     */
    protected void setMenuText(String text) {
        if (mToolbarMenu == null) return;
        // showMenu also attaches the click listener, so setting text alone makes the menu visible
        // and clickable.
        showMenu();
        mToolbarMenu.setText(text);
    }

    /**
     * 设置toolbar右边的menu内容
     * text id
     */
    protected void setMenuText(int resId) {
        setMenuText(getString(resId));
    }

    /**
     * 设置返回点击事件
     */
    protected void setBackClickListener() {
        if (mToolbarBack == null) return;
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
    }

    /**
     * 设置menu点击事件
     */
    protected void setMenuClickListener() {
        if (mToolbarMenu == null) return;
        mToolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });
    }

    /**
     * 显示menu
     */
    protected void showMenu() {
        if (mToolbarMenu == null) return;
        // Each call installs a new listener that replaces the previous one.
        setMenuClickListener();
        mToolbarMenu.setVisibility(View.VISIBLE);
    }

    /**
     * 设置Menu是否可用
     */
    protected void setMenuEnabled(Boolean enabled) {
        if (mToolbarMenu == null) return;
        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        mToolbarMenu.setEnabled(enabled);
    }

    protected TextView getMenuView() {
        return mToolbarMenu;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 返回点击监听的事件
     */
    protected void onBackClick(View view) {
        AppUtils.hideSoftKeyboard(view);
        // This is the overridden finish below, so the close animation plays.
        finish();
    }

    /**
     * menu点击监听事件
     */
    protected void onMenuClick(View view) {
        AppUtils.hideSoftKeyboard(view);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory image cache when the system reports low memory.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level to Glide, so its caches shrink to match.
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionRequester gets the result before super runs.
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow finish to replace the default exit animation.
        overridePendingTransition(R.anim.anim_close_enter, R.anim.anim_close_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }
}
