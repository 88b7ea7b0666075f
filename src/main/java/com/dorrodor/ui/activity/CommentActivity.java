/*
 * Receives a list of ListUsOrders through the serializable extra "name" and logs it alongside the
 * act_comment layout.
 */
package com.dorrodor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorrodor.R;
import com.dorrodor.beans.myindentbean.ListUsOrders;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends Activity {

    private List<ListUsOrders> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comment);

        Intent intent=super.getIntent();
        list=new ArrayList<ListUsOrders>();
        // The extra is cast unchecked to List<ListUsOrders>; when it is absent the list stays
        // empty and only a log line is written.
        if(intent.getSerializableExtra("name")!=null){
           list.addAll((List<ListUsOrders>)intent.getSerializableExtra("name"));
        }else{
           Log.i("FUCK","===null====");
        }
        Log.i("FUCK","======="+list);
    }
}
