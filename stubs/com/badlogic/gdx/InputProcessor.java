// Stand-in for libGDX's InputProcessor: screen pixels, y down.
package com.badlogic.gdx;

public interface InputProcessor {
	boolean keyDown(int keycode);

	boolean touchDown(int x, int y, int pointer, int button);

	boolean touchUp(int x, int y, int pointer, int button);

	boolean touchDragged(int x, int y, int pointer);
}
