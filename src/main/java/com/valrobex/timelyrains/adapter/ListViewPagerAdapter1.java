/*
 * Splits a list of irrigation plan items into pages of pageRows items and builds one ListView page
 * view per slice up front, then serves those views to a ViewPager. The constructor does all the
 * work: it computes the page count, slices the items and inflates each page. Unless the stored
 * permission list forbids it, it also attaches a click handler to each page. A click maps the
 * tapped row back to an index in the full list using the page number kept in shared preferences.
 * Plans that are running or finished are rejected; otherwise TimeAvtivityDialog opens with the
 * plan's group, round and item identifiers.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.activity.TimeAvtivityDialog;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityBean_planList;
import com.valrobex.timelyrains.bean.IrrigationGroup;
import com.valrobex.timelyrains.bean.PermissionListBeans;
import com.valrobex.timelyrains.utils.PsUtils;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ListViewPagerAdapter1 extends PagerAdapter implements AdapterView.OnItemClickListener {

	/**
	 * Prebuilt page views, indexed by pager position; instantiateItem and destroyItem only add and
	 * remove these and never inflate.
	 */
	private List<View> mListViewPager = new ArrayList<>();
	private Context context;
	private int pageNum = 1;
	/**
	 * nowItem holds the 1-based alphabet position of the clicked group letter; nowPage is reread
	 * from shared preferences on every click.
	 */
	private int nowItem, nowPage;
	private String compareTime;
	private List<ApplyIrrigateProjectActivityBean_planList> list = new ArrayList<>();
	/**
	 * Per-page slices of list, in order; slice i backs the ListView of page i.
	 */
	private List<List<ApplyIrrigateProjectActivityBean_planList>> lcontant = null;
	private List<IrrigationGroup> irrigationGroups;
	private int pageRows = 5;
	private String units ;
	private PermissionListBeans permissionListBeans;
	/**
	 * Rows per page used when turning a click position into a list index, taken from the first
	 * item's max group number.
	 */
	private int MatchedNum;
	private List<PermissionListBeans.PermissionListBean> permissionListBean;

	public ListViewPagerAdapter1(@SuppressWarnings("hiding") Context context,
			List<ApplyIrrigateProjectActivityBean_planList> list, int pageRows,String units) {
		super();
		this.pageRows = pageRows;
		this.context = context;
		this.list = list;
		this.units=units;
		// This is integer division, so Math.ceil receives an already truncated value, and a
		// partial last page is added just below. Example: 12 items with pageRows 5 gives 12 / 5 =
		// 2, and the remainder of 2 raises it to 3.
		pageNum = (int) Math.ceil(this.list.size() / this.pageRows);
		permissionListBeans = new Gson().fromJson(PsUtils.getShared(context).getString("permissionList", null), PermissionListBeans.class);
		permissionListBean = permissionListBeans.getPermissionList();
		// Read from the first item, so the constructor needs a non-empty list.
		MatchedNum = Integer.valueOf(this.list.get(0).getMax_group_num());
		if ((this.list.size() % this.pageRows) > 0) {
			// 判断还有没有不足一页的剩余项
			pageNum += 1;
		}
		Log.d("hx2", String.valueOf(pageNum));
		// With fewer items than pageRows the quotient is 0, and pageNum is pinned to 1 so exactly
		// one page is built. Example: 3 items and 5 rows give 0, so one page holds all 3.
		if (Math.ceil(list.size() / this.pageRows) == 0) {
			pageNum = 1;
		}

		// 按每页 pageRows 项把数据分到各页
		lcontant = new ArrayList<List<ApplyIrrigateProjectActivityBean_planList>>();
		// j walks the full list across pages; count tracks items on the current page and resets
		// only when a page fills.
		int j = 0;
		int count = 0;
		for (int i = 0; i < pageNum; i++) {

			Log.d("hx2", String.valueOf(i));
			List<ApplyIrrigateProjectActivityBean_planList> page = new ArrayList<ApplyIrrigateProjectActivityBean_planList>();
			int last = j;
			while (true) {
				// Running out of items ends a short last page, and j is set back to the last index
				// taken. Example: 12 items with 5 rows fill indices 0-4, then 5-9, then 10-11,
				// after which j becomes 11.
				if (j >= list.size()) {
					j = last;
					break;
				}
				count++;
				page.add(list.get(j));
				// A full page moves j past its last item so the next page starts there.
				if (count == this.pageRows) {
					j++;
					count = 0;
					break;
				}
				last = j;
				j++;
			}
			lcontant.add(page);
		}

		for (int i = 0; i < pageNum; i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.list, null);
			final ListView listview = view.findViewById(R.id.wifi_list);
			final Myadapter myadapter = new Myadapter(context, lcontant.get(i));
			listview.setAdapter(myadapter);
			mListViewPager.add(view);

			myadapter.notifyDataSetChanged();
			// When permission entry 6's operation state lacks "4" and entry 13's is "-1", a
			// no-permission toast is shown once per page. No click listener is set in that case,
			// so taps on that page's rows do nothing.
			if (!permissionListBean.get(6).getOpertionStat().contains("4") && permissionListBean.get(13).getOpertionStat().equals("-1")) {
				
				Toast.makeText(context, "抱歉，您没有操作此步骤的权限！", Toast.LENGTH_SHORT).show();
			}else {
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The current page comes from shared preferences, not from the ViewPager;
						// a stored 0 is treated as page 1.
						nowPage = (int) SharedPreferencesUtil.getData(context, "nowPages", 1);
						if (nowPage == 0) {
							nowPage = 1;
						}
						// Number of items before the current page. Example: nowPage 2, MatchedNum
						// 5 and tapped position 3 give 5 + 3 = posi 8.
						int size = (nowPage - 1) * MatchedNum;

						int posi= size + position;
						// Plan state "1" (irrigating) and "2" (finished) block editing with a
						// toast; any other state goes on to open the dialog.
						if (list.get(posi).getPlan_stat().equals("1")) {
							Toast.makeText(context, "当前组正在进行灌溉，无法进行此操作！", Toast.LENGTH_SHORT).show();
						} else if (list.get(posi).getPlan_stat().equals("2")) {
							Toast.makeText(context, "当前组已完成灌溉，无法进行此操作！", Toast.LENGTH_SHORT).show();
						} else {

							// Group names "A" to "Z" map to 1 to 26; any other name leaves nowItem
							// at its value from an earlier click, or 0.
							if (list.get(posi).getIrri_group_name().equals("A")) {
								nowItem = 1;
							}
							if (list.get(posi).getIrri_group_name().equals("B")) {
								nowItem = 2;
							}
							if (list.get(posi).getIrri_group_name().equals("C")) {
								nowItem = 3;
							}
							if (list.get(posi).getIrri_group_name().equals("D")) {
								nowItem = 4;
							}
							if (list.get(posi).getIrri_group_name().equals("E")) {
								nowItem = 5;
							}
							if (list.get(posi).getIrri_group_name().equals("F")) {
								nowItem = 6;
							}
							if (list.get(posi).getIrri_group_name().equals("G")) {
								nowItem = 7;
							}
							if (list.get(posi).getIrri_group_name().equals("H")) {
								nowItem = 8;
							}
							if (list.get(posi).getIrri_group_name().equals("I")) {
								nowItem = 9;
							}
							if (list.get(posi).getIrri_group_name().equals("J")) {
								nowItem = 10;
							}
							if (list.get(posi).getIrri_group_name().equals("K")) {
								nowItem = 11;
							}
							if (list.get(posi).getIrri_group_name().equals("L")) {
								nowItem = 12;
							}
							if (list.get(posi).getIrri_group_name().equals("M")) {
								nowItem = 13;
							}
							if (list.get(posi).getIrri_group_name().equals("N")) {
								nowItem = 14;
							}
							if (list.get(posi).getIrri_group_name().equals("O")) {
								nowItem = 15;
							}
							if (list.get(posi).getIrri_group_name().equals("P")) {
								nowItem = 16;
							}
							if (list.get(posi).getIrri_group_name().equals("Q")) {
								nowItem = 17;
							}
							if (list.get(posi).getIrri_group_name().equals("R")) {
								nowItem = 18;
							}
							if (list.get(posi).getIrri_group_name().equals("S")) {
								nowItem = 19;
							}
							if (list.get(posi).getIrri_group_name().equals("T")) {
								nowItem = 20;
							}
							if (list.get(posi).getIrri_group_name().equals("U")) {
								nowItem = 21;
							}
							if (list.get(posi).getIrri_group_name().equals("V")) {
								nowItem = 22;
							}
							if (list.get(posi).getIrri_group_name().equals("W")) {
								nowItem = 23;
							}
							if (list.get(posi).getIrri_group_name().equals("X")) {
								nowItem = 24;
							}
							if (list.get(posi).getIrri_group_name().equals("Y")) {
								nowItem = 25;
							}
							if (list.get(posi).getIrri_group_name().equals("Z")) {
								nowItem = 26;
							}

							Bundle bundle = new Bundle();
							bundle.putInt("nowItem", nowItem);
							bundle.putInt("nowPage", nowPage);
							bundle.putString("compareTime", compareTime);
							bundle.putString("units", units);
							bundle.putInt("position", posi);
							// The absolute index is persisted under "amendposition" as well as
							// passed in the bundle.
							SharedPreferencesUtil.saveData(context, "amendposition", posi);
							bundle.putString("groupID", "" + list.get(posi).getIrri_group_bh());
							bundle.putString("planRound", "" + list.get(posi).getPlan_round());
							bundle.putString("itemID", "" + list.get(posi).getWp_modi_bh());
							Intent intent = new Intent(context, TimeAvtivityDialog.class);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}

				});
			}
		}
		
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// One pager page per prebuilt view, so this equals pageNum.
		return mListViewPager.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}

	/**
	 * 界面显示此listview项
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(mListViewPager.get(position));

		return mListViewPager.get(position);
	}

	/**
	 * The adapter-level listener does nothing; row taps are handled by the per-page listeners set
	 * in the constructor.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Only detaches the view; it stays in mListViewPager and is added again by instantiateItem.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView(mListViewPager.get(position));
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Number of pending getItemPosition calls that must report POSITION_NONE after a data change.
	 */
	private int mChildCount = 0;

	@Override
	public void notifyDataSetChanged() {
		// Captured before the base call, so the getItemPosition queries that follow already see
		// it.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// The first mChildCount queries after notifyDataSetChanged return POSITION_NONE, which
		// makes the ViewPager drop and reinstantiate those pages instead of keeping them.
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores any state it is given.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

}
