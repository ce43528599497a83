/*
 * Shows one irrigation unit's readings and lets the user switch its water pump, filter and
 * fertilizer machine on or off. onCreate reads the unit id from shared preferences and binds the
 * views. If the network is available it runs one GET that fills the text readouts and the three
 * toggles from the first element of the response list. Each toggle tap then POSTs a JSON status
 * change to a per-device endpoint, and a code of 1 in the reply updates the cached Boolean flag
 * and the toggle. The list and the three flags are state shared by the load callback and onClick,
 * so a tap that arrives before a successful load is undone by the guard in onClick.
 */
package com.valrobex.timelyrains.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.AppIrrigatePreludeActivityCodeBean;
import com.valrobex.timelyrains.bean.ApplyIrrigatePreludeBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.valrobex.timelyrains.utils.NetStatusUtil;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApplyirrigatePreludeActivity extends BaseActivity  {
	private TitleActivity actionBar;
	private LayoutInflater mInflater;
	
	/**
	 * Read from the shared-preferences key "dev_bh", and "" when that key is absent. The same
	 * value is the first path segment of the GET and the "dev_bh" field of every POST body.
	 */
	private String dev_id;//单元ID
	private TextView text_prelude_units;
	private TextView work_stress;
	private TextView filter_pressure;
	private TextView flow_rate;
	private TextView cumulative_water;
	private TextView cumulative_power;
	private ToggleButton bt_water_pump;
	private ToggleButton bt_filter;
	private ToggleButton bt_fertilizer_drill;
	/**
	 * These three flags stay null until a load returns a non-empty list. onClick only unboxes them
	 * after its non-empty check on appResponse, and all three are assigned in that same branch of
	 * onResponse.
	 */
	private Boolean isWaterPump;//水泵开启状态
	private Boolean isFilter;//过滤器开启状态
	private Boolean isFertilizer_drill;//施肥机开启状态
	/**
	 * Replaced by a new dialog on every POST, so this field only ever holds the latest dialog. The
	 * first load never creates one, which is why the load callback checks it for null.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Null until the GET callback assigns it. Every reader uses only index 0.
	 */
	private  List<ApplyIrrigatePreludeBean.Response> appResponse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fragment_prelude);
			// getData returns an Object, so the result is cast to String. The "" default is kept
			// if the key has never been stored.
			dev_id = (String)SharedPreferencesUtil.getData(this, "dev_bh", "");
			mInflater = LayoutInflater.from(this);
			
			actionBar = this.findViewById(R.id.actionbar_prelude);
			actionBar.setTitle("灌溉单元设置");
			Gson gson = new Gson();
	        
			bt_water_pump = findViewById(R.id.toggle_prelude_water_pump);
			bt_filter = findViewById(R.id.Toggle_prelude_filter);
			bt_fertilizer_drill = findViewById(R.id.Toggle_prelude_fertilizer_drill);
			
			text_prelude_units = findViewById(R.id.text_prelude_units);
			work_stress = findViewById(R.id.text_prelude_work_stress);
			filter_pressure = findViewById(R.id.text_prelude_filter_pressure);
			flow_rate = findViewById(R.id.text_prelude_flow_rate);
			cumulative_water = findViewById(R.id.text_prelude_cumulative_water);
			cumulative_power = findViewById(R.id.text_prelude_cumulative_power);
			
		    // This check guards the only load. When offline, appResponse stays null and every
		    // later toggle tap is reverted by the guard at the top of onClick.
		    if (NetStatusUtil.isNetValid(this)) {
		    	init();
			}else {
				Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
				
			}
	}

	private void init(){
		
		
		// GET with dev_id and the inherited user_bh as path segments. Connect, read and write
		// timeouts are each 10000 ms.
		OkHttpUtils.get()
                .url("http://www.farm-control.example:8088/growers/rest/irriImmControlManage/findIrriUnitAdditionalInfo/"+dev_id+"/"+user_bh)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                    	// The toast shows the call's string form, not the exception's message.
                    	String error = call.toString();
                    	MToastUtils.showToast(ApplyirrigatePreludeActivity.this, error);
                    }
                    
                    @Override
                    public void onResponse(String response, int id) {
                    	Toast.makeText(ApplyirrigatePreludeActivity.this, "请求成功", Toast.LENGTH_SHORT).show();
                    	 Gson gson = new Gson();
                    	 // Gson maps the whole body onto the bean. Only the response list is kept;
                    	 // the code and msg values read on the next lines are discarded.
                    	 ApplyIrrigatePreludeBean appModel = gson.fromJson(response, ApplyIrrigatePreludeBean.class);
                    	 appModel.getCode();
                    	 appModel.getMsg();
                         appResponse = appModel.getResponse();
                    
                     // Every field and flag update below happens only when the list is non-empty.
                     // An empty list leaves the views and flags as they were.
                     if (!CheckUtil.IsEmpty(appResponse)) {
                    	 
                    	
                    	 // Status mapping used for all three devices: "0" and "-1" both give
                    	 // false, and any other value gives true. For example "1" gives true, and
                    	 // a null status also gives true, because "0".equals(null) and
                    	 // "-1".equals(null) are both false.
                    	 if ("0".equals(appResponse.get(0).getPump_dev_status())) {
							isWaterPump = false;
						}else if ("-1".equals(appResponse.get(0).getPump_dev_status())) {
							isWaterPump = false;//-1代表 水泵，施肥机，过滤 不存在  false
						}else {
							isWaterPump= true;
						}
                    	   
                    	 // An empty name clears the label instead of keeping the text from the
                    	 // layout.
                    	 if (!CheckUtil.IsEmpty(appResponse.get(0).getDev_name())) {
                    		 text_prelude_units.setText(appResponse.get(0).getDev_name()); 
						}else {
							text_prelude_units.setText(""); 
						}
                       
                       
                        if ("0".equals(appResponse.get(0).getFilter_dev_status())) {
                        	isFilter = false;
						}else if ("-1".equals(appResponse.get(0).getFilter_dev_status())) {
							isFilter = false;
						}else {
							isFilter = true;
						}
                        
                        if ("0".equals(appResponse.get(0).getFer_dev_status())) {
                        	isFertilizer_drill = false;
						}else if ("-1".equals(appResponse.get(0).getFer_dev_status())) {
							isFertilizer_drill = false;
						}else {
							isFertilizer_drill = true;
						}
                        
                        // Each reading is shown as the raw server string plus a unit suffix, e.g.
                        // a work pressure of "0.3" displays as "0.3 MP". An empty value clears the
                        // field.
                        if (!CheckUtil.IsEmpty(appResponse.get(0).getWork_pressure())) {
                        	work_stress.setText(appResponse.get(0).getWork_pressure()+" MP");
						}else {
							work_stress.setText("");
						}

                        if (!CheckUtil.IsEmpty(appResponse.get(0).getFilter_diff_pressure())) {
                        	 filter_pressure.setText(appResponse.get(0).getFilter_diff_pressure() +" MP");
						}else{
							filter_pressure.setText("");
						}
                        
                        if (!CheckUtil.IsEmpty(appResponse.get(0).getInstant_flow())) {
                        	flow_rate.setText(appResponse.get(0).getInstant_flow() +" m³/h");
						}else {
							flow_rate.setText("");
						}
                        
                        if (!CheckUtil.IsEmpty(appResponse.get(0).getTotal_water())) {
                        	cumulative_water.setText(appResponse.get(0).getTotal_water() +" m³");
						}else {
							cumulative_water.setText("");
						}
                       
                        if (! CheckUtil.IsEmpty(appResponse.get(0).getTotal_electricity())) {
                        	cumulative_power.setText(appResponse.get(0).getTotal_electricity() +" kW/h");
						}else {
							cumulative_power.setText("");
						}
                        
                        
                        // The toggles are set only after all three flags are assigned. This keeps
                        // the unboxing here from meeting a null.
                        bt_water_pump.setChecked(isWaterPump);
                        bt_filter.setChecked(isFilter);
                        bt_fertilizer_drill.setChecked(isFertilizer_drill);
                        
					}
                    
                    
                	 // 首次加载时尚未显示过进度框
                	 if (progressDialog != null) {
                		 progressDialog.dismiss();
                	 }
         
                    }
                });

	}

	
	/**
	 * Handles taps on the three toggles. The cast of v to ToggleButton in the guard assumes every
	 * click routed here comes from a toggle.
	 */
	@Override
	public void onClick(View v) {
		// By the time this runs, the tap has already flipped the toggle, so with no loaded data it
		// is forced back off and nothing is sent.
		if (CheckUtil.IsEmpty(appResponse)) {
			((ToggleButton) v).setChecked(false);
			MToastUtils.showToast(this, "当前未获取到灌溉单元信息，请重试！");
			return;
		}
		// All three cases have the same shape. First a network check. Then a "-1" status means the
		// device is absent, so the toggle is forced off. Otherwise the cached flag picks the
		// request: false sends status 1 and true sends status 0. The toggle's checked state is not
		// used.
		switch (v.getId()) {
		case R.id.toggle_prelude_water_pump:
			if (NetStatusUtil.isNetValid(this)) {        
	            	
	            	
	            	// Checks the status from the last load, not the cached flag. So a "-1" device
	            	// is refused even though its flag is false.
	            	if ("-1".equals(appResponse.get(0).getPump_dev_status())) {
	            		bt_water_pump.setChecked(false); //-1代表 水泵，施肥机，过滤 不存在  false
				    	 Toast.makeText(this, "当前灌溉单元尚未存在水泵！ 无法进行此操作！", Toast.LENGTH_SHORT).show();
				     }else if (!isWaterPump) {			    	 
		    			
		    			RequestParams  params = new RequestParams("http://www.farm-control.example:8088/growers/rest/irriImmControlManage/modifyPumpDevStatus");
						// Indeterminate and not cancelable, so the user cannot close it. Only
						// onSuccess or onError dismisses it.
						progressDialog = ProgressDialog.show(this,
								"Loading...", "Please wait...", true, false);
						JSONObject jsonBMUpdate = new JSONObject();
						// JSONObject.put can throw JSONException. If it does, the catch still
						// marks the request as JSON, but no body is set.
						try {
							params.setAsJsonContent(true);
							jsonBMUpdate.put("user_bh", user_bh);//当前用户ID
							jsonBMUpdate.put("dev_bh" , dev_id);//当前单元ID
							jsonBMUpdate.put("pump_dev_bh", appResponse.get(0).getPump_dev_bh());//当前水泵ID		                               
							// 1 asks the server to switch the pump on. The close branch below
							// sends 0.
							jsonBMUpdate.put("pump_dev_status", 1); //水泵状态码 水泵 开启状态             
			                    
							params.setBodyContent(jsonBMUpdate.toString());

						} catch (Exception e) {
							e.printStackTrace();
							params.setAsJsonContent(true);
						}
		    			
		    	
		    			// The POST is asynchronous. The flag and toggle change only inside the
		    			// callbacks, and each callback reports the outcome with its own toast.
		    			x.http().request(HttpMethod.POST, params,
								new CommonCallback<String>() {

									@Override
									public void onSuccess(String result) {
										Gson gson = new Gson();
										AppIrrigatePreludeActivityCodeBean appCodeModel = gson
												.fromJson(result,AppIrrigatePreludeActivityCodeBean.class);
										// Only a code of 1 counts as success. Any other code,
										// including the int default 0 for a missing field, goes to
										// the failure toast.
										int code = appCodeModel.getCode();
										appCodeModel.getMsg();
										
										if (code == 1) {
	                                        
											Toast.makeText(ApplyirrigatePreludeActivity.this, "开启成功", Toast.LENGTH_SHORT).show();
											isWaterPump = true;
											progressDialog.dismiss();
											
										
										} else {
											Toast.makeText(ApplyirrigatePreludeActivity.this, "开始失败", Toast.LENGTH_LONG).show();
											progressDialog.dismiss();
		                                            
										}
										// In the pump-on path the toggle is synced to the flag on
										// both outcomes. After a failure the flag is still false,
										// so the toggle returns to unchecked.
										bt_water_pump.setChecked(isWaterPump);

									}

									@Override
									public void onError(Throwable ex, boolean isOnCallback) {
										// The error toast uses x.app(), the application context,
										// and shows the exception's message.
										Toast.makeText(x.app(),
												ex.getMessage(),
												Toast.LENGTH_LONG).show();
										// The HttpException details are read into locals but not
										// used. Both branches only dismiss the dialog.
										if (ex instanceof HttpException) {
											HttpException httpEx = (HttpException) ex;
											int responseCode = httpEx.getCode();
											String responseMsg = httpEx.getMessage();
											String errorResult = httpEx.getResult();
											progressDialog.dismiss();
											
										} else {

											progressDialog.dismiss();
										}
									}

									// Cancellation and finish are no-ops, so onSuccess and onError
									// are the only paths that close the dialog.
									@Override
									public void onCancelled(CancelledException cex) {
									}

									@Override
									public void onFinished() {
									}
								});
		    			
		    			
		    		
		    			
		    		
		    		  }else {
		    			  // Same request as the pump-on path, except status 0 is sent. The reply
		    			  // decides whether the flag becomes false.
		    			  RequestParams  params = new RequestParams("http://www.farm-control.example:8088/growers/rest/irriImmControlManage/modifyPumpDevStatus");
							progressDialog = ProgressDialog.show(this,
									"Loading...", "Please wait...", true, false);
							JSONObject jsonBMUpdate = new JSONObject();
							try {
								params.setAsJsonContent(true);
								jsonBMUpdate.put("user_bh", user_bh);//当前用户ID
								jsonBMUpdate.put("dev_bh" , dev_id);//当前单元ID
								jsonBMUpdate.put("pump_dev_bh", appResponse.get(0).getPump_dev_bh());//当前水泵ID		                               
								jsonBMUpdate.put("pump_dev_status", 0); //水泵状态码 水泵 关闭状态             
				                    
								params.setBodyContent(jsonBMUpdate.toString());

							} catch (Exception e) {
								e.printStackTrace();
								params.setAsJsonContent(true);
							}
		    			x.http().request(HttpMethod.POST, params,
								new CommonCallback<String>() {

									@Override
									public void onSuccess(String result) {
										Gson gson = new Gson();
										AppIrrigatePreludeActivityCodeBean appCodeModel = gson
												.fromJson(result,AppIrrigatePreludeActivityCodeBean.class);
										int code = appCodeModel.getCode();
										appCodeModel.getMsg();
										
										// Only success writes the flag and the toggle in this
										// path. On failure the toggle is left as the tap set it.
										if (code == 1) {
	                                        
											Toast.makeText(ApplyirrigatePreludeActivity.this, "关闭成功", Toast.LENGTH_SHORT).show();
											isWaterPump = false;
											bt_water_pump.setChecked(isWaterPump);
											
										
										} else {
											Toast.makeText(ApplyirrigatePreludeActivity.this, "关闭失败", Toast.LENGTH_LONG).show();
										
		                                            
										}
										// Dismissed after either outcome so the non-cancelable
										// dialog never stays up.
										progressDialog.dismiss();

									}

									@Override
									public void onError(Throwable ex, boolean isOnCallback) {
										Toast.makeText(x.app(),
												ex.getMessage(),
												Toast.LENGTH_LONG).show();
										if (ex instanceof HttpException) {
											HttpException httpEx = (HttpException) ex;
											int responseCode = httpEx.getCode();
											String responseMsg = httpEx.getMessage();
											String errorResult = httpEx.getResult();
											progressDialog.dismiss();
											
										} else {

											progressDialog.dismiss();
										}
									}

									@Override
									public void onCancelled(CancelledException cex) {
									}

									@Override
									public void onFinished() {
									}
								});
		    			}
	            }else {
	            	Toast.makeText(ApplyirrigatePreludeActivity.this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
				}
			break;
		case R.id.Toggle_prelude_filter:

			    
			     if (NetStatusUtil.isNetValid(this)) {        
			    	
			    	
			    	// The filter case repeats the pump logic using the filter's own status string
			    	// and flag.
			    	if("-1".equals(appResponse.get(0).getFilter_dev_status())){
			    		bt_filter.setChecked(false);
			    	Toast.makeText(this, "当前灌溉单元尚未存在水泵！ 无法进行此操作！", Toast.LENGTH_SHORT).show();
			    	
			    }else if (!isFilter) {
			    	
			    	
			    	// Same body shape as the pump request, with filter_dev_bh and
			    	// filter_dev_status in place of the pump fields.
			    	RequestParams  params = new RequestParams("http://www.farm-control.example:8088/growers/rest/irriImmControlManage/modifyFilterDevStatus");
					progressDialog = ProgressDialog.show(this,
							"Loading...", "Please wait...", true, false);
					JSONObject jsonBMUpdate = new JSONObject();
					try {
						params.setAsJsonContent(true);
						jsonBMUpdate.put("user_bh", user_bh);//当前用户ID
						jsonBMUpdate.put("dev_bh" , dev_id);//当前单元ID
						jsonBMUpdate.put("filter_dev_bh", appResponse.get(0).getFilter_dev_bh());//过滤器ID	
						jsonBMUpdate.put("filter_dev_status", 1); //过滤器状态码 过滤器 开启状态             
		                    
						params.setBodyContent(jsonBMUpdate.toString());

					} catch (Exception e) {
						e.printStackTrace();
						params.setAsJsonContent(true);
					}
	    			
	    	
	    			x.http().request(HttpMethod.POST, params,
							new CommonCallback<String>() {

								@Override
								public void onSuccess(String result) {
									
									Gson gson = new Gson();
									AppIrrigatePreludeActivityCodeBean appCodeModel = gson
											.fromJson(result,AppIrrigatePreludeActivityCodeBean.class);
									int code = appCodeModel.getCode();
									appCodeModel.getMsg();
									
									// On code 1 the flag moves to on and the toggle follows.
									// Otherwise only a toast is shown.
									if (code == 1) {
                                        
										Toast.makeText(ApplyirrigatePreludeActivity.this, "开启成功", Toast.LENGTH_SHORT).show();
										isFilter = true;
										bt_filter.setChecked(isFilter);
										
									
									} else {
										Toast.makeText(ApplyirrigatePreludeActivity.this, "开启失败", Toast.LENGTH_LONG).show();
									
	                                            
									}
									// Dismissed after either reply so the dialog shown before the
									// POST always closes on success.
									progressDialog.dismiss();
								}

								@Override
								public void onError(Throwable ex, boolean isOnCallback) {
									Toast.makeText(x.app(),
											ex.getMessage(),
											Toast.LENGTH_LONG).show();
									if (ex instanceof HttpException) {
										HttpException httpEx = (HttpException) ex;
										int responseCode = httpEx.getCode();
										String responseMsg = httpEx.getMessage();
										String errorResult = httpEx.getResult();
										// Both branches close the dialog; the error details are
										// not shown beyond the toast above.
										progressDialog.dismiss();
										
									} else {

										progressDialog.dismiss();
									}
								}

								@Override
								public void onCancelled(CancelledException cex) {
								}

								@Override
								public void onFinished() {
								}
							});
	    			
	    		
	    			
	    		
	    		}else {
	    			
	    			// The filter-off path sends status 0 to the same filter endpoint.
	    			RequestParams  params = new RequestParams("http://www.farm-control.example:8088/growers/rest/irriImmControlManage/modifyFilterDevStatus");
					progressDialog = ProgressDialog.show(this,
							"Loading...", "Please wait...", true, false);
					JSONObject jsonBMUpdate = new JSONObject();
					try {
						params.setAsJsonContent(true);
						jsonBMUpdate.put("user_bh", user_bh);//当前用户ID
						jsonBMUpdate.put("dev_bh" , dev_id);//当前单元ID
						jsonBMUpdate.put("filter_dev_bh", appResponse.get(0).getFilter_dev_bh());//过滤器ID	
						jsonBMUpdate.put("filter_dev_status", 0); //过滤器状态码 过滤器 关闭状态             
		                    
						params.setBodyContent(jsonBMUpdate.toString());

					} catch (Exception e) {
						e.printStackTrace();
						params.setAsJsonContent(true);
					}
	    			
	    	
	    			x.http().request(HttpMethod.POST, params,
							new CommonCallback<String>() {

								@Override
								public void onSuccess(String result) {
									
									Gson gson = new Gson();
									AppIrrigatePreludeActivityCodeBean appCodeModel = gson
											.fromJson(result,AppIrrigatePreludeActivityCodeBean.class);
									int code = appCodeModel.getCode();
									appCodeModel.getMsg();
									
									if (code == 1) {
                                        
										Toast.makeText(ApplyirrigatePreludeActivity.this, "关闭成功", Toast.LENGTH_SHORT).show();
										// The flag changes only on a code of 1, so the next tap
										// still sends 0 if this one failed.
										isFilter = false;
										bt_filter.setChecked(isFilter);
										
									
									} else {
										Toast.makeText(ApplyirrigatePreludeActivity.this, "关闭失败", Toast.LENGTH_SHORT).show();
									
	                                            
									}
									// Closes the dialog after either outcome of the filter-off
									// request.
									progressDialog.dismiss();
								}

								@Override
								public void onError(Throwable ex, boolean isOnCallback) {
									Toast.makeText(x.app(),
											ex.getMessage(),
											Toast.LENGTH_LONG).show();
									if (ex instanceof HttpException) {
										HttpException httpEx = (HttpException) ex;
										int responseCode = httpEx.getCode();
										String responseMsg = httpEx.getMessage();
										String errorResult = httpEx.getResult();
										progressDialog.dismiss();
										
									} else {

										progressDialog.dismiss();
									}
								}

								@Override
								public void onCancelled(CancelledException cex) {
								}

								@Override
								public void onFinished() {
								}
							});
	    			
			    
	    		}



	    		}else{
                 // Offline taps send nothing, and the toggle keeps the state the tap gave it.
                 Toast.makeText(ApplyirrigatePreludeActivity.this, "当前网络不可用！", Toast.LENGTH_SHORT).show();
	    	
		      }
			break;
		case R.id.Toggle_prelude_fertilizer_drill:

				
			     if (NetStatusUtil.isNetValid(this)) {        
			    	
			    	
			    	// The fertilizer case repeats the same logic using the fer_dev fields and the
			    	// isFertilizer_drill flag.
			    	if("-1".equals(appResponse.get(0).getFer_dev_status())){
			    		bt_fertilizer_drill.setChecked(false);
			    	Toast.makeText(this, "当前灌溉单元尚未存在水泵！ 无法进行此操作！", Toast.LENGTH_SHORT).show();
			    	
			    }else if (!isFertilizer_drill) {
			    	
			    	
			    	// Same body shape as the pump request, with fer_dev_bh and fer_dev_status.
			    	RequestParams  params = new RequestParams("http://www.farm-control.example:8088/growers/rest/irriImmControlManage/modifyFerDevStatus");
					progressDialog = ProgressDialog.show(this,
							"Loading...", "Please wait...", true, false);
					JSONObject jsonBMUpdate = new JSONObject();
					try {
						params.setAsJsonContent(true);
						jsonBMUpdate.put("user_bh", user_bh);//当前用户ID
						jsonBMUpdate.put("dev_bh" , dev_id);//当前单元ID
						jsonBMUpdate.put("fer_dev_bh", appResponse.get(0).getFer_dev_bh());//施肥机ID	
						jsonBMUpdate.put("fer_dev_status", 1); //施肥机状态码 施肥机 开启状态             
		                    
						params.setBodyContent(jsonBMUpdate.toString());

					} catch (Exception e) {
						e.printStackTrace();
						params.setAsJsonContent(true);
					}
	    			
	    	
	    			x.http().request(HttpMethod.POST, params,
							new CommonCallback<String>() {

								@Override
								public void onSuccess(String result) {
									
									Gson gson = new Gson();
									AppIrrigatePreludeActivityCodeBean appCodeModel = gson
											.fromJson(result,AppIrrigatePreludeActivityCodeBean.class);
									int code = appCodeModel.getCode();
									appCodeModel.getMsg();
									
									// On code 1 the flag moves to on and the toggle follows it.
									// Any other code leaves both unchanged.
									if (code == 1) {
                                        
										Toast.makeText(ApplyirrigatePreludeActivity.this, "开启成功", Toast.LENGTH_SHORT).show();
										isFertilizer_drill = true;
										bt_fertilizer_drill.setChecked(isFertilizer_drill);
										
									
									} else {
										Toast.makeText(ApplyirrigatePreludeActivity.this, "开启失败", Toast.LENGTH_LONG).show();
									
	                                            
									}

									// Closes the dialog after either outcome of the fertilizer-on
									// request.
									progressDialog.dismiss();
								}

								@Override
								public void onError(Throwable ex, boolean isOnCallback) {
									Toast.makeText(x.app(),
											ex.getMessage(),
											Toast.LENGTH_LONG).show();
									if (ex instanceof HttpException) {
										HttpException httpEx = (HttpException) ex;
										int responseCode = httpEx.getCode();
										String responseMsg = httpEx.getMessage();
										String errorResult = httpEx.getResult();
										// Both branches only dismiss the dialog after the error
										// toast.
										progressDialog.dismiss();
										
									} else {

										progressDialog.dismiss();
									}
								}

								@Override
								public void onCancelled(CancelledException cex) {
								}

								@Override
								public void onFinished() {
								}
							});
	    			
	    		
	    			
	    		
	    		}else {
	    			
	    			// The fertilizer-off path sends status 0 to the same endpoint.
	    			RequestParams  params = new RequestParams("http://www.farm-control.example:8088/growers/rest/irriImmControlManage/modifyFerDevStatus");
					progressDialog = ProgressDialog.show(this,
							"Loading...", "Please wait...", true, false);
					JSONObject jsonBMUpdate = new JSONObject();
					try {
						params.setAsJsonContent(true);
						jsonBMUpdate.put("user_bh", user_bh);//当前用户ID
						jsonBMUpdate.put("dev_bh" , dev_id);//当前单元ID
						jsonBMUpdate.put("fer_dev_bh", appResponse.get(0).getFer_dev_bh());//施肥机ID	
						jsonBMUpdate.put("fer_dev_status", 0); //施肥机状态码 施肥机 关闭状态             
		                    
						params.setBodyContent(jsonBMUpdate.toString());

					} catch (Exception e) {
						e.printStackTrace();
						params.setAsJsonContent(true);
					}
	    			
	    	
	    			x.http().request(HttpMethod.POST, params,
							new CommonCallback<String>() {

								@Override
								public void onSuccess(String result) {
									
									Gson gson = new Gson();
									AppIrrigatePreludeActivityCodeBean appCodeModel = gson
											.fromJson(result,AppIrrigatePreludeActivityCodeBean.class);
									int code = appCodeModel.getCode();
									appCodeModel.getMsg();
									
									if (code == 1) {
                                        
										Toast.makeText(ApplyirrigatePreludeActivity.this, "关闭成功", Toast.LENGTH_SHORT).show();
										// The flag is cleared only when the server returns code 1.
										isFertilizer_drill = false;
										bt_fertilizer_drill.setChecked(isFertilizer_drill);
										
									
									} else {
										Toast.makeText(ApplyirrigatePreludeActivity.this, "关闭失败", Toast.LENGTH_LONG).show();
									
	                                            
									}
									// Closes the dialog after either outcome of the fertilizer-off
									// request.
									progressDialog.dismiss();
								}

								@Override
								public void onError(Throwable ex, boolean isOnCallback) {
									Toast.makeText(x.app(),
											ex.getMessage(),
											Toast.LENGTH_LONG).show();
									if (ex instanceof HttpException) {
										HttpException httpEx = (HttpException) ex;
										int responseCode = httpEx.getCode();
										String responseMsg = httpEx.getMessage();
										String errorResult = httpEx.getResult();
										progressDialog.dismiss();
										
									} else {

										progressDialog.dismiss();
									}
								}

								@Override
								public void onCancelled(CancelledException cex) {
								}

								@Override
								public void onFinished() {
								}
							});
	    			
			    
	    		}



	    		}else{
                // Offline taps on this toggle are refused with a toast, and no request is made.
                Toast.makeText(this, "当前网络不可用！", Toast.LENGTH_SHORT).show();
	    	
		      }
			break;

		default:
			break;
		}
	}

	@Override
	public int bindLayout() {
		// Returns the same layout that onCreate sets directly with setContentView.
		return R.layout.fragment_prelude;
	}

	@Override
	public View bindView() {
		// Returns no view, and this class builds none here.
		return null;
	}

	/**
	 * Left empty; view lookup happens in onCreate.
	 */
	@Override
	public void initView(View view) {
		
	}

	/**
	 * Left empty; this class registers no listeners here.
	 */
	@Override
	public void setListener() {
		
	}

	/**
	 * Left empty; taps are handled in onClick.
	 */
	@Override
	public void widgetClick(View v) {
		
	}

	/**
	 * Left empty; no parameters are read from the Bundle.
	 */
	@Override
	public void initParms(Bundle parms) {
		
	}

	/**
	 * Left empty; loading starts from onCreate through init.
	 */
	@Override
	public void doBusiness(Context mContext) {
		
	}

	
	
}
