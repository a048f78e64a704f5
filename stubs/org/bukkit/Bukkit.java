// Stand-in for the Bukkit API's org.bukkit.Bukkit: each call goes to the running server stand-in.
package org.bukkit;

import org.bukkit.command.CommandSender;

public class Bukkit{
	private static Server server;

	public static Server getServer(){
		return server;
	}
	static void setServer(Server server){
		Bukkit.server = server;
	}
	public static CommandSender getConsoleSender(){
		return server.getConsoleSender();
	}
	public static void broadcastMessage(String message){
		server.broadcastMessage(message);
	}
	public static void reload(){
		server.reload();
	}
}
