/*
 * Shows news as category tabs over a ViewPager. A tap on the load status box requests the category
 * and ad lists, and the handler turns each category into a radio button and a pager page.
 * onCheckedChanged and onPageSelected keep tab checks and page swipes in step, and they also slide
 * an underline image and scroll the tab strip. Each page the adapter creates is registered in
 * autoLoopViews, so notifyLoopViewPagerUpdate can tell all of them to refresh. The fragment owns
 * its Volley queue from onActivityCreated until onDestroyView stops it.
 */
package com.quanotix.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.NewsAds;
import com.quanotix.entity.NewsType;
import com.quanotix.tsay.R;
import com.quanotix.view.LoadStatusBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment2 implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * The m radio groups.
     */
    private RadioGroup mRadioGroup;

    /**
     * The m image view.
     */
    private ImageView mImageView;
    /**
     * The m horizontal scroll view.
     */
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * The m current checked radio left.
     */
    private float mCurrentCheckedRadioLeft;
    private boolean firstAccess;

    // 当前页
    /**
     * The cur pos.
     */
    private int curPos;
    // 新闻ViewPager及相关变量
    /**
     * The vpage.
     */
    private ViewPager vpage;

    // 新闻种类
    /**
     * The news types.
     */
    private List<NewsType> newsTypes;
    // 头部图片
    /**
     * The news ads.
     */
    private ArrayList<NewsAds> newsAds;

    // 加载容器
    /**
     * The loabox.
     */
    private LoadStatusBox loabox;

    /**
     * The Constant RadioStartId.
     */
    private final int RadioStartId = 572160;

    /**
     * The requen.
     */
    private RequestQueue requen;

    /**
     * The handle title.
     */
    // 加载标题的回调
    private Handler handTitle = new Handler() {
        // Messages come from DataHandler.sendSilenceRequest; what 200 carries a JSONObject with
        // "types" and "ads" arrays, and any other code shows the failed state.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                try {
                    JSONObject js = (JSONObject) msg.obj;
                    newsTypes = JSON.parseArray(js.getJSONArray("types")
                            .toString(), NewsType.class);
                    for (int i = 0; i < newsTypes.size(); i++) {
                        RadioButton rub = (RadioButton) View.inflate(parent,
                                R.layout.news_radio_button, null);
                        rub.setText("" + newsTypes.get(i)
                                .getName());
                        // Tab ids are RadioStartId plus the list index, so onCheckedChanged gets
                        // the index back by subtraction: the third tab has id 572162 and maps to
                        // page 2.
                        rub.setId(RadioStartId + i);
                        // Inserting each button at position i keeps child index, id offset and
                        // page index equal, which onPageSelected relies on.
                        mRadioGroup
                                .addView(
                                        rub,
                                        i,
                                        new RadioGroup.LayoutParams(
                                                getResources()
                                                        .getDimensionPixelSize(
                                                                R.dimen.rdo_width),
                                                RadioGroup.LayoutParams.MATCH_PARENT));
                    }
                    newsAds = (ArrayList<NewsAds>) JSON.parseArray(js.getJSONArray("ads")
                            .toString(), NewsAds.class);
                    // The page count equals the number of categories, and every page gets the same
                    // ad list.
                    MyPageAdp adp = new MyPageAdp(newsTypes.size(),
                            parent, newsAds);
                    vpage.setAdapter(adp);
                    // Listeners are attached before the first button is checked, so that check
                    // runs onCheckedChanged and selects page 0 along with the indicator.
                    mRadioGroup.setOnCheckedChangeListener(NewsFragment.this);
                    vpage.setOnPageChangeListener(NewsFragment.this);
                    ((RadioButton) (mRadioGroup.getChildAt(0))).setChecked(true);
                    loabox.success();
                } catch (JSONException e) {
                    // A malformed payload is only logged; success is not shown and the tabs may be
                    // partly built.
                    e.printStackTrace();
                }
            } else {
                loabox.failed();
            }
        }
    };

    /**
     * Instantiates a new news fragment.
     */
    public NewsFragment() {
    }

    /**
     * The auto loop views.
     */
    // 自动滚动的fragments
    private List<NewsPageFragment> autoLoopViews = new ArrayList<NewsPageFragment>();

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_news,
                container, false);
        loabox = (LoadStatusBox) view.findViewById(R.id.loadStatusBox);
        // onClick uses the status box to start the title request.
        loabox.setOnClickListener(this);
        vpage = (ViewPager) view.findViewById(R.id.news_pager);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        mImageView = (ImageView) view.findViewById(R.id.img1);
        mHorizontalScrollView = (HorizontalScrollView) view
                .findViewById(R.id.horizontalScrollView);
        return view;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstAccess = true;
        // The queue is created per fragment here and stopped in onDestroyView.
        requen = Volley.newRequestQueue(parent);
        loabox.loading();
        // curPos is 0 on first creation, so the indicator starts at offset 0.
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
    }

    /**
     * <b>function:</b> 加载新闻标题的方法.
     */
    private void loadNewsTitle() {
        Map<String, String> para = DataHandler.getNewParameters("130");
        DataHandler.sendSilenceRequest(requen, para, parent,
                handTitle);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged
     * (android.widget.RadioGroup, int)
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 获取页面索引
        curPos = checkedId - RadioStartId;
        // 设置当前显示页面
        vpage.setCurrentItem(curPos, false);
        // 移动指示图
        AnimationSet set = new AnimationSet(true);
        // The underline slides from the previous tab's left edge to rdo_width times the new index;
        // with a 100px width, going from tab 1 to tab 3 animates from 100 to 300.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                mCurrentCheckedRadioLeft,
                getResources().getDimension(R.dimen.rdo_width)
                        * (curPos), 0f, 0f);
        set.addAnimation(translateAnimation);
        set.setFillBefore(false);
        set.setFillAfter(true);
        set.setDuration(100);
        mImageView.startAnimation(set);
        // The offset is updated only after the animation is built, so it serves as the start point
        // of the next change.
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
        // Scrolls the strip so the checked tab sits the rdo2 dimension right of the visible left
        // edge; a negative target near the start is clamped by the scroll view.
        mHorizontalScrollView
                .smoothScrollTo(
                        (int) mCurrentCheckedRadioLeft
                                - (int) getResources().getDimension(R.dimen.rdo2),
                        0);
    }

    /**
     * <b>function:</b> 获取当前页索引项.
     *
     * @return the current checked radio left
     */
    private float getCurrentCheckedRadioLeft() {
        // Derived from curPos alone, it gives the checked tab's left edge in pixels: index 2 with
        // a 100px width gives 200.
        return getResources().getDimension(R.dimen.rdo_width)
                * (curPos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadStatusBox:
                loadNewsTitle();
                break;
            default:
                break;
        }
    }

    /**
     * 新闻页面适配器.
     */
    private class MyPageAdp extends FragmentPagerAdapter {

        private int count;
        private ArrayList<NewsAds> headData;

        public MyPageAdp(int count, FragmentActivity context,
                         ArrayList<NewsAds> head) {
            // FragmentPagerAdapter calls getItem only when the activity's fragment manager holds
            // no fragment for that position, so each registration is for a newly created page.
            super(context.getSupportFragmentManager());
            this.count = count;
            this.headData = head;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bun = new Bundle();
            // categoryId and categoryName are read from newsTypes at the same index, so the count
            // passed in must not exceed newsTypes.size().
            bun.putString("categoryId", newsTypes.get(position)
                    .getId() + "");
            bun.putString("categoryName", newsTypes.get(position)
                    .getName());
            bun.putParcelableArrayList("headSource", headData);
            NewsPageFragment npft = NewsPageFragment
                    .getNewInstance(bun, NewsFragment.this);
            // Pages are only added here; they leave autoLoopViews only through
            // unRegisterAutoLoopView.
            registerAutoLoopView(npft);
            return npft;
        }

        @Override
        public int getCount() {
            return count;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * Checking the matching tab runs onCheckedChanged, which moves the indicator and points the
     * pager at the page it already shows.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) (mRadioGroup.getChildAt(position))).setChecked(true);
    }

    /**
     * 注册需要自动滚动的viewPager.
     *
     * @param pager
     */
    public void registerAutoLoopView(NewsPageFragment pager) {
        autoLoopViews.add(pager);
    }

    /**
     * 取消注册需要自动滚动的viewPager.
     *
     * @param pager
     */
    public void unRegisterAutoLoopView(NewsPageFragment pager) {
        autoLoopViews.remove(pager);
    }

    /**
     * 通知所有已注册的页面刷新数据.
     */
    public void notifyLoopViewPagerUpdate() {
        for (NewsPageFragment page : autoLoopViews) {
            page.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the queue ends its dispatchers, so requests still queued by this fragment are
        // not processed once its view is gone.
        requen.stop();
        super.onDestroyView();
    }

}
