/*
 * Draws a Box2D-backed enemy sprite and moves its body directly each frame, without relying on
 * physics forces. While active, the enemy walks at its own speed, offset by the player's speed
 * that setTarget supplies. After deactivate, the state last given to setTarget picks an exit
 * sequence. States 0, 2 and 4 play a one-shot animation while drifting right and then scroll with
 * the world. State 1 spins the body away and sets finished after one second. Positions map world
 * units to pixels at 40 pixels per unit around the point (400, 250).
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

public final class EnemyActor extends Actor {
    Body body;
    private TextureRegion[] frames;
    Animation paoAnim, paoFlippedAnim, siFlippedAnim, si1Anim, beidAnim, huorenAnim, huorenFlippedAnim;
    Sprite sprite;
    int state;
    float stateTimer;
    float speed, playerSpeed, phase;
    private boolean finished = false;
    private boolean active = true;
    private boolean canDraw = true;
    private boolean initialized = false;
    int index;
    float elapsed = 0f;
    Random random = new Random();
    AudioGame game;
    /**
     * Each row is a per-frame step in pixels for state 1: element 0 is added to y and element 1 to
     * x, so {10, -8} moves the body 10 px up and 8 px left every draw.
     */
    int[][] offsets = new int[][]{{10, -8}, {14, -8}, {18, -8}, {10, -12}, {12, -12}, {10, 9}, {12, 9}, {8, 14}, {10, 16}, {12, 3}};
    private int frameOffset;

    public EnemyActor(AudioGame game, Body body, int index) {
        this.body = body;
        this.game = game;
        this.index = index;
        loadAnimations();

        // The sprite takes its 60x60 size from this first region. Later setRegion calls swap only
        // the texture coordinates, which is why the 85 px frames need scaling in state 2.
        TextureRegion firstFrame = paoFlippedAnim.getKeyFrame(0f, false);
        sprite = new Sprite(firstFrame);

        phase = (float) (Math.random() * 5);
        // Fixed for the actor's lifetime, so each enemy spins away along one of the ten offset
        // rows.
        frameOffset = random.nextInt(10);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        elapsed += Gdx.graphics.getDeltaTime();

        if (active) {
            sprite.setScale(1f, 1f);
            // The sign of speed chooses facing: a positive speed uses the horizontally flipped
            // walk cycle.
            if (speed > 0) {
                sprite.setRegion(paoFlippedAnim.getKeyFrame(elapsed, true));
            } else {
                sprite.setRegion(paoAnim.getKeyFrame(elapsed, true));
            }
            // The body moves by (speed - playerSpeed) / 40 per draw call. With speed -4 and
            // playerSpeed 4, it moves 0.2 units, or 8 px, left each frame. When both are 4, it
            // stays put.
            body.setTransform(body.getPosition().x + ((speed - playerSpeed) / 40f), body.getPosition().y, body.getAngle());
            // Converts world units to pixels and centres the sprite. A body x of 1.5 gives 400 +
            // 60 - 30 = 430.
            float x = 400 + (body.getPosition().x * 40 - sprite.getWidth() / 2);
            float y = 250 + (body.getPosition().y * 40 - sprite.getHeight() / 2);
            sprite.setPosition(x, y);
            // Actor x and y are kept in step with the sprite only while active. After deactivation
            // they keep their last walking position.
            this.x = sprite.getX();
            this.y = sprite.getY();
        } else if (state == 0) {
            sprite.setScale(1f, 1f);
            stateTimer += Gdx.graphics.getDeltaTime();
            // The exit sequence waits 0.1 s, then plays the 0.45 s death clip while drifting 0.075
            // units (3 px) right per frame. After that it only scrolls by -playerSpeed / 40 like
            // the background. Three frames at 0.15 s fill the window, and non-looping lookups hold
            // the last frame.
            if (stateTimer < 0.1) {
                // wait
            } else if (stateTimer >= 0.1 && stateTimer <= 0.55) {
                body.setTransform(body.getPosition().x + 0.075f, body.getPosition().y, body.getAngle());
                if (speed > 0) {
                    sprite.setRegion(siFlippedAnim.getKeyFrame((float) (stateTimer - 0.1), false));
                } else {
                    sprite.setRegion(si1Anim.getKeyFrame((float) (stateTimer - 0.1), false));
                }
            } else {
                body.setTransform(body.getPosition().x - (playerSpeed / 40f), body.getPosition().y, body.getAngle());
            }
            float x = 400 + (body.getPosition().x * 40 - sprite.getWidth() / 2);
            float y = 250 + (body.getPosition().y * 40 - sprite.getHeight() / 2);
            sprite.setPosition(x, y);
        } else if (state == 1) {
            stateTimer += Gdx.graphics.getDeltaTime();
            // Adds PI / 7.5 radians (24 degrees) per frame, so the body tumbles as it moves.
            body.setTransform(body.getPosition().x + (offsets[frameOffset][1] / 40f), body.getPosition().y + (offsets[frameOffset][0] / 40f), (float) (body.getAngle() + Math.PI / 7.5));
            float x = 400 + (body.getPosition().x * 40 - sprite.getWidth() / 2);
            float y = 250 + (body.getPosition().y * 40 - sprite.getHeight() / 2);
            sprite.setPosition(x, y);
            sprite.setRotation((float) (body.getAngle() * 180f / Math.PI));
            // isFinished exposes this flag, and nothing in this class resets it.
            if (stateTimer > 1f) {
                finished = true;
            }
        } else if (state == 4) {
            stateTimer += Gdx.graphics.getDeltaTime();
            if (stateTimer < 0.1) {
                //waitting
            } else if (stateTimer >= 0.1 && stateTimer <= 0.55) {
                // Drifts 5 px right per frame during the window. Five frames at 0.08 s last 0.4 s,
                // so the last frame is held for the remaining 0.05 s.
                body.setTransform(body.getPosition().x + 0.125f, body.getPosition().y, body.getAngle());
                sprite.setRegion(beidAnim.getKeyFrame((float) (stateTimer - 0.1), false));
                sprite.setScale(1f, 1f);
            } else {
                body.setTransform(body.getPosition().x - (playerSpeed / 40f), body.getPosition().y, body.getAngle());
            }
            float x = 400 + (body.getPosition().x * 40 - sprite.getWidth() / 2);
            float y = 250 + (body.getPosition().y * 40 - sprite.getHeight() / 2);
            sprite.setPosition(x, y);
        } else if (state == 2) {
            stateTimer += Gdx.graphics.getDeltaTime();
            if (stateTimer < 0.1) {
                //waitting
            } else if (stateTimer >= 0.1 && stateTimer <= 0.55) {
                body.setTransform(body.getPosition().x + 0.125f, body.getPosition().y, body.getAngle());
                if (speed < 0) {
                    sprite.setRegion(huorenAnim.getKeyFrame((float) (stateTimer - 0.1), false));
                    // 1.4166666 is 85 / 60, which restores the 85 px frames to their native size
                    // inside the 60 px sprite. The scale is not reset in the later scrolling
                    // branch.
                    sprite.setScale(1.4166666f, 1.4166666f);
                } else {
                    sprite.setRegion(huorenFlippedAnim.getKeyFrame((float) (stateTimer - 0.1), false));
                    sprite.setScale(1.4166666f, 1.4166666f);
                }
            } else {
                body.setTransform(body.getPosition().x - (playerSpeed / 40f), body.getPosition().y, body.getAngle());
            }
            float x = 400 + (body.getPosition().x * 40 - sprite.getWidth() / 2);
            float y = 250 + (body.getPosition().y * 40 - sprite.getHeight() / 2);
            sprite.setPosition(x, y);
        }
        // The sprite is drawn for every state. A state with no branch leaves it frozen at its last
        // position and frame.
        sprite.draw(batch, parentAlpha);
    }

    @Override
    public Actor hit(float x, float y) {
        return null;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Resetting elapsed stops the walk clock. stateTimer is not reset, so the exit timing counts
     * from whatever value it already holds.
     */
    public void deactivate() {
        active = false;
        elapsed = 0f;
    }

    public boolean isActive() {
        return active;
    }

    public int getIndex() {
        return index;
    }

    private void loadAnimations() {
        Texture animationTex = null;
        // Picks one of three sheets: the first two move at ±4 and the third at ±2, each direction
        // with even odds.
        int j = random.nextInt(3);
        if (j == 0) {
            animationTex = game.getTextureAssets().get("backgroud/en_pao.png", Texture.class);
            if (Math.random() < 0.50) {
                speed = 4f;
            } else {
                speed = -4f;
            }
        } else if (j == 1) {
            animationTex = game.getTextureAssets().get("backgroud/en_pao1.png", Texture.class);
            if (Math.random() < 0.50) {
                speed = 4f;
            } else {
                speed = -4f;
            }
        } else {
            animationTex = game.getTextureAssets().get("backgroud/en_zou.png", Texture.class);
            if (Math.random() < 0.50) {
                speed = 2f;
            } else {
                speed = -2f;
            }
        }
        // One row index is shared by the 60 px sheets, so the death and hit clips match the chosen
        // walk variant. The 85 px sheet always uses row 0.
        int i = random.nextInt(3);
        // frames is reused as scratch space, but a new array is allocated before each Animation,
        // so no two animations share an array.
        frames = new TextureRegion[4];
        for (int z = 0; z < 4; z++) {
            frames[z] = new TextureRegion(animationTex, z * 60, i * 60, 60, 60);
        }
        paoAnim = new Animation(0.1f, frames);
        frames = new TextureRegion[4];
        for (int z = 0; z < 4; z++) {
            TextureRegion frame = new TextureRegion(animationTex, z * 60, i * 60, 60, 60);
            frame.flip(true, false);
            frames[z] = frame;
        }
        paoFlippedAnim = new Animation(0.1f, frames);
        frames = new TextureRegion[3];
        animationTex = game.getTextureAssets().get("backgroud/en_si.png", Texture.class);
        for (int z = 0; z < 3; z++) {
            TextureRegion frame = new TextureRegion(animationTex, z * 60, i * 60, 60, 60);
            frame.flip(true, false);
            frames[z] = frame;
        }
        siFlippedAnim = new Animation(0.15f, frames);
        frames = new TextureRegion[3];
        animationTex = game.getTextureAssets().get("backgroud/en_si1.png", Texture.class);
        for (int z = 0; z < 3; z++) {
            frames[z] = new TextureRegion(animationTex, z * 60, i * 60, 60, 60);
        }
        si1Anim = new Animation(0.15f, frames);
        frames = new TextureRegion[5];
        animationTex = game.getTextureAssets().get("backgroud/beid.png", Texture.class);
        for (int z = 0; z < 5; z++) {
            frames[z] = new TextureRegion(animationTex, z * 60, i * 60, 60, 60);
        }
        beidAnim = new Animation(0.08f, frames);
        frames = new TextureRegion[6];
        animationTex = game.getTextureAssets().get("backgroud/huoren.png", Texture.class);
        for (int z = 0; z < 6; z++) {
            frames[z] = new TextureRegion(animationTex, z * 85, 0 * 85, 85, 85);
        }
        huorenAnim = new Animation(0.08f, frames);
        frames = new TextureRegion[6];
        animationTex = game.getTextureAssets().get("backgroud/huoren.png", Texture.class);
        for (int z = 0; z < 6; z++) {
            TextureRegion frame = new TextureRegion(animationTex, z * 85, 0 * 85, 85, 85);
            frame.flip(true, false);
            frames[z] = frame;
        }
        huorenFlippedAnim = new Animation(0.08f, frames);
    }

    /**
     * playerSpeed feeds the movement in every branch of draw. state is read only once the actor is
     * inactive.
     */
    public void setTarget(float playerSpeed, int state) {
        this.playerSpeed = playerSpeed;
        this.state = state;
    }
}
