/*
 * Builds the main screen from the tab list MainTabPresenter delivers: a ViewPager of fragments and
 * a bottom bar of equal-width text tabs. Swipes, tab taps and WithdrawTabEvent posts all move the
 * pager, whose onPageSelected marks the matching tab and tells the presenter. Back presses go to
 * the current fragment first, then to the presenter, which can end the app through trulyFinish.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.WithdrawTabEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainView;
import com.xmbranch.app.StringCipher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainTabPresenter;
import unnamed.RoutePaths;

/**
 * 主界面：服务器给出的 tab 页和底部的 tab 栏
 */
@Route(path = RoutePaths.mainPagePath)
public class MainActivity extends AppCompatActivity implements MainView {

    private MainTabPresenter mPresenter;
    private ViewPager mViewPager;
    private LinearLayout mTabBar;
    private TextView mFloatBtn;
    /**
     * Starts empty so back presses and the adapter work before any tabs arrive; updateTabView
     * replaces the list rather than changing it in place.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = findViewById(R.id.view_pager);
        mTabBar = findViewById(R.id.ll_tab_bar);
        mFloatBtn = findViewById(R.id.tv_float_btn);
        // Added before the presenter starts, so every later page change, by swipe or
        // setCurrentItem, updates the bar.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // EventBus keeps this activity as a subscriber until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mPresenter = new MainTabPresenter(this, this);
        mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 有待处理的事时回到个人中心
        if (mPresenter.consumePendingFlag() && mPresenter.getMineTabIndex() >= 0) {
            // The pending flag is consumed first, so it is cleared even when the mine tab index is
            // negative, and a negative index leaves the page unchanged.
            mViewPager.setCurrentItem(mPresenter.getMineTabIndex());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        int current = mViewPager.getCurrentItem();
        // The size check covers a pager position with no fragment behind it, e.g. before any tabs
        // load, when the list is empty and the position is 0.
        if (current < mFragments.size() && mFragments.get(current).onBackPressed()) {
            return;
        }
        mPresenter.onBackPressed();
    }

    @Override
    public void updateTabView(List<MainTabBean> list, boolean hasCache) {
        ArrayList<BaseFragment> fragments = mPresenter.createFragments(list);
        // A null result keeps the current pages and tab bar untouched.
        if (fragments == null) {
            return;
        }
        mFragments = fragments;
        // The adapter reads the mFragments field, which was just replaced, so it serves the latest
        // list.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mTabBar.removeAllViews();
        // Bounded by both lists, so a tab without a fragment or a fragment without a bean gets no
        // bar entry; position is copied because the lambda needs an effectively final value.
        for (int i = 0; i < fragments.size() && i < list.size(); i++) {
            MainTabBean bean = list.get(i);
            int position = i;
            TextView tab = new TextView(this);
            tab.setText(bean.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            tab.setOnClickListener(v -> onTabClick(bean, position));
            mTabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // The bar was rebuilt with nothing selected, so the current page's tab is marked here.
        selectTab(mViewPager.getCurrentItem());
    }

    /**
     * SDK tab 和转盘 tab 打开各自的页面，空白 tab 不切换，其余切换到这一页
     */
    private void onTabClick(MainTabBean bean, int position) {
        // Checks run in order and stop at the first true one: an SDK tab launches, then the
        // presenter's own click handling, then an empty tab is ignored; only when all are false
        // does the pager move.
        if (mPresenter.launchSdkTab(bean, this) || mPresenter.handleTabClick(this, bean.getId())
                || mPresenter.isEmptyTab(bean.getId())) {
            return;
        }
        mViewPager.setCurrentItem(position);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            // Only the tab at position is selected, which picks the selected colour from
            // main_tab_text; the presenter then gets the position through setSignTabSelected.
            mTabBar.getChildAt(i).setSelected(i == position);
        }
        mPresenter.setSignTabSelected(position);
    }

    @Subscribe
    public void onWithdrawTabEvent(WithdrawTabEvent event) {
        // Moving the pager fires onPageSelected, which updates the bar and the presenter.
        mViewPager.setCurrentItem(event.getTabIndex());
    }

    /**
     * 打开引导奖励页；参数的键是引导页注入时读的那两个隐藏字符串
     */
    @Override
    public void onGuideRewardDialog(GuideRewardInfo info) {
        // A null info, as after a failed request, opens nothing.
        if (info == null) {
            return;
        }
        ARouter.getInstance().build(RoutePaths.guideRewardStartDialogBPath)
                .withBoolean(StringCipher.encode(""), mPresenter.isKuaishouMedia())
                .withString(StringCipher.encode(""), info.getReward())
                .navigation(this);
    }

    @Override
    public void initFloatBtn(int times) {
        mFloatBtn.setText(String.valueOf(times));
        isShowFloatBtn(true);
    }

    @Override
    public void isShowFloatBtn(boolean show) {
        mFloatBtn.setVisibility(show ? TextView.VISIBLE : TextView.GONE);
    }

    @Override
    public void trulyFinish() {
        // finishAndRemoveTask also removes the task from the recent apps list.
        finishAndRemoveTask();
    }
}
