// Stand-in for libGDX's Disposable: something that frees its resources on dispose().
package com.badlogic.gdx.utils;

public interface Disposable {
	void dispose();
}
