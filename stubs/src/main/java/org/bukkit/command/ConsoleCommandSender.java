// Stand-in for Bukkit's server console as a command sender
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender
{
}
