/*
 * Plugin entry point that prints a banner to the console on enable and disable. It also registers
 * the command listener and the reloadmsgs executor, then creates the config and language files.
 * The static strings here are shared with the command and listener classes. Defaults are written
 * only when a file does not yet exist. An existing file is loaded and saved back with its contents
 * kept.
 */
package de.solvizo.rlmsgs.main;

import de.solvizo.rlmsgs.commands.CMD_reloadmsg;
import de.solvizo.rlmsgs.listener.Reload;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	public static String prefix = "§a§lReloadMSGs §8»§r ";
	public static String line = "§8>--->---<>---<>---> §a§lReloadMSGs §8<---<>---<>---<>---<";
	public static String version = "v0.3";
	/**
	 * Static fields initialise in declaration order, so prefix is already set when this line
	 * builds the message. A later change to prefix would not update noPerms.
	 */
	public static String noPerms = prefix+"§cYou have no rights for it!";
	public void onEnable(){
		Bukkit.getConsoleSender().sendMessage(line);
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("§3ReloadMSGs §4Version "+version);
		Bukkit.getConsoleSender().sendMessage("§7Coded by Kelvar");
		Bukkit.getConsoleSender().sendMessage("§aPlugin activated!");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage(line);
		register();
		initConfig();
		initLangFile();
	}
	public void onDisable(){
		Bukkit.getConsoleSender().sendMessage(line);
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("§3ReloadMSGs §4Version "+version);
		Bukkit.getConsoleSender().sendMessage("§7Coded by Kelvar");
		Bukkit.getConsoleSender().sendMessage("§aPlugin deactivated!");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage(line);
	}
	
	public void register(){
		getServer().getPluginManager().registerEvents(new Reload(), this);
		// The command must be declared in plugin.yml; otherwise getCommand returns null and this
		// line throws.
		getCommand("reloadmsgs").setExecutor(new CMD_reloadmsg());
	}
	public void initConfig(){
		File file = new File("plugins//ReloadMSGs//config.yml");
		YamlConfiguration cfg = new YamlConfiguration();
		cfg = YamlConfiguration.loadConfiguration(file);
		// The default is set only when the file is absent; an existing file keeps whatever value
		// it has. Saving also creates the plugin folder on first run.
		if(!file.exists()){
			cfg.set("ReloadMSGs.activated", true);
		}
		try {
			cfg.save(file);
		} catch (IOException e) {}
	}
	public void initLangFile(){
		File langfile = new File("plugins//ReloadMSGs//language.yml");
		YamlConfiguration langcfg = new YamlConfiguration();
		langcfg = YamlConfiguration.loadConfiguration(langfile);
		// The 23 keys match those the listener broadcasts; empty strings show up as blank chat
		// lines. Because this runs only when the file is missing, keys deleted from an existing
		// file are not restored, and the listener sends "" for them.
		if(!langfile.exists()){
			langcfg.set("ReloadMSGs.line1", "");
			langcfg.set("ReloadMSGs.line2", "");
			langcfg.set("ReloadMSGs.line3", "");
			langcfg.set("ReloadMSGs.line4", "");
			langcfg.set("ReloadMSGs.line5", "");
			langcfg.set("ReloadMSGs.line6", "");
			langcfg.set("ReloadMSGs.line7", "&4All Server data is going to be saved!");
			langcfg.set("ReloadMSGs.line8", "");
			langcfg.set("ReloadMSGs.line9", "&4Please &ldon't &4move or write!");
			langcfg.set("ReloadMSGs.line10", "");
			langcfg.set("ReloadMSGs.line11", "&4&nThe server may crash!");
			langcfg.set("ReloadMSGs.line12", "");
			langcfg.set("ReloadMSGs.line13", "");
			langcfg.set("ReloadMSGs.line14", "");
			langcfg.set("ReloadMSGs.line15", "");
			langcfg.set("ReloadMSGs.line16", "");
			langcfg.set("ReloadMSGs.line17", "");
			langcfg.set("ReloadMSGs.line18", "&2Reload completed!");
			langcfg.set("ReloadMSGs.line19", "&2You can play normally again!!");
			langcfg.set("ReloadMSGs.line20", "&2Enjoy your stay on the server!");
			langcfg.set("ReloadMSGs.line21", "");
			langcfg.set("ReloadMSGs.line22", "");
			langcfg.set("ReloadMSGs.line23", "");
		}
		try {
			langcfg.save(langfile);
		} catch (IOException e) {}
	}
}
