package com.brimenex.sific;

/**
 * 自定义控件的属性数组（res/values/attrs.xml），按属性id排序，供 obtainStyledAttributes 使用
 */
public final class StyleableRes {

    public static final class Styleable {
        /**
         * 0 banner_default_image, 1 banner_indicator_height, 2 banner_indicator_margin,
         * 3 banner_indicator_width
         */
        public static final int[] Banner = R.styleable.Banner;
        /**
         * 0 loading_delay, 1 loading_text, 2 loading_text_appearance
         */
        public static final int[] LoadingView = R.styleable.LoadingView;
        /**
         * 0 comment_color, 1 comment_link_color
         */
        public static final int[] CommentListView = R.styleable.CommentListView;
    }
}
