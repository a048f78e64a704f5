/*
 * Tests the ReloadMSGs plug-in end to end: each run builds a Server in-process, which loads the
 * main class named in plugin.yml, types player command lines into it and returns everything
 * printed. Each printed line is tagged "[Player]" or "[Console]" by the sender that received it.
 * Tests compare indexOf positions to check that messages come before or after the plug-in's
 * disable and enable during a reload. The @BeforeEach method deletes the plugins folder, so
 * config.yml and language.yml exist only if a run in that same test wrote them.
 */
package de.solvizo.rlmsgs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.solvizo.rlmsgs.main.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the plug-in as the server stand-in starts it, from plugin.yml, in target/test-run (surefire's
 * working directory).
 */
public class ReloadMSGsTest{
	/**
	 * Relative paths resolve against the working directory, the same folder the plug-in's files
	 * are expected in.
	 */
	private static final Path config = Paths.get("plugins/ReloadMSGs/config.yml");
	private static final Path language = Paths.get("plugins/ReloadMSGs/language.yml");

	@BeforeEach
	public void noPluginsFolder() throws IOException{
		if(new File("plugins").exists()){
			try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
				// Reverse order puts children before their parents, for example
				// plugins/ReloadMSGs/config.yml before plugins/ReloadMSGs before plugins, because
				// File.delete cannot remove a non-empty directory.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/** Starts the server with the player's permissions, comma separated, types the lines and stops it. */
	private String run(String permissions, String... lines) throws IOException{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An empty permissions string splits to one empty entry, which matches no real permission;
		// matching is case-insensitive, so "ReloadMSGs.reload" still counts as that permission.
		Server server = new Server(new PrintStream(out, true, "UTF-8"), permissions.split(","));
		// enable must come first because it creates the plugin manager and command table that type
		// uses; disable afterwards prints the deactivation line.
		server.enable();
		for(String line : lines){
			server.type(line);
		}
		server.disable();
		return out.toString("UTF-8");
	}
	private static String read(Path file) throws IOException{
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}
	private static int enables(String out){
		// Limit -1 keeps trailing empty pieces, so the count stays right when the output ends with
		// the marker: "a X b X" splits into three pieces, giving 2.
		return out.split("Plugin activated!", -1).length - 1;
	}

	@Test
	public void firstStartWritesFilesAndLaterStartKeepsThem() throws IOException{
		String out = run("");
		assertTrue(out.contains("[Console] §3ReloadMSGs §4Version v0.3"));
		assertTrue(out.indexOf("Plugin activated!") < out.indexOf("Plugin deactivated!"));
		assertTrue(read(config).contains("activated: true"));
		assertTrue(read(language).contains("line7: '&4All Server data is going to be saved!'"));
		assertTrue(read(language).contains("line18: '&2Reload completed!'"));
		// Every "true" becomes "false"; the second run must keep that value instead of writing the
		// default again.
		Files.write(config, read(config).replace("true", "false").getBytes(StandardCharsets.UTF_8));
		run("");
		assertTrue(read(config).contains("activated: false"));
	}

	@Test
	public void infoScreenNeedsItsPermission() throws IOException{
		assertTrue(run("reloadmsgs.info", "/reloadmsgs").contains("[Player] §7Coded by §6Kelvar"));
		String refused = run("", "/reloadmsgs");
		assertTrue(refused.contains("You have not enough permissions to do that."));
		assertFalse(refused.contains("Coded by §6Kelvar"));
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		Server server = new Server(new PrintStream(console, true, "UTF-8"));
		server.enable();
		PluginCommand command = server.getCommand("reloadmsgs");
		// type always acts as the player, so the console, which holds every permission, is driven
		// by calling the executor directly.
		command.getExecutor().onCommand(server.getConsoleSender(), command, "reloadmsgs", new String[0]);
		assertTrue(console.toString("UTF-8").contains("[Console] §7Coded by §6Kelvar"));
	}

	@Test
	public void switchWritesConfig() throws IOException{
		String perms = "reloadmsgs.activate,reloadmsgs.deactivate";
		assertTrue(run(perms, "/reloadmsgs deactivate").contains("ReloadMSGs deactivated!"));
		assertTrue(read(config).contains("activated: false"));
		String out = run(perms, "/reloadmsgs ACTIVATE", "/reloadmsgs foo");
		assertTrue(out.contains("ReloadMSGs activated!"));
		assertTrue(out.contains("§cUsage: /reloadmsgs <activate/deactivate>"));
		assertTrue(read(config).contains("activated: true"));
		// A sender without permissions must leave the config as ACTIVATE left it.
		assertTrue(run("", "/reloadmsgs deactivate").contains("[Player] " + Main.noPerms));
		assertTrue(read(config).contains("activated: true"));
	}

	@Test
	public void reloadIsWrappedInMessages() throws IOException{
		run("");
		Files.write(language, read(language).replace("line3: ''", "line3: '&6gold'").replace("line5: ''", "").getBytes(StandardCharsets.UTF_8));
		// "/RL" checks case-insensitive matching, since the Server compares reload with
		// equalsIgnoreCase.
		String out = run("ReloadMSGs.reload,bukkit.command.reload", "/RL");
		int disabled = out.indexOf("Plugin deactivated!");
		assertTrue(out.indexOf("[Player] §6gold") < out.indexOf("[Player] §4§nThe server may crash!"));
		assertTrue(out.indexOf("[Player] §4§nThe server may crash!") < disabled);
		// The search starts at the deactivation so it finds the enable of the reload, not the
		// first enable at startup.
		assertTrue(disabled < out.indexOf("Plugin activated!", disabled));
		assertTrue(out.indexOf("Plugin activated!", disabled) < out.indexOf("[Player] §2Reload completed!"));
		assertTrue(out.contains("[Player] hears ENDERDRAGON_WINGS"));
		// One enable at startup plus one from the reload.
		assertEquals(2, enables(out));
	}

	@Test
	public void withoutReloadPermissionTheServerDecides() throws IOException{
		// With only the server's reload permission, the player gets the plug-in's refusal and
		// sound while the Server still reloads, giving two enables.
		String out = run("bukkit.command.reload", "/reload");
		assertTrue(out.contains("[Player] " + Main.noPerms));
		assertTrue(out.contains("[Player] hears WITHER_DEATH"));
		assertFalse(out.contains("Reload completed!"));
		assertEquals(2, enables(out));
		// Without either permission the Server refuses, so only the startup enable appears.
		assertEquals(1, enables(run("", "/rl")));
	}

	@Test
	public void switchedOffOrWithArgumentsNothingIsWrapped() throws IOException{
		String off = run("reloadmsgs.deactivate,ReloadMSGs.reload,bukkit.command.reload", "/reloadmsgs deactivate", "/rl");
		assertTrue(off.contains("[Player] §a§lReloadMSGs §8»§r §cReload isn't active!"));
		// After deactivate, the plug-in reports reload as inactive and the expected single enable
		// shows no reload followed.
		assertEquals(1, enables(off));
		// An argument after reload: nothing is wrapped in messages, yet the Server reloads anyway.
		String confirm = run("ReloadMSGs.reload,bukkit.command.reload", "/reload confirm");
		assertFalse(confirm.contains("All Server data"));
		assertEquals(2, enables(confirm));
	}
}
