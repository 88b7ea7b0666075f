/*
 * Shows the full item list of one market block in a pull-to-refresh list, where the sourceType
 * extra decides whether the items are goods, flash-sale goods or events. onCreate reads the
 * extras, builds all three lists with their adapters, attaches only the adapter matching
 * sourceType, wires up clicks, then posts one request for the block's items. The response is
 * parsed into the list type matching sourceType and replaces that list's contents in place, so the
 * adapter attached earlier sees the change. A tapped row opens the detail screen for its kind with
 * that row's id.
 */
package com.dorrodor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeGoodsSeckill;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.adapter.home.MeGoodsListAdapter;
import com.dorrodor.ui.adapter.home.Shop8Adapter;
import com.dorrodor.ui.adapter.interaction.InteractionEventAdapter;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketMoreActivity extends BaseFragmentActivity {
    private PullToRefreshListView freshlist_market_more;

    /**
     * Backing list for sourceType 1; the adapter is built over this instance and it is only
     * assigned in initControl, so later updates clear and refill it instead of replacing it.
     */
    private List<MeGoods> dataGoodsList;
    private MeGoodsListAdapter meGoodsListAdapter;

    private List<MeGoodsSeckill> dataKillList;
    private Shop8Adapter meGoodsSeckillAdapter;

    private List<CmActivity> eventList;
    private InteractionEventAdapter eventAdapter;


    /**
     * Market block id sent as the request parameter; 0 when the extra is absent.
     */
    private int cmMarketId;
    private String marketTitle;
    private int sourceType;                 //1 goods, 2 flash sale, 3 events

    /**
     * The order matters: extras must be read before the title and adapter choice use them, the
     * adapters must exist before initView attaches one, and the list view must be found before the
     * listeners and the response callbacks touch it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
                R.layout.activity_market_more);
        getDataFromIntent();
        initTitle();
        initControl();
        initView();
        setListener();
        initData();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // Missing extras fall back to 0, and a sourceType of 0 matches no case, so no adapter is
        // attached and the response is ignored.
        cmMarketId = intent.getIntExtra("cmMarketId", 0);
        sourceType = intent.getIntExtra("sourceType", 0);
        marketTitle = intent.getStringExtra("marketTitle");
    }

    /**
     * All three lists and adapters are created whatever sourceType is, so each field is non-null
     * when any switch reads it.
     */
    private void initControl() {
        dataGoodsList = new ArrayList<>();
        meGoodsListAdapter = new MeGoodsListAdapter(dataGoodsList, context);

        dataKillList = new ArrayList<>();
        meGoodsSeckillAdapter = new Shop8Adapter(context, dataKillList);

        eventList = new ArrayList<>();
        eventAdapter = new InteractionEventAdapter(eventList, context);
    }

    private void initData() {
        // Posts the block id and token; on success the results land in the list that matches
        // sourceType.
        MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.soldBlockMore, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stops the refresh indicator on every response, including replies that are then
                // ignored.
                freshlist_market_more.onRefreshComplete();
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        // Only status "1" with a non-null resultData is used; any other reply
                        // leaves the list as it was.
                        if("1".equals(status) && !obj.isNull("resultData")) {
                            switch (sourceType) {
                                case 1:
                                    List<MeGoods> goodsList = JSON.parseArray(obj.getString("resultData"), MeGoods.class);
                                    // An empty or null result keeps the current rows rather than
                                    // clearing them, so a reply whose resultData is [] shows no
                                    // change.
                                    if (goodsList != null && goodsList.size() > 0) {
                                        // Clear and addAll on the same list object, because the
                                        // adapter holds this instance and would not see a new
                                        // list.
                                        dataGoodsList.clear();
                                        dataGoodsList.addAll(goodsList);
                                        meGoodsListAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                case 2:
                                    List<MeGoodsSeckill> killList = JSON.parseArray(obj.getString("resultData"), MeGoodsSeckill.class);
                                    if (killList != null && killList.size() > 0) {
                                        dataKillList.clear();
                                        dataKillList.addAll(killList);
                                        meGoodsSeckillAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                case 3:
                                    List<CmActivity> eventResults = JSON.parseArray(obj.getString("resultData"), CmActivity.class);
                                    if (eventResults != null && eventResults.size() > 0) {
                                        eventList.clear();
                                        eventList.addAll(eventResults);
                                        eventAdapter.notifyDataSetChanged();
                                    }
                            }

                        }

                    } catch (JSONException e) {
                        // A malformed body only prints the trace; the displayed list is left
                        // unchanged.
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the indicator is stopped; no message is shown.
                freshlist_market_more.onRefreshComplete();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The token comes from the user preferences and is sent as an empty string when
                // none is stored.
                params.put("token", getUserInfoSP().getString("token", ""));
                // Sent as decimal text, so id 12 becomes "12".
                params.put("cmMarketId", cmMarketId + "");
                return params;
            }
        };
        getRequestQueue().add(dataRequest);
    }

    private void initTitle() {
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
        // marketTitle is filled by getDataFromIntent, which onCreate runs before this method.
        title_detail_navbar.setText(marketTitle);
    }

    private void initView() {
        freshlist_market_more = (PullToRefreshListView) findViewById(R.id.freshlist_market_more);
        // Only the adapter for the current sourceType is attached; the other two stay unbound.
        switch (sourceType) {
            case 1:
                freshlist_market_more.setAdapter(meGoodsListAdapter);
                break;
            case 2:
                freshlist_market_more.setAdapter(meGoodsSeckillAdapter);
                break;
            case 3:
                freshlist_market_more.setAdapter(eventAdapter);
                break;
        }
    }

    private void setListener() {
        freshlist_market_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // the list's header row shifts positions by one
                int dataIndex = position - 1;
                Log.i("====a====", dataIndex + "");
                // With the header at position 0, tapping the first data row gives position 1 and
                // dataIndex 0; the switch then picks the list and detail screen for sourceType and
                // passes that row's id under the key each screen reads.
                switch (sourceType) {
                    case 1:
                        intent.setClass(context, GoodsDetailActivity.class);
                        intent.putExtra("meGoodsId", dataGoodsList.get(dataIndex).getId());
                        break;
                    case 2:
                        intent.setClass(context, Shop8DetailActivity.class);
                        intent.putExtra("meGoodsSeckillId", dataKillList.get(dataIndex).getId());
                        break;
                    case 3:
                        intent.setClass(context, EventDetailActivity.class);
                        intent.putExtra("cmActivityId", eventList.get((dataIndex)).getId());
                        break;
                }
                startActivity(intent);
            }
        });
        // Both pull directions are registered with empty handlers, so a pull starts no request
        // from this class.
        freshlist_market_more.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }
}
