/*
 * Base adapter that builds or reuses one row view per wheel position. Subclasses supply the item
 * count and the text for each index.
 */
package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字适配器：每一行由 itemResource 布局生成；itemTextResource 不为 0 时，其中的 TextView
 * 显示 getItemText 的文字。
 */
public abstract class WheelTextAdapter {
    private final Context context;
    private final int itemResource;
    private final int itemTextResource;

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getView(int index, View cachedView, ViewGroup parent) {
        // A recycled view is reused unchanged, so it must come from the same itemResource layout.
        // Otherwise the itemTextResource lookup can return null and setText throws.
        View view = cachedView != null ? cachedView : LayoutInflater.from(context).inflate(itemResource, parent, false);
        // Passing 0 as itemTextResource leaves the row's text untouched, which suits layouts that
        // have no text field.
        if (itemTextResource != 0) {
            ((TextView) view.findViewById(itemTextResource)).setText(getItemText(index));
        }
        return view;
    }
}
