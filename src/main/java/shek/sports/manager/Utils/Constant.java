package shek.sports.manager.Utils;

public class Constant {

    // The logged-in manager's id
    public static String uId = "";
}
