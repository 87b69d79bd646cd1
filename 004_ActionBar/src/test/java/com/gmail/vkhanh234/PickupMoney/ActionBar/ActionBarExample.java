package com.gmail.vkhanh234.PickupMoney.ActionBar;

import standin.StandInServer;

/**
 * The calling plug-in's part: the arguments are the message; the server prints what Steve sees.
 */
public class ActionBarExample {
    public static void main(String[] args) {
        StandInServer server = new StandInServer(System.out);
        server.line("join Steve");
        ActionBar bar = new SpigotActionBar();
        bar.send(server.getPlayer("Steve"), String.join(" ", args));
    }
}
