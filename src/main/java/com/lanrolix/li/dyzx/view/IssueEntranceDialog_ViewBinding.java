/*
 * Binds the IssueEntranceDialog buttons and click handlers with ButterKnife. The constructor looks
 * up each required view in the inflated layout. The five menu buttons are assigned to their fields
 * and routed to onClickMenuView, and the close button is routed only to onClickView. Each
 * clickable view is kept so unbind can detach its listener and clear every reference, and unbind
 * may run only once.
 */
package com.lanrolix.li.dyzx.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class IssueEntranceDialog_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null target means the bindings are already released.
     */
    private IssueEntranceDialog target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View viewFreeSubscribe;
    private View viewIssueExample;
    private View viewIssueStrategy;
    private View viewIssueDiary;
    private View viewIssueGoods;
    private View viewClose;

    @UiThread
    public IssueEntranceDialog_ViewBinding(IssueEntranceDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the id is missing from the layout, and castView
        // fails if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.bt_free_subscribe, "field 'yuYueBtn' and method 'onClickMenuView'");
        target.yuYueBtn = Utils.castView(view, R.id.bt_free_subscribe, "field 'yuYueBtn'", Button.class);
        viewFreeSubscribe = view;
        // DebouncingOnClickListener drops a click that arrives too soon after another, so a double
        // tap cannot start two permission requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenuView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_issue_example, "field 'exampleBtn' and method 'onClickMenuView'");
        target.exampleBtn = Utils.castView(view, R.id.bt_issue_example, "field 'exampleBtn'", Button.class);
        viewIssueExample = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenuView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_issue_strategy, "field 'strategyBtn' and method 'onClickMenuView'");
        target.strategyBtn = Utils.castView(view, R.id.bt_issue_strategy, "field 'strategyBtn'", Button.class);
        viewIssueStrategy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenuView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_issue_diary, "field 'diaryBtn' and method 'onClickMenuView'");
        target.diaryBtn = Utils.castView(view, R.id.bt_issue_diary, "field 'diaryBtn'", Button.class);
        viewIssueDiary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenuView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_issue_goods, "field 'goodsBtn' and method 'onClickMenuView'");
        target.goodsBtn = Utils.castView(view, R.id.bt_issue_goods, "field 'goodsBtn'", Button.class);
        viewIssueGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenuView(v);
            }
        });
        // The close button has no field; it goes to onClickView, unlike the menu buttons.
        view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickView'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IssueEntranceDialog target = this.target;
        // A second unbind call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yuYueBtn = null;
        target.exampleBtn = null;
        target.strategyBtn = null;
        target.diaryBtn = null;
        target.goodsBtn = null;

        // Listeners are detached so the buttons no longer reference the dialog through the
        // anonymous callbacks after unbinding.
        viewFreeSubscribe.setOnClickListener(null);
        viewFreeSubscribe = null;
        viewIssueExample.setOnClickListener(null);
        viewIssueExample = null;
        viewIssueStrategy.setOnClickListener(null);
        viewIssueStrategy = null;
        viewIssueDiary.setOnClickListener(null);
        viewIssueDiary = null;
        viewIssueGoods.setOnClickListener(null);
        viewIssueGoods = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
