package unnamed;

/** Operations on a pair of strings. */
public interface StringPairOps {
  public String combine(String a, String b);

  public String transform(String a, String b);

  public boolean matches(String a, String b);
}
