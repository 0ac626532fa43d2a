package app.zalletix.a16010.sdk.IM;

import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;

import com.google.gson.JsonObject;

/**
 * Makes the goods card of a product for the IM chat.
 */
public class ImProductConverter {
    public static IMMessageModel convert(ProDetailBean bean) {
        JsonObject goods = new JsonObject();
        goods.addProperty("itemId", bean.getLocalItemId());
        goods.addProperty("title", bean.getTitle());
        goods.addProperty("picUrl", bean.getPicUrl());
        goods.addProperty("price", bean.getMemberPrice());
        return new IMMessageModel().fromJson(goods.toString());
    }
}
