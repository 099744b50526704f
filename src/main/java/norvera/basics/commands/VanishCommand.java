/*
 * Toggles vanish for the named player, or for the sender when no argument is given. The state is
 * kept in the "<uuid>.isVanished" config key and in main's vanished set through addVanished and
 * removeVanished. Vanishing hides the player from each online player without basics.cvanish, while
 * unvanishing shows them to every online player.
 */
package norvera.basics.commands;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class VanishCommand extends BasicCommand {

	public VanishCommand(Main main) {
		super(main);
	}

	@Override
	public void run(Player player, String[] args) {
		if(args.length >= 1) {
			Player tP = Utils.getPlayerFromString(args[0]);
			if(tP!= null) {
				// A missing key counts as not vanished, so the else branch below does the same
				// work as vanishing.
				if(main.getConfig().contains(tP.getUniqueId().toString() + ".isVanished")) {
					if(main.getConfig().getBoolean(tP.getUniqueId().toString() + ".isVanished")) {
						// Shows to all online players, including those with basics.cvanish who
						// could already see them.
						for(Player sP : Bukkit.getOnlinePlayers()) {
							sP.showPlayer(main,tP);
						}
						main.removeVanished(tP);
						player.sendMessage(main.getPrefix() + tP.getName() + " is no longer Vanished.");
						main.getConfig().set(tP.getUniqueId().toString() + ".isVanished",false);
						main.saveConfig();
					} else {
						for(Player sP : Bukkit.getOnlinePlayers()) {
							// Players holding basics.cvanish keep seeing the vanished player.
							if(!sP.hasPermission("basics.cvanish")) {
								sP.hidePlayer(main,tP);
							}
						}
						main.addVanished(tP);
						player.sendMessage(main.getPrefix() + tP.getName() + " has Vanished.");
						main.getConfig().set(tP.getUniqueId().toString() + ".isVanished",true);
						main.saveConfig();
					}
				} else {
					// First vanish for this player, which also creates the key.
					for(Player sP : Bukkit.getOnlinePlayers()) {
						if(!sP.hasPermission("basics.cvanish")) {
							sP.hidePlayer(main,tP);
						}
					}
					main.addVanished(tP);
					player.sendMessage(main.getPrefix() + tP.getName() + " has Vanished.");
					main.getConfig().set(tP.getUniqueId().toString() + ".isVanished",true);
					main.saveConfig();
				}
			} else {
				player.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
			}
		} else {
			// Same toggle applied to the sender, with player in place of tP.
			if(main.getConfig().contains(player.getUniqueId().toString() + ".isVanished")) {
				if(main.getConfig().getBoolean(player.getUniqueId().toString() + ".isVanished")) {
					for(Player sP : Bukkit.getOnlinePlayers()) {
						sP.showPlayer(main,player);
					}
					main.removeVanished(player);
					player.sendMessage(main.getPrefix() + player.getName() + " is no longer Vanished.");
					main.getConfig().set(player.getUniqueId().toString() + ".isVanished",false);
					main.saveConfig();
				} else {
					for(Player sP : Bukkit.getOnlinePlayers()) {
						if(!sP.hasPermission("basics.cvanish")) {
							sP.hidePlayer(main,player);
						}
					}
					main.addVanished(player);
					player.sendMessage(main.getPrefix() + player.getName() + " has Vanished.");
					main.getConfig().set(player.getUniqueId().toString() + ".isVanished",true);
					main.saveConfig();
				}
			} else {
				for(Player sP : Bukkit.getOnlinePlayers()) {
					if(!sP.hasPermission("basics.cvanish")) {
						sP.hidePlayer(main,player);
					}
				}
				main.addVanished(player);
				player.sendMessage(main.getPrefix() + player.getName() + " has Vanished.");
				main.getConfig().set(player.getUniqueId().toString() + ".isVanished",true);
				main.saveConfig();
			}
		}
	}

	@Override
	public String getPermission() {
		return "basics.vanish";
	}

	@Override
	public String getLabel() {
		return "vanish";
	}
	
}
