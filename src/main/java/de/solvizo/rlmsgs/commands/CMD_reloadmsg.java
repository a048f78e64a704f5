/*
 * Handles the reloadmsgs command, which shows plugin info or switches the reload feature on or
 * off. It works by writing the ReloadMSGs.activated flag into the same config file that the reload
 * listener reads again on every command. With no arguments it prints an info block. With one
 * argument it writes true or false to the file. With two or more arguments it sends nothing.
 */
package de.solvizo.rlmsgs.commands;

import de.solvizo.rlmsgs.main.Main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class CMD_reloadmsg implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender p, Command cmd, String label, String[] args) {
		// Any sender, a player, the console or a command block, may run
		// the command.
		if(args.length == 0){
			if(p.hasPermission("reloadmsgs.info")){
				p.sendMessage(Main.line);
				p.sendMessage("");
				p.sendMessage("§3ReloadMSGs §4Version "+ Main.version);
				p.sendMessage("§7Coded by §6Kelvar");
				p.sendMessage("");
				p.sendMessage("§3Commands:");
				p.sendMessage("§c/reloadmsgs activate §7- Activates the Reload command");
				p.sendMessage("§c/reloadmsgs deactivate §7- Deactivates the Reload command");
				p.sendMessage("");
				p.sendMessage(Main.line);
			}else
				p.sendMessage(Main.prefix+"You have not enough permissions to do that.");
		}else if(args.length == 1){
			if(args[0].equalsIgnoreCase("activate")){
				if(p.hasPermission("reloadmsgs.activate")){
					// The path is relative to the server's working directory. Main and the
					// listener use the same path, so all three read and write one file.
					File file = new File("plugins//ReloadMSGs//config.yml");
					YamlConfiguration cfg = new YamlConfiguration();
					// Loading the existing file first keeps any other keys it holds, so the save
					// below writes them back along with the changed flag.
					cfg = YamlConfiguration.loadConfiguration(file);
					// The listener reloads this file on each command, so the new value applies to
					// the next /rl or /reload without a restart.
					cfg.set("ReloadMSGs.activated", true);
					try {
						cfg.save(file);
					} catch (IOException e) {}
					try {
						cfg.load(file);
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					} catch (InvalidConfigurationException e) {}
					p.sendMessage(Main.prefix+"§aReloadMSGs activated!");
				}else
					p.sendMessage(Main.noPerms);
			}else if(args[0].equalsIgnoreCase("deactivate")){
				if(p.hasPermission("reloadmsgs.deactivate")){
					File file = new File("plugins//ReloadMSGs//config.yml");
					YamlConfiguration cfg = new YamlConfiguration();
					cfg = YamlConfiguration.loadConfiguration(file);
					cfg.set("ReloadMSGs.activated", false);
					try {
						cfg.save(file);
					} catch (IOException e) {}
					try {
						cfg.load(file);
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					} catch (InvalidConfigurationException e) {}
					p.sendMessage(Main.prefix+"§cReloadMSGs deactivated!");
				}else
					p.sendMessage(Main.noPerms);
			}else{
				// Reached for any single argument other than activate or deactivate, in any letter
				// case.
				p.sendMessage(Main.prefix+"§cUsage: /reloadmsgs <activate/deactivate>");
			}
		}
		// Returning true on every path means Bukkit never prints the usage text from plugin.yml,
		// even when two or more arguments produce no reply.
		return true;
	}
}
