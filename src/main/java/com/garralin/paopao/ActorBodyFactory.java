/*
 * Builds each level piece as a Box2D box from BodyFactory plus the scene2d actor that draws it.
 * Stage pixels map to world units around (400, 240) at 40 pixels per unit. Every method stores the
 * actor as the body's user data, adds it to a stage and returns the body, so code holding only the
 * body can reach its actor through getUserData.
 */
package com.garralin.paopao;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.garralin.paopao.actor.Bubble;

public final class ActorBodyFactory
{
	private PhysicsDragStage stage;
	private BodyFactory bodyFactory;
	private AudioGame game;
	public ActorBodyFactory(PhysicsDragStage stage, BodyFactory bodyFactory, AudioGame game)
	{
		this.stage = stage;
		this.bodyFactory = bodyFactory;
		this.game = game;
	}
	
	/**
	 * topY is a stage height, converted around the centre 240; angle is in radians.
	 */
	public final Body createFloor(float topY, float angle)
	{
		// 14.875 is 12.5 + 2.375, the pixel column 900 ((900-400)/40) plus the box's first half
		// size. With topY=320 the second coordinate is (320-240)/40 - 0.325 = 1.675.
		Body body = bodyFactory.createBox(14.875f, (topY-240f)/40f - 0.325f, 2.375f, 0.325f, 1f, BodyDef.BodyType.StaticBody, angle);
		RotatingBar bar = new RotatingBar(topY, game, body, angle);
		body.setUserData(bar);
		stage.addActor(bar);
		return body;
	}
	
	public final Body createWall(float topY, float angle)
	{
		Body body = bodyFactory.createBox(14.125f, (topY-240f)/40f - 0.325f, 1.625f, 0.325f, 1f, BodyDef.BodyType.StaticBody, angle);
		ShortRotatingBar bar = new ShortRotatingBar(topY, game, body, angle);
		body.setUserData(bar);
		stage.addActor(bar);
		return body;
	}
	
	/**
	 * Adds the actor to the stage passed in, not the field. (x, y) is the box's top-left corner in
	 * stage pixels: x=440, y=320 give the centre (440-400)/40 + 0.375 = 1.375 and (320-240)/40 -
	 * 0.6 = 1.4, a 30 by 48 pixel box.
	 */
	public final Body createBlock(float x, float y, int index, Stage stage)
	{
		Body body = bodyFactory.createBox((x-400f)/40f + 0.375f, (y-240f)/40f - 0.6f, 0.375f, 0.6f, 1f, BodyDef.BodyType.StaticBody, 0f);
		EnemyActor enemy = new EnemyActor(game, body, index);
		body.setUserData(enemy);
		stage.addActor(enemy);
		return body;
	}
	
	public final Body createItem(float x, float y)
	{
		Body body = bodyFactory.createBox((x-400f)/40f + 0.375f, (y-240f)/40f - 0.375f, 0.375f, 0.375f, 1f, BodyDef.BodyType.StaticBody, 0f);
		StarActor item = new StarActor(x, y, game, body, 0);
		body.setUserData(item);
		stage.addActor(item);
		return body;
	}
	
	/**
	 * Fixed spot: 13.125 - 0.625 puts the left edge at 12.5, pixel 900, and 1.375 + 0.625 = 2.0
	 * puts the top at pixel 320, the point given to StarActor.
	 */
	public final Body createMarker(int type)
	{
		Body body = bodyFactory.createBox(13.125f, 1.375f, 0.625f, 0.625f, 1f, BodyDef.BodyType.StaticBody, 0f);
		StarActor item = new StarActor(900f, 320f, game, body, type);
		body.setUserData(item);
		stage.addActor(item);
		return body;
	}
	
	public final Body createRope(float y, float speed, Body target)
	{
		// Kinematic, so Box2D moves it only by the velocity set on it, not by forces; 12.875 -
		// 0.375 puts its left edge at pixel 900 like the floor and marker.
		Body body = bodyFactory.createBox(12.875f, (y-240f)/40f - 0.25f, 0.375f, 0.25f, 1f, BodyDef.BodyType.KinematicBody, 0f);
		Bubble bubble = new Bubble(y, game, speed);
		body.setUserData(bubble);
		stage.addActor(bubble);
		bubble.attach(body, target);
		return body;
	}
}
