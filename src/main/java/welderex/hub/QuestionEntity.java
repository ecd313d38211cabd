/*
 * Holds one course node from the local dictionary, its child nodes, and the per-user state the
 * home screen works out for it: free, locked, offline, downloaded, finished text and child count.
 * The finished count is stored as text and parsed only when read, so getFinishedCount and
 * getStatus depend on it holding integer text.
 */
package welderex.hub;

import java.util.List;

/**
 * 课程节点：本地词典中的一个课程或章节，以及首页为它算出的学习状态。
 */
public class QuestionEntity {
    private String name;
    private String subName;
    private String key;
    private String lessonType;
    private boolean kc;
    private List<QuestionEntity> children;
    private boolean free;
    private boolean locked;
    private boolean offline;
    private boolean downloaded;
    /**
     * Finished count as text, as the study records hold it.
     */
    private String studied;
    private int childCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public boolean isKc() {
        return kc;
    }

    public void setKc(boolean kc) {
        this.kc = kc;
    }

    public List<QuestionEntity> getChildren() {
        return children;
    }

    /**
     * The list is kept as passed, not copied, so later changes to the caller's list show through
     * getChildren.
     */
    public void setEntityDatas(List<QuestionEntity> children) {
        this.children = children;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * Inverts the locked flag, so a newly built entity reports unlocked because the field defaults
     * to false.
     */
    public boolean isUnlocked() {
        return !locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setStudied(String studied) {
        this.studied = studied;
    }

    public int getFinishedCount() {
        // Null or "" counts as 0. Other text is trimmed and parsed, so " 3 " gives 3, while
        // whitespace-only or non-numeric text throws NumberFormatException.
        return StringUtil.isEmpty(studied) ? 0 : Integer.parseInt(studied.trim());
    }

    /**
     * 0 until something is finished, 1 afterwards.
     */
    public int getStatus() {
        return getFinishedCount() > 0 ? 1 : 0;
    }

    /**
     * Returns whatever setChildCount stored, or 0 if it was never called.
     */
    public int getTotalCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }
}
