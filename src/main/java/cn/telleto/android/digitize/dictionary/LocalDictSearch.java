/*
 * Loads a JSON dictionary file from the dictionary folder once, caches it, and looks up lesson
 * entries by key within a section named after the search type. Lookups load the file on first use.
 * A failed load caches nothing, so each later lookup retries the read and returns null or an empty
 * list. Entities combine the entry's fields with LocalFileSearch's download state and a count of
 * child keys.
 */
package cn.telleto.android.digitize.dictionary;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welderex.hub.DictFileUtil;
import welderex.hub.Logger;
import welderex.hub.QuestionEntity;
import welderex.hub.SearchType;

/**
 * 本地词典：词典文件夹中的 {@link DictFileUtil#DICT_FILE}，每个 {@link SearchType} 一节，节内以 key 查课程。
 */
public class LocalDictSearch {
    private static final String TAG = "LocalDictSearch";
    private static final LocalDictSearch INSTANCE = new LocalDictSearch();

    /**
     * Parsed file, or null before loading or after a failed read.
     */
    private JSONObject dict;

    public static LocalDictSearch getInstance() {
        return INSTANCE;
    }

    /**
     * 词典已载入时直接返回 true；reload 为 true 时重新读取文件。
     */
    public synchronized boolean isLoadedLocalDict(boolean reload) {
        if (dict != null && !reload) {
            return true;
        }
        // Cleared first so that a failed reload leaves null rather than the previous contents.
        dict = null;
        try {
            File file = new File(DictFileUtil.getDictDir() + DictFileUtil.DICT_FILE);
            dict = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Logger.error(TAG, e);
        }
        return dict != null;
    }

    private JSONObject find(String key, SearchType type) {
        if (!isLoadedLocalDict(false)) {
            return null;
        }
        JSONObject section = dict.optJSONObject(type.name().toLowerCase(Locale.US));
        return section == null ? null : section.optJSONObject(key);
    }

    /**
     * A new entity for the key, or null when the dictionary does not hold it.
     */
    public QuestionEntity searchValByKeyAndType(String key, SearchType type) {
        JSONObject item = find(key, type);
        if (item == null) {
            return null;
        }
        QuestionEntity entity = new QuestionEntity();
        entity.setKey(key);
        // The opt getters give "" for a missing string field and false for a missing flag.
        entity.setName(item.optString("name"));
        entity.setSubName(item.optString("sub_name"));
        entity.setLessonType(item.optString("lesson_type"));
        entity.setKc(item.optBoolean("kc"));
        entity.setFree(item.optBoolean("free"));
        // False until LocalFileSearch.loadLocalFile has scanned the folder.
        entity.setDownloaded(LocalFileSearch.getInstance().isDownloaded(key));
        entity.setChildCount(getChildKeys(key, type).size());
        return entity;
    }

    /**
     * 课程的子课程 key，按词典中的顺序。
     */
    public List<String> getChildKeys(String key, SearchType type) {
        List<String> keys = new ArrayList<>();
        JSONObject item = find(key, type);
        JSONArray children = item == null ? null : item.optJSONArray("children");
        // An absent key or children array yields an empty list; non-string entries are converted
        // to their string form.
        for (int i = 0; children != null && i < children.length(); i++) {
            keys.add(children.optString(i));
        }
        return keys;
    }
}
