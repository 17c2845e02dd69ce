/*
 * Shows the company certification layout and adds nothing to BaseActivity beyond setting that
 * content view.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;

public class CompanyCertificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_certification);

    }
}
