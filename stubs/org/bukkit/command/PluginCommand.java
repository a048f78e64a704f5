// Stand-in for the Bukkit API's org.bukkit.command.PluginCommand: a command of plugin.yml and its executor.
package org.bukkit.command;

public class PluginCommand extends Command{
	private CommandExecutor executor;

	public CommandExecutor getExecutor(){
		return executor;
	}
	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}
}
