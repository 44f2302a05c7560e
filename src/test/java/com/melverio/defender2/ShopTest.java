package com.melverio.defender2;

import com.melverio.defender2.game.Shop;
import com.melverio.server.GameServer;
import com.mobilehkcn.billingtest.BillingService;
import com.tapjoy.Tapjoy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopTest {
	@Before
	public void setUp() throws Exception {
		GameServer.start(); // before CrystalDiscountManager takes its address
		Save.init(RuntimeEnvironment.getApplication());
		GameServer.reset();
		BillingService.setSupportedForTest(true);
	}

	@After
	public void tearDown() {
		BillingService.setSupportedForTest(true);
	}

	/** From the cover through story mode to research, at the given stage. */
	private static GameDriver research(int stage, boolean waitForSale) throws Exception {
		GameDriver driver = GameDriver.atCover(Save.STAGE, stage);
		// The server's answers come on a worker thread, after those of earlier tests' starts.
		if (waitForSale) {
			driver.waitFor(() -> CrystalDiscountManager.getInstance().inDiscountTime() && CrystalDiscountManager.pic != null);
		}
		return driver.toResearch(false);
	}

	private static String lastRequest() {
		return BillingService.requests.get(BillingService.requests.size() - 1).toString();
	}

	private static String text(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** The unpaid answer grants nothing; the granted order adds its gold once and turns ads off. */
	@Test
	public void aPaidItemIsGrantedOnceAndTurnsAdsOff() throws Exception {
		research(1, false).tap(530, 440).until(Game.SHOP).tap(200, 240);
		assertTrue(lastRequest().matches("(new)?defender2 \\d+")); // the sale's item while one runs
		assertEquals(100, Param.gold);
		assertTrue(Param.isShowAd);

		BillingService.grantForTest("order-1", "defender2", "0");
		BillingService.grantForTest("order-1", "defender2", "0");
		assertEquals(25100, Param.gold);
		assertEquals(25100, Save.loadData(Save.GOLD));
		assertFalse(Param.isShowAd);
		assertEquals(1, Save.loadData(Save.HIDE_AD, Save.GLOBAL_DATA));
		BillingService.grantForTest("order-2", "defender2", "0");
		assertEquals(50100, Param.gold);
	}

	/** Without billing, the shop and a purchase say so, and nothing is asked of billing. */
	@Test
	public void unsupportedBillingSaysSo() throws Exception {
		BillingService.setSupportedForTest(false);
		GameDriver driver = research(1, false).tap(530, 440).until(Game.SHOP);
		assertEquals(text(R.string.purchase_unsupported), ShadowToast.getTextOfLatestToast());
		int asked = BillingService.requests.size();
		int toasts = ShadowToast.shownToastCount();
		driver.tap(200, 240);
		assertEquals(asked, BillingService.requests.size());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	/** The server's 20% sale shows its picture from stage 2, which opens the shop selling the sale's items. */
	@Test
	public void aSaleFromTheServerReachesTheShop() throws Exception {
		CrystalDiscountManager.pic = null;
		research(2, true).tap(400, 200).until(Game.SHOP).tap(200, 120);
		assertEquals("newdefender3 20", lastRequest());
		BillingService.grantForTest("sale-1", "newdefender3", "20");
		assertEquals(100 + 72000, Param.gold);
	}

	/** After the newbie pack, a player with bow 28 is offered the next pack, not the super pack. */
	@Test
	public void thePackPopupSkipsTheSuperPackForAPlayerWithBow28() throws Exception {
		Save.saveData(Save.SHOW_DISCOUNT_PIC_TIME, (int) System.currentTimeMillis()); // the sale's picture shown just now
		Save.saveData("newbiePackbuyLocalVersion", -1);
		Save.saveData("bowGet28", 1);
		research(2, false).tap(400, 200);
		assertEquals(Shop.giftPack2ID + " 0", lastRequest());
		BillingService.grantForTest("pack-1", Shop.giftPack2ID, "0");
		assertEquals(5 + 150, Param.stone);
		assertEquals(100 + 75000, Param.gold);
		Save.saveData("bowGet28", 0);
		BillingService.grantForTest("pack-2", Shop.superPackID, "0");
		assertEquals(5 + 300, Param.stone);
		assertEquals(100 + 195000, Param.gold);
		assertEquals(1, Save.loadData("bowGet28")); // the super pack gives bow 28
	}

	/** Each visit to the offer wall grants the rise of its balance since the last grant, shown by research. */
	@Test
	public void freeCrystalsAreGrantedOnce() throws Exception {
		Param.rewardStone = 0;
		Tapjoy.setBalanceForTest(30);
		GameDriver driver = research(1, false).tap(530, 440).until(Game.SHOP).tap(695, 37).back().until(Game.RESEARCH);
		assertEquals(35, Param.stone);
		assertEquals(35, Save.loadData(Save.STONE));
		assertEquals(text(R.string.reward_stone, 30), ShadowToast.getTextOfLatestToast());

		Tapjoy.setBalanceForTest(50);
		driver.tap(530, 440).until(Game.SHOP).tap(695, 37).back().until(Game.RESEARCH);
		assertEquals(55, Param.stone);
	}
}
