package unnamed;

public interface StringTransformer{
    String generate(String userName);
}
