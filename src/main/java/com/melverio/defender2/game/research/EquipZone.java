package com.melverio.defender2.game.research;

import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameActivity;
import com.melverio.defender2.R;
import com.melverio.defender2.Save;
import com.melverio.defender2.Sounds;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.game.Research;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.GLText;

import javax.microedition.khronos.opengles.GL10;

/**
 * The equipped bow and the three magic slots on the right of research, kept in the save under
 * "equipBow" and "equipMagic" + slot (-1 empty), where the battle reads them. A tap on a slot puts
 * the learned spell or owned bow picked in the item zone into it.
 */
public class EquipZone {
	private static final int MAGIC_SLOTS = 3;

	private GlButton _bowSlot;
	private GlButton[] _magicSlots = new GlButton[MAGIC_SLOTS];
	private GLText _bowTxt;
	private GLText[] _magicTxt = new GLText[MAGIC_SLOTS];

	private int _bow;
	private int[] _magic = new int[MAGIC_SLOTS];
	// what the item zone picked, -1 when the pick can't be equipped
	private int _chosenBow = -1;
	private int _chosenMagic = -1;

	public EquipZone(GLTextures textures, Research research) {
		_bowSlot = new GlButton(618, 290, EquipButton.bowSlot);
		_bowTxt = new GLText(90, 100, 698, 290);
		for (int i = 0; i < MAGIC_SLOTS; i++) {
			_magicSlots[i] = new GlButton(618, 200 - 85 * i, EquipButton.magicSlot);
			_magicTxt[i] = new GLText(95, 76, 690, 200 - 85 * i);
		}
	}

	public void reset() {
		_bow = Save.loadData(Save.EQUIPED_BOW);
		for (int i = 0; i < MAGIC_SLOTS; i++) {
			_magic[i] = Save.loadData(Save.EQUIPED_MAGIC + i);
		}
		choose(-1, -1);
		refresh();
	}

	/** What the item zone picked; the slots it fits shine. */
	public void choose(int magic, int bow) {
		_chosenMagic = magic;
		_chosenBow = bow;
		_bowSlot.setShining(bow >= 0);
		for (GlButton slot : _magicSlots) {
			slot.setShining(magic >= 0);
		}
	}

	/** Equips the pick: a bow into its slot, a spell not yet equipped into the first empty slot. */
	public void equip() {
		if (_chosenBow >= 0) {
			equipBow(_chosenBow);
		}
		// three spells for three slots: a spell not equipped always finds an empty one
		if (_chosenMagic >= 0 && slotOf(_chosenMagic) == -1) {
			equipMagic(_chosenMagic, slotOf(-1));
		}
	}

	private int slotOf(int magic) {
		for (int i = 0; i < MAGIC_SLOTS; i++) {
			if (_magic[i] == magic) {
				return i;
			}
		}
		return -1;
	}

	private void equipBow(int bow) {
		_bow = bow;
		Save.saveData(Save.EQUIPED_BOW, bow);
		refresh();
	}

	/** Puts the spell into the slot; a slot that held it before is emptied, so no spell is twice. */
	private void equipMagic(int magic, int slot) {
		for (int i = 0; i < MAGIC_SLOTS; i++) {
			if (_magic[i] == magic || i == slot) {
				_magic[i] = i == slot ? magic : -1;
				Save.saveData(Save.EQUIPED_MAGIC + i, _magic[i]);
			}
		}
		refresh();
	}

	private void refresh() {
		_bowTxt.resetText();
		_bowTxt.addText(GameActivity.getContext().getString(R.string.research_bow, _bow));
		String[] names = GameActivity.getContext().getResources().getStringArray(R.array.research_items);
		for (int i = 0; i < MAGIC_SLOTS; i++) {
			_magicTxt[i].resetText();
			_magicTxt[i].addText(_magic[i] == -1 ? GameActivity.getContext().getString(R.string.research_empty)
					: names[MagicData.getItemID(_magic[i])]);
		}
	}

	public void draw(GL10 gl) {
		_bowSlot.draw(gl);
		_bowTxt.draw(gl);
		gl.glPushMatrix();
		gl.glTranslatef(Scene.getX(628), Scene.getY(308), 0);
		BowData.getImage(_bow).draw(gl);
		gl.glPopMatrix();
		for (int i = 0; i < MAGIC_SLOTS; i++) {
			_magicSlots[i].draw(gl);
			_magicTxt[i].draw(gl);
			if (_magic[i] != -1) {
				gl.glPushMatrix();
				gl.glTranslatef(Scene.getX(628), Scene.getY(210 - 85 * i), 0);
				MagicData.getIcon(_magic[i]).draw(gl);
				gl.glPopMatrix();
			}
		}
	}

	/** True when a slot took the touch: a touch-down on a slot equips the fitting pick there. */
	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		if (ev.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		if (_bowSlot.contains(X1, Y1)) {
			if (_chosenBow >= 0) {
				equipBow(_chosenBow);
				Game.sound.playSound(Sounds.BUTTON_CLICK);
			}
			return true;
		}
		for (int i = 0; i < MAGIC_SLOTS; i++) {
			if (_magicSlots[i].contains(X1, Y1)) {
				if (_chosenMagic >= 0) {
					equipMagic(_chosenMagic, i);
					Game.sound.playSound(Sounds.BUTTON_CLICK);
				}
				return true;
			}
		}
		return false;
	}
}
