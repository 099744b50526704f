/*
 * Finds an online player by account name, ignoring case, and returns null when none matches.
 */
package norvera.basics;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Utils {
	
	public static Player getPlayerFromString(String name) {
		for (Player cP : Bukkit.getOnlinePlayers()) {
			if (cP.getName().equalsIgnoreCase(name)) {
				return cP;
			}
		}
		return null;
	}
	
}
