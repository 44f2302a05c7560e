/*
 * Runs the screen shown before a stage or online battle, where the player picks equipment and
 * reaches the shop. The constructor loads the images, buttons, touch rectangles and reward wheel
 * once, and init must run each time the screen is entered to reload currency, reset the zones and
 * pick at most one promotional popup. update moves the gold and stone counters, the
 * connecting-panel fade and the online report result, and draw paints them. touch offers each
 * event to the wheel, then the popups, help, EquipZone and ItemZone, and finally the start, shop
 * and category buttons. Images, buttons, rectangles and the wheel are static, so the static
 * video-ad callbacks and bowFlashFlag reach the most recently constructed screen.
 */
package com.melverio.defender2.game;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender2.AdController;
import com.melverio.defender2.CrystalDiscountManager;
import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameActivity;
import com.melverio.defender2.Param;
import com.melverio.defender2.R;
import com.melverio.defender2.Save;
import com.melverio.defender2.Sounds;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.MonsterImgID;
import com.melverio.defender2.game.research.EquipZone;
import com.melverio.defender2.game.research.ItemZone;
import com.melverio.defender2.game.turntable.TurnTable;
import com.melverio.defender2.onlinedata.TurnTableButton;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class Research extends Scene{
    private static Bitmap _backGround;
    
    private static GlButton _defenderBtn;
    private static GlButton _magicBtn;
    private static GlButton _wallBtn;
    private static GlButton _bowBtn;
    
    private static GlButton _continueBtn;
    private static GlButton _startShowBtn;
    
    private static GlButton[] _menuList;
    private static Bitmap _cnctBg;
    
    private EquipZone _equipZone;
    /**
     * Index into _menuList of the highlighted category: 0 defender, 1 magic, 2 wall, 3 bow. It is
     * static, so it survives between visits, and init releases that button before resetting to 0.
     */
    private static int _pressedMenu = 0;

    private static BitmapTiles _num;
    /**
     * Fade level of the connecting panel, kept between 0 and 1 by update. draw skips the panel
     * entirely at 0.
     */
    private float _cnctAlpha;
    private static Bitmap _cnctFrame;
    private GLText _cnctTxt;
    private BitmapSeriesDiff _cnctBoy;
    
    private ItemZone _itemZone;
    /**
     * Set when the start button is released in online mode and cleared when the report succeeds or
     * the player taps after a failure. While it is set the connecting panel fades in.
     */
    private boolean _loading = false;
    
    /**
     * init sets at most one of these popup flags, because each check requires the earlier ones to
     * be false. Touching the popup's close or banner rectangle clears them.
     */
    private boolean _isShowDiscountPic = false;
    private boolean _isShowTapjoyPic = false;
    private boolean _isShowPackPic = false;

    /**
     * Counters shown on screen, which update moves step by step toward Param.gold and Param.stone.
     */
    private int _showGold;
    private int _showStone;
    
    private GLText _title;
    
    private static RectF _shop;
    private static RectF _packRect;
    private static Bitmap _packIcon;
    private static Bitmap _newPackPic;
	private static Bitmap _superPackPic;
	private static Bitmap _giftPack2;
	private static Bitmap _giftPack3;
    
    private static Bitmap _discountBg;
    private static RectF _discount;
    private static RectF _discountCancel;

    private static TurnTable _turnTable;
    private static TurnTableButton _turnTableBtn;

    public Research(GLTextures textures){

        _backGround = new Bitmap(textures, R.drawable.bg);
        _cnctFrame = new Bitmap(textures, R.drawable.connecting_bg);
        _cnctBg = new Bitmap(textures, R.drawable.black_alpha);
        _discountBg = new Bitmap(textures, R.drawable.discountbg, ScaleType.KeepRatio);
        
        _packIcon = new Bitmap(textures, R.drawable.gift_pack_shop);
		_newPackPic = new Bitmap(textures, R.drawable.new_gift_pack, ScaleType.KeepRatio);
		_superPackPic = new Bitmap(textures, R.drawable.super_gift_pack, ScaleType.KeepRatio);
		_giftPack2 = new Bitmap(textures, R.drawable.crystal_store_3, ScaleType.KeepRatio);
		_giftPack3 = new Bitmap(textures, R.drawable.crystal_store_5, ScaleType.KeepRatio);
        
        _title = new GLText(150, 40, 0, 420);
        _title.setFont(getString(R.string.font1_name)).setAligh(AlignType.CENTER).
        setFontColor(Color.rgb(239, 155, 2)).
        setShadowLayer(2f, 1, 1, 0xff000000).setFontSize(24);
        
		_num = new BitmapTiles(textures, R.drawable.number, 10);
        
        _isShowDiscountPic = false;
        _isShowTapjoyPic = false;
        _isShowPackPic = false;
        
        _defenderBtn = new GlButton(textures, R.drawable.s_defender,
                R.drawable.d_defender, ScaleType.FitScreen, 2, 316);
        _magicBtn = new GlButton(textures, R.drawable.s_magic,
                R.drawable.d_magic, ScaleType.FitScreen, 2, 242);
        _wallBtn = new GlButton(textures, R.drawable.s_wall,
                R.drawable.d_wall, ScaleType.FitScreen, 2, 168);
        _bowBtn = new GlButton(textures, R.drawable.s_bow,
                R.drawable.d_bow, ScaleType.FitScreen, 2, 94);

		// When Param.language is 1, a different image pair is used and passed in the opposite
		// order.
		if (Param.language == 1) {
			_continueBtn = new GlButton(textures, R.drawable.d_continue_spi,
					R.drawable.s_continue_spi, ScaleType.FitScreen, 617, 409);
		} else {
			_continueBtn = new GlButton(textures, R.drawable.s_continue,
					R.drawable.d_continue, ScaleType.FitScreen, 617, 409);
		}
        
        // The order of this array must match the indexes given to ItemZone.setItemType, since
        // touch and update pass the array index straight through.
        _menuList = new GlButton[]{
                _defenderBtn, _magicBtn, _wallBtn, _bowBtn
        };
        
        // This rectangle encloses the stone and gold numbers drawn at design x 460, so tapping the
        // counters opens the shop.
        _shop = new RectF(getX(460), getY(415), getX(612),
                getY(470));
        // _discount is the popup banner and _discountCancel its close box. Both sit relative to
        // the screen centre at x 400 and the designed height, matching where draw hangs
        // _discountBg. Every popup type uses them.
        _discount = new RectF(getX(400) - getXY(226), getY(Param.DESIGNED_SCREEN_HEIGHT) - getXY(400),
                getX(400) + getXY(276), getY(Param.DESIGNED_SCREEN_HEIGHT) - getXY(145));
        _discountCancel = new RectF(getX(400) + getXY(242), getY(Param.DESIGNED_SCREEN_HEIGHT) - getXY(143),
                getX(400) + getXY(292), getY(Param.DESIGNED_SCREEN_HEIGHT) - getXY(93));
        
        // Hit area of the bouncing pack icon in the lower-left corner. It only reacts while
        // _showPackType is nonzero.
        _packRect = new RectF(getX(0), getY(420), getX(100),
                getY(Param.DESIGNED_SCREEN_HEIGHT));

        // ItemZone needs the EquipZone, so the EquipZone must be built first.
        _equipZone = new EquipZone(textures, this);
        _itemZone = new ItemZone(textures, _equipZone);

        _cnctTxt = new GLText(400, 60);
        _cnctTxt.setFont(getString(R.string.font1_name)).setFontSize(25).
                setShadowLayer(2f, 1, 1, 0xff000000).setAligh(AlignType.CENTER);

        _cnctBoy = new BitmapSeriesDiff(textures, MonsterImgID.BOXING_BIRD,
                ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);

        _turnTable = new TurnTable(textures);
        _turnTableBtn = new TurnTableButton(textures, 20, 0);
    }

    public void init(){
        bowFlashFlag = false;
        
        // Currency is reloaded from saved data on every entry. This keeps the counters current
        // after purchases made in other scenes.
        Param.gold = Save.loadData(Save.GOLD);
        Param.stone = Save.loadData(Save.STONE);
        ItemParam.loadLevel();
        _loading = false;
        _title.resetText();
        if(Param.isOnlineMode){
            _title.addText(getString(R.string.word_battle));
        }else{
            _title.addText(getString(R.string.word_stage) + " " + Param.stage);
        }
        // In every case the start button is the continue button. Releasing it clears any press
        // left over from the last visit.
        _startShowBtn = _continueBtn;
        _startShowBtn.release();
        
        _menuList[_pressedMenu].release();
        _pressedMenu = 0;
        _defenderBtn.press();
        _showGold = Param.gold;
        _showStone = Param.stone;
        
        _itemZone.reset();
        _equipZone.reset();
        
        _cnctAlpha = 0f;

        // The cover music is only restarted when something else is playing, so returning from the
        // shop does not interrupt it.
        if(Param.CURRENT_MUSIC != Sounds.COVER_BGM){
            Game.sound.stopAll();
            Param.CURRENT_MUSIC = Sounds.COVER_BGM;
            Game.sound.playSound(Param.CURRENT_MUSIC);
        }
        
        // Pending reward stones are added and saved once, then zeroed so a second init cannot add
        // them again. handleMessage is called directly, so the notice is handled on this thread
        // right away instead of being queued.
        if(Param.rewardStone > 0){
            Param.stone += Param.rewardStone;
            Save.saveData(Save.STONE, Param.stone);
            Handler handler = Game.getHandler();
            handler.handleMessage(handler.obtainMessage(Param.GET_SPONSOR_PAY, Param.rewardStone, 0));
            Param.rewardStone = 0;
        }
        
        // The discount popup shows at most once per 12 hours, and only after stage 1. If the
        // stored time is 0, or more than 43,200,000 ms old, the popup is shown and the time is
        // stored. A stored time later than now is overwritten without showing.
        if(CrystalDiscountManager.pic != null && CrystalDiscountManager.getInstance().inDiscountTime() 
                && Param.stage > 1)
        {
            int now = (int)System.currentTimeMillis();
            int last = Save.loadData(Save.SHOW_DISCOUNT_PIC_TIME);
            if(now - last > 12 * 60 * 60 * 1000 || last == 0){
                _isShowDiscountPic = true;
                Save.saveData(Save.SHOW_DISCOUNT_PIC_TIME, now);
            }else if(last > now){
                Save.saveData(Save.SHOW_DISCOUNT_PIC_TIME, now);
            }
        }
        
        // Only the newbie pack is checked here; any other nonzero type would show the icon without
        // the timed popup.
        _showPackType = 0;
		if (CrystalDiscountManager.getInstance().inPackTime(CrystalDiscountManager.NEWBIE_PACK)) {
			_showPackType = CrystalDiscountManager.NEWBIE_PACK;
		}

		// The pack popup is only considered when the discount popup was not chosen. It uses its
		// own stored time and a 2-hour spacing of 7,200,000 ms.
		if (!_isShowDiscountPic && Param.stage > 1
				&& _showPackType == CrystalDiscountManager.NEWBIE_PACK) {
			int now = (int) System.currentTimeMillis();
			int last = Save.loadData(Save.SHOW_NEW_PACK_PIC_TIME);
			if (now - last > 2 * 60 * 60 * 1000 || last == 0) {
				_isShowPackPic = true;
				Save.saveData(Save.SHOW_NEW_PACK_PIC_TIME, now);
			} else if (last > now) {
				Save.saveData(Save.SHOW_NEW_PACK_PIC_TIME, now);
			}
		}
		
		// The third popup is tried last and only if neither earlier one was chosen. It uses a
		// 12-hour spacing like the discount popup.
		if (!_isShowDiscountPic && !_isShowPackPic 
				&& CrystalDiscountManager.getInstance().inTapjoyTime()
                && CrystalDiscountManager.tapjoy_pic != null
                && Param.stage > 1) 
        {
            int now = (int)System.currentTimeMillis();
            int last = Save.loadData(Save.SHOW_TAPJOY_PIC_TIME);
            if(now - last > 12 * 60 * 60 * 1000 || last == 0){
                _isShowTapjoyPic = true;
                Save.saveData(Save.SHOW_TAPJOY_PIC_TIME, now);
            }else if(last > now){
                Save.saveData(Save.SHOW_TAPJOY_PIC_TIME, now);
            }
        }
        // Cached on entry and used by both draw and touch to pick the pack image and pack ID, so
        // the two always agree.
        _giftPackID = Shop.getCurrentGiftID();
    }
    
    private int _showPackType = 0;
    
    public void getPackFinalFantasyBow(){
        _itemZone.getPackFinalFantasyBow();
    }

    public static boolean bowFlashFlag = false;
    private int _giftPackID;
    
    /**
     * These static callbacks use fields assigned only in the constructor, so they throw a
     * NullPointerException if called before any Research is built.
     */
    public static void onVideoAdReady() {
        _turnTableBtn.setVisible(true);
    }

    public static void onVideoAdClose() {
        _turnTableBtn.setVisible(false);
    }

    public static void onVideoAdCompleted() {
        _turnTable.start();
    }

    private static String getString(int id){
        return GameActivity.getContext().getString(id);
    }

    @Override
    public void draw(GL10 gl) {
        _backGround.draw(gl);

        _itemZone.draw(gl);
        
        _defenderBtn.draw(gl);
        _magicBtn.draw(gl);
        _wallBtn.draw(gl);
        _bowBtn.draw(gl);
                
        _startShowBtn.draw(gl);
        
        _equipZone.draw(gl);

        // The counters are drawn at half scale with a dark tint, and the white colour is restored
        // afterwards so later sprites are unaffected.
        gl.glPushMatrix();
        gl.glTranslatef(getX(460), getY(420), 0);
        gl.glScalef(0.5f, 0.5f, 1);
        gl.glColor4f(0.0625f, 0.13671875f, 0.2109375f, 1);
        _num.setNumber(_showStone);
        _num.draw(gl);
        // This translate is applied after the 0.5 scale, so the gold row sits only half of
        // getY(50) above the stone row.
        gl.glTranslatef(0, getY(50), 0);
        _num.setNumber(_showGold);
        _num.draw(gl);
        gl.glColor4f(1, 1, 1, 1);
        gl.glPopMatrix();
        
        // The pack icon takes the place of the stage title, and the title is hidden while any pack
        // type is active.
        if(_showPackType != 0){
            gl.glPushMatrix();
            // the pack icon bounces during the first half of every second
            int v =(int) (System.currentTimeMillis() % 1000);
            int y = 0;
            if(v < 500){
                // y follows 100·(t − 2t²) and is 0 at t = 0 and t = 0.5. At v = 250 ms, t = 0.25
                // gives 100·(0.25 − 0.125) = 12, the top of the hop.
                float t = v / 1000f;
                y = (int)(100 * (t - 2f * t * t));
            }
            gl.glTranslatef(getX(20), getY(415 + y), 0);
            gl.glScalef(0.8f, 0.8f, 1);
            _packIcon.draw(gl);
            gl.glPopMatrix();
        }else{
            _title.draw(gl);
        }
        Help.draw(gl);
        
        // All four colour components are scaled together, so the dimming backdrop reaches only
        // half strength when the panel is fully shown.
        if(_cnctAlpha > 0){
            gl.glColor4f(_cnctAlpha * 0.5f, _cnctAlpha * 0.5f,
                    _cnctAlpha * 0.5f, _cnctAlpha * 0.5f);
            _cnctBg.draw(gl);
            gl.glPushMatrix();
            gl.glTranslatef(getX(400), getY(240), 0);
            // The frame grows from 0.8 to 1.0 scale as it fades in. The following translate keeps
            // it centred on the design point (400, 240).
            gl.glScalef(0.8f + 0.2f * _cnctAlpha, 0.8f + 0.2f * _cnctAlpha, 1);
            gl.glTranslatef(-_cnctFrame.getWidth() / 2f, -_cnctFrame.getHeight() / 2f, 0);
            gl.glColor4f(_cnctAlpha, _cnctAlpha, _cnctAlpha, _cnctAlpha);
            _cnctFrame.draw(gl);
            gl.glPushMatrix();
            gl.glTranslatef(getX(33), getY(20), 0);
            _cnctTxt.draw(gl);
            gl.glPopMatrix();
            gl.glPushMatrix();
            gl.glTranslatef(getX(172), getY(85), 0);
            _cnctBoy.draw(gl);
            gl.glPopMatrix();
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
        }
        
        // Only one popup is drawn, checked in this order, over a dimmed full-screen backdrop. The
        // banner content is drawn inside the frame at offset (82, 30) before the frame image is
        // drawn on top.
        if(_isShowDiscountPic){
            GLText pic = CrystalDiscountManager.pic;
            gl.glColor4f(0.6f, 0.6f, 0.6f, 0.6f);
            _cnctBg.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(400) - _discountBg.getWidth() / 2f, 
                    getY(481) - _discountBg.getHeight(), 0);
            gl.glPushMatrix();
            gl.glTranslatef(getXY(82), getXY(30), 0);
            pic.draw(gl);
            gl.glPopMatrix();
            _discountBg.draw(gl);
            gl.glPopMatrix();
        }else if(_isShowTapjoyPic){
        	GLText pic = CrystalDiscountManager.tapjoy_pic;
            gl.glColor4f(0.6f, 0.6f, 0.6f, 0.6f);
            _cnctBg.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(400) - _discountBg.getWidth() / 2f, 
                    getY(481) - _discountBg.getHeight(), 0);
            gl.glPushMatrix();
            gl.glTranslatef(getXY(82), getXY(30), 0);
            pic.draw(gl);
            gl.glPopMatrix();
            _discountBg.draw(gl);
            gl.glPopMatrix();
        }else if(_isShowPackPic){
        	Bitmap pic;
        	// Gift ID −1 picks the super pack, 0 the new pack and 1 the second pack, and any other
        	// value the third. touch repeats this mapping for the purchase ID.
        	switch (_giftPackID) {
			case -1:
				pic = _superPackPic;
				break;

			case 0:
				pic = _newPackPic;
				break;

			case 1:
				pic = _giftPack2;
				break;
			default:
				pic = _giftPack3;
				break;
			}
            gl.glColor4f(0.6f, 0.6f, 0.6f, 0.6f);
            _cnctBg.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(400) - _discountBg.getWidth() / 2f, 
                    getY(481) - _discountBg.getHeight(), 0);
            gl.glPushMatrix();
            gl.glTranslatef(getXY(82), getXY(30), 0);
            pic.draw(gl);
            gl.glPopMatrix();
            _discountBg.draw(gl);
            gl.glPopMatrix();
        }
        // The wheel and its button are drawn last, so they overlay every popup.
        _turnTableBtn.draw(gl);
        _turnTable.draw(gl);
    }

    @Override
    public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
        // The wheel and its button are drawn over the rest, so they take the touch first.
        if(_turnTable.touch(ev, X1, Y1, X2, Y2)){
            return true;
        }
        // The button consumes every touch inside it, but it opens the wheel only on the press.
        if(_turnTableBtn.isVisible() && _turnTableBtn.contains(X1, Y1)){
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                _turnTable.show();
            }
            return true;
        }
        
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // While a discount-type popup is up, every press is swallowed. Touching the banner
            // also clears the popup and moves to the shop scene.
            if(_isShowDiscountPic || _isShowTapjoyPic){
                if(_discountCancel.contains(X1, Y1)){
                    _isShowDiscountPic = false;
                    _isShowTapjoyPic = false;
                }
                if(_discount.contains(X1, Y1)){
                    _isShowDiscountPic = false;
                    _isShowTapjoyPic = false;
                    Game.tranScene(Game.SHOP, 0);
                }
                return true;
			} else if (_isShowPackPic) {
				if (_discountCancel.contains(X1, Y1)) {
					_isShowPackPic = false;
				}
				if (_discount.contains(X1, Y1)) {
					_isShowPackPic = false;
					String packID;
					// This must stay in step with the image mapping in draw, or the shown pack and
					// the purchased pack would differ.
					switch (_giftPackID) {
					case -1:
						packID = Shop.superPackID;
						break;

					case 0:
						packID = Shop.newPackID;
						break;

					case 1:
						packID = Shop.giftPack2ID;
						break;
					default:
						packID = Shop.giftPack3ID;
						break;
					}

					_showPackType = 0;
					GameActivity.getActivity().buyItem(packID, 0);
				}
				return true;
			}
          
            // Any press that reaches this point, meaning no popup is open, asks the game handler
            // to hide the ad.
            Game.getHandler().sendMessage(
                    Game.getHandler().obtainMessage(AdController.HIDE));
        }
        if (Help.touch(ev, X1, Y1)) {
            return true;
        }

        // While the report is downloading, all input is blocked. After a failure the next press
        // clears _loading, which fades out the "Connection Failed" panel.
        if(_loading){
            if(Report.isLoading){
                return true;
            }else if(ev.getAction() == MotionEvent.ACTION_DOWN){
                _loading = false;
            }
        }

        // This only raises the pack popup and does not return, so the same touch still reaches the
        // zones below.
        if(_packRect.contains(X1, Y1) && _showPackType != 0){
            _isShowPackPic = true;
        }
        if(_equipZone.touch(ev, X1, Y1, X2, Y2)){
            return true;
        }

        // The button, shop and category handling runs only when _itemZone.touch returns true for
        // this event.
        if(_itemZone.touch(ev, X1, Y1, X2, Y2)){
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                if(_startShowBtn.contains(X1, Y1)){
                    _startShowBtn.press();
                }
                if(_shop.contains(X1, Y1)){
                    Game.tranScene(Game.SHOP, 0);
                }
                
                // Only a category other than the current one switches: the old button is released,
                // the item list changes and the new button is pressed.
                for(int i = 0; i < _menuList.length; i++){
                    if(_menuList[i].contains(X1, Y1) && i != _pressedMenu){
                        _menuList[_pressedMenu].release();
                        _pressedMenu = i;
                        _itemZone.setItemType(_pressedMenu);
                        _menuList[_pressedMenu].press();
                        break;
                    }
                }
            }else if(ev.getAction() == MotionEvent.ACTION_UP){
                // Starting requires the press and the release both to land on the button. Online
                // mode downloads a report once, while offline mode goes straight to the game.
                if(_startShowBtn.contains(X1, Y1)){
                    if(_startShowBtn.isPressed()){
                        if(Param.isOnlineMode){
                            if(!_loading){
                                Report.downloadReport();
                                _loading = true;
                            }
                        }else{
                            Game.tranScene(Game.MAIN_GAME, 0);
                        }
                    }
                }
                _startShowBtn.release();
            }
        }
        // Returns false for any touch not claimed above, including handled button presses.
        return false;
    }

    @Override
    public void update() {
        // Setting the static bowFlashFlag from elsewhere makes the next update switch the screen
        // to the bow category at index 3.
        if(bowFlashFlag){
            _menuList[_pressedMenu].release();
            _pressedMenu = 3;
            _itemZone.setItemType(_pressedMenu);
            _menuList[_pressedMenu].press();
            bowFlashFlag = false;
        }
        
        // Success moves to the game. On failure _loading stays true, so the panel stays up with
        // the error text until a tap.
        if(_loading && !Report.isLoading){
            if(Report.isSuccess){
                _loading = false;
                Game.tranScene(Game.MAIN_GAME, 0);
            }else{
                _cnctTxt.resetText();
                _cnctTxt.addText("Connection Failed");
            }
        }
        

        _itemZone.update();
        
        // Each step moves by an eighth of the gap plus one, so it never overshoots. For example,
        // showing 0 with a target of 100 goes 0 → 13 → 25, and a gap of 1 closes in one step.
        // Stone uses a tenth.
        if(_showGold != Param.gold){
            _showGold += (Param.gold - _showGold) / 8 + (Param.gold - _showGold > 0 ? 1
                    : -1);
        }
        if(_showStone != Param.stone){
            _showStone += (Param.stone - _showStone) / 10 + (Param.stone
                    - _showStone > 0 ? 1 : -1);
        }

        // The fade advances by the last frame span divided by 200, so the panel needs about 200
        // spans' worth of time to fully appear or vanish.
        if(_loading){
            if(_cnctAlpha < 1){
                _cnctAlpha += Game.getLastSpanTime() / 200f;
                if(_cnctAlpha > 1){
                    _cnctAlpha = 1;
                }
            }
        }else{
            if(_cnctAlpha > 0){
                _cnctAlpha -= Game.getLastSpanTime() / 200f;
                if(_cnctAlpha < 0){
                    _cnctAlpha = 0;
                }
            }
        }
        
        if(Report.isLoading && _cnctAlpha > 0){
            _cnctTxt.resetText();
            String dots = "";
            // One to three dots cycle every 500 units of game time and repeat after four steps.
            switch ((int)(Game.getGameTime() / 500) % 4) {
                case 0:
                dots = "";
                    break;
                case 1:
                    dots = ".";
                    break;
                case 2:
                    dots = "..";
                    break;
                case 3:
                    dots = "...";
                    break;
            }
            _cnctTxt.addText(getString(R.string.word_level_Automatching) + dots);
            
            // The animated figure steps through six frames, advancing one per 100 units of game
            // time.
            int frame = (int)(Game.getGameTime() / 100 % 6);
            _cnctBoy.setFrame(frame);
        }
    }
}
