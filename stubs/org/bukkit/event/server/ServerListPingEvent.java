// Stand-in for the Minecraft server's Bukkit API: a client asks for the server-list entry.
package org.bukkit.event.server;

public class ServerListPingEvent {
	private final int numPlayers;
	private int maxPlayers;
	private String motd;

	public ServerListPingEvent(int numPlayers, int maxPlayers, String motd) {
		this.numPlayers = numPlayers;
		this.maxPlayers = maxPlayers;
		this.motd = motd;
	}

	public int getNumPlayers() {
		return numPlayers;
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}

	public String getMotd() {
		return motd;
	}

	public void setMotd(String motd) {
		this.motd = motd;
	}
}
