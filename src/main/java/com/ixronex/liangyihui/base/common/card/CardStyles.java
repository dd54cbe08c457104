/*
 * Shared single instances of the white and colored card styles.
 */
package com.ixronex.liangyihui.base.common.card;

public class CardStyles {

	public static final CardStyle WHITE = new WhiteCardStyle();
	public static final CardStyle COLORED = new ColoredCardStyle();
	
}
