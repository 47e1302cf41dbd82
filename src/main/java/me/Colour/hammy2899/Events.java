/*
 * Applies per-player colour prefixes and a server list MOTD taken from the plugin's config, and
 * turns '&' codes on signs into colours. Each handler reads Main's config through the plugin field
 * when its event fires, so changes that Main's commands save and reload show up on the next join,
 * name tag send, ping or sign edit. Player entries sit under "Players.<name>.Tab Name" and
 * "Players.<name>.Display Name", keyed by the exact player name.
 */
package me.Colour.hammy2899;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.kitteh.tag.AsyncPlayerReceiveNameTagEvent;

public class Events implements Listener
{
	/**
	 * Set by the constructor. Every handler reads the config through it.
	 */
	Main plugin;
	// Register the listeners
	public Events(Main plugin)
	{
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	// Joining, add the tab name
	@EventHandler
	public void onJoin(PlayerJoinEvent join)
	{
		Player player = join.getPlayer();
		// A missing key gives null, which leaves the default list name. The prefix is translated
		// together with the name, so "&4" plus "Steve" becomes a red "Steve".
		if(plugin.getConfig().getString("Players." + player.getName() + ".Tab Name") != null)
        {
            player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Players." + player.getName() + ".Tab Name") + player.getName()));
        }
	}
	
	// Name tag shown above a player's head
	@EventHandler
	public void onNameTag(AsyncPlayerReceiveNameTagEvent event)
	{
		Player player = event.getNamedPlayer();
		// The stored value is a colour prefix, not a full name. The tag is the translated prefix
		// followed by the real name.
		String colour = plugin.getConfig().getString("Players." + player.getName() + ".Display Name");
		if(colour != null)
		{
			event.setTag(ChatColor.translateAlternateColorCodes('&', colour) + player.getName());
		}
	}
	
	// Server ping, setting the MOTD
	@EventHandler
	public void onServerPing(ServerListPingEvent event)
	{
		String motd = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MOTD"));
		// "<online>" and "<maxplayers>" hold no regex metacharacters, so replaceAll matches them
		// literally. With 3 of 20 players online, "<online>/<maxplayers>" becomes "3/20". Colour
		// codes are translated first, so the inserted numbers are never touched by translation.
		String formattedMOTD = motd.replaceAll("<online>", Bukkit.getOnlinePlayers().length + "");
		formattedMOTD = formattedMOTD.replaceAll("<maxplayers>", Bukkit.getMaxPlayers() + "");
		event.setMotd(formattedMOTD);
	}
	
	// If a player with permission types "&" on a sign, it will automatically convert to the minecraft colour code
	@EventHandler
	public void onSignChange(SignChangeEvent sign)
	{
		// A sign is only changed when one of its four lines holds an '&'. The permission is
		// checked only in that case.
		if(sign.getLine(0).contains("&") || sign.getLine(1).contains("&") || sign.getLine(2).contains("&") || sign.getLine(3).contains("&"))
		{
	        Player player = sign.getPlayer();
	        if(!player.hasPermission("colour.coloredsigns"))
	        {
	          return;
	        }
	        // Each line is translated on its own, so a code carries over no colour into the next
	        // line.
	        sign.setLine(0, ChatColor.translateAlternateColorCodes('&', sign.getLine(0)));
	        sign.setLine(1, ChatColor.translateAlternateColorCodes('&', sign.getLine(1)));
	        sign.setLine(2, ChatColor.translateAlternateColorCodes('&', sign.getLine(2)));
	        sign.setLine(3, ChatColor.translateAlternateColorCodes('&', sign.getLine(3)));
		}
	}
}
