/*
 * Shop screen scene that shows six paid packs in two columns plus a free-crystal button, and
 * credits gold or stones for a bought product id. The constructor builds the bitmaps, text objects
 * and button list, and init must then run before draw or touch, since it picks the regular or
 * discounted id array, the bonus rate and the free-crystal button variant from
 * CrystalDiscountManager. draw places the price labels and, during a discount, tilted flags and
 * bonus amounts through chains of matrix translations. touch turns a press and release on one
 * button into a purchase request or a sponsor message. The static purchaseItem maps a product id
 * to amounts, updates the Save records and turns ads off.
 */
package com.melverio.defender2.game;

import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender2.CrystalDiscountManager;
import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameActivity;
import com.melverio.defender2.Param;
import com.melverio.defender2.Save;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;
import com.moreexchange.IntervalMode;
import com.moreexchange.MoreExchange;

import javax.microedition.khronos.opengles.GL10;

public class Shop extends Scene{
	
	/**
	 * Indices shared by itemIDs, newItemIDs, skuPrice and _btlist, so slot i of each array means
	 * the same product; 0 to 2 are gold packs and 3 to 5 are stone packs.
	 */
	private static final int MONEY_LV1 = 0;
	private static final int MONEY_LV2 = 1;
	private static final int MONEY_LV3 = 2;
	private static final int STONE_LV1 = 3;
	private static final int STONE_LV2 = 4;
	private static final int STONE_LV3 = 5;
	
	/**
	 * Slot of _btlist for the free-crystal button; it has no product id, so it sits just past the
	 * six-entry id arrays and touch never looks it up in currentID.
	 */
	private static final int FREE_STONE = 6;
	
	public static final String[] itemIDs = {"defender1", "defender2",
		"defender3","defender4","defender5","defender6"};
	
	public static final String[] newItemIDs = {"newdefender1", "newdefender2",
		"newdefender3","newdefender4","newdefender5","newdefender6"};
	
	public static String newPackID = "newbiepack";
	public static String superPackID = "superpack";
	
	public static String giftPack2ID = "giftpack2";
	public static String giftPack3ID = "giftpack3";
	
	/**
	 * Display prices indexed like itemIDs; drawPrice shows the same text whether or not a discount
	 * is active.
	 */
	public static String[] skuPrice = {"$1.99","$4.99","$9.99","$1.99","$4.99","$14.99"};
	
	/**
	 * Either itemIDs or newItemIDs, chosen in init; touch reads the product id here by button
	 * index.
	 */
	private static String[] currentID;
	
	private static int _spStoneNum;
	private static int _spCoinNum;
	
	private static int  _npStoneNum;
	private static int  _npCoinNum;
	
	private static int  _npStoneNum2;
	private static int  _npCoinNum2;
	
	private static int  _npStoneNum3;
	private static int  _npCoinNum3;
	
	private static GlButton freeCry;
	private static GlButton freeCryDouble;
	
	private static Bitmap _offFlag;
	private static GLText _offWord;
	private static GLText _offNumber;
	
	private static GLText _priceNumber;
	
	private GameActivity _activity;
	
	private static Bitmap _bg;	
	/**
	 * Layout in design units: _y equals the lowest row's y of 70, and _deltaY is the 120 spacing
	 * between rows 70, 190 and 310.
	 */
	private static int _x1, _y, _deltaX, _deltaY, _pressID;
	private static GlButton[] _btlist;
	
	private boolean _isInDiscount;
	/**
	 * Percent of extra amount, for example 20 means 20% more; init sets it only while a discount
	 * runs.
	 */
	private static int _rate; //discount rate
	
