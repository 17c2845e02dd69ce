/*
 * Shows three onboarding images in a paging view with an indicator and a start button, and opens
 * MainActivity when that button is clicked. A PageBean links the image list, the indicator and the
 * button. Each page inflates a layout and sets its image resource from the list.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * description :引导界面
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.splase_viewpager)
    GlideViewPager viewPager;
    @BindView(R.id.splase_bottom_layout)
    NormalIndicator zoomIndicator;
    @BindView(R.id.splase_start_btn)
    ImageButton button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initGuide();
    }

    private void initGuide(){
        List<Integer> list = new ArrayList<>();

        // Pages appear in the order the resources are added here.
        list.add(R.mipmap.guide_1);
        list.add(R.mipmap.guide_2);
        list.add(R.mipmap.guide_3);

        // The builder links the image list, the indicator view and the start button, which the
        // pager uses for the finishing action.
        PageBean<Integer> bean = new PageBean.Builder<Integer>()
                .data(list)//数据源
                .indicator(zoomIndicator)//指示器
                .openView(button)//点击最后的完成事件
                .builder();

        // getItemView receives each page's inflated view together with its list entry, an image
        // resource id.
        viewPager.setPageListener(bean, R.layout.view_guide_image, new PageHelperListener<Integer>() {
            @Override
            public void getItemView(View view, Integer integer) {
                // Each page inflates view_guide_image. It must contain an ImageView with id icon,
                // or the lookup or call fails.
                ImageView imageView = view.findViewById(R.id.icon);
                imageView.setImageResource(integer);
            }
        });
    }

    @OnClick({R.id.splase_start_btn})
    public void onClickView(View view){
        // Clicks arrive through the listener that the binding class sets on splase_start_btn.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }
}
