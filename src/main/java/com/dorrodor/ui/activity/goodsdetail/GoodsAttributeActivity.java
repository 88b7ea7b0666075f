/*
 * Lets the user pick one variant of a goods item across up to three attribute rows, set a
 * quantity, and then add it to the cart or open the order form. onCreate reads the goods from the
 * Intent, builds shared layout params and the cart Handler, binds views, fills in price and stock,
 * and derives how many attribute rows exist (style_attribute). It then builds a de-duplicated row
 * of option TextViews per attribute and wires the listeners. Tapping an option stores that row's
 * value in chooseStringN, greys out options in other rows that no variant pairs with it, rebuilds
 * the summary text and, once every row has a value, shows that variant's price and stock. couldBuy
 * checks login and completeness and sets selectedSpecial and meGoodsPropId, which clickToBuy and
 * clickToAddCart then send on; the cart request reports back through cartHandler.
 */
package com.dorrodor.ui.activity.goodsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeGoodsProp;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.UserIndentSubmitActivity;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.dialogwindow.LoginWindow;
import com.dorrodor.utils.requestutils.OrderHttpHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttributeActivity extends BaseFragmentActivity {

	/*********************变量区*********************/
	private String TAG = "===GoodsAttributeActivity===";
	//外部传过来值
	private int flag_style;//1,加入购物车 2,立即购买
	/**
	 * Supplies the variant list, the attribute row titles, image, price, stock, id and name used
	 * throughout.
	 */
	private MeGoods meGoods;
	//数据区
	private List<MeGoodsProp> innerListProp;
	private View.OnClickListener itemTextClickListener;
	/**
	 * Set by couldBuy to the id of the last variant matching every chosen value; not assigned for
	 * goods with no attribute rows.
	 */
	private String meGoodsPropId;
	private String meGoodsId;
	private String imgUrl;
	/**
	 * Number of attribute rows, 0 to 3, derived in updataViews; it decides how many rows are
	 * built, cross-checked and required.
	 */
	private int style_attribute;
	/**
	 * Row titles shown above each option row and used in the "please choose" toasts.
	 */
	private String special1;
	private String special2;
	private String special3;
	/**
	 * Whole-goods stock; caps the quantity while no complete variant is chosen (currentRemain ==
	 * -1).
	 */
	private int totalRemain;
	/**
	 * Starts at -1 and is overwritten by the goods price and then by the chosen variant's price.
	 */
	private double currentPrice = -1.0;//对应属性值
	//请求数据区
	private String selectedSpecial;
	//view
	private RelativeLayout layout_goods_attribute;
	private NetworkImageView image_goods;
	/**
	 * Shared by every option TextView: 76x28 dp with a 12 dp right gap.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;
	private LinearLayout.LayoutParams layoutLayoutParams1;
	private LinearLayout.LayoutParams layoutLayoutParams2;
	private RelativeLayout layout_special1;
	private RelativeLayout layout_special2;
	private RelativeLayout layout_special3;
	private LinearLayout layout_special1_content;
	private LinearLayout layout_special2_content;
	private LinearLayout layout_special3_content;
	private TextView text_price;
	private TextView text_choose_attribute;
	private TextView text_goods_remain;
	private TextView text_addcart;
	private TextView text_buy;
	private TextView text_ok;
	private TextView text_special1_name;
	private TextView text_special2_name;
	private TextView text_special3_name;
	private TextView text_add_cchange;
	private TextView text_remove_cchange;
	private TextView text_count_cchange;
	private ImageView image_close;
	//数组区
	private List<TextView> special1Array;
	private List<TextView> special2Array;
	private List<TextView> special3Array;
	/**
	 * One variant per distinct value of that row, in first-seen order; only its specialN value is
	 * read from it later.
	 */
	private List<MeGoodsProp> special1List;
	private List<MeGoodsProp> special2List;
	private List<MeGoodsProp> special3List;
	//分属性点击动作的字符串
	private String chooseString1 = "";
	private String chooseString2 = "";
	private String chooseString3 = "";
	private OrderHttpHelper orderHttpHelper;
	private Handler cartHandler;
	private String name;
	/*********************常量区*********************/
	private int itemNormalBG = R.drawable.property_select_normal;
	private int itemSelectBG = R.drawable.property_select_active;
	/**
	 * Same drawable as the normal state, so disabled items are told apart only by the lighter text
	 * colour and the enabled flag.
	 */
	private int itemDisabledBG = R.drawable.property_select_normal;
	/**
	 * Purchase quantity; the minus button keeps it at 1 or more.
	 */
	private int currentCount = 1;
	/**
	 * -1 until a complete variant is matched, then that variant's stock, which becomes the
	 * quantity cap.
	 */
	private int currentRemain = -1;
	
	/*********************逻辑区*********************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsattribute);
		LogUtil.i("====", "--商品属性--");
		
		// The order matters: meGoods must be read before updataViews, views bound before they are
		// filled, and updataViews must set style_attribute and the row titles before addItemToView
		// builds the rows with the listener and lists from initControl.
		getDataFromIntent();
		
		initControl();
		
		initViews();
		
		// 更新view
		updataViews();

		// 根据屏幕高度，调整页面
		setViewHeight();
		
		// 根据normal或者ok，调整页面
		setViewStyle();
		
		addItemToView();
		
		setListener();
	}

	// 获取Intent
	private void getDataFromIntent() {
		Intent intent = getIntent();
		flag_style = intent.getIntExtra("style", -1);
		if (intent.getSerializableExtra("meGoods") != null) {
			meGoods = (MeGoods) intent.getSerializableExtra("meGoods");
		}
		LogUtil.i("=====", "---flag_style111111--"+flag_style);
		LogUtil.i("=====", "---meGoods111111--"+meGoods);
	}

	private void initControl() {
		
		orderHttpHelper = new OrderHttpHelper(context);
		
		special1Array = new ArrayList<TextView>();
		special2Array = new ArrayList<TextView>();
		special3Array = new ArrayList<TextView>();
		
		//item的宽高
		itemLayoutParams = new LinearLayout.LayoutParams(
				UIHelper.dip2px(context, 76),
				UIHelper.dip2px(context, 28));
		itemLayoutParams.setMargins(0 ,0 ,UIHelper.dip2px(context, 12), 0);
		
		//第一行的布局参数
		layoutLayoutParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutLayoutParams1.setMargins(0, 0, UIHelper.dip2px(context, 10), 0);
		
		//其余行的布局参数，与上一行间隔12
		layoutLayoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutLayoutParams2.setMargins(0, UIHelper.dip2px(context, 12),
				UIHelper.dip2px(context, 10), 0);
		
		initItemClickListener();
		initHandler();
	}

	private void initHandler() {
		// msg.obj is expected to be the status string from the cart request: "1" toasts and
		// closes, "9" and "10" only toast, and any other status is ignored without feedback.
		cartHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				String status = (String)msg.obj;
				if ("1".equals(status)) {
					Toast.makeText(context, "添加购物车成功", Toast.LENGTH_SHORT).show();
					finish();
				} else if ("9".equals(status)) {
					Toast.makeText(context, "商品已下架", Toast.LENGTH_SHORT).show();
				} else if ("10".equals(status)) {
					Toast.makeText(context, "商品数量不足", Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		});
	}

	private void initItemClickListener() {
		itemTextClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tags look like "one3", "two0" or "three4"; the prefix length (3 or 5) is cut off
				// to get the index, e.g. "three4".substring(5) gives 4, which picks the matching
				// entry of that row's specialNList.
				String tag = (String) v.getTag();
				if (!StringUtils.isEmpty(tag)) {
					int flag = 0;//判断是哪一行的item
					int num = 0;
					if (tag.contains("one")) {
						flag = 1;
						num = Integer.parseInt(tag.substring(3));
						MeGoodsProp meGoodsProp = special1List.get(num);
						chooseString1 = meGoodsProp.getSpecial1();
					} else if (tag.contains("two")) {
						flag = 2;
						num = Integer.parseInt(tag.substring(3));
						MeGoodsProp meGoodsProp = special2List.get(num);
						chooseString2 = meGoodsProp.getSpecial2();
					} else if (tag.contains("three")) {
						flag = 3;
						num = Integer.parseInt(tag.substring(5));
						MeGoodsProp meGoodsProp = special3List.get(num);
						chooseString3 = meGoodsProp.getSpecial3();
					}
					
					// Other rows are re-checked first, then changeItemUI resets the clicked row to
					// normal, including any of its items that were disabled, and highlights the
					// clicked view.
					setItemStatus(flag);
					
					//改变互补状态
					changeItemUI(flag, (TextView) v);
				}
			}
		};
	}
	
	/**
	 * 找到关联的item，做出响应动作
	 * @param lineNum --哪一行
	 * @param chooseStringId --点了哪个元素产生的方法
	 */
	private void searchLineItem(int lineNum , int chooseStringId) {
		// For every option in row lineNum, looks for a variant whose row-chooseStringId value
		// equals the current choice there and whose row-lineNum value equals the option's text.
		// Example with variants Red-S, Blue-S, Blue-M: choosing Red and calling (2, 1) keeps S
		// enabled but disables M, and if M was chosen in row 2, chooseString2 is cleared.
		List<TextView> specialArray = null;
		String goalString = "";
		String chooseString = "";
		switch (lineNum) {
		case 1:
			specialArray = special1Array;
			goalString = chooseString1;
			break;
		case 2:
			specialArray = special2Array;
			goalString = chooseString2;
			break;
		case 3:
			specialArray = special3Array;
			goalString = chooseString3;
			break;
		}
		
		switch (chooseStringId) {
		case 1:
			chooseString = chooseString1;
			break;
		case 2:
			chooseString = chooseString2;
			break;
		case 3:
			chooseString = chooseString3;
			break;
		}
		
		for (int i = 0; i < specialArray.size(); i++) {
			boolean contains = false;
			TextView textView = specialArray.get(i);
			
			for (int j = 0; j < innerListProp.size(); j++) {
				MeGoodsProp meGoodsProp = innerListProp.get(j);
				String meChoose = "";
				String meGoal = "";
				switch (chooseStringId) {
				case 1:
					meChoose = meGoodsProp.getSpecial1();
					break;
				case 2:
					meChoose = meGoodsProp.getSpecial2();
					break;
				case 3:
					meChoose = meGoodsProp.getSpecial3();
					break;
				}
				switch (lineNum) {
				case 1:
					meGoal = meGoodsProp.getSpecial1();
					break;
				case 2:
					meGoal = meGoodsProp.getSpecial2();
					break;
				case 3:
					meGoal = meGoodsProp.getSpecial3();
					break;
				}
				
				// chooseString is non-empty here because setItemStatus only calls this after
				// checking it; a null getter value just fails the equals.
				if (chooseString.equals(meChoose) && textView.getText().toString().equals(meGoal)){
					contains = true;
					break;
				}
			}
			
			if (contains) {//包含 设置状态
				// A matched option stays highlighted only if it is that row's current choice;
				// otherwise it is reset to normal.
				if (!StringUtils.isEmpty(goalString) && goalString.equals(textView.getText().toString())){
					setItemSelected(textView);
				} else {
					setItemNormal(textView);
				}
			} else {//不包含
				setItemDisabled(textView);
				
				if (goalString.equals(textView.getText().toString())){
					switch (lineNum) {
					case 1:
						chooseString1 = "";
						break;
					case 2:
						chooseString2 = "";
						break;
					case 3:
						chooseString3 = "";
						break;
					}
				}
				
				LogUtil.i("===chooseString===", 
						"chooseString1:"+chooseString1+",chooseString2:"+chooseString2+",chooseString3:"+chooseString3);
			}
		}
	}

	/**
	 * Only the clicked row's value is used; each other row is checked against that single value,
	 * not against the combination of all current choices. With one row there is nothing to
	 * cross-check.
	 */
	private void setItemStatus(int flag) {
		switch (style_attribute) {//几个属性
		case 1:
			break;
		case 2:
			if (!StringUtils.isEmpty(chooseString1) && flag==1) {
				searchLineItem(2, 1);//第二行
			}
			
			if (!StringUtils.isEmpty(chooseString2) && flag==2) {
				searchLineItem(1, 2);//第一行
			}
			break;
		case 3:
			if (!StringUtils.isEmpty(chooseString1) && flag==1) {
				searchLineItem(2, 1);//第二行
				searchLineItem(3, 1);//第三行
			}
			
			if (!StringUtils.isEmpty(chooseString2) && flag==2) {
				searchLineItem(1, 2);
				searchLineItem(3, 2);
			}
			
			if (!StringUtils.isEmpty(chooseString3) && flag==3) {
				searchLineItem(1, 3);
				searchLineItem(2, 3);
			}
			break;
		}
	}

	private void changeItemUI(int flag , TextView v) {
		List<TextView> viewList = null;
		switch (flag) {
		case 1:
			viewList = special1Array;
			break;
		case 2:
			viewList = special2Array;
			break;
		case 3:
			viewList = special3Array;
			break;
		}
		
		for (TextView textView : viewList) {
			setItemNormal(textView);
		}
		
		setItemSelected(v);
		
		// Joins the non-empty choices with "/", skipping gaps, e.g. "Red", "" and "L" give
		// "Red/L".
		StringBuffer buffer = new StringBuffer();
		//拼接已选属性字符串，用"/"分隔
		if (!StringUtils.isEmpty(chooseString1)){
			buffer.append(chooseString1);
			if (!StringUtils.isEmpty(chooseString2)){
				buffer.append("/"+chooseString2);
				if (!StringUtils.isEmpty(chooseString3)){
					buffer.append("/"+chooseString3);
				}
			} else {
				if (!StringUtils.isEmpty(chooseString3)){
					buffer.append("/"+chooseString3);
				}
			}
		} else {
			if (!StringUtils.isEmpty(chooseString2)){
				buffer.append(chooseString2);
				if (!StringUtils.isEmpty(chooseString3)){
					buffer.append("/"+chooseString3);
				}
			} else {
				if (!StringUtils.isEmpty(chooseString3)){
					buffer.append(chooseString3);
				}
			}
		}
		
		text_choose_attribute.setText(new String(buffer));
		
		//改变价格以及库存
		switch (style_attribute) {//几个属性
		case 1:
			if (!StringUtils.isEmpty(chooseString1)) {
				updatePriceAndRemain(1);
			}
			break;
		case 2:
			if (!StringUtils.isEmpty(chooseString1) && !StringUtils.isEmpty(chooseString2)) {
				updatePriceAndRemain(2);
			}
			break;
		case 3:
			if (!StringUtils.isEmpty(chooseString1) && !StringUtils.isEmpty(chooseString2) && !StringUtils.isEmpty(chooseString3)) {
				updatePriceAndRemain(3);
			}
			break;
		}
	}

	/**
	 * 更新库存和价格
	 */
	private void updatePriceAndRemain(int flag){
		// Scans all variants; if several match the chosen values, the last one's price and stock
		// win.
		for (int i = 0; i < innerListProp.size(); i++) {
			MeGoodsProp meGoodsProp = innerListProp.get(i);
			boolean equalsString = false;
			switch (flag) {//几个属性
			case 1:
				equalsString = chooseString1.equals(meGoodsProp.getSpecial1());
				break;
			case 2:
				equalsString = chooseString1.equals(meGoodsProp.getSpecial1()) && chooseString2.equals(meGoodsProp.getSpecial2());
				break;
			case 3:
				equalsString = chooseString1.equals(meGoodsProp.getSpecial1())
						&& chooseString2.equals(meGoodsProp.getSpecial2())
						&& chooseString3.equals(meGoodsProp.getSpecial3());
				break;
			}
			if (equalsString) {
				String mcurrentPrice = meGoodsProp.getCurrentPrice();
				if (!StringUtils.isEmpty(mcurrentPrice)) {
					currentPrice = Double.parseDouble(mcurrentPrice);
					text_price.setText(mcurrentPrice);
				}
				String countRemain = meGoodsProp.getCountRemain();
				if (!StringUtils.isEmpty(countRemain)) {
					// Integer.parseInt throws NumberFormatException on a non-numeric stock string,
					// and nothing here catches it.
					currentRemain = Integer.parseInt(countRemain);
					text_goods_remain.setText("数量: "+countRemain);
					// Clamps the quantity to the new stock but never below 1, e.g. count 5 with
					// stock 3 becomes 3, and with stock 0 becomes 1.
					if (currentCount > currentRemain) {
						currentCount = Math.max(1, currentRemain);
						text_count_cchange.setText(currentCount+"");
					}
				}
			}
		}
	}
	
	/**
	 * 增加数据
	 * @param flag
	 * @param meGoodsProp
	 * @param i 确定是不是列表里面第一个 为0 则是第一个
	 */
	private void addItemData(int flag , MeGoodsProp meGoodsProp , int i) {
		// Adds the variant to the row's list only if no earlier entry has the same value in that
		// row. Example with Red-S, Red-M, Blue-S: row 1 keeps Red-S and Blue-S, and row 2 keeps
		// Red-S and Red-M.
		List<MeGoodsProp> specialList = null;
		String itemSpecial = "";
		
		switch (flag) {
		case 1:
			specialList = special1List;//属性1列表
			itemSpecial = meGoodsProp.getSpecial1();
			break;
		case 2:
			specialList = special2List;//属性2列表
			itemSpecial = meGoodsProp.getSpecial2();
			break;
		case 3:
			specialList = special3List;//属性3列表
			itemSpecial = meGoodsProp.getSpecial3();
			break;
		}
		
		boolean contains = false;
		if (i != 0) {
			for (int j = 0; j < specialList.size(); j++) {
				String arraySpecial = "";//特征值
				switch (flag) {
				case 0:
					break;
				case 1:
					arraySpecial = specialList.get(j).getSpecial1();
					break;
				case 2:
					arraySpecial = specialList.get(j).getSpecial2();
					break;
				case 3:
					arraySpecial = specialList.get(j).getSpecial3();
					break;
				}
				
				if (itemSpecial.equals(arraySpecial)) {
					contains = true;
				}
			}
			
			if (!contains) {
				specialList.add(meGoodsProp);
			}
		} else {
			// The first variant (i == 0) is added unconditionally because the list is still empty.
			specialList.add(meGoodsProp);
		}
	}
	
	/**
	 * 1,添加依赖item
	 * 2,添加View
	 */
	private void addItemToView() {
		// Lists are recreated on each call; the row views themselves are only appended to.
		innerListProp = meGoods.getInnerListProp();
		
		special1List = new ArrayList<MeGoodsProp>();
		special2List = new ArrayList<MeGoodsProp>();
		special3List = new ArrayList<MeGoodsProp>();

		
		if (innerListProp != null && innerListProp.size() > 0) {
			for (int i = 0; i < innerListProp.size(); i++) {
				MeGoodsProp meGoodsProp = innerListProp.get(i);
				
				//根据属性的个数
				if (style_attribute >= 1) {
					addItemData(1,meGoodsProp,i);
				}
					
				if (style_attribute >= 2) {
					addItemData(2,meGoodsProp,i);
				}
					
				if (style_attribute == 3) {
					addItemData(3,meGoodsProp,i);
				}
			}
			
			// A row is shown only when its title is non-empty and it has at least one option.
			if (!StringUtils.isEmpty(special1) && special1List.size() > 0) {
				layout_special1.setVisibility(View.VISIBLE);
				text_special1_name.setText(special1);
				addViews(1, special1List);
			}
			if (!StringUtils.isEmpty(special2) && special2List.size() > 0) {
				layout_special2.setVisibility(View.VISIBLE);
				text_special2_name.setText(special2);
				addViews(2, special2List);
			}
			if (!StringUtils.isEmpty(special3) && special3List.size() > 0) {
				layout_special3.setVisibility(View.VISIBLE);
				text_special3_name.setText(special3);
				addViews(3, special3List);
			}
			
		} else {
			LogUtil.i("===innerListProp || innerListProp.size()===", "null");
		}
	}
	
	private void addViews(int flag , List<MeGoodsProp> specialList) {
		
		LinearLayout layoutContainer = null;
		
		switch (flag) {
		case 0:
			break;
		case 1:
			layoutContainer = layout_special1_content;
			break;
		case 2:
			layoutContainer = layout_special2_content;
			break;
		case 3:
			layoutContainer = layout_special3_content;
			break;
		}

		LinearLayout linearLayout = null;
		
		// Options are packed three per horizontal LinearLayout: the first line has no top margin
		// and later lines get 12 dp. A line is attached when it holds three items or at the last
		// item, so 5 options give lines of 3 and 2.
		for (int i = 0; i < specialList.size(); i++) {
			if (i % 3 == 0) {//横向布局 每行三个
				linearLayout = new LinearLayout(context);
				if (i == 0) {
					linearLayout.setLayoutParams(layoutLayoutParams1);
				} else {
					linearLayout.setLayoutParams(layoutLayoutParams2);
				}
			}
			
			MeGoodsProp meGoodsProp = specialList.get(i);
			
			TextView textView = new TextView(context);
			String special = "";
			
			//Item
			switch (flag) {//哪一行
			case 1:
				special = meGoodsProp.getSpecial1();
				break;
			case 2:
				special = meGoodsProp.getSpecial2();
				break;
			case 3:
				special = meGoodsProp.getSpecial3();
				break;
			}
			
			textView.setOnClickListener(itemTextClickListener);
			textView.setTextSize(14);
			textView.setLayoutParams(itemLayoutParams);
			textView.setGravity(Gravity.CENTER);
			// Every option starts enabled; availability is only narrowed after a click.
			setItemNormal(textView);
			
			switch (flag) {
			case 0:
				break;
			case 1:
				// The index in the tag is the position in specialList, which the click handler
				// uses to read the value back.
				textView.setTag("one"+i);
				special1Array.add(textView);
				break;
			case 2:
				textView.setTag("two"+i);
				special2Array.add(textView);
				break;
			case 3:
				textView.setTag("three"+i);
				special3Array.add(textView);
				break;
			}
			
			textView.setText(special);
			linearLayout.addView(textView);
			
			if ((i != 0 && (i + 1) % 3 == 0) || (i == specialList.size() - 1)) {
				layoutContainer.addView(linearLayout);
				linearLayout = null;
			}
			
		}
		
	}

	/**
	 * Greys the item out and blocks clicks.
	 */
	private void setItemDisabled(TextView textView) {
		// setEnabled(false) stops clicks from being delivered, and the light grey text is the only
		// visible difference from normal.
		textView.setBackgroundResource(itemDisabledBG);
		textView.setTextColor(0xFFE8E8E8);
		
		textView.setClickable(false);
		textView.setEnabled(false);
	}
	
	private void setItemNormal(TextView textView) {
		textView.setBackgroundResource(itemNormalBG);
		textView.setTextColor(0xFF666666);
		textView.setClickable(true);
		textView.setEnabled(true);
	}
	
	/**
	 * Also re-enables the view, so a selected item is always clickable again.
	 */
	private void setItemSelected(TextView textView) {
		textView.setBackgroundResource(itemSelectBG);
		textView.setTextColor(0xFFD44D64);
		
		textView.setClickable(true);
		textView.setEnabled(true);
	}

	private void initViews() {
		layout_goods_attribute = (RelativeLayout) findViewById(R.id.layout_goods_attribute);
		layout_special1 = (RelativeLayout) findViewById(R.id.layout_special1);
		layout_special2 = (RelativeLayout) findViewById(R.id.layout_special2);
		layout_special3 = (RelativeLayout) findViewById(R.id.layout_special3);
		layout_special1_content = (LinearLayout) findViewById(R.id.layout_special1_content);
		layout_special2_content = (LinearLayout) findViewById(R.id.layout_special2_content);
		layout_special3_content = (LinearLayout) findViewById(R.id.layout_special3_content);
		
		text_price = (TextView) findViewById(R.id.text_price);
		text_choose_attribute = (TextView) findViewById(R.id.text_choose_attribute);
		text_goods_remain = (TextView) findViewById(R.id.text_goods_remain);
		// The add-to-cart button field is bound to the text_add_bang view id.
		text_addcart = (TextView) findViewById(R.id.text_add_bang);
		text_buy = (TextView) findViewById(R.id.text_buy);
		text_ok = (TextView) findViewById(R.id.text_ok);
		
		text_special1_name = (TextView) findViewById(R.id.text_special1_name);
		text_special2_name = (TextView) findViewById(R.id.text_special2_name);
		text_special3_name = (TextView) findViewById(R.id.text_special3_name);
		
		image_close = (ImageView) findViewById(R.id.image_close);
		image_goods = (NetworkImageView) findViewById(R.id.image_goods);
		
		text_add_cchange = (TextView) findViewById(R.id.text_add_cchange);
		text_remove_cchange = (TextView) findViewById(R.id.text_remove_cchange);
		text_count_cchange = (TextView) findViewById(R.id.text_count_cchange);
	}
	
	private void updataViews() {
		String imageUrl = meGoods.getImageUrl();
		if (!StringUtils.isEmpty(imageUrl)) {
			// The server returns a relative path, so the picture base URL is prefixed before
			// loading through the shared image loader.
			imgUrl = NewAPI.baseURL_pic+imageUrl;
			image_goods.setImageUrl(imgUrl, getImageLoader());
		}

		String countRemain = meGoods.getCountRemain();
		if (!StringUtils.isEmpty(countRemain)) {
			// This becomes the quantity cap until a full variant is chosen; a non-numeric value
			// throws NumberFormatException.
			totalRemain = Integer.parseInt(countRemain);
			text_goods_remain.setText("数量: "+countRemain);
		}
		
		String currentPrice = meGoods.getCurrentPrice();
		if (!StringUtils.isEmpty(currentPrice)) {
			this.currentPrice = Double.parseDouble(currentPrice);
			text_price.setText(currentPrice);
		}
		
		String id = meGoods.getId();
		if (!StringUtils.isEmpty(id)) {
			meGoodsId = id;
		}
		
		String name = meGoods.getName();
		if (!StringUtils.isEmpty(name)) {
			this.name = name;
		}
		
		special1 = meGoods.getSpecial1();
		special2 = meGoods.getSpecial2();
		special3 = meGoods.getSpecial3();
		
		// Counts rows by the highest non-empty title, so "Color", "" and "Size" give 3 even though
		// the middle title is empty.
		if (StringUtils.isEmpty(special3)) {
			if (StringUtils.isEmpty(special2)) {
				if (StringUtils.isEmpty(special1)) {
					style_attribute = 0;
				} else {
					style_attribute = 1;
				}
			} else {
				style_attribute = 2;
			}
		} else {
			style_attribute = 3;
		}
	}

	private void setViewHeight() {
		// The panel takes 70% of screen_h and sits at the bottom, e.g. 1920 px gives 1344 px.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				(int)(screen_h*0.7));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout_goods_attribute.setLayoutParams(layoutParams);
	}
	
	private void setViewStyle() {
		// Any non-zero style hides the two action buttons and shows only OK, which dispatches on
		// flag_style.
		if (flag_style != 0) {//ok
			text_ok.setVisibility(View.VISIBLE);
			text_addcart.setVisibility(View.GONE);
			text_buy.setVisibility(View.GONE);
		}
	}
	
	//设置监听
	private void setListener() {
		image_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//增加数量
		text_add_cchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the whole-goods stock until a variant is matched, then that variant's
				// stock; with a cap of 0 or 1 the count stays at 1 and only the toast shows.
				if (currentRemain == -1) {//没有选择任何属性
					if (currentCount >= totalRemain) {
						Toast.makeText(context, "购买数量不能超过商品库存", Toast.LENGTH_SHORT).show();
					} else {
						currentCount++;
						text_count_cchange.setText(currentCount+"");
					}
				} else {//选择了属性
					if (currentCount >= currentRemain) {
						Toast.makeText(context, "购买数量不能超过商品库存", Toast.LENGTH_SHORT).show();
					} else {
						currentCount++;
						text_count_cchange.setText(currentCount+"");
					}
				}
			}
		});
		
		//减少数量
		text_remove_cchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The quantity never drops below 1.
				if (currentCount == 1) {
					Toast.makeText(context, "最小购买数量为 1", Toast.LENGTH_SHORT).show();
				} else {
					currentCount--;
					text_count_cchange.setText(currentCount+"");
				}
			}
		});
		
		//加入购物车
		text_addcart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickToAddCart();
			}
		});
		
		//立即购买
		text_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "立即购买", Toast.LENGTH_SHORT).show();
				clickToBuy();
			}
		});
		
		//确定
		text_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any flag_style other than 1 or 2 makes this button do nothing.
				switch (flag_style) {
				case 1:
					clickToAddCart();
					break;
				case 2:
					clickToBuy();
					break;
				}
			}
		});
	}
	
	/**
	 * 立即购买的方法，合并逻辑
	 */
	private void clickToBuy() {
		
		// couldBuy also fills selectedSpecial and meGoodsPropId, so it must run before those
		// extras are read.
		if (!couldBuy()) {
			return;
		}
		
		LogUtil.i("====", "--购买执行了么---");
		
		Intent intent = new Intent(getContext(),UserIndentSubmitActivity.class);
		intent.putExtra("isProp", meGoods.getIsProp());
		
		intent.putExtra("fromBill", true);
		// The quantity is sent as a string, like the price below.
		intent.putExtra("count", currentCount+"");
		intent.putExtra("currentPrice", String.valueOf(currentPrice)); // the order form reads it as a string
		LogUtil.i(TAG, "count="+currentCount);
		intent.putExtra("imageUrl", imgUrl);
		intent.putExtra("meGoodsId", meGoodsId);
		intent.putExtra("name", name);
		
		// Goods with no attribute rows get no "special" or "meGoodsPropId" extras.
		if (style_attribute > 0){
			intent.putExtra("special", selectedSpecial);
			intent.putExtra("meGoodsPropId", meGoodsPropId);
		}
		
		startActivity(intent);
	}

	private boolean couldBuy() {
		boolean result = true;
		
		// Login state comes from the user SharedPreferences; an unregistered user gets the login
		// window and false before any attribute check.
		boolean isRegister = getUserInfoSP().getBoolean("isRegister", false);
		if (isRegister) {

		} else {
			LoginWindow.newWindow(context).show(null);
			return false;
		}
		
		// Rows are checked in order and the first unchosen row's title is toasted; with no rows
		// (case 0) the result is true without any selection.
		switch (style_attribute) {
		case 0:
			
			break;
		case 1:
			if (StringUtils.isEmpty(chooseString1)){
				result = false;
				Toast.makeText(context, "请选择"+special1, Toast.LENGTH_SHORT).show();
			} else {
				selectedSpecial = chooseString1;
				// If no variant matches, meGoodsPropId keeps whatever value it held before.
				for (MeGoodsProp meGoodsProp : innerListProp) {
					if (chooseString1.equals(meGoodsProp.getSpecial1())){
						meGoodsPropId = meGoodsProp.getId();
					}
				}
			}
			break;
		case 2:
			if (StringUtils.isEmpty(chooseString1)){
				result = false;
				Toast.makeText(context, "请选择"+special1, Toast.LENGTH_SHORT).show();
			} else {
				if (StringUtils.isEmpty(chooseString2)){
					result = false;
					Toast.makeText(context, "请选择"+special2, Toast.LENGTH_SHORT).show();
				} else {
					// Values are joined with ";" here, unlike the "/" used for the on-screen
					// summary.
					selectedSpecial = chooseString1+";"+chooseString2;
					for (MeGoodsProp meGoodsProp : innerListProp) {
						if (chooseString1.equals(meGoodsProp.getSpecial1()) && chooseString2.equals(meGoodsProp.getSpecial2())){
							meGoodsPropId = meGoodsProp.getId();
						}
					}
				}
			}
			break;
		case 3:
			if (StringUtils.isEmpty(chooseString1)){
				result = false;
				Toast.makeText(context, "请选择"+special1, Toast.LENGTH_SHORT).show();
			} else {
				if (StringUtils.isEmpty(chooseString2)){
					result = false;
					Toast.makeText(context, "请选择"+special2, Toast.LENGTH_SHORT).show();
				} else {
					if (StringUtils.isEmpty(chooseString3)){
						result = false;
						Toast.makeText(context, "请选择"+special3, Toast.LENGTH_SHORT).show();
					} else {
						selectedSpecial = chooseString1+";"+chooseString2+";"+chooseString3;
						for (MeGoodsProp meGoodsProp : innerListProp) {
							if (chooseString1.equals(meGoodsProp.getSpecial1()) && chooseString2.equals(meGoodsProp.getSpecial2()) && chooseString3.equals(meGoodsProp.getSpecial3())){
								meGoodsPropId = meGoodsProp.getId();
							}
						}
					}
				}
			}
			break;
		}
		return result;
	}

	/**
	 * 加入购物车的方法，合并逻辑
	 */
	private void clickToAddCart() {
		
		// The quantity is sent as a string, and the server's answer comes back to cartHandler as a
		// status string.
		if (couldBuy()) {
			orderHttpHelper.addToCart(meGoodsId, String.valueOf(currentCount), meGoodsPropId, selectedSpecial, cartHandler);
		} else {
			LogUtil.i(TAG, "couldBuy=false");
		}
	}
}
