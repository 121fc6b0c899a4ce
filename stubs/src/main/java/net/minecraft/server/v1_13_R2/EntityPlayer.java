// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package net.minecraft.server.v1_13_R2;

/** Stand-in for the server's player handle: only the field AIOP reads. No network here, so the ping stays 0 unless a test sets it. */
public class EntityPlayer {

	public int ping;
}
