package org.litepal.crud;

import java.util.List;

/**
 * Small working replacement for LitePal 1.x's query: the rows of a model that meet the where
 * clause.
 */
public class ClusterQuery {
    private final String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, mConditions);
    }
}
