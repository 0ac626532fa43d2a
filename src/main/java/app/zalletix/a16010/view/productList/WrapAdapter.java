/*
 * Lays out header views, then the wrapped adapter's rows, then footer views in one list.
 * getItemViewType encodes header and footer rows as offsets from two negative bases,
 * onCreateViewHolder decodes a type back to the stored view, and every other position or type goes
 * to the wrapped adapter with the header count subtracted. Header and footer holders are never
 * bound, because their views are shown as given.
 */
package app.zalletix.a16010.view.productList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows another adapter's rows between header views and footer views.
 */
public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View types of the header and footer rows: their index below these bases.
    private static final int HEADER = Integer.MIN_VALUE;
    /**
     * Header types run from MIN_VALUE up to just below this base and footer types start here, so
     * both ranges stay negative.
     */
    private static final int FOOTER = Integer.MIN_VALUE / 2;
    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public WrapAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooters.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mAdapter.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return HEADER + position;
        }
        int index = position - mHeaders.size();
        // With 2 headers, 5 rows and 1 footer, position 7 gives index 5, which is past the 5 rows,
        // so its type is FOOTER + 0.
        return index < mAdapter.getItemCount() ? mAdapter.getItemViewType(index) : FOOTER + index - mAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER && viewType < FOOTER) {
            return holder(mHeaders.get(viewType - HEADER));
        }
        // A footer type is also checked against the footer count, so a larger type falls through
        // to the wrapped adapter.
        if (viewType >= FOOTER && viewType < FOOTER + mFooters.size()) {
            return holder(mFooters.get(viewType - FOOTER));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position - mHeaders.size();
        if (index >= 0 && index < mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder(holder, index);
        }
    }

    private static RecyclerView.ViewHolder holder(View view) {
        // Params are set only when missing, so a view's own params survive; MATCH_PARENT width
        // spans the list.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
