/*
 * Holds one private static helper that returns an empty string.
 */
package main;

public final class EmptyText {
	
	private static String emptyText()
	{
		return "";
	}

}
