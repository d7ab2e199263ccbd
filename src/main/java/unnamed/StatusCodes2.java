package unnamed;

/**
 * Groups integer status codes shared as interface constants.
 */
public interface StatusCodes2 {


    int CODE_FIRST  = 10030;
    int CODE_SECOND = 10029;
    int CODE_SIX = 6;
    int CODE_FIVE = 5;
    int CODE_TEN = 10;

    int CODE_SEVEN = 7;
}
