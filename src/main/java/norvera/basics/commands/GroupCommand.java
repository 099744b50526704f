/*
 * Runs /gm, where args[0] is either a player to move between groups or a group section under
 * "groups." in the plugin config. For a player, join and leave rewrite "<uuid>.group" and set or
 * unset that group's nodes on the attachment kept in main's per-player map. For a group, create,
 * prefix, suffix, add, remove and list work on "groups.<name>", and each change is saved at once.
 * The argument count routes the call: three or more reach join, prefix, suffix, add and remove,
 * and exactly two reach leave, create, delete and list.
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

public class GroupCommand extends BasicCommand {

	public GroupCommand(Main main) {
		super(main);
	}

	@Override
	public void run(Player player, String[] args) {
		if(args.length >= 1) {
			// Flips "groupOverride" only when the key already exists, and does not return, so the
			// code below still runs with "toggle" as args[0].
			if(args[0].equalsIgnoreCase("toggle")) {
				if(main.getConfig().contains("groupOverride")) {
					main.getConfig().set("groupOverride", !main.getConfig().getBoolean("groupOverride"));	
					main.saveConfig();
					if(main.getConfig().getBoolean("groupOverride")) {
						player.sendMessage(main.getPrefix() + "Group prefixes and suffixes will now override player prefixes and suffixes.");
					} else {
						player.sendMessage(main.getPrefix() + "Group prefixes and suffixes will no longer override player prefixes and suffixes.");
					}
				}
			}
			// Looked up once for both branches; null means no player matched, which is the usual
			// case when args[0] is a group name.
			Player tP = Utils.getPlayerFromString(args[0]);
			if(args.length >= 3) {
				if(tP != null) {
					// The attachment added on join is reused, so nodes of a group left are unset there.
					HashMap<UUID, PermissionAttachment> perms = main.getPerms();
					// Reuses the attachment stored for this player or adds a new one, and the put
					// below records it so later commands change the same attachment.
					PermissionAttachment pPerms = perms.containsKey(tP.getUniqueId()) ? perms.get(tP.getUniqueId()) : tP.addAttachment(main);
					perms.put(tP.getUniqueId(), pPerms);
					if(args[1].equalsIgnoreCase("join")) {
						if(main.getConfig().contains("groups." + args[2])) {
							// Unsets the nodes of the current group before switching; with no
							// group key the path becomes "groups.null.perms", which reads as an
							// empty list unless such a group exists.
							for(String perm : main.getConfig().getStringList("groups." + main.getConfig().get(tP.getUniqueId() + ".group") + ".perms")) {
								pPerms.unsetPermission(perm);
							}
							main.getConfig().set(tP.getUniqueId() + ".group", args[2]);
							main.saveConfig();
							// Re-reads the key just written, so this applies the new group's
							// nodes; e.g. /gm Steve join vip sets each node under groups.vip.perms
							// to true.
							for(String perm : main.getConfig().getStringList("groups." + main.getConfig().get(tP.getUniqueId() + ".group") + ".perms")) {
								pPerms.setPermission(perm, true);
							}
							player.sendMessage(main.getPrefix() + tP.getName() + " has joined " + args[2]);
						} else {
							player.sendMessage(main.getPrefix() + "That group does not exist.");
						}
					}
				} else if(args.length <= 3 && !args[1].equalsIgnoreCase("add") && !args[1].equalsIgnoreCase("remove")) {
					// Only reached when no player matched; add and remove skip it as group
					// commands, while a three-word prefix or suffix gets it and then still falls
					// through to the group code below.
					player.sendMessage(main.getPrefix() + main.cc("&C Player '" + args[0] + "' doesn't exist."));
				}
				// Joins args[2..] with a trailing space, so /gm vip prefix [VIP] stores "[VIP] ".
				// Nothing happens unless the group exists, and no message is sent.
				if(args[1].equalsIgnoreCase("prefix") && main.getConfig().contains("groups." + args[0])) {
					StringBuilder gP = new StringBuilder();
					for(int i = 2; i < args.length; i ++) {
						gP.append(args[i]);
						gP.append(" ");
					}
					main.getConfig().set("groups." + args[0] + ".prefix",gP.toString());
					main.saveConfig();
				}
				if(args[1].equalsIgnoreCase("suffix") && main.getConfig().contains("groups." + args[0])) {
					// Here the space goes before each word, so /gm vip suffix [x] stores " [x]".
					StringBuilder gS = new StringBuilder();
					for(int i = 2; i < args.length; i ++) {
						gS.append(" ");
						gS.append(args[i]);
					}
					main.getConfig().set("groups." + args[0] + ".suffix",gS.toString());
					main.saveConfig();
				}
				// Appends without a duplicate check and only edits the stored list; attachments of
				// players already in the group are not changed here.
				if(args[1].equalsIgnoreCase("add")) {
					if(main.getConfig().contains("groups." + args[0])) {
						if(main.getConfig().contains("groups." + args[0] + ".perms")) {
							List<String> confPerms = main.getConfig().getStringList("groups." + args[0] + ".perms");
							confPerms.add(args[2]);
							main.getConfig().set("groups." + args[0] + ".perms",confPerms);
							player.sendMessage(main.getPrefix() + "Added '" + args[2] + " to the " + args[0] + ".");
						} else {
							List<String> tmpList = new ArrayList<String>();
							tmpList.add(args[2]);
							main.getConfig().set("groups." + args[0] + ".perms",tmpList);
							player.sendMessage(main.getPrefix() + "Created and added '" + args[2] + " to " + args[0] + ".");
						}
						main.saveConfig();
					} else {
						player.sendMessage(main.getPrefix() + "That group does not exist. Format: /gm <group> add <permission>");
					}
				}
				// List.remove drops only the first matching entry and does nothing when there is
				// none.
				if(args[1].equalsIgnoreCase("remove")) {
					if(main.getConfig().contains("groups." + args[0])) {
						if(main.getConfig().contains("groups." + args[0] + ".perms")) {
							List<String> confPerms = main.getConfig().getStringList("groups." + args[0] + ".perms");
							confPerms.remove(args[2]);
							main.getConfig().set("groups." + args[0] + ".perms",confPerms);
							player.sendMessage(main.getPrefix() + "Removed '" + args[2] + " from " + args[0] + ".");
							main.saveConfig();
						} else {
							// Only reached when the group has no perms list at all.
							player.sendMessage(main.getPrefix() + "That group does not have that permission :/");
						}
						main.saveConfig();
					} else {
						player.sendMessage(main.getPrefix() + "That group does not exist. Format: /gm <group> remove <permission>");
					}
				}
			} else if(args.length >= 2) {
				if(tP != null) {
					HashMap<UUID, PermissionAttachment> perms = main.getPerms();
					PermissionAttachment pPerms = perms.containsKey(tP.getUniqueId()) ? perms.get(tP.getUniqueId()) : tP.addAttachment(main);
					perms.put(tP.getUniqueId(), pPerms);
					// The group is cleared to an empty string, not removed, and the nodes of the group
					// left are unset on the player's attachment.
					if(args[1].equalsIgnoreCase("leave") && main.getConfig().contains(tP.getUniqueId() + ".group")) {
						// Sent before the key is cleared, because it reads the old group name from
						// config.
						player.sendMessage(main.getPrefix() + tP.getName() + " has left " + main.getConfig().get(tP.getUniqueId() + ".group"));
						// Kept because the key is overwritten next and the old name is still
						// needed to find the nodes to unset.
						Object group = main.getConfig().get(tP.getUniqueId() + ".group");
						main.getConfig().set(tP.getUniqueId() + ".group", "");
						main.saveConfig();
						if(main.getConfig().contains("groups." + group)) {
							for(String perm : main.getConfig().getStringList("groups." + group + ".perms")) {
								pPerms.unsetPermission(perm);
							}
						}
					}
				}
				// Setting empty prefix and suffix makes the group section exist; on an existing
				// group it resets both but keeps its perms.
				if(args[1].equalsIgnoreCase("create")) {
					main.getConfig().set("groups." + args[0] + ".prefix", "");
					main.getConfig().set("groups." + args[0] + ".suffix", "");
					main.saveConfig();
					player.sendMessage(main.getPrefix() + "Created group '" + args[0] + "'");
				}
				if(args[1].equalsIgnoreCase("delete")) {
					player.sendMessage(main.getPrefix() + "To remove groups you have to go into the config and delete all text relating to that group.");
				}
				if(args[1].equalsIgnoreCase("list")) {
					if(main.getConfig().contains("groups." + args[0])) {
						if(main.getConfig().contains("groups." + args[0] + ".perms")) {
							StringBuilder gPerms = new StringBuilder();
							// Each node is followed by ", ", the last one too.
							for(String gP : main.getConfig().getStringList("groups." + args[0] + ".perms")) {
								gPerms.append(gP);
								gPerms.append(", ");
							}
							player.sendMessage(main.getPrefix() + args[0] + " has theses permissions: " + gPerms.toString());
						} else {
							player.sendMessage(main.getPrefix() + "That group does not have any permissions.");
						}
					} else {
						player.sendMessage(main.getPrefix() + "That group does not exist. Format: /gm <group> list");
					}
				}
			} else {
				player.sendMessage(main.getPrefix() + "To few arguments. Format: /gm <player/group> <join/leave/create/delete/add/remove/list/prefix/suffix>");
			}
		} else {
			player.sendMessage(main.getPrefix() + "To few arguments. Format: /gm <player> <join/leave/create/delete/add/remove/list/prefix/suffix>");
		}
	}

	@Override
	public String getPermission() {
		return "basics.group.manage";
	}

	@Override
	public String getLabel() {
		return "gm";
	}
	
}
