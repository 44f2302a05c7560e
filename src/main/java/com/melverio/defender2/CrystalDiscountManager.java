/*
 * Keeps timed store offers in sync with a remote server. updateDiscountRate first restores the
 * last saved discount and TAPJOY windows and default pack contents, then queues two queries on a
 * single background thread; each NetworkService fetches JSON, stores the offer window, rate or
 * pack contents in shared static fields, persists them through Save and may download a notice
 * image into pic or tapjoy_pic. inDiscountTime, getDiscountRate and inPackTime then answer from
 * those fields without any network access.
 */
package com.melverio.defender2;

import com.melverio.defender2.game.Shop;
import com.melverio.game.opengl.GLText;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CrystalDiscountManager {
	
	// The setting defender.server points it at another server, such as the stand-in on this machine.
	public static final String REPORT_URL = System.getProperty("defender.server", "http://game-server.example") + "/game/Sub.php";

	/**
	 * Request type codes; a NetworkService uses its code to pick which static fields and Save keys
	 * a response fills.
	 */
	public static final int DISCOUNT = 0;
	public static final int TAPJOY = 1;
	public static final int NEWBIE_PACK = 2;
	public static final int SUPER_PACK = 3;
	public static final int METHOD_DISCOUNT_SELL = 15;
	
	/**
	 * Discount window from the server; _nowLocal is the device time in milliseconds at which _now
	 * was received, so elapsed time can be added to _now later.
	 */
	private static long  _start = 0;
	private static long _end = 0;
	private static long _now = 0;
	private static long _nowLocal = 0;
	private static int _rate = 0;
	
	private static long  _tapjoyStart = 0;
	private static long _tapjoyEnd = 0;
	private static long _tapjoyNow = 0;
	private static long _nowTapjoyLocal = 0;
	private static int _tapjoyRate = 0;

	private static long  _newPackStart = 0;
	private static long _newPackEnd = 0;
	private static long _newPackNow = 0;
	private static long _newPackNowLocal = 0;
	private static long _newPackLevel = 0;
	
	private static long  _superPackStart = 0;
	private static long _superPackEnd = 0;
	private static long _superPackNow = 0;
	private static long _superPackNowLocal = 0;
	private static long _superPackLevel = 0;
	
	/**
	 * Notice images downloaded after a DISCOUNT or TAPJOY response; they stay null until a
	 * download succeeds.
	 */
	public static GLText  pic = null;	
	public static GLText tapjoy_pic = null;
	
	/**
	 * Created through the holder class below, so the instance and its executor come into being
	 * only when the first caller asks.
	 */
	public static CrystalDiscountManager getInstance()
	{
		return CrystalDiscountManagerHolder.INSTANCE;
	}
	
	/**
	 * NEWBIE_PACK is available once more than 24 hours (86,400,000 ms) have passed since the saved
	 * newbiePackbuyTime; SUPER_PACK is offered on a coin flip each call; any other type gives
	 * false.
	 */
	public boolean inPackTime(int packType) {
		boolean result = false;
		switch(packType) {
		case NEWBIE_PACK:		
			result = ((System.currentTimeMillis() - Save.loadTime("newbiePackbuyTime")) > (24*3600*1000));
			break;
		case SUPER_PACK:
		    result = Math.random() > 0.5;
			break;
		}
		return result;
	}
	
	/**
	 * Estimates current server time as _now plus seconds elapsed locally since the reply, and
	 * requires it strictly inside (_start, _end). Example: _now 1000, reply 30 s ago, gives 1030,
	 * true when _start is 1000 and _end is 2000. A zero rate or no server time yet means false.
	 */
	public boolean inDiscountTime() {
		boolean result = false;
		
		if(_rate != 0 && _now != 0) {
			long delta = (System.currentTimeMillis()  -  _nowLocal) / 1000;
			if (_now + delta > _start && _now + delta < _end) {
				result = true;
			}
		}
		
		return result;
	}
	public boolean inTapjoyTime() {
		return true;
	}
	public int getDiscountRate() {
		
		return _rate;
	}
	
	/**
	 * Restores the last persisted values first so offers can be answered before the queued
	 * requests finish or when they fail.
	 */
	public void updateDiscountRate() {
		_start = Save.loadTime("purchasestart");
		_end = Save.loadTime("purchaseend");
		_nowLocal = Save.loadTime("purchasenowLocal");
		_now = Save.loadTime("purchasenow");
		_rate = Save.loadData("purchaserate");
		
		_tapjoyStart = Save.loadTime("tapjoystart");
		_tapjoyEnd = Save.loadTime("tapjoyend");
		_nowTapjoyLocal= Save.loadTime("tapjoynowLocal");
		_tapjoyNow = Save.loadTime("tapjoynow");
		// The TAPJOY rate starts at 100; only a TAPJOY response changes it.
		_tapjoyRate = 100;		
		
		// Default pack contents (crystals, coins) until a NEWBIE_PACK or SUPER_PACK response
		// replaces them; this method queues neither pack request.
		Shop.initNewbiePackData(100, 40000);
		
		Shop.initSuperPackData(150, 120000);

		String deviceID = Save.loadDeviceID();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("function", "5");
	    params.put("deviceid", deviceID);
	    // The pool has one thread, so the DISCOUNT query runs and finishes before the TAPJOY query
	    // starts.
	    addRequest(params,DISCOUNT);
	    
	    Map<String, String> tapjoyParams = new HashMap<String, String>();
		tapjoyParams.put("function", "6");
	    tapjoyParams.put("deviceid", deviceID);
	    addRequest(tapjoyParams,TAPJOY);
	}
	

	
	private  static class CrystalDiscountManagerHolder
	{
		public static final  CrystalDiscountManager INSTANCE = new CrystalDiscountManager();
	}

	/**
	 * Single worker thread: every request queued by addRequest runs one after another in
	 * submission order.
	 */
	private final transient ExecutorService pool = Executors.newSingleThreadExecutor();
	
	/**
	 * Builds a URL query with UTF-8 URL encoding: {function=5, deviceid=ab c} gives
	 * ?function=5&deviceid=ab+c, pair order following HashMap iteration. A null or empty map gives
	 * an empty string.
	 */
	private static String toParamStr(Map<String, String> params) throws IOException {
    
    	StringBuffer sb = new StringBuffer();
    	char c = '?';
    	
    	if (params != null) {
	    	Set<Map.Entry<String, String>> param = params.entrySet();
	        for (Map.Entry<String, String> p : param) {
	            sb.append(c);
	            sb.append(URLEncoder.encode(p.getKey(), "UTF-8"));
	            sb.append('=');
	            sb.append(URLEncoder.encode(p.getValue(), "UTF-8"));
	            c = '&';
	        }
    	}
    	
        return sb.toString();
    }
	
	private void addRequest(Map<String, String> requestParams,int type) {
		pool.execute(new NetworkService(requestParams,type));
	}
	
	/**
	 * Inner class, so each task writes the manager's static state; _type picks both which fields
	 * the JSON fills and which image field a download updates.
	 */
	class NetworkService implements Runnable {
		Map<String, String> _params = null;
		int _type = -1;
    	public NetworkService(Map<String, String> requestParams,int type) {
    		_params = requestParams;
    		_type = type;
    	}
    	

		@Override
		public void run() {
			

			HttpClient httpClient = new DefaultHttpClient();
		    
		    boolean needReloadPic = false;
		    String bitmapUrl = null;
	    	HttpParams params = httpClient.getParams();
	    	// Connect and read timeouts of 20,000 ms each, so an unreachable server ends the
	    	// attempt instead of holding the single worker thread indefinitely.
	    	HttpConnectionParams.setConnectionTimeout(params, 20000);
	    	HttpConnectionParams.setSoTimeout(params, 20000);

	    	HttpResponse response = null;
	    	try {
	    		HttpGet getRequest = new HttpGet(REPORT_URL + toParamStr(_params));
	    		response = httpClient.execute(getRequest);

	    		int res = response.getStatusLine().getStatusCode();
		    	System.err.println("~~~~||||type:" + _type + "~~~~trying~~~~~~~~~" + res);
	    		
	    		
	    		// Only a 200 status with a body is parsed; other statuses leave needReloadPic
	    		// false, so no image is fetched.
	    		if (res == 200) {
	    			HttpEntity entity = response.getEntity();
	    	 		
			    	if (entity != null) {
			    		byte[] readbyte = EntityUtils.toByteArray(entity);
			    		JSONObject objContent = new JSONObject(new String(readbyte));
			    		
			    		// optInt returns 0 when errorCode is absent, so a reply without the field
			    		// also counts as success.
			    		if (objContent.optInt("errorCode") == 0) {
			    			System.err.println("~~~~||||type:" + _type + "~~~~success~~~~~~~~~");
			    			// Device time of this reply, saved next to the server time so later
			    			// checks can add the time elapsed since.
			    			_nowLocal = System.currentTimeMillis();
			    			switch(_type) {
			    			case TAPJOY:
					    		_tapjoyStart = objContent.optLong("start");
					    		_tapjoyEnd = objContent.optLong("end");
					    		_tapjoyNow = objContent.optLong("serverTime");
					    		_tapjoyRate = objContent.optInt("rate");
					    		
					    		Save.saveTime("tapjoystart", _tapjoyStart);
					    		Save.saveTime("tapjoyend", _tapjoyEnd);
					    		Save.saveTime("tapjoynowLocal", _nowLocal);//local time of the same now
					    		Save.saveTime("tapjoynow", _tapjoyNow);
					    		Save.saveData("tapjoyrate", _tapjoyRate);
					    		break;
			    			case DISCOUNT:
			    				_start = objContent.optLong("start");
					    		_end = objContent.optLong("end");
					    		_now = objContent.optLong("serverTime");
					    		_rate = objContent.optInt("rate");
					    		
					    		Save.saveTime("purchasestart", _start);
					    		Save.saveTime("purchaseend", _end);
					    		Save.saveTime("purchasenowLocal", _nowLocal);//local time of the same now
					    		Save.saveTime("purchasenow", _now);
					    		Save.saveData("purchaserate", _rate);
			    				break;
			    			case NEWBIE_PACK:
			    				_newPackStart = objContent.optLong("start");
					    		_newPackEnd = objContent.optLong("end");
					    		_newPackNow = objContent.optLong("serverTime");
					    		int crystalNum = objContent.optInt("crystalNum");
					    		int coinNum = objContent.optInt("coinNum");
					    		int version = objContent.optInt("version");
					    		Shop.newPackID = objContent.optString("buyItemID");
					    		Shop.initNewbiePackData(crystalNum, coinNum);
					    		
					    		Save.saveTime("newbiePackstart", _newPackStart);
					    		Save.saveTime("newbiePackend", _newPackEnd);
					    		Save.saveTime("newbiePacknowLocal", _nowLocal);
					    		Save.saveTime("newbiePacknow", _newPackNow);
					    		Save.saveData("newbiePackcoinNum", coinNum);
					    		Save.saveData("newbiePackcrystalNum", crystalNum);
					    		Save.saveData("newbiePackcurVersion", version);
					    		
			    				break;
			    			case SUPER_PACK:
			    				_superPackStart = objContent.optLong("start");
					    		_superPackEnd = objContent.optLong("end");
					    		_superPackNow = objContent.optLong("serverTime");
					    		int crystalNum2 = objContent.optInt("crystalNum");
					    		int coinNum2 = objContent.optInt("coinNum");
					    		Shop.superPackID = objContent.optString("buyItemID");
					    		Shop.initSuperPackData(crystalNum2, coinNum2);
					    		
					    		Save.saveTime("superPackstart", _superPackStart);
					    		Save.saveTime("superPackend", _superPackEnd);
					    		Save.saveTime("superPacknow", _superPackNow);
					    		Save.saveTime("superPacknowLocal", _nowLocal);
					    		Save.saveData("superPackcoinNum", coinNum2);
					    		Save.saveData("superPackcrystalNum", crystalNum2);
			    				break;
			    			}    			
				    		
				    		// optString returns an empty string when noticeUrl is missing; the
				    		// download below is tried only for a non-empty address.
				    		String noticeUrl = objContent.optString("noticeUrl");
				    		if(bitmapUrl != noticeUrl) {
				    			bitmapUrl = noticeUrl;
				    			needReloadPic = true;
					    		System.err.println("get type " + _type + " picAdress Success!!!!!!!!!!!!");
				    		}
				    		else {
				    			needReloadPic = false;
					    		System.err.println("get type " + _type + " picAdress Failed~~~~~~~~~~~~~");
				    		}
				    		
			    		}
			    		else {
			    			System.err.println("failed:"+ objContent.optString("tips"));
			    		}

			    	}
	    		}
	    	} 
	    	catch (ClientProtocolException e) {
				e.printStackTrace();
			}
	    	catch (IOException e) {
				e.printStackTrace();
			}
	    	catch (JSONException e) {
					e.printStackTrace();
			}
	    	
	    	 httpClient = new DefaultHttpClient();
		     params = httpClient.getParams();
		    	HttpConnectionParams.setConnectionTimeout(params, 20000);
		    	HttpConnectionParams.setSoTimeout(params, 20000);
		     
	    	// Runs only after a successful reply named a notice image; waits 2 seconds before
	    	// downloading it.
	    	if(needReloadPic && bitmapUrl!=null && bitmapUrl.length()>0) {
	    		System.err.println("try get type:" + _type + " pic~~~~~~~~~~~~~");
	    		System.err.println("address:" + bitmapUrl);
	    		try {
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
	    		try {
	    			HttpGet getRequest = new HttpGet(bitmapUrl);
					response = httpClient.execute(getRequest);
					
					int res = response.getStatusLine().getStatusCode();
		    		System.err.println("type:" + _type + " resID22====" + res);
					if(res == 200) {
						HttpEntity entity = response.getEntity();
		    	 		
				    	if (entity != null) {
				    		byte[] readbyte = EntityUtils.toByteArray(entity);
				    		// Raw image bytes become a GLText; only DISCOUNT and TAPJOY have a
				    		// field to keep it, so pack types discard it.
				    		GLText noticePic = new GLText(readbyte);
				    		switch(_type) {
			    			case DISCOUNT:
			    				pic = noticePic;
			    				break;
			    			case TAPJOY:
			    				tapjoy_pic = noticePic;
			    				break;
				    		}
				    		System.err.println("type:" + _type + " ~~~~~pic get success~~~~~~~~~~~~~~~");
				    	}
					}
					
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    		
	    		
	    	}
		}

	}
}
