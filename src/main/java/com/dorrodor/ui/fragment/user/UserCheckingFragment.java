/*
 * Shows the user's try items for status "2" as a list that is refreshed each time the fragment
 * resumes. onCreate builds the Volley queue, the adapter, the "UserInformation" preferences and
 * the loading window once. onResume stamps openTime and calls initData, which posts the status
 * JSON and the token to NewAPI.usTryList; a response whose status is "1" refills mList and
 * reattaches the adapter. ListViewAdapter reads the fragment's mList field directly, so the rows
 * show whatever list that field holds. onStop reports the time between the last onResume and the
 * stop, and onDestroy stops the queue.
 */
package com.dorrodor.ui.fragment.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCheckingFragment extends Fragment {
    /**
     * JSON body built in initData; getParams reads this field when Volley builds the request, so
     * it carries the latest status payload.
     */
    private String json;
    /**
     * Backing list for ListViewAdapter. Responses clear and refill it in place, and only
     * onCreateView replaces it.
     */
    private List<ResultData> mList;
    private RequestQueue queue;
    private SharedPreferences userInfo;
    private newHeightListView list_user_alltrying;
    private ListViewAdapter listViewAdapter;
    private View view;
    private LoadingWindow loadingWindow;

    /**
     * Time stamp taken in onResume and paired with the stop time in onStop.
     */
    private String openTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControl();
    }

    /**
     * Runs once per fragment instance from onCreate, when getActivity is attached, so the queue,
     * adapter and window outlive any re-creation of the view.
     */
    private void initControl() {
        mList = new ArrayList<ResultData>();
        queue = Volley.newRequestQueue(getActivity());
        listViewAdapter = new ListViewAdapter(getActivity());
        userInfo = getActivity().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        loadingWindow = LoadingWindow.newWindow(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fmg_usertry_checking, null);
        list_user_alltrying = (newHeightListView) view.findViewById(R.id.list_user_alltrying);
        // Replaces the list made in initControl; the adapter picks up the new empty list because
        // it reads the field rather than holding a copy.
        mList = new ArrayList<ResultData>();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again on every resume, so coming back from another screen reloads the
        // rows.
        openTime = UserHistoryHelper.getFormatTime();
        initData();
    }

    private void initData() {
        //封装参数
        String[] methodParameters = new String[]{
                "status"
        };
        // Only slot 0 is filled, matching the single "status" key in methodParameters.
        Object[] parameters = new Object[8];
        parameters[0] = "2";
        try {
            json = JSONUtils.createJSON(methodParameters, parameters);
            Log.i("json-------json------", "是 = " + json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getView() returns the view from onCreateView, which has already run before onResume;
        // both listeners below dismiss the window.
        loadingWindow.show(getView());
        MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.usTryList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingWindow.dismiss();
                Log.i("FUCK","审核中++++++"+response);
                if (!StringUtils.isEmpty(response)) {
                    try {
                        // A body that is not JSON, or one without "status", throws JSONException
                        // and is caught below, which leaves the list unchanged.
                        JSONObject object = new JSONObject(response);
                        String status = object.getString("status");
                        if ("1".equals(status)) {
                            // JSONObject.NULL equals null, so a JSON null resultData empties the
                            // list. A missing key makes get throw, which jumps past setAdapter
                            // below.
                            if (!object.get("resultData").equals(null)) {
                                String resultData = object.getString("resultData");
                                List<ResultData> beList = JSON.parseArray(resultData, ResultData.class);
                                // An empty array empties mList, so no rows from an earlier
                                // response stay on screen.
                                mList.clear();
                                if (beList.size() > 0) {
                                    mList.addAll(beList);
                                    Log.i("FUCK","审核的mlis中的内容"+String.valueOf(mList));
                                }
                            } else {
                                mList.clear();
                            }
                        } else {
                            // Any other status leaves mList as it was, but setAdapter below still
                            // runs.
                            Log.i("===tryList response===", response);
                        }
                        // Reattaching the adapter makes the list view ask getCount again, so the
                        // rows match mList after each parsed response.
                        list_user_alltrying.setAdapter(listViewAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, only the window closes; rows from the last
                // successful response stay.
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                // If no token is stored, an empty string is sent.
                parameters.put("token", userInfo.getString("token", ""));
                parameters.put("jsonData", json);
                return parameters;
            }
        };
        queue.add(dataRequest);
    }

    @Override
    public void onStop() {
        UserHistoryHelper helper = new UserHistoryHelper(getActivity());
        // Reports time on screen, from openTime (set by the last onResume) to now, under the code
        // "502".
        helper.activityHoldTime("502", openTime, UserHistoryHelper.getFormatTime());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the queue made in initControl, since each instance owns its own queue.
        queue.stop();
        super.onDestroy();
    }

    /**
     * Binds each ResultData to a row from list_user_checking, showing the name and image of its
     * inner try goods.
     */
    class ListViewAdapter extends BaseAdapter {
        private Context mContext;

        public ListViewAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.list_user_checking, null);
                ViewUtils.inject(holder, view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Rows are reused through the ViewHolder kept in the tag, so the name and image are
            // set again on every bind.
            holder.text_goodstitle.setText(mList.get(position).getInnerMeGoodsTry().getName());

            Log.i("FUCK","============"+mList.get(position).getInnerMeGoodsTry().getName());
            // The image path is appended to NewAPI.baseURL_pic and loaded through the
            // VolleyManager loader, not through this fragment's queue.
            holder.image_tryinggoods.setImageUrl(NewAPI.baseURL_pic+mList.get(position).getInnerMeGoodsTry().getImageUrl(), VolleyManager.getInstance(getActivity()).getImageLoader());
            return view;
        }

        class ViewHolder {
            @ViewInject(R.id.image_tryinggoods)
            NetworkImageView image_tryinggoods;
            @ViewInject(R.id.text_goodstitle)
            TextView text_goodstitle;
            @ViewInject(R.id.text_deposit)
            TextView text_deposit;
        }
    }
}
