/*
 * Loads and plays the game's assets. create queues every texture and audio file on two
 * AssetManagers, advances each by one step and opens the TitleScreen, which keeps updating them
 * until loading ends. playMusic and playSound map the integer codes below to files, check the
 * music and sound switches on XHC_heartLibActivity.instance, and keep the last track and sound in
 * public fields that screens read. Both play methods fetch with AssetManager.get, so the file must
 * have finished loading on audioAssets first or the lookup throws.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

public final class AudioGame extends Game
{
	/**
	 * Current track, kept so the next playMusic can stop it and MusicToggleListener can pause or
	 * resume it; null until playMusic first picks a file.
	 */
	public Music music;
	/**
	 * Last sound looked up by playSound; a Sound can play many overlapping instances, so this is
	 * only the latest lookup.
	 */
	public Sound sound;
	public AssetManager textureAssets;
	public AssetManager audioAssets;
	
	/**
	 * Codes for playMusic; 0 stops the current track and starts nothing.
	 */
	public static final int MUSIC_TITLE = 1;
	public static final int MUSIC_GAME = 2;
	
	/**
	 * Codes for playSound, each matched to one file in its switch: SOUND_SWING plays tiao.ogg and
	 * SOUND_TEMP plays en_d.ogg, for example.
	 */
	public static final int SOUND_CLICK = 501;
	public static final int SOUND_SWING = 502;
	public static final int SOUND_WIN = 504;
	public static final int SOUND_POWER = 518;
	public static final int SOUND_STAR = 507;
	public static final int SOUND_STAR_COLLECT = 521;
	public static final int SOUND_COUNT = 522;
	public static final int SOUND_STAGECLEAR = 512;
	public static final int SOUND_DEAD = 513;
	public static final int SOUND_TEMP = 517;
	public static final int SOUND_DEAD1 = 520;
	
	public final void create()
	{
		textureAssets = new AssetManager();
		audioAssets = new AssetManager();
		// Registers textureAssets with Texture, which libgdx uses to reload managed textures after
		// the graphics context is lost.
		Texture.setAssetManager(textureAssets);
		// load only queues a file; nothing is read until update() runs. Textures and audio go to
		// separate managers, so TitleScreen can read and average two progress values.
		textureAssets.load("player/dead.png", Texture.class);
		textureAssets.load("player/g_m_pao_h.png", Texture.class);
		textureAssets.load("player/g_m_pao_p.png", Texture.class);
		textureAssets.load("player/g_m_pao_b.png", Texture.class);
		textureAssets.load("player/g_w_h.png", Texture.class);
		textureAssets.load("player/g_w_p.png", Texture.class);
		textureAssets.load("player/g_w_b.png", Texture.class);
		textureAssets.load("player/pao_f.png", Texture.class);
		textureAssets.load("player/pao_g.png", Texture.class);
		textureAssets.load("player/pao_r_d.png", Texture.class);
		textureAssets.load("player/wudi.png", Texture.class);
		textureAssets.load("player/chongci.png", Texture.class);
		textureAssets.load("player/g_n_pao_h.png", Texture.class);
		textureAssets.load("player/g_n_pao_b.png", Texture.class);
		textureAssets.load("player/g_n_tiao_b.png", Texture.class);
		textureAssets.load("player/g_n_tiao_h.png", Texture.class);
		textureAssets.load("player/g_n_luo_b.png", Texture.class);
		textureAssets.load("player/g_n_luo_h.png", Texture.class);
		textureAssets.load("player/g_n_pao_p.png", Texture.class);
		textureAssets.load("player/g_n_tiao_p.png", Texture.class);
		textureAssets.load("player/huo.png", Texture.class);
		textureAssets.load("player/yanwu.png", Texture.class);
		textureAssets.load("player/baozha.png", Texture.class);
		textureAssets.load("player/xuneng.png", Texture.class);
		
		// Tracks are queued as Music, which streams, and effects as Sound, which is decoded into
		// memory; the play methods must ask get for the same type queued here or the lookup fails.
		audioAssets.load("music/title.ogg", Music.class);
		audioAssets.load("music/click_1.mp3", Sound.class);
		audioAssets.load("music/back_m.ogg", Music.class);
		audioAssets.load("music/huo_f.ogg", Sound.class);
		audioAssets.load("music/huo_w.ogg", Sound.class);
		audioAssets.load("music/tiao.ogg", Sound.class);
		audioAssets.load("music/power.ogg", Sound.class);
		audioAssets.load("music/win.ogg", Sound.class);
		audioAssets.load("music/star_3.ogg", Sound.class);
		audioAssets.load("music/stageclear.ogg", Sound.class);
		audioAssets.load("music/dead.ogg", Sound.class);
		audioAssets.load("music/dead1.ogg", Sound.class);
		audioAssets.load("music/la_f.ogg", Sound.class);
		audioAssets.load("music/la_w.ogg", Sound.class);
		audioAssets.load("music/en_d.ogg", Sound.class);
		audioAssets.load("music/count_en.ogg", Sound.class);
		audioAssets.load("music/gem_p.ogg", Sound.class);
		
		textureAssets.load("backgroud/dianw.png", Texture.class);
		textureAssets.load("backgroud/biantiao.png", Texture.class);
		textureAssets.load("backgroud/bianzi.png", Texture.class);
		textureAssets.load("backgroud/mengmian.png", Texture.class);
		textureAssets.load("backgroud/bazhua.png", Texture.class);
		textureAssets.load("backgroud/moto.png", Texture.class);
		textureAssets.load("backgroud/dianwx.png", Texture.class);
		textureAssets.load("backgroud/staroll.png", Texture.class);
		textureAssets.load("backgroud/jiao.png", Texture.class);
		textureAssets.load("backgroud/starshan.png", Texture.class);
		textureAssets.load("backgroud/huojian.png", Texture.class);
		textureAssets.load("backgroud/tanhao.png", Texture.class);
		textureAssets.load("backgroud/tanhao_b.png", Texture.class);
		textureAssets.load("backgroud/en_pao.png", Texture.class);
		textureAssets.load("backgroud/en_si.png", Texture.class);
		textureAssets.load("backgroud/en_si1.png", Texture.class);
		textureAssets.load("backgroud/speed.png", Texture.class);
		textureAssets.load("backgroud/cjb.png", Texture.class);
		
		textureAssets.load("backgroud/en_pao1.png", Texture.class);
		textureAssets.load("backgroud/en_zou.png", Texture.class);
		textureAssets.load("backgroud/huoren.png", Texture.class);
		textureAssets.load("backgroud/boss.png", Texture.class);
		textureAssets.load("backgroud/fgb.png", Texture.class);
		textureAssets.load("backgroud/ji_k.png", Texture.class);
		textureAssets.load("backgroud/ji_f.png", Texture.class);
		textureAssets.load("backgroud/ji_d.png", Texture.class);
		
		textureAssets.load("backgroud/back_xx.jpg", Texture.class);
		textureAssets.load("backgroud/back_xxx.jpg", Texture.class);
		textureAssets.load("backgroud/back_aa.jpg", Texture.class);
		textureAssets.load("backgroud/n_b.jpg", Texture.class);
		textureAssets.load("backgroud/back_n_f.png", Texture.class);
		textureAssets.load("backgroud/back_z.png", Texture.class);
		textureAssets.load("backgroud/back_n_s.jpg", Texture.class);
		textureAssets.load("backgroud/back_z_b.jpg", Texture.class);
		
		textureAssets.load("gameview/menu.png", Texture.class);
		textureAssets.load("gameview/itemback.png", Texture.class);
		textureAssets.load("gameview/item.png", Texture.class);
		textureAssets.load("backgroud/baozha.png", Texture.class);
		textureAssets.load("backgroud/beid.png", Texture.class);
		textureAssets.load("backgroud/shanyi.jpg", Texture.class);
		
		textureAssets.load("menu/guan.png", Texture.class);
		textureAssets.load("menu/menuback.png", Texture.class);
		textureAssets.load("menu/music.png", Texture.class);
		textureAssets.load("menu/none.png", Texture.class);
		textureAssets.load("menu/return.png", Texture.class);
		textureAssets.load("menu/yinxiao.png", Texture.class);
		
		textureAssets.load("menu/guan_p.png", Texture.class);
		textureAssets.load("menu/music_p.png", Texture.class);
		textureAssets.load("menu/none_p.png", Texture.class);
		textureAssets.load("menu/return_p.png", Texture.class);
		textureAssets.load("menu/yinxiao_p.png", Texture.class);
		
		textureAssets.load("menu/yuansu.png", Texture.class);
		textureAssets.load("menu/lao_back.png", Texture.class);
		textureAssets.load("menu/yao1.png", Texture.class);
		textureAssets.load("menu/yao2.png", Texture.class);
		textureAssets.load("menu/k_u.png", Texture.class);
		
		textureAssets.load("shop/about.png", Texture.class);
		
		textureAssets.load("shop/gm_ck_background.png", Texture.class);
		textureAssets.load("shop/gm_user_chzhnormal.png", Texture.class);
		textureAssets.load("shop/gm_user_chzh.png", Texture.class);
		textureAssets.load("shop/gm_dj_bzy1.png", Texture.class);
		textureAssets.load("shop/gm_dj_jm1.png", Texture.class);
		textureAssets.load("shop/gm_dj_js3.png", Texture.class);
		textureAssets.load("shop/gm_dj_mtc1.png", Texture.class);
		textureAssets.load("shop/gm_hh_bgjb.png", Texture.class);
		textureAssets.load("shop/gm_shch_spt_gmnormal.png", Texture.class);
		textureAssets.load("shop/gm_shch_spt_gm.png", Texture.class);
		textureAssets.load("wins/Leves.png", Texture.class);
		textureAssets.load("wins/menu.png", Texture.class);
		textureAssets.load("wins/menu_p.png", Texture.class);
		textureAssets.load("wins/next.png", Texture.class);
		textureAssets.load("wins/next_p.png", Texture.class);
		textureAssets.load("wins/rank.png", Texture.class);
		textureAssets.load("wins/re.png", Texture.class);
		textureAssets.load("wins/re_p.png", Texture.class);
		textureAssets.load("wins/score.png", Texture.class);
		textureAssets.load("wins/star_n.png", Texture.class);
		textureAssets.load("wins/star_y.png", Texture.class);
		textureAssets.load("wins/win.png", Texture.class);
		textureAssets.load("wins/pai.png", Texture.class);
		textureAssets.load("wins/pai_p.png", Texture.class);
		textureAssets.load("wins/best.png", Texture.class);
		// One update step each, so loading is usually not finished when the TitleScreen opens;
		// that screen's render keeps calling update until both managers report completion.
		textureAssets.update();
		audioAssets.update();
		setScreen(new TitleScreen(this));
	}
	
	public final Music getMusic() {
		return music;
	}
	
	public final AssetManager getTextureAssets() {
		return textureAssets;
	}
	
	/**
	 * Example: with music on, playMusic(MUSIC_TITLE) stops any playing track, fetches title.ogg,
	 * starts it and sets it looping.
	 */
	public final void playMusic(int musicID) {
		
		// Stops the old track before a new one is picked, so a change of track never leaves two
		// playing at once.
		if (music != null && music.isPlaying()) {
			music.stop();
		}
		switch(musicID) {
		case MUSIC_TITLE:
			music = audioAssets.get("music/title.ogg", Music.class);
			break;
		case MUSIC_GAME:
			music = audioAssets.get("music/back_m.ogg", Music.class);
		default:
			// stop the current music song, if one was ever played
			if (music != null) {
				music.stop();
			}
			break;
		}
		
		// The picked track is stored even while music is switched off, so getMusic() still returns
		// it when the music toggle later resumes playback; code 0 never starts anything.
		if(XHC_heartLibActivity.instance.isMusicOn() && musicID != 0)//set music to looping and play it
		{
			music.play();
			music.setLooping(true);
		}
	}
	
	@Override
	public final void dispose() {
		// Game.dispose hides the current screen, which for TitleScreen frees its own resources.
		super.dispose();
	}
	
	public final void playSound(int soundID) {
		// Returns before any lookup when effects are off, so the sound field keeps its previous
		// value.
		if(!XHC_heartLibActivity.instance.isSoundOn()) {
			return;
		}
		switch(soundID) {
		case SOUND_CLICK:
			sound = audioAssets.get("music/click_1.mp3", Sound.class);
			break;
		case SOUND_SWING:
			sound = audioAssets.get("music/tiao.ogg", Sound.class);
			break;
		case SOUND_WIN:
		    sound = audioAssets.get("music/win.ogg", Sound.class);
			break;
		case SOUND_STAR:
			sound = audioAssets.get("music/star_3.ogg", Sound.class);
			break;
		case SOUND_STAGECLEAR:
			sound = audioAssets.get("music/stageclear.ogg", Sound.class);
			break;
		case SOUND_DEAD:
			sound = audioAssets.get("music/dead.ogg", Sound.class);
			break;
		case SOUND_TEMP:
			sound = audioAssets.get("music/en_d.ogg", Sound.class);
			break;
		case SOUND_POWER:
			sound = audioAssets.get("music/power.ogg", Sound.class);
			break;
		case SOUND_DEAD1:
			sound = audioAssets.get("music/dead1.ogg", Sound.class);
			break;
		case SOUND_STAR_COLLECT:
			sound = audioAssets.get("music/gem_p.ogg", Sound.class);
			break;
		case SOUND_COUNT:
			sound = audioAssets.get("music/count_en.ogg", Sound.class);
			break;
		}
		// Sound.play starts a new instance on each call, so quick repeats overlap instead of
		// restarting.
		sound.play();
	}
}
