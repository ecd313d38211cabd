/*
 * Lists the dictionary lookup sections; LESSON is the only one and the default.
 */
package welderex.hub;

/**
 * 本地词典的查询类别；每个类别是词典文件中的一节。
 */
public enum SearchType {
    LESSON;

    public static SearchType getDefault() {
        return LESSON;
    }
}
