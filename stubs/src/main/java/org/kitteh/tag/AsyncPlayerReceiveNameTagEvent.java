// Stand-in for TagAPI's event of a player's name tag being sent
package org.kitteh.tag;

import org.bukkit.entity.Player;

public class AsyncPlayerReceiveNameTagEvent
{
	Player player;
	String tag;
	
	public AsyncPlayerReceiveNameTagEvent(Player player)
	{
		this.player = player;
		tag = player.getName();
	}
	
	public Player getNamedPlayer()
	{
		return player;
	}
	
	public void setTag(String tag)
	{
		this.tag = tag;
	}
}
