package unnamed;

public final class StaticHelper {

    private StaticHelper() { }

}
