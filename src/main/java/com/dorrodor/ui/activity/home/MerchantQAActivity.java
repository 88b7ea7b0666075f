/*
 * Lists a merchant's question-and-answer comments handed over through the intent and opens the
 * reply screen for a tapped comment. It reuses the merchant event layout and list id, fills the
 * adapter's backing list from a serializable extra before binding, and makes no request of its
 * own. The tapped comment's id goes to the reply screen as parentId together with its merchant id.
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

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsMerchantComment;
import com.dorrodor.ui.adapter.merchant.MerchantQAAdapter;

import java.util.ArrayList;
import java.util.List;

public class MerchantQAActivity extends BaseFragmentActivity {
    private ListView list_merchantevent;
    private List<UsMerchantComment> dataList;
    private MerchantQAAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchantevent);
        // initControl must create dataList before getDataFromIntent appends the extra into it.
        initControl();
        getDataFromIntent();
        initTitle();
        initView();
        setListener();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // Without the extra the list stays empty; when present it is cast unchecked to a list of
        // UsMerchantComment.
        if(intent.getSerializableExtra("data") != null) {
            dataList.addAll((List<UsMerchantComment>)intent.getSerializableExtra("data"));
        }
    }

    private void initControl() {
        dataList = new ArrayList<>();
        adapter = new MerchantQAAdapter(this, dataList);
        // The adapter's style is set to 1 here, before initView binds it to the list.
        adapter.setStyle(1);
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
        // The title comes from a string resource rather than the fixed text used by the event
        // screens.
        title_detail_navbar.setText(getResources().getString(R.string.string_qa));
    }

    private void initView() {
        list_merchantevent = (ListView)findViewById(R.id.list_merchantevent);
        list_merchantevent.setAdapter(adapter);
    }

    private void setListener() {
        list_merchantevent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MerchantQAReplyActivity.class);
                // Position indexes dataList directly, and the log records the two ids that are
                // passed on.
                Log.i("===MerchantQAReplyActivity resourse===", "parentId:" + dataList.get(position).getId() + ",meMerchantId:" + dataList.get(position).getMeMerchantId());
                intent.putExtra("parentId", dataList.get(position).getId());
                intent.putExtra("meMerchantId", dataList.get(position).getMeMerchantId());
                startActivity(intent);
            }
        });
    }
}
