/*
 * Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry serves.
 * An item that an IndexableAdapter sorts and groups by the first letter of its index field.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    /** The text that the item is indexed by (a city's name, say). */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the pinyin of the index field once the adapter has worked it out. */
    void setFieldPinyinIndexBy(String pinyin);
}
