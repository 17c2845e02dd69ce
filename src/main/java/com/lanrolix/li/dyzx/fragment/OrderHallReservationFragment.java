/*
 * Shows a paged list of reservation orders for the user's city and lets the user grab one. The
 * first fetch waits for a location result. Refresh and load-more then change pageIndex and fetch
 * again, and each fetch appends rows to orderDatas through the adapter. Tapping grab records
 * curPosition, checks login and package level, and may ask for confirmation. qiangDan then posts
 * the grab, createOrder follows when the grab result has status 1, and showPayDialog may end the
 * chain. Each step reads the row at curPosition, and each successful end marks that row status 4
 * and resets curPosition to -1.
 */
package com.lanrolix.li.dyzx.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.MyOrderReservationActivity;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.base.BaseFragment;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.CreateOrderBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.GrabBean;
import com.lanrolix.li.dyzx.bean.PayParams;
import com.lanrolix.li.dyzx.bean.ReservationOrderBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.decoration.SpaceItemDecoration;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.EventBusUtils;
import com.lanrolix.li.dyzx.utils.ImageLoaderUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.PayDialog;
import com.lanrolix.li.dyzx.view.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单大厅  预约单
 */

public class OrderHallReservationFragment extends BaseFragment {

  @BindView(R.id.rv_list_view)
  RecyclerView recyclerView;
  @BindView(R.id.srl_refresh)
  SmartRefreshLayout refreshLayout;
  BaseQuickAdapter adapter;
  /**
   * Passed to the adapter as its data, so the click handler and the empty checks depend on addData
   * and clear acting on this same list.
   */
  List<ReservationOrderBean> orderDatas =new ArrayList<>();
  /**
   * Index of the row being grabbed. The tap sets it, the grab chain reads it, and it goes back to
   * -1 once the row is marked grabbed.
   */
  int curPosition;

  @Override
  protected int initLayout() {
    return R.layout.fragment_order_hall_reservation;
  }

