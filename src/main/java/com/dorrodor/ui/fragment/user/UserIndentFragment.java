/*
 * Shows the signed-in user's orders in a list and lets them act on each order according to its
 * status. onCreate builds the shared state: the request queue, the order list, the parallel list
 * of order ids, the adapter and the delete-confirmation window. onResume records the open time,
 * attaches the row click listener and calls initData, which posts the token and page to the
 * order-list endpoint and refills mList and usOrderIds. For each row, ListViewAdapter picks
 * buttons by the order's status text; they call changestate, open other activities, start an
 * Alipay payment whose result comes back through alipayHandler, or open deleteWindow. A successful
 * status change or delete calls initData again, and onStop reports how long the screen was held.
 */
package com.dorrodor.ui.fragment.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.alipay.Result;
import com.dorrodor.beans.myindentbean.InnerUsGoodsList;
import com.dorrodor.beans.myindentbean.ListUsOrders;
import com.dorrodor.beans.myindentbean.ResultBean;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.UserEvaluateActivity;
import com.dorrodor.ui.activity.UserExpressActivity;
import com.dorrodor.ui.activity.UserIndentParticularsActivity;
import com.dorrodor.ui.activity.goodsdetail.PaySuccessActivity;
import com.dorrodor.ui.adapter.OrderGoodsListAdapter;
import com.dorrodor.ui.widget.LockHeightListView;
import com.dorrodor.utils.AliPayHelper2;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.DeleteWindow;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** ******************************************
 * 
 * @ClassName: UserIndentFragment
 *
 * @Description: 我的定单
 ********************************************/
