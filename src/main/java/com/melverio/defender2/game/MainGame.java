package com.melverio.defender2.game;

import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameActivity;
import com.melverio.defender2.Param;
import com.melverio.defender2.Save;
import com.melverio.defender2.Sounds;
import com.melverio.defender2.UMengHelper;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.data.MissionData;
import com.melverio.defender2.data.MonsterData;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.onlinedata.AchvData;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.report.SingleRep;
import com.melverio.defender2.sprite.CriticalEffect;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * The battle. The stage's monsters come in from the right and walk to the wall, which they strike;
 * the defender shoots arrows toward taps and casts the equipped spells; towers and the river help.
 * Positions are on the designed 800 x 480 screen.
 * The replay game (replay mode) plays the downloaded battle (Report.getReadRep()) beside the online
 * battle: its arrows, spells, mana, monster deaths and wall strikes at their recorded times, the
 * wall's life in Param.repHp. It records nothing, saves nothing, plays no sound and never ends.
 */
public class MainGame extends Scene {
	private static final int SPAWN_TIME = 1500;
	private static final float ARROW_SPEED = 1.5f; // designed pixels a millisecond
	private static final int HIT_SIZE = 32; // half the side of a monster's box
	private static final int TOWER_TIME = 1000;
	private static final int POISON_TIME = 3000;
	private static final int RIVER_WIDTH = 50; // a river level's width
	private static final int MANA_REGEN = 3; // a second
	private static final int MULTI_ANGLE = 8; // degrees between the arrows of a multi arrow
	private static final int XP_PER_KILL = 10;
	private static final int LEVEL_XP = 100; // xp for the next level, times the level

	/** What the last battle earned, for the stats. */
	static int earnedGold;
	static int earnedXp;

	private boolean _isOnlineMode;
	private boolean _isReplayMode;

	private Bitmap _bg;
	private Bitmap _wall;
	private Bitmap _river;
	private Bitmap _tower;
	private Bitmap _arrowImg;
	private Bitmap _lifeBar;
	private Bitmap _manaBar;
	private Bitmap _barBack;
	private GlButton _leaveBtn;
	private GlButton[] _magicBtn = new GlButton[3];
	private int[] _magic = new int[3];

	private int _level;
	private int[] _wave;
	private int _spawned;
	private Random _orderRandom;
	private Random _placeRandom;
	private Random _critRandom;
	long _time;
	int _wallLife;
	private int _wallMax;
	float _mana;
	private int _manaMax;
	private long _shootWait;
	private long _towerWait;
	private long _iceTime;
	private int _startGold;
	private int[] _achvStart = new int[8];
	ArrayList<Monster> _monsters = new ArrayList<Monster>();
	private ArrayList<Arrow> _arrows = new ArrayList<Arrow>();
	private ArrayList<CriticalEffect> _effects = new ArrayList<CriticalEffect>();

	// The defender's values, read from SkillData once a battle.
	private int _bow;
	private int _damage;
	private int _shootTime;
	private int _arrowNum;
	private int _fatalBlow;
	private int _powerShot;
	private int _poison;
	private int _hunter;
	private int _riverWidth;
	private int _riverAtk;
	private int _riverSlow;
	private int _towerNum;
	private int _towerAtk;
	private int _towerTime;

	static class Monster {
		int num; // its place in the battle's order of coming
		int kind;
		float x;
		float y;
		float life;
		long walkTime;
		long hitWait;
		long poisonTime;
		long deadTime;
	}

	private static class Arrow {
		float x = Param.BOW_X;
		float y = Param.BOW_Y;
		float dx;
		float dy;
		int damage;
	}

