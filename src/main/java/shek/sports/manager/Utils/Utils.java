/*
 * Holds the names that both the screens saving the login and the screens reading it back must use,
 * so the preference file and its keys match on both sides.
 */
package shek.sports.manager.Utils;

public class Utils {

    // The preference file and its keys
    public static final String prefName = "SportsManagerPref";
    public static final String isLogin = "isLogin";
    public static final String userId = "userId";
    public static final String userName = "userName";
    public static final String userEmail = "userEmail";
    public static final String userImage = "userImage";
}
