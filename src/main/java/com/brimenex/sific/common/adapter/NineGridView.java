/*
 * Lays out up to nine images in a grid of square cells, and the adapter supplies, loads and
 * handles taps on each ImageView. setImagesData picks the column and row counts, reuses ImageViews
 * by index and adds them as children. onMeasure then derives the cell size from the available
 * width, and onLayout places the children row by row. The adapter must be set before data, since
 * setImagesData and the click handlers call it directly.
 */
package com.brimenex.sific.common.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多 9 张，三列；4 张时两列，1 张时显示为两格宽的大图。
 * 图片的创建、显示和点击都交给 BaseNineGridViewAdapter，先 setAdapter 再 setImagesData。
 */
public class NineGridView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    /**
     * 4 dp in pixels, the gap between cells both across and down.
     */
    private int gridSpacing;
    private int columnCount;
    private int rowCount;
    /**
     * Cell side in pixels, computed in onMeasure and reused by onLayout.
     */
    private int gridSize;

    private BaseNineGridViewAdapter<T> adapter;
    private List<T> imagesData = new ArrayList<>();
    // 已创建的 ImageView，按下标复用
    private List<ImageView> imageViews = new ArrayList<>();

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridSpacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseNineGridViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置图片数据，null 或空列表时隐藏
     */
    public void setImagesData(List<T> list) {
        if (list == null || list.isEmpty()) {
            imagesData = new ArrayList<>();
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Longer lists are copied down to the first nine; shorter ones are kept by reference.
        imagesData = list.size() > MAX_SIZE ? new ArrayList<>(list.subList(0, MAX_SIZE)) : list;
        int size = imagesData.size();
        // E.g. 1 image gives 1 column and 4 give 2; 5 give 3 columns and (5 + 2) / 3 = 2 rows.
        columnCount = size == 1 ? 1 : (size == 4 ? 2 : 3);
        rowCount = (size + columnCount - 1) / columnCount;

        removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, imagesData.get(i));
        }
        requestLayout();
    }

    private ImageView getImageView(final int index) {
        if (index < imageViews.size()) {
            return imageViews.get(index);
        }
        final ImageView imageView = adapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole image list and the shown views are passed, so the adapter finds the
                // tapped position from the view itself.
                adapter.onItemImageClick(getContext(), imageView, getShownImageViews(), imagesData);
            }
        });
        imageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The index captured at creation matches the view's place, because views are
                // reused by index.
                return adapter.onItemImageLongClick(getContext(), imageView, index, imagesData);
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    /**
     * 当前显示的 ImageView，键为下标
     */
    private SparseArray<ImageView> getShownImageViews() {
        SparseArray<ImageView> shown = new SparseArray<>();
        for (int i = 0; i < imagesData.size(); i++) {
            // Keys are indexes into imagesData and match the child order.
            shown.put(i, imageViews.get(i));
        }
        return shown;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no images the height is zero while the width takes the full spec size.
        int height = 0;
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        if (!imagesData.isEmpty()) {
            // 三列的格子宽；单张图占两格
            gridSize = (totalWidth - gridSpacing * 2) / 3;
            if (imagesData.size() == 1) {
                gridSize = gridSize * 2 + gridSpacing;
            }
            // The width shrinks to the columns in use; e.g. 4 images take 2 columns, 94 * 2 + 8 =
            // 196 px plus padding.
            width = gridSize * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = gridSize * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int childSpec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Cells fill row by row; with 3 columns, child 4 goes to row 1, column 1.
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + (gridSize + gridSpacing) * column;
            int top = getPaddingTop() + (gridSize + gridSpacing) * row;
            getChildAt(i).layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
