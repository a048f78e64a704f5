package de.solvizo.rlmsgs.listener;

import de.solvizo.rlmsgs.main.Main;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Reload implements Listener{
	
	@EventHandler
	public void onReload(PlayerCommandPreprocessEvent event){
		// Both files are read for every command a player types, not only for reload commands, so
		// edits to them take effect at once.
		File file = new File("plugins//ReloadMSGs//config.yml");
		YamlConfiguration cfg = new YamlConfiguration();
		cfg = YamlConfiguration.loadConfiguration(file);
		Player p = event.getPlayer();
		File langfile = new File("plugins//ReloadMSGs//language.yml");
		YamlConfiguration langcfg = new YamlConfiguration();
		langcfg = YamlConfiguration.loadConfiguration(langfile);
		String command = event.getMessage();
		// The message includes the leading slash and must match exactly apart from letter case, so
		// "/reload confirm" or a trailing space does not match and passes through untouched.
		if(command.equalsIgnoreCase("/rl") || command.equalsIgnoreCase("/reload")){
			// The default of true means a missing file or a missing key counts as active.
			if(cfg.getBoolean("ReloadMSGs.activated", true)){
				if(p.hasPermission("ReloadMSGs.reload")){
						// Cancelling stops the server's own reload command from running a second
						// reload after this one.
						event.setCancelled(true);
						// A missing key falls back to "" and is broadcast as a blank line. Pairs
						// such as "&4" become the section-sign colour code before sending, so
						// "&4Please" is sent as "§4Please".
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line1", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line2", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line3", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line4", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line5", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line6", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line7", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line8", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line9", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line10", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line11", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line12", "")));
						
						// The reload runs synchronously inside this handler. The messages below
						// come from langcfg, which was already loaded in memory, so they use the
						// text read before the reload.
						Bukkit.reload();
						
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line13", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line14", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line15", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line16", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line17", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line18", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line19", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line20", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line21", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line22", "")));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', langcfg.getString("ReloadMSGs.line23", "")));
						// Only the issuing player hears this sound, at their own location.
						p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 3, 1);
				}else{
					// The event is not cancelled here, so the command goes on to the server's own
					// handler.
					p.sendMessage(Main.noPerms);
					p.playSound(p.getLocation(), Sound.WITHER_DEATH, 3, 1);
				}
			}else{
				// Cancelling here means neither this plugin nor the server performs the reload.
				event.setCancelled(true);
				p.sendMessage(Main.prefix+"§cReload isn't active!");
			}
		}
	}
}
