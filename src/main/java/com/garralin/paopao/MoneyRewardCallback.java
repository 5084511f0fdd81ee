/*
 * Body of a(): restarts the run, closes the revive offer, removes the revive button from the game
 * stage and adds 800 to the stored money.
 */
package com.garralin.paopao;

final class MoneyRewardCallback implements cn.game189.sms.f
{
	final GameScreen playScreen;
	
	MoneyRewardCallback(GameScreen s) 
	{
		playScreen = s;
	}
	
	@Override
	public final void a() 
	{
		playScreen.restartRun();
		playScreen.closeReviveOffer();
		playScreen.gameStage.removeActor(playScreen.reviveButton);
		// Read, add, commit: a missing key counts as 0, so 1200 becomes 2000 and a first reward
		// stores 800.
		int currentMoney = playScreen.prefs.getInt("money", 0);
		currentMoney = currentMoney + 800;
		playScreen.prefsEditor.putInt("money", currentMoney);// save money
		playScreen.prefsEditor.commit();
	}
}
