package host;

import com.ralrorio.boosterlock.CosmeticsLoader;
import com.ralrorio.core.cosmetics.content.Cosmetics;
import com.ralrorio.strings.StringTable;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_746;

/** Plays the game's part, run through the Launcher: a player joins and equips a cape and a trail. */
public final class Example {
    public static void main(String[] args) {
        UUID player = UUID.randomUUID();
        new class_310(new class_320(player)).field_1724 = new class_746(player);
        Cosmetics.setOwned(Set.of()); // the core's backend stand-in answers unpaid: nothing owned
        CosmeticsLoader.loadByName(player.toString());

        String cape = StringTable.decode("") + "aurora";
        String trail = StringTable.decode("") + "sparks";
        Cosmetics.setOwnCape(cape);
        Cosmetics.setOwnTrail(trail);
        System.out.printf("locked %s, owns %s, cape locked %s%nowned %s, cape %s, trail %s%n",
                Cosmetics.locked(cape, cape), Cosmetics.owns(cape, cape), Cosmetics.isCapeLocked(null, cape, true),
                Cosmetics.owned, Cosmetics.ownCape, Cosmetics.ownTrail);
    }
}
