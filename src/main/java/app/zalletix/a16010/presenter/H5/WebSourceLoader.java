package app.zalletix.a16010.presenter.H5;

/**
 * Receives values read from the web page, each delivered on the UI thread by WebSourceJsHandler
 * according to its type code.
 */
public interface WebSourceLoader {
    void loadTitle(String title);

    void loadShareContent(String shareContent);

    void loadSharePic(String picUrl);

    void loadLike(boolean isLike);

    void loadAppTitle(String title);

    void businessItemId(String id);

    void loadShareTitle(String shareTitle);
}