	public MainGame(Game game, GameActivity activity, GLTextures textures, Handler handler) {
		_bg = new Bitmap(textures, 720, ScaleType.FitScreen);
		_wall = new Bitmap(textures, 721, ScaleType.FitScreen);
		_lifeBar = new Bitmap(textures, 722, ScaleType.FitScreen);
		_manaBar = new Bitmap(textures, 723, ScaleType.FitScreen);
		_barBack = new Bitmap(textures, 724, ScaleType.FitScreen);
		_arrowImg = new Bitmap(textures, 725, ScaleType.KeepRatio);
		_river = new Bitmap(textures, 728, ScaleType.FitScreen);
		_tower = new Bitmap(textures, 729, ScaleType.KeepRatio);
		_leaveBtn = new GlButton(textures, 726, 727, ScaleType.FitScreen, 710, 6);
		for (int i = 0; i < _magicBtn.length; i++) {
			_magicBtn[i] = new GlButton(30, 20 + 66 * i, MagicData.getIcon(0));
		}
	}

	public void setOnlineMode(boolean isOnlineMode) {
		_isOnlineMode = isOnlineMode;
	}

	public void setReplayMode(boolean isReplayMode) {
		_isReplayMode = isReplayMode;
	}

	/** A new battle for the story stage or the online battle's level. */
	public void reset() {
		if (_isReplayMode) {
			SingleRep rep = Report.getReadRep();
			rep.resetPoint();
			rep.monsterRep.resetPoint();
			newField(rep.repLevel, rep.randomSeed1, rep.randomSeed2, rep.randomSeed3);
			Param.repHp = _wallLife;
			Param.repHpPercent = 100;
			return;
		}
		_level = _isOnlineMode ? Param.btLevel : Param.stage;
		Param.randomSeed1 = Game.random.nextLong();
		Param.randomSeed2 = Game.random.nextLong();
		Param.randomSeed3 = Game.random.nextLong();
		newField(_level, Param.randomSeed1, Param.randomSeed2, Param.randomSeed3);
		Report.recRepReset();
		Param.kills = 0;
		_startGold = Param.gold;
		for (int i = 0; i < _achvStart.length; i++) {
			_achvStart[i] = AchvData.getCurAmount(i);
		}
		for (int i = 0; i < _magic.length; i++) {
			_magic[i] = Save.loadData(Save.EQUIPED_MAGIC + i);
			_magicBtn[i].setVisible(_magic[i] >= 0);
			if (_magic[i] >= 0) {
				_magicBtn[i].setImg(MagicData.getIcon(_magic[i]));
			}
		}
		UMengHelper.startLevel(_level);
		Game.sound.stopAll();
		Param.CURRENT_MUSIC = Sounds.BATTLE_BGM;
		Game.sound.playSound(Param.CURRENT_MUSIC);
	}

	/**
	 * An empty field for a battle at the level: the wall whole, the mana full, the level's monsters
	 * to come. Seed 1 orders the monsters, seed 2 places them, seed 3 decides the fatal blows.
	 */
	private void newField(int level, long seed1, long seed2, long seed3) {
		loadSkills();
		_orderRandom = new Random(seed1);
		_placeRandom = new Random(seed2);
		_critRandom = new Random(seed3);
		_wave = MissionData.getWave(level);
		for (int i = _wave.length - 1; i > 0; i--) {
			int j = _orderRandom.nextInt(i + 1);
			int kind = _wave[i];
			_wave[i] = _wave[j];
			_wave[j] = kind;
		}
		_spawned = 0;
		_time = 0;
		_wallLife = _wallMax;
		_mana = _manaMax;
		_shootWait = 0;
		_towerWait = 0;
		_iceTime = 0;
		_monsters.clear();
		_arrows.clear();
		_effects.clear();
	}