	public Shop(GameActivity activity, GLTextures textures){
		
		_bg = new Bitmap(textures, 470, ScaleType.FitScreen);
		
		_offFlag = new Bitmap(textures, 662, ScaleType.KeepRatio);
		_offWord = new GLText(57, 38,  ScaleType.KeepRatio);
		_x1 = 30;
		_deltaX = 380;
		_y = 70;
		_deltaY = 120;
		
		_offNumber = new GLText(90, 25, ScaleType.FitScreen);
		_offNumber.setFontColor(Color.rgb(160, 0, 0)).setFontSize(21).setAligh(AlignType.Left);
		
		_priceNumber = new GLText(110, 20, ScaleType.FitScreen);
		_priceNumber.setFontColor(Color.WHITE).setFontSize(14).setAligh(AlignType.Right);
		_priceNumber.setFontToSystemDefault();
		
		_activity = activity;
		
		freeCry = new GlButton(textures, 659, 658, ScaleType.FitScreen, 600,10);
		freeCryDouble = new GlButton(textures, 668, 658, ScaleType.FitScreen, 600,10);
		freeCryDouble.setShining(true);
		
		// Order follows the index constants: the first column holds gold packs at y 310, 190 and
		// 70, the second holds stone packs at the same heights, and init replaces the last slot.
		_btlist = new GlButton[]{
			new GlButton(textures, 472, 471, ScaleType.FitScreen, _x1,310),
			new GlButton(textures, 474, 473, ScaleType.FitScreen, _x1,190),
			new GlButton(textures, 476, 475, ScaleType.FitScreen, _x1,70),
			new GlButton(textures, 478, 477, ScaleType.FitScreen, _x1+_deltaX,310),
			new GlButton(textures, 480, 479, ScaleType.FitScreen, _x1+_deltaX,190),
			new GlButton(textures, 482, 481, ScaleType.FitScreen, _x1+_deltaX,70),
			freeCry,
		};
	}
	
	
	public void init() {
		_isInDiscount = CrystalDiscountManager.getInstance().inDiscountTime();
		
		//free crystal is double
		if(CrystalDiscountManager.getInstance().inTapjoyTime()){
			_btlist[FREE_STONE] = freeCryDouble;
		}else{
			_btlist[FREE_STONE] = freeCry;
		}
		
		// Regular ids by default; the discount ids make purchaseItem add the bonus rate.
		currentID = itemIDs;
		if(_isInDiscount){
			currentID = newItemIDs;
			_rate = CrystalDiscountManager.getInstance().getDiscountRate();
			
			// Reset first so a new rate replaces the old label instead of being appended; the rate
			// is drawn large and bold above a smaller second line.
			_offWord.resetText();
			_offWord.setFontColor(Color.rgb(160, 0, 0)).setFontSize(19).setAligh(AlignType.CENTER).setBold(true);
			_offWord.addText(_rate + "%\n");
			_offWord.setFontSize(13).setBold(false);
			_offWord.addText("Extra");
		}
		// -1 means no button is held, so a release without a matching press does nothing.
		_pressID = -1;
	}
	
	private void drawPrice(GL10 gl, int id){
		// One text object serves all six labels, so its text is replaced before each draw at the
		// current matrix.
		_priceNumber.resetText();
		_priceNumber.addText(skuPrice[id]);
		_priceNumber.draw(gl);
	}
	
	
	private void drawOffFlag(GL10 gl){
		// Rotates 10 degrees about the z axis around the caller's origin, then centres the flag
		// and the word on that point. The inner push and pop keep the flag's offset from moving
		// the word, and the outer pop gives the caller back its matrix so its chain of
		// translations goes on unchanged.
		gl.glPushMatrix();
		gl.glRotatef(10, 0, 0, 1);
		gl.glPushMatrix();
		gl.glTranslatef(-_offFlag.getWidth()/2.0f, -_offFlag.getHeight()/2.0f, 0);
		_offFlag.draw(gl);
		gl.glPopMatrix();
		gl.glTranslatef(-_offWord.getWidth()/2.0f, -_offWord.getHeight()/2.0f, 0);
		_offWord.draw(gl);
		
		gl.glPopMatrix();
	}
	
