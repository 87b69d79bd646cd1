// Stand-in for an economy plug-in: one balance per player, from 0.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.entity.Player;

/**
 * Keeps each balance in memory by player UUID; a player never set reads as 0.
 */
public class PlainEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    @Override
    public double getBalance(Player player) {
        Double balance = balances.get(player.getUniqueId());
        return balance == null ? 0 : balance;
    }

    public void setBalance(Player player, double amount) {
        balances.put(player.getUniqueId(), amount);
    }

    @Override
    public void withdrawPlayer(Player player, double amount) {
        setBalance(player, getBalance(player) - amount);
    }

    @Override
    public void depositPlayer(Player player, double amount) {
        setBalance(player, getBalance(player) + amount);
    }
}
