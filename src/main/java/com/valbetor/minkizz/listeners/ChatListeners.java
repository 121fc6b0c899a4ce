/*
 * Screens player commands and chat messages. The command handler cancels /plugins and /pl for
 * players who lack a configured bypass permission, but only when the block is enabled. The chat
 * handler runs a fixed pipeline: mute check, AFK reset, colour codes, grammar correction, control
 * links stored in the data config under lower-cased names, placeholders, and then its own
 * broadcast in place of the server's. Settings come from ConfigUtils, and the chat path writes
 * back to the data config when a linked player has gone offline.
 */
package com.valbetor.minkizz.listeners;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.GrammarCorrector;
import com.valbetor.minkizz.utils.Placeholders;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ChatListeners implements Listener {

    @EventHandler
    public void onCommandPreprocess( PlayerCommandPreprocessEvent e ) {
        Player player = e.getPlayer();
        String msg = e.getMessage();
        // Splitting on single spaces leaves the typed label, slash included, as the first element,
        // so "/pl x" gives "/pl". The match is exact and case-sensitive, so "/PL" is not blocked.
        String[] args = msg.split( " " );
        String arg0 = args[0];

        if( arg0.equals( "/plugins" ) || arg0.equals( "/pl" ) ) {
            if( ConfigUtils.getConfig().getBoolean( "general.block-plugins-list.enabled" ) ) {
                String permission = ConfigUtils.getConfig().getString( "general.block-plugins-list.permission-to-bypass" );

                // A missing key falls back to a built-in node, so the check always has a
                // permission to test.
                if( permission == null ) {
                    permission = "aiop.bypass.plugins";
                }

                if( !player.hasPermission( permission ) ) {
                    e.setCancelled( true );
                    String notAllowedMsg = ConfigUtils.getConfig().getString( "general.block-plugins-list.message" );
                    if( notAllowedMsg == null ) {
                        notAllowedMsg = "You are not allowed to view plugins.";
                    }
                    player.sendMessage( notAllowedMsg );
                }
            }
        }
    }

    @EventHandler
    public void onPlayerChat( AsyncPlayerChatEvent e ) {
        // Mute, AFK and permission state are looked up by the sender's name through User.
        User user = new User( e.getPlayer().getName() );
        String msg = e.getMessage();

        // A muted message is dropped before any other step, so a muted AFK player stays AFK.
        if( user.isMuted() ) {
            user.sendMessage( ConfigUtils.getConfig().getString( "chat.you-are-muted" ) );
            e.setCancelled( true );
            return;
        }

        if( user.isAFK() ) {
            user.setIsAFK( false );
            Bukkit.broadcastMessage( CommandUtils.getCommandMessage( "afk.broadcast.player-is-not-longer-afk", user.getName() ) );
        }

        // Both links are read before the text is transformed. controlledBy names who drives this
        // player, and controlledPlayer names whom this player drives.
        String controlledBy = ConfigUtils.getDataConfig().getString( "players." + user.getName().toLowerCase() + ".temp.controlledBy" );
        String controlledPlayer = ConfigUtils.getDataConfig().getString( "players." + user.getName().toLowerCase() + ".temp.controlledPlayer" );

        if( user.hasPermission( "aiop.chat.colors" ) ) {
            msg = ChatColor.translateAlternateColorCodes( '&', msg );
        }

        if( ConfigUtils.getConfig().getBoolean( "chat.grammar-corrector" ) ) {
            msg = GrammarCorrector.correct( user, msg );
        }

        // If the controller is offline, the link is cleared on both sides and saved, and the
        // message continues normally. Otherwise this player's own chat is suppressed.
        if( controlledBy != null ) {
            User user2 = new User( controlledBy );
            if( user2.isOffline() ) {
                ConfigUtils.getDataConfig().set( "players." + user.getName().toLowerCase() + ".temp.controlledBy", null );
                ConfigUtils.getDataConfig().set( "players." + controlledBy.toLowerCase() + ".temp.controlledPlayer", null );
                ConfigUtils.saveDataConfig();
            } else {
                e.setCancelled( true );
                return;
            }
        }
        // The driver's text, already coloured and corrected, is broadcast in the controlled
        // player's format, with the %2$s message slot filled in. Placeholders are not applied on
        // this path.
        if( controlledPlayer != null ) {
            User user2 = new User( controlledPlayer );
            if( user2.isOffline() ) {
                ConfigUtils.getDataConfig().set( "players." + user.getName().toLowerCase() + ".temp.controlledPlayer", null );
                ConfigUtils.getDataConfig().set( "players." + controlledPlayer.toLowerCase() + ".temp.controlledBy", null );
                ConfigUtils.saveDataConfig();
            } else {
                e.setCancelled( true );
                Bukkit.broadcastMessage( ConfigUtils.getChatFormat( user2, msg ).replace( "%2$s", msg ) );
                return;
            }
        }

        if( ConfigUtils.getConfig().getBoolean( "chat.placeholders-enabled" ) ) {
            msg = Placeholders.replacePlaceholders( user, msg );
        }
        // This exact string from the grammar corrector cancels the message entirely.
        if( msg.equals( "___sentence_blocked___" ) ) {
            e.setCancelled( true );
        } else {
            e.setMessage( msg );
            // The event is cancelled in both branches below, so the visible line comes only from
            // ChatUtils and the server does not print it a second time.
            e.setFormat( ConfigUtils.getChatFormat( user, msg ) );
            // With per-world chat on, the sender's world is passed to ChatUtils along with the
            // formatted line.
            if( ConfigUtils.getConfig().getBoolean( "chat.per-world-chat" ) ) {
                ChatUtils.broadcastMessage( ConfigUtils.getChatFormat( user, msg ), user.getLocation().getWorld() );
                e.setCancelled( true );
            } else {
                ChatUtils.broadcastMessage( ConfigUtils.getChatFormat( user, msg ) );
                e.setCancelled( true );
            }
        }
    }

}
