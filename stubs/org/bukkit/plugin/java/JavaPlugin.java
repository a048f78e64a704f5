// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin{
	public Server getServer(){
		return Bukkit.getServer();
	}
	/**
	 * No ownership check, unlike Bukkit.
	 */
	public PluginCommand getCommand(String name){
		return getServer().getCommand(name);
	}
	public void onEnable(){
	}
	public void onDisable(){
	}
}
