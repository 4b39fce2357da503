// Stand-in for the older FML's messages between mods (not FML's code): each message is kept until
// the host example hands it to the mod it names.
package cpw.mods.fml.common.event;

import java.util.ArrayList;
import java.util.List;

public final class FMLInterModComms {

    public record IMCMessage(String modId, String key, String value) {}

    public static final List<IMCMessage> SENT = new ArrayList<>();

    private FMLInterModComms() {}

    public static void sendMessage(String modId, String key, String value) {
        SENT.add(new IMCMessage(modId, key, value));
    }
}
