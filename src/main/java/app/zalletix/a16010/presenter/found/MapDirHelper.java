package app.zalletix.a16010.presenter.found;

import app.zalletix.a16010.core.App;

import java.io.File;

/**
 * Where the map keeps its offline tiles: the app's files, folder "amap".
 */
public class MapDirHelper {
    public static String getMapDir() {
        File dir = new File(App.getContext().getFilesDir(), "amap");
        // This creates the folder when it is missing. The path ends with a separator so a file
        // name can be appended.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
