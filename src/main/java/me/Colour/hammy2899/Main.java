/*
 * Plugin entry point: enabling it registers the Events listener and writes default config entries
 * on first run. The command handler edits per-player tab and name tag prefixes. set and del write
 * the config, save it and reload it, then push the change at once to the target if that player is
 * online: the tab list name is set directly and the name tag is refreshed through TagAPI. Players
 * who are offline get the change from Events on their next join or tag send.
 */
package me.Colour.hammy2899;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.tag.TagAPI;

public class Main extends JavaPlugin
{
	@Override
	public void onEnable()
	{
		// The listener is registered before the defaults are written. Its handlers read the config
		// only when events fire.
		new Events(this);
		File config = new File(this.getDataFolder(), "config.yml");
		// Defaults are only written when config.yml is absent on disk. saveConfig below then
		// creates the file, so later enables skip this block.
		if(!config.exists())
		{
			this.getConfig().set("MOTD", "&aCustom &4Coloured &9MOTD! &6Online: &7<online>&6/&7<maxplayers>");
			this.getConfig().set("Players.ExamplePlayer.Display Name", "&3");
			this.getConfig().set("Players.ExamplePlayer.Tab Name", "&4");
		}
		this.getLogger().info("Enabled!");
		this.saveConfig();
	}
	
	@Override
	public void onDisable()
	{
		this.getLogger().info("Disabled!");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Both command names are handled the same way.
		if(cmd.getName().equalsIgnoreCase("colour") || cmd.getName().equalsIgnoreCase("nc"))
		{
			if(args.length == 0)
			{
				sender.sendMessage(ChatColor.YELLOW + "--=[" + ChatColor.GRAY + "Colour Help Page" + ChatColor.YELLOW + "]=--");
				sender.sendMessage(ChatColor.YELLOW + "/Colour reload - Reloads the config!");
				sender.sendMessage(ChatColor.YELLOW + "/Colour set [player] [Tab/Display] [Colour code] - Sets the colour for the argument!");
				sender.sendMessage(ChatColor.YELLOW + "/Colour del [player] [Tab/Display] - Deletes the colour from the section you select!");
				return true;
			}
			if(args.length >= 1)
			{
				// Keys use an online player's real name
				if(args.length > 1 && !args[1].isEmpty() && Bukkit.getPlayer(args[1]) != null)
				{
					// An online player's exact name replaces what was typed, so the config keys
					// match the player.getName() lookups in Events. Names of players who are not
					// online are kept as typed.
					args[1] = Bukkit.getPlayer(args[1]).getName();
				}
				if(args[0].equalsIgnoreCase("reload"))
				{
					if(!(sender.hasPermission("colour.reload") || sender.isOp() || sender instanceof ConsoleCommandSender))
					{
						// Returning false makes Bukkit show the command's usage message, while set
						// and del deny silently with true.
						return false;
					}
					this.reloadConfig();
					sender.sendMessage(ChatColor.GREEN + "Reloaded the config for colour!");
					return true;
				}
				else if(args[0].equalsIgnoreCase("set"))
				{
					// set needs the subcommand, player, tab or display, and the colour code: four
					// arguments.
					if(args.length < 4 || args[1].isEmpty())
					{
						sender.sendMessage(ChatColor.RED + "Error, try /colour");
						return true;
					}
					if(!(sender.hasPermission("colour.set") || sender.isOp() || sender instanceof ConsoleCommandSender))
					{
						return true;
					}
					if(args[2].equalsIgnoreCase("tab"))
					{
						// The config is saved and then reloaded, so the in-memory copy matches the
						// file before it is read back below.
						this.getConfig().set("Players." + args[1] + ".Tab Name", args[3]);
						this.saveConfig();
						this.reloadConfig();
						Player target = Bukkit.getPlayer(args[1]);
						if(target != null)
						{
							// Uses the same prefix-plus-name format as Events.onJoin.
							target.setPlayerListName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Players." + target.getName() + ".Tab Name") + target.getName()));
						}
						sender.sendMessage(ChatColor.GREEN + "Set " + args[1] + " tab colour to " + args[3]);
						return true;
					}
					else if(args[2].equalsIgnoreCase("display"))
					{
						this.getConfig().set("Players." + args[1] + ".Display Name", args[3]);
						this.saveConfig();
						this.reloadConfig();
						Player target = Bukkit.getPlayer(args[1]);
						if(target != null)
						{
							// Makes TagAPI resend the tag, which fires the name tag event that
							// Events handles with the new value.
							TagAPI.refreshPlayer(target);
						}
						sender.sendMessage(ChatColor.GREEN + "Set " + args[1] + " display name colour to " + args[3]);
						return true;
					}
					else
					{
						sender.sendMessage(ChatColor.RED + "Error, try /colour");
						return true;
					}
				}
				else if(args[0].equalsIgnoreCase("del"))
				{
					// del needs only the subcommand, player, and tab or display.
					if(args.length < 3 || args[1].isEmpty())
					{
						sender.sendMessage(ChatColor.RED + "Error, try /colour");
						return true;
					}
					if(!(sender.hasPermission("colour.del") || sender.isOp() || sender instanceof ConsoleCommandSender))
					{
						return true;
					}
					if(args[2].equalsIgnoreCase("tab"))
					{
						// An empty string is stored instead of removing the key. Events then finds
						// a non-null value and applies just the plain name with no prefix.
						this.getConfig().set("Players." + args[1] + ".Tab Name", "");
						this.saveConfig();
						this.reloadConfig();
						Player target = Bukkit.getPlayer(args[1]);
						if(target != null)
						{
							// Resets the list name to a white name right away, without waiting for
							// a rejoin.
							target.setPlayerListName(ChatColor.WHITE + target.getName());
						}
						sender.sendMessage(ChatColor.GREEN + "Deleted the tab colour from " + args[1]);
						return true;
					}
					else if(args[2].equalsIgnoreCase("display"))
					{
						// The display entry is cleared the same way, so the next tag shows the
						// plain name.
						this.getConfig().set("Players." + args[1] + ".Display Name", "");
						this.saveConfig();
						this.reloadConfig();
						Player target = Bukkit.getPlayer(args[1]);
						if(target != null)
						{
							TagAPI.refreshPlayer(target);
						}
						sender.sendMessage(ChatColor.GREEN + "Deleted the display name from " + args[1]);
						return true;
					}
					else
					{
						sender.sendMessage(ChatColor.RED + "Error, try /colour");
						return true;
					}
				}
				else
				{
					sender.sendMessage(ChatColor.RED + "Error, try /colour");
					return true;
				}
			}
		}
		// Commands other than colour and nc are not handled here.
		return false;
	}
}
