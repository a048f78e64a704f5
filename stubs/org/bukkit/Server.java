// Stand-in for a Minecraft server, the host that loads this plug-in: it loads the plug-in named in plugin.yml
// and has one online player, whose permissions are the program's arguments and who types each line of
// standard input as a command; the console holds every permission. It is no Minecraft server: it has no
// world, network or other plug-ins.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	private final PrintStream out;
	private final Sender console = new Sender("Console"){
		public boolean hasPermission(String permission){
			return true;
		}
	};
	private final OnlinePlayer player;
	private PluginManager pluginManager;
	private Map<String, PluginCommand> commands;
	private JavaPlugin plugin;

	public Server(PrintStream out, String... permissions){
		this.out = out;
		player = new OnlinePlayer(permissions);
		Bukkit.setServer(this);
	}
	public static void main(String[] args) throws IOException{
		Server server = new Server(System.out, args);
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line; (line = in.readLine()) != null;){
			server.type(line);
		}
		server.disable();
	}
	/** Reads plugin.yml, creates a new instance of its main class, knows its commands and enables it. */
	public void enable(){
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			Map<String, Object> description = new Yaml().load(in);
			pluginManager = new PluginManager();
			commands = new HashMap<>();
			// Only main and commands are read from plugin.yml. Its permissions and other keys are
			// ignored, unlike a real server.
			for(Object name : ((Map<?, ?>) description.get("commands")).keySet()){
				commands.put(name.toString().toLowerCase(), new PluginCommand());
			}
			plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		plugin.onEnable();
	}
	public void disable(){
		plugin.onDisable();
	}
	public void reload(){
		disable();
		enable();
	}
	/** The player types a command: the listeners see it first, then the plug-in's command or the server's own. */
	public void type(String line){
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
		pluginManager.callEvent(event);
		if(event.isCancelled()){
			return;
		}
		String[] words = line.replaceFirst("^/", "").split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = commands.get(words[0].toLowerCase());
		if(command != null){
			// The return value is ignored, whereas Bukkit sends the command's usage when it is
			// false.
			command.getExecutor().onCommand(player, command, words[0], args);
		}else if(words[0].equalsIgnoreCase("reload") || words[0].equalsIgnoreCase("rl")){
			if(player.hasPermission("bukkit.command.reload")){
				reload();
			}else
				player.sendMessage("§cYou may not reload the server.");
		}else
			player.sendMessage("Unknown command: " + line);
	}
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	public PluginCommand getCommand(String name){
		return commands.get(name.toLowerCase());
	}
	public CommandSender getConsoleSender(){
		return console;
	}
	public void broadcastMessage(String message){
		player.sendMessage(message);
		console.sendMessage(message);
	}

	private class Sender implements CommandSender{
		private final String name;
		private final List<String> permissions;

		Sender(String name, String... permissions){
			this.name = name;
			this.permissions = Arrays.asList(permissions);
		}
		public void sendMessage(String message){
			out.println("[" + name + "] " + message);
		}
		public boolean hasPermission(String permission){
			return permissions.stream().anyMatch(permission::equalsIgnoreCase);
		}
	}
	private class OnlinePlayer extends Sender implements Player{
		OnlinePlayer(String... permissions){
			super("Player", permissions);
		}
		public Location getLocation(){
			return new Location();
		}
		public void playSound(Location location, Sound sound, float volume, float pitch){
			out.println("[Player] hears " + sound);
		}
	}
}
