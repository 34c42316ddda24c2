/*
 * Supplies RecyclerView rows from mData and adds at most one extra row. When mData is empty, the
 * whole list is the single empty-view row, or nothing. Otherwise a loading row sits at index
 * mData.size() while load-more is on and not ended. getItemCount and getItemViewType decide these
 * rows, onCreateViewHolder builds them, and onBindViewHolder passes every data row to convert.
 * Load-more is a small state machine: binding the loading row moves it from default to loading and
 * posts the listener, and loadMoreComplete, loadMoreFail and loadMoreEnd set the next state.
 */
package com.brimenex.sific.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器：子类只实现 convert。
 * 数据为空且设置了空布局时，空布局是唯一的一行；设置了加载更多时，列表末尾多一行加载提示。
 * 条目的 ViewHolder 取子类声明的泛型 VH（可以是子类的内部类），由反射创建，也可重写 createBaseViewHolder。
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    // 空布局与加载更多的条目类型，子类的条目类型不要与之相同（0x555、0x222）
    private static final int EMPTY_VIEW = 0x00000555;
    private static final int LOADING_VIEW = 0x00000222;

    // 加载更多的状态
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    /**
     * Set from the RecyclerView on attach and from the parent on each onCreateViewHolder;
     * onCreateDefViewHolder inflates with it.
     */
    protected Context mContext;
    protected List<T> mData;

    private int mLayoutResId;
    private View mEmptyView;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Used only to post the load-more callback, so it must come through setOnLoadMoreListener
     * before the loading row binds.
     */
    private RecyclerView mRecyclerView;
    /**
     * setLoadMoreStatus never leaves STATUS_END; only setNewData and setOnLoadMoreListener reset
     * it.
     */
    private int mLoadMoreStatus = STATUS_DEFAULT;
    private SpanSizeLookup mSpanSizeLookup;

    public BaseRecyclerAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        // Null becomes a fresh empty list, so mData is never null afterwards.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 绑定一条数据
     */
    protected abstract void convert(VH helper, T item);

    /**
     * 替换全部数据，并重新打开加载更多（刷新后可以再往下加载）。
     * A non-null list is kept by reference.
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // The reset lets a list that had reached loadMoreEnd show the loading row again.
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int oldSize = mData.size();
        mData.addAll(newData);
        // The range starts at the old size; e.g. 10 rows plus 5 new announces positions 10 to 14.
        notifyInserted(oldSize, newData.size());
    }

    public void addData(T data) {
        mData.add(data);
        notifyInserted(mData.size() - 1, 1);
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyInserted(position, 1);
    }

    private void notifyInserted(int position, int count) {
        // 由空变为有数据时，空布局行要换成数据行
        if (mData.size() == count) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, count);
        }
    }

    public void remove(int position) {
        // Counted before removal, so the check below can tell whether exactly one row went away;
        // with a loading row, 10 data rows give 11 before and 10 after.
        int oldCount = getItemCount();
        mData.remove(position);
        // 条目数没有正好少一行（变空、或子类改了条目数）时整体刷新
        if (mData.isEmpty() || getItemCount() != oldCount - 1) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            // Rows from position on shift down by one and are rebound, up to the current count
            // including any loading row.
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * The live list: changes to it show after the next notify.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * null for a position past the data, such as a row a subclass adds after it.
     */
    protected T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * 设置空布局，布局在此立即创建，getEmptyView 可取到它
     */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        mEmptyView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 打开加载更多：列表滑到末尾时调用一次 listener，直到 loadMoreComplete / loadMoreEnd / loadMoreFail。
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener, RecyclerView recyclerView) {
        this.mOnLoadMoreListener = listener;
        this.mRecyclerView = recyclerView;
        // Starting in the default state and refreshing adds the loading row (when there is data),
        // and its first bind starts a load.
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /**
     * 本次加载完成，还有更多
     */
    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    /**
     * 没有更多了：去掉加载行，不再加载
     */
    public void loadMoreEnd() {
        // Counted before the status changes, because under STATUS_END getLoadMoreViewCount returns
        // 0 and would hide that a row was there to remove.
        int count = getLoadMoreViewCount();
        mLoadMoreStatus = STATUS_END;
        if (count > 0) {
            // The loading row always sits at index mData.size().
            notifyItemRemoved(mData.size());
        }
    }

    /**
     * 加载失败：加载行显示重试，点击后重新加载
     */
    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        // Without a listener there is no loading row, and an ended list stays ended here.
        if (mOnLoadMoreListener == null || mLoadMoreStatus == STATUS_END) {
            return;
        }
        mLoadMoreStatus = status;
        // Only an existing loading row is redrawn; rebinding it in the default state starts
        // another load through bindLoadMoreView.
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(mData.size());
        }
    }

    private int getLoadMoreViewCount() {
        // No loading row while data is empty, because the empty-view row stands for the whole list
        // then.
        if (mOnLoadMoreListener == null || mLoadMoreStatus == STATUS_END || mData.isEmpty()) {
            return 0;
        }
        return 1;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.mSpanSizeLookup = spanSizeLookup;
    }

    @Override
    public int getItemCount() {
        // Empty data gives one row only when an empty view is set, and never a loading row.
        if (mData.isEmpty()) {
            return mEmptyView == null ? 0 : 1;
        }
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty()) {
            return EMPTY_VIEW;
        }
        // mData is non-empty here, so index mData.size() can only be the loading row, which
        // getItemCount counts only while load-more is active.
        if (position == mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    /**
     * 数据行的条目类型
     */
    protected int getDefItemViewType(int position) {
        // RecyclerView's default type is 0 for every row, so subclasses that don't override this
        // use one layout.
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            // 空布局只有一个，放进新的容器前先从旧容器取出
            FrameLayout emptyLayout = new FrameLayout(mContext);
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mEmptyView.getParent() != null) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            emptyLayout.addView(mEmptyView);
            // The empty and loading rows get a plain BaseViewHolder cast to VH, and convert never
            // sees them.
            return (VH) new BaseViewHolder(emptyLayout);
        }
        if (viewType == LOADING_VIEW) {
            return (VH) new BaseViewHolder(createLoadMoreView(parent));
        }
        final VH holder = onCreateDefViewHolder(parent, viewType);
        // The position is read at click time, so it stays right after rows move; NO_POSITION, as
        // for a holder being removed, is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseRecyclerAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    /**
     * 创建数据行，默认用构造时的布局
     */
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    /**
     * 创建子类声明的 VH；VH 是非静态内部类时以本适配器作外部实例。
     * Override to build the holder without reflection.
     */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        // Reads the concrete holder class from the subclass's type arguments; if none is found, a
        // plain BaseViewHolder is used.
        Class<?> holderClass = findViewHolderClass();
        if (holderClass == null || holderClass == BaseViewHolder.class) {
            return (VH) new BaseViewHolder(view);
        }
        try {
            Constructor<?> constructor;
            Object holder;
            // A non-static member class takes its outer instance as a hidden first constructor
            // argument, so the holder must be declared in this adapter's class or a superclass of
            // it.
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                constructor = holderClass.getDeclaredConstructor(holderClass.getDeclaringClass(), View.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(this, view);
            } else {
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(view);
            }
            return (VH) holder;
        } catch (InvocationTargetException e) {
            // 构造函数本身抛出的异常原样抛出
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    /**
     * 从子类的泛型参数中找 BaseViewHolder 的子类
     */
    private Class<?> findViewHolderClass() {
        Class<?> clazz = getClass();
        // Climbs from the runtime class toward BaseRecyclerAdapter and checks each level's type
        // arguments; e.g. for A extends BaseRecyclerAdapter<Foo, A.Holder>, Foo is skipped and
        // A.Holder is returned.
        while (clazz != null && clazz != BaseRecyclerAdapter.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type type : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (type instanceof ParameterizedType) {
                        // A parameterized holder such as Holder<X> is reduced to its raw class
                        // before the check.
                        type = ((ParameterizedType) type).getRawType();
                    }
                    if (type instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) type)) {
                        return (Class<?>) type;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * 加载更多的行：代码里建一个 TextView，不需要布局资源
     */
    private View createLoadMoreView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12 dp in pixels; e.g. density 2.0 gives 24 px above and below.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 失败后点击重试：回到默认状态，重新绑定时发起加载
                if (mLoadMoreStatus == STATUS_FAIL) {
                    setLoadMoreStatus(STATUS_DEFAULT);
                }
            }
        });
        return view;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        switch (holder.getItemViewType()) {
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                // The loading row is always the TextView from createLoadMoreView, so this cast
                // holds.
                bindLoadMoreView((TextView) holder.itemView);
                break;
            default:
                // Only data rows reach here, so getItem returns an element of mData.
                convert(holder, getItem(position));
                break;
        }
    }

    /**
     * 加载行出现在屏幕上即到了列表末尾：默认状态时开始加载
     */
    private void bindLoadMoreView(TextView view) {
        if (mLoadMoreStatus == STATUS_DEFAULT) {
            // Switching to loading before posting means rebinds of the same row post no second
            // callback.
            mLoadMoreStatus = STATUS_LOADING;
            // 绑定发生在布局过程中，回调放到布局之后，监听者可以直接改数据
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the post runs, since loadMoreEnd, setNewData or a new
                    // listener may have come in between.
                    if (mOnLoadMoreListener != null && mLoadMoreStatus == STATUS_LOADING) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
        // Every status except fail shows the loading text, including default right after a retry
        // tap.
        view.setText(mLoadMoreStatus == STATUS_FAIL ? "加载失败，点击重试" : "正在加载...");
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager already set at attach time gets this lookup.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 空布局和加载行占满一行
                    int type = getItemViewType(position);
                    if (type == EMPTY_VIEW || type == LOADING_VIEW) {
                        return gridManager.getSpanCount();
                    }
                    // Without a custom lookup, every data row takes one column.
                    return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(gridManager, position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * 网格布局中数据行所占的列数
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
