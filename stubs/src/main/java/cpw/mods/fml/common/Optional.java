// Stand-in for the older FML's optional-mod annotations (not FML's code); they change nothing here.
package cpw.mods.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Optional {

    private Optional() {}

    /** A method that is stripped when the mod is absent. */
    @Retention(RetentionPolicy.CLASS)
    public @interface Method {
        String modid();
    }
}
