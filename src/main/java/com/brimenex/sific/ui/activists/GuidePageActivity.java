/*
 * Shows a three-page guide in a ViewPager with a dot indicator and a text block for each page.
 * Page images, titles and contents are parallel arrays indexed by page position. Each page change
 * updates the text, moves the highlighted dot, and on the last page swaps the skip link and dots
 * for an experience button. Both buttons open MainActivity and close the guide. Opening the screen
 * records in AccountSession that the guide has been seen.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.ui.adapters.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Its length sets pageCount, so guideTitles and guideContents must hold at least as many
     * entries or onPageSelected will index past their end.
     */
    private final Integer[] guideImages = new Integer[]{
            R.mipmap.icon_guide_one,
            R.mipmap.icon_guide_two,
            R.mipmap.icon_guide_three};

    private final Integer[] guideTitles = new Integer[]{
            R.string.guide_page_title_one,
            R.string.guide_page_title_two,
            R.string.guide_page_title_three};

    private final Integer[] guideContents = new Integer[]{
            R.string.guide_page_content_one,
            R.string.guide_page_content_two,
            R.string.guide_page_content_three};

    @BindView(R.id.guide_page_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.guide_page_skip)
    TextView mSkip;
    @BindView(R.id.guide_page_title)
    TextView mTitle;
    @BindView(R.id.guide_page_content)
    TextView mContent;
    @BindView(R.id.guide_page_indicator)
    LinearLayout mIndicator;
    @BindView(R.id.guide_page_experience)
    Button mExperience;

    /**
     * One dot per page, in page order, so a page position indexes its dot directly.
     */
    private List<ImageView> indicatorViews;

    /**
     * The page whose dot is highlighted now; onPageSelected uses it to switch the old dot off.
     */
    private int currentPage = 0;
    private int pageCount;

    public static void getInstance(Context context) {
        Intent intent = new Intent(context, GuidePageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The flag is set as soon as the guide is shown, not when the user finishes it.
        AccountSession.setGuidePage(true);
        pageCount = guideImages.length;
        indicatorViews = new ArrayList<>();
        initViewPager();
        // Runs after pageCount and indicatorViews are set, because it loops over pageCount and
        // fills the list.
        initIndicator();
    }

    private void initViewPager() {
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, guideImages);
        mViewpager.setAdapter(adapter);
        mViewpager.addOnPageChangeListener(this);
    }

    private void initIndicator() {
        // Empties both the list and the layout first so a second call does not add duplicate dots.
        indicatorViews.clear();
        mIndicator.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            final ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Puts 5 sp, converted to pixels, on each side of every dot.
            int margin = DisplayUtils.spToPx(this, 5.0F);
            params.leftMargin = margin;
            params.rightMargin = margin;
            // The first dot starts highlighted, matching currentPage = 0.
            if (i == 0) {
                imageView.setImageResource(R.mipmap.icon_guide_pressed);
            } else {
                imageView.setImageResource(R.mipmap.icon_guide_normal);
            }
            indicatorViews.add(imageView);
            mIndicator.addView(imageView, params);
        }
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mTitle.setText(guideTitles[position]);
        mContent.setText(guideContents[position]);

        // With 3 pages only position 2 gives position + 1 == pageCount, so only the last page
        // hides skip and the dots.
        mSkip.setVisibility(position + 1 == pageCount ? View.GONE : View.VISIBLE);
        mIndicator.setVisibility(position + 1 == pageCount ? View.GONE : View.VISIBLE);
        mExperience.setVisibility(position + 1 == pageCount ? View.VISIBLE : View.GONE);

        // Switches off the previous dot before lighting the new one; when both are the same page,
        // it ends up lit.
        indicatorViews.get(currentPage).setImageResource(R.mipmap.icon_guide_normal);
        indicatorViews.get(position).setImageResource(R.mipmap.icon_guide_pressed);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.guide_page_skip, R.id.guide_page_experience})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guide_page_experience:
            // Both buttons share one path, and finish removes the guide from the back stack.
            case R.id.guide_page_skip:
                MainActivity.getInstance(this);
                this.finish();
                break;
        }
    }
}
