// Stand-in for libGDX's Input: the backend hands touches and keys to the processor set here.
package com.badlogic.gdx;

public interface Input {
	void setInputProcessor(InputProcessor processor);

	InputProcessor getInputProcessor();
}
