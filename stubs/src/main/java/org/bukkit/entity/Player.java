// Stand-in for a Bukkit player: prints what its client would see
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	String name;
	
	public Player(String name, boolean op)
	{
		this.name = name;
		this.op = op;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setPlayerListName(String listName)
	{
		System.out.println(name + " tab list name: " + listName);
	}
	
	public void setNameTag(String tag)
	{
		System.out.println(name + " name tag: " + tag);
	}
}
