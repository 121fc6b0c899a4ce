package com.valbetor.minkizz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class EconomyTest extends ServerTest {

	@Test
	void balanceAndPay() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		console("pay Steve 20");
		assertEquals(List.of("Your balance: 20"), type(steve, "/bal"));
		type(steve, "/pay Alex 5");
		assertEquals(List.of("Your balance: 5"), type(alex, "/balance"));
		assertEquals(List.of("Balance of Alex: 5"), type(steve, "/money Alex"));
	}
}
