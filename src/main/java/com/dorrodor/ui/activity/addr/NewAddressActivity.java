/*
 * Collects a new shipping address and posts it to the server. Region names and codes come from a
 * local SQLite table queried by parent code. Choosing a province loads its cities, and choosing a
 * city loads its districts; each step writes the chosen name and code into shared fields.
 * clickBotton validates those fields, the four text inputs and the default-address toggle, then
 * sends one Volley POST whose body getJsonParams builds. onCreate assigns mContext before
 * initControl, because the spinner adapters built there use it.
 */
package com.dorrodor.ui.activity.addr;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.AddressItem;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.SpinnerItemAdapter;
import com.dorrodor.utils.DBManager;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增地址
 */
public class NewAddressActivity extends BaseFragmentActivity {

    /**
     * These two images are swapped on the default-address row each time the row is tapped.
     */
    private int defaultSeImg = R.drawable.choose_hover;
    private int defaultUnImg = R.drawable.choose_normal;
    /**
     * Tracks which image is showing and becomes isDefault "1" or "0" in the request; it starts
     * false, so "0" is sent unless the row is tapped.
     */
    private boolean isCheck = false;
    // 省名称
    private String provinceName;
    // 市名称
    private String cityName;
    // 区名称
    private String districtName;
    /**
     * Opened in initView from the "UserInformation" file; it supplies userID for the JSON body and
     * token for the request parameters.
     */
    private SharedPreferences sharedPreferences;
    private EditText edit_detail;//详细地址
    private EditText edit_consignee;//收货人姓名
    private EditText edit_phone;//收货人手机
    private EditText edit_postcode;//收货人邮编
    private TextView text_pcd;//显示省市区text
    private Button btn_nagetive;
    private Button btn_positive;
    private ImageView image_acquiescent;//是否默认地址
    private RelativeLayout layout_newaddr;//整体布局
    private LinearLayout layout_city;//城市布局
    private LinearLayout layout_town;//区县布局
    private View line2;// 城市以下的分割线
    private View line3;// 区县以下的分割线
    private RelativeLayout layout_pcd;//省市区选择布局
    private RelativeLayout layout_defaultaddr;//默认地址布局

    private Spinner spinner_province;
    private Spinner spinner_city;
    private Spinner spinner_town;
    private Context mContext;
    /**
     * Shown over the form on a valid submit and dismissed in every response and error path.
     */
    private LoadingWindow loadingWindow;
    private View localPopView;
    private PopupWindow localPopupWindow;

    /**
     * Assigned NewAPI.addUserAddr in initView; this is the POST target.
     */
    private String url;

    /**
     * Only created after the first valid submit, so it may still be null when onDestroy runs.
     */
    private RequestQueue mQueue;

    /**
     * Both are reassigned on every getData call and closed at its end, so no connection stays open
     * between spinner loads.
     */
    private DBManager dbm;
    private SQLiteDatabase db;