	@Override
	public void draw(GL10 gl) {
		_bg.draw(gl);
		
		for(int i = 0; i < _btlist.length; i++){
			_btlist[i].draw(gl);
		}
        gl.glPushMatrix();
        // Translations add up: starting at the lowest gold row (y 70 plus 23), each step moves one
        // row up to y 190 and 310, then across one column and back down. This matches the button
        // order MONEY_LV3, LV2, LV1 and then STONE_LV1, LV2, LV3.
        gl.glTranslatef(getX(_x1 + 159), getY(_y + 23), 0);
        drawPrice(gl, MONEY_LV3);
        gl.glTranslatef(0, getY(_deltaY), 0);
        drawPrice(gl, MONEY_LV2);
        gl.glTranslatef(0, getY(_deltaY), 0);
        drawPrice(gl, MONEY_LV1);
        gl.glTranslatef(getX(_deltaX), 0, 0);
        drawPrice(gl, STONE_LV1);
        gl.glTranslatef(0, -getY(_deltaY), 0);
        drawPrice(gl, STONE_LV2);
        gl.glTranslatef(0, -getY(_deltaY), 0);
        drawPrice(gl, STONE_LV3);
        gl.glPopMatrix();
        
        //offtag
        if(_isInDiscount){
        	gl.glPushMatrix();
        	// Follows the same up, across and down path as the prices, putting one flag near each
        	// of the six paid buttons.
        	gl.glTranslatef(getX(_x1 + 10),getY(_y + 85), 0);
        	drawOffFlag(gl);
        	gl.glTranslatef(0, getY(_deltaY), 0);
        	 drawOffFlag(gl);
        	gl.glTranslatef(0, getY(_deltaY), 0);
        	 drawOffFlag(gl);
        	gl.glTranslatef(getX(_deltaX), 0, 0);
        	 drawOffFlag(gl);
        	gl.glTranslatef(0, -getY(_deltaY), 0);
        	 drawOffFlag(gl);
        	gl.glTranslatef(0, -getY(_deltaY), 0);
        	 drawOffFlag(gl);
        	gl.glPopMatrix();

        	
        	
        	gl.glPushMatrix();
        	// Bonus amounts use each pack's base amount times _rate over 100, with integer
        	// division; for example, at a rate of 20 the 60000 gold pack shows +12000, and the 25
        	// stone pack shows +5. The small extra x shifts only nudge single labels within the
        	// chain.
        	gl.glTranslatef(getX(_x1 + 230),getY(_y + 55), 0);
        	
        	_offNumber.resetText();
        	_offNumber.addText("+" + 60000 * _rate/100);
        	_offNumber.draw(gl);
        	
        	gl.glTranslatef(0, getY(_deltaY), 0);
        	_offNumber.resetText();
        	_offNumber.addText("+" + 25000 * _rate/100);
        	_offNumber.draw(gl);
        	
        	gl.glTranslatef(-getX(23), getY(_deltaY), 0);
        	_offNumber.resetText();
        	_offNumber.addText("+" + 8000 * _rate/100);
        	_offNumber.draw(gl);
        	
        	gl.glTranslatef(getX(_deltaX-55), 0, 0);
        	_offNumber.resetText();
        	_offNumber.addText("+" + 25 * _rate/100);
        	_offNumber.draw(gl);
        	
        	gl.glTranslatef(0, -getY(_deltaY), 0);
        	_offNumber.resetText();
        	_offNumber.addText("+" + 75 * _rate/100);
        	_offNumber.draw(gl);
        	
        	gl.glTranslatef(getX(26), -getY(_deltaY), 0);
        	_offNumber.resetText();
        	_offNumber.addText("+" + 270 * _rate/100);
        	_offNumber.draw(gl);
        	
        	gl.glPopMatrix();
        }
	}

