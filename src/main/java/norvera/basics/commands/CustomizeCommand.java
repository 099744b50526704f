/*
 * Handles /customize <player> <mode> and its text. prefix and suffix change the target's display
 * and tab-list names at once, for the current session only; clear puts back the bare name. push
 * writes a prefix or suffix, or clears both, in config, and BasicListener applies it on the next
 * join. The target must be online.
 */
package norvera.basics.commands;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class CustomizeCommand extends BasicCommand {
	
	public CustomizeCommand(Main main) {
		super(main);
	}
	
	@Override
	public void run(Player p, String[] args) {
		// Player, mode and at least one more word are needed for every mode, including clear.
		if (args.length >= 3) {
			StringBuilder add = new StringBuilder();
			Player tP = Utils.getPlayerFromString(args[0]);
			if (tP == null) {
				p.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
				return;
			}
			// With no custom name set, the account name is used, so the names built below never
			// contain "null".
			if (tP.getCustomName() == null) {
				tP.setCustomName(tP.getName());
			}
			if (args[1].equalsIgnoreCase("prefix")) {
				// Each word gets a trailing space, so "/customize Bob prefix &c[Admin]" gives
				// "&c[Admin] Bob" with a reset at the end.
				for (int i = 2; i < args.length; i++) {
					add.append(args[i] + " ");
				}
				p.sendMessage(main.getPrefix() + "Set " + tP.getName() + "'s display name to " + main.cc(add.toString()+tP.getCustomName() + "&r"));
				// Built from the custom name rather than the current display name, so a new prefix
				// replaces any earlier prefix or suffix.
				tP.setDisplayName(main.cc(add.toString()+tP.getCustomName() + "&r"));
				tP.setPlayerListName(main.cc(add.toString()+tP.getCustomName() + "&r"));
			} else if (args[1].equalsIgnoreCase("suffix")) {
				for (int i = 2; i < args.length; i++) {
					// Each word gets a leading space, so "suffix &7[VIP]" gives "Bob &7[VIP]".
					add.append(" " + args[i]);
				}
				p.sendMessage(main.getPrefix() + "Set " + tP.getName() + "'s display name to " + main.cc(tP.getCustomName()+add.toString() + "&r"));
				tP.setDisplayName(main.cc(tP.getCustomName()+add.toString() + "&r"));
				tP.setPlayerListName(main.cc(tP.getCustomName()+add.toString() + "&r"));
			} else if (args[1].equalsIgnoreCase("clear")) {
				// add is still empty here, so this gives the custom name followed by a reset.
				tP.setDisplayName(main.cc(tP.getCustomName() + add + "&r"));
				tP.setPlayerListName(main.cc(tP.getCustomName() + add + "&r"));
			} else if (args[1].equalsIgnoreCase("push")) {
				// "/customize Bob push prefix &c[A]" stores "&c[A] " under "<uuid>.prefix" with
				// its '&' codes untranslated; BasicListener translates them at join.
				if (args.length >= 4) {
					if (args[2].equalsIgnoreCase("prefix") || args[2].equalsIgnoreCase("suffix")) {
						for (int i = 3; i < args.length; i++) {
							if (args[2].equalsIgnoreCase("prefix")) {
								add.append(args[i] + " ");
							}
							if (args[2].equalsIgnoreCase("suffix")) {
								add.append(" " + args[i]);
							}
						}
						p.sendMessage(main.getPrefix() + "Pushed '" + args[2].toUpperCase() + ChatColor.RESET + "' " + main.cc(add.toString()) + " to " + tP.getName() + " in config.");
						// The mode word, lowercased, becomes the key, so "PREFIX" writes
						// ".prefix".
						main.getConfig().set(tP.getUniqueId().toString() + "." + args[2].toLowerCase(), add.toString());
						main.saveConfig();
					}
				} else {
					// With exactly three arguments, "push clear" empties both config entries for
					// the target.
					if (args[2].equalsIgnoreCase("clear")) {
						p.sendMessage(main.getPrefix() + "Cleared PREFIX and SUFFIX from " + tP.getName());
						main.getConfig().set(tP.getUniqueId().toString() + ".suffix", "");
						main.getConfig().set(tP.getUniqueId().toString() + ".prefix", "");
						main.saveConfig();
					} else {
						p.sendMessage(main.getPrefix() + "Please select prefix <prefix>, suffix <suffix>, or clear.");
					}
				}
			} else {
				p.sendMessage(main.getPrefix() + "Options are prefix, suffix, clear or push.");
			}
		} else {
			p.sendMessage(main.getPrefix() + "To few arguments :/");
			p.sendMessage(main.getPrefix() + "Usage: /customize <player> <prefix/suffix/push/clear> <string>");
		}
	}

	@Override
	public String getPermission() {
		return "basics.customize";
	}

	@Override
	public String getLabel() {
		return "customize";
	}
}
