package com.jallerel.lionsclubsdistrict323g1App.network.model;

/**
 * Callback used to tell when a compound drawable has been clicked.
 */
public interface DrawableClickListener {
	/**
	 * Describes a side from which a drawable can be clicked.
	 */
	public static enum DrawablePosition {
		/**
		 * Physical sides only. There are no START or END values.
		 */
		TOP, BOTTOM, LEFT, RIGHT
	}

	/**
	 * Called when a drawable has been clicked.
	 *
	 * @param target
	 *            the side from which the drawable has been clicked
	 */
	public void onClick(DrawablePosition target);
}