	private void loadSkills() {
		_wallMax = skill(SkillData.WALL);
		_manaMax = skill(SkillData.MANA_BASIC);
		_bow = Save.loadData(Save.EQUIPED_BOW);
		// The bow adds its percent; a multi arrow's arrows each do the MULTI_ARROW percent of it.
		_damage = skill(SkillData.STR) * (100 + BowData.getAtkAdd(_bow)) / 100
				* skill(SkillData.MULTI_ARROW) / 100;
		// AGI is arrows in ten seconds.
		_shootTime = 10000 / skill(SkillData.AGI);
		// One arrow more every four MULTI_ARROW levels, two from level 1.
		int multi = level(SkillData.MULTI_ARROW);
		_arrowNum = multi == 0 ? 1 : 2 + (multi - 1) / 4;
		_fatalBlow = skill(SkillData.FATAL_BLOW);
		// A power shot pushes the monster back by its value; its level 0 has a value but is off.
		_powerShot = level(SkillData.POWER_SHOT) == 0 ? 0 : skill(SkillData.POWER_SHOT);
		_poison = skill(SkillData.POISON_ARROW);
		_hunter = skill(SkillData.SENIOR_HUNTER);
		_riverWidth = skill(SkillData.RIVER) * RIVER_WIDTH;
		_riverAtk = skill(SkillData.RIVER_ATK);
		_riverSlow = skill(SkillData.RIVER_SLOW);
		_towerNum = skill(SkillData.TOWER);
		_towerAtk = skill(SkillData.TOWER_ATK);
		// TOWER_SPU speeds the towers up by its percent.
		_towerTime = TOWER_TIME * 100 / (100 + skill(SkillData.TOWER_SPU));
	}

	/** An item's level: in the replay the opponent's (the report's itemLv). */
	private int level(int type) {
		return _isReplayMode ? Report.getReadRep().itemLv[type] : ItemParam.getLevel(type);
	}

	/** A skill's value by SkillData's rule, at level(type). */
	private int skill(int type) {
		return SkillData.getValue(type, level(type) - ItemParam.getLevel(type));
	}

	/** Arrows from the bow toward a point of the designed screen, when the bow is ready again. */
	private void shoot(float x, float y) {
		// The replay shoots when the record says.
		if (_shootWait > 0 && !_isReplayMode) {
			return;
		}
		_shootWait = _shootTime;
		if (!_isReplayMode) {
			Report.getRecRep().arrowRep.in(_time, (int) x, (int) y);
		}
		double angle = Math.atan2(y - Param.BOW_Y, x - Param.BOW_X);
		for (int i = 0; i < _arrowNum; i++) {
			// The first straight at the point, the others by turns above and below it.
			double a = angle + Math.toRadians((i + 1) / 2 * (i % 2 == 0 ? -1 : 1) * MULTI_ANGLE);
			Arrow arrow = new Arrow();
			arrow.dx = (float) Math.cos(a) * ARROW_SPEED;
			arrow.dy = (float) Math.sin(a) * ARROW_SPEED;
			arrow.damage = _damage;
			_arrows.add(arrow);
		}
	}

	/** Casts the spell for its mana: fire and light hurt every monster, ice slows them all. */
	private void cast(int magic) {
		// The replay casts what was recorded; its mana comes from the record.
		if (!_isReplayMode) {
			if (_mana < MagicData.getMana(magic)) {
				return;
			}
			_mana -= MagicData.getMana(magic);
			Report.getRecRep().magicRep.in(_time, magic);
			Report.getRecRep().manaRep.in(_time, (int) _mana);
		}
		int value = MagicData.getValue(magic, 0);
		if (magic == MagicData.ICE) {
			_iceTime = value;
		} else {
			for (Monster m : _monsters) {
				hurt(m, value);
			}
		}
		if (!_isReplayMode) {
			switch (magic) {
			case MagicData.FIRE:
				Param.castFire++;
				break;
			case MagicData.ICE:
				Param.castIce++;
				break;
			default:
				Param.castLight++;
				break;
			}
		}
	}

	/** An arrow's hit: a fatal blow doubles it, a poison arrow poisons, a power shot pushes back. */
	private void hit(Monster m, int damage) {
		if (_critRandom.nextInt(100) < _fatalBlow) {
			damage *= 2;
			_effects.add(new CriticalEffect(m.x, m.y));
		}
		if (_poison > 0) {
			m.poisonTime = POISON_TIME;
		}
		m.x += _powerShot;
		hurt(m, damage);
	}

