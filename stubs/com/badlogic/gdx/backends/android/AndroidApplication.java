// Stand-in for libGDX's Android backend (early API): fills Gdx.*, runs frames from the main
// Looper, hands the view's touches and the back key to the input processor, and pause, resume and
// finish to the listener. Files are the application's assets; nothing is rendered.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;

public class AndroidApplication extends Activity implements Graphics, Input, Files, Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ApplicationListener listener;
	private InputProcessor processor;
	private long lastFrame;
	private float deltaTime;
	private boolean running;

	public void initialize(ApplicationListener listener, boolean useGL2IfAvailable) {
		this.listener = listener;
		Gdx.graphics = this;
		Gdx.input = this;
		Gdx.files = this;
		// Clearing does nothing, where the real backend calls OpenGL.
		Gdx.gl = mask -> { };
		// A plain view stands in for the real backend's GL surface.
		View view = new View(this);
		view.setOnTouchListener((v, event) -> touch(event));
		setContentView(view);
		listener.create();
		listener.resize(getWidth(), getHeight());
	}

	private boolean touch(MotionEvent event) {
		if (processor == null) return true;
		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Every touch is pointer 0; the real backend reports each finger's index.
			processor.touchDown(x, y, 0, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			processor.touchDragged(x, y, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			processor.touchUp(x, y, 0, 0);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processor != null) processor.keyDown(keyCode);
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/** One frame: the time since the last frame is the delta. */
	public void run() {
		long now = SystemClock.uptimeMillis();
		deltaTime = (now - lastFrame) / 1000f;
		lastFrame = now;
		listener.render();
		// Frames repeat every 16 ms from the main Looper, not from a GL render thread.
		if (running) handler.postDelayed(this, 16);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (lastFrame != 0) listener.resume();
		running = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(this, 16);
	}

	@Override
	protected void onPause() {
		running = false;
		handler.removeCallbacks(this);
		listener.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		listener.dispose();
		super.onDestroy();
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public int getWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public InputProcessor getInputProcessor() {
		return processor;
	}

	public FileHandle internal(String path) {
		return new FileHandle(path) {
			public InputStream read() throws IOException {
				return getAssets().open(this.path);
			}
		};
	}
}
