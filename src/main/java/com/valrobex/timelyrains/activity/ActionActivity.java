/*
 * Shows a paged list of events fetched as JSON from the server, either unfiltered or narrowed to
 * one event type picked from a floating action menu. The tag and page fields are the state shared
 * by every path: menu clicks set tag and load page 1, while pull-to-refresh and load-more read tag
 * to pick the matching request. Page-1 loads replace the shown rows, load-more requests append to
 * eventList, and each success attaches a new ActionAdapter. onResume reloads the unfiltered list,
 * and tapping a row hands its fields to ActionItemInfoActivity as string extras.
 */
package com.valrobex.timelyrains.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.ActionAdapter;
import com.valrobex.timelyrains.base.BaseActivity;
import com.valrobex.timelyrains.base.TitleActivity;
import com.valrobex.timelyrains.bean.EventInfoListBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.MToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as the click listener for all five menu buttons, dispatched in onClick, and as the item
 * listener for the list, handled in onItemClick.
 */
public class ActionActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    /**
     * Log tag for the raw response bodies logged by each request callback.
     */
    private static final String TAG="ActionFragment";
    private TitleActivity action_title;
    private PullToRefreshLayout action_swipeRefreshLayout;
    private ListView event_listView;
    private int num=0;
    private LinearLayout showImage;
    private ActionAdapter mAdapter;
    private XProgressDialog progressDialog;
    private Map<String,String> map;
    /**
     * Rows currently bound to the list view. onItemClick reads it by position, so it must hold
     * exactly what the adapter shows; getEventInfo swaps in a new list, the filtered page-1 load
     * clears it in place, and load-more calls append to it.
     */
    private List<EventInfoListBean.Response> eventList=new ArrayList<EventInfoListBean.Response>();
    /**
     * Rows of the most recent non-empty page, copied one by one into eventList.
     */
    private List<EventInfoListBean.Response> mResponse;
    private FloatingActionMenu fam;
    private FloatingActionButton fab0,fab1,fab2,fab3,fab4;
    /**
     * One-based page number put into the request path. Load-more raises it before sending and
     * lowers it again when that page comes back empty, so the next load-more asks for the same
     * page: at page 2, an empty page 3 resets it to 2.
     */
    private int page=1;
    /**
     * Rows requested per page, also sent in the path.
     */
    private int pageSize=10;
    // 0 = all events, 1..4 = event type filters "0".."3"
    private int tag=0;
    /**
     * Fields of the last tapped row, forwarded to ActionItemInfoActivity; each is only overwritten
     * when CheckUtil.IsEmpty reports the new row's value as non-empty, otherwise the earlier value
     * is sent again.
     */
    private String user_name,push_type,push_memo,op_action,op_name,op_type,is_read,push_time;
    private int push_bh,m_user_bh;

    /**
     * Returns the layout resource id for this screen.
     */
    @Override
    public int bindLayout() {
        return R.layout.fragment_action;
    }

    /**
     * Binds views and listeners only; no request is sent here, because the first load comes from
     * onResume, which runs after creation. The list view has no adapter until a response arrives.
     */
    @Override
    public void initView(View view) {
        action_title= $(R.id.action_title);
        action_title.setTitle("事件");

        fam= $(R.id.fam);
        fab0= $(R.id.fab0);
        fab1= $(R.id.fab1);
        fab2= $(R.id.fab2);
        fab3= $(R.id.fab3);
        fab4= $(R.id.fab4);
        fab0.setOnClickListener(this);
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);
        fab3.setOnClickListener(this);
        fab4.setOnClickListener(this);
        // One dialog instance serves every request: each request shows it and both of its
        // callbacks dismiss it.
        progressDialog=new XProgressDialog(this,"加载中...",2);
        event_listView= $(R.id.event_listview);
        // This first adapter is not attached to the list view; every successful response builds
        // and attaches a fresh one.
        mAdapter=new ActionAdapter(this,eventList);
        action_swipeRefreshLayout= $(R.id.action_swipe_container);
        event_listView.setOnItemClickListener(this);
        // Both handlers branch on tag so a gesture repeats the current filter: tag 0 calls the
        // unfiltered request and tag n from 1 to 4 calls the typed request with the string for
        // n-1, e.g. tag 3 sends "2".
        action_swipeRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                if (tag==0){
                    fam.close(true);
                    getEventInfo();
                    // finishRefresh runs as soon as the request is queued, not from its callback,
                    // so the refresh indicator ends before the data arrives.
                    action_swipeRefreshLayout.finishRefresh();
                    // Stacking from the top keeps a refreshed first page shown from its first row;
                    // load-more uses true instead so the appended rows at the end are in view.
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(false);
                }else if (tag==1){
                    fam.close(true);
                    getDifferentAction("0");
                    action_swipeRefreshLayout.finishRefresh();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(false);
                }else if (tag==2){
                    fam.close(true);
                    getDifferentAction("1");
                    action_swipeRefreshLayout.finishRefresh();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(false);
                }else if (tag==3){
                    fam.close(true);
                    getDifferentAction("2");
                    action_swipeRefreshLayout.finishRefresh();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(false);
                }else if (tag==4){
                    fam.close(true);
                    getDifferentAction("3");
                    action_swipeRefreshLayout.finishRefresh();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(false);
                }
            }

            // Requests the next page for the current filter; the final else treats any tag outside
            // 0..4 as unfiltered.
            @Override
            public void loadMore() {
                if (tag==0){
                    fam.close(true);
                    getLoadMoreEventInfo();
                    action_swipeRefreshLayout.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }else if (tag==1){
                    fam.close(true);
                    getDifferentActionMore("0");
                    action_swipeRefreshLayout.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }else if (tag==2){
                    fam.close(true);
                    getDifferentActionMore("1");
                    action_swipeRefreshLayout.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }else if (tag==3){
                    fam.close(true);
                    getDifferentActionMore("2");
                    action_swipeRefreshLayout.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }else if (tag==4){
                    fam.close(true);
                    getDifferentActionMore("3");
                    action_swipeRefreshLayout.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }else {
                    fam.close(true);
                    getLoadMoreEventInfo();
                    action_swipeRefreshLayout.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }
            }
        });

    }

    /**
     * Loads page 1 of all events and forces tag to 0, so every call, including the one in
     * onResume, drops a type filter chosen earlier. showView(0) shows the content before sending;
     * an empty first page switches to view 2 in the callback.
     */
    public void getEventInfo(){
        tag=0;
        page=1;
        progressDialog.show();
        action_swipeRefreshLayout.showView(0);
        // Path segments are the fixed 119, user_bh, page and pageSize; each timeout is 10*1000 ms,
        // i.e. 10 seconds.
        OkHttpUtils.get().url("http://www.server.example:8088/growers/rest/eventManage/findUserEvents//"+119+"/"+user_bh+"/"+page+"/"+pageSize)
                .build().connTimeOut(10*1000).readTimeOut(10*1000).writeTimeOut(10*1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the list keeps its rows and page stays 1.
                        progressDialog.dismiss();
                        MToastUtils.showToast(ActionActivity.this,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Log.d(TAG,"eventInfo = "+response);
                        // The whole body is parsed with Gson; only code 1 is handled as success,
                        // anything else shows a toast and leaves the list as it was.
                        EventInfoListBean eventInfoBean=new Gson().fromJson(response,EventInfoListBean.class);
                        int code=eventInfoBean.getCode();
                        String msg=eventInfoBean.getMsg();
                        if (code==1){
                            if (!CheckUtil.IsEmpty(eventInfoBean.getResponse())){
                                mResponse=eventInfoBean.getResponse();
                                // A new list instance is built rather than clearing the old one,
                                // so an adapter is created over it and attached; the previous
                                // adapter still points at the old list.
                                eventList=new ArrayList<EventInfoListBean.Response>();
                                if (!CheckUtil.IsEmpty(eventInfoBean.getResponse())){
                                    for (int i=0;i<mResponse.size();i++){
                                        eventList.add(mResponse.get(i));
                                    }
                                    mAdapter=new ActionAdapter(ActionActivity.this,eventList);
                                    event_listView.setAdapter(mAdapter);
                                }else {
                                    eventList.clear();
                                    mAdapter=new ActionAdapter(ActionActivity.this,eventList);
                                    mAdapter.notifyDataSetChanged();
                                    event_listView.setAdapter(mAdapter);
                                }
                            }else {
                                // An empty first page keeps the old rows and adapter but switches
                                // the layout to view 2.
                                action_swipeRefreshLayout.showView(2);
                            }
                        }else {
                            MToastUtils.showToast(ActionActivity.this,"");
                        }
                    }
                });
    }
    /**
     * Appends the next page of all events. page is advanced before the URL is built, so after a
     * first load of 10 rows the request asks for page 2 and a success leaves 20 rows in eventList.
     */
    public void getLoadMoreEventInfo(){
        progressDialog.show();
        page++;
        OkHttpUtils.get().url("http://www.server.example:8088/growers/rest/eventManage/findUserEvents//"+119+"/"+user_bh+"/"+page+"/"+pageSize)
                .build().connTimeOut(10*1000).readTimeOut(10*1000).writeTimeOut(10*1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(ActionActivity.this,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Log.d(TAG,"eventInfo = "+response);
                        EventInfoListBean eventInfoBean=new Gson().fromJson(response,EventInfoListBean.class);
                        int code=eventInfoBean.getCode();
                        String msg=eventInfoBean.getMsg();
                        if (code==1){
                            if (!CheckUtil.IsEmpty(eventInfoBean.getResponse())){
                                mResponse=eventInfoBean.getResponse();
                                if (!CheckUtil.IsEmpty(eventInfoBean.getResponse())){
                                    for (int i=0;i<mResponse.size();i++){
                                        // Rows are appended to the shared eventList, then a fresh
                                        // adapter over the grown list is attached so every row
                                        // from page 1 onward is shown.
                                        eventList.add(mResponse.get(i));
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    mAdapter=new ActionAdapter(ActionActivity.this,eventList);
                                    event_listView.setAdapter(mAdapter);
                                }else {
                                    eventList.clear();
                                    mAdapter=new ActionAdapter(ActionActivity.this,eventList);
                                    mAdapter.notifyDataSetChanged();
                                    event_listView.setAdapter(mAdapter);
                                }
                            }else {
                                // Undo the increment so a later load-more retries this page number
                                // instead of skipping past it.
                                page--;
                                MToastUtils.showToast(ActionActivity.this,"没有更多可更新数据了...");
                            }
                        }else {
                            MToastUtils.showToast(ActionActivity.this,"");
                        }
                    }
                });
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Runs on every return to the screen, including from ActionItemInfoActivity, so the list is
     * always reloaded unfiltered at page 1 and the menu is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getEventInfo();
        fam.close(true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Setting tag before loading makes later refresh and load-more gestures keep the chosen
     * filter; each button also closes the menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fab0:
                tag=0;
                fam.close(true);
                getEventInfo();
                break;
            case R.id.fab1:
                tag=1;
                fam.close(true);
                getDifferentAction("0");
                break;
            case R.id.fab2:
                tag=2;
                fam.close(true);
                getDifferentAction("1");
                break;
            case R.id.fab3:
                tag=3;
                fam.close(true);
                getDifferentAction("2");
                break;
            case R.id.fab4:
                tag=4;
                fam.close(true);
                getDifferentAction("3");
                break;
        }
    }

    /**
     * position indexes eventList directly, which holds because every attached adapter is
     * constructed with eventList. Values are sent as string extras; the two numbers become decimal
     * text, so a push_bh of 42 is sent as "42", and a number never set is sent as "0".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!CheckUtil.IsEmpty(eventList.get(position).getPush_bh())){
            push_bh=eventList.get(position).getPush_bh();
        }
        if (!CheckUtil.IsEmpty(eventList.get(position).getUser_bh())){
            m_user_bh=eventList.get(position).getUser_bh();
        }
        if (!CheckUtil.IsEmpty(eventList.get(position).getPush_type())){
            push_type=eventList.get(position).getPush_type();
        }
        if (!CheckUtil.IsEmpty(eventList.get(position).getPush_time())){
            push_time=eventList.get(position).getPush_time();
        }
        if (!CheckUtil.IsEmpty(eventList.get(position).getUser_name())){
            user_name=eventList.get(position).getUser_name();
        }
        if (!CheckUtil.IsEmpty(eventList.get(position).getOp_type())){
            op_type=eventList.get(position).getOp_type();
        }
        if (!CheckUtil.IsEmpty(eventList.get(position).getOp_action())){
            op_action=eventList.get(position).getOp_action();
        }
        if (!CheckUtil.IsEmpty(eventList.get(position).getOp_name())){
            op_name=eventList.get(position).getOp_name();
        }
        if (!CheckUtil.IsEmpty(eventList.get(position).getPush_memo())){
            push_memo=eventList.get(position).getPush_memo();
        }
        if (!CheckUtil.IsEmpty(eventList.get(position).getIs_read())){
            is_read=eventList.get(position).getIs_read();
        }
        fam.close(true);
        Intent intent=new Intent(ActionActivity.this,ActionItemInfoActivity.class);
        // The row's user_bh goes out under the key sp_user_bh, not user_bh.
        intent.putExtra("sp_user_bh",""+m_user_bh);
        intent.putExtra("push_bh",""+push_bh);
        intent.putExtra("push_type",push_type);
        intent.putExtra("push_time",push_time);
        intent.putExtra("user_name",user_name);
        intent.putExtra("op_type",op_type);
        intent.putExtra("op_action",op_action);
        intent.putExtra("op_name",op_name);
        intent.putExtra("push_memo",push_memo);
        intent.putExtra("is_read",is_read);
        startActivity(intent);
    }

    /**
     * Loads page 1 of one event type. It does not set tag, so callers set it first to keep refresh
     * and load-more on the same type. eventList is only cleared once a non-empty page arrives, so
     * an empty or failed result leaves the old rows.
     */
    public void getDifferentAction(String action){
        page=1;
        progressDialog.show();
        progressDialog.dismiss();
        // The type string sits between the fixed 119 and user_bh in the path.
        OkHttpUtils.get().url("http://www.server.example:8088/growers/rest/eventManage/findUserEventsType/"+119+"/"+action+"/"+user_bh+"/"+page+"/"+pageSize)
                .build().connTimeOut(10*1000).readTimeOut(10*1000).writeTimeOut(10*1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(ActionActivity.this,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Log.d(TAG,"eventInfo = "+response);
                        EventInfoListBean eventInfoBean=new Gson().fromJson(response,EventInfoListBean.class);
                        int code=eventInfoBean.getCode();
                        String msg=eventInfoBean.getMsg();
                        if (code==1){
                            if (!CheckUtil.IsEmpty(eventInfoBean.getResponse())){
                                if (eventList.size()>0){
                                    eventList.clear();
                                }
                                // Switch back to the content view in case an earlier empty result
                                // left the layout on view 2.
                                action_swipeRefreshLayout.showView(0);
                                mResponse=eventInfoBean.getResponse();
                                if (!CheckUtil.IsEmpty(eventInfoBean.getResponse())){
                                    for (int i=0;i<mResponse.size();i++){
                                        eventList.add(mResponse.get(i));
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    mAdapter=new ActionAdapter(ActionActivity.this,eventList);
                                    event_listView.setAdapter(mAdapter);
                                }else {
                                    eventList.clear();
                                    mAdapter=new ActionAdapter(ActionActivity.this,eventList);
                                    mAdapter.notifyDataSetChanged();
                                    event_listView.setAdapter(mAdapter);
                                }
                            }else {
                                // With page reset to 1 before the request this makes it 0, so the
                                // next load-more increments to 1 and asks for the first page of
                                // this type.
                                page--;
                                action_swipeRefreshLayout.showView(2);
                            }
                        }else {
                            MToastUtils.showToast(ActionActivity.this,"");
                        }
                    }
                });
    }

    /**
     * Appends the next page of the given type, mirroring getLoadMoreEventInfo; the action string
     * must match the one that produced the current rows, which the load-more handler ensures by
     * deriving it from tag.
     */
    public void getDifferentActionMore(String action){
        progressDialog.show();
        page++;
        OkHttpUtils.get().url("http://www.server.example:8088/growers/rest/eventManage/findUserEventsType//"+119+"/"+action+"/"+user_bh+"/"+page+"/"+pageSize)
                .build().connTimeOut(10*1000).readTimeOut(10*1000).writeTimeOut(10*1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(ActionActivity.this,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Log.d(TAG,"eventInfo = "+response);
                        EventInfoListBean eventInfoBean=new Gson().fromJson(response,EventInfoListBean.class);
                        int code=eventInfoBean.getCode();
                        String msg=eventInfoBean.getMsg();
                        if (code==1){
                            if (!CheckUtil.IsEmpty(eventInfoBean.getResponse())){
                                mResponse=eventInfoBean.getResponse();
                                if (!CheckUtil.IsEmpty(eventInfoBean.getResponse())){
                                    for (int i=0;i<mResponse.size();i++){
                                        // Appended to the rows already shown, then rebound through
                                        // a fresh adapter so the full list stays visible.
                                        eventList.add(mResponse.get(i));
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    mAdapter=new ActionAdapter(ActionActivity.this,eventList);
                                    event_listView.setAdapter(mAdapter);
                                }else {
                                    eventList.clear();
                                    mAdapter=new ActionAdapter(ActionActivity.this,eventList);
                                    mAdapter.notifyDataSetChanged();
                                    event_listView.setAdapter(mAdapter);
                                }
                            }else {
                                // Return page to the last page that had rows, so retrying
                                // load-more requests the same page again.
                                page--;
                                MToastUtils.showToast(ActionActivity.this,"没有更多可更新数据了...");
                            }
                        }else {
                            MToastUtils.showToast(ActionActivity.this,"");
                        }
                    }
                });
    }
}
