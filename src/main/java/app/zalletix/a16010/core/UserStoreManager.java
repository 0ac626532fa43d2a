/*
 * Changes the customer's store by handing AppSession a fresh UserInfo that carries only the store
 * id; AppSession.updateUserInfo then saves it and reads the session again.
 */
package app.zalletix.a16010.core;

import app.zalletix.a16010.model.javabean.login.UserInfo;

/**
 * Keeps the customer's store.
 */
public class UserStoreManager {
    private static final UserStoreManager INSTANCE = new UserStoreManager();

    public static UserStoreManager getInstance() {
        return INSTANCE;
    }

    public void updateStoreId(String storeId) {
        UserInfo info = new UserInfo();
        info.setStoreId(storeId);
        AppSession.updateUserInfo(info);
    }
}
