package app.zalletix.a16010.view.bargain;

/**
 * The bargain screen (its part completes it); here the callback of its poster dialog, which the
 * product screens share.
 */
public class BargainDetailActivity {
    public static final String EXTRA_ID = "bargainDetailId";

    public interface Save2AlbumCallback {
        void saveSuccess(String filePathName);

        void saveFail();

        void shareCompleted(int value);
    }
}
