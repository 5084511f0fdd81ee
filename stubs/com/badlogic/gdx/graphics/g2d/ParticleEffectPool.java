// Stand-in for libGDX's ParticleEffectPool: hands out started copies of one loaded effect.
package com.badlogic.gdx.graphics.g2d;

public class ParticleEffectPool {
	private final ParticleEffect effect;

	public ParticleEffectPool(ParticleEffect effect, int initialCapacity, int max) {
		this.effect = effect;
	}

	public ParticleEffect obtain() {
		// A new copy each time; libGDX pools freed ones.
		return new ParticleEffect(effect);
	}
}
