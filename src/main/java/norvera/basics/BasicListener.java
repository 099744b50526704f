/*
 * Reacts to three server events, reading and writing the plugin config through Main. A server-list
 * ping gets its slot count and MOTD from config. Chat is sent out again in this plugin's own
 * format. A join restores per-player data kept under the player's UUID: first-join date,
 * permission nodes from the player and their group, prefix and suffix around the name, player-list
 * header and vanish state. Permission attachments go into Main's shared map and vanished players
 * into Main's shared list, where commands reach them too.
 */
package norvera.basics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.permissions.PermissionAttachment;

public class BasicListener implements Listener{
	
	/**
	 * Plugin instance that supplies the config, the '&' colour translation cc, the shared
	 * attachment map and the vanished list.
	 */
	Main main;
	
	public BasicListener(Main main) {
		this.main = main;
	}
	
	
	@EventHandler
	public void onListPing(ServerListPingEvent e) {
		// Each value is overridden only when its key exists in config; otherwise the server's own
		// value is shown.
		if (main.getConfig().contains("slots")) {
			// -1 means "always one more than the players online"
			if (main.getConfig().getInt("slots") == -1) {
				// With 5 players online, the list shows 6 slots.
				e.setMaxPlayers(e.getNumPlayers()+1);
			} else {
				e.setMaxPlayers(main.getConfig().getInt("slots"));
			}
		}
		if (main.getConfig().contains("motd")) {
			// The MOTD is stored with '&' codes and translated here, so "&6Hello" shows in gold.
			e.setMotd(main.cc(main.getConfig().getString("motd")));
		}
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// The console gets one copy; every online player then gets the name, a colour reset so
		// name colours do not run into the text, and the message. Only the name part goes through
		// cc, so '&' codes a player types stay literal.
		System.out.println(e.getPlayer().getDisplayName() + "> " + e.getMessage());
		for (Player tP : Bukkit.getServer().getOnlinePlayers()) {
			tP.sendMessage(main.cc(e.getPlayer().getDisplayName() + "&r> ") + e.getMessage());
		}
		// Cancelling stops the server's own broadcast, so each player sees the message once.
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		String prefix = "";
		String suffix = "";
		
		// The custom name is reset to the account name on each join, so the names built below
		// always start from the plain name.
		p.setCustomName(p.getName());
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		// The join date is written only when the key is absent, so it keeps the first join:
		// two-digit day and month, four-digit year, separated by slashes.
		if (!main.getConfig().contains(p.getUniqueId().toString() + ".joinDate")) {
			main.getConfig().set(p.getUniqueId().toString() + ".joinDate", format.format(date));
			main.saveConfig();
		}
		
		// The new attachment replaces the last session's in Main's map, where /perm and /gm find it.
		PermissionAttachment pPerms = p.addAttachment(main);
		main.getPerms().put(p.getUniqueId(), pPerms);
		
		// Config layout "<uuid>.perms" is a list of nodes, each granted as true on this
		// attachment.
		if (main.getConfig().contains(p.getUniqueId().toString() + ".perms")) {
			List<String> confPerms = main.getConfig().getStringList(p.getUniqueId().toString() + ".perms");
			for (String perm : confPerms) {
				pPerms.setPermission(perm, true);
			}
		}
		// Group nodes apply only when the player has a group name and "groups.<name>" exists, so
		// group "mod" reads "groups.mod.perms". They add to the player's own nodes and unset none.
		if (main.getConfig().contains(p.getUniqueId() + ".group") && main.getConfig().contains("groups." + main.getConfig().get(p.getUniqueId() + ".group"))) {
			for (String perm : main.getConfig().getStringList("groups." + main.getConfig().get(p.getUniqueId() + ".group") + ".perms")) {
				pPerms.setPermission(perm, true);
			}
		}
		
		// Group prefix and suffix are used only when groupOverride is true and the player's group
		// section exists; every other case reads the player's own prefix and suffix entries.
		if (main.getConfig().contains("groupOverride")) {
			if (main.getConfig().getBoolean("groupOverride")) {
				if (main.getConfig().contains("groups." + main.getConfig().get(p.getUniqueId() + ".group"))) {
					// A group with no prefix or suffix key falls back to "", leaving that side of
					// the name bare.
					prefix = main.getConfig().getString("groups." + main.getConfig().get(p.getUniqueId() + ".group") + ".prefix", "");
					suffix = main.getConfig().getString("groups." + main.getConfig().get(p.getUniqueId() + ".group") + ".suffix", "");
					// This branch sets both names from the group values and sets no player-list
					// header.
					p.setDisplayName(main.cc(prefix + p.getCustomName() + suffix));
					p.setPlayerListName(main.cc(prefix + p.getCustomName() + suffix));
				} else {
					// A missing entry is created empty and saved, and the name stays bare this
					// session; an existing entry is read as it stands.
					if (!main.getConfig().contains(p.getUniqueId().toString() + ".prefix")) {
						main.getConfig().set(p.getUniqueId().toString() + ".prefix", "");
						main.saveConfig();
					} else {
						prefix = main.getConfig().getString(p.getUniqueId() + ".prefix");
					}
					if (!main.getConfig().contains(p.getUniqueId().toString() + ".suffix")) {
						main.getConfig().set(p.getUniqueId().toString() + ".suffix", "");
						main.saveConfig();
					} else {
						suffix = main.getConfig().getString(p.getUniqueId() + ".suffix");
					}
					p.setDisplayName(prefix + p.getCustomName() + suffix);
					if (main.getConfig().contains("header")) {
						p.setPlayerListHeader(main.cc(main.getConfig().getString("header")));
					}
					p.setPlayerListName(main.cc(prefix + p.getCustomName() + suffix));
				}
			} else {
				// groupOverride set to false takes the same per-player path as the branch above.
				if (!main.getConfig().contains(p.getUniqueId().toString() + ".prefix")) {
					main.getConfig().set(p.getUniqueId().toString() + ".prefix", "");
					main.saveConfig();
				} else {
					prefix = main.getConfig().getString(p.getUniqueId() + ".prefix");
				}
				if (!main.getConfig().contains(p.getUniqueId().toString() + ".suffix")) {
					main.getConfig().set(p.getUniqueId().toString() + ".suffix", "");
					main.saveConfig();
				} else {
					suffix = main.getConfig().getString(p.getUniqueId() + ".suffix");
				}
				p.setDisplayName(prefix + p.getCustomName() + suffix);
				if (main.getConfig().contains("header")) {
					p.setPlayerListHeader(main.cc(main.getConfig().getString("header")));
				}
				p.setPlayerListName(main.cc(prefix + p.getCustomName() + suffix));
			}
		} else {
			// With no groupOverride key at all, the per-player path is used as well.
			if (!main.getConfig().contains(p.getUniqueId().toString() + ".prefix")) {
				main.getConfig().set(p.getUniqueId().toString() + ".prefix", "");
				main.saveConfig();
			} else {
				prefix = main.getConfig().getString(p.getUniqueId() + ".prefix");
			}
			if (!main.getConfig().contains(p.getUniqueId().toString() + ".suffix")) {
				main.getConfig().set(p.getUniqueId().toString() + ".suffix", "");
				main.saveConfig();
			} else {
				suffix = main.getConfig().getString(p.getUniqueId() + ".suffix");
			}
			p.setDisplayName(prefix + p.getCustomName() + suffix);
			if (main.getConfig().contains("header")) {
				p.setPlayerListHeader(main.cc(main.getConfig().getString("header")));
			}
			p.setPlayerListName(main.cc(prefix + p.getCustomName() + suffix));
		}
		
		if (main.getConfig().contains(p.getUniqueId().toString() + ".isVanished")) {
			if (main.getConfig().getBoolean(p.getUniqueId().toString() + ".isVanished")) {
				// The contains check keeps the same Player from being listed twice.
				if (!main.getVanished().contains(p)) {
					main.addVanished(p);
				}
				for (Player rP : Bukkit.getOnlinePlayers()) {
					// The vanished player is hidden from everyone online without basics.cvanish.
					if (!rP.hasPermission("basics.cvanish")) {
						// Hiding is keyed to this plugin, so the matching showPlayer must pass the
						// same plugin.
						rP.hidePlayer(main, p);
					}
				}
			}
		}
		// Players without basics.cvanish cannot see anyone already vanished.
		if (!p.hasPermission("basics.cvanish")) {
			for (Player vP : main.getVanished()) {
				p.hidePlayer(main, vP);
			}
		}
	}
	
}
