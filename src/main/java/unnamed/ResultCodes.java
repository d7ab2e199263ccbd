/*
 * Callback for a result carrying event id, error code, flow id, page id and extra text, alongside
 * four int constants.
 */
package unnamed;

public interface ResultCodes {
    int CODE_ZERO = 0;
    int CODE_ONE = 1;
    int CODE_TWO = 2;
    int CODE_THREE = 3;
    void onResult(String eventId, int errorCode, int flowId, String pageId, String extra);
}
