package com.valbetor.minkizz;

import com.valbetor.minkizz.utils.ConfigUtils;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Player data lives in data.yml and bans.yml under the lowercased name. The UUID is never used as
 * a key.
 */
public class OfflineUser {

	private String playerName;
	private UUID uuid;

	/**
	 * An online player's name is taken with the server's capitalisation. Otherwise the given
	 * string is kept as typed. Lookups lowercase the name, so capitalisation does not change which
	 * entry is used.
	 */
	public OfflineUser(String playerName) {
		// Get the player with the name <playerName>.
		Player p = Bukkit.getPlayer(playerName);
		// If it is null, then get the offline player named <playerName>.
		if (p == null) {
			OfflinePlayer op = Bukkit.getOfflinePlayer(playerName);
			// If the offline player named <playerName> is null, then set the uuid to
			// a random uuid, otherwise set it to the real uuid of the player named
			// <playerName>.
			if (op == null) {
				this.uuid = UUID.randomUUID();
			} else {
				this.uuid = op.getUniqueId();
			}
			this.playerName = playerName;
		} else { // If the player with the name <playerName> isn't null set the Player
					// name and UUID to the variables in this user class to get it from
					// OfflineUser's methods.
			this.uuid = p.getUniqueId();
			this.playerName = p.getName();
		}
	}

	/**
	 * Always assigns a random UUID, not the player's own, so two instances for the same player
	 * hash differently. With a null player, the name becomes "User_" plus that hash.
	 */
	public OfflineUser(Player p) {
		this.uuid = UUID.randomUUID();
		if (p == null)
			this.playerName = "User_" + hashCode();
		else
			this.playerName = p.getName();
	}

	/**
	 * This overloads rather than overrides Object.equals, so collections do not use it. The
	 * comparison is case-sensitive.
	 */
	public boolean equals(OfflineUser user) {
		if (this.getName().equals(user.getName())) {
			return true;
		}
		return false;
	}

	public String getName() {
		return this.playerName;
	}

	/**
	 * The fallback name comes from hashCode, which depends on the UUID this instance holds.
	 */
	public String getNickname() {
		String nickname = ConfigUtils.getDataConfig().getString("players." + this.getName().toLowerCase() + ".nickname");
		if (nickname != null)
			return nickname;
		else
			return "User_" + hashCode();
	}

	public void setNickname(String nickname) {
		ConfigUtils.getDataConfig().set("players." + this.getName().toLowerCase() + ".nickname", nickname);
		ConfigUtils.saveDataConfig();
	}

	/**
	 * A stored nickname equal to the name, in any case, counts as no nickname. resetNickname
	 * relies on this.
	 */
	public boolean hasNickname() {
		if (ConfigUtils.getDataConfig().getString("players." + this.getName().toLowerCase() + ".nickname") != null
				&& !ConfigUtils.getDataConfig().getString("players." + this.getName().toLowerCase() + ".nickname")
						.equalsIgnoreCase(this.getName())) {
			return true;
		}
		return false;
	}

	/**
	 * Stores the name instead of removing the key, so hasNickname returns false afterwards.
	 */
	public void resetNickname() {
		this.setNickname(this.getName());
	}

	public String getRank() {
		String rank = ConfigUtils.getDataConfig().getString("players." + this.getName().toLowerCase() + ".rank");
		// Fall back to the default rank when none is stored.
		if (rank == null) {
			rank = "default";
		}
		return rank;
	}

	/**
	 * A missing key reads as false, so players with no entry count as unmuted.
	 */
	public boolean isMuted() {
		return ConfigUtils.getDataConfig().getBoolean("players." + this.getName().toLowerCase() + ".isMuted");
	}

	public void mute() {
		ConfigUtils.getDataConfig().set("players." + this.getName().toLowerCase() + ".isMuted", true);
		ConfigUtils.saveDataConfig();
	}

	public void unmute() {
		ConfigUtils.getDataConfig().set("players." + this.getName().toLowerCase() + ".isMuted", false);
		ConfigUtils.saveDataConfig();
	}

	public boolean isOnline() {
		return false;
	}

	public boolean isOffline() {
		return true;
	}

	public void setRank(String rank) {
		ConfigUtils.getDataConfig().set("players." + this.getName().toLowerCase() + ".rank", rank);
		ConfigUtils.saveDataConfig();
	}

	/**
	 * A missing key reads as 0.0.
	 */
	public double getBalance() {
		return ConfigUtils.getDataConfig().getDouble("players." + this.getName().toLowerCase() + ".balance");
	}

	public void setBalance(double balance) {
		ConfigUtils.getDataConfig().set("players." + this.getName().toLowerCase() + ".balance", balance);
		ConfigUtils.saveDataConfig();
	}

	/**
	 * Each arithmetic helper reads, changes and writes data.yml at once. For example, a balance of
	 * 10 followed by addToBalance(5) saves 15.0.
	 */
	public void addToBalance(double toAdd) {
		this.setBalance(this.getBalance() + toAdd);
	}

	public void subtractToBalance(double toSubtract) {
		this.setBalance(this.getBalance() - toSubtract);
	}

	public void multiplyToBalance(double toMultiply) {
		this.setBalance(this.getBalance() * toMultiply);
	}

	/**
	 * Dividing by zero follows double arithmetic: 10 / 0 gives Infinity and 0 / 0 gives NaN, and
	 * either value is saved.
	 */
	public void divideToBalance(double toDivide) {
		this.setBalance(this.getBalance() / toDivide);
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	/**
	 * bannedBy must be non-null because its nickname and name are read. bans.yml is saved once,
	 * after all three entries are set.
	 */
	public void ban(String reason, User bannedBy) {
		ConfigUtils.getBansConfig().set("bans." + this.getName().toLowerCase() + ".reason", reason);
		ConfigUtils.getBansConfig().set("bans." + this.getName().toLowerCase() + ".bannedBy.nickname",
				bannedBy.getNickname());
		ConfigUtils.getBansConfig().set("bans." + this.getName().toLowerCase() + ".bannedBy.name", bannedBy.getName());
		ConfigUtils.saveBansConfig();
	}

	/**
	 * Derived from the UUID, so it changes if setUUID is called.
	 */
	@Override
	public int hashCode() {
		return this.getUUID().hashCode();
	}

}
