/*
 * JUnit tests that start the plugin inside the stub Server over a fresh temporary folder and drive
 * it with console lines, comparing what gets printed with what a player or the console should see.
 * Before each test, Main's log messages are collected in logged and System.out is redirected into
 * out. config() reads the saved config.yml from disk, while getConfig().set changes only the
 * loaded copy.
 */
package me.Colour.hammy2899;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Logger logger = Logger.getLogger(Main.class.getName());
	StringBuilder logged = new StringBuilder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	
	@Before
	public void start() throws Exception
	{
		// append never returns null, so the filter records each message and then rejects it, which
		// keeps log output off the console.
		logger.setFilter(record -> logged.append(record.getMessage()) == null);
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Enabling the plugin here already writes its default config.yml into the temporary
		// folder.
		server = new Server(folder.getRoot());
	}
	
	// What the server prints for these console lines
	String run(String... lines) throws Exception
	{
		out.reset();
		for(String line : lines)
		{
			server.console(line);
		}
		return out.toString("UTF-8");
	}
	
	String config() throws Exception
	{
		return new String(Files.readAllBytes(new File(server.plugin.getDataFolder(), "config.yml").toPath()), "UTF-8");
	}
	
	@Test
	public void startWritesDefaultsOnlyWhenAbsent() throws Exception
	{
		assertTrue(config().contains("ExamplePlayer:\n    Display Name: '&3'\n    Tab Name: '&4'"));
		server.plugin.getConfig().set("MOTD", "Hi");
		server.plugin.saveConfig();
		// A new plugin instance enabled over the same folder keeps the saved MOTD, so the existing
		// file is not overwritten.
		server = new Server(folder.getRoot());
		server.plugin.onDisable();
		assertTrue(config().startsWith("MOTD: Hi\n"));
		// Two enables, one for each server, then one disable.
		assertEquals("Enabled!Enabled!Disabled!", logged.toString());
	}
	
	@Test
	public void joinColoursTabListNameAndNameTag() throws Exception
	{
		// This is set only in memory. An empty tab colour still prints a plain tab name, whereas
		// Steve has no entry and gets no tab line at all.
		server.plugin.getConfig().set("Players.Alex.Tab Name", "");
		assertEquals("ExamplePlayer tab list name: §4ExamplePlayer\nExamplePlayer name tag: §3ExamplePlayer\nSteve name tag: Steve\nAlex tab list name: Alex\nAlex name tag: Alex\n", run("join ExamplePlayer", "join Steve", "join Alex"));
	}
	
	@Test
	public void pingShowsMotdWithPlayerCount() throws Exception
	{
		// Two joined players out of the stub's fixed maximum of 20.
		assertTrue(run("join Steve", "join Alex", "ping").endsWith("MOTD: §aCustom §4Coloured §9MOTD! §6Online: §72§6/§720\n"));
	}
	
	@Test
	public void signColoursNeedPermission() throws Exception
	{
		// Steve is op, so his codes are translated and Alex's stay raw; the console pads sign text
		// to four lines.
		assertTrue(run("join Steve op", "join Alex", "sign Steve &4Red|&lBold", "sign Alex &4Red").endsWith("Sign: §4Red|§lBold||\nSign: &4Red|||\n"));
	}
	
	@Test
	public void helpAndReload() throws Exception
	{
		assertTrue(run("nc").contains("Colour Help Page"));
		server.plugin.getConfig().set("MOTD", "Hi");
		// Alex is not op, so he gets the usage text and the in-memory MOTD is not reloaded.
		assertTrue(run("join Alex", "as Alex colour reload", "ping").endsWith("\n/colour [reload|set|del]\nMOTD: Hi\n"));
		assertTrue(run("colour reload", "ping").contains("Reloaded the config for colour!\nMOTD: §aCustom"));
	}
	
	@Test
	public void setAndDelSaveAndRecolour() throws Exception
	{
		run("join Steve");
		// Names match in any case, and a change for an online player recolours him at once.
		assertTrue(run("colour set steve tab &4", "nc set STEVE display &3").contains("Steve tab list name: §4Steve\n§aSet Steve tab colour to &4\nSteve name tag: §3Steve"));
		assertTrue(config().contains("Steve:\n    Tab Name: '&4'\n    Display Name: '&3'"));
		assertTrue(run("colour del Steve tab", "colour del Steve display").contains("Steve tab list name: §fSteve\n§aDeleted the tab colour from Steve\nSteve name tag: Steve"));
		assertTrue(config().contains("Steve:\n    Tab Name: ''\n    Display Name: ''"));
		// Alex never joined, so only the messages print.
		assertEquals("§aSet Alex tab colour to &4\n§aSet Alex display name colour to &3\n§aDeleted the tab colour from Alex\n§aDeleted the display name from Alex\n", run("colour set Alex tab &4", "nc set Alex display &3", "colour del Alex tab", "colour del Alex display"));
	}
	
	@Test
	public void wrongArgumentsAndMissingPermission() throws Exception
	{
		String saved = config();
		run("join Alex");
		assertEquals("", run("as Alex colour set Alex tab &4", "as Alex colour del ExamplePlayer tab"));
		assertEquals(saved, config());
		String error = "§cError, try /colour\n";
		// Too few arguments, an unknown subcommand and an unknown field each print the error once.
		assertEquals(error + error + error + error + error, run("colour set Steve", "colour del Steve", "colour add", "colour set Steve hat &4", "colour del Steve hat"));
	}
}
