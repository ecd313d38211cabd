/*
 * Path helpers for the dictionary folder under the app's files directory, plus the copy that seeds
 * it with the bundled dictionary from assets.
 */
package welderex.hub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 词典文件夹：内置词典 {@link #DICT_FILE} 与下载的课程包。
 */
public class DictFileUtil {
    public static final String DICT_FILE = "local_dict.json";

    /**
     * 以 "/" 结尾。
     */
    public static String getDictDir() {
        // Callers append file names directly, for example getDictDir() + DICT_FILE.
        return DigitizeApplication.getInstance().getFilesDir().getAbsolutePath() + "/dict/";
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /**
     * 把 assets 中的内置词典复制到词典文件夹，成功后记为已初始化。
     */
    public static void resetDictFiles() {
        // Creates the folder first so the output stream can open; an existing dictionary file is
        // overwritten.
        new File(getDictDir()).mkdirs();
        try (InputStream in = DigitizeApplication.getInstance().getAssets().open("dict/" + DICT_FILE);
             OutputStream out = new FileOutputStream(getDictDir() + DICT_FILE)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Set only after the whole copy; any IOException is logged and leaves the flag
            // unchanged.
            PreferenceManager.getInstance().setDictInitialized(true);
        } catch (IOException e) {
            Logger.error("DictFileUtil", e);
        }
    }
}