    // 查询数据库
    private List<AddressItem> getData(int flag, String parent_id) {
        // A fresh DBManager is opened for each query, and the finally block closes it, so each
        // spinner load opens and closes the database once.
        dbm = new DBManager(NewAddressActivity.this);
        dbm.openDatabase();
        db = dbm.getDatabase();

        List<AddressItem> list = new ArrayList<AddressItem>();

        String sql = null;
        String[] selectionArgs = null;
        String tableName = "cm_city";

        Cursor cursor = null;
        // Flag 0 selects the top-level rows, whose parent_id is the literal '0'. Flags 1 and 2 run
        // the same child query bound to parent_id; only the callers differ. Any other flag leaves
        // sql null.
        switch (flag) {
            case 0:
                sql = "select * from " + tableName
                        + " where parent_id='0' order by code";
                break;
            case 1:
                sql = "select * from " + tableName
                        + " where parent_id=? order by code";
                selectionArgs = new String[]{parent_id};
                break;
            case 2:
                sql = "select * from " + tableName
                        + " where parent_id=? order by code";
                selectionArgs = new String[]{parent_id};
                break;
        }

        try {
            // Rows come back ordered by code, so spinner positions follow code order.
            cursor = db.rawQuery(sql, selectionArgs);
            cursor.moveToFirst();
            // A one-row result is added and returned right away, before the loop.
            if (cursor.isLast()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                // Column 2 holds the name as bytes and is decoded as UTF-8. The id column becomes
                // the item's pcode, which the spinners match against and the listeners store as
                // the selected code.
                byte[] bytes = cursor.getBlob(2);
                // 按UTF-8把二进制数据解码为名称
                String name = new String(bytes, "UTF-8");
                AddressItem myListItem = new AddressItem();
                myListItem.setName(name);
                myListItem.setPcode(id);
                list.add(myListItem);
                return list;
            }
            // Each pass reads the current row, stops once it is the last, and otherwise advances,
            // so each row is added once.
            while (true) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                byte[] bytes = cursor.getBlob(2);
                // 按UTF-8把二进制数据解码为名称
                String name = new String(bytes, "UTF-8");
                AddressItem myListItem = new AddressItem();
                myListItem.setName(name);
                myListItem.setPcode(id);
                list.add(myListItem);
                if (cursor.isLast()) {
                    break;
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                }
            }

            dbm.closeDatabase();
            db.close();
        }
        // Returns the rows collected so far. If a read throws, the rows read before it are
        // returned; if none were read, the list is empty.
        return list;
    }

    /**
     * @return
     * @description:把请求参数转换成json
     */
    private String getJsonParams() {
        // Builds the value of the jsonData form parameter from fields set by the spinner listeners
        // and clickBotton.
        JSONObject obj = new JSONObject();
        String usUserId = sharedPreferences.getString("userID", "");
        String details = null;
        try {
            // usUserId is sent only when a user id is stored.
            if (!StringUtils.isEmpty(usUserId)) {
                obj.put("usUserId", usUserId);
            }
            obj.put("cmCityId", provinceId);
            obj.put("cmCityId1", cityId);
            // cmCityId2 is left out when districtId is empty or the text "null". The loaders set
            // districtId to null when the chosen city has no districts.
            if (!StringUtils.isEmpty(districtId) && !"null".equals(districtId)) {
                obj.put("cmCityId2", districtId);
            }
            // The local details is the region prefix. Example: provinceName "P", cityName "C" and
            // districtName "" give "PC"; with districtName "D" it is "PCD".
            if (!StringUtils.isEmpty(districtName)) {
                details = provinceName + cityName + districtName;
            } else {
                details = provinceName + cityName;
            }

            // The details key carries only the typed street text, while address joins the prefix
            // and the typed text, e.g. "PCD" + "Room 1" gives "PCDRoom 1".
            obj.put("details", detail);
            obj.put("address", details + detail);
            obj.put("name", consignee);
            obj.put("cellPhone", phone);
            obj.put("postcode", postcode);

            // isDefault is sent as the string "1" or "0", not as a boolean.
            if (isCheck) {
                obj.put("isDefault", "1");
            } else {
                obj.put("isDefault", "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Builds the full-screen region popup and its two buttons, then fills the province spinner.
     * Its selection listener in turn loads cities and then districts.
     */
    private void initControl() {
        // 省市区选择弹窗
        localPopView = LayoutInflater.from(NewAddressActivity.this).inflate(
                R.layout.layout_localpopwin, null);
        // The last argument makes the popup focusable, so the spinners inside it can take input.
        localPopupWindow = new PopupWindow(localPopView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // With outside touch on, the background drawable set next lets a touch outside the content
        // dismiss the popup.
        localPopupWindow.setOutsideTouchable(true);
        localPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        localPopupWindow.setAnimationStyle(R.style.popwinstyleleft);


        //控件初始化
        layout_city = (LinearLayout) localPopView.findViewById(R.id.layout_city);
        line2 = localPopView.findViewById(R.id.tv_line2);

        layout_town = (LinearLayout) localPopView.findViewById(R.id.layout_town);
        line3 = localPopView.findViewById(R.id.tv_line3);

        spinner_province = (Spinner) localPopView.findViewById(R.id.spinner_pro);
        spinner_city = (Spinner) localPopView.findViewById(R.id.spinner_city);

        btn_nagetive = (Button) localPopView.findViewById(R.id.btn_nagetive);
        btn_positive = (Button) localPopView.findViewById(R.id.btn_positive);

        // Cancel only hides the popup. Names and codes already chosen in the spinners stay in the
        // fields and are still sent on submit.
        btn_nagetive.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                localPopupWindow.dismiss();
            }
        });

        // Confirm shows the concatenated names, e.g. "P" + "C" + "D" gives "PCD"; the fields
        // themselves were already updated by the spinner listeners.
        btn_positive.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                text_pcd.setText(provinceName + cityName + districtName);
                localPopupWindow.dismiss();
            }
        });

        // Both codes are still null here, because no spinner selection has happened yet.
        LogUtil.i("--provinceId--", provinceId + "");
        LogUtil.i("--cityId--", cityId + "");
        // Preselects the province whose code is "10001" and passes "10101" to the city loader as
        // the city to preselect.
        intSpinnerProvince("10001", "10101");
    }

    //初始化顶部标题
    private void initTitle() {
        // The back arrow just closes the screen without saving.
        ImageView iv_left = (ImageView) this.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
        title_detail_navbar.setText("新增地址");
    }

    private void initView() {

        url = NewAPI.addUserAddr;
        loadingWindow = LoadingWindow.newWindow(this);
        // Must run before any submit, because getJsonParams and getParams read from this object.
        sharedPreferences = getSharedPreferences("UserInformation", MODE_PRIVATE);
        edit_detail = (EditText) findViewById(R.id.edit_detail);
        edit_consignee = (EditText) findViewById(R.id.edit_consignee);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_postcode = (EditText) findViewById(R.id.edit_postcode);

        text_pcd = (TextView) findViewById(R.id.text_pcd);

        layout_newaddr = (RelativeLayout) findViewById(R.id.layout_newaddr);
        layout_pcd = (RelativeLayout) findViewById(R.id.layout_pcd);
        layout_defaultaddr = (RelativeLayout) findViewById(R.id.layout_defaultaddr);
        image_acquiescent = (ImageView) findViewById(R.id.image_acquiescent);

        // Each tap flips isCheck and swaps the image to match it.
        layout_defaultaddr.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isCheck == false) {
                    image_acquiescent.setImageResource(defaultSeImg);
                    isCheck = true;
                } else {
                    image_acquiescent.setImageResource(defaultUnImg);
                    isCheck = false;
                }
            }
        });
    }

    // 市、区编码
    private String cityId;
    /**
     * cityId and districtId hold the codes of the current city and district. Each is set to null
     * when its parent has no children, which keeps it out of the request.
     */
    private String districtId;

    /**
     * @param parent_id
     * @description:加载城市列表，无数据时隐藏市、区选择
     */
    private void intSpinnerCity(String parent_id, final String cityId) {
        List<AddressItem> list = getData(1, parent_id);
        if (list != null && list.size() > 0) {
            layout_city.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);

            SpinnerItemAdapter adapter = new SpinnerItemAdapter(list, mContext);
            spinner_city.setAdapter(adapter);
            // The loop does not break, so the last matching code wins; with no match the spinner
            // stays at position 0.
            for (int i = 0; i < list.size(); i++) {
                AddressItem addressItem = list.get(i);
                String cityCode = addressItem.getPcode();
                if (cityCode.equals(cityId)) {
                    spinner_city.setSelection(i);
                }
            }
            // The listener is attached after setSelection, and the spinner reports its selection
            // to it, which continues the cascade. The current districtId field is passed along, so
            // an earlier district stays selected when the new list contains it.
            spinner_city.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    cityName = ((AddressItem) parent.getItemAtPosition(position))
                            .getName();
                    String cityId = ((AddressItem) parent
                            .getItemAtPosition(position)).getPcode();
                    NewAddressActivity.this.cityId = cityId;
                    intSpinnerDistrict(cityId, districtId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Returning false leaves the touch unconsumed, so the spinner still opens its list
            // normally.
            spinner_city.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    return false;
                }
            });
        } else {
            // With no cities, both city and district state is cleared and both rows are hidden, so
            // the request carries only the province.
            cityName = "";
            NewAddressActivity.this.cityId = null;
            NewAddressActivity.this.districtId = null;
            layout_city.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);

            districtName = "";
            layout_town.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern one level down: the children of the city code fill spinner_town, which is
     * looked up here on each call rather than in initControl.
     */
    private void intSpinnerDistrict(String parent_id, final String districtId) {
        List<AddressItem> list = getData(2, parent_id);
        if (list != null && list.size() > 0) {
            layout_town.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);

            spinner_town = (Spinner) localPopView.findViewById(R.id.spinner_town);

            SpinnerItemAdapter adapter = new SpinnerItemAdapter(list, mContext);
            spinner_town.setAdapter(adapter);
            for (int i = 0; i < list.size(); i++) {
                AddressItem addressItem = list.get(i);
                String cityCode = addressItem.getPcode();
                if (cityCode.equals(districtId)) {
                    spinner_town.setSelection(i);
                }
            }
            // Records only the district name and code; there is no level below this to load.
            spinner_town.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    districtName = ((AddressItem) parent.getItemAtPosition(position))
                            .getName();
                    NewAddressActivity.this.districtId = ((AddressItem) parent
                            .getItemAtPosition(position)).getPcode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Returning false lets the spinner handle the touch itself.
            spinner_town.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    return false;
                }
            });
        } else {
            // The name and the district code are both cleared here.
            districtName = "";
            NewAddressActivity.this.districtId = null;
            layout_town.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
    }

    /**
     * Top level: loads the rows whose parent is '0' and preselects proId. Every province selection
     * reloads cities with the same cityId captured here, so after a change the spinner falls back
     * to position 0 unless that code is among the new cities.
     */
    private void intSpinnerProvince(String proId, final String cityId) {
        List<AddressItem> list = getData(0, null);
        SpinnerItemAdapter adapter = new SpinnerItemAdapter(list, mContext);
        spinner_province.setAdapter(adapter);
        for (int i = 0; i < list.size(); i++) {
            AddressItem addressItem = list.get(i);
            String cityCode = addressItem.getPcode();
            if (cityCode.equals(proId)) {
                spinner_province.setSelection(i);
            }
        }
        spinner_province.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                provinceName = ((AddressItem) parent.getItemAtPosition(position))
                        .getName();
                String proId = ((AddressItem) parent.getItemAtPosition(position))
                        .getPcode();
                // provinceId is written only here and is sent as cmCityId.
                provinceId = proId;
                intSpinnerCity(proId, cityId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_province.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    private void setListener() {
        // Tapping the region row shows the popup centered over the main layout.
        layout_pcd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                localPopupWindow.showAtLocation(layout_newaddr, Gravity.CENTER,
                        0, 0);

            }
        });
    }

    /*省编码*/
    private String provinceId;
    //收货人信息
    private String consignee;
    /**
     * These four hold the raw text copied from the inputs in clickBotton, which getJsonParams
     * reads later.
     */
    private String detail;
    private String phone;
    private String postcode;

    /**
     * Every check runs even after one fails, so several toasts can appear at once. Only length is
     * checked: phone must be exactly 11 characters and postcode exactly 6. Example: phone
     * "1380013800" has 10 characters, so it is not empty, fails the length test and shows the
     * digit-count toast.
     */
    public void clickBotton(View v) {
        detail = edit_detail.getText().toString();
        consignee = edit_consignee.getText().toString();
        phone = edit_phone.getText().toString();
        postcode = edit_postcode.getText().toString();

        boolean b_detail = false;
        boolean b_consignee = false;
        boolean b_phone = false;
        boolean b_postcode = false;
        if (!StringUtils.isEmpty(detail)) {
            b_detail = true;
        } else {
            Toast.makeText(NewAddressActivity.this, "详细地址不能为空！", Toast.LENGTH_SHORT).show();
        }
        if (!StringUtils.isEmpty(consignee)) {
            b_consignee = true;
        } else {
            Toast.makeText(NewAddressActivity.this, "收件人不能为空！", Toast.LENGTH_SHORT).show();
        }
        if (!StringUtils.isEmpty(phone) && phone.length() == 11) {
            b_phone = true;
        } else if (StringUtils.isEmpty(phone)) {
            Toast.makeText(NewAddressActivity.this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(NewAddressActivity.this, "手机号码位数错误，请检查！", Toast.LENGTH_SHORT).show();
        }

        if (!StringUtils.isEmpty(postcode) && postcode.length() == 6) {
            b_postcode = true;
        } else if (StringUtils.isEmpty(postcode)) {
            Toast.makeText(NewAddressActivity.this, "邮编不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(NewAddressActivity.this, "邮编位数错误，请检查！", Toast.LENGTH_SHORT).show();
        }
        // The region check comes first in this chain. An empty provinceName blocks the submit,
        // even when every field check above passed.
        if (StringUtils.isEmpty(provinceName)) {
            Toast.makeText(NewAddressActivity.this, "请选择所在地区！", Toast.LENGTH_SHORT).show();
        } else if (b_detail && b_consignee && b_phone && b_postcode) {
            // The loading window covers the form until one of the callbacks below dismisses it.
            loadingWindow.show(layout_newaddr);
            // The request queue is created on the first submit and reused after that.
            if (mQueue == null) {
                mQueue = Volley.newRequestQueue(NewAddressActivity.this);
            }
            // Only status "1" counts as success: it shows a toast and closes the screen. Any other
            // status, an empty status, an empty body, or a body that fails to parse or lacks
            // status shows the failure toast and keeps the form open for another try.
            MyRequest request = new MyRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LogUtil.i("===newAddr response===", response + " + ");
                            if (!StringUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("status");
                                    if (!StringUtils.isEmpty(status)) {
                                        if ("1".equals(status)) {
                                            loadingWindow.dismiss();
                                            Toast.makeText(NewAddressActivity.this, "恭喜您，地址添加成功！",
                                                    Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            loadingWindow.dismiss();
                                            Toast.makeText(NewAddressActivity.this, "抱歉，地址添加失败",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        loadingWindow.dismiss();
                                        Toast.makeText(NewAddressActivity.this, "抱歉，地址添加失败",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    loadingWindow.dismiss();
                                    Toast.makeText(NewAddressActivity.this, "抱歉，地址添加失败",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                loadingWindow.dismiss();
                                Toast.makeText(NewAddressActivity.this, "抱歉，地址添加失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                // Network and HTTP errors end up here; the form stays filled for a retry.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(NewAddressActivity.this, "网络错误，请检查！", Toast.LENGTH_SHORT)
                            .show();
                    loadingWindow.dismiss();
                }
            }) {
                // Builds the form parameters when Volley asks for them: jsonData is the JSON from
                // getJsonParams, and token is the stored token, or empty when none is stored.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // 把参数换成json 字符串
                    String jsonParams = getJsonParams();
                    String token = sharedPreferences.getString("token", "");
                    LogUtil.i("===NewAddressActivity json===", jsonParams + "");

                    params.put("jsonData", jsonParams);
                    params.put("token", token);
                    return params;
                }
            };
            mQueue.add(request);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newaddr);
        // The application context is kept for the spinner adapters and must be assigned before
        // initControl uses it.
        mContext = getApplicationContext();
        initControl();
        initTitle();
        initView();
        setListener();

    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a valid submit, hence the null check; stop() stops it from
        // dispatching further requests once the screen is destroyed.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }
}
