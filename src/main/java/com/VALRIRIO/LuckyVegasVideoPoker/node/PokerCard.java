package com.VALRIRIO.LuckyVegasVideoPoker.node;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class PokerCard extends CCSprite
{
	
	/**
	 * @param	image	<code>String</code>
	 * @param	location
	 */
	public PokerCard(String image, CGPoint location, boolean isTablet)
	{
		super(image);
		if(isTablet)
		{
			// Positions are authored for a 960x640 layout and rescaled to 1024x768 on tablets,
			// e.g. (480, 320) becomes (512, 384).
			location.x = location.x * 1024f / 960f;
			location.y = location.y * 768f / 640f;
		}
		// The scaling above writes into the caller's CGPoint, so give each card its own point.
		this.setPosition(location);	
	}

	/**
	 * convenience method to return a <code>PokerCard</code> object initialized with
	 * an image
	 * 
	 * @param	image	<code>String</code>
	 * @return	<code>PokerCard</code>
	 */
	public static PokerCard cardWithImage(String image, CGPoint location, boolean isTablet)
	{
		return new PokerCard(image, location, isTablet);
	}
	
	public int cardNumber;
	public enum CardType
	{
		CLUBE, 
		SPEID, 
		HART, 
		DAIAMOND,
		JORKER
	};
	public CardType cardType;
	public int tempType;
	public boolean hasBonus = false;
	public boolean hasHold = false;
}
