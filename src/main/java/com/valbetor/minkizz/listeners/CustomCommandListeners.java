/*
 * Intercepts every player command to run commands defined in the commands config. The raw line is
 * split into a slash-less label, up to three single arguments and a joined argument string. These
 * fill %...% tokens in an optional private message and an optional broadcast, after which
 * PlaceholderAPI runs if that plugin is enabled. An optional teleportToWorld entry picks a world,
 * either from one of the same tokens or from its own text, and sends the player to that world's
 * spawn. Any command other than afk also clears the sender's AFK state.
 */
package com.valbetor.minkizz.listeners;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.CompatibilityUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.CustomCommandUtils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;

public class CustomCommandListeners implements Listener {

    @EventHandler
    public void onCommandPreprocess( PlayerCommandPreprocessEvent e ) {
        User user = new User( e.getPlayer() );
        String msg = e.getMessage();
        String[] args = msg.split( " " );
        String arg0 = args[0];
        // Drops the leading slash, so "/Warp nether" yields "Warp". The label is lower-cased only
        // for the config lookups.
        arg0 = arg0.substring( 1, arg0.length() );
        // Absent arguments stay empty strings, so an unused token is replaced by nothing rather
        // than left in the text.
        String arg1 = "";
        String arg2 = "";
        String arg3 = "";

        if( args.length > 1 ) {
            arg1 = args[1];
        }
        if( args.length > 2 ) {
            arg2 = args[2];
        }
        if( args.length > 3 ) {
            arg3 = args[3];
        }

        String arguments = "";
        // For "/cmd a b" the string goes " ", " a ", " a b ", and the final cut gives " a b" with
        // a leading space. For a bare "/cmd" the lone space is cut, leaving "".
        if( args.length > 0 ) {
            arguments = " ";
            for( int i = 1; i < args.length; i++ ) {
                arguments += args[i] + " ";
            }

            arguments = arguments.substring( 0, arguments.length() - 1 );
        }

        // The label is compared case-sensitively, so "/AFK" still clears the AFK state here.
        if( user.isAFK() && !arg0.equals( "afk" ) ) {
            user.setIsAFK( false );
            Bukkit.broadcastMessage( CommandUtils.getCommandMessage( "afk.broadcast.player-is-not-longer-afk", user.getName() ) );
        }

        // A matching label cancels the event, so the server neither runs the command nor reports
        // it as unknown.
        if( CustomCommandUtils.getCustomCommands().contains( arg0.toLowerCase() ) ) {
            e.setCancelled( true );

            String message = ConfigUtils.getCommandsConfig().getString( "commands." + arg0.toLowerCase() + ".message" );
            // Read once and shared by both messages and the world lookup. An empty hand gives the
            // AIR material name.
            ItemStack itemInHand = user.getInventory().getItemInMainHand();
            if( message != null ) {
                // The arguments and the nickname go in as plain text, so a '$' or '\' in them is
                // kept as typed.
                message = message.replace( "%arg1%", arg1 );
                message = message.replace( "%arg2%", arg2 );
                message = message.replace( "%arg3%", arg3 );
                message = message.replace( "%arguments%", arguments );
                message = message.replaceAll( "%item_name%", itemInHand.getType().toString() );
                message = message.replaceAll( "%player_name%", user.getName() );
                message = message.replace( "%player_nickname%", user.getNickname() );
                message = message.replaceAll( "%player_uuid%", user.getBukkitPlayer().getUniqueId().toString() );

                if( CompatibilityUtils.isPluginEnabled( "PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin" ) ) {
                    message = PlaceholderAPI.setPlaceholders( user.getBukkitPlayer(), message );
                }

                user.sendMessage( message );
            }

            // Takes the same substitutions as the private message but goes to every online player.
            String broadcastMessage = ConfigUtils.getCommandsConfig().getString( "commands." + arg0.toLowerCase() + ".broadcastMessage" );
            if( broadcastMessage != null ) {
                broadcastMessage = broadcastMessage.replace( "%arg1%", arg1 );
                broadcastMessage = broadcastMessage.replace( "%arg2%", arg2 );
                broadcastMessage = broadcastMessage.replace( "%arg3%", arg3 );
                broadcastMessage = broadcastMessage.replace( "%arguments%", arguments );
                broadcastMessage = broadcastMessage.replaceAll( "%item_name%", itemInHand.getType().toString() );
                broadcastMessage = broadcastMessage.replaceAll( "%player_name%", user.getName() );
                broadcastMessage = broadcastMessage.replace( "%player_nickname%", user.getNickname() );
                broadcastMessage = broadcastMessage.replaceAll( "%player_uuid%", user.getBukkitPlayer().getUniqueId().toString() );

                if( CompatibilityUtils.isPluginEnabled( "PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin" ) ) {
                    broadcastMessage = PlaceholderAPI.setPlaceholders( user.getBukkitPlayer(), broadcastMessage );
                }

                Bukkit.broadcastMessage( broadcastMessage );
            }

            // Only a value that is exactly one token uses that token's value as the world name.
            // Any other value goes through PlaceholderAPI when it is available and is then used as
            // a literal world name, such as "world_nether".
            String teleportToWorld = ConfigUtils.getCommandsConfig().getString( "commands." + arg0.toLowerCase() + ".teleportToWorld" );
            if( teleportToWorld != null ) {
                World world;
                switch( teleportToWorld ) {
                    case "%arg1%":
                        world = Bukkit.getWorld( arg1 );
                        break;
                    case "%arg2%":
                        world = Bukkit.getWorld( arg2 );
                        break;
                    case "%arg3%":
                        world = Bukkit.getWorld( arg3 );
                        break;
                    case "%arguments%":
                        world = Bukkit.getWorld( arguments );
                        break;
                    case "%player_nickname%":
                        world = Bukkit.getWorld( user.getNickname() );
                        break;
                    case "%player_name%":
                        world = Bukkit.getWorld( user.getName() );
                        break;
                    case "%player_uuid%":
                        world = Bukkit.getWorld( user.getBukkitPlayer().getUniqueId().toString() );
                        break;
                    case "%item_name%":
                        world = Bukkit.getWorld( itemInHand.getType().toString() );
                        break;
                    default:
                        if( CompatibilityUtils.isPluginEnabled( "PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin" ) ) {
                            teleportToWorld = PlaceholderAPI.setPlaceholders( user.getBukkitPlayer(), teleportToWorld );
                        }
                        world = Bukkit.getWorld( teleportToWorld );
                        break;
                }

                // An unknown world name gives null, and the player stays where they are.
                if( world != null ) {
                    user.teleport( world.getSpawnLocation() );
                }
            }
        }
    }

}