public class UserIndentFragment extends Fragment {
	private View view;
	/**
	 * Holds the JSON that changestate built most recently; each request sends its own final copy,
	 * not this field.
	 */
	private String json;
	private Context mContext;
	/**
	 * Id of the row tapped last, passed to the order details screen.
	 */
	private String usOrderId;
	private AliPayHelper2 aliPayHelper;
	private ListView list_user_indent;
	private SharedPreferences userInfo;
	private ListViewAdapter listViewAdapter;
	/**
	 * The adapter keeps this same list instance, so initData fills it with clear and addAll and
	 * does not replace it; notifyDataSetChanged then redraws the rows.
	 */
	private List<ListUsOrders> mList; // 列表的数据
	/**
	 * Built when the user taps pay; meGoodsId is also set by the comment button and read later by
	 * toSuccessAct.
	 */
	private String cartName, cartSpecial, meGoodsId;
	/**
	 * Set to 1 in initControl and sent as the "params" field; nothing in this class changes it, so
	 * only the first page of 20 orders is requested.
	 */
	private int pageNo;
	private String innerUsGoodsId;
	private ResultBean resultBean;
	private List<ListUsOrders> listUsOrders;
	private RequestQueue queue;
	/**
	 * Reused on every pay tap and emptied with setLength(0) first, so goods from an earlier tap
	 * are not carried over.
	 */
	private StringBuffer nameBuffer;
	private StringBuffer specialBuffer;
	MyRequest changeRequest;
	MyRequest deleteOrderRequest2;
	/**
	 * Status text of the row getView is binding right now; each getView call overwrites it.
	 */
	private String condition;
	private String special;
	private ImageView imageview;
	private LoadingWindow loadingWindow;
	private DeleteWindow deleteWindow;
	private String openTime;
	/**
	 * Kept index-for-index with mList, so the delete request can look up an order's id by the same
	 * position as its row.
	 */
	private List<String> usOrderIds;
	/**
	 * Row chosen for deletion; the delete button sets it before the confirmation window opens, and
	 * the confirm callback reads it.
	 */
	private int orderPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so listViewAdapter already exists when onCreateView
		// sets it on the ListView.
		initControl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmg_usertry_indent, null);
		list_user_indent = (ListView) view.findViewById(R.id.list_user_indent);
		imageview = (ImageView) view.findViewById(R.id.imageView1);
		nameBuffer = new StringBuffer();
		specialBuffer = new StringBuffer();
		// Created here, not in initControl, because it needs the activity; the pay button uses it.
		aliPayHelper=new AliPayHelper2(getActivity());
		list_user_indent.setAdapter(listViewAdapter);
		return view;
	}
	@Override
	public void onResume() {		
		super.onResume();
		// Saved on every resume so that onStop can report the time from this moment until the
		// screen stops.
		openTime = UserHistoryHelper.getFormatTime();
		setListener();
		// Refetches the orders on every resume, so changes made in the details, evaluate or
		// express screens show up on return.
		initData();
	}

	/**
	 * Called from onCreate, when the fragment is already attached, so getActivity() returns the
	 * host activity here.
	 */
	private void initControl() {
		mContext = getActivity();
		pageNo = 1;
		userInfo = getActivity().getSharedPreferences(
				"UserInformation", Context.MODE_PRIVATE);
		mList = new ArrayList<ListUsOrders>();
		queue = Volley.newRequestQueue(getActivity());
		Log.i("FUCK","listUsOrders===="+listUsOrders);
		listUsOrders = new ArrayList<ListUsOrders>();
		listViewAdapter = new ListViewAdapter(mList);
		loadingWindow = LoadingWindow.newWindow(mContext);
		usOrderIds=new ArrayList<String>();
		// The callback runs only when the user confirms in the window; it posts the token and the
		// id of the row stored in orderPosition to the order-delete endpoint.
		deleteWindow = new DeleteWindow(mContext, new DeleteWindow.PositiveWanna() {
			@Override
			public void doSomething() {
				MyRequest deleteOrderRequest = new MyRequest(
						Method.POST,NewAPI.orderDelete,
						new Listener<String>() {
							@Override
							public void onResponse(String response) {
								if (!StringUtils.isEmpty(response)) {
									try {
										JSONObject jsonobject = new JSONObject(response);
										// getString throws JSONException if there is no "status"
										// key; the catch below only prints the trace.
										String status = jsonobject.getString("status");
										if ("1".equals(status)) {
											// Both removals use the same index, so usOrderIds must
											// stay aligned with mList; initData adds one entry per
											// order to keep them aligned.
											mList.remove(orderPosition);
											usOrderIds.remove(orderPosition);
											listViewAdapter.notifyDataSetChanged();
											Toast.makeText(
													getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
											// After the row is removed locally, the list is
											// fetched again so it matches the server.
											initData();
										} else {
											Log.i("===delete order===",
													response);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}, new ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(mContext, "网络问题，请检查",Toast.LENGTH_SHORT).show();
							}
						}) {
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();
						params.put("token", userInfo.getString("token", ""));
						// Volley calls getParams when it builds the request body, so orderPosition
						// is read then, not when the request object is created.
						params.put("usOrderId",usOrderIds.get(orderPosition));
						return params;
					}
				};
				queue.add(deleteOrderRequest);
			}
		});
	}

	/**
	 * @Description: 从服务器拉取订单列表
	 */
	private void initData() {
		// Reply handling: the loading window is closed, then a status of 1 with non-null
		// resultData refills the list, a JSON null resultData shows the empty image, and any other
		// status shows a toast.
		MyRequest dataRequest = new MyRequest(
				Method.POST,
				com.dorrodor.config.NewAPI.orderList,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("FUCK", "我的订单都有什么东西" + response);
						loadingWindow.dismiss();
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);

								// The reply is parsed twice: obj is used only for the null check
								// on resultData, and resultBean carries the typed order data.
								resultBean = JSONUtils.readValue(response,
										ResultBean.class);
								if (resultBean.getStatus() == 1) {
									// JSONObject.NULL.equals(null) is true, so a JSON null
									// resultData takes the else branch and shows the empty image;
									// a missing key makes get throw, and the catch below takes
									// over.
									if (!obj.get("resultData").equals(null)) {
										imageview.setVisibility(View.GONE);
										listUsOrders = resultBean.getResultData()
												.getListUsOrders();
										mList.clear();
										mList.addAll(listUsOrders);
										usOrderIds.clear();
										
										// Ids are collected in list order, one per order; an
										// empty id is stored as "", so usOrderIds stays aligned
										// with mList.
										for (int i = 0; i < listUsOrders.size(); i++) {
											ListUsOrders usOrder = listUsOrders.get(i);
											String id = usOrder.getId();
											if(!StringUtils.isEmpty(id)){
												usOrderIds.add(id);
											} else {
												usOrderIds.add("");
											}
										}
										listViewAdapter.notifyDataSetChanged();
									} else {
										imageview.setVisibility(View.VISIBLE);
									}
								} else {
									Toast.makeText(mContext,"网络错误",Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						loadingWindow.dismiss();
						Toast.makeText(mContext, "网络问题，请检查",Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// The page number goes under the key "params"; the page size is fixed at 20.
				params.put("params", String.valueOf(pageNo));
				params.put("token", userInfo.getString("token", ""));
				params.put("pageSize", "20");
				return params;
			}
		};
		queue.add(dataRequest);
	}

	private void setListener() {
		// Set again on every resume; each call replaces the previous listener.
		list_user_indent.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Indexes into mList, the rows the adapter currently shows.
				usOrderId = mList
						.get(position).getId();
				Intent intent = new Intent(getActivity(),
						UserIndentParticularsActivity.class);
				intent.putExtra("usOrderId", usOrderId);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Binds each order to a row and wires that row's buttons for the order's status; list is the
	 * fragment's mList, so the fragment's updates show up here.
	 */
	private class ListViewAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ListUsOrders> list;
		private List<InnerUsGoodsList> innerUsGoodsList;
		private OrderGoodsListAdapter oAdapter;

		public ListViewAdapter(List<ListUsOrders> list) {
			this.list = list;
			inflater = LayoutInflater.from(getActivity());
			innerUsGoodsList = new ArrayList<InnerUsGoodsList>();
			oAdapter = new OrderGoodsListAdapter(mContext, innerUsGoodsList);
		}

		// 对话框代码
		protected void dialog(String title, String message, final String dialogid,
				final String status) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setMessage(message);
			builder.setTitle(title);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int arg1) {
							changestate(dialogid, status);
							dialog.dismiss();
						}
					});

			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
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
			// The row position serves as the item id.
			return position;
		}

		/**
		 * 显示订单信息，并按订单状态设置各按钮
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Recycles rows: a new row is inflated and its holder fields are injected by ViewUtils
			// only when there is no convertView to reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.list_user_indent, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_shopname.setText("" + list.get(position).getOrderCode());
			holder.text_condition.setText(list.get(position).getZbbStatus());
			holder.text_price.setText("￥" + list.get(position).getPrice());			
			// The chain below matches this text exactly; a status that none of the branches names
			// leaves the buttons as the recycled view had them.
			condition = list.get(position).getZbbStatus();
			if (condition.equals("待支付")) {
				holder.btn_checktrack.setVisibility(View.VISIBLE);
				holder.btn_evaluate.setVisibility(View.VISIBLE);
				holder.btn_dele.setVisibility(View.INVISIBLE);
				holder.btn_checktrack.setText("取消订单");
				holder.btn_checktrack.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sends status "0" for this order through changestate.
						changestate(list.get(position).getId(), "0");
						initData();
					}
				});

				holder.btn_evaluate.setText("支付");
				holder.btn_evaluate.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Example: goods A with special x and goods B with special y give cartName
						// "A;B;" and cartSpecial "x;y;" after the loop.
						nameBuffer.setLength(0);
						specialBuffer.setLength(0);
						// Cleared so that toSuccessAct adds no goods id after a payment.
						meGoodsId = null;
						for (int i = 0; i < list.get(position).getInnerUsGoodsList().size(); i++) {
							nameBuffer.append(list.get(position)
									.getInnerUsGoodsList().get(i).getName()
									+ ";");							
							specialBuffer.append(list.get(position).getInnerUsGoodsList().get(i).getSpecial() + ";");
						}
						cartName = nameBuffer.toString();			
						cartSpecial = specialBuffer.toString();
						//商品支付相关：
						aliPayHelper.aliPay(list.get(position).getPayCode(), cartName, cartSpecial, 
								list.get(position).getPrice()+"", NewAPI.alipayNotice, alipayHandler);
						Log.i("FUCK", "支付的名字是" + cartName);
					}
				});
			} else if (condition.equals("已取消")) {
				holder.btn_dele.setVisibility(View.INVISIBLE);
				holder.btn_checktrack.setVisibility(View.INVISIBLE);
				holder.btn_evaluate.setVisibility(View.VISIBLE);
				holder.btn_evaluate.setText("删除订单");
				holder.btn_evaluate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// Stored before the window opens, because the confirm callback reads
                    	// orderPosition when the delete request is sent.
                    	orderPosition=position;
                    	Log.i("FUCK","====POSITION==="+position);
                    	deleteWindow.show(v);
                    	initData();
                    }
				});
			} else if (condition.equals("已支付")) {
				holder.btn_dele.setVisibility(View.GONE);
				holder.btn_checktrack.setVisibility(View.GONE);
				holder.btn_evaluate.setVisibility(View.VISIBLE);
				holder.btn_evaluate.setText("申请退款");
				holder.btn_evaluate.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Sends status "10" through changestate, only when the order has an id.
						if (!StringUtils.isEmpty(list.get(position).getId())) {
							changestate(list.get(position).getId(), "10");
						}
					}
				});
			} else if (condition.equals("已发货")) {
				holder.btn_dele.setVisibility(View.GONE);
				holder.btn_checktrack.setVisibility(View.VISIBLE);
				holder.btn_checktrack.setText("查看物流");
				holder.btn_evaluate.setVisibility(View.VISIBLE);
				holder.btn_evaluate.setText("确认收货");
				holder.btn_evaluate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (!StringUtils.isEmpty(list.get(position).getId())) {
							// Sends status "5" through changestate, only when the order has an id.
							changestate(list.get(position).getId(), "5");
						}
					}
				});
				holder.btn_checktrack.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the express screen only if at least one of the two express codes
						// is non-empty; both are passed on even when one is empty.
						if (!StringUtils.isEmpty(list.get(position)
								.getCmExpressCode())
								|| !StringUtils.isEmpty(list.get(position)
										.getExpressCode())) {
							Intent intent = new Intent(getActivity(),
									UserExpressActivity.class);
							intent.putExtra("cmExpressCode",
									list.get(position).getCmExpressCode());
							intent.putExtra("expressCode",
									list.get(position).getExpressCode());
							Log.i("快递","===cmExpressCode=="
											+ list.get(position)
													.getCmExpressCode());
							Log.i("快递","===expressCode=="
											+ list.get(position)
													.getExpressCode());
							startActivity(intent);
						}
					}
				});
			} else if (condition.equals("已收货")) {
				holder.btn_checktrack.setVisibility(View.VISIBLE);
				holder.btn_dele.setVisibility(View.INVISIBLE);
				holder.btn_checktrack.setText("申请退货");
				holder.btn_checktrack.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (!StringUtils.isEmpty(list.get(position).getId())) {
							// Sends status "6" through changestate, only when the order has an id.
							changestate(list.get(position).getId(), "6");
						}
					}
				});
				Log.i("FUCK","评论===="+ list.get(position).getInnerUsGoodsList().get(0).getIsComment());
				// Only the first goods item's isComment decides whether the comment button shows;
				// "0" shows it.
				if (list.get(position).getInnerUsGoodsList().get(0)
						.getIsComment().equals("0")) {
					Log.i("FUCK","评论===="+ list.get(position).getInnerUsGoodsList().get(0));
					holder.btn_evaluate.setVisibility(View.VISIBLE);
					holder.btn_evaluate.setText("评论");
					holder.btn_evaluate.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The evaluate screen gets the special, goods id and inner id of the
							// first goods item only.
							special = list.get(position).getInnerUsGoodsList().get(0).getSpecial();
							meGoodsId = list.get(position).getInnerUsGoodsList().get(0).getMeGoodsId();
							innerUsGoodsId = list.get(position).getInnerUsGoodsList().get(0).getId();
							Intent intent = new Intent(getActivity(),
									UserEvaluateActivity.class);
							intent.putExtra("meGoodsId", meGoodsId);
							intent.putExtra("special", special);
						    intent.putExtra("innerUsGoodsId",innerUsGoodsId);
						    startActivity(intent);
						    Log.i("评价的id是meGoodsId","评价的id是meGoodsId" + meGoodsId);
						}
					});
				} else {
					holder.btn_evaluate.setVisibility(View.GONE);
				}
			} else if (condition.equals("受理退货")) {
				holder.btn_dele.setVisibility(View.GONE);
				holder.btn_checktrack.setVisibility(View.GONE);
				holder.btn_evaluate.setVisibility(View.VISIBLE);
				holder.btn_evaluate.setText("发送退货");
				holder.btn_evaluate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!StringUtils.isEmpty(list.get(position).getId())) {
							if (!StringUtils
									.isEmpty(list.get(position).getId())) {
								// Sends status "8" through changestate when the order has an id.
								changestate(list.get(position).getId(), "8");
							}
						}
					}
				});
			} else if (condition.equals("已退款")) {
				holder.btn_dele.setVisibility(View.GONE);
				holder.btn_checktrack.setVisibility(View.GONE);
				holder.btn_evaluate.setVisibility(View.VISIBLE);
				holder.btn_evaluate.setText("删除订单");
				holder.btn_evaluate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						orderPosition=position;
						Log.i("FUCK","====POSITION==="+position);
						deleteWindow.show(v);
						initData();
					}
				});
			} else if (condition.equals("受理退款")) {
				// In this status and the four that follow, all three buttons are hidden, so those
				// rows offer no action.
				holder.btn_dele.setVisibility(View.GONE);
				holder.btn_checktrack.setVisibility(View.GONE);
				holder.btn_evaluate.setVisibility(View.GONE);
			} else if (condition.equals("申请退款")) {// 10
				holder.btn_dele.setVisibility(View.GONE);
				holder.btn_checktrack.setVisibility(View.GONE);
				holder.btn_evaluate.setVisibility(View.GONE);
			} else if (condition.equals("申请退货")) {// 6
				holder.btn_dele.setVisibility(View.GONE);
				holder.btn_checktrack.setVisibility(View.GONE);
				holder.btn_evaluate.setVisibility(View.GONE);
			} else if (condition.equals("退货中")) {
				holder.btn_dele.setVisibility(View.GONE);
				holder.btn_checktrack.setVisibility(View.GONE);
				holder.btn_evaluate.setVisibility(View.GONE);
			} else if (condition.equals("备货中")) {
				holder.btn_dele.setVisibility(View.GONE);
				holder.btn_checktrack.setVisibility(View.GONE);
				holder.btn_evaluate.setVisibility(View.GONE);
			} else if (condition.equals("已退货")) {
				holder.btn_dele.setVisibility(View.GONE);
				holder.btn_checktrack.setVisibility(View.GONE);
				holder.btn_evaluate.setVisibility(View.VISIBLE);
				holder.btn_evaluate.setText("删除订单");
				holder.btn_evaluate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						orderPosition=position;
						Log.i("FUCK","====POSITION==="+position);
						deleteWindow.show(v);
						initData();
					}
				});
			}
			// Each row's nested list gets its own adapter over this row's goods.
			List<InnerUsGoodsList> myinnerUsGoodsList = list.get(position)
					.getInnerUsGoodsList();
			// A new adapter over this row's goods is built on every bind, recycled rows included.
			holder.lockHeightListView.setAdapter(new OrderGoodsListAdapter(mContext, myinnerUsGoodsList));
			return convertView;
		}

		/**
		 * ViewUtils.inject fills each field with the view whose id is given in its ViewInject
		 * annotation.
		 */
		class ViewHolder {
			@ViewInject(R.id.btn_checktrack)
			Button btn_checktrack;
			@ViewInject(R.id.btn_dele)
			Button btn_dele;
			@ViewInject(R.id.btn_evaluate)
			Button btn_evaluate;
			@ViewInject(R.id.text_commodity_num)
			TextView text_commodity_num;
			@ViewInject(R.id.text_shopname)
			TextView text_shopname;
			@ViewInject(R.id.text_goodstitle)
			TextView text_goodstitle;
			@ViewInject(R.id.text_condition)
			TextView text_condition;
			@ViewInject(R.id.text_price)
			TextView text_price;
			@ViewInject(R.id.lockHeightListView)
			LockHeightListView lockHeightListView;
		}
	}
	//跳转到支付成功页面
	private void toSuccessAct(){
		// Opens the payment success screen; it is called only from alipayHandler when the payment
		// succeeds.
		Intent intent=new Intent(getActivity(),PaySuccessActivity.class);
		// meGoodsId is set by the comment button and cleared when paying, so it can be null here
		// and is then left out.
		if(!StringUtils.isEmpty(meGoodsId)){
			intent.putExtra("meGoodsId", meGoodsId);
		}
		startActivity(intent);
	}
	
	//支付的handler
	private Handler alipayHandler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.obj must be a String; it is parsed before the switch, so this runs whatever
			// msg.what is.
			Result resultObj = new Result((String) msg.obj);
			resultObj.parseResult();
			super.handleMessage(msg);
			// Only what == 1 is handled; other message codes are ignored.
			switch (msg.what) {
			case 1:
				String resultStatus = resultObj.resultStatus;
				// 判断resultStatus 为“9000”则代表支付成功
				if (("用户中途取消支付操作(6001)").equals(resultStatus)) {
					Toast.makeText(getActivity(), resultObj.resultStatus+"",0).show();
				} else if (("操作成功(9000)").equals(resultStatus)) {		
					toSuccessAct();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Packs id and status into a JSON string with JSONUtils and posts it with the token to the
	 * change-order endpoint; a reply with status "1" calls initData, and any other reply does
	 * nothing.
	 */
	private void changestate(String id, String status) {
		// KEY and VALUE are paired by index, so id goes with "id" and status with "status".
		String[] KEY = { "id", "status", };
		Object[] VALUE = { id, status, };
		// getParams reads a final local copy when the request is sent, so each request keeps
		// its own id and status.
		json = JSONUtils.createJSONarrray(KEY, VALUE);
		final String jsonData = json;
		Log.i("FUCK", "拼接的json是 ====== " + json);
		// Stored in a field, but each call builds and queues its own request, so taps in quick
		// succession each send their own request.
		changeRequest = new MyRequest(
				Method.POST,
				NewAPI.changeorderDelete,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("FUCK", "=====response ====== " + response);
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject jsonobject = new JSONObject(response);
								String status = jsonobject.getString("status");
								if ("1".equals(status)) {
									initData();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Only network errors reach the user; a reply whose status is not "1" or
						// that fails to parse is not shown.
						Toast.makeText(mContext, "网络问题，请检查",Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfo.getString("token", ""));
				params.put("jsonData", jsonData);
				Log.i("+++++++", "url的参数=====" + params);
				return params;
			}
		};
		queue.add(changeRequest);
	}
	
    @Override
    public void onStop() {
    	// Reports the screen code "501" with the time saved in onResume and the current time, so
    	// each resume-to-stop stretch is recorded once.
    	UserHistoryHelper helper = new UserHistoryHelper(getActivity());
	        helper.activityHoldTime("501", openTime,
	        		UserHistoryHelper.getFormatTime());
			super.onStop();
		}
}
