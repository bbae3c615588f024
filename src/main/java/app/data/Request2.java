/*
 * Mutable data holder whose two-argument constructors set value plus either name (from the label
 * argument) or code, leaving label and extra null.
 */
package app.data;

public final class Request2 {
    public String label;
    public String name;
    public String extra;
    public String value;
    public int code;
    public Request2(String label, String value) {
        this.name = label;
        this.value = value;
    }
    public Request2(int code, String value) {
        this.code = code;
        this.value = value;
    }
    public Request2() {
    }
}
