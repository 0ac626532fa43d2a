/*
 * Describes one SKU property by id and name with an array of Value entries, each a value id, name,
 * stock as text and a new-SKU flag. Serializable, like the SKU data that holds it.
 */
package app.zalletix.a16010.model.javabean.productDetail;

import java.io.Serializable;

/**
 * A SKU property (colour, size) and its values.
 */
public class ProSkuPropsBean implements Serializable {
    private String propId;
    private String propName;
    /**
     * May be null if never filled; the getter returns the array as stored.
     */
    private Value[] values;

    public String getPropId() {
        return propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public Value[] getValues() {
        return values;
    }

    public void setValues(Value[] values) {
        this.values = values;
    }

    /**
     * Value is an inner class, not static, so each instance keeps a reference to its enclosing
     * ProSkuPropsBean and can be created only through one; serializing a Value also serializes
     * that enclosing bean.
     */
    public class Value implements Serializable {
        private String valueId;
        private String name;
        /**
         * Text here, while SkuViewStoreCountBean keeps an int storeCount, so moving it over needs
         * a parse.
         */
        private String storeCount;
        /**
         * An int with no setter; the class gives its values no meaning.
         */
        private int isNewSku;

        public String getValueId() {
            return valueId;
        }

        public void setValueId(String valueId) {
            this.valueId = valueId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStoreCount() {
            return storeCount;
        }

        public void setStoreCount(String storeCount) {
            this.storeCount = storeCount;
        }

        public int getIsNewSku() {
            return isNewSku;
        }
    }
}
