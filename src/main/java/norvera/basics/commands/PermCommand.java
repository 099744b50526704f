/*
 * Grants, revokes and lists permission nodes for one player, keeping them both in the
 * "<uuid>.perms" config list and on the player's attachment in main's per-player map so add and
 * remove act at once. Three or more arguments choose add or remove, and exactly two with "list"
 * only read the config.
 */
package norvera.basics.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

import norvera.basics.Main;
import norvera.basics.Utils;

public class PermCommand extends BasicCommand {

	public PermCommand(Main main) {
		super(main);
	}

	@Override
	public void run(Player player, String[] args) {
		// Stays null unless the player has a stored list; add and remove check the same key before
		// using it.
		List<String> confPerms = null;
		PermissionAttachment pPerms = null;
		// Resolved before the branches so the list branch can also report an unknown player; with
		// no arguments it stays null.
		Player tP = args.length >= 1 ? Utils.getPlayerFromString(args[0]) : null;
		if(args.length >= 3) {
			if(tP != null) {
				HashMap<UUID, PermissionAttachment> perms = main.getPerms();
				// The attachment added on join is reused, so remove unsets what join or an earlier
				// add set.
				pPerms = perms.containsKey(tP.getUniqueId()) ? perms.get(tP.getUniqueId()) : tP.addAttachment(main);
				perms.put(tP.getUniqueId(), pPerms);
				if(main.getConfig().contains(tP.getUniqueId().toString() + ".perms")) {
					confPerms = main.getConfig().getStringList(tP.getUniqueId().toString() + ".perms");
				}
				// Sets the node on the live attachment and appends it to the stored list, without
				// a duplicate check.
				if(args[1].equalsIgnoreCase("add")) {
					if(main.getConfig().contains(tP.getUniqueId().toString() + ".perms")) {
						confPerms.add(args[2]);
						pPerms.setPermission(args[2], true);
						player.sendMessage(main.getPrefix() + "Gave permission '" + args[2] + "' to " + tP.getName());
						main.getConfig().set(tP.getUniqueId().toString() + ".perms", confPerms);
						main.saveConfig();
					} else {
						// First node for this player, so a new list creates the key.
						ArrayList<String> tempPerms = new ArrayList<String>();
						tempPerms.add(args[2]);
						pPerms.setPermission(args[2], true);
						player.sendMessage(main.getPrefix() + "Gave permission '" + args[2] + "' to " + tP.getName());
						main.getConfig().set(tP.getUniqueId().toString() + ".perms", tempPerms);
						main.saveConfig();
					}
				} else if(args[1].equalsIgnoreCase("remove")) {
					if(main.getConfig().contains(tP.getUniqueId().toString() + ".perms")) {
						if(confPerms.contains(args[2])) {
							confPerms.remove(args[2]);
							// Same attachment as pPerms, since it was put into the map above.
							perms.get(tP.getUniqueId()).unsetPermission(args[2]);
							player.sendMessage(main.getPrefix() + "Removed permission '" + args[2] + "' from " + tP.getName());
							main.getConfig().set(tP.getUniqueId().toString() + ".perms", confPerms);
							main.saveConfig();
						} else {
							player.sendMessage(main.getPrefix() + tP.getName() + " does not have permission '" + args[2] + "'");
						}
					} else {
						player.sendMessage(main.getPrefix() + tP.getName() + " does not have any permissions.");
					}
				}
			} else {
				player.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
			}
		} else if(args.length >= 2 && args[1].equalsIgnoreCase("list")) {
			// Only exactly two arguments get here, because three or more take the branch above.
			StringBuilder permis = new StringBuilder();
			if(tP == null) {
				player.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
			} else if(main.getConfig().contains(tP.getUniqueId().toString() + ".perms")) {
				confPerms = main.getConfig().getStringList(tP.getUniqueId().toString() + ".perms");
				for(String cP : confPerms) {
					permis.append(cP);
					permis.append(", ");
				}
				// An empty stored list still exists as a key, so this check sends the
				// no-permissions message for it.
				if(permis.length() > 0) {
					// Drops the final ", ".
					permis.delete(permis.length() -2, permis.length());
					player.sendMessage(main.getPrefix() + tP.getName() + " has these permissions: " + permis.toString());
				} else {
					player.sendMessage(main.getPrefix() + tP.getName() + " has no permissions.");
				}
			} else {
				player.sendMessage(main.getPrefix() + tP.getName() + " has no permissions.");
			}
		} else {
			player.sendMessage(main.getPrefix() + "To few arguments. Format: /perm <player> <add/remove/list> <permission (only if add or remove is selected.)>");
		}
	}

	@Override
	public String getPermission() {
		return "basics.perms";
	}

	@Override
	public String getLabel() {
		return "perm";
	}
	
}
