package app.zalletix.a16010.sdk.IM;

import com.google.gson.Gson;
import com.u1city.androidframe.utils.json.JsonHelper;

/**
 * A goods card for the IM chat (the goods the customer last looked at), kept as JSON.
 */
public class IMMessageModel {
    private String itemId;
    private String title;
    private String picUrl;
    private String price;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public IMMessageModel fromJson(String json) {
        return JsonHelper.getInstance().fromJson(json, IMMessageModel.class);
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
