/*
 * Butter Knife binding for ServiceHomeActivity. The constructor looks up every view the activity
 * uses by id, assigns 29 of them to the activity's fields and sets a debouncing click listener on
 * ten; four of those ten are only listened to and are never stored on the activity. The listener
 * views are also kept in this object's own fields so that unbind() can detach them. unbind() nulls
 * the activity's 29 fields, removes the ten listeners and then lets the base binding release its
 * part; calling it twice throws.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Butter Knife binding for ServiceHomeActivity: its views; share to onNavClickView, booking, quote,
 * phone and cover to onClickView, follow and the four counters to onClickNeedLoginView.
 */
public class ServiceHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared first in unbind(), so it also marks whether the binding
     * is still live.
     */
    private ServiceHomeActivity target;

    /**
     * Ten views that carry listeners; the first four (share, booking, quote, phone) have no field
     * on the activity, so these are the only references to them.
     */
    private View viewIbShare;
    private View viewBtAmountRoom;
    private View viewBtOffer;
    private View viewBtTel;
    private View viewIvTopCover;
    private View viewBtFocus;
    private View viewLlAttention;
    private View viewLlFans;
    private View viewLlCollection;
    private View viewLlLeaveMessage;

    /**
     * Binds against the window's decor view, so ids are looked up across the whole activity
     * content.
     */
    @UiThread
    public ServiceHomeActivity_ViewBinding(ServiceHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each listener below captures this target, so the parameter is final.
     */
    @UiThread
    public ServiceHomeActivity_ViewBinding(final ServiceHomeActivity target, View source) {
        // The base binding assigns the fields that BaseActivity declares before this class fills
        // in its own.
        super(target, source);

        this.target = target;

        // Reused for each view that needs both a field and a listener: it is found once, cast for
        // the field, then kept for unbind().
        View view;
        target.headerimgIv = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'headerimgIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
        // findRequiredView throws with the quoted description if the id is absent, and castView
        // throws if the view is not a Button, so a layout change fails at bind time rather than on
        // first use.
        view = Utils.findRequiredView(source, R.id.bt_focus, "field 'focusBtn' and method 'onClickNeedLoginView'");
        target.focusBtn = Utils.castView(view, R.id.bt_focus, "field 'focusBtn'", Button.class);
        viewBtFocus = view;
        // Debouncing drops a repeat tap that arrives before the first is handled, so a quick
        // double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNeedLoginView(p0);
            }
        });
        // The four counter texts have no listeners; taps go to the four counter layouts bound
        // below.
        target.focusNumTv = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'focusNumTv'", TextView.class);
        target.fansNumTv = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'fansNumTv'", TextView.class);
        target.collectionNumTv = Utils.findRequiredViewAsType(source, R.id.tv_collection_num, "field 'collectionNumTv'", TextView.class);
        target.messageNumTv = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'messageNumTv'", TextView.class);
        // Attention, fans, collection and message layouts all share onClickNeedLoginView, which
        // receives the tapped view as its argument.
        view = Utils.findRequiredView(source, R.id.ll_attention, "field 'attentionLayout' and method 'onClickNeedLoginView'");
        target.attentionLayout = Utils.castView(view, R.id.ll_attention, "field 'attentionLayout'", LinearLayout.class);
        viewLlAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNeedLoginView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans, "field 'fansLayout' and method 'onClickNeedLoginView'");
        target.fansLayout = Utils.castView(view, R.id.ll_fans, "field 'fansLayout'", LinearLayout.class);
        viewLlFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNeedLoginView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collection, "field 'collectionLayout' and method 'onClickNeedLoginView'");
        target.collectionLayout = Utils.castView(view, R.id.ll_collection, "field 'collectionLayout'", LinearLayout.class);
        viewLlCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNeedLoginView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_leave_message, "field 'leaveMessageLayout' and method 'onClickNeedLoginView'");
        target.leaveMessageLayout = Utils.castView(view, R.id.ll_leave_message, "field 'leaveMessageLayout'", LinearLayout.class);
        viewLlLeaveMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNeedLoginView(p0);
            }
        });
        // From here through teamNumTv the views are fields only, with no listener, so unbind()
        // only has to null them.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tag_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_tag_viewpager, "field 'mViewPager'", ViewPager.class);
        target.navViewRl = Utils.findRequiredViewAsType(source, R.id.rl_nav_view, "field 'navViewRl'", RelativeLayout.class);
        target.serviceFeaturesLayout = Utils.findRequiredViewAsType(source, R.id.ll_service_features_layout, "field 'serviceFeaturesLayout'", LinearLayout.class);
        // findRequiredViewAsType also checks the type, so the layout must hold the
        // ExpandableTextView and BannerView widgets that these fields declare.
        target.featuresTv = Utils.findRequiredViewAsType(source, R.id.tv_features, "field 'featuresTv'", ExpandableTextView.class);
        target.serviceBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_service_bottom_layout, "field 'serviceBottomLayout'", RelativeLayout.class);
        target.favorableActivityView = Utils.findRequiredViewAsType(source, R.id.bv_favorable_activity_view, "field 'favorableActivityView'", BannerView.class);
        target.groupActivityView = Utils.findRequiredViewAsType(source, R.id.bv_group_activity_view, "field 'groupActivityView'", BannerView.class);
        target.recommendActivityView = Utils.findRequiredViewAsType(source, R.id.bv_recomment_activity_view, "field 'recommendActivityView'", BannerView.class);
        target.activityLayout = Utils.findRequiredViewAsType(source, R.id.ll_activity_layout, "field 'activityLayout'", LinearLayout.class);
        target.teamLayout = Utils.findRequiredViewAsType(source, R.id.ll_team_layout, "field 'teamLayout'", LinearLayout.class);
        target.spellGroupLayout = Utils.findRequiredViewAsType(source, R.id.ll_spell_group_layout, "field 'spellGroupLayout'", LinearLayout.class);
        // The binding only assigns the list and its count text; it sets no adapter and no text.
        target.teamListView = Utils.findRequiredViewAsType(source, R.id.rv_team_list_view, "field 'teamListView'", RecyclerView.class);
        target.teamNumTv = Utils.findRequiredViewAsType(source, R.id.tv_team_num, "field 'teamNumTv'", TextView.class);
        // The top cover is the one view with both a field and a listener that is routed to
        // onClickView rather than onClickNeedLoginView.
        view = Utils.findRequiredView(source, R.id.iv_top_cover, "field 'topCoverIv' and method 'onClickView'");
        target.topCoverIv = Utils.castView(view, R.id.iv_top_cover, "field 'topCoverIv'", ImageView.class);
        viewIvTopCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.canOrderNumTv = Utils.findRequiredViewAsType(source, R.id.tv_can_order_num, "field 'canOrderNumTv'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout_content, "field 'contentLayout'", ConstraintLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The share button has no field, so viewIbShare is the only handle unbind() has on it.
        view = Utils.findRequiredView(source, R.id.ib_share, "method 'onNavClickView'");
        viewIbShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavClickView(p0);
            }
        });
        // Booking, quote and phone all reach onClickView, the same handler as the top cover, and
        // each is kept only in its own field here.
        view = Utils.findRequiredView(source, R.id.bt_amount_room, "method 'onClickView'");
        viewBtAmountRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_offer, "method 'onClickView'");
        viewBtOffer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_tel, "method 'onClickView'");
        viewBtTel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    /**
     * Releases in three steps: the activity's fields, then the listeners, then the base binding.
     */
    @Override
    public void unbind() {
        ServiceHomeActivity target = this.target;
        // Reading and clearing target up front makes a second unbind() throw instead of touching
        // views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's references lets the views be collected even if the activity
        // object outlives its window.
        target.headerimgIv = null;
        target.nameTv = null;
        target.focusBtn = null;
        target.focusNumTv = null;
        target.fansNumTv = null;
        target.collectionNumTv = null;
        target.messageNumTv = null;
        target.attentionLayout = null;
        target.fansLayout = null;
        target.collectionLayout = null;
        target.leaveMessageLayout = null;
        target.magicIndicator = null;
        target.mViewPager = null;
        target.navViewRl = null;
        target.serviceFeaturesLayout = null;
        target.featuresTv = null;
        target.serviceBottomLayout = null;
        target.favorableActivityView = null;
        target.groupActivityView = null;
        target.recommendActivityView = null;
        target.activityLayout = null;
        target.teamLayout = null;
        target.spellGroupLayout = null;
        target.teamListView = null;
        target.teamNumTv = null;
        target.topCoverIv = null;
        target.canOrderNumTv = null;
        target.contentLayout = null;
        target.refreshLayout = null;

        // Listeners are removed before the references are dropped, because each one captures
        // target and would keep the activity reachable from its view.
        viewIbShare.setOnClickListener(null);
        viewIbShare = null;
        viewBtAmountRoom.setOnClickListener(null);
        viewBtAmountRoom = null;
        viewBtOffer.setOnClickListener(null);
        viewBtOffer = null;
        viewBtTel.setOnClickListener(null);
        viewBtTel = null;
        viewIvTopCover.setOnClickListener(null);
        viewIvTopCover = null;
        viewBtFocus.setOnClickListener(null);
        viewBtFocus = null;
        viewLlAttention.setOnClickListener(null);
        viewLlAttention = null;
        viewLlFans.setOnClickListener(null);
        viewLlFans = null;
        viewLlCollection.setOnClickListener(null);
        viewLlCollection = null;
        viewLlLeaveMessage.setOnClickListener(null);
        viewLlLeaveMessage = null;

        // Base fields are released last, the reverse of the constructor, where the base binding
        // runs first.
        super.unbind();
    }
}
