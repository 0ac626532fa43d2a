/*
 * Turns a JSON array of modules into a list for CustomDataCallback, dropping nulls and any kind
 * outside the five BaseDataBean types. Both public entry points run the same parse() and differ
 * only in which success callback they call. A null result from parse() means the JSON could not be
 * read, and goes to requestError().
 */
package app.zalletix.a16010.view.homepage.customadapter.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.zalletix.a16010.view.homepage.customadapter.bean.BaseDataBean;

import com.google.gson.JsonParseException;
import com.u1city.androidframe.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses a template's module list (the backend's homeDataList JSON) into modules, keeping the kinds
 * BaseRecyclerAdapter draws; JSON that is no module list is an error.
 */
public class CustomDataPresenter {
    /**
     * The kinds kept, which are exactly the ones BaseRecyclerAdapter registers a layout for.
     */
    private static final List<Integer> KINDS = Arrays.asList(BaseDataBean.TYPE_BANNER, BaseDataBean.TYPE_TITLE,
            BaseDataBean.TYPE_GOODS, BaseDataBean.TYPE_ENTRY, BaseDataBean.TYPE_COUPON);
    private final CustomDataCallback mCallback;

    public CustomDataPresenter(CustomDataCallback callback) {
        mCallback = callback;
    }

    public CustomDataPresenter(Context context, CustomDataCallback callback) {
        this(callback);
    }

    /**
     * Answers through requestSuccess(List); the second argument (always "") is not read.
     */
    public void parseData(String json, String unused) {
        List<BaseDataBean> modules = parse(json);
        if (modules == null) {
            mCallback.requestError();
        } else {
            mCallback.requestSuccess(modules);
        }
    }

    /**
     * Answers through requestSuccess(isPullToRefresh, List).
     */
    public void setHomeData(boolean isPullToRefresh, String json) {
        List<BaseDataBean> modules = parse(json);
        if (modules == null) {
            mCallback.requestError();
        } else {
            mCallback.requestSuccess(isPullToRefresh, modules);
        }
    }

    /**
     * Returns an empty list for null or empty JSON, which counts as a success with no modules, and
     * the filtered list otherwise. It returns null only when parsing throws one of the two caught
     * exceptions. Example: [{"modularType":100},{"modularType":999}] yields one banner.
     */
    private static List<BaseDataBean> parse(String json) {
        List<BaseDataBean> modules = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return modules;
        }
        try {
            List<BaseDataBean> parsed = JsonHelper.getInstance().listFromJson(json, BaseDataBean.class);
            for (BaseDataBean module : parsed) {
                if (module != null && KINDS.contains(module.getItemType())) {
                    modules.add(module);
                }
            }
            return modules;
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
