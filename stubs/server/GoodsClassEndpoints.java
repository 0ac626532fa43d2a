package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.MemberEndpoints.toArray;

/**
 * The goods tab: the category tree, brands by class and all brands, the brands of
 * a category, goods by category and brand with sort and paging, hot words and the search by
 * keyword.
 */
class GoodsClassEndpoints implements ShopServer.Endpoints {
    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        JsonObject result = new JsonObject();
        switch (method) {
            case "getClassificationData":
                result.add("firstLevelList", data.get("goodsCategories"));
                return ShopServer.success(result);
            case "getGoodsClassInfo":
                JsonObject first = ShopServer.find(data.getAsJsonArray("goodsCategories"), "firstLevelId", form.get("firstLevelId"));
                if (first == null) {
                    return ShopServer.refusal("001", "分类不存在");
                }
                first = first.deepCopy();
                JsonArray seconds = new JsonArray();
                for (JsonElement second : first.getAsJsonArray("secondLevelList")) {
                    if ("0".equals(form.get("secondLevelId")) || AddressEndpoints.text(second.getAsJsonObject(), "secondLevelId").equals(form.get("secondLevelId"))) {
                        seconds.add(second);
                    }
                }
                first.add("secondLevelList", seconds);
                JsonArray firsts = new JsonArray();
                firsts.add(first);
                result.add("firstLevelList", firsts);
                return ShopServer.success(result);
            case "getBrandClassList":
                return brandClasses(form, data, result);
            case "getBrandList":
                JsonArray brands = new JsonArray();
                for (JsonElement brand : data.getAsJsonArray("brands")) {
                    if ("0".equals(form.get("brandClassId")) || AddressEndpoints.text(brand.getAsJsonObject(), "brandClassId").equals(form.get("brandClassId"))) {
                        brands.add(brand);
                    }
                }
                result.add("brandList", brands);
                return ShopServer.success(result);
            case "getItemBrandFilterList":
                JsonArray filter = new JsonArray();
                List<JsonObject> categoryGoods = goods(data, "0", "{\"CategoryInfo\":[{\"FirstCategoryId\":\"" + form.get("firstLevelId")
                        + "\",\"SecondCategoryId\":\"" + form.get("secondLevelId") + "\",\"ThirdCategoryId\":\"0\"}]}");
                for (JsonElement brand : data.getAsJsonArray("brands")) {
                    if (ShopServer.find(toArray(categoryGoods), "brandId", AddressEndpoints.text(brand.getAsJsonObject(), "brandId")) != null) {
                        filter.add(brand);
                    }
                }
                result.add("brandList", filter);
                return ShopServer.success(result);
            case "getLocalItemList":
                List<JsonObject> list = goods(data, form.getOrDefault("brandId", "0"), form.getOrDefault("conditions", ""));
                sort(list, form.getOrDefault("sort", "0"));
                result.addProperty("total", list.size());
                result.add("localItems", page(list, form));
                return ShopServer.success(result);
            case "getHotSearchWordList":
                JsonArray words = new JsonArray();
                for (JsonElement word : data.getAsJsonArray("hotSearchWords")) {
                    if (AddressEndpoints.text(word.getAsJsonObject(), "businessId").equals(form.get("businessId"))) {
                        words.add(word);
                    }
                }
                result.add("hotSearchWordList", words);
                return ShopServer.success(result);
            case "searchProductListByKeyword":
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject item : goods(data, "0", "")) {
                    if (AddressEndpoints.text(item, "businessId").equals(form.get("businessId"))
                            && AddressEndpoints.text(item, "title").contains(form.getOrDefault("keyword", ""))) {
                        found.add(item);
                    }
                }
                result.addProperty("total", found.size());
                result.add("itemList", page(found, form));
                return ShopServer.success(result);
            default:
                return null;
        }
    }

    /**
     * A page of the brand classes, each with its first brandsShown brands and whether it has more.
     */
    private static JsonObject brandClasses(Map<String, String> form, JsonObject data, JsonObject result) {
        JsonObject settings = data.getAsJsonObject("brandSettings");
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("brandClasses")) {
            JsonObject brandClass = element.getAsJsonObject().deepCopy();
            JsonArray brands = new JsonArray();
            int count = 0;
            for (JsonElement brand : data.getAsJsonArray("brands")) {
                if (AddressEndpoints.text(brand.getAsJsonObject(), "brandClassId").equals(AddressEndpoints.text(brandClass, "brandClassId"))
                        && count++ < settings.get("brandsShown").getAsInt()) {
                    brands.add(brand);
                }
            }
            brandClass.add("brandList", brands);
            brandClass.addProperty("isShowMore", count > brands.size());
            classes.add(brandClass);
        }
        result.add("isShowBrandName", settings.get("isShowBrandName"));
        result.addProperty("total", classes.size());
        result.add("brandClassList", page(classes, form));
        return ShopServer.success(result);
    }

    /**
     * The goods on the shelf of the brand ("0" any) and of the category the conditions give
     * ({"CategoryInfo":[{"FirstCategoryId","SecondCategoryId","ThirdCategoryId"}]}, "0" any level;
     * empty: any category), in the data's order.
     */
    private static List<JsonObject> goods(JsonObject data, String brandId, String conditions) {
        JsonObject category = conditions.isEmpty() ? new JsonObject()
                : JsonParser.parseString(conditions).getAsJsonObject().getAsJsonArray("CategoryInfo").get(0).getAsJsonObject();
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject item = element.getAsJsonObject();
            boolean matches = item.get("isShelf").getAsInt() == 1 && ("0".equals(brandId) || brandId.equals(AddressEndpoints.text(item, "brandId")));
            for (String level : new String[]{"First", "Second", "Third"}) {
                String id = AddressEndpoints.text(category, level + "CategoryId");
                matches &= id.isEmpty() || "0".equals(id) || id.equals(AddressEndpoints.text(item, level.toLowerCase() + "CategoryId"));
            }
            if (matches) {
                goods.add(ShopServer.listed(item));
            }
        }
        return goods;
    }

    /**
     * sort: "0" the data's order, "1" most sold first, "2" most collected first, "3,asc" / "3,desc"
     * by price.
     */
    private static void sort(List<JsonObject> goods, String sort) {
        String[] parts = sort.split(",");
        final String key = new String[]{"", "saleNum", "collectNum", "price"}[Integer.parseInt(parts[0])];
        if (key.isEmpty()) {
            return;
        }
        Comparator<JsonObject> order = Comparator.comparingDouble(item -> item.has(key) ? item.get(key).getAsDouble() : 0);
        goods.sort(parts.length > 1 && "asc".equals(parts[1]) ? order : order.reversed());
    }

    /**
     * The page pageIndex (from 1) of pageSize.
     */
    static JsonArray page(List<JsonObject> list, Map<String, String> form) {
        int size = (int) AddressEndpoints.number(form, "pageSize");
        int start = (Math.max((int) AddressEndpoints.number(form, "pageIndex"), 1) - 1) * size;
        return toArray(list.subList(Math.min(start, list.size()), Math.min(start + size, list.size())));
    }
}
