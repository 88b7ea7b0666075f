/*
 * Shows the signed-in user's trial orders in a list fetched by a Volley POST that carries the
 * token stored in the "UserInformation" preferences. Each resume registers a receiver for the
 * "initAllTryData" broadcast and reloads the list, and each pause unregisters that receiver. Each
 * row shows actions chosen from its status text: a report button for received goods, a reason for
 * rejected ones, and tracking plus confirm-receipt for shipped ones. Confirming receipt posts a
 * status change and, on success, sends "initAllTryData", so a resumed fragment reloads itself. The
 * time between resume and stop is reported under the code "502".
 */
package com.dorrodor.ui.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.mytrylist.ResultData;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.UserExpressActivity;
import com.dorrodor.ui.activity.UserSendReportActivity;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAllTryFragment extends Fragment{

    private newHeightListView list_user_alltrying;
    private RequestQueue queue;
    /**
     * Backing list for the adapter and the item click listener; it is cleared and refilled in
     * place so the adapter keeps the same reference.
     */
    private List<ResultData> mList;
    private List<ResultData> parseArray;
    private ListViewAdapter listViewAdapter;
    /**
     * These four id fields and condition are overwritten by getView for each row it binds, so they
     * hold the values of whichever row was bound last.
     */
    private String meGoodsId;
    private String meGoodsTryId;
    private String usUserId;
    private String condition;
    private SharedPreferences mySharedPreferences;
    private String aid;
    private SharedPreferences userInfo;
    private LoadingWindow loadingWindow;
    private View view;
    private CancleDialog cancleDialog;
    private Context mContext;
    private ImageView imageView1;
    /**
     * Created once in initControl and registered only between onResume and onPause, so broadcasts
     * sent while paused do not trigger a reload.
     */
    private BroadcastReceiver receiver;
    /**
     * Set on each resume and read on stop, so the reported interval covers one resume-to-stop
     * span.
     */
    private String openTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and onResume, so the queue, adapter, dialog and receiver
        // already exist when the view is built and the first load starts.
        initControl();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because initData passes it to the loading window as its
        // anchor.
        view = inflater.inflate(R.layout.fmg_usertry_alltrying, null);
        list_user_alltrying = (newHeightListView) view.findViewById(R.id.list_user_alltrying);
        list_user_alltrying.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly, which matches the adapter because getItem
                // also reads mList by position.
                String meGoodsId = mList.get(position).getMeGoodsId();
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("meGoodsId", meGoodsId);
                startActivity(intent);
                Log.i("===","11111");
            }
        });
        imageView1 = (ImageView) view.findViewById(R.id.imageView1);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; each resume registers the same receiver again
        // after this removal.
        mContext.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("initAllTryData");
        mContext.registerReceiver(receiver, filter);
        openTime = UserHistoryHelper.getFormatTime();
        // Reloads on every resume, so the list is fetched again after returning from the report,
        // express or detail screens.
        initData();
    }

    @Override
    public void onStop() {
        new UserHistoryHelper(getActivity()).activityHoldTime("502", openTime, UserHistoryHelper.getFormatTime());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops only this fragment's own queue; confirm-receipt requests go through the shared
        // VolleyManager queue and are not stopped here.
        queue.stop();
        super.onDestroy();
    }

    private void initControl() {
        // getActivity is available here because onCreate runs after the fragment is attached.
        mContext = getActivity();
        cancleDialog = new CancleDialog(mContext);
        mList = new ArrayList<ResultData>();
        queue = Volley.newRequestQueue(getActivity());
        listViewAdapter = new ListViewAdapter();
        userInfo = getActivity().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        loadingWindow = LoadingWindow.newWindow(getActivity());
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the "initAllTryData" action is registered in onResume, but the action is
                // still checked before reloading.
                if ("initAllTryData".equals(action)) {
                    initData();
                }
            }
        };
    }

    private void initData() {
        // The window is dismissed in both the success and error listeners, so every finished
        // request hides it.
        loadingWindow.show(view);
        MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.usTryList, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                loadingWindow.dismiss();
                Log.i("====", "我的试用列表------" + s);
                // An empty body skips parsing and setAdapter, leaving the current rows and
                // placeholder as they were.
                if (!StringUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            // JSONObject.get returns JSONObject.NULL for a JSON null, and
                            // NULL.equals(null) is true, so this separates "resultData": null from
                            // real data; a missing key throws JSONException and is caught below.
                            if (!jsonObject.get("resultData").equals(null)) {
                                imageView1.setVisibility(View.GONE);
                                String resultData = jsonObject.getString("resultData");
                                Log.i("--resultData--", "" + resultData);
                                // fastjson maps each array element onto ResultData; the result is
                                // kept in a field but only its contents are copied into mList.
                                parseArray = JSON.parseArray(resultData, ResultData.class);
                                // An empty array clears the earlier rows and shows the placeholder
                                // image.
                                mList.clear();
                                if (parseArray.size() > 0) {
                                    mList.addAll(parseArray);
                                } else
                                    imageView1.setVisibility(View.VISIBLE);
                                listViewAdapter.notifyDataSetChanged();
                            } else {
                                // A null resultData is handled like an empty array: rows cleared
                                // and the placeholder shown.
                                mList.clear();
                                listViewAdapter.notifyDataSetChanged();
                                imageView1.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any status other than "1" leaves the list and placeholder untouched
                            // and only logs the body.
                            Log.i("===tryList response===", s);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after parsing whether or not it threw, so any non-empty response, even
                    // an unparseable one, rebinds the adapter to the list.
                    list_user_alltrying.setAdapter(listViewAdapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingWindow.dismiss();
                // The response can arrive after the fragment is detached, when getActivity is null
                // and no toast can be shown.
                if (getActivity() != null)
                    Toast.makeText(getActivity(),"网络问题，请检查！",Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // A missing token is sent as an empty string rather than omitted.
                map.put("token", userInfo.getString("token", ""));
                return map;
            }
        };
        queue.add(dataRequest);
    }

    /* 更新订单状态，用户进行确认收货操作 */
    private void modifyTryOrderStatus(final String userTryId) {
        // Success broadcasts "initAllTryData"; because this fragment's own receiver listens for it
        // while resumed, a confirmed receipt refreshes the list and the row moves to its new
        // status.
        MyRequest request = new MyRequest(Request.Method.POST, NewAPI.UserTryModify,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("===modifyTryOrderStatus", "" + s);
                        if (!StringUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String status = jsonObject.getString("status");
                                // Only status "1" counts as success; any other status, an empty
                                // body or a network error all show the same failure toast.
                                if ("1".equals(status)) {
                                    /*修改成功发送广播给用户试用列表*/
                                    Intent intent = new Intent();
                                    intent.setAction("initAllTryData");
                                    mContext.sendBroadcast(intent);
                                    Toast.makeText(mContext, "确认收货成功", Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(mContext, "确认收货失败", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext, "确认收货失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "确认收货失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", userInfo.getString("token", ""));
                Log.i("===token",""+userInfo.getString("token", ""));
                // The JSON built by getModifyJsonData is sent as a single form field beside the
                // token.
                map.put("jsonData", getModifyJsonData(userTryId));
                return map;

            }
        };
        // Uses the app-wide queue instead of the fragment's queue, so the request is unaffected by
        // the stop in onDestroy.
        VolleyManager.getInstance(mContext).getRequestQueue().add(request);
    }

    /* 试用列表 */
    class ListViewAdapter extends BaseAdapter {

        public ListViewAdapter() {
        }

        @Override
        public int getCount() {
            // Reads mList at call time, so the count follows the clear and addAll done in initData
            // once notifyDataSetChanged runs.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            ViewHolder viewHolder = null;

            // A new row gets its holder filled by ViewUtils.inject from the @ViewInject ids and
            // stored as the tag; a recycled row reuses that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.list_user_alltrying, null);
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // These assignments write the shared fields, not locals, so after a scroll they
            // describe the last row bound rather than any tapped row.
            aid = mList.get(position).getId();
            meGoodsId = mList.get(position).getMeGoodsId();
            meGoodsTryId = mList.get(position).getMeGoodsTryId();
            usUserId = mList.get(position).getUsUserId();
            condition = mList.get(position).getZbbStatus();
            mList.get(position).getInnerMeGoodsTry().getStatus();
            Log.i("===v12449", "aid:"+aid+",meGoodsId:"+meGoodsId+",meGoodsTryId:"+meGoodsTryId+",usUserId:"+usUserId);
            // Captured as final so the confirm dialog's listener for this row posts this row's id
            // even after the shared fields change.
            final String userTryId = mList.get(position).getId();
            // Every bind writes the current row's ids to the "test" preferences with a synchronous
            // commit, so the stored values are those of the most recently bound row.
            mySharedPreferences = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("aid",aid);
            editor.putString("meGoodsId",meGoodsId);
            editor.putString("meGoodsTryId",meGoodsTryId);
            editor.putString("usUserId",usUserId);
            editor.commit();
            viewHolder.textcondition.setText(mList.get(position).getZbbStatus());
            viewHolder.textordercode.setText(mList.get(position).getOrderCode());
            viewHolder.textordertime.setText(mList.get(position).getAcceptTime());
            viewHolder.text_goodstitle.setText(mList.get(position).getInnerMeGoodsTry().getName());
            // The item's image path is appended to NewAPI.baseURL_pic, and the shared
            // VolleyManager loader fetches and caches the image.
            viewHolder.image_tryinggoods.setImageUrl(NewAPI.baseURL_pic + mList.get(position).getInnerMeGoodsTry().getImageUrl(),
                    VolleyManager.getInstance(getActivity()).getImageLoader());

            /* 试用商品的明细状态 */
            if (!TextUtils.isEmpty(condition)){
                // Each branch sets the visibility of all four action views because a recycled row
                // keeps whatever visibility its previous item left.
                if (condition.equals("已收货")){
                    viewHolder.text_getgoods.setVisibility(View.GONE);
                    viewHolder.textgetkdxx.setVisibility(View.GONE);
                    viewHolder.textpesone.setVisibility(View.GONE);
                    viewHolder.btn_sendreport.setVisibility(View.VISIBLE);
                    viewHolder.btn_sendreport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /*把试用中商品的详情传入用户发布报告页面去*/
                            Intent intent = new Intent(getActivity(), UserSendReportActivity.class);
                            // Values are read from mList when the button is clicked, using the
                            // captured position, so they reflect the list at click time.
                            intent.putExtra("aid", mList.get(position).getId());
                            // The goods id sent to the report screen comes from the inner
                            // goods-try object, while the detail screen uses the row's own
                            // getMeGoodsId.
                            intent.putExtra("meGoodsId", mList.get(position).getInnerMeGoodsTry().getMeGoodsId());
                            intent.putExtra("meGoodsTryId", mList.get(position).getMeGoodsTryId());
                            intent.putExtra("usUserId", mList.get(position).getUsUserId());
                            intent.putExtra("name",mList.get(position).getInnerMeGoodsTry().getName());
                            intent.putExtra("imageurl",mList.get(position).getInnerMeGoodsTry().getImageUrl());
                            startActivity(intent);
                        }
                    });
                }else if (condition.equals("已拒绝")){
                    viewHolder.text_getgoods.setVisibility(View.GONE);
                    viewHolder.textgetkdxx.setVisibility(View.GONE);
                    viewHolder.btn_sendreport.setVisibility(View.GONE);
                    viewHolder.textpesone.setVisibility(View.VISIBLE);
                    // A missing or empty reason falls back to a fixed encouragement text after the
                    // same label.
                    if (!TextUtils.isEmpty(mList.get(position).getRejectReason())) {
                        viewHolder.textpesone.setText("拒绝理由："+mList.get(position).getRejectReason());
                    } else
                        viewHolder.textpesone.setText("拒绝理由：谢谢申请，继续努力！");
                }else if (condition.equals("已发货")){
                    viewHolder.btn_sendreport.setVisibility(View.GONE);
                    viewHolder.textpesone.setVisibility(View.GONE);
                    viewHolder.textgetkdxx.setVisibility(View.VISIBLE);
                    viewHolder.textgetkdxx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String cmExpressCode = mList.get(position).getCmExpressCode();
                            String expressCode = mList.get(position).getExpressCode();
                            String cmExpressName = mList.get(position).getCmExpressName();
                            // Tracking opens only when both the company code and the waybill
                            // number are present; the company name is optional and added only when
                            // non-empty.
                            if (!StringUtils.isEmpty(cmExpressCode) && !StringUtils.isEmpty(expressCode)) {
                                Intent intent = new Intent(mContext, UserExpressActivity.class);
                                intent.putExtra("cmExpressCode", cmExpressCode);
                                if (!StringUtils.isEmpty(cmExpressName))
                                    intent.putExtra("cmExpressName", cmExpressName);
                                intent.putExtra("expressCode", expressCode);
                                startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "快递单号为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    viewHolder.text_getgoods.setVisibility(View.VISIBLE);
                    viewHolder.text_getgoods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One dialog instance serves all rows, so each click resets its texts
                            // and replaces its positive listener with one bound to this row's
                            // userTryId.
                            cancleDialog.setMessageText("确认收货吗？");
                            cancleDialog.setTitleText("确认收货");
                            cancleDialog.setPositiveText("确定");
                            cancleDialog.setNegativeText("取消");
                            cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
                                @Override
                                public void doSomething() {
                                    modifyTryOrderStatus(userTryId);
                                }
                            });
                            cancleDialog.show();
                        }
                    });
                }else{
                    // Statuses other than received, rejected or shipped show no actions at all.
                    viewHolder.btn_sendreport.setVisibility(View.GONE);
                    viewHolder.textpesone.setVisibility(View.GONE);
                    viewHolder.text_getgoods.setVisibility(View.GONE);
                    viewHolder.textgetkdxx.setVisibility(View.GONE);
                }
            } else {
                // A null or empty status hides the same four views as an unknown status.
                viewHolder.btn_sendreport.setVisibility(View.GONE);
                viewHolder.textpesone.setVisibility(View.GONE);
                viewHolder.text_getgoods.setVisibility(View.GONE);
                viewHolder.textgetkdxx.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            @ViewInject(R.id.textcondition)
            TextView textcondition;
            @ViewInject(R.id.textordercode)
            TextView textordercode;
            @ViewInject(R.id.textordertime)
            TextView textordertime;
            @ViewInject(R.id.image_tryinggoods)
            NetworkImageView image_tryinggoods;
            @ViewInject(R.id.text_goodstitle)
            TextView text_goodstitle;
            @ViewInject(R.id.btn_sendreport)
            Button btn_sendreport;
            @ViewInject(R.id.text_getgoods)
            TextView text_getgoods;  //确认收货
            @ViewInject(R.id.text_getkdxx)
            TextView textgetkdxx;   //查看快递信息
            @ViewInject(R.id.textpesone)
            TextView textpesone;   //拒绝理由
        }
    }

    /**
     * 确认收货
     */
    private String getModifyJsonData(String userTryId) {
        // Builds the body for confirm-receipt; for userTryId "42" toString gives an object holding
        // "id" as "42" and "status" as "5". If put throws, the exception is printed and whatever
        // was added so far is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userTryId); //试用订单
            jsonObject.put("status", "5");  //已收货
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("===getModifyJsonData", "" + jsonObject.toString());
        return jsonObject.toString();
    }

}
