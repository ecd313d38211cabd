/*
 * Creates the lexicon folder under the files directory; mkdirs does nothing when it already
 * exists.
 */
package welderex.hub;

import java.io.File;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 词库初始化：准备词库文件夹 "ciku"，词库压缩包解压到这里。
 */
public class LexiconInitializer {

    public static void init() {
        new File(DigitizeApplication.getInstance().getFilesDir(), "ciku").mkdirs();
    }
}
