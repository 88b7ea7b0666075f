/*
 * Runs a live bidding screen for one car. It shows the car details passed in the launching Intent,
 * logs into an auction room over a binary TCP socket, and lets the user submit bids through a
 * dialog. Each outgoing request is built as a fixed-size byte packet and written on a fresh
 * background thread. The login request also starts a reader thread, and a successful login reply
 * starts a heartbeat thread. The reader decodes each reply into a Message for messageHandler,
 * which updates the bid count, the latest price and the bid list on the UI thread. The socket and
 * streams are shared fields opened lazily by initSocket, and isHeartBeating keeps both loops alive
 * until onDestroy clears it.
 */
package com.melberia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.utils.NumberUtil;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class OfferPriceActivity extends BaseFragmentActivity{

    private TextView text_offertimes,text_lastprice,text_carmileage,text_licensetime,text_evaluation,text_carlevel;
    
    private TextView text_name;
    private TextView text_bottom;
    
    /**
     * Text views of the most recently inflated bid row; initAddSocketView rebinds them for every
     * new row, so they always point at the newest one.
     */
    private TextView text_socket_time,text_socket_name,text_socket_price;
    
    private LinearLayout layout_offerprice_container;
    private LayoutInflater mInflater;
    
    private View addView;
    
    private SharedPreferences userInfoSP;
    
    private CancleDialog givePaidDialog;
    
    /**
     * The room id from the Intent and the user id from preferences go into every login, logout and
     * bid packet, so both must be set before startSocket runs.
     */
    private int roomId;
    private String carName,carGrade,kilometer,registerTime,assessPrice;
    
    /**
     * Shared by the sender, reader and heartbeat threads, and volatile so a connection opened by
     * one thread is seen by the others. initSocket assigns the streams before the socket, so a
     * thread that sees a non-null socket also sees its streams.
     */
    private volatile Socket socket;
    private volatile DataOutputStream outputStream;
    private volatile DataInputStream inputStream;
    
    /**
     * Loop condition for both the reader and the heartbeat thread; cleared in onDestroy. It is
     * checked only between iterations, so a reader blocked in readInt leaves its loop only when
     * the read throws.
     */
    private volatile boolean isHeartBeating = true;
    private int userId;
    private String passwordMD5;
    /**
     * Bid amount from the dialog. It is written on the UI thread, read by the sender thread for
     * the packet, and read again by the handler when the success reply arrives.
     */
    private int givePaidNum;
    
    /**
     * Request kinds for sendMessage. The handler reuses 1 and 2 as message codes for login and
     * logout replies, while codes 3 and 4 there carry bid results and other users' bids.
     */
    private final int flag_register = 1,
    				  flag_logout = 2,
    				  flag_heartBeating = 3,
    				  flag_givePaid = 4;
    
    /**
     * 以下是Socket通信接口
     * */
    public Handler messageHandler = new Handler(){
		// Created while the activity is built, so it is bound to the main thread's Looper and
		// handleMessage may touch views; the reader thread posts one decoded reply here per
		// message.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) 
			{
				case flag_register:
	            	String resStrLogin = (String)msg.obj;
	                // On success the bundle holds the current highest price and bid count:
	                // lastPrice 52000 with priceTime 7 shows "出价7次" and "52000元".
	                if ("loginSuccess".equals(resStrLogin)) {
	                    LogUtil.i("===Socket===","loginSuccess");
	                    
	                    Bundle bundleLogin = msg.getData();
                    	int lastPrice = bundleLogin.getInt("lastPrice");
            	   		int priceTime = bundleLogin.getInt("priceTime");
            	   		text_offertimes.setText("出价"+priceTime+"次");
            	   		text_lastprice.setText(lastPrice+"元");
            	   		
	                } else if ("loginFail".equals(resStrLogin)) {
	                    LogUtil.i("===Socket===","loginFail");
	                }
					break;
					
				case flag_logout:
					String resStrLogout = (String)msg.obj;
					if ("logoutSuccess".equals(resStrLogout)) 
		    		{
		    			LogUtil.i("===Socket===","logoutSuccess");
		    		} else if ("logoutFail".equals(resStrLogout)) 
		    		{
		    			LogUtil.i("===Socket===","logoutFail");
		    		}
					// The logout reply closes the socket whether the server reported success or
					// failure.
					closeSocket();
					break;
					
	            // Shows the "msg" string from the message data as a toast and a log line.
	            case 17:
	                Bundle b = msg.getData();
	                Toast.makeText(context,"sendMsg:" + b.getString("msg"),Toast.LENGTH_SHORT).show();
	                LogUtil.i("===sendMsg===","sendMsg:" + b.getString("msg"));
					break;
					
				case 3:
					// 出价结果
					String resStrGive = (String)msg.obj;
					// On success this adds a row with the user's own id and amount. The bid count
					// comes from the reply, but the latest price comes from the local givePaidNum.
					if ("givePaidSuccess".equals(resStrGive)) 
		    		{
		    			LogUtil.i("===Socket===","givePaid Success");
		    			startAddViews("2015-01-30", "土豪:"+userId, givePaidNum+"元");
            	   		
            	   		Bundle bundle = msg.getData();
            	   		int priceTime = bundle.getInt("priceTime");
            	   		text_offertimes.setText("出价"+priceTime+"次");
            	   		text_lastprice.setText(givePaidNum+"元");
            	   		
            	   		Toast.makeText(context, "出价"+givePaidNum+"成功", Toast.LENGTH_SHORT).show();
            	   		
		    		} else if ("givePaidFail".equals(resStrGive)) 
		    		{
		    			LogUtil.i("===Socket===","givePaid Fail");
		    			Toast.makeText(context, "出价太低，小于最新出价", Toast.LENGTH_SHORT).show();
		    		} else if ("auctionClose".equals(resStrGive)) 
		    		{
		    			LogUtil.i("===Socket===","auctionClose 拍卖已结束");
		    			Toast.makeText(context, "拍卖已结束", Toast.LENGTH_SHORT).show();
		    		} else if ("roomDismiss".equals(resStrGive)) 
		    		{
		    			LogUtil.i("===Socket===","roomDismiss 此房间不存在");
		    			Toast.makeText(context, "此房间不存在", Toast.LENGTH_SHORT).show();
		    		}
					break;
					
				case 4:
					// 他人出价广播
					Bundle bundleGive = msg.getData();
					int giveId = bundleGive.getInt("giveId");
					int price = bundleGive.getInt("price");
					int priceTime = bundleGive.getInt("priceTime");
					LogUtil.i("===Socket broadcast===","giveId:"+giveId+" price:"+price);

					
					text_offertimes.setText("出价"+priceTime+"次");
        	   		text_lastprice.setText(price+"元");
					startAddViews("2015-01-30", "土豪:"+giveId, price+"元");
					break;
			}
		}
	};
    
	
	/**
	 * 以下是Socket通信函数
	 * */
    private void startSocket() {
    	// Sends only the login packet. The reader starts after that write succeeds, and the
    	// heartbeat starts only after a successful login reply.
    	sendMessage(flag_register);
    }

    /**
     * @param flag:
     * 1 登录包
     * 2 登出包
     * 4 出价包
     * */
    private void sendMessage(final int flag)
    {
    	// Each call runs on its own new thread, keeping network I/O off the main thread; calls
    	// made close together have no ordering between them.
    	new Thread(new Runnable() {  
            @Override  
            public void run()
            {  
            	// Connects on first use, then copies the field into a local so the null check and
            	// the writes use one value. If connecting failed the field is still null and the
            	// request is dropped.
            	if (socket==null) 
            	{
   				    initSocket(); 
   				}
				Socket socket = OfferPriceActivity.this.socket;
            	
                try {  
                	if (socket==null) {
    					return;
    				}
                	
                	switch (flag) 
                	{
						case flag_register:
							// 登陆
							
							byte[] registerPacket = new byte[2 + 2 + 4 + 32 + 4 * 2];
							
							// 48 bytes: length, command, user id, a 32-byte password field and
							// room id. The length field excludes its own 4 bytes, so it is 44.
							byte[] registerLength = NumberUtil.intToByte4(registerPacket.length - 4);
							byte[] registerCmd = NumberUtil.intToByte4(0x3e9);
							byte[] registerUid = NumberUtil.intToByte4(userId);
							byte[] registerPassword = passwordMD5.getBytes();
							byte[] registerCid = NumberUtil.intToByte4(roomId);
							
							System.arraycopy(registerLength, 0, registerPacket, 0, 4);
					        System.arraycopy(registerCmd, 0, registerPacket, 4, 4);
					        System.arraycopy(registerUid, 0, registerPacket, 8, 4);
					        // Copies exactly 32 bytes, so passwordMD5 must encode to at least 32
					        // bytes; bytes beyond the 32nd are not sent.
					        System.arraycopy(registerPassword, 0, registerPacket, 12, 32);
					        System.arraycopy(registerCid, 0, registerPacket, 44, 4);
							
							outputStream.write(registerPacket);
							outputStream.flush();
							
							// The reader thread starts only after the login write succeeds, so the
							// first reply it reads is expected to be the login result.
							getDataMessage();
							break;
						case flag_logout:
							// 登出
							
							byte[] logoutPacket = new byte[2 + 2 + 4 + 8];
							
							// 16 bytes: length field 12, then the command, user id and room id.
							byte[] logoutLength = NumberUtil.intToByte4(logoutPacket.length - 4);
							byte[] logoutCmd = NumberUtil.intToByte4(0x3ea);
							byte[] logoutUid = NumberUtil.intToByte4(userId);
							byte[] logoutCid = NumberUtil.intToByte4(roomId);
							
							System.arraycopy(logoutLength, 0, logoutPacket, 0, 4);
					        System.arraycopy(logoutCmd, 0, logoutPacket, 4, 4);
					        System.arraycopy(logoutUid, 0, logoutPacket, 8, 4);
					        System.arraycopy(logoutCid, 0, logoutPacket, 12, 4);
					        
							outputStream.write(logoutPacket);
							outputStream.flush();
							// Closes the socket right after sending. A reader blocked in readInt
							// then fails with an IOException and leaves its loop.
							closeSocket();
							break;
						case flag_givePaid:
							byte[] givePaidPacket = new byte[2 + 2 + 4 + 8 + 4];

							// 20 bytes: length field 16, then the command, user id, room id, and
							// the bid amount at offset 16.
							byte[] givePaidLength = NumberUtil.intToByte4(givePaidPacket.length - 4);
							byte[] givePaidCmd = NumberUtil.intToByte4(0x3ec);
							byte[] givePaidUid = NumberUtil.intToByte4(userId);
							byte[] givePaidCid = NumberUtil.intToByte4(roomId);
							byte[] givePaidMoney = NumberUtil.intToByte4(givePaidNum);
							
							System.arraycopy(givePaidLength, 0, givePaidPacket, 0, 4);
					        System.arraycopy(givePaidCmd, 0, givePaidPacket, 4, 4);
					        System.arraycopy(givePaidUid, 0, givePaidPacket, 8, 4);
					        System.arraycopy(givePaidCid, 0, givePaidPacket, 12, 4);
					        System.arraycopy(givePaidMoney, 0, givePaidPacket, 16, 4);
					        
							outputStream.write(givePaidPacket);
							outputStream.flush();
							break;
						default:
							break;
					}
     
                } catch (IOException e) 
                {  
                    // A write failure is only logged; the UI gets no reply for that request.
                    e.printStackTrace();  
                }
            }
        }).start();
    }
     
    /**
     * Each reply frame starts with a length int and a command int, followed by a body whose layout
     * depends on the command. Each decoded frame is posted to messageHandler as one Message.
     */
    private void getDataMessage()
    { 
        new Thread(new Runnable() {  
            @Override  
            public void run() 
            {  
            	if (socket==null) 
            	{
   				    initSocket(); 
   				}    
                
                while (isHeartBeating) 
                {  
                     // obtainMessage leaves what at 0, which handleMessage has no case for. Frames
                     // that never set what, such as heartbeat replies and unknown commands, are
                     // posted and then ignored.
                     Message msg = messageHandler.obtainMessage();
                     try
                     {
                         LogUtil.i("===Socket===","getMessage start");
                         // readInt reads 4 bytes big-endian and blocks until they arrive or the
                         // stream fails.
                         int length = inputStream.readInt();
                         LogUtil.i("===Socket===","getMessage: length:" + length);
                         int cmd = inputStream.readInt();
                         LogUtil.i("===Socket===","getMessage: code:" + cmd);
                         Bundle bundle = new Bundle();
                         switch (cmd) {
                         // Login reply body: a status byte, the latest price as an int and the bid
                         // count as an int; status 1 means success.
                         case 0x7d1:
                        	 byte resFlag = inputStream.readByte();
                        	 
                        	 int resLastPrice = inputStream.readInt();
                        	 int resPriceTime = inputStream.readInt();
                        	 
                        	 msg.what = flag_register;
                        	 LogUtil.i("===Socket===","2001（登录） start");
                        	 // On success the heartbeat thread is started from this reader thread
                        	 // before the message is posted.
                        	 if (1==resFlag) 
                        	 {
                				msg.obj = "loginSuccess";
                				//开启心跳包
                				heartBeatingRequest();
                				
                				bundle.putInt("lastPrice", resLastPrice);
                				bundle.putInt("priceTime", resPriceTime);
                				
							} else 
							{
								msg.obj = "loginFail";							
							}  	 
        					break;
                         // The logout reply body is a single status byte, where 1 means success.
                         case 0x7d2:
                        	 LogUtil.i("===Socket===","2002（登出） start");
                        	 
                        	 byte logoutFlag = inputStream.readByte();
                        	 
                        	 msg.what = flag_logout;
                        	 if (1==logoutFlag) {
         					   msg.obj = "logoutSuccess"; 
							} else {
								
								msg.obj = "logoutFail";
							}
                        	 break;
                         case 0x7d3:
                        	 LogUtil.i("===Socket===","2003(心跳) start");
                        	 
                        	 // 心跳回应状态，读出后不使用
                        	 inputStream.readByte();
                        	 break;
                         // Bid result body: the bidder id (skipped), a status byte and the bid
                         // count. Status 1 is success, 0 too low, 2 auction closed and 3 room
                         // gone; any other status leaves obj null, so the handler matches no
                         // branch.
                         case 0x7d4:
                        	 msg.what = 3;
                        	 
                        	 // 出价用户id，读出后不使用
                        	 inputStream.readInt();
                        	 byte resPaidFlag = inputStream.readByte();
               	   			 int resPaidPriceTime = inputStream.readInt();
                        	 if (1==resPaidFlag) {
         					   msg.obj = "givePaidSuccess";
               				   bundle.putInt("priceTime", resPaidPriceTime);
         					   
							} else if (0==resPaidFlag){
								
								msg.obj = "givePaidFail";
							} else if (2==resPaidFlag){
								
								msg.obj = "auctionClose";
							} else if (3==resPaidFlag){
								
								msg.obj = "roomDismiss";
							}
                        	 break;
                         // Another user's bid: the bidder id, the price and the bid count, all
                         // ints, read in that order.
                         case 0xbb9:
                        	 msg.what = 4;

               	   			int resGiveId = inputStream.readInt();
               	   			int resPrice = inputStream.readInt();
               	   			int resGivePriceTime = inputStream.readInt();
               	   			
               	   			bundle.putInt("giveId", resGiveId);
               	   			bundle.putInt("price", resPrice);
               	   			bundle.putInt("priceTime", resGivePriceTime);
                        	 break;
						default:
							break;
					}
                         
                         // A bundle is always attached, even when empty, so handler cases can call
                         // getInt; missing keys read as 0.
                         msg.setData(bundle);
                     	 messageHandler.sendMessage(msg);                     	                    	 
                         
                	} catch (IOException e) 
	                {  
	                    e.printStackTrace();  
	                    // Any read failure, including end of stream or a socket closed by logout,
	                    // closes the socket and ends the loop.
	                    closeSocket();
	                    break;
	                }
                     
                }
                
            }
        }).start();      
    }  
    
    /**
     * Synchronized so the threads racing to connect open at most one socket; later callers see the
     * non-null field and return.
     */
    private synchronized void initSocket()
    {
    	if (socket != null) {
    		return;
    	}
    	try 
     	{
			Socket newSocket = new Socket();
			SocketAddress remoteAddr = new InetSocketAddress(NewAPI.secondHand_socket_host, NewAPI.secondHand_socket_port);  			
  			// Waits up to 5000 ms to connect. A timeout or refusal is only logged and leaves
  			// socket null.
  			newSocket.connect(remoteAddr,5000);
  			outputStream = new DataOutputStream(newSocket.getOutputStream());
  			inputStream = new DataInputStream(newSocket.getInputStream());
  			socket = newSocket;
  		} catch (IOException e) 
  		{
  			e.printStackTrace();
  		}
    }
    
    /**
     * Closes the input stream, the output stream and then the socket. If one close throws, the
     * remaining closes are skipped and the exception is only logged.
     */
    private void closeSocket()
    {
    	if (socket!=null) {
    	   	 try {
    				inputStream.close();
    				outputStream.close();
    				socket.close();
    	   	 } catch (IOException e)
    	   	 {
    	   		 e.printStackTrace();
    	   	 }
    	}
    }
    
    /**
     * While isHeartBeating holds, sends a 12-byte packet every 30 seconds: length field 8, then
     * the command and the user id.
     */
    private void heartBeatingRequest()
    {  
        new Thread(new Runnable() {  
            @Override  
            public void run()
            {
                if (socket==null) {
				    initSocket(); 
				}

                while (isHeartBeating) 
                {  
                	
                    try 
                    {
                    	byte[] packet = new byte[2 + 2 + 4 + 4];
                    	
                    	byte[] length = NumberUtil.intToByte4(packet.length - 4);
    			        byte[] code = NumberUtil.intToByte4(0x3eb);
    			        byte[] uid = NumberUtil.intToByte4(userId);
    			        
    			        System.arraycopy(length, 0, packet, 0, 4);
    			        System.arraycopy(code, 0, packet, 4, 4);
    			        System.arraycopy(uid, 0, packet, 8, 4);
    			        
						outputStream.write(packet);
						outputStream.flush();
						
						LogUtil.i("===Socket===","heart beating");
	            		
	            		// An interrupt only cuts this wait short and the loop goes on; a write
	            		// failure ends the heartbeat thread.
	            		Thread.sleep(30000);
	            		
					} catch (InterruptedException e) 
					{
						e.printStackTrace();
					} catch (IOException e) 
                    {
                    e.printStackTrace();
                    break;
                    }
                     
                }
                
            }
        }).start();
        
    }
    
	
	/**
	 * 以下是本地函数
	 * */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        // Order matters here. initControl reads userId and creates the dialog and inflater, and
        // getDataFromIntent must fill the car fields before initView shows them. setListener needs
        // text_bottom and the dialog, and startSocket comes last because the login packet uses
        // userId and roomId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offerprice);
        initTitle();
        initControl();
        getDataFromIntent();
        initView();
        setListener();
        startSocket();
    }
	  
    @Override  
    protected void onDestroy() 
    {	   
    	// Clearing the flag first stops the heartbeat and reader loops at their next check. The
    	// logout is then sent on its own thread, which may still run after the activity is
    	// destroyed.
    	isHeartBeating = false;
    	sendMessage(flag_logout);
    	super.onDestroy();  
    }
     
    private void getDataFromIntent()
	{
		Intent intent = getIntent();
		// roomId arrives as a string extra and must parse as an int; Integer.parseInt throws
		// NumberFormatException otherwise, including when the extra is absent.
		roomId = Integer.parseInt(intent.getStringExtra("roomId"));
		carName = intent.getStringExtra("name");
		carGrade = intent.getStringExtra("grade");
		kilometer = intent.getStringExtra("kilometer");
		registerTime = intent.getStringExtra("registerTime");
		assessPrice = intent.getStringExtra("assessPrice");
	}
	
	
	private void setListener()
	{
		// Tapping the bottom text opens the bid dialog; the send itself happens in the positive
		// listener set up in initControl.
		text_bottom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				givePaidDialog.show();
			}
		});
	}
	
	/**
	 * Inserts one bid row at index 0, so the newest bid is on top. Colour alternates by insertion
	 * count: rows 0, 2 and 4 are grey (200,200,200), rows 1 and 3 white.
	 */
	private void startAddViews(String time,String name,String price)
	{
		initAddSocketView();
		if(addViewPosition%2==0)
		{
			addView.setBackgroundColor(Color.rgb(200, 200, 200));
		}else
		{
			addView.setBackgroundColor(Color.rgb(255, 255, 255));
		}
		
		text_socket_time.setText(time);
		text_socket_name.setText(name);
		text_socket_price.setText(price);
		
		layout_offerprice_container.addView(addView, 0);
		addViewPosition++;
	}
	/**
	 * Number of rows added so far; used only for the alternating background.
	 */
	private int addViewPosition = 0;

	
	private void initView()
	{
		layout_offerprice_container = (LinearLayout)findViewById(R.id.layout_offerprice_container);
		
		text_bottom = (TextView)findViewById(R.id.text_bottom);
		
		text_offertimes = (TextView)findViewById(R.id.text_offertimes);
		text_lastprice = (TextView)findViewById(R.id.text_lastprice);
		
		text_name = (TextView)findViewById(R.id.text_name);
		// Each detail is set only when non-empty, otherwise the layout's own text stays; the
		// assessed price gets a 元 suffix.
		if(!StringUtils.isEmpty(carName))
		{
			text_name.setText(carName);
		}
		
		text_carmileage = (TextView)findViewById(R.id.text_carmileage);
		if(!StringUtils.isEmpty(kilometer))
		{
			text_carmileage.setText(kilometer);
		}
		
		text_licensetime = (TextView)findViewById(R.id.text_licensetime);
		if(!StringUtils.isEmpty(registerTime))
		{
			text_licensetime.setText(registerTime);
		}
		
		text_evaluation = (TextView)findViewById(R.id.text_evaluation);
		if(!StringUtils.isEmpty(assessPrice))
		{
			text_evaluation.setText(assessPrice+"元");
		}
		
		text_carlevel = (TextView)findViewById(R.id.text_carlevel);
		if(!StringUtils.isEmpty(carGrade))
		{
			text_carlevel.setText(carGrade);
		}
	}
	
	private void initControl()
	{
		userInfoSP = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		// Requires a stored numeric userID; the empty default makes parseInt throw
		// NumberFormatException.
		userId = Integer.parseInt(userInfoSP.getString("userID", ""));
		passwordMD5 = userInfoSP.getString("passwordMD5", "");
		LogUtil.i("===userId===",""+userId);
		
		givePaidDialog = new CancleDialog(context, 1);
		givePaidDialog.setTitleText("我要出价");
		givePaidDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
			
			@Override
			public void doSomething() {
				String givePaid = givePaidDialog.getEditText();
				if (!StringUtils.isEmpty(givePaid)) 
				{
					// Input of 9 or more characters is rejected, so an accepted amount has at most
					// 8 digits (at most 99999999) and fits in an int. Text that is not a plain
					// integer still makes parseInt throw.
					if (givePaid.length()>=9) {
						Toast.makeText(context, "出价太高", Toast.LENGTH_SHORT).show();
					} else {
						
						// Kept in a field because both the sender thread and the later success
						// reply read it; "12000" becomes 12000 in the bid packet's last four
						// bytes.
						givePaidNum = Integer.parseInt(givePaid);
						sendMessage(flag_givePaid);
					}  
				} else 
				{
					Toast.makeText(context, "未输入价格", Toast.LENGTH_SHORT).show();
				}				
			}
		});
		
		mInflater = LayoutInflater.from(context);
	}
	
	private void initTitle()
	{
		ImageView iv_left = (ImageView)findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OfferPriceActivity.this.finish();
			}
		});
		
		TextView title = (TextView)findViewById(R.id.title_detail_navbar);
		title.setText("出 价");
	}
	
	/**
	 * Inflates a fresh row with no parent, since startAddViews attaches it, and rebinds the three
	 * row text views to that row.
	 */
	private void initAddSocketView()
	{
		addView = mInflater.inflate(R.layout.view_socket_add, null);
		
		text_socket_time = (TextView)addView.findViewById(R.id.text_socket_time);
		text_socket_name = (TextView)addView.findViewById(R.id.text_socket_name);
		text_socket_price= (TextView)addView.findViewById(R.id.text_socket_price);
	}
}
