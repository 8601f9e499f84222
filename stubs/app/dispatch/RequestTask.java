package app.dispatch;

/**
 * Stand-in for a copied download library's request task; only DispatchTask's type-1 branch, which nothing in this app creates, reaches it.
 */
public class RequestTask {
    public String key;
    public String resultText;
    public boolean parseXml;
    public String xmlPacketTag;
    public int kind;

    public int getStatusCode() {
        return 0;
    }
}
