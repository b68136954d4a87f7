/*
 * Type substitution that replaces type parameters with type arguments by position, with the
 * parameter and argument arrays kept in the same order.
 */
package types.substitution

import descriptors.TypeParameterDescriptor

public class IndexedParametersSubstitution : TypeSubstitution {
    public val parameters: Array<TypeParameterDescriptor>
    public val arguments: Array<TypeArgument>
    public val nullable: Boolean

    public override fun isNullable(): Boolean {
        return nullable
    }

    public override fun get(key: KotlinType): TypeArgument? {
        // Only keys whose constructor is declared by a type parameter are looked up; any other
        // type yields null.
        val typeParameter = key.getConstructor().getDeclarationDescriptor() as? TypeParameterDescriptor ?: return null

        val index = typeParameter.getIndex()
        // The parameter found at that index must share its type constructor, so a parameter of
        // another declaration at the same index yields null. Example: with parameters [T, U], U at
        // index 1 yields arguments[1].
        return if (
            index < parameters.size &&
            parameters[index].getTypeConstructor() == typeParameter.getTypeConstructor()
            ) {
            arguments[index]
        } else {
            null
        }
    }

    public override fun isEmpty(): Boolean {
        // Emptiness depends only on arguments, whatever parameters holds.
        return arguments.size == 0
    }

    constructor(
        parameters: Array<TypeParameterDescriptor>,
        arguments: Array<TypeArgument>,
        nullable: Boolean = false
    ) {
        this.parameters = parameters
        this.arguments = arguments
        this.nullable = nullable
    }
}
