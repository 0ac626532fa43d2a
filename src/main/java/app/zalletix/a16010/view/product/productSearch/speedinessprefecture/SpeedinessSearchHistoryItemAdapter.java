package app.zalletix.a16010.view.product.productSearch.speedinessprefecture;

import app.zalletix.a16010.view.product.productSearch.ProSearchAdapter;

/**
 * Description     速热精选专区搜索历史适配器
 */
public class SpeedinessSearchHistoryItemAdapter extends ProSearchAdapter {

}
