// Stand-in for libGDX's Gdx (early API): the static entry points that the backend fills in.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public class Gdx {
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static GL10 gl;
}