	/** A kill counts and gives the monster's gold, more by the SENIOR_HUNTER percent. */
	private void hurt(Monster m, float damage) {
		if (m.life <= 0) {
			return;
		}
		m.life -= damage;
		if (_isReplayMode) {
			// In the replay a monster dies when the record says.
			m.life = Math.max(1, m.life);
		} else if (m.life <= 0) {
			Param.kills++;
			Param.totalKills++;
			Param.gold += MonsterData.getGold(m.kind) * (100 + _hunter) / 100;
			Report.getRecRep().monsterRep.in(_time, m.num);
		}
	}

	/** The alive monster nearest the wall, or null. */
	private Monster nearest() {
		Monster nearest = null;
		for (Monster m : _monsters) {
			if (m.life > 0 && (nearest == null || m.x < nearest.x)) {
				nearest = m;
			}
		}
		return nearest;
	}

	@Override
	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (_leaveBtn.contains(X1, Y1)) {
				_leaveBtn.press();
				return true;
			}
			for (int i = 0; i < _magicBtn.length; i++) {
				if (_magicBtn[i].contains(X1, Y1)) {
					cast(_magic[i]);
					return true;
				}
			}
			if (X1 > getX(Param.WALL_X)) {
				shoot(X1 / getX(1), Y1 / getY(1));
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP && _leaveBtn.isPressed()) {
			_leaveBtn.release();
			if (_leaveBtn.contains(X1, Y1)) {
				Game.retryAct();
			}
		}
		return true;
	}

	@Override
	public void update() {
		if (!_isReplayMode) {
			Game.replayUpdate();
		}
		long span = Game.getLastSpanTime();
		_time += span;
		_mana = Math.min(_manaMax, _mana + MANA_REGEN * span / 1000f);
		_shootWait -= span;
		_iceTime -= span;

		if (_spawned < _wave.length && _time >= (_spawned + 1) * SPAWN_TIME) {
			Monster m = new Monster();
			m.num = _spawned;
			m.kind = _wave[_spawned++];
			m.x = Param.DESIGNED_SCREEN_WIDTH + HIT_SIZE;
			m.y = 90 + _placeRandom.nextInt(300);
			m.life = MonsterData.getLife(m.kind);
			_monsters.add(m);
		}

		if (_isReplayMode) {
			SingleRep rep = Report.getReadRep();
			while (rep.arrowRep.checkAction(_time)) {
				shoot(rep.arrowRep.get(0), rep.arrowRep.get(1));
			}
			while (rep.magicRep.checkAction(_time)) {
				cast(rep.magicRep.get(0));
			}
			while (rep.manaRep.checkAction(_time)) {
				_mana = rep.manaRep.get(0);
			}
			while (rep.monsterRep.checkAction(_time)) {
				for (Monster m : _monsters) {
					if (m.num == rep.monsterRep.get(0)) {
						m.life = 0;
					}
				}
			}
			while (rep.wallRep.checkAction(_time)) {
				_wallLife = Math.max(0, _wallLife - rep.wallRep.getDamage());
			}
			Param.repHp = _wallLife;
			Param.repHpPercent = _wallLife * 100 / _wallMax;
		}

		for (Iterator<Monster> it = _monsters.iterator(); it.hasNext();) {
			Monster m = it.next();
			if (m.life <= 0) {
				m.deadTime += span;
				if (m.deadTime > Param.DIE_SHOW_TIME) {
					it.remove();
				}
				continue;
			}
			boolean inRiver = m.x - HIT_SIZE < Param.WALL_X + _riverWidth;
			float speed = MonsterData.getSpeed(m.kind) * (100 - (inRiver ? _riverSlow : 0)) / 100f;
			m.x -= (_iceTime > 0 ? speed / 2 : speed) * span / 1000;
			if (m.x - HIT_SIZE <= Param.WALL_X) {
				// At the wall: a strike every BE_HIT_TIME.
				m.x = Param.WALL_X + HIT_SIZE;
				m.hitWait -= span;
				if (m.hitWait <= 0) {
					m.hitWait += Param.BE_HIT_TIME;
					// The replay's wall takes the recorded strikes instead.
					if (!_isReplayMode) {
						int damage = MonsterData.getDamage(m.kind);
						_wallLife = Math.max(0, _wallLife - damage);
						Report.getRecRep().wallRep.in(_time, damage);
					}
				}
			} else {
				m.walkTime += span;
			}
			if (inRiver) {
				hurt(m, _riverAtk * span / 1000f);
			}
			if (m.poisonTime > 0) {
				m.poisonTime -= span;
				hurt(m, _poison * span / 1000f);
			}
		}

		for (Iterator<Arrow> it = _arrows.iterator(); it.hasNext();) {
			Arrow a = it.next();
			a.x += a.dx * span;
			a.y += a.dy * span;
			Monster target = null;
			for (Monster m : _monsters) {
				if (m.life > 0 && Math.abs(m.x - a.x) < HIT_SIZE && Math.abs(m.y - a.y) < HIT_SIZE) {
					target = m;
					break;
				}
			}
			if (target != null) {
				hit(target, a.damage);
				it.remove();
			} else if (a.x > Param.DESIGNED_SCREEN_WIDTH || a.y < 0 || a.y > Param.DESIGNED_SCREEN_HEIGHT) {
				it.remove();
			}
		}

		// Each tower shoots the monster nearest the wall.
		_towerWait -= span;
		if (_towerNum > 0 && _towerWait <= 0) {
			_towerWait = _towerTime;
			for (int i = 0; i < _towerNum; i++) {
				Monster m = nearest();
				if (m != null) {
					hurt(m, _towerAtk);
				}
			}
		}

		for (Iterator<CriticalEffect> it = _effects.iterator(); it.hasNext();) {
			if (!it.next().update()) {
				it.remove();
			}
		}

		// Online, the opponent's wall falling (the replay's) wins too.
		if (!_isReplayMode) {
			if (_wallLife <= 0) {
				end(false);
			} else if (_isOnlineMode && Param.repHp <= 0) {
				end(true);
			} else if (_spawned == _wave.length && nearest() == null) {
				end(true);
			}
		}
	}

	/**
	 * Keeps the result, saves it, uploads the battle, counts the achievements, then slides to the
	 * stats.
	 */
	private void end(boolean isWin) {
		Param.isWin = isWin;
		Param.time = (int) _time;
		earnedGold = Param.gold - _startGold;
		earnedXp = Param.kills * XP_PER_KILL;
		Param.xp += earnedXp;
		while (Param.xp >= Param.level * LEVEL_XP) {
			Param.xp -= Param.level * LEVEL_XP;
			Param.level++;
		}
		Save.saveData(Save.XP, Param.xp);
		Save.saveData(Save.LEVEL, Param.level);
		if (isWin && !_isOnlineMode) {
			Param.stage++;
			Save.saveData(Save.STAGE, Param.stage);
		}
		// Uploaded at the level it was played at, before a win raises it.
		Report.uploadReport();
		if (isWin && _isOnlineMode) {
			Param.win++;
			Save.saveData(Save.WIN, Param.win);
			if (Param.btLevel < Param.MAX_REP_LEVEL) {
				Param.btLevel++;
				Save.saveData(Save.BTL_LEVEL, Param.btLevel);
			}
		} else if (_isOnlineMode) {
			Param.lose++;
			Save.saveData(Save.LOSE, Param.lose);
		}
		Save.pauseSaveData();
		for (int i = 0; i < _achvStart.length; i++) {
			if (AchvData.getCurAmount(i) != _achvStart[i]) {
				AchvMng.checkAchvInGame(i);
			}
		}
		AchvMng.pushStageScoreInGame(Param.stage);
		AchvMng.pushBattleWinInGame(Param.win);
		UMengHelper.endLevel(_level, isWin);
		Game.tranScene(Game.STATS, 0);
	}

	@Override
	public void draw(GL10 gl) {
		_bg.draw(gl);
		if (_riverWidth > 0) {
			gl.glPushMatrix();
			gl.glTranslatef(getX(Param.WALL_X), 0, 0);
			gl.glScalef(_riverWidth / (float) RIVER_WIDTH, 1, 1);
			_river.draw(gl);
			gl.glPopMatrix();
		}
		gl.glPushMatrix();
		gl.glTranslatef(getX(Param.WALL_X) - _wall.getWidth(), 0, 0);
		_wall.draw(gl);
		for (int i = 0; i < _towerNum; i++) {
			gl.glPushMatrix();
			gl.glTranslatef(0, getY(100 + 140 * i), 0);
			_tower.draw(gl);
			gl.glPopMatrix();
		}
		gl.glPopMatrix();

		Bitmap bow = BowData.getImage(_bow);
		gl.glPushMatrix();
		gl.glTranslatef(getX(Param.BOW_X), getY(Param.BOW_Y) - bow.getHeight() / 2, 0);
		bow.draw(gl);
		gl.glPopMatrix();

		for (Monster m : _monsters) {
			BitmapSeriesDiff img = MonsterData.getImage(m.kind);
			img.setFrame((int) (m.walkTime / 100));
			// Fading while dead, green while poisoned, blue while slowed by ice.
			float alpha = m.life > 0 ? 1 : 1 - (float) m.deadTime / Param.DIE_SHOW_TIME;
			if (_iceTime > 0) {
				gl.glColor4f(0.6f * alpha, 0.8f * alpha, alpha, alpha);
			} else if (m.poisonTime > 0) {
				gl.glColor4f(0.6f * alpha, alpha, 0.6f * alpha, alpha);
			} else {
				gl.glColor4f(alpha, alpha, alpha, alpha);
			}
			gl.glPushMatrix();
			gl.glTranslatef(getX(m.x), getY(m.y), 0);
			img.draw(gl);
			gl.glPopMatrix();
		}
		gl.glColor4f(1, 1, 1, 1);

		for (Arrow a : _arrows) {
			gl.glPushMatrix();
			gl.glTranslatef(getX(a.x), getY(a.y), 0);
			gl.glRotatef((float) Math.toDegrees(Math.atan2(a.dy, a.dx)), 0, 0, 1);
			gl.glTranslatef(-_arrowImg.getWidth(), -_arrowImg.getHeight() / 2, 0);
			_arrowImg.draw(gl);
			gl.glPopMatrix();
		}
		for (CriticalEffect effect : _effects) {
			effect.draw(gl);
		}

		drawBar(gl, _lifeBar, (float) _wallLife / _wallMax, 456);
		drawBar(gl, _manaBar, _mana / _manaMax, 438);

		if (!_isReplayMode) {
			for (int i = 0; i < _magicBtn.length; i++) {
				if (_magic[i] >= 0 && _mana < MagicData.getMana(_magic[i])) {
					gl.glColor4f(0.4f, 0.4f, 0.4f, 1);
				}
				_magicBtn[i].draw(gl);
				gl.glColor4f(1, 1, 1, 1);
			}
			_leaveBtn.draw(gl);
			if (_isOnlineMode) {
				Game.drawSmallWin(gl);
			}
		}
	}

	private void drawBar(GL10 gl, Bitmap bar, float part, float y) {
		gl.glPushMatrix();
		gl.glTranslatef(getX(10), getY(y), 0);
		_barBack.draw(gl);
		gl.glScalef(part, 1, 1);
		bar.draw(gl);
		gl.glPopMatrix();
	}
}
