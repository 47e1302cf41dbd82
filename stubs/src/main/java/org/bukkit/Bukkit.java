// Stand-in for Bukkit's static access to the running server
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit
{
	public static Server server;
	
	public static Player getPlayer(String name)
	{
		return server.players.get(name);
	}
	
	public static Player[] getOnlinePlayers()
	{
		return server.players.values().toArray(new Player[0]);
	}
	
	// Default
	public static int getMaxPlayers()
	{
		return 20;
	}
}
