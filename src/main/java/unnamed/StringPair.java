/*
 * Mutable holder of two strings with getters and setters.
 */
package unnamed;

public class StringPair{
    /**
     * The constructor always overwrites both defaults, so a null argument stays null.
     */
    private String first = "";
    private String second = "";

    public StringPair(String first, String second){
        this.first = first;
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
