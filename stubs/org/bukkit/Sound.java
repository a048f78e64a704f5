// Stand-in for the Bukkit API's org.bukkit.Sound, with the sounds the plug-in plays.
package org.bukkit;

public enum Sound{
	ENDERDRAGON_WINGS, WITHER_DEATH
}
