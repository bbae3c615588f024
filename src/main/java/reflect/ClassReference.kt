package reflect

class ClassReference(override val jClass: Class<*>) : ClassHolder {
    /**
     * Two references are equal exactly when they wrap the same Class, matching hashCode.
     */
    override fun equals(other: Any?) =
        other is ClassReference &&
                jClass == other.jClass

    override fun hashCode() = jClass.hashCode()

    override fun toString() = "$jClass (Kotlin reflection is not available)"
}
