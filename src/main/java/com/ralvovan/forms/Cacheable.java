package com.ralvovan.forms;

/**
 * Marks as cacheable.
 *
 */

public interface Cacheable extends Cloneable {
	/**
	 * copy or return itself
	 */

	public Object clone();
}
