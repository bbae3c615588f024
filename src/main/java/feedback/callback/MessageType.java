package feedback.callback;

public enum MessageType {

    UNKNOWN(0),
    TEXT(10001),
    IMAGE(10002),
    TIP(10003),
    OPTION(10004),
    ASK(10005);

    public int code;

    MessageType(int code){
        this.code = code;
    }
}
