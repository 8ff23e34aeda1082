package developer.ommsoftwareinnovation.availableme;

public final class Manifest
{
/**
 * C2D_MESSAGE resolves to the package name followed by ".permission.C2D_MESSAGE".
 */
public static final class permission
{
    /**
     * The permission required to receive this app's push broadcast messages.
     */
    public static final String C2D_MESSAGE = "developer.ommsoftwareinnovation.availableme.permission" + ".C2D_MESSAGE";
}
}
