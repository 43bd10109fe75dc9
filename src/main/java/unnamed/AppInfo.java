/*
 * Holds one app-wide display name in a public, mutable static field.
 */
package unnamed;

public class AppInfo {

    public static String appName = "Radio";
}
