// Stand-in for the Minecraft server's Bukkit API: colour codes as the game's chat reads them.
package org.bukkit;

public enum ChatColor {
	RESET;

	@Override
	public String toString() {
		return "\u00a7r";
	}

	/**
	 * Turns altColorChar followed by a colour or format code (0-9, a-f, k-o, r, either case) into
	 * the section sign followed by that code.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '\u00a7';
			}
		}
		return new String(chars);
	}
}
