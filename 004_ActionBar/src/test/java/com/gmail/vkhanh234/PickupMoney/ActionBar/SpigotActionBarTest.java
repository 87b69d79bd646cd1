/*
 * Checks that send puts the text, unchanged, in Steve's action bar and sends nothing to chat.
 */
package com.gmail.vkhanh234.PickupMoney.ActionBar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class SpigotActionBarTest {
    @Test
    void theMessageReachesTheActionBarAsGivenAndNothingGoesToChat() throws Exception {
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        StandInServer server = new StandInServer(new PrintStream(console, true, "UTF-8"));
        server.line("join Steve");
        // Dropping the join output leaves only what send prints.
        console.reset();
        new SpigotActionBar().send(server.getPlayer("Steve"), "\u00a7aPicked up &e5 coins");
        // Both the § code and the & are kept as given; line separators are made "\n" first.
        assertEquals("[Steve action bar] \u00a7aPicked up &e5 coins\n", console.toString("UTF-8").replace(System.lineSeparator(), "\n"));
    }
}
