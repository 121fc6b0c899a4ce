/*
 * Checks the balance and pay commands through a player's chat and the console, reading balances
 * back as text and from data.yml.
 */
package com.valbetor.minkizz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class EconomyTest extends ServerTest {

	@Test
	void balanceAndPay() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		// The console funds players: its pay adds 20, although its own balance reads 0.
		console("pay Steve 20");
		assertEquals(List.of("Your balance: 20"), type(steve, "/bal"));
		type(steve, "/pay Alex 5");
		assertEquals(List.of("Your balance: 5"), type(alex, "/balance"));
		// /money is a third name for balance, and an op may read another player's.
		assertEquals(List.of("Balance of Alex: 5"), type(steve, "/money Alex"));
	}

	@Test
	void balanceOfOthersNeedsPermissionAndConsole() {
		CraftPlayer alex = join("Alex");
		console("pay Alex 7");
		assertEquals(List.of("§cYou do not have permission to use this command on other players."), type(alex, "/bal Steve"));
		assertEquals("Balance of Alex: 7", console("balance Alex").trim());
		// Without a name, the console reads its own balance, which is 0.
		assertEquals("Your balance: 0", console("balance").trim());
	}

	@Test
	void payRefusals() {
		CraftPlayer steve = op("Steve");
		join("Alex");
		console("pay Steve 15");
		assertEquals(List.of("§cYou cannot pay yourself."), type(steve, "/pay Steve 5"));
		assertEquals(List.of("§cYou cannot pay 0."), type(steve, "/pay Alex 0"));
		assertEquals(List.of("§cYou cannot pay a negative amount."), type(steve, "/pay Alex -5"));
		assertEquals(List.of("§cYou do not have enough money: you have 15 and need 100."), type(steve, "/pay Alex 100"));
		assertEquals(List.of("§cBob is offline."), type(steve, "/pay Bob 5"));
		// Every refusal above leaves both stored balances unchanged.
		assertEquals(15.0, file("data.yml").getDouble("players.steve.balance"));
		assertEquals(0.0, file("data.yml").getDouble("players.alex.balance"));
	}

	@Test
	void moneyChangeOnJoin() throws IOException {
		set("config.yml", "events.on-player-join.moneyChange", "+10");
		restart();
		CraftPlayer alex = join("Alex");
		assertEquals(List.of("Your balance: 10"), type(alex, "/bal"));
		server.quit(alex);
		// The "+10" change applies on each join: 10 after the first join, 20 after rejoining.
		assertEquals(List.of("Your balance: 20"), type(join("Alex"), "/bal"));
	}
}
