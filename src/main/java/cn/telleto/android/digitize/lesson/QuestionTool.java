/*
 * Static lesson helpers over the local dictionary and the downloaded-package list.
 */
package cn.telleto.android.digitize.lesson;

import java.util.ArrayList;
import java.util.List;

import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.LocalFileSearch;

import welderex.hub.QuestionEntity;
import welderex.hub.SearchType;

public class QuestionTool {

    /**
     * 课程 key 的各章节，按词典中的顺序；词典中没有的章节为 null。
     */
    public static List<QuestionEntity> getEntityDatas(QuestionEntity entity, String key) {
        // One entry per child key of key, so the list keeps the child count and order; a child
        // missing from its section gives a null slot, and a key without children gives an empty
        // list.
        List<QuestionEntity> list = new ArrayList<>();
        LocalDictSearch search = LocalDictSearch.getInstance();
        for (String childKey : search.getChildKeys(key, SearchType.getDefault())) {
            list.add(search.searchValByKeyAndType(childKey, SearchType.getDefault()));
        }
        return list;
    }

    /**
     * 词典中标为免费的章节。
     */
    public static boolean isFreeStudy(QuestionEntity entity) {
        return entity.isFree();
    }

    /**
     * 章节的课程包在词典文件夹中，可离线学习。
     */
    public static boolean hasOfflineStudy(QuestionEntity entity) {
        // Reflects LocalFileSearch's last folder scan.
        return LocalFileSearch.getInstance().isDownloaded(entity.getKey());
    }
}
