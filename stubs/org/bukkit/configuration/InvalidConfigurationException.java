// Stand-in for the Bukkit API's org.bukkit.configuration.InvalidConfigurationException.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception{
	public InvalidConfigurationException(Throwable cause){
		super(cause);
	}
}
