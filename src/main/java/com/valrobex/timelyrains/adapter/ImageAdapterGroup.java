/*
 * Backs a list view whose rows show a bean's dev_memo text, its irri_group_name and an icon picked
 * from a per-row integer code kept in mImage_bs. getView works out a row's code from its bean the
 * first time the row is drawn, then maps the code to an icon resource or hides the icon.
 * changeState and changeAllState flip codes between 0 and 1. In multiple-choice mode they also
 * write the selection into the beans through setIstrue. Both call notifyDataSetChanged so the list
 * draws the rows again from the new codes. The bean list is shared by reference with the caller,
 * and the code list is sized once from it in the constructor.
 */
package com.valrobex.timelyrains.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.bean.MainTainIrrigationInfoBean;
import com.valrobex.timelyrains.utils.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one code per row in step with mItems by index. getItem and getItemId both hand back the
 * row position rather than a bean, so a caller gets no bean from this adapter through getItem.
 */
public class ImageAdapterGroup extends BaseAdapter {

	private Context mContext;
	/**
	 * One state code per item. -1 until the row is first drawn, 0 and 1 are the two toggle states, 1
	 * to 52 come from group names (1 also marks a selected row), and 100 hides the icon. Indexes
	 * follow mItems, so both lists must stay the same length.
	 */
	private List<Integer> mImage_bs =  new ArrayList<Integer>();
	/**
	 * The caller's own list object, not a copy, so the setIstrue calls made by the toggle methods
	 * change the caller's beans in place.
	 */
	private List<MainTainIrrigationInfoBean.Response> mItems;
	/**
	 * Row chosen last in single-choice mode, or -1 before the first call. changeState reads it to
	 * clear the previous selection, and multiple-choice mode never reads or sets it.
	 */
	private int lastPosition = -1;

	/**
	 * Fixed at construction. When true, changeState flips rows independently and syncs the beans,
	 * and changeAllState acts. When false, only one row holds 1 at a time and changeAllState does
	 * nothing.
	 */
	private boolean multiChoose; // 判断是不是多选