  @Override
  protected void initView(View view) {

    LinearLayoutManager manager=new LinearLayoutManager(context);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(manager);
    recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(context,10)));
    recyclerView.setAdapter(adapter=new BaseQuickAdapter<ReservationOrderBean, BaseViewHolder>(R.layout.item_order_hall_reservation,orderDatas) {

      @Override
      protected void convert(@NonNull BaseViewHolder helper, ReservationOrderBean item) {
        ImageView ivHeader=helper.getView(R.id.iv_header);
        ImageLoaderUtils.loadCircleImage(context,item.getPortrait_img(),R.mipmap.img_default_ivator,ivHeader);
        helper.setText(R.id.tv_name, StringUtils.getSafeName(item.getName()));
        helper.setText(R.id.tv_mobile,StringUtils.getSafePhone(item.getMobile()));
        helper.setText(R.id.tv_area,item.getArea_info()+"㎡");
        helper.setText(R.id.tv_tag,item.getCommunity());
        helper.setText(R.id.tv_addres,item.getAddress());
        helper.addOnClickListener(R.id.bt_grab);

        // An empty package_type shows no badge; status must be a numeric string, since
        // Integer.valueOf throws on null or non-numeric text.
        setCanOrderDianPuType(helper,StringUtils.isEmpty(item.getPackage_type())?0:Integer.valueOf(item.getPackage_type()));
        setGrabBtnText(helper,Integer.valueOf(item.getStatus()));

        // Colours and enabled state are set only when isIn is true. Statuses 1 and 4 stay
        // tappable, and 4 opens the user's reservation orders.
        if(((BaseActivity)context).isIn()){
          //状态 1可抢单，2已抢完，3已撤回，4已抢单
          if(Integer.valueOf(item.getStatus())==1){
            setGrabBtnState(helper,true);
          }else if(Integer.valueOf(item.getStatus())==4){
            setGrabBtnState(helper,true);
          }else{
            setGrabBtnState(helper,false);
          }
        }
      }
    });
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ReservationOrderBean bean= orderDatas.get(position);
        // A true result from checkNeedIn ends the tap here, before any permission or status check.
        if(((BaseActivity)context).checkNeedIn()){
          return;
        }
        String oldPermissionType= getUserInfo().getPackage_type();
        String newPermissionType= bean.getPackage_type();
        // Both package types must be present, and the user's type must be at least the order's.
        // For example, user "1" with order "2" gives 1<2 and goes to upgrageStore, while user "3"
        // with order "2" proceeds. Non-numeric text makes Integer.valueOf throw.
        if(StringUtils.isEmpty(oldPermissionType)||StringUtils.isEmpty(newPermissionType)||(Integer.valueOf(oldPermissionType)<Integer.valueOf(newPermissionType))){
          ((BaseActivity)context).upgrageStore();
        }else{
          //状态 1可抢单，2已抢完，3已撤回，4已抢单
          if(Integer.valueOf(bean.getStatus())==4){
            startActivity(new Intent(getContext(),MyOrderReservationActivity.class));
          }else{
            // Must be set before grabOrder, since every later request and the pay dialog read the
            // row through it.
            curPosition=position;
            grabOrder();
          }

        }
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1, and the list is emptied and redrawn before the request so
        // old rows don't mix with the new first page.
        pageIndex=1;
        orderDatas.clear();
        adapter.notifyDataSetChanged();
        adapter.notifyLoadMoreToLoading();
        getListData();


      }
    });
    adapter.setEnableLoadMore(true);
    // Load-more is requested once the list nears its last four items.
    adapter.setPreLoadNumber(4);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // The page moves forward before the request; getListData's onError steps it back if the
        // load fails.
        pageIndex++;
        getListData();
      }
    },recyclerView);

  }

  @Override
  protected void initData(Context context) {
    // No list request is sent here; the empty view shows a loading layout until onLocationResult
    // fetches.
    startLocation();
    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading,null));
  }


  @Override
  protected void onLocationResult(AMapLocation location) {
    // Each location result fetches the current pageIndex, using the fix for city_name.
    getListData();
  }

  /**
   * An enabled button gets the active background, white text and its click listener again. A
   * disabled one turns grey and takes no taps.
   */
  private void setGrabBtnState(BaseViewHolder helper, boolean enable) {
    if(enable){
      helper.setBackgroundRes(R.id.bt_grab,R.mipmap.btn_anniu);
      helper.setTextColor(R.id.bt_grab,getResources().getColor(R.color.color_white));
      helper.setEnabled(R.id.bt_grab,true);
      helper.addOnClickListener(R.id.bt_grab);
    }else{
      helper.setBackgroundRes(R.id.bt_grab,R.mipmap.btn_gray);
      helper.setTextColor(R.id.bt_grab,getResources().getColor(R.color.color_text_21));
      helper.setEnabled(R.id.bt_grab,false);
    }


  }

  /**
   * Statuses outside 1 to 4 leave the button text unchanged.
   */
  private void setGrabBtnText(BaseViewHolder helper, int status) {
    switch (status){
      //状态 1可抢单，2已抢完，3已撤回，4已抢单
      case 1:
        helper.setText(R.id.bt_grab,"可抢单");
        break;
      case 2:
        helper.setText(R.id.bt_grab,"已抢完");
        break;
      case 3:
        helper.setText(R.id.bt_grab,"已撤回");
        break;
      case 4:
        helper.setText(R.id.bt_grab,"已抢单/去查看");
        break;
    }
  }

  /**
   * Types 1 to 3 each show their own badge. Type 0 and any other value set resource 0, which
   * leaves the badge empty.
   */
  private void setCanOrderDianPuType(BaseViewHolder helper,int  type) {

    switch (type){
      case 0:
        helper.setImageResource(R.id.iv_v_flag,0);
        break;
      case 1:
        helper.setImageResource(R.id.iv_v_flag,R.mipmap.btn_v_mf);
        break;
      case 2:
        helper.setImageResource(R.id.iv_v_flag,R.mipmap.btn_v_yy);
        break;
      case 3:
        helper.setImageResource(R.id.iv_v_flag,R.mipmap.btn_v_tk);
        break;
      default:
        helper.setImageResource(R.id.iv_v_flag,0);
        break;
    }
  }




  /**
   * Results of the latest requests: grabBean supplies log_id to createOrder, and createOrderBean
   * supplies the order id to the pay dialog.
   */
  CreateOrderBean createOrderBean;
  GrabBean grabBean;

  private void showPayDialog() {
    PayParams params=new PayParams();
    params.setPayName("预约抢单");
    params.setOrderId(createOrderBean.getOrderid());
    // The amount is the grabbed row's price, so curPosition must still point at that row.
    params.setOrderPrice(Double.valueOf(orderDatas.get(curPosition).getPrice()));
    PayDialog payDialog=PayDialog.newInstance(params);
    payDialog.setDialgCallback(new DialogActionCallback() {
      @Override
      public void onClickConfirm(Object o) {
        // Only a true result marks the row grabbed and closes the dialog. Any other result leaves
        // the dialog open and curPosition set.
        if((boolean)o){
          orderDatas.get(curPosition).setStatus("4");
          adapter.refreshNotifyItemChanged(curPosition);
          curPosition=-1;
          payDialog.dismiss();
        }

      }

      @Override
      public void onClickCancel() {

      }
    });
    payDialog.show(getChildFragmentManager());
  }

  private void grabOrder() {
    // A missing give_num counts as 0. A positive count asks for confirmation first, and cancelling
    // ends the chain with no request.
    String giveNum=StringUtils.isEmpty(getUserInfo().getGive_num())?"0":getUserInfo().getGive_num();
    int give=Integer.valueOf(giveNum);
    if(give>0){
      TipDialog tipDialog=new TipDialog();
      tipDialog.setMessageText("本次扣除一个接单量");
      tipDialog.setCancelText("取消");
      tipDialog.setConfirmText("抢单");
      tipDialog.setDialgCallback(new DialogActionCallback() {
        @Override
        public void onClickConfirm(Object o) {
          tipDialog.dismiss();
          qiangDan();
        }

        @Override
        public void onClickCancel() {
          tipDialog.dismiss();

        }
      });
      tipDialog.show(getChildFragmentManager());


    }else{
      qiangDan();

    }
  }



  private void qiangDan(){
    Map<String, String> params = new HashMap<>();
    params.put("receipt_id", orderDatas.get(curPosition).getId());
    OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Subscribe/buyDispatch",OrderHallReservationFragment.this, params, new DialogCallback<BaseResponseBean<GrabBean>>(getActivity()) {
      @Override
      public void onSuccess(Response<BaseResponseBean<GrabBean>> response) {
        super.onSuccess(response);
        grabBean=response.body().list;
        // Status 1 goes on to createOrder. Any other status counts as an immediate successful
        // grab.
        if(grabBean.getStatus()==1){
          createOrder();

        }else{
          showToast("抢单成功");
          orderDatas.get(curPosition).setStatus("4");
          adapter.refreshNotifyItemChanged(curPosition);
          curPosition=-1;
          // Event 1000 is posted after a grab completes in qiangDan or createOrder, but not after
          // the pay dialog confirms.
          EventBusUtils.post(new EventMessage<>(1000));

        }
      }

      @Override
      public void onError(Response<BaseResponseBean<GrabBean>> response) {
        super.onError(response);
       handleError(response);
      }
    });

  }


  protected void createOrder() {
    Map<String, String> params = new HashMap<>();
    // order_price and payment both carry the row's price, and from_id needs the log_id that
    // qiangDan stored in grabBean.
    params.put("order_price", String.valueOf(orderDatas.get(curPosition).getPrice()));
    params.put("payment",String.valueOf(orderDatas.get(curPosition).getPrice()));
    params.put("type",String.valueOf(3));
    params.put("from_id",grabBean.getLog_id());

    OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Payment/createOrder",OrderHallReservationFragment.this, params, new DialogCallback<BaseResponseBean<CreateOrderBean>>(getActivity()) {

      @Override
      public void onSuccess(Response<BaseResponseBean<CreateOrderBean>> response) {
        super.onSuccess(response);

       createOrderBean=   response.body().list;
       // Code 112 completes the grab without a pay dialog. Any other success code opens the dialog
       // with the returned order.
       if(response.body().code==112){
         showToast("抢单成功");
         orderDatas.get(curPosition).setStatus("4");
         adapter.refreshNotifyItemChanged(curPosition);
         curPosition=-1;
         EventBusUtils.post(new EventMessage<>(1000));
       }else{
         showPayDialog();
       }

      }

      @Override
      public void onError(Response<BaseResponseBean<CreateOrderBean>> response) {
        super.onError(response);
        handleError(response);
      }
    });
  }




  private void getListData() {

    Map<String, String> params = new HashMap<>();
    // Without a location fix, city_name is sent as an empty string.
    params.put("city_name", location!=null?location.getCity():"");
    params.put("limit", String.valueOf(pageSize));
    params.put("page", String.valueOf(pageIndex));
    OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Subscribe/GetReceiptHallList",OrderHallReservationFragment.this, params, new JsonCallback<BaseResponseBean<List<ReservationOrderBean>>>() {
      @Override
      public void onSuccess(Response<BaseResponseBean<List<ReservationOrderBean>>> response) {
        super.onSuccess(response);
        List<ReservationOrderBean> list=response.body().list;
        adapter.addData(list);
        // The empty layout replaces the loading one only when no rows have loaded at all.
        if(orderDatas.size()==0) {
          adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty,null));
        }
        if(adapter.isLoading()){
          // A short page ends paging. For example, with pageSize 10, a page of 7 calls
          // loadMoreEnd, while a page of 10 allows another load.
          if(list.size()<pageSize){
            adapter.loadMoreEnd();
          }else {
            adapter.loadMoreComplete();
          }
        }

        // An active pull-to-refresh is finished as successful so its header closes.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
          refreshLayout.finishRefresh(true);
        }
      }

      @Override
      public void onError(Response<BaseResponseBean<List<ReservationOrderBean>>> response) {
        super.onError(response);
        // The error layout appears only when nothing has loaded; rows already shown stay.
        if(orderDatas.size()==0) {
          adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error,null));
        }
        if(adapter.isLoading()){
          // Undoes the load-more increment so the next attempt requests the same page.
          pageIndex--;
          adapter.loadMoreFail();
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
          refreshLayout.finishRefresh(false);
        }
        handleError(response);
      }
    });
  }
}
