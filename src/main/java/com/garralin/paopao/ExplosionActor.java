/*
 * Plays a one-shot explosion animation as a scene2d actor. The constructor slices a sprite sheet
 * into twelve 120x130 frames shown 0.1 s each, and draw swaps the image's region to the frame for
 * the accumulated time. The actor never takes touches, because hit returns null.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ExplosionActor extends Actor
{
    private Image image;
	private int frameIndex=0;
	Texture texture;
	TextureRegion[] frames;
	Animation animation;
	float stateTime;
	private boolean playing=true;
	private boolean stopped=false;

	public ExplosionActor()
	{
	  this.texture = new Texture("backgroud/openboom.png");
	     this.frames = new TextureRegion[12];
	        for(int i=0; i < 12; i++){
	          // Frames sit side by side along the top row, so frame 5 starts at x=600.
	          frames[i] = new TextureRegion(texture, i*120, 0, 120, 130);
	        }
	       this.animation = new Animation(0.1f, frames);
	
	   image=new Image(frames[0]);
	    
	   image.x=0;
	   image.y=0;
	   // The image is drawn at three times the frame size, 360x390.
	   image.scaleX=3;
	   image.scaleY=3;
	   
	}

	
	/**
	 * Draws the current frame, then advances. Once the animation has finished, the actor removes
	 * itself from its stage, stops drawing and frees its texture.
	 */
	public final void draw(SpriteBatch spriteBatch, float parentAlpha)
	{
		
		// Once playing is false, draw does nothing, so the disposed texture is never drawn again.
		if(playing){
			
			image.draw(spriteBatch, parentAlpha);
		
		image.setRegion(animation.getKeyFrame(stateTime, false));
		 if(animation.isAnimationFinished(stateTime))
		 {stage.removeActor(this);
		playing=false;
		texture.dispose();
		 
		 }
		 // stateTime grows by each frame's delta; with 12 frames at 0.1 s the animation counts as
		 // finished once stateTime reaches 1.2 s.
		 stateTime += Gdx.graphics.getDeltaTime();
		}
		 
	}

	public final Actor hit(float x, float y)
	{
		
		return null;
	}
}
