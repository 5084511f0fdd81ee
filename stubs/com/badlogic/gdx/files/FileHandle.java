// Stand-in for libGDX's FileHandle: a path whose bytes the backend's subclass reads.
package com.badlogic.gdx.files;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.io.InputStream;

public abstract class FileHandle {
	protected final String path;

	protected FileHandle(String path) {
		this.path = path;
	}

	public String path() {
		return path;
	}

	public FileHandle child(String name) {
		// Always internal; libGDX's child keeps this handle's type.
		return Gdx.files.internal(path.endsWith("/") ? path + name : path + "/" + name);
	}

	public abstract InputStream read() throws IOException;

	public String toString() {
		return path;
	}
}
