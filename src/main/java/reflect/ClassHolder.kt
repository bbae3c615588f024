package reflect

import declarations.DeclarationContainer

interface ClassHolder : DeclarationContainer {
    /**
     * The Java class object that this holder is built around.
     */
    val jClass: Class<*>
}
