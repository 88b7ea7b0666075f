/*
 * Drives the shopping cart list: each outer row is a UsCartData group, shown in a nested
 * newHeightListView whose ItemListViewAdapter renders that group's UsCart items. Which items are
 * selected is kept in checkData, shared by every row. Toggling an item's checkbox updates
 * checkData and broadcasts "add price" or "remove price" carrying price times count. A long press
 * stores the item's id in usCartIds and opens a confirm dialog. Confirming posts cartDeleteRequest
 * with the token and that id, and a status of "1" broadcasts "CartData updata". allCartData
 * collects every item drawn so far, and addAllCheckData uses it for select-all.
 */
package com.dorrodor.ui.adapter.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.user.UsCart;
import com.dorrodor.beans.user.UsCartData;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.VibratorUtil;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 购物车listview的适配器
 */

public class UserCartAdapter extends BaseAdapter {
	private String TAG = "===UserCartAdapter===";
	private Context mContext;
	private List<UsCartData> list;
    private LayoutInflater inflater;
    /**
     * Items currently selected; matched with contains and remove, so UsCart equality decides
     * membership, and each inner getView sets its checkbox from this list.
     */
    private List<UsCart> checkData;
    /**
     * Every UsCart from the groups drawn so far; it is refreshed in the outer getView.
     */
    private List<UsCart> allCartData;
    private ImageLoader imageLoader;
    /**
     * Created per adapter; serves both the image loader and the delete request.
     */
    private RequestQueue mQueue;
    private List<ImageView> checkImages;
    /**
     * For each outer position, one false flag per item in that group, rebuilt each time the row is
     * drawn.
     */
    private  List<List<Boolean>> checkedList;
    private List<CheckBox> checkBoxs;
    private MyRequest cartDeleteRequest;
    /**
     * Written by a long press and read in getParams, so only the most recently long-pressed id is
     * sent.
     */
    private String usCartIds;
    private CancleDialog cancleDialog;
    private LoadingWindow loadingWindow;
    
