/*
 * Click handler for one item slot of the level screen; it acts only while the screen's heart
 * reports enabled.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

/**
 * 关卡使用道具回调区域。
 */
final class LevelSlotClickListener implements ClickListener{
		final GameScreen screen;
		private final int slot;
		LevelSlotClickListener(GameScreen screen, int slot){
			this.screen = screen;
			this.slot = slot;
		}
	
		@Override
		public final void click(Actor actor, float x, float y) {		//点击时调用
			//只有在 heart 允许时才响应点击
			if(screen.heart.isEnabled()){
				// A nonzero id in the shared static itemIds array is applied, then its slot is set
				// to 0 and its icon removed. A later click on that slot therefore opens the shop
				// with the same array.
				if(GameScreen.itemIds[slot] != 0){	//有道具可以使用
					screen.applyPowerUp(GameScreen.itemIds[slot]);		//使用关卡中显示的道具
					
					GameScreen.itemIds[slot] = 0;		//此轮的道具清零
					screen.gameStage.removeActor(screen.itemIcons[slot]);	//去除道具图标
				}
				else{								//没有道具
					screen.game.setScreen(new ShopScreen(screen.game, GameScreen.itemIds));		//进入商店界面
				}
			}
		}
		




}
