/*
 * Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry serves:
 * a RecyclerView adapter that sorts entities by the initial of their index field (A-Z, then
 * "#") and puts a title row before each letter's section. Chinese initials come from the
 * GB2312 code, whose level-1 characters are in pinyin order, plus a few overrides; no full
 * pinyin: setFieldPinyinIndexBy receives the upper-case initials ("北京" -> "BJ").
 */
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** First GB2312 code of each initial among the level-1 characters (up to 0xD7F9). */
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** City-name characters outside level 1, and polyphones read otherwise in city names. */
    private static final String OVERRIDES = "重C圳Z莞G亳B衢Q泸L儋D漯L濮P";

    private final List<EntityWrapper<T>> items = new ArrayList<>();
    private OnItemContentClickListener<T> clickListener;
    /** IndexableLayout.MODE_*, set by the layout. */
    int compareMode;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        clickListener = listener;
    }

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /** Sorts and groups datas, calls back with the rows, then refreshes the list. */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        List<EntityWrapper<T>> contents = new ArrayList<>();
        for (int i = 0; datas != null && i < datas.size(); i++) {
            T entity = datas.get(i);
            String initials = initials(entity.getFieldIndexBy());
            entity.setFieldPinyinIndexBy(initials);
            String letter = initials.isEmpty() || initials.charAt(0) == '#' ? "#" : initials.substring(0, 1);
            contents.add(new EntityWrapper<>(entity, letter, i));
        }
        Collections.sort(contents, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                int c = sortKey(a.getIndexTitle()).compareTo(sortKey(b.getIndexTitle()));
                if (c != 0 || compareMode != IndexableLayout.MODE_ALL_LETTERS) return c;
                return initials(a.getData().getFieldIndexBy()).compareTo(initials(b.getData().getFieldIndexBy()));
            }
        });
        items.clear();
        for (EntityWrapper<T> row : contents) {
            if (items.isEmpty() || !items.get(items.size() - 1).getIndexTitle().equals(row.getIndexTitle())) {
                items.add(new EntityWrapper<T>(null, row.getIndexTitle(), -1));
            }
            items.add(row);
        }
        if (callback != null) callback.onFinished(new ArrayList<>(items));
        notifyDataSetChanged();
    }

    List<EntityWrapper<T>> items() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isTitle() ? TYPE_TITLE : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) return onCreateTitleViewHolder(parent);
        final RecyclerView.ViewHolder holder = onCreateContentViewHolder(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (clickListener == null || position == RecyclerView.NO_POSITION) return;
                EntityWrapper<T> row = items.get(position);
                clickListener.onItemClick(v, row.getOriginalPosition(), position, row.getData());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EntityWrapper<T> row = items.get(position);
        if (row.isTitle()) onBindTitleViewHolder(holder, row.getIndexTitle());
        else onBindContentViewHolder(holder, row.getData());
    }

    private static String sortKey(String letter) {
        return "#".equals(letter) ? "\uffff" : letter;
    }

    static String initials(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++) out.append(initialOf(text.charAt(i)));
        return out.toString();
    }

    /** A-Z for a Latin letter or a Chinese character, '#' for anything else. */
    static char initialOf(char c) {
        if (c < 128) return Character.isLetter(c) ? Character.toUpperCase(c) : '#';
        int o = OVERRIDES.indexOf(c);
        if (o >= 0) return OVERRIDES.charAt(o + 1);
        byte[] b = String.valueOf(c).getBytes(GB2312);
        int code = b.length == 2 ? (b[0] & 0xFF) << 8 | (b[1] & 0xFF) : 0;
        if (code >= 0xD7FA) return '#'; // level 2 is ordered by radical, not by sound
        for (int i = GB_STARTS.length - 1; i >= 0; i--) {
            if (code >= GB_STARTS[i]) return GB_LETTERS.charAt(i);
        }
        return '#';
    }
}
