/*
 * Shows a looping, auto-advancing image carousel in a ViewPager, with one indicator per image and
 * a fallback image when the list is empty. The real images sit between two copy pages: the last
 * image comes before the first, and the first comes after the last. Page-change callbacks jump
 * silently from a copy to its real page, so scrolling seems endless. A handler runnable advances
 * one page per interval; touch down and detach stop it, and touch up and attach restart it.
 * setImageUrls rebuilds everything by calling start, setImageList and setupViewPager in that
 * order.
 */
package com.brimenex.sific.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimenex.sific.R;
import com.brimenex.sific.common.listener.BannerClickListener;
import com.brimenex.sific.common.support.SafeHandler;
import com.brimenex.sific.common.transform.CardPageTransformer;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播Banner
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Default auto-advance delay in milliseconds, used until setInterval changes it.
     */
    private final int defaultInterval = 4000;

    /**
     * 图片数量
     **/
    private int count = 0;
    private SafeHandler handler = new SafeHandler();
    /**
     * Pager index of the page on screen, from 0 to count+1. Pages 1 to count hold the real images,
     * and pages 0 and count+1 are copies.
     */
    private int currentPosition;

    /**
     * Always true, so looping only needs more than one image.
     */
    private final boolean loop = true;
    private int indicatorWidth;
    private int indicatorHeight;
    private int defaultIndicatorSize;
    private int selectedIndicatorRes = R.drawable.shape_radius_white;
    private int unselectedIndicatorRes = R.drawable.shape_radius_gray;

    private List<ImageView> indicatorViews;
    private List<View> pageViews;
    private List<String> imageUrls;
    private int defaultImageRes;

    private boolean autoPlay = true;
    private int intervalMillis = defaultInterval;
    /**
     * Pager index of the previously selected page. It starts at the first real page, and its
     * indicator is reset when another page is selected.
     */
    private int lastPosition = 1;
    private BannerPagerAdapter adapter;
    private BannerClickListener listener;

    /**
     * UI Elements
     **/
    private LinearLayout indicatorLayout;
    private Context context;
    private ViewPagerEx viewPager;
    private ImageView defaultImage;


    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.imageUrls = new ArrayList<>();
        this.pageViews = new ArrayList<>();
        this.indicatorViews = new ArrayList<>();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The fallback indicator size is 1/80 of the screen width; a 1080 px screen gives 13 px.
        defaultIndicatorSize = dm.widthPixels / 80;

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        /** clear out old views */
        pageViews.clear();

        /** read attributes */
        readAttributes(context, attrs);

        /** inflate layout from xml */
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner, this, true);
        viewPager = view.findViewById(R.id.banner);
        indicatorLayout = view.findViewById(R.id.circleIndicator);
        defaultImage = view.findViewById(R.id.banner_default_image);
        defaultImage.setImageResource(defaultImageRes);

        /** handle layout param */
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager takes 85% of the screen width and is centered, for example 918 px of 1080.
        params.width = (int) (getScreenWidth() * 0.85f);
        params.gravity = Gravity.CENTER;
        viewPager.setLayoutParams(params);

        /** set between margin */
        final int margin = DisplayUtils.spToPx(this.context, 5f);
        viewPager.setPageMargin(margin);

        /** set view pager scroller */
        setScroller();

        /** set view pager transformer */
        viewPager.setPageTransformer(false, new CardPageTransformer(0.3f, DisplayUtils.spToPx(this.context, -5f), 0f, 0f));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without XML attributes, the failure icon and the width-derived indicator size are used.
        // With attributes, each value falls back to the same default when it is absent.
        if (attrs == null) {
            defaultImageRes = R.drawable.icon_failure;
            indicatorWidth = indicatorHeight = defaultIndicatorSize;
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        defaultImageRes = typedArray.getResourceId(R.styleable.Banner_banner_default_image, R.drawable.icon_failure);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.Banner_banner_indicator_width, defaultIndicatorSize);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.Banner_banner_indicator_height, defaultIndicatorSize);
        typedArray.recycle();
    }

    /** Control ViewPage Scroll speed */
    private void setScroller() {
        // Reflection replaces ViewPager's private mScroller with a DurationScroller given a
        // duration of 800. If the field cannot be found or set, the error is printed and the
        // default scroller stays.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext());
            scroller.setDuration(800);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public Banner setInterval(int interval) {
        this.intervalMillis = interval;
        return this;
    }

    /**
     * urls must not be null, because addAll would throw. An empty list leaves count at 0, and
     * start then shows only the default image.
     */
    public void setImageUrls(List<String> urls) {
        /* clear out old data */
        this.imageUrls.clear();
        this.pageViews.clear();
        this.indicatorViews.clear();
        this.indicatorLayout.removeAllViews();
        // The pager learns of the emptied page list now, as a new offscreen limit lays it out.
        if (adapter != null) adapter.notifyDataSetChanged();

        this.imageUrls.addAll(urls);
        this.count = imageUrls.size();
        start();
    }

    public Banner start() {
        // With the pager on page 1, a limit of count covers pages 0 to count+1, so every page
        // stays instantiated.
        viewPager.setOffscreenPageLimit(count);
        setImageList(imageUrls);
        setupViewPager();
        return this;
    }

    private void setImageList(List<String> urls) {
        // For an empty list no pages or indicators are built, so the adapter reports zero pages
        // and only the default image shows.
        if (urls == null || urls.size() <= 0) {
            defaultImage.setVisibility(VISIBLE);
            return;
        }
        defaultImage.setVisibility(GONE);
        createIndicators();

        // Builds count+2 pages. For urls [a, b, c] the pages are c, a, b, c, a, each loaded as a
        // rounded image.
        for (int i = 0; i <= count + 1; i++) {
            ImageView imageView = new ImageView(context);
            String url;
            if (i == 0) {
                url = urls.get(count - 1);
            } else if (i == count + 1) {
                url = urls.get(0);
            } else {
                url = urls.get(i - 1);
            }
            pageViews.add(imageView);
            ImageLoader.loadRoundedImage(context, url, imageView);
        }
    }

    private void createIndicators() {
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        // One indicator per real image, with the first marked selected to match the starting page
        // 1. The margins are 5 raw pixels and are not scaled.
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(context);
            indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            params.leftMargin = 5;
            params.rightMargin = 5;
            if (i == 0) {
                indicator.setImageResource(selectedIndicatorRes);
            } else {
                indicator.setImageResource(unselectedIndicatorRes);
            }
            indicatorViews.add(indicator);
            indicatorLayout.addView(indicator, params);
        }
    }

    private void setupViewPager() {
        currentPosition = 1;
        // The adapter and this page listener are created once and then reused, so repeated
        // setImageUrls calls do not add more listeners.
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        // Page 1 is the first real image, and page 0 is the copy of the last.
        viewPager.setCurrentItem(1);
        // Swiping is enabled only when there are at least two images.
        if (loop && count > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }
        if (autoPlay) startAutoPlay();
    }

    /**
     * Removing before posting keeps at most one advance pending, so repeated calls restart the
     * delay instead of adding more advances.
     */
    public void startAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, intervalMillis);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the runnable from moving the pager while the view is detached.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch down pauses auto-advance, and up, cancel or outside restarts it with the full
        // interval. The event is always passed on.
        if (autoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // With count 3, pages 1 to 3 move up by one with a normal scroll, so page 3 moves to
            // page 4, the copy of the first image. If the pager is still on a copy page (0 or 4)
            // when this runs, the formula gives 1. It then jumps to page 1 without animation and
            // posts itself again at once, so the next step animates from 1 to 2.
            if (count > 1 && autoPlay) {
                currentPosition = currentPosition % (count + 1) + 1;
                if (currentPosition == 1) {
                    viewPager.setCurrentItem(currentPosition, false);
                    handler.post(autoPlayRunnable);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                    handler.postDelayed(autoPlayRunnable, intervalMillis);
                }
            }
        }
    };

    /**
     * convert viewpager position to real position
     *
     * @param position position in viewpager
     * @return real position in image list
     */
    public int toRealPosition(int position) {
        // Maps a pager index to an image index. With count 3, page 0 gives -1 % 3 = -1, which is
        // corrected to 2, and page 4 gives 0.
        int realPosition = (position - 1) % count;
        if (realPosition < 0) {
            realPosition += count;
        }
        return realPosition;
    }

    /* ViewPageChangeListener */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator index is (position - 1 + count) % count, so with count 3, page 0 lights
        // indicator 2 and page 4 lights indicator 0. The previous page's indicator is cleared
        // first.
        this.currentPosition = position;
        indicatorViews.get((lastPosition - 1 + count) % count)
                .setImageResource(unselectedIndicatorRes);
        indicatorViews.get((position - 1 + count) % count)
                .setImageResource(selectedIndicatorRes);
        lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // States 0 and 1 are ViewPager's idle and dragging states. When the pager rests on a copy
        // page or starts dragging from one, it jumps without animation to the matching real page:
        // 0 goes to count, and count+1 goes to 1. The settling state (2) is ignored.
        switch (state) {
            case 0:
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (currentPosition == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case 1:
                if (currentPosition == count + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    viewPager.setCurrentItem(count, false);
                }
                break;
        }
    }

    /**
     * Serves the prebuilt pageViews list directly. Each page's key object is the view itself, and
     * isViewFromObject checks it by identity.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(pageViews.get(position));
            View view = pageViews.get(position);
            // The listener is read at click time, so one set after this page was instantiated still
            // gets the click. It reports the real image index, not the pager index.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onBannerClick(toRealPosition(position));
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public void setOnBannerListener(BannerClickListener listener) {
        this.listener = listener;
    }
}