	/**
	 * dview is the view the loading window is shown against while a delete is in flight.
	 */
	public UserCartAdapter(List<UsCartData> list,Context context,View dview){
		this.mContext = context;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
		mQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());
		checkData = new ArrayList<UsCart>();
		allCartData = new ArrayList<UsCart>();
		checkImages = new ArrayList<ImageView>();
		checkedList = new ArrayList<List<Boolean>>();
		checkBoxs = new ArrayList<CheckBox>();
		loadingWindow = LoadingWindow.newWindow(context);
		initCancleDialog(dview);
	}
	private void initCancleDialog(final View view){
		cancleDialog = new CancleDialog(mContext);
		cancleDialog.setTitleText("删除");     
		cancleDialog.setMessageText("确定删除此条购物车信息么？");
		cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
			@Override
			public void doSomething() {
				loadingWindow.show(view);
				// getParams runs when Volley builds the body, so the request carries whatever
				// usCartIds holds at send time.
				mQueue.add(cartDeleteRequest);
			}
		});
		cartDeleteRequest = new MyRequest(Request.Method.POST, NewAPI.cartDelete, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				loadingWindow.dismiss();
				// An empty response only dismisses the window; a status other than "1", or JSON
				// that fails to parse, shows the failure toast.
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String status = jsonObject.getString("status");
						if ("1".equals(status)) {
							//刷新界面
							Intent intent = new Intent();
							// Broadcast so a receiver registered for this action can reload the
							// cart.
							intent.setAction("CartData updata");
							mContext.sendBroadcast(intent);
							Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
						} else {
							Log.i(TAG, String.valueOf(response));
							Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
			    loadingWindow.dismiss();
			    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
	
			}
		}) {
			
			 
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					// The token is read from the "UserInformation" preferences on each send.
					map.put("token", mContext.getSharedPreferences("UserInformation",
							Context.MODE_PRIVATE).getString("token", ""));
					map.put("usCartIds", usCartIds);
					Log.i("===cartDeleteRequest usCartIds===", String.valueOf(usCartIds));
					return map;
				}
			};
	}
	/**
	 * @Description: 将全部购物车数据添加到checkData
	 */
	public void addAllCheckData(){
		checkData.clear();
		checkData.addAll(allCartData);
	}
	public void clearCheckData(){
		checkData.clear();
	}
	public List<ImageView> getCheckBoxs(){
		return checkImages;
	}
	public List<UsCart> getCheckData(){
		return checkData;
	}
	/**
	 * Line total as a double: "12.5" and "2" give 25.0; an empty or unparsable argument gives 0.
	 */
	private double priceOf(String currentPrice, String count){
		if (StringUtils.isEmpty(currentPrice) || StringUtils.isEmpty(count)) {
			return 0;
		}
		try {
			return Double.parseDouble(currentPrice)*Double.parseDouble(count);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_usercart, null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		List<Boolean> rowChecked = new ArrayList<Boolean>();
		UsCartData usCartData = list.get(position);    
		if (usCartData!=null) {
			List<UsCart> usCart = usCartData.getUsCarts();
			if (usCart!=null&&usCart.size()>0) {  
				// Removing before adding keeps one copy of each equal item when a group row is
				// redrawn.
				allCartData.removeAll(usCart);
				allCartData.addAll(usCart);
				// A new inner adapter is built on every bind; the parent position lets its rows
				// index checkedList.
				ItemListViewAdapter adapter = new ItemListViewAdapter(usCart);
				adapter.setParentPosition(position);
				viewHolder.listview_item.setAdapter(adapter); 
				for (int i = 0; i < usCart.size(); i++) {
					rowChecked.add(false);
				} 
			}
		}   
		// Pads checkedList so set does not go out of range: with size 0 and position 2, three
		// empty lists are added and index 2 is then replaced.
		while (checkedList.size() <= position) {
			checkedList.add(new ArrayList<Boolean>());
		}
		checkedList.set(position, rowChecked);
		Log.i("===adapter checkedList===", String.valueOf(checkedList.size()));
		return convertView;
	}
	
	private class ViewHolder{
		@ViewInject(R.id.listview_item)
		private newHeightListView listview_item;
	}
	
	private class ItemListViewAdapter extends BaseAdapter{

		private int parentPosition;
		
		public void setParentPosition(int parentPosition) { 
			this.parentPosition = parentPosition;
		}
		public ItemListViewAdapter(List<UsCart> list){
			this.list = list;
		}
		/*注意此处的list和外层的list两个的作用，此处的是存储UsCart*/
		private List<UsCart> list;
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		    ItemViewHolder itemViewHolder;
			if (convertView == null) {
				itemViewHolder = new ItemViewHolder();
				convertView = inflater.inflate(R.layout.list_user_cart, null);
				ViewUtils.inject(itemViewHolder, convertView);
				convertView.setTag(itemViewHolder);
			}else {
				itemViewHolder = (ItemViewHolder)convertView.getTag();
			}
			checkBoxs.add(itemViewHolder.checkbox_check);
			checkedList.get(parentPosition).get(position).booleanValue();
			final UsCart usCart = list.get(position);
			if (usCart!=null) {
				MeGoods innerMeGoods = usCart.getInnerMeGoods();
				if (innerMeGoods!=null) {
					String imgurl = innerMeGoods.getImageUrl();  
					final String id = innerMeGoods.getId();
					if (!StringUtils.isEmpty(imgurl)) {
						itemViewHolder.image_goods.setImageUrl(NewAPI.baseURL_pic+imgurl, imageLoader);
						itemViewHolder.image_goods.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Opens the goods detail screen only when the goods has an id,
								// passing it as "meGoodsId".
								if(!StringUtils.isEmpty(id)){
									Intent intent = new Intent(mContext, GoodsDetailActivity.class);
									intent.putExtra("meGoodsId", id);
									mContext.startActivity(intent);
								}
							}
						});
					} else {
						// Clearing the image and click listener stops a recycled row from showing
						// the previous goods' picture or opening its detail.
						itemViewHolder.image_goods.setImageUrl(null, imageLoader);
						itemViewHolder.image_goods.setOnClickListener(null);
					}
					String goodname = innerMeGoods.getName();
					if (!StringUtils.isEmpty(goodname)) {
						itemViewHolder.text_goodname.setText(goodname);
					}
					String currentPrice = innerMeGoods.getCurrentPrice(); 
					if (!StringUtils.isEmpty(currentPrice)) {
						itemViewHolder.text_price.setText(currentPrice);
					}
				}
				String special = usCart.getSpecial();
				if (!StringUtils.isEmpty(special)) {
					itemViewHolder.text_special.setText(special);
				}
				final String count = usCart.getCount();
				if (!StringUtils.isEmpty(count)) {
					itemViewHolder.text_count.setText("数量:"+count);
				}
				// Captured with count so the listener computes the same line total on check and
				// uncheck.
				final String currentPrice = innerMeGoods != null ? innerMeGoods.getCurrentPrice() : null;
				/*注意过滤取消选中的item*/
				itemViewHolder.checkbox_check.setOnCheckedChangeListener(null);
				itemViewHolder.checkbox_check.setChecked(checkData.contains(usCart));
				itemViewHolder.checkbox_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						Intent intent = new Intent();
						if (isChecked) {
							checkData.add(usCart);
							// For a price of "10" and a count of "3", 30.0 is broadcast;
							// unchecking sends the same amount under "remove price".
							intent.putExtra("price", priceOf(currentPrice, count));
							intent.setAction("add price");
							mContext.sendBroadcast(intent);
							
						}else {
							            
							checkData.remove(usCart);
							intent.putExtra("price", priceOf(currentPrice, count));
							intent.setAction("remove price");
							mContext.sendBroadcast(intent);
						
						}
					}
				});
				/*长按监听*/
				itemViewHolder.layout_itemmain.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						// The cast requires mContext to be an Activity, or a ClassCastException is
						// thrown.
						VibratorUtil.Vibrate((Activity) mContext, 300L);
						// The id is stored before the dialog opens so the confirm action sends
						// this item.
						usCartIds = usCart.getId();
						cancleDialog.show();
						// Returning false leaves the long click unconsumed.
						return false;
					}
				});
			}
			return convertView;
		}
		
		private class ItemViewHolder{
			
			@ViewInject(R.id.image_goods)
			private NetworkImageView image_goods;
			
			@ViewInject(R.id.text_goodname)
			private TextView text_goodname;
			
			@ViewInject(R.id.text_special)
			private TextView text_special;
			
			@ViewInject(R.id.text_count)
			private TextView text_count;
			
			@ViewInject(R.id.checkbox_check)
			private CheckBox checkbox_check;
			
			@ViewInject(R.id.text_price)
			private TextView text_price;
			
			@ViewInject(R.id.layout_itemmain)
			private RelativeLayout layout_itemmain;
			
		}
	}
}
