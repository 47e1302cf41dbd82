// Stand-in for Bukkit's command sender: prints what it is sent; an operator holds every permission
package org.bukkit.command;

public class CommandSender
{
	public boolean op;
	
	public void sendMessage(String message)
	{
		System.out.println(message);
	}
	
	public boolean hasPermission(String permission)
	{
		return op;
	}
	
	public boolean isOp()
	{
		return op;
	}
}
