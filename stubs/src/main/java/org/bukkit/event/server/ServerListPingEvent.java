// Stand-in for Bukkit's event of a server list ping
package org.bukkit.event.server;

public class ServerListPingEvent
{
	public String motd;
	
	public void setMotd(String motd)
	{
		this.motd = motd;
	}
}