	/**
	 * Starts every row at -1 so its code is worked out from the bean on first draw. With an empty
	 * list no codes are added and getCount returns 0. items must not be null, since size() is
	 * called on it here.
	 */
	public ImageAdapterGroup(Context c, boolean multiChoose, List<MainTainIrrigationInfoBean.Response> items) {
		mContext = c;
		this.multiChoose = multiChoose;
		mItems = items;
		for (int i = 0; i < mItems.size(); i++) {
			mImage_bs.add(-1);
		}
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the bean at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Reuses convertView when the list passes one in, fills in the row's code if it is still -1,
	 * and then sets the text, the group name and the icon. Every one of these is set on each call,
	 * because a recycled view still shows whatever the row it last held had.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The child lookups happen only when a new view is inflated. The holder stored as the tag
		// spares repeat findViewById calls on recycled views.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.image_adapter_list, null);
			holder.textView = convertView
					.findViewById(R.id.text_adapter_list);
			holder.groupNameView = convertView
					.findViewById(R.id.text_adapter_list1);
			holder.imageView = convertView
					.findViewById(R.id.imageAdapter_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

			//初始化
			if (mImage_bs.get(position) == -1) {
				// State codes are filled from the bean when the row is first drawn, whether into a
				// new or a recycled view. A row drawn again keeps the code it has by then.
				if(!CheckUtil.IsEmpty(mItems.get(position).getIs_allocation_group())){
					// First pass: a bean whose is_allocation_group is "1" gets 2. So does a bean
					// whose is_allocation_group is empty and whose group_max_value is "1". Any
					// other bean keeps -1 here.
					if(mItems.get(position).getIs_allocation_group().equals("1")){
						mImage_bs.set(position, 2);
					}
				}else{
					if(!CheckUtil.IsEmpty(mItems.get(position).getGroup_max_value())){
						if(mItems.get(position).getGroup_max_value().equals("1")){
							mImage_bs.set(position, 2);
						}
					}
				}
				
				// Second pass, which runs after the first and can replace its value. No channel
				// count and no group name gives 100, a channel count without a group name gives 0,
				// and a listed group name gives its number. For example, a bean with
				// is_allocation_group "1" and group name "组Q" is set to 2 and then to 17. Only a
				// non-empty name that matches none of the listed names keeps the first pass's
				// value.
				if(CheckUtil.IsEmpty(mItems.get(position).getTotal_chan_num())&&CheckUtil.IsEmpty(mItems.get(position).getIrri_group_name())){
					mImage_bs.set(position, 100);
				}else{
					if(CheckUtil.IsEmpty(mItems.get(position).getIrri_group_name())){
						mImage_bs.set(position, 0);
					}else{
						// Names map in order: 组A to 组Z give 1 to 26, and 组AA to 组ZZ give 27 to 52.
						// A name outside that set leaves the code at 2 or -1. A code left at -1 is
						// worked out again on the next draw and shows icon_1 meanwhile.
						if("组A".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 1);
						}else if("组B".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 2);
						}else if("组C".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 3);
						}else if("组D".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 4);
						}else if("组E".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 5);
						}else if("组F".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 6);
						}else if("组G".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 7);
						}else if("组H".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 8);
						}else if("组I".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 9);
						}else if("组J".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 10);
						}else if("组K".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 11);
						}else if("组L".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 12);
						}else if("组M".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 13);
						}else if("组N".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 14);
						}else if("组O".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 15);
						}else if("组P".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 16);
						}else if("组Q".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 17);
						}else if("组R".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 18);
						}else if("组S".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 19);
						}else if("组T".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 20);
						}else if("组U".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 21);
						}else if("组V".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 22);
						}else if("组W".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 23);
						}else if("组X".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 24);
						}else if("组Y".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 25);
						}else if("组Z".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 26);
						}else if("组AA".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 27);
						}else if("组BB".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 28);
						}else if("组CC".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 29);
						}else if("组DD".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 30);
						}else if("组EE".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 31);
						}else if("组FF".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 32);
						}else if("组GG".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 33);
						}else if("组HH".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 34);
						}else if("组II".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 35);
						}else if("组JJ".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 36);
						}else if("组KK".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 37);
						}else if("组LL".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 38);
						}else if("组MM".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 39);
						}else if("组NN".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 40);
						}else if("组OO".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 41);
						}else if("组PP".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 42);
						}else if("组QQ".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 43);
						}else if("组RR".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 44);
						}else if("组SS".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 45);
						}else if("组TT".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 46);
						}else if("组UU".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 47);
						}else if("组VV".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 48);
						}else if("组WW".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 49);
						}else if("组XX".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 50);
						}else if("组YY".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 51);
						}else if("组ZZ".equals(mItems.get(position).getIrri_group_name())){
							mImage_bs.set(position, 52);
						}
					}

				}
			}



		// 子项赋值
		holder.textView.setText(mItems.get(position).getDev_memo());
		holder.textView.setGravity(Gravity.CENTER);

		holder.groupNameView.setText(mItems.get(position).getIrri_group_name());
		// Made visible on every draw, since a recycled view may come from a row whose code was 100
		// and whose icon was left invisible.
		holder.imageView.setVisibility(View.VISIBLE);
		// Code n from 1 to 54 picks icon_(n+1), so code 17 (group 组Q) shows icon_18. Code 100
		// hides the icon, and any other code, including -1 and 0, falls through to icon_1. Code 1
		// shares icon_2 with group 组A, so a selected row and a 组A row look the same.
		if (mImage_bs.get(position) == 1) {
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_2);
		} else if (mImage_bs.get(position) == 2) {
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_3);
		} else if(mImage_bs.get(position) == 3){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_4);
		}else if(mImage_bs.get(position) == 4){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_5);
		}else if(mImage_bs.get(position) == 5){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_6);
		}else if(mImage_bs.get(position) == 6){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_7);
		}else if(mImage_bs.get(position) == 7){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_8);
		}else if(mImage_bs.get(position) == 8){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_9);
		}else if(mImage_bs.get(position) == 9){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_10);
		}else if(mImage_bs.get(position) == 10){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_11);
		}else if(mImage_bs.get(position) == 11){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_12);
		}else if(mImage_bs.get(position) == 12){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_13);
		}else if(mImage_bs.get(position) == 13){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_14);
		}else if(mImage_bs.get(position) == 14){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_15);
		}else if(mImage_bs.get(position) == 15){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_16);
		}else if(mImage_bs.get(position) == 16){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_17);
		}else if(mImage_bs.get(position) == 17){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_18);
		}else if(mImage_bs.get(position) == 18){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_19);
		}else if(mImage_bs.get(position) == 19){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_20);
		}else if(mImage_bs.get(position) == 20){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_21);
		}else if(mImage_bs.get(position) == 21){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_22);
		}else if(mImage_bs.get(position) == 22){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_23);
		}else if(mImage_bs.get(position) == 23){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_24);
		}else if(mImage_bs.get(position) == 24){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_25);
		}else if(mImage_bs.get(position) == 25){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_26);
		}else if(mImage_bs.get(position) == 26){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_27);
		}else if(mImage_bs.get(position) == 27){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_28);
		}else if(mImage_bs.get(position) == 28){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_29);
		}else if(mImage_bs.get(position) == 29){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_30);
		}else if(mImage_bs.get(position) == 30){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_31);
		}else if(mImage_bs.get(position) == 31){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_32);
		}else if(mImage_bs.get(position) == 32){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_33);
		}else if(mImage_bs.get(position) == 33){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_34);
		}else if(mImage_bs.get(position) == 34){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_35);
		}else if(mImage_bs.get(position) == 35){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_36);
		}else if(mImage_bs.get(position) == 36){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_37);
		}else if(mImage_bs.get(position) == 37){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_38);
		}else if(mImage_bs.get(position) == 38){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_39);
		}else if(mImage_bs.get(position) == 39){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_40);
		}else if(mImage_bs.get(position) == 40){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_41);
		}else if(mImage_bs.get(position) == 41){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_42);
		}else if(mImage_bs.get(position) == 42){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_43);
		}else if(mImage_bs.get(position) == 43){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_44);
		}else if(mImage_bs.get(position) == 44){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_45);
		}else if(mImage_bs.get(position) == 45){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_46);
		}else if(mImage_bs.get(position) == 46){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_47);
		}else if(mImage_bs.get(position) == 47){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_48);
		}else if(mImage_bs.get(position) == 48){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_49);
		}else if(mImage_bs.get(position) == 49){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_50);
		}else if(mImage_bs.get(position) == 50){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_51);
		}else if(mImage_bs.get(position) == 51){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_52);
		}else if(mImage_bs.get(position) == 52){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_53);
		}else if(mImage_bs.get(position) == 53){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_54);
		}else if(mImage_bs.get(position) == 54){
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_55);
		}else if(mImage_bs.get(position) == 100){
			// Only visibility changes here, so the view keeps whatever background it had before;
			// it is just not shown.
			holder.imageView.setVisibility(View.INVISIBLE);
		}else {
			holder.imageView
					.setBackgroundResource(R.mipmap.icon_1);
		}
		return convertView;
	}
	/**
	 * Flips one row between 0 and 1 and then redraws. A row with any other code, including -1 for
	 * a row not yet drawn, is left as it is. In single-choice mode lastPosition still moves to the
	 * given row even then.
	 */
	public void changeState(int position) {
		// In multiple-choice mode each call flips only the given row, so several rows can hold 1
		// at once. In single-choice mode, take rows 3 and 5 at 0: a call for 3 sets it to 1 and
		// lastPosition to 3. A call for 5 then sets row 3 back to 0 and row 5 to 1.
		if (multiChoose) {
			// 允许多选
			if (mImage_bs.get(position) == 1) {
				mImage_bs.set(position, 0);
			} else if (mImage_bs.get(position) == 0) {
				mImage_bs.set(position, 1);
			}
			// Writes the new state into the bean. A row whose code is neither 0 nor 1 leaves the
			// bean's flag untouched. Single-choice mode below never calls setIstrue, so there the
			// selection lives only in the codes.
			if (mImage_bs.get(position) == 0) {
				mItems.get(position).setIstrue(false);
			} else if (mImage_bs.get(position) == 1) {
				mItems.get(position).setIstrue(true);
			}
		} else {
			// 只能单选
			if (lastPosition != -1 && mImage_bs.get(lastPosition) == 1) {
				// 将上一个值设定为0
				mImage_bs.set(lastPosition, 0);
			}
			// The previous row, if selected, has already been reset to 0 at this point. Tapping the
			// same row twice therefore gives 0 and then 1, so it stays selected. A previous row
			// that holds a group code keeps it.
			if (mImage_bs.get(position) == 1) {
				mImage_bs.set(position, 0);
			} else if (mImage_bs.get(position) == 0) {
				mImage_bs.set(position, 1);
			}
			// 更新上一个选中
			lastPosition = position;
		}
		// 因为改变了数据，那么需要更新adapter
		notifyDataSetChanged();
	}
	/**
	 * Sets every row to 1 or 0 along with the matching setIstrue flag, then redraws. In
	 * single-choice mode it does nothing and does not redraw. Afterwards, rows that showed group
	 * icons or a hidden icon show icon_2 after checking or icon_1 after clearing.
	 */
	public void changeAllState(boolean checked) {
		if (multiChoose) {
			if (checked) {
				// Overwrites every code, including group codes and 100, with 1 or 0. The loop runs
				// over mImage_bs, so mItems must hold at least that many items.
				for (int i = 0; i < mImage_bs.size(); i++) {
					mImage_bs.set(i, 1);
					mItems.get(i).setIstrue(true);
				}
			} else {
				// Clearing also makes rows that had code 100 show a visible icon_1, because 0
				// falls to the default branch in getView.
				for (int i = 0; i < mImage_bs.size(); i++) {
					mImage_bs.set(i, 0);
					mItems.get(i).setIstrue(false);
				}
			}
			// 更新
			notifyDataSetChanged();
		}
	}

	/**
	 * Caches the three child views of one row view; getView stores it as that view's tag and reads
	 * it back when the view is recycled.
	 */
	class ViewHolder {
		ImageView imageView;
		TextView textView;
		TextView groupNameView;
	}

}
