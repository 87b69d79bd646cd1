// Stand-in for the chat message builder library: a message from one text with colour codes, which
// bungeecord-chat turns into chat components and their JSON.
package mkremins.fanciful;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public class FancyMessage {
    private final String text;

    public FancyMessage(String text) {
        this.text = text;
    }

    public String toJSONString() {
        return ComponentSerializer.toString(TextComponent.fromLegacyText(text));
    }
}
