/*
 * Opens the url field with an Android ACTION_VIEW intent through the activity in
 * XHC_heartLibActivity.instance; unlike the other title listeners, it plays no click sound.
 */
package com.garralin.paopao;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class UrlClickListener implements ClickListener
{
	String url;
	final TitleScreen titleScreen;
	
	UrlClickListener(TitleScreen t)
	{
		titleScreen = t;
		url = "http://127.0.0.1";
	}
	
	public final void click(Actor actor, float x, float y)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		XHC_heartLibActivity.instance.startActivity(intent);
	}
}
