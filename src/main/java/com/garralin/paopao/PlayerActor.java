/*
 * Draws the player as three stacked sprite layers whose frames, scale and screen position are
 * picked on each render from a numeric state, a special flag, the physics body's vertical velocity
 * and whether the intro move has finished. The constructor slices sprite sheets into per-layer
 * animations and queues an intro move. The game then supplies the Box2D body through setBody and
 * steers the look with setState, setSpecial, setFlipped and setJumping. Body coordinates map to
 * the screen at 40 pixels per unit around an offset of 400 by 245. Disabling the actor plays an
 * explosion, a falling-body sequence and an exit move, after which isFinished reports true, while
 * startEffect runs a timed shield or flash overlay that draw advances and ends by itself.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.RotateTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;

public final class PlayerActor extends Actor {
    /**
     * Selects the pose in draw: 0 uses the idle, fall, special or shield layers, 1 the run sheet,
     * 2 flies with part 1 and hides part 2, 3 glides, and 4 shows only part 0 rolling.
     */
    int state = 0;
    /**
     * Set by draw once deathTime reaches 7.5 seconds; only clearFinished sets it back to false.
     */
    private boolean finished = false;
    private boolean jumping = false;
    private boolean special = false;
    private boolean canJump = false;
    private boolean facingRight = true;
    private boolean shielded = false;
    private boolean flipped = false;
    /**
     * True from startEffect until effectTime passes effectDuration plus 1.5 seconds.
     */
    private boolean effectActive = false;
    private boolean inputEnabled = false;
    private boolean paused = false;
    /**
     * Becomes true once the shield's opening dash animation has played out and stays true until
     * the shield expires; read through hasLanded.
     */
    private boolean effectLanded = false;
    /**
     * Multiplier on how fast animTime advances; it does not change deathTime or the effect timers.
     */
    private float speedScale = 1.0F;
    /**
     * While true and a body is set, draw shows the live poses; otherwise it runs the death
     * sequence.
     */
    boolean enabled = true;
    /**
     * Supplied after construction through setBody; the live branch of draw and startEffect read
     * its position and velocity, so startEffect needs it set.
     */
    Body body;
    /**
     * Each per-layer animation array is indexed like bodyParts, so entry i animates part i.
     */
    Animation[] idleAnims;
    Animation[] shieldedAnims;
    private Animation[] specialAnims;
    Animation[] fallAnims;
    Animation[] runAnims;
    Animation flyAnim;
    Animation glideAnim;
    Animation chargeAnim;
    Animation dashAnim;
    Animation rollAnim;
    Animation flippedRollAnim;
    Animation explosionAnim;
    Animation invincibleAnim;
    /**
     * Three layers drawn in index order, so part 2 ends up on top; part 2's position is copied
     * back into the actor's x and y at the end of each draw.
     */
    Sprite[] bodyParts;
    /**
     * Shared by the shield and flash effects; it keeps the 140 by 140 size of its first region, so
     * its displayed size comes from setScale rather than from the frame it shows.
     */
    Sprite effectSprite;
    /**
     * Expanding glow shown during the flash; startEffect resets it to a tenth of its size and draw
     * grows it.
     */
    Sprite glowSprite;
    AudioGame game;
    Action introAction;
    Action exitAction;
    /**
     * Shared clock for every looping body animation; reset by setJumping.
     */
    float animTime;
    /**
     * Seconds since the death sequence began; reset by setEnabled.
     */
    float deathTime;
    /**
     * Clock for the flash animation, restarted when a shield ends so the flash plays from its
     * first frame.
     */
    float flashTime;
    /**
     * Seconds since startEffect, compared against effectDuration to end the shield and then the
     * whole effect.
     */
    float effectTime;
    private float effectDuration;
    /**
     * Scratch grid reused while building the layered animations: row 0 holds the sheet ending in
     * _p, row 1 the one ending in _b and row 2 the one ending in _h, matching bodyParts indices.
     */
    private TextureRegion[][] regionGrid;
    private TextureRegion[] frames;
    /**
     * Three stills for the falling-body phase of the death sequence, switched at 1 and 4.5 seconds
     * of deathTime.
     */
    private TextureRegion[] deadFrames;

    /**
     * Needs every listed texture already loaded in the game's texture assets; the actor starts
     * off-screen to the left at x = -80, and its intro slides it in.
     */
    public PlayerActor(String name, AudioGame game) {
        super(name);
        this.game = game;
        this.regionGrid = new TextureRegion[3][6];

        // Six 72-pixel frames per layer, laid out left to right in each sheet.
        for (int i = 0; i < 6; ++i) {
            this.regionGrid[2][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_n_pao_h.png", Texture.class), i * 72, 0, 72, 72);
            this.regionGrid[1][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_n_pao_b.png", Texture.class), i * 72, 0, 72, 72);
            this.regionGrid[0][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_n_pao_p.png", Texture.class), i * 72, 0, 72, 72);
        }

        this.idleAnims = new Animation[3];
        fillAnimations(this.idleAnims, this.regionGrid);
        this.bodyParts = new Sprite[3];
        // Each part sprite takes its 72 by 72 size from the first idle frame and keeps that size
        // when draw later swaps in other regions.
        this.bodyParts[0] = new Sprite(this.regionGrid[0][0]);
        this.bodyParts[1] = new Sprite(this.regionGrid[1][0]);
        this.bodyParts[2] = new Sprite(this.regionGrid[2][0]);

        this.regionGrid = new TextureRegion[3][4];
        for (int i = 0; i < 4; ++i) {
            this.regionGrid[2][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_w_h.png", Texture.class), i * 72, 0, 72, 72);
            this.regionGrid[1][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_w_b.png", Texture.class), i * 72, 0, 72, 72);
            this.regionGrid[0][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_w_p.png", Texture.class), i * 72, 0, 72, 72);
        }

        this.shieldedAnims = new Animation[3];
        fillAnimations(this.shieldedAnims, this.regionGrid);
        this.frames = new TextureRegion[20];

        // A 5-column by 4-row grid of 140-pixel cells, read row by row into 20 frames; at 0.05
        // seconds each, the flash lasts one second.
        for (int row = 0; row < 4; ++row) {
            for (int col = 0; col < 5; ++col) {
                this.frames[row * 5 + col] = new TextureRegion(this.game.getTextureAssets().get("player/wudi.png", Texture.class), col * 140, row * 140, 140, 140);
            }
        }

        this.invincibleAnim = new Animation(0.05F, this.frames);
        this.effectSprite = new Sprite(this.frames[0]);

        this.regionGrid = new TextureRegion[3][4];
        for (int i = 0; i < 4; ++i) {
            this.regionGrid[2][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_n_tiao_h.png", Texture.class), i * 72, 0, 72, 72);
            this.regionGrid[1][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_n_tiao_b.png", Texture.class), i * 72, 0, 72, 72);
            this.regionGrid[0][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_n_tiao_p.png", Texture.class), i * 72, 0, 72, 72);
        }

        this.specialAnims = new Animation[3];
        fillAnimations(this.specialAnims, this.regionGrid);

        this.regionGrid = new TextureRegion[3][4];
        for (int i = 0; i < 4; ++i) {
            this.regionGrid[2][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_n_luo_h.png", Texture.class), i * 72, 0, 72, 72);
            this.regionGrid[1][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_n_luo_b.png", Texture.class), i * 72, 0, 72, 72);
            // Layer 0 of the fall animation reuses the same sheet as layer 0 of the special
            // animation.
            this.regionGrid[0][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_n_tiao_p.png", Texture.class), i * 72, 0, 72, 72);
        }

        this.fallAnims = new Animation[3];
        fillAnimations(this.fallAnims, this.regionGrid);
        this.deadFrames = new TextureRegion[3];

        for (int i = 0; i < 3; ++i) {
            this.deadFrames[i] = new TextureRegion(this.game.getTextureAssets().get("player/dead.png", Texture.class), i * 72, 0, 72, 72);
        }

        // The run sheets use 96-pixel frames, but the part sprites stay 72 pixels wide; draw's 4/3
        // scale brings them back to 96 pixels.
        this.regionGrid = new TextureRegion[3][2];
        for (int i = 0; i < 2; ++i) {
            this.regionGrid[2][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_m_pao_h.png", Texture.class), i * 96, 0, 96, 96);
            this.regionGrid[1][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_m_pao_b.png", Texture.class), i * 96, 0, 96, 96);
            this.regionGrid[0][i] = new TextureRegion(this.game.getTextureAssets().get("player/g_m_pao_p.png", Texture.class), i * 96, 0, 96, 96);
        }

        this.runAnims = new Animation[3];
        fillAnimations(this.runAnims, this.regionGrid);

        this.frames = new TextureRegion[5];
        for (int i = 0; i < 5; ++i) {
            this.frames[i] = new TextureRegion(this.game.getTextureAssets().get("player/pao_f.png", Texture.class), i * 145, 0, 145, 145);
        }
        // Five 145-pixel frames; part 1 draws them at scale 2, so 72 becomes 144, close to their
        // own size.
        this.flyAnim = new Animation(0.2F, this.frames);

        this.frames = new TextureRegion[2];
        for (int i = 0; i < 2; ++i) {
            this.frames[i] = new TextureRegion(this.game.getTextureAssets().get("player/pao_g.png", Texture.class), i * 145, 0, 145, 145);
        }
        this.glideAnim = new Animation(0.2F, this.frames);

        this.frames = new TextureRegion[4];
        for (int i = 0; i < 4; ++i) {
            // Frames in this sheet are stacked vertically, 75 pixels apart, each 238 pixels wide.
            this.frames[i] = new TextureRegion(this.game.getTextureAssets().get("player/chongci.png", Texture.class), 0, i * 75, 238, 75);
        }
        this.chargeAnim = new Animation(0.08F, this.frames);

        this.frames = new TextureRegion[5];
        for (int i = 0; i < 5; ++i) {
            this.frames[i] = new TextureRegion(this.game.getTextureAssets().get("player/xuneng.png", Texture.class), i * 150, 0, 150, 150);
        }
        this.dashAnim = new Animation(0.08F, this.frames);

        this.frames = new TextureRegion[6];
        for (int i = 0; i < 6; ++i) {
            this.frames[i] = new TextureRegion(this.game.getTextureAssets().get("player/pao_r_d.png", Texture.class), i * 72, 0, 72, 72);
        }
        this.rollAnim = new Animation(0.1F, this.frames);

        // The same frames flipped vertically, for the roll chosen when flipped is set.
        this.frames = new TextureRegion[6];
        for (int i = 0; i < 6; ++i) {
            TextureRegion flippedFrame = new TextureRegion(this.game.getTextureAssets().get("player/pao_r_d.png", Texture.class), i * 72, 0, 72, 72);
            flippedFrame.flip(false, true);
            this.frames[i] = flippedFrame;
        }
        this.flippedRollAnim = new Animation(0.1F, this.frames);

        this.frames = new TextureRegion[10];
        for (int i = 0; i < 10; ++i) {
            this.frames[i] = new TextureRegion(this.game.getTextureAssets().get("player/baozha.png", Texture.class), i * 180, 0, 180, 180);
        }
        // Ten frames at 0.08 seconds each, so the explosion ends after 0.8 seconds of deathTime.
        this.explosionAnim = new Animation(0.08F, this.frames);

        this.x = -80.0F;
        this.y = 38.6667F;
        // Waits 1.5 seconds, then slides to x = 114 over 1.5 seconds, so the intro is done 3
        // seconds after the actor starts acting.
        this.introAction = Delay.$(MoveTo.$(114.0F, 38.6667F, 1.5F), 1.5F);
        this.action(this.introAction);

        // Queued by setEnabled(false): three phases of rightward moves with small hops, lasting 1,
        // 1 and 1.5 seconds, each phase's rotation ending a further full turn along.
        this.exitAction = Sequence.$(
                Parallel.$(MoveTo.$(250.0F, 38.6667F, 1.0F), RotateTo.$(-360.0F, 1.0F)),
                Parallel.$(Sequence.$(MoveTo.$(270.0F, 110.0F, 0.5F), MoveTo.$(290.0F, 38.67F, 0.5F)), RotateTo.$(-720.0F, 1.0F)),
                Parallel.$(Sequence.$(MoveTo.$(300.0F, 50.0F, 0.5F), MoveTo.$(320.0F, 38.67F, 0.5F), MoveTo.$(330.0F, 38.67F, 0.5F)), RotateTo.$(-1080.0F, 1.0F)));
        this.glowSprite = new Sprite(game.getTextureAssets().get("backgroud/cjb.png", Texture.class));
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        // Example: at 60 frames per second and speedScale 1, animTime gains 0.025 per frame, so a
        // 0.1-second key frame stays up for four frames.
        this.animTime += Gdx.graphics.getDeltaTime() * this.speedScale * 1.5F;
        // Drawn before the parts so the shield sits behind them; its region and position were set
        // by the effect block at the end of the previous draw.
        if (this.shielded) {
            this.effectSprite.draw(batch);
        }

        for (int i = 0; i < this.bodyParts.length; ++i) {
            Sprite part = this.bodyParts[i];
            // Without a body, or once disabled, control goes to the death branch below.
            if (this.body != null && this.enabled) {
                // While special is set, the velocity checks are skipped; a part not matched by the
                // state keeps its last region.
                if (this.special) {
                    if (this.state == 0) {
                        if (this.shielded) {
                            part.setRegion(this.shieldedAnims[i].getKeyFrame(this.animTime, true));
                        } else {
                            part.setRegion(this.specialAnims[i].getKeyFrame(this.animTime, true));
                        }

                        part.setScale(1.0F, 1.0F);
                        part.setRotation(0.0F);
                    } else if (this.state == 1) {
                        part.setRegion(this.runAnims[i].getKeyFrame(this.animTime, true));
                        part.setScale(1.3333334F, 1.3333334F);
                        // The run pose leans 30 degrees while special or falling; on level ground
                        // (vertical velocity exactly 0) it is drawn upright.
                        part.setRotation(30.0F);
                    } else if (this.state == 2) {
                        // Part 1 shows the fly sheet at double size while part 0 shows layer 2 of
                        // the special animation; part 2 is left as it is and skipped before
                        // drawing.
                        if (i == 1) {
                            part.setRegion(this.flyAnim.getKeyFrame(this.animTime, true));
                            part.setScale(2.0F, 2.0F);
                        } else if (i == 0) {
                            part.setRegion(this.specialAnims[2].getKeyFrame(this.animTime, true));
                            part.setScale(1.0F, 1.0F);
                        }

                        part.setRotation(0.0F);
                    } else if (this.state == 3) {
                        part.setRegion(this.glideAnim.getKeyFrame(this.animTime, true));
                        part.setScale(1.3F, 1.3F);
                        part.setRotation(0.0F);
                    }
                } else if (this.body.getLinearVelocity().y > 0.0F && !this.special) {
                    if (this.state == 2) {
                        if (i == 1) {
                            part.setRegion(this.flyAnim.getKeyFrame(this.animTime, true));
                            part.setScale(2.0F, 2.0F);
                        } else if (i == 0) {
                            part.setRegion(this.fallAnims[2].getKeyFrame(this.animTime, true));
                            part.setScale(1.0F, 1.0F);
                        }

                        part.setRotation(0.0F);
                    }
                } else if (this.body.getLinearVelocity().y < 0.0F && !this.special) {
                    // Falling mirrors the special branch but uses the fall sheets in place of the
                    // special ones.
                    if (this.state == 0) {
                        if (this.shielded) {
                            part.setRegion(this.shieldedAnims[i].getKeyFrame(this.animTime, true));
                        } else {
                            part.setRegion(this.fallAnims[i].getKeyFrame(this.animTime, true));
                        }

                        part.setScale(1.0F, 1.0F);
                        part.setRotation(0.0F);
                    } else if (this.state == 1) {
                        part.setRegion(this.runAnims[i].getKeyFrame(this.animTime, true));
                        part.setScale(1.3333334F, 1.3333334F);
                        part.setRotation(30.0F);
                    } else if (this.state == 2) {
                        if (i == 1) {
                            part.setRegion(this.flyAnim.getKeyFrame(this.animTime, true));
                            part.setScale(2.0F, 2.0F);
                        } else if (i == 0) {
                            part.setRegion(this.fallAnims[2].getKeyFrame(this.animTime, true));
                            part.setScale(1.0F, 1.0F);
                        }

                        part.setRotation(0.0F);
                    } else if (this.state == 3) {
                        part.setRegion(this.glideAnim.getKeyFrame(this.animTime, true));
                        part.setScale(1.3F, 1.3F);
                        part.setRotation(0.0F);
                    }
                } else if (this.body.getLinearVelocity().y == 0.0F && !this.special) {
                    if (this.state == 0) {
                        if (this.shielded) {
                            part.setRegion(this.shieldedAnims[i].getKeyFrame(this.animTime, true));
                        } else if (!this.introAction.isDone()) {
                            if (i > 0) {
                                part.setRegion(this.idleAnims[i].getKeyFrame(this.animTime, true));
                            }
                        } else {
                            part.setRegion(this.idleAnims[i].getKeyFrame(this.animTime, true));
                        }

                        part.setScale(1.0F, 1.0F);
                        part.setRotation(0.0F);
                    } else if (this.state == 1) {
                        part.setRegion(this.runAnims[i].getKeyFrame(this.animTime, true));
                        part.setScale(1.3333334F, 1.3333334F);
                        part.setRotation(0.0F);
                    } else if (this.state == 2) {
                        if (i == 1) {
                            // On the ground, the fly pose switches part 1 to the glide sheet.
                            part.setRegion(this.glideAnim.getKeyFrame(this.animTime, true));
                            part.setScale(2.0F, 2.0F);
                        } else if (i == 0) {
                            part.setRegion(this.idleAnims[2].getKeyFrame(this.animTime, true));
                            part.setScale(1.0F, 1.0F);
                        }

                        part.setRotation(0.0F);
                    } else if (this.state == 3) {
                        part.setRegion(this.glideAnim.getKeyFrame(this.animTime, true));
                        part.setScale(1.3F, 1.3F);
                        part.setRotation(0.0F);
                    }
                }

                // State 4 replaces part 0 with the roll animation whatever the branch above chose;
                // parts 1 and 2 are skipped before drawing.
                if (i == 0 && this.state == 4) {
                    if (this.flipped) {
                        part.setRegion(this.flippedRollAnim.getKeyFrame(this.animTime, true));
                        part.setScale(1.0F, 1.0F);
                    } else {
                        part.setRegion(this.rollAnim.getKeyFrame(this.animTime, true));
                        part.setScale(1.0F, 1.0F);
                    }

                    part.setRotation(0.0F);
                }

                // During the intro, parts 1 and 2 follow the actor's x and y as introAction moves
                // them, while part 0 already sits at the intro's destination.
                if (!this.introAction.isDone()) {
                    if (i > 0) {
                        part.setPosition(this.x, this.y);
                    } else {
                        part.setPosition(114.0F, 38.667F);
                    }
                } else if (this.state == 0) {
                    // Maps the body's center to the screen at 40 pixels per unit around (400, 245)
                    // and subtracts half the sprite size to center it; a body at (1, 0.5) and a
                    // 72-pixel part give (404, 229).
                    part.setPosition(400.0F + (this.body.getPosition().x * 40.0F - part.getWidth() / 2.0F),
                            245.0F + (this.body.getPosition().y * 40.0F - part.getHeight() / 2.0F));
                } else if (this.state == 1) {
                    part.setPosition(400.0F + (this.body.getPosition().x * 40.0F - part.getWidth() / 2.0F),
                            245.0F + (this.body.getPosition().y * 40.0F - part.getHeight() / 2.0F));
                } else if (this.state == 2) {
                    if (i == 0) {
                        // In the fly pose part 0 is raised (262 instead of 245) and shifted 10
                        // pixels left, while part 1 is lowered to 230.
                        part.setPosition(400.0F + (this.body.getPosition().x * 40.0F - part.getWidth() / 2.0F) - 10.0F,
                                262.0F + (this.body.getPosition().y * 40.0F - part.getHeight() / 2.0F));
                    } else {
                        part.setPosition(400.0F + (this.body.getPosition().x * 40.0F - part.getWidth() / 2.0F),
                                230.0F + (this.body.getPosition().y * 40.0F - part.getHeight() / 2.0F));
                    }
                } else if (this.state == 3) {
                    part.setPosition(400.0F + (this.body.getPosition().x * 40.0F - part.getWidth() / 2.0F),
                            245.0F + (this.body.getPosition().y * 40.0F - part.getHeight() / 2.0F));
                } else if (this.state == 4) {
                    part.setPosition(400.0F + (this.body.getPosition().x * 40.0F - part.getWidth() / 2.0F),
                            235.0F + (this.body.getPosition().y * 40.0F - part.getHeight() / 2.0F));
                }

                // Continuing here also skips part.draw, which is how state 4 shows only part 0 and
                // state 2 hides part 2.
                if (this.state == 4) {
                    if (i != 0) {
                        continue;
                    }
                } else if (this.state == 2 && i >= 2) {
                    continue;
                }
            } else {
                // Death sequence: part 0 plays the explosion, part 2 shows the falling body frames
                this.deathTime += Gdx.graphics.getDeltaTime() / this.bodyParts.length;
                if (i == 0) {
                    // Played once, not looped; nothing here moves part 0, so it stays where it was
                    // last placed.
                    part.setRegion(this.explosionAnim.getKeyFrame(this.deathTime, false));
                    part.setScale(3.0F);
                    // After 0.8 seconds part 0 is no longer drawn.
                    if (this.explosionAnim.isAnimationFinished(this.deathTime)) {
                        continue;
                    }
                } else {
                    // Part 1 is never drawn during the death sequence.
                    if (i != 2) {
                        continue;
                    }

                    if (i > 0) {
                        // Part 2 follows the actor's position and rotation, which exitAction
                        // animates.
                        part.setPosition(this.x, this.y);
                        part.setRotation(this.rotation);
                    } else {
                        part.setPosition(this.x + 20.0F, this.y + 10.0F);
                        part.setRotation(this.rotation);
                    }

                    // Example: a deathTime of 3.0 falls in (1, 4.5] and shows the second still.
                    if (this.deathTime <= 1.0F) {
                        part.setRegion(this.deadFrames[0]);
                    } else if (this.deathTime > 1.0F && this.deathTime <= 4.5) {
                        part.setRegion(this.deadFrames[1]);
                    } else if (this.deathTime > 4.5 && this.deathTime < 7.5F) {
                        part.setRegion(this.deadFrames[2]);
                    } else if (this.deathTime >= 7.5F) {
                        // From 7.5 seconds on no new region is set, so part 2 keeps showing the
                        // last still while isFinished reports true.
                        this.finished = true;
                    }
                }
            }

            part.draw(batch);
        }

        // Runs after the parts are drawn, so the flash and glow appear above them.
        if (this.effectActive) {
            this.flashTime += Gdx.graphics.getDeltaTime();
            this.effectTime += Gdx.graphics.getDeltaTime();
            if (this.shielded) {
                TextureRegion frame;
                // The 5-frame dash takes 0.4 seconds; after that, the charge animation loops for
                // the rest of the shield.
                if (this.dashAnim.isAnimationFinished(this.effectTime)) {
                    if (!this.effectLanded) {
                        this.effectLanded = true;
                    }

                    frame = this.chargeAnim.getKeyFrame(this.effectTime, true);
                    // The sprite stays 140 by 140, so these factors give a displayed size of about
                    // 475 by 150, anchored to part 1's position.
                    this.effectSprite.setScale(3.392857F, 1.0714285F);
                    this.effectSprite.setPosition(this.bodyParts[1].getX() - 221.0F, this.bodyParts[1].getY() - 30.0F);
                } else {
                    frame = this.dashAnim.getKeyFrame(this.effectTime, false);
                    // 140 times 1.0714285 is 150, the dash frames' own size.
                    this.effectSprite.setScale(1.0714285F, 1.0714285F);
                    this.effectSprite.setPosition(400.0F + (this.body.getPosition().x * 40.0F - this.effectSprite.getWidth() / 2.0F),
                            230.0F + (this.body.getPosition().y * 40.0F - this.effectSprite.getHeight() / 2.0F));
                }

                // Only the region is updated here; the shield is drawn by the check at the top of
                // the next draw.
                this.effectSprite.setRegion(frame);
            } else {
                // Not looped: after one second the last frame stays up.
                TextureRegion frame = this.invincibleAnim.getKeyFrame(this.flashTime, false);
                this.effectSprite.setScale(1.0F, 1.0F);
                this.effectSprite.setPosition(400.0F + (this.body.getPosition().x * 40.0F - this.effectSprite.getWidth() / 2.0F),
                        230.0F + (this.body.getPosition().y * 40.0F - this.effectSprite.getHeight() / 2.0F));
                this.effectSprite.setRegion(frame);
                this.effectSprite.draw(batch);
                // Grows by 0.1 per rendered frame rather than per second; at 60 frames per second
                // it goes from 0.1 to 6.1 in one second.
                this.glowSprite.setScale(this.glowSprite.getScaleX() + 0.1F, this.glowSprite.getScaleY() + 0.1F);
                this.glowSprite.draw(batch, parentAlpha);
            }

            // Example: with a duration of 5 and the shield on, the shield shows for 5 seconds,
            // then the flash and glow run until 6.5 seconds, when the effect ends.
            if (this.effectTime >= this.effectDuration) {
                if (this.shielded) {
                    // Ending the shield sends the following frames to the flash branch; the glow
                    // is re-centered on the body, and flashTime restarts so the flash plays from
                    // its first frame.
                    this.shielded = false;
                    this.glowSprite.setPosition(400.0F + (this.body.getPosition().x * 40.0F - this.glowSprite.getWidth() / 2.0F),
                            230.0F + (this.body.getPosition().y * 40.0F - this.glowSprite.getHeight() / 2.0F));
                    this.flashTime = 0.0F;
                    this.effectLanded = false;
                }

                // Both timers go back to zero so that the next startEffect begins from the start.
                if (this.effectTime >= this.effectDuration + 1.5) {
                    this.effectActive = false;
                    this.effectTime = 0.0F;
                    this.flashTime = 0.0F;
                }
            }
        }

        // Copies part 2's drawn position into the actor, so x and y track the body during play and
        // hold the last drawn spot when exitAction takes over.
        this.x = this.bodyParts[2].getX();
        this.y = this.bodyParts[2].getY();
    }

    @Override
    public final Actor hit(float x, float y) {
        // Tests in the actor's local coordinates; points on the edges or outside return null.
        return x > 0.0F && y > 0.0F && this.height > y && this.width > x ? this : null;
    }

    /**
     * Until this is called, draw takes the death branch because body is null.
     */
    public final void setBody(Body body) {
        this.body = body;
    }

    /**
     * The only way to clear the flag set by the death sequence.
     */
    public final void clearFinished() {
        this.finished = false;
    }

    /**
     * deathTime restarts on every call; disabling also queues exitAction, and while disabled draw
     * runs the death sequence.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.deathTime = 0.0F;
        if (!this.enabled) {
            this.action(this.exitAction);
        }
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final int getState() {
        return this.state;
    }

    /**
     * Reports part 0's screen y as set by the last draw.
     */
    public final float getPartY() {
        return this.bodyParts[0].getY();
    }

    /**
     * animTime is reset on both true and false so the next animation starts at its first frame.
     * The sound plays only when jumping becomes true.
     */
    public final void setJumping(boolean jumping) {
        this.jumping = jumping;
        if (jumping) {
            this.game.playSound(AudioGame.SOUND_SWING);
        }
        // Every body-part animation reads the shared animTime, so all three layers restart
        // together.
        animTime = 0.0F;
    }

    /**
     * While true, draw ignores the body's vertical velocity when choosing frames.
     */
    public final void setSpecial(boolean special) {
        this.special = special;
    }

    public final boolean isJumping() {
        return this.jumping;
    }

    /**
     * Needs a body, since it places the glow at the body's screen position; the timers are not
     * reset here and return to zero only when an effect finishes.
     */
    public final void startEffect(float duration, boolean shielded) {
        this.effectActive = true;
        this.effectDuration = duration;
        this.shielded = shielded;
        this.glowSprite.setPosition(400.0F + (this.body.getPosition().x * 40.0F - this.glowSprite.getWidth() / 2.0F),
                230.0F + (this.body.getPosition().y * 40.0F - this.glowSprite.getHeight() / 2.0F));
        // The glow starts at a tenth of its size and grows only in the flash branch of draw.
        this.glowSprite.setScale(0.1F, 0.1F);
    }

    public final boolean isEffectActive() {
        return this.effectActive;
    }

    public final boolean isShielded() {
        return this.shielded;
    }

    /**
     * Example: 2.0 makes every body animation run twice as fast.
     */
    public final void setSpeedScale(float scale) {
        this.speedScale = scale;
    }

    /**
     * Clears flipped, so a flipped roll needs setFlipped to be called after setState.
     */
    public final void setState(int state) {
        this.state = state;
        this.flipped = false;
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public final boolean isFlipped() {
        return this.flipped;
    }

    /**
     * True while a shielded effect has passed its 0.4-second dash opening.
     */
    public final boolean hasLanded() {
        return this.effectLanded;
    }

    /**
     * Builds one animation per row at 0.1 seconds per frame, so entry i matches body part i; the
     * array must hold at least three slots.
     */
    private static void fillAnimations(Animation[] animations, TextureRegion[][] regions) {
        animations[0] = new Animation(0.1F, regions[0]);
        animations[1] = new Animation(0.1F, regions[1]);
        animations[2] = new Animation(0.1F, regions[2]);
    }

    /**
     * True once the intro's 1.5-second delay and 1.5-second move have both run.
     */
    public final boolean isIntroDone() {
        return this.introAction.isDone();
    }
}
