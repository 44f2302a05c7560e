package com.melverio.defender2.game.research;

import android.graphics.Color;
import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameActivity;
import com.melverio.defender2.Param;
import com.melverio.defender2.R;
import com.melverio.defender2.Save;
import com.melverio.defender2.Sounds;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.game.Research;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

/**
 * The items of research's tab (defender, magic, wall, bow) in eight cells a page. A tap picks an
 * item and shows its level, its value now and at the next level and its price; buy raises the
 * level, or buys the bow, when the gold or stones cover the price; equip hands a learned spell or
 * an owned bow to the equip zone.
 */
public class ItemZone {
	private static final int BOW = 3;
	private static final int PAGE = 8;

	/** Item ids of the defender, magic and wall tabs; the bow tab lists BowData's bows. */
	private static final int[][] ITEMS = {
			{ SkillData.STR, SkillData.AGI, SkillData.POWER_SHOT, SkillData.FATAL_BLOW, SkillData.MULTI_ARROW,
					SkillData.SENIOR_HUNTER, SkillData.POISON_ARROW },
			{ SkillData.MANA_BASIC, MagicData.getItemID(MagicData.FIRE), MagicData.getItemID(MagicData.ICE),
					MagicData.getItemID(MagicData.LIGHT) },
			{ SkillData.WALL, SkillData.RIVER, SkillData.RIVER_ATK, SkillData.RIVER_SLOW, SkillData.TOWER,
					SkillData.TOWER_ATK, SkillData.TOWER_SPU } };

	/**
	 * By item id: the next level costs BASE[id] * (level + 1), in stones for senior hunter, poison
	 * arrow and the spells, in gold for the rest; STR at level 1 costs 50 * 2 = 100 gold.
	 */
	private static final int[] BASE = { 50, 150, 80, 100, 200, 100, 120, 50, 50, 60, 80, 100, 2, 2, 60, 3, 3, 5 };

	private EquipZone _equipZone;
	private String[] _names;
	private GlButton[] _cells = new GlButton[PAGE];
	private GLText[] _cellTxt = new GLText[PAGE];
	private GlButton _buyBtn;
	private GlButton _equipBtn;
	private GlButton _nextBtn;
	private GlButton[] _btList;
	private GLText _nameTxt;
	private GLText _valueTxt;
	private GLText _priceTxt;
	private GLText _msgTxt;
	private float _msgAlpha;

	private int _type;
	private int _page;
	private int _picked;
	private int _pressedID = -1;

	public ItemZone(GLTextures textures, EquipZone equipZone) {
		_equipZone = equipZone;
		_names = GameActivity.getContext().getResources().getStringArray(R.array.research_items);
		for (int i = 0; i < PAGE; i++) {
			int x = 142 + i % 4 * 114;
			int y = 330 - i / 4 * 68;
			_cells[i] = new GlButton(textures, 740, 741, ScaleType.FitScreen, x, y);
			_cellTxt[i] = new GLText(108, 60, x, y);
			_cellTxt[i].setAligh(AlignType.CENTER).setFontSize(16);
		}
		_buyBtn = new GlButton(textures, 742, 743, ScaleType.FitScreen, 145, 30);
		_equipBtn = new GlButton(textures, 744, 745, ScaleType.FitScreen, 290, 30);
		_nextBtn = new GlButton(textures, 748, 749, ScaleType.FitScreen, 525, 30);
		_btList = new GlButton[] { _buyBtn, _equipBtn, new GlButton(textures, 746, 747, ScaleType.FitScreen, 445, 30),
				_nextBtn };
		_nameTxt = text(215, 22);
		_valueTxt = text(180, 18);
		_priceTxt = text(145, 18);
		_msgTxt = text(105, 20);
		_msgTxt.setFontColor(Color.RED);
	}

	private static GLText text(float y, float size) {
		GLText text = new GLText(450, 30, 145, y);
		text.setFontSize(size);
		return text;
	}

	private static String getString(int id, Object... args) {
		return GameActivity.getContext().getString(id, args);
	}

	public void reset() {
		_msgAlpha = 0;
		_pressedID = -1;
		setItemType(0);
	}

	public void setItemType(int type) {
		_type = type;
		showPage(0);
	}

	/** Gives the pack's bow (28); research turns to the bow tab on its next update. */
	public void getPackFinalFantasyBow() {
		BowData.setOwned(BowData.PACK_BOW);
		Research.bowFlashFlag = true;
	}

	private int count() {
		return _type == BOW ? BowData.BOW_NUM : ITEMS[_type].length;
	}

	/** The item id, or the bow, at an index of the tab. */
	private int id(int index) {
		return _type == BOW ? index : ITEMS[_type][index];
	}

	private String name(int index) {
		return _type == BOW ? getString(R.string.research_bow, index) : _names[id(index)];
	}

	/** Shows a page of the tab and picks its first item. */
	private void showPage(int page) {
		_page = page;
		for (int i = 0; i < PAGE; i++) {
			int index = page * PAGE + i;
			_cells[i].setVisible(index < count());
			_cellTxt[i].resetText();
			_cellTxt[i].addText(index < count() ? name(index) : "");
		}
		_btList[2].setVisible(page > 0);
		_nextBtn.setVisible((page + 1) * PAGE < count());
		pick(page * PAGE);
	}

