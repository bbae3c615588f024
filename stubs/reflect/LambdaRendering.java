// Stand-in for kotlin.jvm.internal.Reflection's lambda renderer, which LambdaBase.toString calls:
// renders a lambda as its class name.
package reflect;

public final class LambdaRendering {
    public static final LambdaRendering renderer = new LambdaRendering();

    public String renderLambdaToString(Object lambda) {
        return lambda.getClass().getName();
    }
}
