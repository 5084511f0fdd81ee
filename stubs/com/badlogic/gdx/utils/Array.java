// Stand-in for libGDX's Array: a growable list whose public size the code loops over.
package com.badlogic.gdx.utils;

import java.util.Arrays;

public class Array<T> {
	public int size;
	private Object[] items = new Object[16];

	public void add(T value) {
		if (size == items.length) items = Arrays.copyOf(items, size * 2);
		items[size++] = value;
	}

	@SuppressWarnings("unchecked")
	public T get(int index) {
		if (index >= size) throw new IndexOutOfBoundsException(index + " >= " + size);
		return (T) items[index];
	}

	public T removeIndex(int index) {
		T value = get(index);
		System.arraycopy(items, index + 1, items, index, --size - index);
		items[size] = null;
		return value;
	}
}
