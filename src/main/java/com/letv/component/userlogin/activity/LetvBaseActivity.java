package com.letv.component.userlogin.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 组件中所有界面的基类
 */
public class LetvBaseActivity extends FragmentActivity {
}
