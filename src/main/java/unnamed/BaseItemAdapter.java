/*
 * Subclasses provide the layout id, the item count and a convert step that binds one item to its
 * holder. The attach hook does nothing by default, and the recycle-failure hook returns false.
 */
package unnamed;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>类描述：基于recyclerview的adapter抽象封装</p>
 */
public abstract class BaseItemAdapter<T, V extends BaseViewHolder> {
    public Context context;
    public List<T> data;
    public abstract int getLayoutId();
    public abstract int getItemCount();
    public abstract void convert(V holder, T t, int position);


    public void onViewAttached(V holder, T t, int position) {}
    public boolean onFailedToRecycle(V holder, T t, int position) {return false;}
}
