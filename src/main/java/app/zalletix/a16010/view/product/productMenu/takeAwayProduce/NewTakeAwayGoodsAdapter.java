package app.zalletix.a16010.view.product.productMenu.takeAwayProduce;

import android.content.Context;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.view.product.productSearch.speedinessprefecture.SpeedinessSearchGoodsItemAdapter;

import java.util.List;

/**
 * The take-away goods rows: picture, title, prices and the cart controls (num_remove_iv,
 * num_add_iv, shopcart_iv), as the quick-delivery search shows its goods.
 */
public class NewTakeAwayGoodsAdapter extends SpeedinessSearchGoodsItemAdapter {
    /**
     * Rows are drawn with the quick-delivery search's layout and binding. The given goods show
     * from the start.
     */
    public NewTakeAwayGoodsAdapter(Context context, List<GoodsBean> data) {
        super(context, R.layout.item_speediness_prefecture_search);
        setNewData(data);
    }
}
