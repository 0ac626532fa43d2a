/*
 * Keeps each customer's recent search words per kind on the device, as a JSON list of strings in
 * the app's preferences under a key built from the customer id and the kind. Saving reads the
 * list, moves the keyword to the front and writes back at most MAX entries. Reading turns each
 * stored string into a SearchHistoryBean. Every call goes through App.getContext(), so
 * App.onCreate must have run first.
 */
package app.zalletix.a16010.core;

import app.zalletix.a16010.model.javabean.cache.SearchHistoryBean;

import com.google.gson.Gson;
import com.u1city.androidframe.common.preferences.PreferencesHelper;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's searches of one kind (0 goods, 1 take-away, 2 instant delivery) kept on the
 * device: the latest first, each once, at most ten.
 */
public class SearchHistoryManager {
    private static final int MAX = 10;
    private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    public List<SearchHistoryBean> getSearchHistory(int customerId, int type) {
        List<SearchHistoryBean> history = new ArrayList<>();
        for (String text : read(customerId, type)) {
            history.add(new SearchHistoryBean(text));
        }
        return history;
    }

    /**
     * Removing the word before inserting it keeps each word once: saving "tea" into ["milk","tea"]
     * gives ["tea","milk"]. When the insert makes eleven words, subList keeps the first ten and
     * drops the oldest.
     */
    public void saveSearchHistory(String keyword, int customerId, int type) {
        List<String> texts = read(customerId, type);
        texts.remove(keyword);
        texts.add(0, keyword);
        write(customerId, type, texts.subList(0, Math.min(MAX, texts.size())));
    }

    /**
     * Writes an empty JSON list rather than removing the key; read() parses it back to an empty
     * list.
     */
    public void clearSearchHistory(int customerId, int type) {
        write(customerId, type, new ArrayList<String>());
    }

    /**
     * Customer 12 and kind 1 give "SEARCH_HISTORY_12_1", so customers and kinds never share a
     * list.
     */
    private static String key(int customerId, int type) {
        return "SEARCH_HISTORY_" + customerId + "_" + type;
    }

    private static List<String> read(int customerId, int type) {
        String json = PreferencesHelper.getString(App.getContext(), key(customerId, type));
        // When nothing is stored yet, this returns a new empty ArrayList, so saveSearchHistory can
        // insert into it.
        return StringUtils.isEmpty(json) ? new ArrayList<String>() : JsonHelper.getInstance().listFromJson(json, String.class);
    }

    private static void write(int customerId, int type, List<String> texts) {
        PreferencesHelper.putString(App.getContext(), key(customerId, type), new Gson().toJson(texts));
    }
}