	@Override
	public boolean touch(MotionEvent ev, float x1, float y1, float x2, float y2) {
		// Only down and up actions are handled; moves and other actions leave the press state as
		// it is.
		switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				// If the point lies in several buttons, each is pressed and the highest index
				// becomes _pressID.
				for(int i = 0; i < _btlist.length; i++){
					if(_btlist[i].contains(x1, y1) ){
						_pressID = i;
						_btlist[i].press();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if(_pressID > -1){
					// The action fires only when the release is inside the same button pressed on
					// down; the button is released either way.
					if(_btlist[_pressID].contains(x1, y1)){
						// Slot FREE_STONE is the free crystal button. Its message runs straight away
						// on this thread through handleMessage rather than being queued.
						if(_pressID == FREE_STONE){
							Handler handler = Game.getHandler();
							handler.handleMessage(handler.obtainMessage(Param.SHOW_SPONSOR_PAY));
						}else{
							_activity.buyItem(currentID[_pressID], _rate);
						}
					}
					_btlist[_pressID].release();
				}
				break;
		}
		// Every event is reported as handled.
		return true;
	}

	@Override
	public void update() {
	}

	// for new purchase pack
    public static void initSuperPackData(int crystalNum, int coinNum){
		_spStoneNum = 150;
		_spCoinNum = 120000;
    }
    
    public static void initNewbiePackData(int crystalNum, int coinNum){
		_npStoneNum = 100;
		_npCoinNum = 40000;
		
		_npStoneNum2 = 150;
		_npCoinNum2 = 75000;
		
		_npStoneNum3 = 270;
		_npCoinNum3 = 200000;
    }
    
    /**
     * Reads the stored pack version; when it is -1 and the "bowGet28" record is nonzero, it
     * becomes 1 and is saved, so later calls return 1 without checking again.
     */
    public static int getCurrentGiftID(){
    	int giftID = Save.loadData("newbiePackbuyLocalVersion");
    	if(giftID == -1 && Save.loadData("bowGet28") != 0){
			giftID = 1;
			Save.saveData("newbiePackbuyLocalVersion", giftID);
    	}
		return giftID;
    }
    
    public static void purchaseItem(int rate, String itemId){
    	int money = 0;
		int stoneNum = 0;
		// Regular ids give fixed amounts: 8000, 25000 or 60000 gold, or 25, 75 or 270 stones.
		if(itemId.equals(itemIDs[MONEY_LV1])){
			money = 8000;
		}else if(itemId.equals(itemIDs[MONEY_LV2])){
			money = 25000;
		}else if(itemId.equals(itemIDs[MONEY_LV3])){
			money = 60000;
		}else if(itemId.equals(itemIDs[STONE_LV1])){
			stoneNum = 25;
		}else if(itemId.equals(itemIDs[STONE_LV2])){
			stoneNum = 75;
		}else if(itemId.equals(itemIDs[STONE_LV3])){
			stoneNum = 270;
		}
		
		// Discount ids add the rate with integer division; for example, rate 20 on the 25 stone
		// pack gives 120*25/100 = 30 stones, and rate 10 gives 110*25/100 = 27.
		if(itemId.equals(newItemIDs[MONEY_LV1])){
			money = (rate + 100)* 8000/100;
		}else if(itemId.equals(newItemIDs[MONEY_LV2])){
			money = (rate + 100)* 25000/100;
		}else if(itemId.equals(newItemIDs[MONEY_LV3])){
			money = (rate + 100) * 60000/100;
		}else if(itemId.equals(newItemIDs[STONE_LV1])){
			stoneNum = (rate + 100)* 25/100;
		}else if(itemId.equals(newItemIDs[STONE_LV2])){
			stoneNum = (rate + 100) * 75/100;
		}else if(itemId.equals(newItemIDs[STONE_LV3])){
			stoneNum = (rate + 100) * 270/100;
		}
		
		// Each pack takes its amounts from the static fields and records which pack was bought
		// (newbie -1, gift2 2, gift3 3, super 1), the purchase time and a running purchase count.
		if(itemId.equals(newPackID)){
			stoneNum = _npStoneNum;
			money = _npCoinNum;
			
			 Save.saveData("newbiePackbuyLocalVersion", -1);
			 Save.saveTime("newbiePackbuyTime", System.currentTimeMillis());
			 Save.saveData("newbiePacktotalBuyAmount", Save.loadData("newbiePacktotalBuyAmount") + 1);
		}else if(itemId.equals(giftPack2ID)){
			stoneNum = _npStoneNum2;
			money = _npCoinNum2;
			
			 Save.saveData("newbiePackbuyLocalVersion", 2);
			 Save.saveTime("newbiePackbuyTime", System.currentTimeMillis());
			 Save.saveData("newbiePacktotalBuyAmount", Save.loadData("newbiePacktotalBuyAmount") + 1);
		} else if(itemId.equals(giftPack3ID)){
			stoneNum = _npStoneNum3;
			money = _npCoinNum3;
			
			 Save.saveData("newbiePackbuyLocalVersion", 3);
			 Save.saveTime("newbiePackbuyTime", System.currentTimeMillis());
			 Save.saveData("newbiePacktotalBuyAmount", Save.loadData("newbiePacktotalBuyAmount") + 1);
		} else if(itemId.equals(superPackID)){
			stoneNum = _spStoneNum;
			money = _spCoinNum;
			Game._research.getPackFinalFantasyBow();
			
			 Save.saveData("newbiePackbuyLocalVersion", 1);
			 Save.saveTime("newbiePackbuyTime", System.currentTimeMillis());
			 Save.saveData("newbiePacktotalBuyAmount", Save.loadData("newbiePacktotalBuyAmount") + 1);
		}

		// Runs for every id, even one that matches no product: ads are turned off both in memory
		// and in the save.
		Save.saveData("isShowAd", 1, 3);
		Param.isShowAd = false;
		MoreExchange.setIntervalMode(IntervalMode.Purchased);
		
		// Gold and stones are added to the live Param values and to the saved totals; a zero
		// amount, as from an unknown id, leaves both untouched.
		if(money > 0){
			Param.gold += money;
			Save.saveData("gold", Save.loadData("gold") + money);
		}
		if(stoneNum > 0){
			Param.stone += stoneNum;
			Save.saveData("magicStone", Save.loadData("magicStone") + stoneNum);
		}
    }
	
}
