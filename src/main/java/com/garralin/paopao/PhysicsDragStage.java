/*
 * Handles input during play for the ball body given through setBall. A touch down records the
 * touch in 800x480 stage coordinates shifted by the camera and marks the ball's PlayerActor as
 * jumping and special; a touch up clears special. setBall and setMenu must both be called before
 * input arrives. The touch handlers read the ball's user data, and the back key pauses the menu
 * and makes it the input processor. Other code polls getTouching to learn whether a finger is
 * down.
 */
package com.garralin.paopao;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.LinkedList;

/**
 * Input stage for the player ball. Touch down marks it jumping and special, touch up clears special,
 * and the back key opens the menu.
 */
public final class PhysicsDragStage extends Stage implements View.OnTouchListener{
	GameScreen screen;
    
    World world;
    private LinkedList bodies;
	private int remaining = 3;
    
    private Body ball = null;
    
    private boolean idle = true;
    private boolean released = false;
    private boolean enabled = false;
    private boolean locked = false;
    
    private boolean touching = false;   // Is the player currently touching the screen
    private int count = 0;
    
    private float downX;
    private float downY;
    private float touchWorldX;
    private float touchWorldY;
    private float pullAngle = 0f;
    private DistanceJoint joint = null;
    private MenuStage menu;

 
    
    /*
     * Pass the spriteBatch down to Stage
     */
	public PhysicsDragStage(SpriteBatch spriteBatch,Camera camera, World world,GameScreen screen)
	{
		super(800, 480, true,spriteBatch);
		// The shared game camera replaces the stage's own, so stage coordinates follow the
		// scrolling view.
		this.camera=camera;
		this.bodies = new LinkedList();
		this.world = world;
		this.screen = screen;
    }
	
	          
    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
    	// Screen x is scaled to the 800-wide stage and then shifted by the camera's left edge,
    	// position.x minus 400. On a 1600-pixel-wide screen with the camera at 1000, x=400 gives
    	// 200+600=800. y is only scaled, so it keeps the screen's top-down direction.
    	touchWorldX = x*800f/Gdx.graphics.getWidth()+(getCamera().position.x-400);
        touchWorldY = y*480f/Gdx.graphics.getHeight();
        // downX, downY and idle change only for touches strictly inside the screen edges; a touch
        // at x=0 leaves them as they were.
        if(x<Gdx.graphics.getWidth()&&x>0&&y>0&&y<Gdx.graphics.getHeight())
        {
            downX = x*800f/Gdx.graphics.getWidth()+(getCamera().position.x-400);
            downY = y*480f/Gdx.graphics.getHeight();
            idle = false;
        }
        // The ball must be set and carry a PlayerActor as user data, or this cast and the calls
        // after it fail.
        PlayerActor user = (PlayerActor)ball.getUserData();
        user.setJumping(true);
        user.setSpecial(true);
        touching = true;
    	// Passing the event on to Stage lets any actor under the touch still receive it.
    	return super.touchDown(x, y, pointer, button);
    }

    /*
     * Touch released - clear the ball's special state
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {        
    	PlayerActor user = (PlayerActor)ball.getUserData();
    	user.setSpecial(false);
    	touching = false;
    	return super.touchUp(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
   	{
    	return super.touchDragged(x, y, pointer);
    	
    }
	
	public void setBall(Body ball)
	{
	    this.ball = ball;
	}
	public boolean getTouching()
	{
	    return touching;
	}

	/**
	 * Returning false means that, as an Android touch listener, this never consumes an event.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}
	
	public boolean getReleased()
	{
	    return released;
	}

    public void setReleased(boolean released)
    {
        this.released = released;
    }
	public DistanceJoint getJoint()
	{
		return joint;
	}
	 public boolean keyDown(int value)
	    {
	    	System.out.println("key"+value);
	  // The back key flags the menu as paused and gives it all input until ResumeClickListener
	  // restores this stage; the key still reaches Stage.keyDown.
	  if(value==KeyEvent.KEYCODE_BACK){
		  menu.pause();
		  Gdx.input.setInputProcessor(menu);
	  }
	    		return super.keyDown(value);
	    		
	    }

	public void setMenu(MenuStage menu) {
		this.menu=menu;
		
	}


}
