/*
 * Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry serves:
 * one row of an IndexableAdapter, either a letter title (no data) or an entity.
 */
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    private final T data;
    private final String indexTitle;
    private final int originalPosition;

    EntityWrapper(T data, String indexTitle, int originalPosition) {
        this.data = data;
        this.indexTitle = indexTitle;
        this.originalPosition = originalPosition;
    }

    /** The entity, or null for a title row. */
    public T getData() {
        return data;
    }

    /** The letter (or "#") of the row's section. */
    public String getIndexTitle() {
        return indexTitle;
    }

    /** Index of the entity in the list given to setDatas; -1 for a title row. */
    public int getOriginalPosition() {
        return originalPosition;
    }

    public boolean isTitle() {
        return data == null;
    }
}
