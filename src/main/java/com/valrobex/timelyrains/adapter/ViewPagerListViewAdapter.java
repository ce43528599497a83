/*
 * Pages a list of irrigation plan entries across a ViewPager, one ListView per page, and opens
 * TimeDialogActivity when an entry is tapped. The constructor does nearly all the work: it splits
 * the list into slices of pageRows entries, inflates a list layout for each slice and attaches a
 * click listener to each ListView. On a click, the listener reads the current page number and page
 * index from SharedPreferences and maps the entry's group name to a number. It then packs the
 * entry's fields, plus the page's entries of the same plan round, into the Intent extras. The
 * PagerAdapter overrides attach and detach the prebuilt page views.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.activity.TimeDialogActivity;
import com.valrobex.timelyrains.base.BundleList;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityBean_planList;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerListViewAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {
    /**
     * Prebuilt page views, one per page, in page order; getCount and instantiateItem index into it
     * directly.
     */
    private List<View> mListViewPager = new ArrayList<>();
    private Context context;
    private BundleList bundList = new BundleList();
    /**
     * Irri_group_bh of every plan entry in list order, sent with each click inside bundList.
     */
    private List<Integer> mlist = new ArrayList<>();
    private int nowItem;
    private int nowPage;
    /**
     * Taken from the first entry's max_group_num; used as the page stride when turning an in-page
     * row into an index of the full list.
     */
    private int MatchedNum;
    private String compareTime;
    private List<ApplyIrrigateProjectActivityBean_planList> list = new ArrayList<>();
    private int pageRows = 5;
    private int pageNum = 1;
    private String units;

    /**
     * Requires a non-empty list and a nonzero pageRows: otherwise list.get(0), or the division and
     * modulo by pageRows, throws.
     */
    public ViewPagerListViewAdapter(final Context context, List<ApplyIrrigateProjectActivityBean_planList> list,
                                    int pageRows, final String units) {
        super();
        this.pageRows = pageRows;
        this.context = context;
        this.list = list;
        this.units = units;
        for (int i = 0; i < this.list.size(); i++) {
            mlist.add(this.list.get(i).getIrri_group_bh());
        }
        // list.size() / pageRows is integer division, so ceil does not change it, and the
        // remainder check below adds the partial page; e.g. 12 entries with pageRows 5 give 2,
        // then 3.
        pageNum = (int) Math.ceil(this.list.size() / this.pageRows);

        MatchedNum = Integer.valueOf(this.list.get(0).getMax_group_num());//每组获取的个数

        if(this.list.size()%this.pageRows>0){
      pageNum+=1;
    }

        Log.d("hx2",String.valueOf(pageNum));

        // Fewer entries than pageRows make the quotient 0, and the page count is then forced to 1,
        // which a non-empty list already reaches through the remainder step.
        if (Math.ceil(list.size() / this.pageRows) == 0) {
            pageNum = 1;
        }
        // 按照接口中每页显示的数据数量 分页添加数据，存入List<List<>>集合中
        lcontant = new ArrayList<>();
        // x holds the index where the next page starts; each pass copies up to pageRows entries
        // from x and moves x past them when the page fills. With 12 entries and 5 rows the slices
        // are 0-4, 5-9 and 10-11.
        for (int j = 0, x = 0; j < pageNum; j++) {
            Log.d("hx2",String.valueOf(j));
            List<ApplyIrrigateProjectActivityBean_planList> innerList = new ArrayList<>();
            for (int i = x, n = 0; i < list.size(); i++) {
                n++;
                innerList.add(list.get(i));
                if (n == this.pageRows) {
                    n = 0;
                    x = i + 1;
                    break;
                }
            }
            lcontant.add(innerList);
        }
        // 把viewpager里面的每个list.xml设置上分页数据
        for (int i = 0; i < pageNum; i++) {
            // Each page gets its own inflated layout and a Myadapter over its slice, so the views
            // are built once here and reused by instantiateItem.
            View mView = LayoutInflater.from(context).inflate(R.layout.list, null);
            final ListView mListView = mView.findViewById(R.id.wifi_list);
            Myadapter myadapter = new Myadapter(context, lcontant.get(i));
            mListView.setAdapter(myadapter);
            mListViewPager.add(mView);

            myadapter.notifyDataSetChanged();

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The current page number comes from preferences key nowPages (default 1); a
                    // stored 0 is treated as page 1 so pos never goes negative.
                    nowPage = (int) SharedPreferencesUtil.getData(context, "nowPages",1);
                    if(nowPage==0){
                        nowPage=1;
                    }
                    int pos = (nowPage-1)*MatchedNum;//当前页码减一，乘上每组携带的个数，得到数组角标起点
                    int row = position;//本页内的角标，用于取分页数据
                    // E.g. page 2 with MatchedNum 5 and row 3 gives position 8 in the full list;
                    // row still indexes the page slice used below.
                    position = pos+position;//设置点击角标

                    // Group names 组A to 组Z map to 1 to 26; a name outside that set leaves nowItem
                    // at its value from the previous click (0 before any click).
                    if (list.get(position).getIrri_group_name().equals("组A")) {
                        nowItem = 1;
                    }
                    if (list.get(position).getIrri_group_name().equals("组B")) {
                        nowItem = 2;
                    }
                    if (list.get(position).getIrri_group_name().equals("组C")) {
                        nowItem = 3;
                    }
                    if (list.get(position).getIrri_group_name().equals("组D")) {
                        nowItem = 4;
                    }
                    if (list.get(position).getIrri_group_name().equals("组E")) {
                        nowItem = 5;
                    }
                    if (list.get(position).getIrri_group_name().equals("组F")) {
                        nowItem = 6;
                    }
                    if (list.get(position).getIrri_group_name().equals("组G")) {
                        nowItem = 7;
                    }
                    if (list.get(position).getIrri_group_name().equals("组H")) {
                        nowItem = 8;
                    }
                    if (list.get(position).getIrri_group_name().equals("组I")) {
                        nowItem = 9;
                    }
                    if (list.get(position).getIrri_group_name().equals("组J")) {
                        nowItem = 10;
                    }
                    if (list.get(position).getIrri_group_name().equals("组K")) {
                        nowItem = 11;
                    }
                    if (list.get(position).getIrri_group_name().equals("组L")) {
                        nowItem = 12;
                    }
                    if (list.get(position).getIrri_group_name().equals("组M")) {
                        nowItem = 13;
                    }
                    if (list.get(position).getIrri_group_name().equals("组N")) {
                        nowItem = 14;
                    }
                    if (list.get(position).getIrri_group_name().equals("组O")) {
                        nowItem = 15;
                    }
                    if (list.get(position).getIrri_group_name().equals("组P")) {
                        nowItem = 16;
                    }
                    if (list.get(position).getIrri_group_name().equals("组Q")) {
                        nowItem = 17;
                    }
                    if (list.get(position).getIrri_group_name().equals("组R")) {
                        nowItem = 18;
                    }
                    if (list.get(position).getIrri_group_name().equals("组S")) {
                        nowItem = 19;
                    }
                    if (list.get(position).getIrri_group_name().equals("组T")) {
                        nowItem = 20;
                    }
                    if (list.get(position).getIrri_group_name().equals("组U")) {
                        nowItem = 21;
                    }
                    if (list.get(position).getIrri_group_name().equals("组V")) {
                        nowItem = 22;
                    }
                    if (list.get(position).getIrri_group_name().equals("组W")) {
                        nowItem = 23;
                    }
                    if (list.get(position).getIrri_group_name().equals("组X")) {
                        nowItem = 24;
                    }
                    if (list.get(position).getIrri_group_name().equals("组Y")) {
                        nowItem = 25;
                    }
                    if (list.get(position).getIrri_group_name().equals("组Z")) {
                        nowItem = 26;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("nowItem", nowItem);
                    bundle.putInt("nowPage", nowPage);
                    bundle.putString("compareTime", compareTime);
                    bundle.putString("units", units);
                    bundle.putInt("position", position);
                    // The page slice read below is chosen by preferences key at_position (default
                    // 0), not by nowPage; row indexes into that slice.
                    at_position = (int) SharedPreferencesUtil.getData(context,"at_position",0);
                    Log.d("INFO", "INFO");
                    // An empty start time is passed on as an empty string instead of the stored
                    // value.
                    if (!CheckUtil.IsEmpty(lcontant.get(at_position).get(row).getStart_time())) {
                        String start_time = lcontant.get(at_position).get(row)
                                .getStart_time();
                        bundle.putString("start_time", lcontant.get(at_position).get(row)
                                .getStart_time());
                    } else {
                        bundle.putString("start_time", "");
                    }
                    bundle.putString("duration", lcontant.get(at_position).get(row)
                            .getDuration() + "");
                    bundle.putString("irri_group_bh", lcontant.get(at_position).get(row)
                            .getIrri_group_bh() + "");
                    bundle.putString("plan_round", lcontant.get(at_position).get(row)
                            .getPlan_round() + "");
                    bundle.putInt("wp_modi_bh", lcontant.get(at_position).get(row)
                            .getWp_modi_bh());
                    bundle.putString("dev_bh", lcontant.get(at_position).get(row)
                            .getDev_bh());
                    String irri_group_name = lcontant.get(at_position).get(row)
                            .getIrri_group_name();
                    long rest_time = lcontant.get(at_position).get(row)
                            .getRest_time();
                    bundle.putLong("rest_time", rest_time);
                    bundle.putString("irri_group_name", irri_group_name);

                    // When the group number is non-empty, it and the page index are saved to
                    // preferences under irrigate_dev_bh and irrigate_plan_position.
                    if (!CheckUtil.IsEmpty(lcontant.get(at_position).get(row)
                            .getIrri_group_bh())) {
                        SharedPreferencesUtil.saveData(context, "irrigate_dev_bh", lcontant.get(at_position).get(row)
                                        .getIrri_group_bh());
                        SharedPreferencesUtil.saveData(context, "irrigate_plan_position",
                                at_position);
                    }
                    // Bundle puts replace earlier values under the same key, so plan_round ends as
                    // an int and position as at_position rather than the full-list index stored
                    // above.
                    bundle.putInt("plan_round", lcontant.get(at_position).get(row)
                            .getPlan_round());
                    bundle.putInt("position", at_position);
                    bundList.setPutList(mlist);
                    bundle.putSerializable("bundlist", bundList);

                    List<ApplyIrrigateProjectActivityBean_planList> plan_round_list_bean = new
                            ArrayList<>();
                    // Collects every entry in the same page slice whose plan_round equals the
                    // clicked entry's, the clicked entry included.
                    for (int i = 0; i < lcontant.get(at_position).size(); i++) {
                        if (lcontant.get(at_position).get(i).getPlan_round() == lcontant.get(at_position).get(row).getPlan_round()) {
                            plan_round_list_bean.add(lcontant.get(at_position).get(i));
                        }
                    }

                    if (plan_round_list_bean.size() > 0) {
                        // raw list: the beans are stored under a CharSequence list key
                        ArrayList dataList = new ArrayList<>();
                        dataList.addAll(plan_round_list_bean);
                        bundle.putCharSequenceArrayList("plan_round_list_bean", dataList);
                    }
                    Intent iTimeDialog = new Intent(context, TimeDialogActivity.class);
                    iTimeDialog.putExtras(bundle);
                    context.startActivity(iTimeDialog);

                }

            });
        }

    }

    /**
     * Page slices built by the constructor, indexed by page and then by row.
     */
    private List<List<ApplyIrrigateProjectActivityBean_planList>> lcontant = null;//分页存储容器


    @Override
    public int getCount() {
        return mListViewPager.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison matches a page to
        // its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(mListViewPager.get(position));
        return mListViewPager.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mListViewPager.get(position));
    }

    /**
     * Number of remaining getItemPosition calls that should report POSITION_NONE after a data
     * change.
     */
    private int mChildCount = 0;

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged, the first getCount() calls return POSITION_NONE so the
        // ViewPager drops and re-adds each page; later calls fall back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the super call because the base notification makes the ViewPager query
        // getItemPosition for its current pages.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * The constructor attaches a separate anonymous listener to each ListView rather than this
     * method.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores what it receives.
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

    /**
     * Page index last read from preferences in the click listener.
     */
    private int at_position;

}