	private void pick(int index) {
		_picked = index;
		for (int i = 0; i < PAGE; i++) {
			if (_page * PAGE + i == index) {
				_cells[i].press();
			} else {
				_cells[i].release();
			}
		}
		showInfo();
	}

	/** The price of the picked item's next level or bow; 0 when it can't be bought. */
	private int price() {
		int id = id(_picked);
		if (_type == BOW) {
			return BowData.isOwned(id) ? 0 : BowData.getPrice(id);
		}
		return BASE[id] * (ItemParam.getLevel(id) + 1);
	}

	private boolean isStonePrice() {
		int id = id(_picked);
		if (_type == BOW) {
			return BowData.isStonePrice(id);
		}
		return id == SkillData.SENIOR_HUNTER || id == SkillData.POISON_ARROW || id >= MagicData.ITEM_BASE;
	}

	private void showInfo() {
		int id = id(_picked);
		int magic = _type == BOW ? -1 : id - MagicData.ITEM_BASE;
		_nameTxt.resetText();
		_valueTxt.resetText();
		_priceTxt.resetText();
		if (_type == BOW) {
			_nameTxt.addText(name(_picked));
			_valueTxt.addText(getString(R.string.research_atk, BowData.getAtkAdd(id)));
		} else {
			_nameTxt.addText(getString(R.string.research_level, _names[id], ItemParam.getLevel(id)));
			_valueTxt.addText(getString(R.string.research_value,
					magic >= 0 ? MagicData.getValue(magic, 0) : SkillData.getValue(id),
					magic >= 0 ? MagicData.getValue(magic, 1) : SkillData.getValue(id, 1)));
		}
		int price = price();
		if (price > 0) {
			_priceTxt.addText(getString(isStonePrice() ? R.string.research_stone : R.string.research_gold, price));
		} else {
			_priceTxt.addText(getString(BowData.isOwned(id) ? R.string.research_owned : R.string.research_pack));
		}
		_buyBtn.setVisible(price > 0);
		// only a learned spell or an owned bow can be equipped
		boolean bow = _type == BOW && BowData.isOwned(id);
		boolean spell = magic >= 0 && ItemParam.getLevel(id) > 0;
		_equipBtn.setVisible(bow || spell);
		_equipZone.choose(spell ? magic : -1, bow ? id : -1);
	}

	private void buy() {
		int price = price();
		boolean stone = isStonePrice();
		if ((stone ? Param.stone : Param.gold) < price) {
			_msgTxt.resetText();
			_msgTxt.addText(getString(stone ? R.string.research_no_stone : R.string.research_no_gold));
			_msgAlpha = 2;
			return;
		}
		if (stone) {
			Param.stone -= price;
			Param.costStone += price;
			Save.saveData(Save.STONE, Param.stone);
			Save.saveData(Save.COST_STONE, Param.costStone);
		} else {
			Param.gold -= price;
			Param.costCoin += price;
			Save.saveData(Save.GOLD, Param.gold);
			Save.saveData(Save.COST_COIN, Param.costCoin);
		}
		int id = id(_picked);
		if (_type == BOW) {
			BowData.setOwned(id);
		} else {
			ItemParam.setLevel(id, ItemParam.getLevel(id) + 1);
		}
		_msgAlpha = 0;
		showInfo();
	}

	/** Returns false when a cell or button took the touch, true when research may handle it. */
	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < PAGE; i++) {
				if (_cells[i].contains(X1, Y1)) {
					pick(_page * PAGE + i);
					Game.sound.playSound(Sounds.BUTTON_CLICK);
					return false;
				}
			}
			for (int i = 0; i < _btList.length; i++) {
				if (_btList[i].contains(X1, Y1)) {
					_btList[i].press();
					_pressedID = i;
					Game.sound.playSound(Sounds.BUTTON_CLICK);
					return false;
				}
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP && _pressedID != -1) {
			GlButton button = _btList[_pressedID];
			button.release();
			_pressedID = -1;
			// the action runs only when the release is still inside the pressed button
			if (button == _buyBtn && button.contains(X1, Y1)) {
				buy();
			} else if (button == _equipBtn && button.contains(X1, Y1)) {
				_equipZone.equip();
			} else if (button.contains(X1, Y1)) {
				showPage(_page + (button == _nextBtn ? 1 : -1));
			}
			return false;
		}
		return true;
	}

	/** Fades the message out over its last second. */
	public void update() {
		if (_msgAlpha > 0) {
			_msgAlpha -= Game.getLastSpanTime() / 1000f;
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < PAGE; i++) {
			_cells[i].draw(gl);
			_cellTxt[i].draw(gl);
		}
		for (GlButton button : _btList) {
			button.draw(gl);
		}
		_nameTxt.draw(gl);
		_valueTxt.draw(gl);
		_priceTxt.draw(gl);
		if (_msgAlpha > 0) {
			gl.glColor4f(1, 1, 1, Math.min(1, _msgAlpha));
			_msgTxt.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
		}
	}
}
