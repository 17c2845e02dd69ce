/*
 * Backs an ExpandableListView with the caller's comment list and changes that list in place. New
 * comments go to the end of the list and new replies to the end of a comment's reply list, and
 * each change is followed by notifyDataSetChanged. Group and child views are inflated once and
 * refilled on every bind. A comment whose reply list is null counts as having no replies.
 */
package com.lanrolix.li.dyzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.CommentDetailBean;
import com.lanrolix.li.dyzx.bean.ReplyDetailBean;
import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments (groups) with their replies (children), over the caller's list.
 */
public class CommentExpandAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * The list is not copied, so the caller and this adapter see the same additions.
     */
    private final List<CommentDetailBean> comments;

    public CommentExpandAdapter(Context context, List<CommentDetailBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    /** Adds a new comment at the end. */
    public void addTheCommentData(CommentDetailBean comment) {
        // A null comment is ignored and no refresh happens.
        if (comment == null) return;
        comments.add(comment);
        notifyDataSetChanged();
    }

    /** Adds a reply at the end of the comment at groupPosition. */
    public void addTheReplyData(ReplyDetailBean reply, int groupPosition) {
        // Out-of-range positions are ignored; with three comments, groupPosition 3 or -1 changes
        // nothing.
        if (reply == null || groupPosition < 0 || groupPosition >= comments.size()) return;
        CommentDetailBean comment = comments.get(groupPosition);
        // The list is created on the bean first, because replies() hands out a throwaway empty
        // list for a null one, and an add to that list would be lost.
        if (comment.getReply_list() == null) comment.setReply_list(new ArrayList<ReplyDetailBean>());
        comment.getReply_list().add(reply);
        notifyDataSetChanged();
    }

    private List<ReplyDetailBean> replies(int groupPosition) {
        List<ReplyDetailBean> list = comments.get(groupPosition).getReply_list();
        // The fresh empty list spares the count and the lookups a null check, but it is never
        // stored.
        return list == null ? new ArrayList<ReplyDetailBean>() : list;
    }

    @Override
    public int getGroupCount() {
        return comments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return replies(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return comments.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return replies(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and shift when items are inserted, and hasStableIds reports false
        // to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        }
        // Every field is set on each bind, so a reused row keeps nothing from its previous
        // comment.
        CommentDetailBean comment = comments.get(groupPosition);
        ImageLoaderUtils.loadCircleImage(context, comment.getPortrait_img(), R.mipmap.img_default_ivator,
                convertView.findViewById(R.id.iv_header));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtils.security(comment.getNickname()));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(StringUtils.security(comment.getContent()));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtils.timeStamp2Date(comment.getCreated_at(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reply, parent, false);
        }
        // A reply row shows the nickname and the content joined by a full-width colon in one text
        // view.
        ReplyDetailBean reply = replies(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(
                StringUtils.security(reply.getNickname()) + "：" + StringUtils.security(reply.getContent()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true keeps reply rows enabled, so taps on them reach the list's child click
        // listener.
        return true;
    }
}
