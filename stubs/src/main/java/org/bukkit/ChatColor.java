// Stand-in for Bukkit's chat colours
package org.bukkit;

public enum ChatColor
{
	YELLOW('e'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f');
	
	char code;
	
	ChatColor(char code)
	{
		this.code = code;
	}
	
	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
	
	// The character before a colour or format code becomes the section sign
	public static String translateAlternateColorCodes(char alternate, String text)
	{
		return text.replaceAll("\\Q" + alternate + "\\E([0-9a-fk-or])", "\u00a7$1");
	}
}
