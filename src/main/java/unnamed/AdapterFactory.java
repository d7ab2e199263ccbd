/*
 * Static factory that returns a new Subscriber or Mapper on each call and cannot be instantiated.
 */
package unnamed;

public class AdapterFactory implements Factory {

    private AdapterFactory() {}

    public static Subscriber createSubscriber() {
        return new Subscriber();
    }

    public static Mapper createMapper() {
        return new Mapper();
    }
}
