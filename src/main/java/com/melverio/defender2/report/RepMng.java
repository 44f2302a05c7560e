/*
 * Queues report jobs on a single worker thread and exchanges JSON with the report server over
 * HTTP. addRep chooses upload, download or report from the job's act; each job builds its address
 * from REPORT_URL plus a query, and request sends it, turning any status but 200 into an
 * IOException. upload sends a SingleRep written by toJson; download fills one through fromJson and
 * sets the shared statics Param.battleId, Report.isSuccess and Report.isLoading; report posts its
 * outcome to the game's handler.
 */
package com.melverio.defender2.report;

import com.melverio.defender2.CrystalDiscountManager;
import com.melverio.defender2.Game;
import com.melverio.defender2.Param;
import com.melverio.defender2.Save;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the battle reports to the game's server on one worker, as CrystalDiscountManager does:
 * uploads the own battle, downloads another player's for Param.btLevel, and reports a cheater.
 */
public class RepMng {
	private static final RepMng INSTANCE = new RepMng();

	/**
	 * One thread, so jobs never overlap and run in the order they were added: a download added
	 * after an upload starts only when the upload has ended.
	 */
	private final ExecutorService _pool = Executors.newSingleThreadExecutor();

	public static RepMng getInstance() {
		return INSTANCE;
	}

	public void addRep(final SingleRep rep) {
		_pool.execute(new Runnable() {
			@Override
			public void run() {
				// An act other than these three does nothing.
				switch (rep.act) {
				case SingleRep.UPLOAD:
					upload(rep);
					break;
				case SingleRep.DOWNLOAD:
					download(rep);
					break;
				case SingleRep.REPORT:
					report();
					break;
				}
			}
		});
	}

	private static JSONObject request(HttpUriRequest request) throws IOException, JSONException {
		// A new client for each request; both timeouts are in milliseconds, one for connecting and
		// one for each read.
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
		HttpResponse response = client.execute(request);
		// Making a bad status an IOException lets callers handle it in the same catch as a network
		// failure.
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new IOException("status " + response.getStatusLine().getStatusCode());
		}
		return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
	}

	private static String url(String query) {
		return CrystalDiscountManager.REPORT_URL + "?" + query;
	}

	private void upload(SingleRep rep) {
		try {
			HttpPost post = new HttpPost(url("act=upload"));
			post.setEntity(new StringEntity(toJson(rep).toString(), "UTF-8"));
			// The answer is parsed, so a body that is not JSON throws and is only printed, but its
			// content is not used.
			request(post);
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}

	private void download(SingleRep rep) {
		try {
			JSONObject answer = request(new HttpGet(url("act=download&level=" + Param.btLevel + "&deviceid="
					+ URLEncoder.encode(Save.loadDeviceID(), "UTF-8"))));
			// optInt gives 0 when errorCode is absent, so such an answer counts as success; a
			// missing "report" then throws and isSuccess is left as it was.
			if (answer.optInt("errorCode") == 0) {
				fromJson(rep, answer.getJSONObject("report"));
				Param.battleId = answer.optString("battleId");
				Report.isSuccess = true;
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		} finally {
			// Cleared on every path, whether the request failed, the server gave an error or the
			// report was read; isSuccess is only ever set here, never cleared.
			Report.isLoading = false;
		}
	}

	private void report() {
		// Starts as failure so that an exception or a nonzero errorCode both end with the failed
		// message.
		int message = Param.SHOW_REPORT_CHEATER_FAILED;
		try {
			if (request(new HttpGet(url("act=report&battleId=" + URLEncoder.encode(Param.battleId, "UTF-8"))))
					.optInt("errorCode") == 0) {
				message = Param.SHOW_REPORT_CHEATER;
			}
		} catch (IOException | JSONException | RuntimeException e) {
			e.printStackTrace();
		}
		// Outside the try, so each report job sends exactly one message to the handler.
		Game.getHandler().sendEmptyMessage(message);
	}

	static JSONObject toJson(SingleRep rep) throws JSONException {
		JSONArray itemLv = new JSONArray();
		for (int level : rep.itemLv) {
			itemLv.put(level);
		}
		// The wall is written as two parallel arrays of equal length, time i matching damage i.
		JSONArray wallTime = new JSONArray();
		JSONArray wallDamage = new JSONArray();
		for (int i = 0; i < rep.wallRep.getLength(); i++) {
			wallTime.put(rep.wallRep.getTimelist()[i]);
			wallDamage.put(rep.wallRep.getDamagelist()[i]);
		}
		return new JSONObject().put("version", rep.version).put("repLevel", rep.repLevel).put("time", rep.time)
				.put("deviceID", rep.deviceID).put("name", rep.name).put("randomSeed1", rep.randomSeed1)
				.put("randomSeed2", rep.randomSeed2).put("randomSeed3", rep.randomSeed3).put("itemLv", itemLv)
				.put("wall", new JSONObject().put("time", wallTime).put("damage", wallDamage))
				.put("mana", rep.manaRep.toJson()).put("arrow", rep.arrowRep.toJson())
				.put("magic", rep.magicRep.toJson()).put("monster", rep.monsterRep.toJson());
	}

	/**
	 * Reads what toJson writes; the three shorts are cast from ints, so values beyond the short
	 * range wrap.
	 */
	static void fromJson(SingleRep rep, JSONObject json) throws JSONException {
		rep.version = (short) json.getInt("version");
		rep.repLevel = (short) json.getInt("repLevel");
		rep.time = (short) json.getInt("time");
		rep.deviceID = json.getString("deviceID");
		rep.name = json.getString("name");
		rep.randomSeed1 = json.getLong("randomSeed1");
		rep.randomSeed2 = json.getLong("randomSeed2");
		rep.randomSeed3 = json.getLong("randomSeed3");
		JSONArray itemLv = json.getJSONArray("itemLv");
		// Copies up to the shorter of the two lengths: extra JSON entries are dropped, and missing
		// ones leave the old levels in place.
		for (int i = 0; i < rep.itemLv.length && i < itemLv.length(); i++) {
			rep.itemLv[i] = itemLv.getInt(i);
		}
		JSONObject wall = json.getJSONObject("wall");
		JSONArray wallTime = wall.getJSONArray("time");
		JSONArray wallDamage = wall.getJSONArray("damage");
		// Emptied first so entries of an earlier report do not stay behind the new ones.
		rep.wallRep.reset();
		for (int i = 0; i < wallTime.length(); i++) {
			// The JSON holds times as stored, divided by 10; multiplying by 10L turns each back
			// into a battle time before in is called, e.g. 123 becomes 1230.
			rep.wallRep.in(wallTime.getInt(i) * 10L, wallDamage.getInt(i));
		}
		// Playback must start from the first entry again; the ActionReps below reset their own
		// point in fromJson.
		rep.wallRep.resetPoint();
		rep.manaRep.fromJson(json.getJSONObject("mana"));
		rep.arrowRep.fromJson(json.getJSONObject("arrow"));
		rep.magicRep.fromJson(json.getJSONObject("magic"));
		rep.monsterRep.fromJson(json.getJSONObject("monster"));
	}
}
