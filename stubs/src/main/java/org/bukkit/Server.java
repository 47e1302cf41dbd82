// Stand-in for a Minecraft server: loads the plugin, delivers events, runs console lines
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.tag.TagAPI;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	/**
	 * Names match case-insensitively but only in full, whereas Bukkit's own getPlayer also accepts
	 * a name prefix.
	 */
	Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	Map<Method, Listener> handlers = new LinkedHashMap<>();
	Map<String, Map<String, String>> commands;
	public JavaPlugin plugin;
	
	// Enables plugin.yml's plugin in folder/plugins/<name>
	public Server(File folder) throws Exception
	{
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		plugin.onEnable();
	}
	
	// Runs console lines until "stop" or the end of input
	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in);
		for(String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");)
		{
			server.console(line);
		}
		server.plugin.onDisable();
	}
	
	public Server getPluginManager()
	{
		return this;
	}
	
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for(Method method : listener.getClass().getMethods())
		{
			if(method.isAnnotationPresent(EventHandler.class))
			{
				handlers.put(method, listener);
			}
		}
	}
	
	// Hands the event to each handler that takes it
	public <T> T callEvent(T event)
	{
		handlers.forEach((method, listener) ->
		{
			if(method.getParameterTypes()[0].isInstance(event))
			{
				try
				{
					method.invoke(listener, event);
				}
				catch(ReflectiveOperationException e)
				{
					// A handler's exception goes up to console, which prints it; Bukkit instead
					// logs the exception and goes on to the next handler.
					throw new RuntimeException(e.getCause());
				}
			}
		});
		return event;
	}
	
	public void console(String line)
	{
		String[] words = line.split(" ");
		try
		{
			switch(words[0])
			{
				case "join":
					Player player = new Player(words[1], words.length > 2 && words[2].equals("op"));
					players.put(words[1], player);
					callEvent(new PlayerJoinEvent(player));
					TagAPI.refreshPlayer(player);
					break;
				case "ping":
					System.out.println("MOTD: " + callEvent(new ServerListPingEvent()).motd);
					break;
				case "sign":
					String[] lines = Arrays.copyOf((line.split(" ", 3)[2] + "|||").split("\\|", -1), 4);
					callEvent(new SignChangeEvent(players.get(words[1]), lines));
					System.out.println("Sign: " + String.join("|", lines));
					break;
				case "as":
					command(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
					break;
				default:
					command(new ConsoleCommandSender(), words);
			}
		}
		catch(RuntimeException e)
		{
			System.out.println(line + ": " + e);
		}
	}
	
	// A plugin command that returns false gets its usage; others are ignored
	void command(CommandSender sender, String[] words)
	{
		Map<String, String> command = commands.get(words[0]);
		if(command != null && !plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length)))
		{
			sender.sendMessage(command.get("usage").replace("<command>", words[0]));
		}
	}
}
