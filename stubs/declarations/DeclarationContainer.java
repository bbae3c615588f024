// Stand-in for kotlin.reflect.KDeclarationContainer, which ClassHolder extends; no member is called.
package declarations;

public interface DeclarationContainer {
}
