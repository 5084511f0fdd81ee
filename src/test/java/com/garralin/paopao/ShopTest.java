/*
 * Robolectric tests of the item slots and the shop. Slots are stored as djl20_id0 to djl20_id3
 * next to money in the same preferences file, and 0 marks an empty slot. A run shows one icon per
 * filled slot, a tap uses it, and a tap on an empty slot opens the shop. Purchases that go through
 * SMS run on their own thread, so the tests join that thread before checking money and slots.
 */
package com.garralin.paopao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cn.game189.sms.SMS;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private Play play;

	private static SharedPreferences prefs() {
		// Reads the same paopao file the activity uses straight from the application, so it also
		// works before any Play exists.
		return RuntimeEnvironment.getApplication().getSharedPreferences("paopao", Context.MODE_PRIVATE);
	}

	/** Stores money and slots, starts the game and a run, and lets the heart enter. */
	private GameScreen run(int money, int... slots) {
		// Only the slots given are written; the others keep their stored or default value.
		SharedPreferences.Editor editor = prefs().edit().putInt("money", money);
		for (int i = 0; i < slots.length; i++) editor.putInt("djl20_id" + i, slots[i]);
		editor.commit();
		play = Play.title();
		play.tap(((TitleScreen) play.game().getScreen()).starButton);
		play.run(3.5);
		return (GameScreen) play.game().getScreen();
	}

	private void tapSlot(int i) {
		// Slot i sits at x 770 - 65i and y 35, so slot 0 is at 770 and slot 3 at 575.
		play.tap(770 - 65 * i, 35);
	}

	/** Taps the empty item slot i of the run and waits for the shop to take input. */
	private ShopScreen shop(int i) {
		tapSlot(i);
		ShopScreen shop = (ShopScreen) play.game().getScreen();
		play.runUntil(() -> Gdx.input.getInputProcessor() == shop.stage, 5);
		return shop;
	}

	/** A tap whose listener buys through its own thread: waits for that thread, then runs the UI thread. */
	private void tapAndWait(Object owner, String button) throws InterruptedException {
		// Snapshots the threads alive before the tap.
		Set<Thread> before = Set.copyOf(Thread.getAllStackTraces().keySet());
		play.tap(Play.<Actor>field(owner, button));
		// Only new threads with a default Thread- name are joined, for up to 5 s each, so other
		// new threads are not waited for.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join(5000);
		play.run(0.05);
	}

	private void assertMoney(ShopScreen shop, int money) {
		assertEquals(money, prefs().getInt("money", -1));
		// The label must show the stored amount followed by G, for example 550G, and still be on
		// the shop stage.
		assertEquals(money + "G", Play.field(shop.moneyLabel, "text"));
		assertSame(shop.stage, shop.moneyLabel.stage);
	}

	@After
	public void unpay() {
		SMS.paid = false;
	}

	@Test
	public void filledSlotsUseTheirItemOnceAndAnEmptyOneOpensTheShop() {
		// Slots hold 21001, 21002, 21003 and 21006; the first three set states 1, 2 and 4, and
		// every used icon leaves the stage.
		GameScreen run = run(0, 21001, 21002, 21003, 21006);
		int[] states = {1, 2, 4};
		for (int i = 0; i < 4; i++) {
			Actor icon = run.itemIcons[i];
			assertSame(run.gameStage, icon.stage);
			tapSlot(i);
			if (i < 3) assertEquals(states[i], run.heart.getState());
			assertNull(icon.stage);
		}
		assertTrue(run.heart.isEffectActive());
		// The running effect lasts 10 s after those items.
		assertEquals(10f, Play.<Float>field(run.heart, "effectDuration"), 0f);
		ShopScreen shop = shop(2);
		// The shop works on the very array GameScreen holds, which is all zeros once every slot
		// has been used.
		assertSame(GameScreen.itemIds, shop.slotIds);
		assertArrayEquals(new int[4], shop.slotIds);
	}

	@Test
	public void buyTakes200AndFillsTheFirstEmptySlotWithTheRowsItem() throws Exception {
		// 550 money, with slot 0 empty and slot 1 holding 21001.
		run(550, 0, 21001);
		ShopScreen shop = shop(0);
		assertMoney(shop, 550);
		String[] textures = {"shop/gm_dj_jm1.png", "shop/gm_dj_js3.png"};
		for (int i = 0; i < 2; i++) {
			// buySlot2Button and buySlot3Button each cost 200 and fill the first empty slot: 550
			// to 350 puts 21003 in slot 0, then 350 to 150 puts 21006 in slot 2, because slot 1 is
			// taken.
			play.tap(Play.<Actor>field(shop, "buySlot" + (i + 2) + "Button"));
			assertMoney(shop, 350 - 200 * i);
			Actor image = Play.<Actor[]>field(shop, "slotImages")[i == 0 ? 0 : 2];
			assertSame(shop.stage, image.stage);
			assertSame(play.game().getTextureAssets().get(textures[i], Texture.class),
					Play.<TextureRegion>field(image, "region").getTexture());
		}
		assertArrayEquals(new int[] {21003, 21001, 21006, 0}, shop.slotIds);
		// Unpaid, buySlot1Button with 150 left takes no money and fills no slot.
		tapAndWait(shop, "buySlot1Button");
		assertMoney(shop, 150);
		assertArrayEquals(new int[] {21003, 21001, 21006, 0}, shop.slotIds);
	}

	@Test
	public void goldOfferPaysOnlyWhenTheSdkPays() throws Exception {
		run(100);
		ShopScreen shop = shop(0);
		// Unpaid, the avatar offer changes nothing; paid, buySlot4Button and the avatar each add
		// 500 gold, and buying gold fills no slot.
		tapAndWait(shop, "avatarButton");
		assertMoney(shop, 100);
		SMS.paid = true;
		tapAndWait(shop, "buySlot4Button");
		assertMoney(shop, 600);
		assertArrayEquals(new int[4], shop.slotIds);
		tapAndWait(shop, "avatarButton");
		assertMoney(shop, 1100);
	}

	@Test
	public void withAllSlotsFullABuyOffersGoldAndTakesNothing() throws Exception {
		// Three slots are full and the fourth is empty.
		run(1000, 21001, 21001, 21001);
		ShopScreen shop = shop(3);
		// The first buy takes 200 and fills slot 3, leaving every slot full.
		play.tap(Play.<Actor>field(shop, "buySlot1Button"));
		assertMoney(shop, 800);
		SMS.paid = true;
		// With every slot full, the same button offers gold instead: paid, it takes 800 to 1300
		// and leaves the slots as they are.
		tapAndWait(shop, "buySlot1Button");
		assertMoney(shop, 1300);
		assertArrayEquals(new int[] {21001, 21001, 21001, 21002}, shop.slotIds);
	}

	@Test
	public void startFromTheShopStoresTheSlotsAndTheRunUsesThem() {
		run(200);
		ShopScreen shop = shop(1);
		play.tap(Play.<Actor>field(shop, "buySlot2Button"));
		// retryButton stores the slots and starts a run; the item bought while every slot was
		// empty went into slot 0 as 21003.
		play.tap(Play.<Actor>field(shop, "retryButton"));
		assertEquals(21003, prefs().getInt("djl20_id0", 0));
		GameScreen run = (GameScreen) play.game().getScreen();
		play.run(3.5);
		assertSame(run.gameStage, run.itemIcons[0].stage);
		tapSlot(0);
		// Using that slot sets state 4, the state 21003 gives.
		assertEquals(4, run.heart.getState());
		assertNull(run.itemIcons[0].stage);
	}

	@Test
	public void aSlotUsedInARunIsEmptyInTheShopFromItsResult() {
		GameScreen run = run(0, 21002, 21006);
		tapSlot(0);
		// Disabling the heart ends the run, so the result stage comes without a hazard.
		run.heart.setEnabled(false);
		WinStage result = Play.field(run, "resultStage");
		play.runUntil(() -> Gdx.input.getInputProcessor() == result, 20);
		play.tap(Play.<Actor>field(result, "nextButton"));
		ShopScreen shop = (ShopScreen) play.game().getScreen();
		// The slot used during the run reads as empty in the shop opened from the result.
		assertArrayEquals(new int[] {0, 21006, 0, 0}, shop.slotIds);
	}
}
