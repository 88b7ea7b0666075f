/*
 * Lists a merchant's events passed in through the intent and opens an event's detail screen when
 * that event has a description. The whole list arrives as a serializable extra and is copied into
 * the adapter's backing list before the view is bound; no network request is made. Tapping a row
 * forwards its content and id, or shows a short toast when the content is empty.
 */
package com.dorrodor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.ui.adapter.merchant.MerchantEventAdapter;

import java.util.ArrayList;
import java.util.List;

public class MerchantEventActivity extends BaseFragmentActivity {
    private ListView list_merchantevent;
    private List<CmActivity> dataList;
    private MerchantEventAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchantevent);
        // initControl must run before getDataFromIntent, because the extra is appended into
        // dataList, which has to exist first.
        initControl();
        getDataFromIntent();
        initTitle();
        initView();
        setListener();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // A missing extra leaves the list empty; when present it is cast unchecked to a list of
        // CmActivity.
        if (intent.getSerializableExtra("data") != null) {
            dataList.addAll((List<CmActivity>) intent.getSerializableExtra("data"));
        }
    }

    private void initControl() {
        dataList = new ArrayList<>();
        adapter = new MerchantEventAdapter(this, dataList);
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
        title_detail_navbar.setText("商家活动");
    }

    private void initView() {
        list_merchantevent = (ListView) findViewById(R.id.list_merchantevent);
        // dataList is already filled by this point, so the list shows the events without a later
        // notify call.
        list_merchantevent.setAdapter(adapter);
    }

    private void setListener() {
        list_merchantevent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MerchantEventActivity.this, MerchantEventDetailActivity.class);

                String content = dataList.get(position).getContent();
                // Only rows with non-empty content open the detail screen; rows without it show a
                // fixed toast instead.
                if (!StringUtils.isEmpty(content)) {
                    intent.putExtra("data", dataList.get(position).getContent());
                    intent.putExtra("cmActivityId", dataList.get(position).getId());
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "商家活动描述为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
