/*
 * Shows a list of experts as one comma-separated line of text, where each name is its own tappable
 * link. setData stores the list and rebuilds the text. updateText skips null or unnamed entries,
 * and createExpertSpan gives every name a size span and a click span that reports that entry's
 * index to the registered listener.
 */
package com.brimenex.sific.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ScheduleDetailBean;
import com.brimenex.sific.common.support.ClickSpanMovement;
import com.brimenex.sific.common.support.ColorClickableSpan;

import java.util.List;

/**
 * 专家列表View
 */
public class ExpertListView extends AppCompatTextView {
	/**
	 * Name size in dp, because the size span is built with its dip flag set; it defaults to 12.
	 */
	private int textSize;
	private int linkColor;
	private int clickableColor;

	private List<ScheduleDetailBean.ExpertBean> experts;
	private OnItemClickListener itemClickListener;

	public OnItemClickListener getOnItemClickListener() {
		return itemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public ExpertListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public ExpertListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExpertListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		linkColor = ContextCompat.getColor(context, R.color.color_507FE0);
		clickableColor = ContextCompat.getColor(context, R.color.default_clickable_color);
		textSize = 12;
	}

	public List<ScheduleDetailBean.ExpertBean> getData() {
		return experts;
	}

	public void setData(List<ScheduleDetailBean.ExpertBean> experts) {
		this.experts = experts;
		updateText();
	}

	/**
	 * This only stores the size; text already shown keeps the old size until setData or updateText
	 * runs again.
	 */
	public void setItemTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * 更新TextView文本
	 */
	public void updateText() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (experts != null && experts.size() > 0){
			// The index i comes from the full list, so skipped entries still count: for [A, null,
			// C] the text is "A, C" and tapping C reports 2.
			for (int i=0; i<experts.size(); i++) {
				ScheduleDetailBean.ExpertBean expert = experts.get(i);
				if (expert == null || TextUtils.isEmpty(expert.getExpertName()))
					continue;

				if (builder.length() > 0) {
					builder.append(", ");
				}
				builder.append(createExpertSpan(expert.getExpertName(),i));

			}
		}
		setText(builder);
		// The movement method routes taps to the clickable spans; without it the links would not
		// respond.
		setMovementMethod(new ClickSpanMovement(clickableColor));
	}

	/**
	 * 创建带字号和点击事件的专家名称
	 */
	private SpannableString createExpertSpan(String name, final int position) {
		SpannableString span = new SpannableString(name);

		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
		span.setSpan(sizeSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		span.setSpan(new ColorClickableSpan(linkColor) {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so a listener set after the text was built
				// still receives taps.
				if (getOnItemClickListener() != null) {
					getOnItemClickListener().onItemClick(position);
				}
			}
		}, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
