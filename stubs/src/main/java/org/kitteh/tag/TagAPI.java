// Stand-in for TagAPI: sends a player's name tag through AsyncPlayerReceiveNameTagEvent
package org.kitteh.tag;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TagAPI
{
	public static void refreshPlayer(Player player)
	{
		player.setNameTag(Bukkit.server.callEvent(new AsyncPlayerReceiveNameTagEvent(player)).tag);
	}
}
