// Stand-in for Bukkit's JavaPlugin, with config.yml read and written by SnakeYAML
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin
{
	public Server server;
	public File dataFolder;
	FileConfiguration config;
	
	public void onEnable()
	{
	}
	
	public void onDisable()
	{
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
	
	public Server getServer()
	{
		return server;
	}
	
	public File getDataFolder()
	{
		return dataFolder;
	}
	
	public Logger getLogger()
	{
		return Logger.getLogger(getClass().getName());
	}
	
	public FileConfiguration getConfig()
	{
		if(config == null)
		{
			reloadConfig();
		}
		return config;
	}
	
	/**
	 * Reads only the data folder's file, while Bukkit's reloadConfig also takes defaults from the
	 * config.yml in the plugin jar.
	 */
	public void reloadConfig()
	{
		config = new FileConfiguration();
		File file = new File(dataFolder, "config.yml");
		if(file.exists())
		{
			try
			{
				config.root = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			}
			catch(IOException e)
			{
				throw new RuntimeException(e);
			}
		}
	}
	
	public void saveConfig()
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(options).dump(getConfig().root);
		dataFolder.mkdirs();
		try
		{
			Files.write(new File(dataFolder, "config.yml").toPath(), text.getBytes("UTF-8"));
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
