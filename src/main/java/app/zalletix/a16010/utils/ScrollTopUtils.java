package app.zalletix.a16010.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows a scroll-to-top button once the list is scrolled down by more than half its height.
 */
public class ScrollTopUtils {
    public static void bind(RecyclerView list, final View button) {
        button.setVisibility(View.GONE);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean far = recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight() / 2;
                button.setVisibility(far ? View.VISIBLE : View.GONE);
            }
        });
    }
}
