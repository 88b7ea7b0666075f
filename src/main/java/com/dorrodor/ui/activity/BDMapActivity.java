/*
 * Shows a shop on a Baidu map and plans walking, transit or driving routes to it from the user's
 * located position. onCreate initialises the map SDK before inflating the layout. It then reads
 * the shop's coordinates and names from the launching intent, drops a marker there and starts the
 * location client, whose callback keeps myLatLng current. Each mode button clears the map and
 * starts an asynchronous search. The one route-plan listener registered in initRoutePlan draws the
 * first returned line, stores its steps for the node-click toasts, and dismisses the loading
 * window that onClick showed. onResume and onPause register and unregister the broadcast receiver
 * as a pair.
 */
package com.dorrodor.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图的页面
 */
public class BDMapActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private MapView mapView;
	private LocationClient locationClient;
	private BaiduMap baiduMap;
	/**
	 * The shop's position, read from the intent; it is the destination of every route search and
	 * the marker's place.
	 */
	private LatLng mLatLng;
	/** The user's place, where the routes to the shop start. */
	private LatLng myLatLng;
	private ImageView image_drive_bdmap;
	private ImageView image_bus_bdmap;
	private ImageView image_other_bdmap;
	private ImageView image_back_bdmap;
	private RelativeLayout layout_tuli_bdmap;
	private RelativeLayout container_bdmap;
	private LoadingWindow loadingWindow;
	@ViewInject(R.id.layout_footer_bdmap)
	private LinearLayout layout_footer_bdmap;
	@ViewInject(R.id.layout_main)
	private RelativeLayout layout_main;
	private BDMapReceiver receiver;
	/**
	 * Steps of the last drawn transit, driving and walking line. The overlay subclasses index into
	 * these by the clicked node number, so each list is set from the same line that its overlay
	 * draws.
	 */
	private List<TransitRouteLine.TransitStep> busSteps;
	private List<DrivingRouteLine.DrivingStep> driveSteps;
	private List<WalkingRouteLine.WalkingStep> walkSteps;
	private String shopName;
	private String shopAddr;
	private String cityName;
	private RoutePlanSearch routePlanSearch;
	/**
	 * Selectors passed to startRoutePlanSearch to choose which search runs.
	 */
	private static final int FLAG_WALK = 0;
	private static final int FLAG_BUS = 1;
	private static final int FLAG_DRIVE = 2;
	/**
	 * Text of the first and second transit lines. One entry is appended to each list per
	 * successful transit search, never cleared.
	 */
	private ArrayList<String> fastRouteString = new ArrayList<String>();
	private ArrayList<String> lastRouteString = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before setContentView, because the inflated layout contains a
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_bdmap);

		// 初始化控件
		initViews();
		// 初始化路线规划服务
		initRoutePlan();
		// 将从intent中接受的经纬度转为百度地图的Latlng格式
		getLatlngFormIntent();
		// 在地图中加入一个覆盖物
		setOneMarkToMap(mLatLng);
		// Location starts last, after initViews has registered the listener, so the first fix is
		// caught and stored in myLatLng.
		locationStart();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Releases the map view, route search and location client, each of which was created
		// during onCreate.
		mapView.onDestroy();
		routePlanSearch.destroy();
		locationClient.stop();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Mirrors the registration in onResume; the two must stay paired, since unregisterReceiver
		// throws IllegalArgumentException for a receiver that isn't registered.
		unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// While in the foreground the receiver hears only the "selectChange" action.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("selectChange");
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * 初始化控件
	 * */
	private void initViews() {
		// xUtils fills the @ViewInject fields; layout_main must be set before onClick shows the
		// loading window over it.
		ViewUtils.inject(this);
		loadingWindow = LoadingWindow.newWindow(this);
		// 先拿到用于接收广播的receiver
		receiver = new BDMapReceiver();
		// 获取mapView
		mapView = (MapView) findViewById(R.id.mapview_bdmap);
		// 获取地图图层
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 普通地图，还有卫星地图
		baiduMap.setTrafficEnabled(true);

		// 创建定位客户端
		locationClient = new LocationClient(getApplicationContext());
		// Fixes come in bd09ll coordinates, the same system as the map's LatLng, with a 5000 ms
		// timeout, address lookup and high-accuracy mode.
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setTimeOut(5000);
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locationClient.setLocOption(option);
		// 动态注册用于监听位置发生变化的监听器
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// The fix is where the routes start; it is not drawn on the map.
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				// Each fix replaces myLatLng, so a search starts from whichever fix arrived last;
				// before the first fix myLatLng is null.
				myLatLng = new LatLng(latitude, longitude);
				Log.i("latitude:", latitude + "");
				Log.i("longitude:", longitude + "");

			}
		});
		image_drive_bdmap = (ImageView) findViewById(R.id.image_drive_bdmap);
		image_bus_bdmap = (ImageView) findViewById(R.id.image_bus_bdmap);
		image_other_bdmap = (ImageView) findViewById(R.id.image_other_bdmap);
		image_back_bdmap = (ImageView) findViewById(R.id.image_back_bdmap);
		layout_tuli_bdmap = (RelativeLayout) findViewById(R.id.layout_tuli_bdmap);
		container_bdmap = (RelativeLayout) findViewById(R.id.container_bdmap);
		// All four buttons share onClick, which dispatches on the view id.
		image_drive_bdmap.setOnClickListener(this);
		image_bus_bdmap.setOnClickListener(this);
		image_other_bdmap.setOnClickListener(this);
		image_back_bdmap.setOnClickListener(this);
	}

	/**
	 * 得到传进来的经纬度
	 * */
	private void getLatlngFormIntent() {
		Intent intent = getIntent();
		// Absent extras fall back to fixed default coordinates; absent strings leave shopName,
		// shopAddr and cityName null. cityName later becomes the transit search's city.
		float shoplng = intent.getFloatExtra("longitude", 116.40388f);
		float shoplat = intent.getFloatExtra("latitude", 39.91499f);
		shopName = intent.getStringExtra("shopName");
		shopAddr = intent.getStringExtra("shopAddr");
		cityName = intent.getStringExtra("cityName");

		// LatLng takes latitude first, so the pair is reordered here; the floats widen to double.
		mLatLng = new LatLng(shoplat, shoplng);
		Log.i("===getDataFromIntent===", "longitude=" + shoplng + ",latitude="
				+ shoplat + ",shopName:" + shopName);
	}

	/**
	 * 在地图中新增一个标记
	 * */
	private void setOneMarkToMap(LatLng latLng) {

		// A null argument falls back to a fixed point, so the marker and camera still get a
		// target.
		if (latLng == null) {
			latLng = new LatLng(39.91498947143555, 116.40387725830078);
		}
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_marker);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(latLng)
				.icon(bitmap).title(shopName);
		// 在地图上添加Marker，并显示
		baiduMap.addOverlay(option);
		// The builder sets only the target, so the camera centres on the marker and keeps its
		// current zoom.
		MapStatusUpdate update = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(latLng).build());
		baiduMap.setMapStatus(update);
	}

	/**
	 * 启动定位服务
	 * */
	private void locationStart() {

		// A running client is asked for a fresh fix; start() is then called in either case.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}
		locationClient.start();
	}

	/**
	 * 处理点击事件
	 * */
	@Override
	public void onClick(View view) {
		// Shown before dispatch; the back case dismisses it at once, and each search dismisses it
		// in its result callback.
		loadingWindow.show(layout_main);
		switch (view.getId()) {
		// 开车
		case R.id.image_drive_bdmap:
			// The selected mode gets its highlighted icon and the other two their plain ones, e.g.
			// driving shows dt_19 beside dt_07 and dt_08.
			image_drive_bdmap.setImageResource(R.drawable.dt_19);
			image_bus_bdmap.setImageResource(R.drawable.dt_07);
			image_other_bdmap.setImageResource(R.drawable.dt_08);
			// Driving and walking switch back to the map and legend before searching.
			setBusVisible(false);
			startRoutePlanSearch(FLAG_DRIVE);
			break;
		// 公交
		case R.id.image_bus_bdmap:
			image_drive_bdmap.setImageResource(R.drawable.dt_18);
			image_bus_bdmap.setImageResource(R.drawable.dt_11);
			image_other_bdmap.setImageResource(R.drawable.dt_08);
			startRoutePlanSearch(FLAG_BUS);
			break;
		// 步行
		case R.id.image_other_bdmap:
			image_drive_bdmap.setImageResource(R.drawable.dt_18);
			image_bus_bdmap.setImageResource(R.drawable.dt_07);
			image_other_bdmap.setImageResource(R.drawable.dt_09);
			setBusVisible(false);
			startRoutePlanSearch(FLAG_WALK);
			break;
		// 退出
		case R.id.image_back_bdmap:
			loadingWindow.dismiss();
			onBackPressed();
			break;

		default:
			break;
		}
	}

	/**
	 * true hides the legend and map and shows container_bdmap; false restores the map and legend
	 * and hides the container.
	 */
	private void setBusVisible(boolean busVisible) {
		if (busVisible) {
			layout_tuli_bdmap.setVisibility(View.GONE);
			container_bdmap.setVisibility(View.VISIBLE);
			mapView.setVisibility(View.GONE);
		} else {
			container_bdmap.setVisibility(View.GONE);
			layout_tuli_bdmap.setVisibility(View.VISIBLE);
			mapView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化路线规划
	 * */
	private void initRoutePlan() {
		// 创建RoutePlanSearch对象
		routePlanSearch = RoutePlanSearch.newInstance();
		// 注册事件监听
		routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

			@Override
			// 汽车路线规划完成后的回调
			public void onGetDrivingRouteResult(DrivingRouteResult driveResult) {
				// A null result, an error code, or no route line ends the search here with a "no
				// result" toast, and the loading window is dismissed so it isn't left up.
				if (driveResult == null
						|| driveResult.error != SearchResult.ERRORNO.NO_ERROR
						|| driveResult.getRouteLines() == null
						|| driveResult.getRouteLines().isEmpty()) {
					loadingWindow.dismiss();
					Toast.makeText(BDMapActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 初始化一个汽车路线规划的图层
				DrivingRouteOverlay ovelray = new MyDriveOverlay(baiduMap);
				// Setting the overlay as the marker listener routes taps on its nodes to
				// MyDriveOverlay.onRouteNodeClick.
				baiduMap.setOnMarkerClickListener(ovelray);
				// 拿到所有步的集合
				driveSteps = driveResult.getRouteLines().get(0).getAllStep();
				// 加载到图层上
				ovelray.setData(driveResult.getRouteLines().get(0));
				loadingWindow.dismiss();

				ovelray.addToMap();
				// zoomToSpan fits the camera to the whole drawn route.
				ovelray.zoomToSpan();

			}

			// 公共交通路线规划完成后的回调
			@Override
			public void onGetTransitRouteResult(TransitRouteResult result) {
				// A null result, any error or no route ends here with a toast and dismisses the
				// loading window.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR
						|| result.getRouteLines() == null
						|| result.getRouteLines().isEmpty()) {
					loadingWindow.dismiss();
					Toast.makeText(BDMapActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR
						&& result.error == SearchResult.ERRORNO.NO_ERROR) {
					// The transit overlay likewise becomes the marker listener so node taps reach
					// MyBusOverlay.
					TransitRouteOverlay overlay = new MyBusOverlay(baiduMap);
					baiduMap.setOnMarkerClickListener(overlay);
					// 获取到两条路线
					TransitRouteLine fastLine = result.getRouteLines().get(0);
					// The first is drawn, and it and the second, when present, are turned into
					// text.
					TransitRouteLine lastLine = result.getRouteLines().size() > 1
							? result.getRouteLines().get(1) : null;
					// 拿到通行步路线集合
					busSteps = fastLine.getAllStep();
					List<TransitRouteLine.TransitStep> busLastSteps = lastLine != null
							? lastLine.getAllStep()
							: new ArrayList<TransitRouteLine.TransitStep>();
					// Steps are joined with ';' and the last one ends with '。': steps A, B, C give
					// "A;B;C。", one step gives "A。", and no steps give "".
					StringBuffer fastSb = new StringBuffer();
					StringBuffer lastSb = new StringBuffer();
					for (int i = 0; i < busSteps.size(); i++) {
						String str = ";";
						if (i == busSteps.size() - 1) {
							str = "。";
						}
						fastSb.append(busSteps.get(i).getInstructions() + str);
					}
					for (int i = 0; i < busLastSteps.size(); i++) {
						String str = ";";
						if (i == busLastSteps.size() - 1) {
							str = "。";
						}
						lastSb.append(busLastSteps.get(i).getInstructions()
								+ str);
					}
					Log.i("****************", new String(fastSb));
					// Appended rather than replaced, so these lists grow by one entry per
					// successful transit search.
					fastRouteString.add(new String(fastSb));
					lastRouteString.add(new String(lastSb));
					// Only the first line is drawn; the second exists only as text in
					// lastRouteString.
					routeAddToMap(overlay, fastLine);
				}
			}

			// 步行路线规划完成后的回调
			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult walkResult) {
				if (walkResult == null
						|| walkResult.error != SearchResult.ERRORNO.NO_ERROR
						|| walkResult.getRouteLines() == null
						|| walkResult.getRouteLines().isEmpty()) {
					loadingWindow.dismiss();
					Toast.makeText(BDMapActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 获取到步行路线
				WalkingRouteLine walkLine = walkResult.getRouteLines().get(0);
				// Taken from the same line the overlay draws, keeping node and step indexes
				// aligned.
				walkSteps = walkLine.getAllStep();
				// 初始化一个步行的图层
				WalkingRouteOverlay walkOverlay = new MyWalkingOverlay(baiduMap);
				baiduMap.setOnMarkerClickListener(walkOverlay);

				walkOverlay.setData(walkLine);
				loadingWindow.dismiss();

				walkOverlay.addToMap();
				walkOverlay.zoomToSpan();
			}

		});
	}

	/**
	 * Shared tail of the transit path: dismisses the loading window, then draws the given line and
	 * fits the camera to it.
	 */
	private void routeAddToMap(TransitRouteOverlay overlay,
			TransitRouteLine fastLine) {
		loadingWindow.dismiss();
		overlay.setData(fastLine);
		overlay.addToMap();
		overlay.zoomToSpan();
	}

	/**
	 * 启动路径规划服务
	 * */
	private void startRoutePlanSearch(int flag) {
		// Clearing removes the previous route and the shop marker, so only the new search's
		// overlay shows.
		baiduMap.clear();
		// All three searches go from myLatLng to mLatLng; transit also needs a city, taken from
		// the intent's cityName.
		switch (flag) {
		// 步行
		case FLAG_WALK:
			// 启动walking线路规划
			routePlanSearch
					.walkingSearch(new WalkingRoutePlanOption()
							.from(PlanNode.withLocation(myLatLng))
							.to(PlanNode.withLocation(mLatLng)));
			break;
		// 公交
		case FLAG_BUS:
			// 启动transit线路规划
			routePlanSearch
					.transitSearch(new TransitRoutePlanOption()
							.from(PlanNode.withLocation(myLatLng))
							.to(PlanNode.withLocation(mLatLng))
							.city(cityName));
			break;
		// 汽车
		case FLAG_DRIVE:
			// 启动driving线路规划
			routePlanSearch
					.drivingSearch(new DrivingRoutePlanOption()
							.from(PlanNode.withLocation(myLatLng))
							.to(PlanNode.withLocation(mLatLng)));
			break;

		default:
			break;
		}

	}

	/**
	 * 启动公交路线的规划
	 * */
	private void startTransitSearch(String startCity, String startPoint,
			String endPoint) {

		// 启动transit线路规划
		routePlanSearch.transitSearch(new TransitRoutePlanOption()
				.from(PlanNode.withCityNameAndPlaceName(startCity, startPoint))
				.to(PlanNode.withCityNameAndPlaceName(startCity, endPoint))
				.city(startCity));
	}

	// 实现步行地图地图点击后出现提示框的监听器
	class MyWalkingOverlay extends WalkingRouteOverlay {

		public MyWalkingOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onRouteNodeClick(int index) {
			// index is the clicked node's position, used to pick the step from walkSteps, which
			// the walking callback set from the drawn line.
			Toast.makeText(BDMapActivity.this, walkSteps.get(index).toString(),
					Toast.LENGTH_LONG).show();
			return super.onRouteNodeClick(index);
		}

	}

	// 实现开车地图点击后出现提示框的监听器
	class MyDriveOverlay extends DrivingRouteOverlay {

		public MyDriveOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onRouteNodeClick(int index) {
			// Same lookup as the walking overlay, against driveSteps.
			Toast.makeText(BDMapActivity.this, driveSteps.get(index).toString(),
					Toast.LENGTH_LONG).show();
			return super.onRouteNodeClick(index);
		}

	}

	// 实现公交地图点击后出现提示框的监听器
	class MyBusOverlay extends TransitRouteOverlay {

		public MyBusOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onRouteNodeClick(int index) {

			// Same lookup as the other overlays, against busSteps from the first transit line.
			Toast.makeText(BDMapActivity.this, busSteps.get(index).toString(),
					Toast.LENGTH_LONG).show();
			return super.onRouteNodeClick(index);
		}
	}

	/**
	 * Only logs a fixed message for "selectChange" or "selectBack"; any other action is ignored.
	 */
	class BDMapReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("selectChange".equals(intent.getAction())) {
				Log.i("=============", "好好学习");
			} else if ("selectBack".equals(intent.getAction())) {
				Log.i("=============", "天天向上");
			}
		}

	}
}
