/*
 * Loads hot search words and keyword product results for a search screen and hands both to the
 * attached view. Both requests use the business id from the app session. searchProducts shares the
 * inherited page index with the view's paging: a refresh call resets it first, and only a
 * successful response advances it, so pages are fetched in order.
 */
package app.zalletix.a16010.view.product.productSearch;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.utils.LocationUtils;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProSearchPresenter extends BasePresenter<ProSearchContract.View>{
    private Context context;
    public ProSearchPresenter(Context context) {
        super(context);
        this.context=context;
    }


    @Override
     public void destroy() {

    }

    public void loadHotSearchWords() {
        // The list is filled inside the callback and passed to the view only after every entry has
        // been read; getJSONArray throws a JSONException if the response has no
        // "hotSearchWordList" key.
        final List<String> list =new ArrayList<>();
        ApiClient.getInstance().getHotSearchWordList(AppSession.userInfo.getBusinessId(), new ResponseCallback(context) {

            @Override
            public void onResult(ResponseResult response) throws Exception {

                JSONArray jsonArray= response.getResultJson().getJSONArray("hotSearchWordList");
                for(int i=0;i<jsonArray.length();i++){
                    // Each array element must be a JSON object holding a "hotSearchWord" string,
                    // or the cast or getString throws.
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String str=jsonObject.getString("hotSearchWord");
                    list.add(str);
                }
                ProSearchPresenter.this.getView().getHotSearchWordList(list);
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }
    //整理数据 请求数据
    public void  searchProducts(final boolean refresh,String KeyWord, int sortType, int filterType){
        // A refresh restarts from the first page; otherwise the index left by the last successful
        // response is used.
        if (refresh) {
            resetPageIndex();
        }
        // The business id becomes a string by concatenation with an empty string. filterType is
        // passed before sortType, the reverse of this method's parameter order.
        ApiClient.getInstance().searchProductListByKeyword(AppSession.userInfo.getBusinessId() + "", LocationUtils.getGuiderId(),  KeyWord, getPageIndex(),
                getPageSize(), filterType, sortType, "", "", 0, new ResponseCallback(context) {

                    @Override
                    public void onResult(ResponseResult response) throws Exception {
                        // The index is advanced before the view sees the response, so the next
                        // non-refresh call asks for the following page; a failed request leaves it
                        // unchanged and a retry fetches the same page again.
                        ProSearchPresenter.this.increasePageIndex();
                        ProSearchPresenter.this.getView().getNewSearchProductListByKeyword(refresh,response);
                    }

                    @Override
                    public void onError(int errorCode) {
                        ProSearchPresenter.this.getView().onError();
                    }
                });
    }
}
