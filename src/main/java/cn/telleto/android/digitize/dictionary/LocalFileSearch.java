/*
 * Keeps an in-memory set of lesson keys whose package files lie in the dictionary folder.
 * loadLocalFile rescans the folder, and isDownloaded answers from the last scan, so it reports
 * false until a scan has run.
 */
package cn.telleto.android.digitize.dictionary;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import welderex.hub.DictFileUtil;

/**
 * 已下载的课程包：词典文件夹中的 "&lt;key&gt;.dict" 文件。
 */
public class LocalFileSearch {
    private static final String SUFFIX = ".dict";
    private static final LocalFileSearch INSTANCE = new LocalFileSearch();

    private final Set<String> packageKeys = new HashSet<>();

    public static LocalFileSearch getInstance() {
        return INSTANCE;
    }

    public synchronized void loadLocalFile() {
        packageKeys.clear();
        File[] files = new File(DictFileUtil.getDictDir()).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            // Directories and a file named only ".dict" are skipped; "abc.dict" records key "abc".
            if (files[i].isFile() && name.endsWith(SUFFIX) && name.length() > SUFFIX.length()) {
                packageKeys.add(name.substring(0, name.length() - SUFFIX.length()));
            }
        }
    }

    public synchronized boolean isDownloaded(String key) {
        return packageKeys.contains(key);
    }
}
