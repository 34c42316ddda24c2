/*
 * Binds the personal detail list, where each PersonalDetailBean supplies a title and a content
 * string. The first row is the portrait row: its content string is loaded as a circle image, and
 * tapping it opens an ImageWatcherHelper viewer. That viewer is built once in the constructor from
 * the host Activity, and isWatcherShowing reports its state to the owning screen.
 */
package com.brimenex.sific.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.PersonalDetailBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.imagewatcher.ImageWatcherHelper;
import com.brimenex.sific.common.imagewatcher.ImageWatcherLoader;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.ImageLoader;

import java.util.List;

/**
 * 个人中心详情适配器
 */
public class PersonalInfoAdapter extends BaseRecyclerAdapter<PersonalDetailBean, BaseViewHolder> {

    private ImageWatcherHelper imageWatcher;

    public PersonalInfoAdapter(int layoutResId, List<PersonalDetailBean> data, Activity activity) {
        super(layoutResId, data);
        initImageWatcher(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalDetailBean item) {
        helper.setText(R.id.item_personal_detail_title, item.getTitle());
        helper.setText(R.id.item_personal_detail_content, item.getContent());
        // 头像
        helper.setVisible(R.id.item_personal_detail_content, true);
        helper.setVisible(R.id.item_personal_detail_portrait, false);
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.item_personal_detail_line).getLayoutParams();
        layoutParams.height = DisplayUtils.spToPx(mContext, 1.0F);
        // Row 0 swaps the text for the portrait. The same content string serves both as the image
        // source and as the image handed to the viewer on tap.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.item_personal_detail_content, false);
            helper.setVisible(R.id.item_personal_detail_portrait, true);
            ImageView imageView = helper.getView(R.id.item_personal_detail_portrait);
            ImageLoader.loadCircleImage(mContext, item.getContent(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageWatcher.show(item.getContent());
                }
            });
        } else if (helper.getLayoutPosition() == 5) {
            // The sixth row (position 5) gets a 5sp divider instead of the default 1sp.
            layoutParams.height = DisplayUtils.spToPx(mContext, 5.0F);
        }
    }

    /**
     * 初始化图片查看器
     */
    private void initImageWatcher(Activity activity) {
        imageWatcher = ImageWatcherHelper.with(activity, new ImageWatcherLoader())
                .setOffset(0);
    }

    /**
     * 判断图片观察者是否在显示
     */
    public boolean isWatcherShowing() {
        return imageWatcher.isShowing();
    }
}
