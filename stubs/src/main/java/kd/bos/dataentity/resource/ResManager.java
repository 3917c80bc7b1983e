/* Stand-in for the platform's ResManager: there are no translations here, so a text is itself. */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
